// Stand-in for MPAndroidChart: a highlighted value (the app only clears highlights).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
