/*
 * Control action handler bound to one line chart: on each action it reports the chart's current
 * selectedIndex to the chart's delegate, if one is set.
 */
package app.ui.chart;

import com.gardevex.whalecost.components.core.Charts.TKLineChart;
import com.gardevex.whalecost.components.core.Control.TKControl;

/**
 * 将选中变化统一转发给图表代理。
 */
public final class ChartControlListener implements TKControl.ActionHandler {
    public final TKLineChart chart;

    public ChartControlListener(TKLineChart controlHandler) {
        this.chart = controlHandler;
    }

    @Override
    public final void handle(Object sender) {
        // Delegate and selectedIndex are read when the event fires, so the delegate sees the
        // selection the chart holds at that moment; with no delegate the action is dropped.
        TKLineChart chart = this.chart;
        TKLineChart.ChartDelegate delegate = chart.delegate;
        if (delegate != null) {
            delegate.onIndexSelected(chart, chart.selectedIndex);
        }
    }
}
