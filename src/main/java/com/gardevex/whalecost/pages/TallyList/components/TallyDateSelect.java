/*
 * A tappable date selector that shows a two-line label with a down arrow, and builds a full-screen
 * popup holding a bottom sheet of cancel and confirm buttons above a date picker. The constructor
 * wires touch handlers to the control and both buttons, lays out the inline labels and the popup
 * hierarchy, then seeds the picker with the current time cut to the day. Mode picks the picker
 * granularity and how year and month are split across the labels. Every date or mode change
 * funnels through updateLabels. The selected date is read back from the picker, and hide()
 * animates the sheet away before dismissing the popup.
 */
package com.gardevex.whalecost.pages.TallyList.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;
import app.common.FormatUtils;
import app.tally.list.DateSelectChangeListener;
import app.tally.list.DateSelectRefreshListener;
import app.tally.list.DateSelectShowAnimation;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.Date;

public class TallyDateSelect extends TKControl {
    /**
     * Callback that receives the control itself; this class only stores it through the public
     * field and its getter and setter.
     */
    public interface Delegate {
        public void onDateSelected(TallyDateSelect datePickerButton);
    }

    public Delegate delegate;
    public TKLabel topLabel = new TKLabel(this.getContext());
    public TKLabel bottomLabel = new TKLabel(this.getContext());
    /**
     * Starts null, so until setMode is given a non-null value updateLabels matches no branch and
     * leaves bottomLabel empty.
     */
    public Mode mode;
    /**
     * Holds the day-truncated value last passed to setSelectedDate; getSelectedDate reads the
     * picker instead, so the two can differ once the picker's date changes.
     */
    public Date selectedDate;

    public TKView container;
    public TKView sheetView;
    public TKDatePicker datePicker;
    public PopupDialog dialog;

    public TallyDateSelect(Context context) {
        this(context, null);
    }

    public TallyDateSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, with null attributes and a zero
     * default style.
     */
    public TallyDateSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TKImageView arrowImageView = new TKImageView(this.getContext());

        this.addView(this.topLabel);
        this.addView(this.bottomLabel);
        this.addView(arrowImageView);
        // The show handler is bound to TouchUpInside on the control itself, so a tap that lifts
        // inside the bounds triggers it.
        this.addActionHandler(this, new DateSelectShowAnimation(this), ControlEvent.TouchUpInside);

        ConstraintHelper.clone(this);
        {
            arrowImageView.setImage(R.drawable.arrow_down_gray);
            ConstraintHelper.constrainWidth(arrowImageView.getId(), 22, false);
            ConstraintHelper.constrainHeight(arrowImageView.getId(), 22, false);
            // The arrow is 22 by 22, sits 6 right of bottomLabel, is pinned to the control's end
            // and is centred on bottomLabel's line, so it moves with the label's text width.
            ConstraintHelper.leftToRight(arrowImageView.getId(), this.bottomLabel.getId(), 6);
            ConstraintHelper.constrainEnd(arrowImageView.getId(), this.getId(), 0);
            ConstraintHelper.centerVertically(arrowImageView.getId(), this.bottomLabel.getId());

            applyThemeStyleToView(this.topLabel, "pages.tallyList.components.tallyDateSelect.topLabel");
            // topLabel is pinned to the top and start and bottomLabel to its underside and the
            // bottom, so the control's height is the two label heights stacked.
            ConstraintHelper.alignTops(this.topLabel.getId(), 0, 0, false);
            ConstraintHelper.constrainStart(this.topLabel.getId(), 0, 0);

            // The 13px font is set before the theme style is applied to bottomLabel.
            this.bottomLabel.setFont(DpValue.ofPx(13f));
            applyThemeStyleToView(this.bottomLabel, "pages.tallyList.components.tallyDateSelect.bottomLabel");
            ConstraintHelper.constrainBelow(this.bottomLabel.getId(), this.topLabel.getId(), 0);
            ConstraintHelper.constrainBottom(this.bottomLabel.getId(), 0, 0, false);
            ConstraintHelper.constrainStart(this.bottomLabel.getId(), 0, 0);
        }
        ConstraintHelper.applyTo(this);

        this.container = new TKView(this.getContext());

        this.sheetView = new TKView(this.getContext());

        TKView buttonBar = new TKView(this.getContext());
        TKButton cancelButton = new TKButton(this.getContext());
        TKButton confirmButton = new TKButton(this.getContext());
        TKView separatorView = new TKView(this.getContext());
        this.datePicker = new TKDatePicker(this.getContext());

