// Stand-in for MPAndroidChart: the entries of one series, its label and colours (the charts draw no
// value texts, so how values are written is not kept).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> values;
    private final String label;
    private int[] colors = {};

    DataSet(List<T> values, String label) {
        this.values = new ArrayList<>(values);
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    public int[] getColors() {
        return colors;
    }

    public void setValueFormatter(IValueFormatter f) { }
    public void setValueTextSize(float size) { }
}
