// Stand-in for MPAndroidChart 2.x's Legend (renderer): whether the legend shows.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
