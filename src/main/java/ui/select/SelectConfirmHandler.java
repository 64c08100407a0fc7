/*
 * Confirm-button action: closes the sheet, copies the first picker wheel's current item into
 * selectedIndex, refreshes the shown title, and tells the delegate the selection changed.
 */
package ui.select;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.PickerView.TKPickerView;
import com.gardevex.whalecost.components.core.Select.TKSelect;

/**
 * 确认按钮点击处理。
 */
public final class SelectConfirmHandler implements TKControl.ActionHandler {
    public final TKSelect select;
    public SelectConfirmHandler(TKSelect select) {
        this.select = select;
    }
    @Override
    public final void handle(Object sender) {
        TKSelect select = this.select;
        select.dismissWithAnimation();
        TKPickerView pickerView = select.pickerView;
        // With no wheels this throws after the dismiss has already begun, and selectedIndex stays
        // as it was.
        if (pickerView.wheelViews.size() <= 0) {
            throw new IllegalArgumentException("Invalid component (0).");
        }
        // Only wheel 0 counts; for example, if it rests on item 2, selectedIndex becomes 2.
        select.selectedIndex = pickerView.wheelViews.get(0).getCurrentItem();
        select.refreshTitle();
        TKSelect.Delegate delegate = select.delegate;
        if (delegate != null) {
            delegate.onSelectionChanged(select);
        }
    }
}
