// Stand-in for the pie chart library's colour helper, written for this app.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {

    private ColorTemplate() {
    }

    public static List<Integer> createColors(int[] colors) {
        List<Integer> result = new ArrayList<>();
        // A null array gives an empty list here, while the library throws.
        if (colors != null) {
            for (int color : colors) {
                result.add(color);
            }
        }
        return result;
    }
}
