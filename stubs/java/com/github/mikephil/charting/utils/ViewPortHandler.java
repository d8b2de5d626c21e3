// Stand-in for MPAndroidChart: the drawing area handed to value formatters (nothing is drawn).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
