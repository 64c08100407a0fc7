package dateselect.listeners;

import app.common.FormatUtils;
import app.client.core.model.DateItem;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;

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
        TKDateSelect.Delegate delegate = dateSelect.delegate;
        // A non-null delegate is assumed to be a TKDateSingleLineInput, and its delegate a
        // TKEvraVexInput. Any other type throws ClassCastException.
        if (delegate != null) {
            TKDateSingleLineInput input = (TKDateSingleLineInput) delegate;
            TKDateSingleLineInput.Delegate inputDelegate = input.delegate;
            if (inputDelegate != null) {
                TKEvraVexInput multiLineInput = (TKEvraVexInput) inputDelegate;
                // The item at the input's position is updated and stored back at the same index.
                DateItem item = multiLineInput.dateItems.get(input.getPosition());
                item.date = input.getSelectedDate();
                multiLineInput.dateItems.set(input.getPosition(), item);
            }
        }
    }
}
