/*
 * Lays out a single input row made of a title label, a prompt label, a numeric text field and a
 * unit label, and acts as the text field's editing delegate. Limits, fraction digits and default
 * text are kept here and mirrored into the text field, which calls back through the
 * EditingDelegate methods on value change, editing start and end, and an exceeded maximum. Value
 * changes and editing end go to an optional NumberInputDelegate. Editing start is broadcast on the
 * default EventBus, and an exceeded maximum shows a toast built from the title, maximum and unit.
 */
package com.gardevex.whalecost.components.biz.NumberInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.common.FormatUtils;
import app.util.ToastUtils;
import layout.constraint.DpValue;
import app.kit.core.event.BeginEditEvent;

import com.gardevex.whalecost.components.biz.NumberTextField.TKNumberTextField;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import org.greenrobot.eventbus.EventBus;

public class TKNumberInput extends TKView implements TKView.Clearable, TKNumberTextField.EditingDelegate {
    public TKNumberTextField numberTextField;
    public TKLabel titleLabel;
    public TKLabel unitLabel;
    public TKLabel promptLabel;
    public TKNumberInput.NumberInputDelegate delegate;
    /**
     * The limits and fraction digits are also kept here so that onMaximumExceeded can build its
     * message from them.
     */
    public double minimum;
    public double maximum;
    public String defaultText;
    public int maxFractionDigits;
    public String title;
    public String prompt;
    public String unit;

    public TKNumberInput(Context context) {
        this(context, null);
    }

    public TKNumberInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKNumberInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.applyThemeStyleToView(this, "components.biz.numberInput");

        this.titleLabel = new TKLabel(this.getContext());
        this.promptLabel = new TKLabel(this.getContext());
        this.unitLabel = new TKLabel(this.getContext());
        this.numberTextField = new TKNumberTextField(this.getContext());

        this.addView(this.titleLabel);
        this.addView(this.promptLabel);
        this.addView(this.unitLabel);
        this.addView(this.numberTextField);

        // Constraints run from the end: the unit label sits at the end, the text field is 160 wide
        // and 4 before it, and the prompt is 5 before the field. The title sits at the start, and
        // the field and prompt are inset 8 at top and bottom.
        this.constraintSet.clone(this);

        this.unitLabel.setFont(DpValue.ofPx(13.0F));
        this.applyThemeStyleToView(this.unitLabel, "components.biz.numberInput.unitLabel");
        // A height of 0 with top and bottom both constrained lets the label take the full row
        // height.
        this.constraintSet.setHeight(this.unitLabel.getId(), 0, false);
        this.constraintSet.endToEnd(this.unitLabel.getId(), 0, 0);
        this.constraintSet.topToTop(this.unitLabel.getId(), 0, 0, false);
        this.constraintSet.bottomToBottom(this.unitLabel.getId(), 0, 0, false);


        this.numberTextField.setEditingDelegate(this);
        this.numberTextField.setFocusable(true);
        this.numberTextField.setFocusableInTouchMode(true);
        this.constraintSet.setWidth(this.numberTextField.getId(), 160, false);
        this.constraintSet.setHeight(this.numberTextField.getId(), 0, false);
        this.constraintSet.endToStart(this.numberTextField.getId(), this.unitLabel.getId(), 4, false);
        this.constraintSet.topToTop(this.numberTextField.getId(), 0, 8, false);
        this.constraintSet.bottomToBottom(this.numberTextField.getId(), 0, 8, false);

        this.promptLabel.setFont(DpValue.ofPx(14.0F));
        this.promptLabel.setFont(DpValue.ofPx(14.0F));
        this.promptLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        this.applyThemeStyleToView(this.promptLabel, "components.biz.numberInput.promptLabel");
        this.constraintSet.endToStart(this.promptLabel.getId(), this.numberTextField.getId(), 5, false);
        this.constraintSet.topToTop(this.promptLabel.getId(), 0, 8, false);
        this.constraintSet.bottomToBottom(this.promptLabel.getId(), 0, 8, false);

        this.titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.titleLabel.setFont(DpValue.ofPx(16.0F));
        this.applyThemeStyleToView(this.titleLabel, "components.biz.numberInput.titleLabel");
        this.constraintSet.setHeight(this.titleLabel.getId(), 0, false);
        this.constraintSet.startToStart(this.titleLabel.getId(), 0, 0);
        this.constraintSet.topToTop(this.titleLabel.getId(), 0, 0, false);
        this.constraintSet.bottomToBottom(this.titleLabel.getId(), 0, 0, false);

