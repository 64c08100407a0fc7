/*
 * Builds the bookkeeping entry panel: a card with a category icon and name, an amount display, a
 * remark field and a date control, placed above a numeric keyboard, plus a bottom date-picker
 * sheet held in a separate popup. Key presses arrive in onKeyEvent and drive a small add/subtract
 * calculator whose state is shared by three fields: input (the operand being typed), accumulated
 * (the stored left operand) and operator (the pending operation). The confirm key copies the
 * amount, the remark text and the selected date into an InputModel, passes it to the Delegate and
 * then resets the calculator. setInputModel prefills the panel for an existing record, but it
 * defers the remark until the view is attached. Closing the date sheet goes through
 * dismissWithAnimation, which dismisses the popup only when its animation ends.
 */
package com.gardevex.whalecost.pages.VelraVo.components;

import com.gardevex.whalecost.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import app.common.FormatUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import layout.constraint.PopupDialog;
import app.ui.textfield.TextFieldCallbacks;
import app.callback.AppUtils;
import app.velravo.input.actions.TallyInputDateSync;
import app.velravo.input.actions.TallyInputHideAction;
import app.velravo.input.actions.TallyInputRevealAnimation;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Implements the keyboard delegate and the text-field delegate, so it receives key presses from
 * its own keyboard and focus and edit callbacks from its remark field.
 */
public class VelraVoInputView extends TKView implements VelraVoNumKeyboard.Delegate, TKTextField.TextFieldDelegate {

    /**
     * Record passed to the delegate. On confirm, amount is set from the operand text, remark from
     * the remark field, and date is written in yyyyMMdd form, the same pattern that setInputModel
     * parses.
     */
    public static class InputModel {
        public String amount;
        public String remark;
        public String date;
    }

    /**
     * Receives the filled model from the confirm key, and only after the network check and the
     * amount check have passed.
     */
    public interface Delegate {
        void onSubmit(VelraVoInputView view, InputModel inputModel);
    }

    public boolean inOut;
    /**
     * Holds a non-empty remark from setInputModel until onAttachedToWindow writes it into
     * remarkField; it is null afterwards.
     */
    public String pendingRemark;
    /**
     * Null until setInputModel supplies a model or the first confirm creates one. After that the
     * same instance is reused, and its fields are overwritten on each confirm.
     */
    public InputModel inputModel;

    public TKView sheetView;
    public TKDatePicker datePicker;
    /**
     * Date written into the model on confirm. setSelectedDate sets it truncated to the day, and
     * setInputModel sets it from the picker.
     */
    public Date selectedDate;
    public TKLabel calendarLabel;
    public PopupDialog popup;

    public TallyCategoryIcon categoryIcon;
    public TKLabel nameLabel;
    public TKLabel amountLabel;
    public TKTextField remarkField;

    public VelraVoNumKeyboard keyboard;

    /**
     * Text of the operand being typed. It starts as "0", and digit keys replace a lone "0" rather
     * than append to it.
     */
    public StringBuffer input;
    /**
     * Left operand of a pending add or subtract. A zero value means nothing has been stored yet,
     * and the digit and point keys test for this before moving input into it.
     */
    public BigDecimal accumulated;
    /**
     * Number means no operation is waiting. Add or Sub means an operator key was pressed and its
     * right operand is still being typed.
     */
    public VelraVoNumKeyboard.KeyType operator;

    public Delegate delegate;

    public VelraVoInputView(Context context) {
        this(context, null);
    }

    public VelraVoInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelraVoInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Apply theme styling
        applyThemeStyleToView(this, "pages.velraVo.inputFormView.view");

        // Initialize state
        accumulated = BigDecimal.ZERO;
        // 12 is only the starting capacity, since a StringBuffer grows as needed. The "0" keeps
        // the first BigDecimal parse and the first label text at zero.
        input = new StringBuffer(12);
        input.append("0");
        operator = VelraVoNumKeyboard.KeyType.Number;

        // Create layout containers
        TKView inputContainer = new TKView(getContext());
        // The keyboard must exist before the container's constraints are set, because
        // inputContainer's bottom is tied to the keyboard's id.
        keyboard = new VelraVoNumKeyboard(getContext());
        addView(inputContainer);
        addView(keyboard);

