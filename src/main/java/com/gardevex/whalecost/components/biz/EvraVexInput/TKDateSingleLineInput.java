/*
 * One row of the TKEvraVexInput list: a date picker on the left and, from the right edge inward,
 * an add button, a delete button, the 元 unit label and a 160-wide amount field. The parent assigns
 * position and the delegate when it builds or refreshes the row, and onEditingEnded uses both to
 * write the typed amount into the parent's lines at that index. The date is not written back here;
 * getSelectedDate reads it from the picker on each call. Taps on the add and delete buttons go to
 * DateAddListener and DateDeleteListener, each given this row.
 */
package com.gardevex.whalecost.components.biz.EvraVexInput;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintSet;

import com.gardevex.whalecost.R;

import app.evravex.DateAddListener;
import app.evravex.DateDeleteListener;
import app.number.field.NumberTextFieldActions;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.Date;

public class TKDateSingleLineInput extends TKView implements TKNumberTextField.EditingDelegate, TKDateSelect.DateSelectDelegate {
    /**
     * Empty marker type; onEditingEnded only uses a delegate after casting it to TKEvraVexInput.
     */
    public interface SingleLineInputDelegate {

    }

    public SingleLineInputDelegate delegate;
    /**
     * Index of this row in the parent's lines; refreshLines sets it to the row's list index, and
     * onEditingEnded writes to that slot.
     */
    public int position;
    public TKNumberTextField numberTextField;

    public TKButton addLineButton;
    public TKButton deleteLineButton;
    public TKLabel unitLabel;
    public TKDateSelect dateSelect;
    /**
     * Cached date, overwritten from dateSelect on every getSelectedDate call.
     */
    public Date selectedDate;

    public TKDateSingleLineInput(Context context) {
        this(context, null);
    }

    public TKDateSingleLineInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKDateSingleLineInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyThemeStyleToView(this, "components.biz.evraVexInput.singleLineInput");
        addLineButton = new TKButton(getContext());
        deleteLineButton = new TKButton(getContext());
        unitLabel = new TKLabel(getContext());
        numberTextField = new TKNumberTextField(getContext());
        dateSelect = new TKDateSelect(getContext());

        this.addView(addLineButton);
        this.addView(deleteLineButton);
        this.addView(unitLabel);
        this.addView(numberTextField);
        this.addView(dateSelect);

        {
            addLineButton.setImageForState(R.drawable.ic_add_plus, ControlState.Normal);
            addLineButton.addActionHandler(this, new DateAddListener(this), ControlEvent.TouchUpInside);
        }
        {
            deleteLineButton.setImageForState(R.drawable.ic_remove_minus, ControlState.Normal);
            deleteLineButton.addActionHandler(this, new DateDeleteListener(this), ControlEvent.TouchUpInside);
        }
        {
            unitLabel.setFont(DpValue.ofPx(13.0F));
            unitLabel.setText("元");
            applyThemeStyleToView(unitLabel, "components.biz.evraVexInput.singleLineInput.unitLabel");
        }
        {
            numberTextField.setEditingDelegate(this);
            dateSelect.setDelegate(this);
        }

        LayoutConstraints.clone(this);
        {
            // addLineButton sits at the right edge and deleteLineButton to its left; the unit
            // label and amount field chain leftward from them.
            LayoutConstraints.setWidth(addLineButton.getId(), 32, false);
            // Both buttons are 55 tall, the same height TKEvraVexInput gives each row, so they
            // fill the row.
            LayoutConstraints.setHeight(addLineButton.getId(), 55, false);
            LayoutConstraints.alignRight(addLineButton.getId(), 0, 0);
            LayoutConstraints.centerVertically(addLineButton.getId(), 0);
        }
        {
            LayoutConstraints.setWidth(deleteLineButton.getId(), 32, false);
            LayoutConstraints.setHeight(deleteLineButton.getId(), 55, false);
            LayoutConstraints.toLeftOf(deleteLineButton.getId(), addLineButton.getId(), 0, false);
            LayoutConstraints.centerVertically(deleteLineButton.getId(), 0);
        }
        {
            LayoutConstraints.connect(unitLabel.getId(), ConstraintSet.RIGHT, deleteLineButton.getId(), ConstraintSet.LEFT);
            LayoutConstraints.centerVertically(unitLabel.getId(), 0);
        }
        {
            // Amount field: 160 wide, 2 to the left of the unit label, spanning the row height
            // between top and bottom margins of 8.
            LayoutConstraints.setWidth(numberTextField.getId(), 160, false);
            LayoutConstraints.setHeight(numberTextField.getId(), 0, false);
            LayoutConstraints.toLeftOf(numberTextField.getId(), unitLabel.getId(), 2, false);
            LayoutConstraints.setTopMargin(numberTextField.getId(), 0, 8, false);
            LayoutConstraints.setBottomMargin(numberTextField.getId(), 0, 8, false);
        }
        {
            // The date select is anchored left, top and bottom, with no width set here.
            LayoutConstraints.alignLeft(dateSelect.getId(), 0, 0);
            LayoutConstraints.setTopMargin(dateSelect.getId(), 0, 0, false);
            LayoutConstraints.setBottomMargin(dateSelect.getId(), 0, 0, false);
        }
        LayoutConstraints.applyTo(this);
    }

    // region TKNumberTextField.EditingDelegate
    @Override
    public void onEditingBegan(TKNumberTextField textField) {
        NumberTextFieldActions.notifyFocusChanged(this, textField);
    }

    @Override
    public void onValueChanged(TKNumberTextField textField) {
        NumberTextFieldActions.notifyValueChanged(this, textField);
    }

    @Override
    public void onMaximumExceeded(TKNumberTextField textField) {
        // Going past the maximum is relayed as editing done, not as a separate warning.
        NumberTextFieldActions.notifyEditingDone(this, textField);
    }

    /**
     * Writes the amount back into the parent's lines. The delegate must be the
     * TKEvraVexInput, or the cast fails.
     */
    @Override
    public void onEditingEnded(TKNumberTextField textField) {
        SingleLineInputDelegate delegate = this.getDelegate();
        if (delegate != null) {
            TKEvraVexInput multiLineInput = (TKEvraVexInput) delegate;
            // position must lie within the size of lines, or get throws; the pair is changed in
            // place and then set back into the same slot.
            Pair<Date, String> pair = multiLineInput.getLines().get(getPosition());
            // Stores the field's plain text, the same form refreshLines later passes back through
            // setPlainText.
            pair.second = getPlainText();
            multiLineInput.getLines().set(getPosition(), pair);
        }
    }
    // endregion

    public String getPlainText() {
        return numberTextField.getPlainText();
    }

    public void setPlainText(String plainText) {
        numberTextField.setPlainText(plainText);
    }

    public SingleLineInputDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(SingleLineInputDelegate delegate) {
        this.delegate = delegate;
    }

    public TKNumberTextField getNumberTextField() {
        return numberTextField;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Date getSelectedDate() {
        // Refreshed from the picker, so the result is the user's current choice, not just what
        // setSelectedDate last set.
        this.selectedDate = dateSelect.getSelectedDate();
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        // Keeps the cache and the picker in step; refreshLines calls this with each line's date.
        this.selectedDate = selectedDate;
        dateSelect.setSelectedDate(selectedDate);
    }
}