        this.constraintSet.applyTo(this);
        // This runs only after numberTextField exists, because the setter forwards to it; every
        // input starts with 2 fraction digits.
        this.setMaxFractionDigits(2);
    }

    @Override
    public void onValueChanged(TKNumberTextField textField)
    {
        if (delegate != null)
            delegate.didChangeValue(this);
    }

    @Override
    public void clear()
    {
        // Empties the field and then notifies the delegate itself.
        setPlainText("");
        if (delegate != null)
            delegate.didChangeValue(this);
    }

    @Override
    public void onMaximumExceeded(TKNumberTextField textField)
    {
        // The maximum is turned into a string and formatted with the current fraction digit limit;
        // when formatNumber returns null, no toast is shown.
        String max = FormatUtils.formatNumber("" + maximum, maxFractionDigits, null, true);
        if (max != null) {
            StringBuilder errTip = new StringBuilder();
            // The message is the title, a fixed phrase stating the input limit, the formatted
            // maximum and the unit, joined without spaces; StringBuilder appends a null title or
            // unit as the text null.
            errTip.append(title);
            errTip.append("输入上限为");
            errTip.append(max);
            errTip.append(unit);
            ToastUtils.showToast(errTip.toString());
        }
    }

    @Override
    public void onEditingBegan(TKNumberTextField textField)
    {
        // Posted on every editing start, whether or not a delegate is set.
        EventBus.getDefault().post(new BeginEditEvent());
    }

    @Override
    public void onEditingEnded(TKNumberTextField textField)
    {
        if (delegate != null)
            delegate.didEndEditing(this);
    }

    /**
     * Receives value changes and editing end from this input; both calls are skipped while
     * delegate is null.
     */
    public interface NumberInputDelegate
    {
        public void didEndEditing(TKNumberInput numberInput);
        public void didChangeValue(TKNumberInput numberInput);
    }

    public String getDefaultText() {
        return defaultText;
    }

    public NumberInputDelegate getDelegate() {
        return delegate;
    }

    public int getMaxFractionDigits() {
        return maxFractionDigits;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getMinimum() {
        return minimum;
    }

    public String getPlainText() {
        return numberTextField.getPlainText();
    }

    public String getPrompt() {
        return prompt;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setDefaultText(String defaultText) {
        // Stored here and also handed to the text field.
        this.defaultText = defaultText;
        this.numberTextField.setDefaultText(defaultText);
    }

    public void setDelegate(NumberInputDelegate delegate) {
        this.delegate = delegate;
    }

    public void setEditable(boolean editable)
    {
        // Only the text field is enabled or disabled; the labels stay as they are.
        this.numberTextField.setEnabled(editable);
    }

    public void setInputAccessoryView(TKView inputAccessoryView)
    {
        this.numberTextField.setInputAccessoryView(inputAccessoryView);
    }

    public void setMaxFractionDigits(int maxFractionDigits) {
        this.maxFractionDigits = maxFractionDigits;
        numberTextField.setMaxFractionDigits(maxFractionDigits);
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
        // The maximum is stored for the toast in onMaximumExceeded and also given to the text
        // field.
        numberTextField.setMaximum(maximum);
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
        numberTextField.setMinimum(minimum);
    }

    /**
     * setPlainText, setText and setTxt each forward to the text field method of the same name.
     */
    public void setPlainText(String plainText)
    {
        this.numberTextField.setPlainText(plainText);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
        // Setting a prompt replaces the fixed width of 160 set in the constructor, and that width
        // stays replaced for later calls.
        this.promptLabel.setText(prompt);

        // -2: the text field wraps its content once a prompt is shown (px mode, so the constant
        // is not converted as a dp size).
        this.constraintSet.clone(this);
        this.constraintSet.setWidth(this.numberTextField.getId(), -2, true);
        this.constraintSet.applyTo(this);
    }

    public void setText(String text)
    {
        numberTextField.setText(text);
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleLabel.setText(title);
    }

    public void setTxt(String txt)
    {
        numberTextField.setTxt(txt);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        // The same unit string is appended to the limit toast in onMaximumExceeded.
        this.unitLabel.setText(unit);
    }
}