        // Layout: inputContainer and keyboard
        LayoutConstraints.clone(this);
        LayoutConstraints.setWidth(inputContainer.getId(), 0, false);
        LayoutConstraints.setHeight(inputContainer.getId(), 107, false);
        LayoutConstraints.topToTop(inputContainer.getId(), 0, 0, false);
        LayoutConstraints.leftToLeft(inputContainer.getId(), 0, 0);
        LayoutConstraints.rightToRight(inputContainer.getId(), 0, 0);
        // Keeps the input area directly above the keyboard, with a gap of 1.
        LayoutConstraints.bottomToTop(inputContainer.getId(), keyboard.getId(), 1, false);

        // Routes every key press on this keyboard to onKeyEvent.
        keyboard.setDelegate(this);
        LayoutConstraints.setWidth(keyboard.getId(), 0, false);
        LayoutConstraints.leftToLeft(keyboard.getId(), 0, 0);
        LayoutConstraints.rightToRight(keyboard.getId(), 0, 0);
        LayoutConstraints.bottomToBottom(keyboard.getId(), 0, 0, false);
        LayoutConstraints.applyTo(this);

        // Create input fields
        TKView inputCard = new TKView(getContext());
        categoryIcon = new TallyCategoryIcon(getContext());
        nameLabel = new TKLabel(getContext());
        amountLabel = new TKLabel(getContext());
        TKLabel remarkLabel = new TKLabel(getContext());
        remarkField = new TKTextField(getContext());
        TKImageView calendarIcon = new TKImageView(getContext());
        calendarLabel = new TKLabel(getContext());
        TKControl dateControl = new TKControl(getContext());

        // Shadow view
        TKShadowView shadowView = new TKShadowView(getContext(), inputCard);
        shadowView.setShadowColor(Color.BLACK);
        shadowView.setShadowOpacity(0.25f);
        shadowView.setShadowRadius(8);
        shadowView.setCornerRadius(6);
        inputContainer.addView(shadowView);

        // Add subviews
        inputCard.addView(categoryIcon);
        inputCard.addView(nameLabel);
        inputCard.addView(amountLabel);
        inputCard.addView(remarkLabel);
        inputCard.addView(remarkField);
        inputCard.addView(dateControl);
        dateControl.addView(calendarIcon);
        dateControl.addView(calendarLabel);

        // Layout: shadowView
        LayoutConstraints.clone(inputContainer);
        LayoutConstraints.setWidth(shadowView.getId(), 0, false);
        LayoutConstraints.setHeight(shadowView.getId(), 107, false);
        LayoutConstraints.topToTop(shadowView.getId(), inputContainer.getId(), 0, false);
        LayoutConstraints.leftToLeft(shadowView.getId(), inputContainer.getId(), 0);
        LayoutConstraints.rightToRight(shadowView.getId(), inputContainer.getId(), 0);
        LayoutConstraints.bottomToBottom(shadowView.getId(), inputContainer.getId(), 0, false);

        // Layout: inputCard
        inputCard.getLayer().setCornerRadius(6.0F);

        applyThemeStyleToView(inputCard, "pages.velraVo.inputFormView.containerView");
        LayoutConstraints.setHeight(inputCard.getId(), 91, false);
        // Subtracting 16 matches the left and right margins of 8 each (8 + 8).
        LayoutConstraints.setWidth(inputCard.getId(), ToastUtils.getScreenWidth() - 16, false);
        LayoutConstraints.leftToLeft(inputCard.getId(), getId(), 8);
        LayoutConstraints.rightToRight(inputCard.getId(), getId(), 8);
        LayoutConstraints.topToTop(inputCard.getId(), getId(), 8, false);
        LayoutConstraints.bottomToBottom(inputCard.getId(), getId(), 8, false);
        LayoutConstraints.applyTo(inputContainer);

        // Layout: categoryIcon
        LayoutConstraints.clone(inputCard);
        categoryIcon.setEstimateWidth(36);
        LayoutConstraints.leftToLeft(categoryIcon.getId(), inputCard.getId(), 12);
        LayoutConstraints.topToTop(categoryIcon.getId(), inputCard.getId(), 12, false);

