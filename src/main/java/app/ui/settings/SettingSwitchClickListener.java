/*
 * Toggles a settings switch when it is tapped. It plays a sound, flips and animates the switch,
 * then applies the matching app setting through the table cell that holds the switch. When the
 * cell model's start is 0, length 0 changes the theme, 1 toggles silent mode and 2 toggles
 * receiving notifications. Theme and sound changes are also sent as analytics events.
 */
package app.ui.settings;

import app.table.drag.TableCellViewHolder;
import app.client.main.pages.account.AccountPage;
import app.ui.account.SoundParams;
import app.ui.account.ThemeParams;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Toggle.TKSwitch;
import com.gardevex.whalecost.managers.notification.NotificationManager;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.umeng.analytics.MobclickAgent;

public final class SettingSwitchClickListener implements TKControl.ActionHandler
{
    public final TKSwitch switchView;

    public SettingSwitchClickListener(TKSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public final void handle(Object sender) {
        var button = this.switchView;
        SoundManager.sharedManager().playSound(SoundManager.Sound.Popping);
        // The switch updates its own state and animation even when no delegate handles the
        // setting.
        button.on = !button.on;
        button.animateState(true);
        if (button.delegate != null) {
            // The delegate must be a TableCellViewHolder and its listener an AccountPage, or the
            // casts throw.
            var delegate = (TableCellViewHolder) button.delegate;
            if (delegate.listener != null) {
                var listener = (AccountPage) delegate.listener;
                var cell = delegate.model;
                if (cell.start == 0) {
                    if (cell.length == 0) {
                        ThemeManager.sharedManager().changeTheme();
                        // Analytics parameters are built from the page; the notification toggle
                        // below sends no event.
                        MobclickAgent.onEventObject(listener.getActivity(), "0022", new ThemeParams(listener));
                    }
                    else if (cell.length == 1) {
                        SoundManager.sharedManager().toggleSilent();
                        MobclickAgent.onEventObject(listener.getActivity(), "0023", new SoundParams(listener));
                    }
                    else if (cell.length == 2) {
                        NotificationManager.sharedManager().toggleReceiveNotification();
                    }
                }
            }
        }
    }
}
