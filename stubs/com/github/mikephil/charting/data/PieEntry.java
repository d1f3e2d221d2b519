// Stand-in for the pie chart library's slice entry, written for this app: a slice value (the label is not drawn).
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
