// Stand-in for MPAndroidChart: the type of a bar series, what a bar chart draws from it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getValues();
    int[] getColors();
}
