/*
 * Selection callback for a picker wheel, bound to one picker and a stored index.
 */
package app.ui.picker;

import com.contrarywind.listener.OnItemSelectedListener;

import com.gardevex.whalecost.components.core.PickerView.TKPickerView;
import com.gardevex.whalecost.components.core.Select.TKSelect;

public final class PickerSelectionListener implements OnItemSelectedListener {
    public final TKPickerView picker;
    public final int index;

    public PickerSelectionListener(TKPickerView picker, int index) {
        this.picker = picker;
        this.index = index;
    }

    @Override
    public final void onItemSelected(int i) {
        // When a delegate is set it is cast to TKSelect, so a delegate of any other type throws
        // ClassCastException here.
        TKPickerView.PickerDelegate delegate = this.picker.delegate;
        if (delegate != null) {
            TKSelect selectDelegate = (TKSelect) delegate;
        }

    }


}