        buttonBar.addView(cancelButton);
        buttonBar.addView(confirmButton);
        buttonBar.addView(separatorView);
        this.sheetView.addView(buttonBar);
        this.sheetView.addView(this.datePicker);
        ConstraintHelper.clone(buttonBar);
        {
            cancelButton.setFont(DpValue.ofPx(17f));
            cancelButton.titles.put(ControlState.Normal.getValue(), "取消");
            cancelButton.updateLayout();
            // Cancel and confirm each get their own handler built from this control, both on
            // TouchUpInside.
            cancelButton.addActionHandler(this, new DateSelectRefreshListener(this), ControlEvent.TouchUpInside);

            applyThemeStyleToView(cancelButton, "pages.tallyList.components.tallyDateSelect.cancelButton");
            ConstraintHelper.constrainStart(cancelButton.getId(), buttonBar.getId(), 20);
            ConstraintHelper.centerVertically(cancelButton.getId(), 0);

            confirmButton.setFont(DpValue.ofPx(17f));
            confirmButton.titles.put(ControlState.Normal.getValue(), "确定");
            confirmButton.updateLayout();
            confirmButton.addActionHandler(this, new DateSelectChangeListener(this), ControlEvent.TouchUpInside);

            applyThemeStyleToView(confirmButton, "pages.tallyList.components.tallyDateSelect.confirmButton");
            ConstraintHelper.constrainEnd(confirmButton.getId(), buttonBar.getId(), 20);
            ConstraintHelper.centerVertically(confirmButton.getId(), 0);

            applyThemeStyleToView(separatorView, "pages.tallyList.components.tallyDateSelect.separatorView");
            ConstraintHelper.constrainStart(separatorView.getId(), buttonBar.getId(), 0);
            ConstraintHelper.constrainEnd(separatorView.getId(), buttonBar.getId(), 0);
            ConstraintHelper.constrainBottom(separatorView.getId(), buttonBar.getId(), 0, false);
            // Width 0 with start and end constraints to both sides of buttonBar, plus a height of
            // 1, gives a thin line along the bar's bottom edge.
            ConstraintHelper.constrainWidth(separatorView.getId(), 0, false);
            ConstraintHelper.constrainHeight(separatorView.getId(), 1, true);
        }
        ConstraintHelper.applyTo(buttonBar);

        ConstraintHelper.clone(this.sheetView);
        {
            ConstraintHelper.constrainStart(buttonBar.getId(), this.sheetView.getId(), 0);
            ConstraintHelper.constrainEnd(buttonBar.getId(), this.sheetView.getId(), 0);
            // The 49-tall button bar is stacked directly above the picker, which is pinned to the
            // sheet's bottom, so the sheet reads bar then picker from top to bottom.
            ConstraintHelper.bottomToTop(buttonBar.getId(), this.datePicker.getId(), 0, false);
            ConstraintHelper.constrainWidth(buttonBar.getId(), 0, false);
            ConstraintHelper.constrainHeight(buttonBar.getId(), 49, false);

            this.datePicker.setMode(TKDatePicker.DatePickerMode.Date);
            this.datePicker.setTextColor(Color.parseColor("#999999"));
            // Padding comes from SizeUtils.dp2px, with 40 horizontal and 20 vertical.
            int paddingH = SizeUtils.dp2px(40f);
            int paddingV = SizeUtils.dp2px(20f);
            this.datePicker.setPadding(paddingH, paddingV, paddingH, paddingV);
            // The text colour and padding are set on the picker before its theme style is applied.
            applyThemeStyleToView(this.datePicker, "components.core.dateSelect.datePicker");
            ConstraintHelper.constrainWidth(this.datePicker.getId(), 0, false);
            ConstraintHelper.constrainStart(this.datePicker.getId(), this.sheetView.getId(), 0);
            ConstraintHelper.constrainEnd(this.datePicker.getId(), this.sheetView.getId(), 0);
            ConstraintHelper.constrainBottom(this.datePicker.getId(), this.sheetView.getId(), 0, false);
        }
        ConstraintHelper.applyTo(this.sheetView);

        this.container.addView(this.sheetView);
        ConstraintHelper.clone(this.container);
        {
            applyThemeStyleToView(this.sheetView, "pages.tallyList.components.tallyDateSelect.sheetView");
            ConstraintHelper.constrainWidth(this.sheetView.getId(), 0, false);
            ConstraintHelper.constrainStart(this.sheetView.getId(), this.container.getId(), 0);
            ConstraintHelper.constrainEnd(this.sheetView.getId(), this.container.getId(), 0);
            // Anchoring the sheet to the container's bottom is what lets hide() push it fully off
            // screen by translating it down by its own height.
            ConstraintHelper.constrainBottom(this.sheetView.getId(), this.container.getId(), 0, false);
        }
        ConstraintHelper.applyTo(this.container);

