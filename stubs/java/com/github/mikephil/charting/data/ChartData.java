// Stand-in for MPAndroidChart: the series a chart shows (the charts draw no value texts, so how
// values are written is not kept).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;

    @SafeVarargs
    ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(IValueFormatter f) { }
    public void setValueTypeface(Typeface tf) { }
    public void setValueTextSize(float size) { }
    public void setValueTextColor(int color) { }
    public void setDrawValues(boolean enabled) { }
}
