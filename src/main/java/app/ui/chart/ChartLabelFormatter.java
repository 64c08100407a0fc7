/*
 * Static default chart label behaviors: label text is the point's value as a string, point
 * selection does nothing, and null labeling returns a fixed text.
 */
package app.ui.chart;

import com.gardevex.whalecost.components.core.Charts.TKLineChart;

import java.util.Objects;

/**
 * 图表标签格式化的默认实现。
 */
public final class ChartLabelFormatter {
    public static String getLabelText(TKLineChart.ChartDelegate delegate, TKLineChart chart, int index) {
        return String.valueOf(chart.dataArray.get(index).value);
    }

    public static void onPointSelected(TKLineChart.ChartDelegate delegate, TKLineChart chart, int index) {
    }

    public static String formatNullLabel(TKLineChart.ChartDelegate delegate, TKLineChart chart, int index) {
        // Throws NullPointerException when the data point at index is null; otherwise the literal
        // "null" is returned whatever the point holds.
        Objects.requireNonNull(chart.dataArray.get(index));
        return "null";
    }
}
