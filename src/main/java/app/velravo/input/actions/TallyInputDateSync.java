/*
 * Confirm handler for the date picker in the tally input view. It dismisses the picker with its
 * animation, shows the picked date on the calendar label and stores the picked Date as the view's
 * selected date.
 */
package app.velravo.input.actions;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoInputView;

import java.util.Date;

public final class TallyInputDateSync implements TKControl.ActionHandler {
    public final VelraVoInputView inputView;

    @Override
    public final void handle(Object event) {
        VelraVoInputView view = this.inputView;
        view.dismissWithAnimation();
        String today = FormatUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy/MM/dd");
        String selectedDateText = FormatUtils.formatDate(view.datePicker.getDate(), "yyyy/MM/dd");
        // Both dates are formatted to day precision before comparing, so any time on the current
        // day shows the today label, while any other day shows its yyyy/MM/dd text.
        view.calendarLabel.setText(selectedDateText.equals(today) ? "今天" : selectedDateText);
        view.selectedDate = view.datePicker.getDate();
    }

    public TallyInputDateSync(VelraVoInputView inputView) {
        this.inputView = inputView;
    }
}
