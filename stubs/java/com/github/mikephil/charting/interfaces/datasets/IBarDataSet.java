// Stand-in for MPAndroidChart: the type of a bar series.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
