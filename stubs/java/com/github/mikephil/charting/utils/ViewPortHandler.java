// Stand-in for MPAndroidChart: the drawing area handed to value formatters (no value texts are drawn).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