        // Runs after datePicker exists, because setSelectedDate writes to it, but before the
        // dialog exists; mode is still null here, so the labels get no text yet.
        this.setSelectedDate(new Date(System.currentTimeMillis()));
        // The popup wraps container at full width and height, so the sheet's bottom anchor is the
        // screen's bottom edge.
        this.dialog = new PopupDialog(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Fades the backdrop out and slides the sheet down, then dismisses the popup.
    public void hide() {
        // The backdrop fades from bg_modal to transparent while the sheet moves to
        // ToastUtils.getViewHeight(sheetView). Both run together for 200ms.
        ObjectAnimator bgAnim = ObjectAnimator.ofObject(this.dialog.getContentView(), "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.bg_modal), Color.TRANSPARENT);
        // With the sheet's bottom on the container's bottom, a translationY equal to the sheet's
        // height moves its top edge exactly to the bottom edge.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(this.sheetView, "translationY", ToastUtils.getViewHeight(this.sheetView));
        AnimatorSet closeAnimatorSet = new AnimatorSet();
        closeAnimatorSet.playTogether(bgAnim, transAnim);
        closeAnimatorSet.setDuration(200);
        closeAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // dismiss runs only when the set ends; onAnimationCancel does nothing, so a cancelled
            // set leaves the popup showing.
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        closeAnimatorSet.start();
    }

    /**
     * Each branch first sets the picker granularity, then reads the picker's date, so the labels
     * show the date as the picker holds it.
     */
    public void updateLabels(){
        SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
        if (this.mode == Mode.UpAndDown) {
            this.datePicker.setMode(TKDatePicker.DatePickerMode.YearAndMonth);
            this.topLabel.setFont(DpValue.ofPx(13f));
            this.topLabel.setText(FormatUtils.formatDate(this.datePicker.getDate(), "yyyy"));
            labelBuilder.append(FormatUtils.formatDate(this.datePicker.getDate(), "MM")).append("月");
            // The 21dp span covers offsets 0 to 2, the two month digits; a month of 07 gives 07月
            // with 07 enlarged and 月 left small.
            labelBuilder.setSpan(new AbsoluteSizeSpan(21, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (this.mode == Mode.OnlyYear) {
            this.datePicker.setMode(TKDatePicker.DatePickerMode.Year);
            // The topLabel font is set to zero here; its text is not cleared, so a year written by
            // an UpAndDown pass stays in the label.
            this.topLabel.setFont(DpValue.ofPx(0f));
            labelBuilder.append(FormatUtils.formatDate(this.datePicker.getDate(), "yyyy")).append("年");
            labelBuilder.setSpan(new AbsoluteSizeSpan(21, true), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (this.mode == Mode.LeftAndRight) {
            this.datePicker.setMode(TKDatePicker.DatePickerMode.YearAndMonth);
            this.topLabel.setFont(DpValue.ofPx(0f));
            labelBuilder.append(FormatUtils.formatDate(this.datePicker.getDate(), "yyyy")).append("年").append(FormatUtils.formatDate(this.datePicker.getDate(), "MM")).append("月");
            // For yyyy年MM月 the year digits sit at 0 to 3, 年 at 4, the month digits at 5 and 6 and
            // 月 at 7, so the spans 0 to 4 and 5 to 7 enlarge only the digits; this depends on a
            // four-digit year and a two-digit month.
            labelBuilder.setSpan(new AbsoluteSizeSpan(21, true), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            labelBuilder.setSpan(new AbsoluteSizeSpan(21, true), 5, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // When mode is null the builder is still empty here, so bottomLabel gets empty text.
        this.bottomLabel.setText(labelBuilder);
    }

    public Delegate getDelegate() {
        return this.delegate;
    }

    public Mode getMode() {
        return this.mode;
    }

    public Date getSelectedDate() {
        // Reads the picker's current date rather than the selectedDate field.
        return this.datePicker.getDate();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setMode(Mode mode) {
        // Setting the mode it already has does nothing, so updateLabels is skipped; a change to
        // null runs it and empties bottomLabel.
        if (mode != this.mode) {
            this.mode = mode;
            this.updateLabels();
        }
    }

    public void setSelectedDate(Date selectedDate) {
        // The day-truncated value is stored both in the field and back into the parameter, so the
        // picker receives the same truncated date.
        this.selectedDate = selectedDate = FormatUtils.truncateToDay(selectedDate);
        this.datePicker.setDate(selectedDate);
        this.updateLabels();
    }

    /**
     * OnlyYear shows just the year in bottomLabel, UpAndDown puts the year in topLabel and the
     * month below, and LeftAndRight puts year and month side by side in bottomLabel.
     */
    public enum Mode {
        OnlyYear,
        UpAndDown,
        LeftAndRight
    }
}
