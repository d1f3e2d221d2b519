// Stand-in for the pie chart library's chart description, written for this app: only keeps an enabled flag.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    /**
     * The stub chart ignores this flag and never draws a description, while the library draws one
     * when it is enabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
