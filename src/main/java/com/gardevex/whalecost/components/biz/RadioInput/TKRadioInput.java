/*
 * Row view with a title label on the left, a TKNumberTextField and a TKRadioButton on the right,
 * positioned through the inherited constraintSet. Value accessors pass straight through to the
 * child views. A radio selection change is forwarded to this row's Delegate as
 * onSelectionChanged(this). That is the only callback Delegate declares, so of the number field's
 * events only onMaximumExceeded leaves this view, through NumberTextFieldActions.
 */
package com.gardevex.whalecost.components.biz.RadioInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.number.field.NumberTextFieldActions;
import app.util.pair.Pair;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.RadioButton.TKRadioButton;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.List;
import java.util.Objects;

public class TKRadioInput extends TKView implements TKRadioButton.RadioButtonDelegate, TKNumberTextField.EditingDelegate {

    public Delegate                delegate;
    public String                  title;
    public List<Pair<Integer,String>>  options;
    public TKLabel                 titleLabel;
    public TKNumberTextField       numberField;
    public TKRadioButton           radioButton;

    public TKRadioInput(Context context) {
        this(context, null);
    }

    public TKRadioInput(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TKRadioInput(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);

        // Only the row itself is themed here; the title label gets its own key after it exists.
        applyThemeStyleToView(this, "components.biz.radioInput");

        titleLabel = new TKLabel(getContext());
        numberField = new TKNumberTextField(getContext());
        radioButton = new TKRadioButton(getContext());

        addView(titleLabel);
        addView(numberField);
        addView(radioButton);

        // The clone comes after the addView calls so it covers the children. The constraints set
        // below take effect only at applyTo at the end.
        constraintSet.clone(this);

        // Radio Button
        radioButton.getLayer().setCornerRadius(3);
        radioButton.setDelegate(this);
        // The radio button is 31 dp high, pinned to the right edge and centred vertically.
        constraintSet.setHeightDp(radioButton.getId(), 31, false);
        constraintSet.alignRight(radioButton.getId(), 0, 0);
        constraintSet.centerVertically(radioButton.getId(),0);

        // Number Field
        numberField.setEditingDelegate(this);
        // The number field is 160 wide and sits 4 to the left of the radio button, with 8 of top
        // and bottom space.
        constraintSet.width(numberField.getId(), 160, false);
        constraintSet.setHeightDp(numberField.getId(), 0, false);
        constraintSet.rightToLeft(numberField.getId(), radioButton.getId(), 4, false);
        constraintSet.topSpace(numberField.getId(), 0, 8, false);
        constraintSet.bottomSpace(numberField.getId(), 0, 8, false);

        // Title Label
        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleLabel.setFont(DpValue.ofPx(16));
        applyThemeStyleToView(titleLabel, "components.biz.radioInput.titleLabel");
        constraintSet.setHeightDp(titleLabel.getId(), 0, false);
        // The title is anchored only to the left and stretched between top and bottom.
        constraintSet.alignLeft(titleLabel.getId(), 0, 0);
        constraintSet.topSpace(titleLabel.getId(), 0, 0, false);
        constraintSet.bottomSpace(titleLabel.getId(), 0, 0, false);

        // Apply.
        constraintSet.applyTo(this);
    }

    // region - property

    public Delegate getDelegate() {

        return delegate;
    }

    public List<Pair<Integer, String>> getOptions() {

        return options;
    }

    public String getPlainText() {

        return numberField.getPlainText();
    }

    public int getSelectedIndex() {

        return radioButton.getSelectedIndex();
    }

    public String getTitle() {

        return title;
    }

    public void setDelegate(Delegate delegate) {

        this.delegate = delegate;
    }

    public void setHasTextField(boolean hasTextField) {

        // GONE takes the field out of layout instead of only hiding it.
        numberField.setVisibility(hasTextField ? VISIBLE : GONE);
    }

    public void setOptions(List<Pair<Integer, String>> options) {

        this.options = options;

        // The list is stored here and also given to the radio button, which renders it.
        radioButton.setOptions(options);
    }

    public void setPlainText(String plainText) {

        // The value goes through the number field's formatting with its fraction digits and
        // default text.
        numberField.setPlainText(plainText);
    }

    public void setSelectedIndex(int selectedIndex) {

        radioButton.setSelectedIndex(selectedIndex);
    }

    public void setTitle(String title) {

        this.title = title;

        titleLabel.setText(title);
    }


    // endregion

    // region - interface

    public interface Delegate {
        /**
         * The default body is empty, so implementers may leave it out.
         */
        default void onSelectionChanged(TKRadioInput radioInput) {}
    }

    @Override
    public void onSelectionChanged(TKRadioButton radioButton) {
        // The radio button calls this because the constructor made this row its delegate; the row
        // passes itself on, not the button.
        if (delegate != null) delegate.onSelectionChanged(this);
    }

    // endregion

    // region - override

    @Override
    public void onEditingBegan(TKNumberTextField numberField) {

        // Delegate has no editing callbacks, so this and the next two handlers pass nothing
        // further.
        if (delegate != null) {

            Objects.requireNonNull(delegate);
        }
    }

    @Override
    public void onEditingEnded(TKNumberTextField numberField) {

        if (delegate != null) {

            Objects.requireNonNull(delegate);
        }
    }

    @Override
    public void onValueChanged(TKNumberTextField numberField) {

        if (delegate != null) {

            Objects.requireNonNull(delegate);
        }
    }

    @Override
    public void onMaximumExceeded(TKNumberTextField tkNumberTextField) {

        // Both this row and the field that overflowed are handed to
        // NumberTextFieldActions.notifyEditingDone.
        NumberTextFieldActions.notifyEditingDone(this, tkNumberTextField);
    }

    // endregion
}
