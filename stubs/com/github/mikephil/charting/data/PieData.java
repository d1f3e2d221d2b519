// Stand-in for the pie chart library's chart data, written for this app: one data set and the label text size.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;
    private float valueTextSize = 13f;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Text size of the slice labels, in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
