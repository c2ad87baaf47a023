// Stand-in for MPAndroidChart 2.x's YAxis (renderer): a value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
