// Stand-in for the pie chart library's data set, written for this app: slices, their colours and the gap between them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors == null ? new ArrayList<>() : new ArrayList<>(colors);
    }

    public void setSliceSpace(float sliceSpace) {
        // This stub stores the value as given, while the library clamps the slice space to 0–20
        // dp.
        this.sliceSpace = sliceSpace;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