        // Layout: nameLabel
        nameLabel.setFont(DpValue.ofPx(16.0F));
        applyThemeStyleToView(nameLabel, "pages.velraVo.inputFormView.categoryLabel");
        LayoutConstraints.leftToRight(nameLabel.getId(), categoryIcon.getId(), 11);
        LayoutConstraints.centerVertically(nameLabel.getId(), categoryIcon.getId());

        // Layout: amountLabel
        amountLabel.setFont(DpValue.ofPx(25.0F));
        amountLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        // The amount label is for display only: onKeyEvent rewrites it from input after each
        // handled key.
        amountLabel.setEnabled(false);
        amountLabel.setText("0");
        applyThemeStyleToView(amountLabel, "pages.velraVo.inputFormView.volumeTextField");
        LayoutConstraints.centerVertically(amountLabel.getId(), categoryIcon.getId());
        LayoutConstraints.setWidth(amountLabel.getId(), 200, false);
        LayoutConstraints.rightToRight(amountLabel.getId(), inputCard.getId(), 12);

        // Layout: remarkLabel
        remarkLabel.setText("备注：");
        remarkLabel.setFont(DpValue.ofPx(14.0F));
        remarkLabel.setTextColor(Color.parseColor("#777991"));
        LayoutConstraints.leftToLeft(remarkLabel.getId(), inputCard.getId(), 12);
        LayoutConstraints.bottomToBottom(remarkLabel.getId(), inputCard.getId(), 10, false);

        // Layout: remarkField
        remarkField.setFont(DpValue.ofPx(14.0F));
        remarkField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        remarkField.setPlaceholder("点击输入...");
        // Remark focus changes and edits arrive in onFocusGained, onFocusLost and onTextEdited.
        remarkField.setDelegate(this);
        applyThemeStyleToView(remarkField, "pages.velraVo.inputFormView.remarkTextField");
        LayoutConstraints.centerVertically(remarkField.getId(), remarkLabel.getId());
        LayoutConstraints.leftToRight(remarkField.getId(), remarkLabel.getId(), 0);
        // Width 0 together with this left/right pair stretches the field from the remark label to
        // 20 short of the date control.
        LayoutConstraints.rightToLeft(remarkField.getId(), dateControl.getId(), 20, false);
        LayoutConstraints.setWidth(remarkField.getId(), 0, false);

        // Layout: dateControl
        dateControl.addActionHandler(this, new TallyInputRevealAnimation(this), ControlEvent.TouchUpInside);
        LayoutConstraints.setWidth(dateControl.getId(), 96, false);
        LayoutConstraints.setHeight(dateControl.getId(), 20, false);
        LayoutConstraints.centerVertically(dateControl.getId(), remarkLabel.getId());
        LayoutConstraints.rightToRight(dateControl.getId(), inputCard.getId(), 12);
        LayoutConstraints.applyTo(inputCard);

        // Layout: calendarIcon and calendarLabel
        LayoutConstraints.clone(dateControl);
        calendarIcon.setImage(R.drawable.tally_input_calendar);
        LayoutConstraints.setWidth(calendarIcon.getId(), 14, false);
        LayoutConstraints.setHeight(calendarIcon.getId(), 14, false);
        LayoutConstraints.centerVertically(calendarIcon.getId(), dateControl.getId());
        LayoutConstraints.rightToLeft(calendarIcon.getId(), calendarLabel.getId(), 6, false);
        // Same text that setInputModel shows when the chosen date is today.
        calendarLabel.setText("今天");
        calendarLabel.setFont(DpValue.ofPx(14.0F));
        calendarLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(calendarLabel, "pages.velraVo.inputFormView.calendarLabel");
        LayoutConstraints.centerVertically(calendarLabel.getId(), dateControl.getId());
        LayoutConstraints.rightToRight(calendarLabel.getId(), dateControl.getId(), 0);
        LayoutConstraints.applyTo(dateControl);

        // Date picker sheet
        TKView popupContainer = new TKView(getContext());
        sheetView = new TKView(getContext());
        TKView header = new TKView(getContext());
        TKButton cancelBtn = new TKButton(getContext());
        TKButton confirmBtn = new TKButton(getContext());
        TKView divider = new TKView(getContext());
        datePicker = new TKDatePicker(getContext());

