/*
 * Action handler that accepts the picked date. It dismisses the sheet, writes the date into the
 * label as yyyy/MM/dd and stores it as selectedDate. When the delegate chain is set, it also
 * copies the input's selected date into the matching line of the owning multi-line input.
 */
package dateselect.listeners;

import app.common.FormatUtils;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;

import java.util.Date;

public final class DateSelectUpdateListener implements TKControl.ActionHandler {
    public final TKDateSelect dateSelect;

    public DateSelectUpdateListener(TKDateSelect dateSelect) {
        this.dateSelect = dateSelect;
    }

    @Override
    public final void handle(Object not_used) {
        final TKDateSelect dateSelect = this.dateSelect;
        dateSelect.dismissAnimated();

        // Update Label
        dateSelect.dateLabel.setText(FormatUtils.formatDate(dateSelect.datePicker.getDate(), "yyyy/MM/dd"));
        dateSelect.selectedDate = dateSelect.datePicker.getDate();

        // Notify Update
        TKDateSelect.DateSelectDelegate delegate = dateSelect.delegate;
        // A non-null delegate is assumed to be a TKDateSingleLineInput, and its delegate a
        // TKEvraVexInput. Any other type throws ClassCastException.
        if (delegate != null) {
            TKDateSingleLineInput input = (TKDateSingleLineInput) delegate;
            TKDateSingleLineInput.SingleLineInputDelegate inputDelegate = input.delegate;
            if (inputDelegate != null) {
                TKEvraVexInput multiLineInput = (TKEvraVexInput) inputDelegate;
                // The line at the input's position is read, its date is replaced, and it is
                // written back at the same index, so the string half is kept.
                Pair<Date, String> item = multiLineInput.lines.get(input.getPosition());
                // The date comes from the input's getSelectedDate, not from the picker directly.
                item.first = input.getSelectedDate();
                multiLineInput.lines.set(input.getPosition(), item);
            }
        }
    }
}
