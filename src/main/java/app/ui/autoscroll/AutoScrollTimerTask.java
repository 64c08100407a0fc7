/*
 * TimerTask run on a Timer's background thread that hands each tick to AutoScrollLabelTask on the
 * UI thread, where Android views must be changed.
 */
package app.ui.autoscroll;

import com.blankj.utilcode.util.ThreadUtils;
import com.gardevex.whalecost.components.core.AutoScrollLabel.TKAutoScrollLabel;

import java.util.TimerTask;

public class AutoScrollTimerTask extends TimerTask
{
    public final TKAutoScrollLabel label;

    public AutoScrollTimerTask(TKAutoScrollLabel label) {
        this.label = label;
    }

    @Override
    public void run() {
        var task = new AutoScrollLabelTask(this);
        ThreadUtils.runOnUiThread(task);
    }
}