        // Set up sheet layout
        header.addView(cancelBtn);
        header.addView(confirmBtn);
        header.addView(divider);
        sheetView.addView(header);
        sheetView.addView(datePicker);

        LayoutConstraints.clone(header);
        cancelBtn.setFont(DpValue.ofPx(17.0F));
        cancelBtn.titles.put(ControlState.Normal.getValue(), "取消");
        cancelBtn.updateLayout();
        // Cancel and confirm both get this view, so their actions can use its popup, datePicker
        // and selectedDate.
        cancelBtn.addActionHandler(this, new TallyInputHideAction(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(cancelBtn, "components.core.dateSelect.cancelButton");
        LayoutConstraints.leftToLeft(cancelBtn.getId(), header.getId(), 20);
        LayoutConstraints.centerVertically(cancelBtn.getId(), 0);

        confirmBtn.setFont(DpValue.ofPx(17.0F));
        confirmBtn.titles.put(ControlState.Normal.getValue(), "确定");
        confirmBtn.updateLayout();
        confirmBtn.addActionHandler(this, new TallyInputDateSync(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(confirmBtn, "components.core.dateSelect.confirmButton");
        LayoutConstraints.rightToRight(confirmBtn.getId(), header.getId(), 20);
        LayoutConstraints.centerVertically(confirmBtn.getId(), 0);

        applyThemeStyleToView(divider, "components.core.dateSelect.separatorView");
        LayoutConstraints.leftToLeft(divider.getId(), header.getId(), 0);
        LayoutConstraints.rightToRight(divider.getId(), header.getId(), 0);
        LayoutConstraints.bottomToBottom(divider.getId(), header.getId(), 0, false);
        LayoutConstraints.setWidth(divider.getId(), 0, false);
        LayoutConstraints.setHeight(divider.getId(), 1, true);
        LayoutConstraints.applyTo(header);

        // Layout: header inside sheetView
        LayoutConstraints.clone(sheetView);
        LayoutConstraints.leftToLeft(header.getId(), sheetView.getId(), 0);
        LayoutConstraints.rightToRight(header.getId(), sheetView.getId(), 0);
        // Stacks the header above the picker, and the picker is pinned to the sheet's bottom.
        LayoutConstraints.bottomToTop(header.getId(), datePicker.getId(), 0, false);
        LayoutConstraints.setWidth(header.getId(), 0, false);
        LayoutConstraints.setHeight(header.getId(), 49, false);

        // Layout: datePicker
        datePicker.setMode(TKDatePicker.DatePickerMode.Date);
        datePicker.setTextColor(Color.parseColor("#999999"));
        // Converts 40 dp and 20 dp into pixels for the picker padding.
        int sidePadding = DensityUtil.dip2px(40.0F);
        int verticalPadding = DensityUtil.dip2px(20.0F);
        datePicker.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
        applyThemeStyleToView(datePicker, "components.core.dateSelect.datePicker");
        LayoutConstraints.setWidth(datePicker.getId(), 0, false);
        LayoutConstraints.leftToLeft(datePicker.getId(), sheetView.getId(), 0);
        LayoutConstraints.rightToRight(datePicker.getId(), sheetView.getId(), 0);
        LayoutConstraints.bottomToBottom(datePicker.getId(), sheetView.getId(), 0, false);
        LayoutConstraints.applyTo(sheetView);

        popupContainer.addView(sheetView);
        LayoutConstraints.clone(popupContainer);
        applyThemeStyleToView(sheetView, "components.core.dateSelect.sheetView");
        LayoutConstraints.setWidth(sheetView.getId(), 0, false);
        LayoutConstraints.leftToLeft(sheetView.getId(), popupContainer.getId(), 0);
        LayoutConstraints.rightToRight(sheetView.getId(), popupContainer.getId(), 0);
        LayoutConstraints.bottomToBottom(sheetView.getId(), popupContainer.getId(), 0, false);
        LayoutConstraints.applyTo(popupContainer);

        // Must run after datePicker exists, because setSelectedDate also writes the date into the
        // picker.
        setSelectedDate(new Date(System.currentTimeMillis()));
        // Created last, once popupContainer holds the finished sheet.
        popup = new PopupDialog(popupContainer, -1, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingRemark != null) {
            remarkField.setTxt(pendingRemark);
            pendingRemark = null;
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setIcon(String icon) {
        categoryIcon.setIcon(icon);
    }

    public void setInOut(boolean inOut) {
        this.inOut = inOut;
    }

    /**
     * inputModel must not be null, because its fields are read directly. Only a non-empty remark
     * replaces the field text, and only once the view is attached.
     */
    public void setInputModel(InputModel inputModel) {
        this.inputModel = inputModel;
        if (!FormatUtils.isNullOrEmpty(inputModel.remark)) {
            this.pendingRemark = inputModel.remark;
        }

        // The prefilled amount goes to the label only, not to input. The confirm key falls back to
        // the label when input is zero or less, so an unchanged edit submits this amount.
        String amountStr = FormatUtils.formatTwoDecimalsTrimmed(inputModel.amount);
        amountLabel.setText(amountStr);

        // The date string must match yyyyMMdd. On a ParseException the stack trace is printed and
        // the picker keeps its previous date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf.parse(inputModel.date);
            datePicker.setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both dates are compared as yyyy/MM/dd strings, so any time on today's date shows the
        // today text.
        String today = FormatUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy/MM/dd");
        String dateStr = FormatUtils.formatDate(datePicker.getDate(), "yyyy/MM/dd");
        calendarLabel.setText(dateStr.equals(today) ? "今天" : dateStr);
        // Read back from the picker, so a failed parse leaves selectedDate at the picker's earlier
        // date.
        this.selectedDate = datePicker.getDate();
    }

    public void setName(String name) {
        nameLabel.setText(name);
    }

    /**
     * Truncating to the day means the picker and the yyyyMMdd output both depend only on the
     * calendar day.
     */
    public void setSelectedDate(Date date) {
        selectedDate = FormatUtils.truncateToDay(date);
        datePicker.setDate(selectedDate);
    }

    /**
     * Fades the popup background from the modal color to 0 and slides the sheet down by its own
     * height, with both animations running together over 200 ms. ofFloat with one value animates
     * from the current translation to that value.
     */
    public void dismissWithAnimation() {
        ObjectAnimator bgAnim = ObjectAnimator.ofObject(
                popup.getContentView(), "backgroundColor", new ArgbEvaluator(),
                ToastUtils.getColor(R.color.modal_background_color), 0);
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(
                sheetView, "translationY", ToastUtils.getViewHeight(sheetView));
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(bgAnim, slideAnim);
        animSet.setDuration(200);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // The popup is dismissed only after the animation ends. Android also calls
                // onAnimationEnd after a cancel, so a cancelled animation still dismisses it.
                popup.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animSet.start();
    }

    @Override
    public void onFocusGained(TKTextField view) {
        // Forwards focus changes to the shared text-field callbacks, using this view as the owner.
        TextFieldCallbacks.beginEditing(this, view);
    }

    @Override
    public void onFocusLost(TKTextField view) {
        TextFieldCallbacks.endEditing(this, view);
    }

    @Override
    public void onTextEdited(TKTextField view, IntValue range, String replacement) {
        String text = view.getTxt();
        if (text.length() > 40) {
            text = text.substring(0, 40);
        }
        int charCount = 0;
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            charCount += ch.matches("[\u4e00-\u9fa5]") ? 2 : 1;
        }
        if (charCount > 20) {
            ToastUtils.showToast("最多输入10个汉字或20个字符");
            char last = text.charAt(text.length() - 1);
            // Characters outside the valid XML range (e.g. surrogate halves) are removed two at a time
            boolean isNotXmlChar = last != 0 && last != 0x9 && last != 0xA && last != 0xD
                    && (last < 0x20 || last > 0xD7FF) && (last < 0xE000 || last > 0xFFFD);
            int deleteCount = isNotXmlChar ? 2 : 1;
            view.setText(text.substring(0, text.length() - deleteCount));
            // setText leaves the cursor elsewhere, so it is moved back to the end of the shortened
            // text.
            view.setSelection(view.getText().length());
        }
    }

    /**
     * True while an add or subtract is waiting for its right operand.
     */
    public final boolean isOperatorPending() {
        return operator == VelraVoNumKeyboard.KeyType.Add
                || operator == VelraVoNumKeyboard.KeyType.Sub;
    }

    /**
     * The equals step. Input is parsed first, so it must be a valid number even when no operator
     * is pending, in which case nothing changes. Otherwise the pending operation is applied to
     * accumulated and input: for example, accumulated 12.5, Sub and input "2" leave input "10.5",
     * accumulated 0 and operator Number.
     */
    private void getResult() {
        BigDecimal current = new BigDecimal(input.toString());
        if (!isOperatorPending()) return;
        if (operator == VelraVoNumKeyboard.KeyType.Add) {
            current = accumulated.add(current);
        } else {
            current = accumulated.subtract(current);
        }
        accumulated = BigDecimal.ZERO;
        // valueOf(double) goes through Double.toString, which gives exactly 999999999.99. Only
        // results above this cap are replaced.
        if (current.compareTo(BigDecimal.valueOf(999999999.99)) > 0) {
            current = BigDecimal.valueOf(999999999.99);
            ToastUtils.showToast("结果不能大于11位(含2位小数)");
        }
        input.delete(0, input.length());
        input.append(current);
        operator = VelraVoNumKeyboard.KeyType.Number;
    }

    /**
     * Resets the remark and the calculator but not the amount label. After a confirm, the label
     * refresh at the end of onKeyEvent shows the new "0". The model and selectedDate are kept.
     */
    public void clear() {
        remarkField.setText("");
        input = new StringBuffer(12);
        input.append("0");
        accumulated = BigDecimal.ZERO;
        operator = VelraVoNumKeyboard.KeyType.Number;
    }

    @Override
    public void onKeyEvent(VelraVoNumKeyboard keyboard, VelraVoNumKeyboard.KeyItem event) {
        // The case labels are enum ordinals of KeyType, the type of event.type, so they
        // hold only while that enum keeps its declaration order: digit, point, add, subtract,
        // confirm, equals, delete.
        switch (event.type.ordinal()) {
            // Digit key
            case 0:
                // A leading "0" is replaced rather than extended, so pressing 7 turns "0" into
                // "7".
                String numStr = event.text;
                if (input.length() == 0 || input.toString().equals("0")) {
                    input = new StringBuffer(numStr);
                    break;
                }
                // The first digit after an operator: with input "5", Add pending and accumulated
                // 0, pressing 3 stores 5 in accumulated and starts input at "3".
                if (isOperatorPending()) {
                    if (accumulated.toString().equals("0")) {
                        accumulated = new BigDecimal(input.toString());
                        input = new StringBuffer(numStr);
                        break;
                    }
                }
                // With a point, decPart includes the point, so ".23" (length 3) blocks a third
                // decimal. Without one, a length above 8 blocks a tenth integer digit. Together
                // these limits allow at most 999999999.99, which is the cap in getResult.
                if (input.toString().contains(".")) {
                    String decPart = input.substring(input.indexOf("."));
                    if (decPart.length() > 2) break;
                } else if (input.length() > 8) {
                    break;
                }
                input.append(numStr);
                break;

            // Decimal point key
            case 1:
                // A point pressed right after an operator moves input into accumulated and starts
                // the new operand at "0.".
                if (isOperatorPending() && accumulated.compareTo(BigDecimal.ZERO) == 0) {
                    accumulated = new BigDecimal(input.toString());
                    input = new StringBuffer("0.");
                    break;
                }
                // An empty input becomes "0.". The next check then finds the point and adds no
                // second one.
                if (input.toString().equals("")) {
                    input.append("0.");
                }
                // A second point in the same operand is ignored.
                if (!input.toString().contains(".")) {
                    input.append(".");
                }
                break;

            // Add / subtract keys
            case 2:
            case 3:
                VelraVoNumKeyboard.KeyType newOp = event.type;
                // When both the total and the input are zero, an operator key does nothing and
                // operator stays Number.
                if (accumulated.compareTo(BigDecimal.ZERO) == 0
                        && new BigDecimal(input.toString()).compareTo(BigDecimal.ZERO) == 0) {
                    operator = VelraVoNumKeyboard.KeyType.Number;
                    break;
                }
                // The first operator press only records the operation. Input stays on screen until
                // the next digit or point moves it into accumulated.
                if (!isOperatorPending()) {
                    operator = newOp;
                    break;
                }
                // Pressing another operator before any new digit replaces the pending one, so Add
                // followed by Sub leaves Sub pending.
                if (accumulated.toString().equals("0")) {
                    operator = newOp;
                    break;
                }
                // Filling an empty input with 0 keeps the BigDecimal parse below valid.
                if (input.length() == 0) {
                    input.append(0);
                }
                // Chained operation: the old operator folds input into accumulated, the running
                // total is shown, and the new operator waits. For example, with accumulated 5, Add
                // and input 3, pressing Sub leaves input "8", accumulated 0 and Sub pending, so the
                // next digit or point key takes 8 as the left operand.
                BigDecimal operand = new BigDecimal(input.toString());
                if (operator == VelraVoNumKeyboard.KeyType.Add) {
                    accumulated = accumulated.add(operand);
                } else {
                    accumulated = accumulated.subtract(operand);
                }
                operator = newOp;
                input.delete(0, input.length());
                input.append(accumulated);
                accumulated = BigDecimal.ZERO;
                break;

            // Confirm key: submit the record
            case 4:
                // The network check comes first. Returning here skips the delegate, clear and the
                // label refresh.
                if (!AppUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast("网络不可用");
                    return;
                }
                // Confirm submits input as it stands and does not call getResult first. A zero or
                // negative input falls back to the label, which holds a prefilled amount from
                // setInputModel; if that is also zero or less, a toast is shown and nothing is
                // submitted.
                if (new BigDecimal(input.toString()).compareTo(BigDecimal.ZERO) <= 0) {
                    if (new BigDecimal(amountLabel.getText().toString()).compareTo(BigDecimal.ZERO) <= 0) {
                        ToastUtils.showToast("金额不能小于零元");
                        return;
                    }
                    input.delete(0, input.length());
                    input.append(amountLabel.getText());
                }
                // A model is created only when none was given, and it is then kept for later
                // confirms.
                if (inputModel == null) {
                    inputModel = new InputModel();
                }
                inputModel.amount = input.toString();
                Editable text = remarkField.getText();
                // Throws NullPointerException if the field returns no Editable.
                Objects.requireNonNull(text);
                inputModel.remark = text.toString();
                // Written in yyyyMMdd, the pattern setInputModel parses, so a submitted model can
                // be loaded back.
                inputModel.date = FormatUtils.formatDate(selectedDate, "yyyyMMdd");
                if (delegate != null) {
                    delegate.onSubmit(this, inputModel);
                }
                // Runs after the delegate returns, so the delegate reads the model before the
                // calculator resets. The model object itself is not reset.
                clear();
                break;

            // Equals key
            case 5:
                // Folds any pending operation into input, as described at getResult.
                getResult();
                break;

            // Delete key
            case 6:
                // Deleting when the value is already zero, as in "0" or "0.00", resets the whole
                // calculator, including any stored left operand and pending operator.
                if (input.toString().length() == 0
                        || new BigDecimal(input.toString()).compareTo(BigDecimal.ZERO) == 0) {
                    accumulated = BigDecimal.valueOf(0);
                    input = new StringBuffer(12);
                    input.append("0");
                    operator = VelraVoNumKeyboard.KeyType.Number;
                    break;
                }
                // Removes one character, for example "12.5" becomes "12.".
                input.deleteCharAt(input.length() - 1);
                // Deleting the last character, as when "5" becomes "", or leaving only a minus sign,
                // resets to "0" the same way and restores the done button.
                if (input.toString().length() == 0 || input.toString().equals("-")) {
                    accumulated = BigDecimal.ZERO;
                    input = new StringBuffer(12);
                    input.append("0");
                    operator = VelraVoNumKeyboard.KeyType.Number;
                    // Only this reset path calls showDoneButton on the keyboard.
                    this.keyboard.showDoneButton();
                }
                break;

            default:
                break;
        }
        // Shows the raw operand text, so partial entries such as "0." or "12." appear as typed.
        amountLabel.setText(input.toString());
    }
}
