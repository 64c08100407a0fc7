/*
 * A form control that shows the chosen option's title next to an arrow and, on tap, opens a bottom
 * sheet with cancel and confirm buttons above a one-wheel picker listing integer and string pairs.
 * The constructor builds both the inline row and the whole popup tree up front, so later calls
 * only change data and constraints. The select is its own picker's delegate and data source.
 * setOptions rebuilds the wheel, and both setOptions and setSelectedIndex end in refreshTitle, the
 * one place the label is derived from options and selectedIndex. Tap, cancel and confirm handling
 * sit in separate handler objects that are given this control.
 */
package com.gardevex.whalecost.components.core.Select;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.support.view.helper.ResultLayoutHelper;
import app.util.pair.Pair;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;
import ui.select.SelectShowHandler;
import ui.select.SelectCancelHandler;
import ui.select.SelectConfirmHandler;
import ui.select.SelectValueExtractor;
import app.ui.picker.PickerSelectionListener;

import com.contrarywind.view.WheelView;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.PickerView.TKPickerView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TKSelect extends TKControl implements TKPickerView.PickerDelegate, TKPickerView.PickerDataSource {

    /**
     * Optional; when null the label shows each option's string as is and no change callback fires.
     */
    public Delegate delegate;
    public interface Delegate {
        /**
         * The default title comes from SelectValueExtractor; an implementation can override it to
         * show something other than the option's second value.
         */
        default String titleForOption(TKSelect sender, Pair<Integer, String> option) { return SelectValueExtractor.selectedValue(this, sender, option); }
        /**
         * Called after every setSelectedIndex call, even when the index is unchanged.
         */
        void onSelectionChanged(TKSelect sender);
    }

    /**
     * Field initializers run after the TKControl constructor returns, so getContext() already has
     * a value here.
     */
    public TKLabel titleLabel = new TKLabel(getContext());
    public TKPickerView pickerView;
    /**
     * The constructor sets this to an empty list; refreshTitle and getSelectedOption still guard
     * against a later setOptions(null).
     */
    public List<Pair<Integer, String>> options;
    public TKView footerView;
    public TKView sheetView;
    public PopupDialog dialog;

    /**
     * Zero-based; setSelectedIndex raises negatives to 0 but leaves values past the end, which
     * refreshTitle and getSelectedOption then treat as no selection.
     */
    public int selectedIndex;
    /**
     * Holds the last setText value; refreshTitle overwrites the label but not this field.
     */
    public String text;
    public String placeholder;

    public TKSelect(Context context) {
        this(context, null);
    }

    public TKSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TKImageView arrowView = new TKImageView(getContext());
        addView(titleLabel);
        addView(arrowView);
        // A touch released inside the control fires SelectShowHandler, which is given this select
        // to act on.
        addActionHandler(this, new SelectShowHandler(this), ControlEvent.TouchUpInside);

        arrowView.setImage(R.drawable.ic_arrow_down_up_symbolic);

        // title label and arrow layout
        boundsHelper.clone(this);
        {
            titleLabel.setFont(DpValue.ofPx(16.0F));
            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            applyThemeStyleToView(titleLabel, "components.core.select.titleLabel");

            // The label runs from the control's left edge to 10 units before the arrow, with
            // end-aligned text, so a short title sits next to the arrow.
            boundsHelper.alignLeft(titleLabel.getId(), this.getId(), 0);
            boundsHelper.toLeftOf(titleLabel.getId(), arrowView.getId(), 10, false);
            boundsHelper.centerVertically(titleLabel.getId(), 0);

            // The arrow is a fixed 22 by 22 square pinned to the right edge and centred
            // vertically.
            boundsHelper.setWidth(arrowView.getId(), 22, false);
            boundsHelper.setHeight(arrowView.getId(), 22, false);
            boundsHelper.alignRight(arrowView.getId(), this.getId(), 0);
            boundsHelper.centerVertically(arrowView.getId(), 0);
        }
        // Constraints take effect only here; both children were added above, so their ids resolve.
        boundsHelper.applyTo(this);

        // popup dialog view
        TKView rootView = new TKView(getContext());
        {
            {
                // sheetView is kept in a field because dismissWithAnimation slides it and
                // setFooterView lays it out again.
                sheetView = new TKView(getContext());
                TKView contentView = new TKView(getContext());
                TKButton cancelButton = new TKButton(getContext());
                TKButton confirmButton = new TKButton(getContext());
                TKView separatorView = new TKView(getContext());
                pickerView = new TKPickerView(getContext());

                contentView.addView(cancelButton);
                contentView.addView(confirmButton);
                contentView.addView(separatorView);

                sheetView.addView(contentView);
                sheetView.addView(pickerView);

                {
                    // Each container goes through clone, edits, applyTo in that order; its
                    // children must already be added so the constraints can refer to their ids.
                    boundsHelper.clone(contentView);

                    cancelButton.setFont(DpValue.ofPx(17.0F));
                    ResultLayoutHelper.setTitleForState(ControlState.Normal, cancelButton.titles, "取消", cancelButton);
                    cancelButton.setTitleColorForState(Color.BLACK, ControlState.Normal);
                    // The cancel and confirm handlers each receive this select, so they can reach
                    // its picker and dialog.
                    cancelButton.addActionHandler(this, new SelectCancelHandler(this), ControlEvent.TouchUpInside);
                    applyThemeStyleToView(cancelButton, "components.core.select.cancelButton");
                    boundsHelper.alignLeft(cancelButton.getId(), contentView.getId(), 20);
                    boundsHelper.centerVertically(cancelButton.getId(), 0);

                    confirmButton.setFont(DpValue.ofPx(17.0F));
                    ResultLayoutHelper.setTitleForState(ControlState.Normal, confirmButton.titles, "确定", confirmButton);
                    confirmButton.setTitleColorForState(Color.BLACK, ControlState.Normal);
                    confirmButton.addActionHandler(this, new SelectConfirmHandler(this), ControlEvent.TouchUpInside);
                    applyThemeStyleToView(confirmButton, "components.core.select.confirmButton");
                    boundsHelper.alignRight(confirmButton.getId(), contentView.getId(), 20);
                    boundsHelper.centerVertically(confirmButton.getId(), 0);

                    applyThemeStyleToView(separatorView, "components.core.select.separatorView");
                    boundsHelper.alignLeft(separatorView.getId(), contentView.getId(), 0);
                    boundsHelper.alignRight(separatorView.getId(), contentView.getId(), 0);
                    boundsHelper.alignBottom(separatorView.getId(), contentView.getId(), 0, false);
                    boundsHelper.setWidth(separatorView.getId(), 0, false);
                    // The separator is a 1-unit line across the bottom of the 49-unit button bar.
                    boundsHelper.setHeight(separatorView.getId(), 1, true);
                }
                boundsHelper.applyTo(contentView);

                {
                    boundsHelper.clone(sheetView);

                    boundsHelper.alignLeft(contentView.getId(), sheetView.getId(), 0);
                    boundsHelper.alignRight(contentView.getId(), sheetView.getId(), 0);
                    // The button bar is placed above the picker instead of pinned to the top, so
                    // the sheet's height is picker plus bar plus any footer.
                    boundsHelper.above(contentView.getId(), pickerView.getId(), 0, false);
                    boundsHelper.setWidth(contentView.getId(), 0, false);
                    boundsHelper.setHeight(contentView.getId(), 49, false);

                    // Set before setOptions at the end of the constructor, because setOptions
                    // rebuilds wheels only when the picker has a data source.
                    pickerView.setDelegate(this);
                    pickerView.setDataSource(this);
                    pickerView.setTextColor(Color.parseColor("#999999"));
                    applyThemeStyleToView(pickerView, "components.core.select.pickerView");
                    boundsHelper.setWidth(pickerView.getId(), 0, false);
                    boundsHelper.alignLeft(pickerView.getId(), sheetView.getId(), 0);
                    boundsHelper.alignRight(pickerView.getId(), sheetView.getId(), 0);
                    boundsHelper.alignBottom(pickerView.getId(), sheetView.getId(), 0, false);
                }
                boundsHelper.applyTo(sheetView);
            }

            rootView.addView(sheetView);

            {
                boundsHelper.clone(rootView);

                applyThemeStyleToView(sheetView, "components.core.select.sheetView");
                boundsHelper.setWidth(sheetView.getId(), 0, false);
                boundsHelper.alignLeft(sheetView.getId(), rootView.getId(), 0);
                boundsHelper.alignRight(sheetView.getId(), rootView.getId(), 0);
                // The sheet hugs the bottom of a full-screen root, leaving the area above it for
                // the dim background.
                boundsHelper.alignBottom(sheetView.getId(), rootView.getId(), 0, false);
            }
            boundsHelper.applyTo(rootView);
        }

        // The dialog fills the screen; its content view is the root whose background
        // dismissWithAnimation fades.
        dialog = new PopupDialog(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Builds the first wheel and leaves options non-null from construction on.
        setOptions(Collections.<Pair<Integer, String>>emptyList());
    }

    /**
     * 执行隐藏popup动画
     */
    public void dismissWithAnimation(){
        // The dim fades from the toast background grey to transparent while the sheet slides down
        // by its own height, both over 200 ms.
        ObjectAnimator dimShowAnimator = ObjectAnimator.ofObject(dialog.getContentView(), "backgroundColor",
                new ArgbEvaluator(), ToastUtils.getColor(R.color.color_gray_toast_background), Color.TRANSPARENT);
        ObjectAnimator panelShowAnimator = ObjectAnimator.ofFloat(sheetView, "translationY",
                ToastUtils.getViewHeight(sheetView));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(dimShowAnimator, panelShowAnimator);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dialog closes only after the motion ends, so the sheet stays visible while
                // it slides out; Android also calls onAnimationEnd after a cancel, so a cancelled
                // run still closes it.
                dialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    public void refreshTitle() {
        // With 3 options, indices 0 to 2 pass; 3 or -1 leave the label as it was, as does an empty
        // list, where size - 1 is -1.
        if(this.options != null && this.selectedIndex >= 0 && this.selectedIndex <= this.options.size() - 1) {
            if(this.delegate != null) {
                this.titleLabel.setText(this.delegate.titleForOption(this, this.options.get(this.selectedIndex)));
            } else {
                this.titleLabel.setText(this.options.get(this.selectedIndex).second);
            }
        }
    }

    // region getter setter
    public Delegate getDelegate() {
        return delegate;
    }

    public TKView getFooterView() {
        return footerView;
    }

    public List<Pair<Integer, String>> getOptions() {
        return options;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * Return the zero-based index of the selected item
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * return the selected option
     * @return the option at the selected index, or null if there is none
     */
    public Pair<Integer, String> getSelectedOption() {
        // Same range check as refreshTitle, so an out-of-range or negative index yields null
        // instead of throwing.
        if(this.options != null && this.selectedIndex >= 0 && this.selectedIndex <= this.options.size() - 1) {
            return this.options.get(this.selectedIndex);
        }

        return null;
    }

    public String getText() {
        return text;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Set footer view
     * @param child an instance of view
     */
    public void setFooterView(TKView child) {
        // A view can have only one parent, so the child is first removed from its old one before
        // being added to the sheet.
        if(child != null) {
            // detach super view
            if(child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }

            // add child to sheet view
            sheetView.addView(child);

            boundsHelper.clone(sheetView);
            // The picker moves up to sit above the footer, which spans the sheet's width at its
            // bottom.
            boundsHelper.above(pickerView.getId(), child.getId(), 0, false);
            boundsHelper.setWidth(child.getId(), 0, false);
            boundsHelper.alignLeft(child.getId(), 0, 0);
            boundsHelper.alignRight(child.getId(), 0, 0);
            boundsHelper.alignBottom(child.getId(), 0, 0, false);

            boundsHelper.applyTo(sheetView);
        } else if(this.footerView != null) {
            sheetView.removeView(this.footerView);

            boundsHelper.clone(sheetView);
            boundsHelper.alignBottom(pickerView.getId(), 0, 0, false);

            boundsHelper.applyTo(sheetView);
        }

        this.footerView = child;
    }

    public void setOptions(List<Pair<Integer, String>> options) {
        this.options = options;

        // rebuild one wheel per picker component
        if(pickerView.dataSource != null) {
            pickerView.wheelViews.clear();
            pickerView.removeAllViews();
            pickerView.boundsHelper.clone(pickerView);
            Objects.requireNonNull(pickerView.dataSource);
            // The count is fixed at one, so the loop runs once and the single wheel gets the full
            // screen width, for example 1080 / 1 = 1080.
            pickerView.componentCount = 1;
            View previousView = null;
            int wheelWidth = ToastUtils.getScreenWidth() / pickerView.componentCount;
            int component = 0;
            while(component < pickerView.componentCount) {
                // The adapter and the selection listener are both tied to the component index, so
                // picker callbacks know which wheel moved.
                TKPickerView.WheelAdapter adapter = pickerView.new WheelAdapter(component);
                WheelView wheelView = new WheelView(pickerView.getContext());
                wheelView.setCurrentItem(0);
                wheelView.setId(ViewGroup.generateViewId());
                wheelView.setAdapter(adapter);
                wheelView.setCyclic(false);
                wheelView.setLineSpacingMultiplier(2.4F);
                wheelView.setTextColorCenter(pickerView.selectedTextColor);
                wheelView.setTextColorOut(pickerView.textColor);
                wheelView.setItemsVisibleCount(pickerView.visibleRows);
                wheelView.setOnItemSelectedListener(new PickerSelectionListener(pickerView, component));
                pickerView.wheelViews.add(wheelView);
                pickerView.addView(wheelView);
                pickerView.boundsHelper.setWidth(wheelView.getId(), wheelWidth, true);
                pickerView.boundsHelper.alignBottom(wheelView.getId(), 0, 0, false);
                if(component == 0) {
                    pickerView.boundsHelper.alignLeft(wheelView.getId(), 0, 0);
                } else {
                    pickerView.boundsHelper.toRightOf(wheelView.getId(), previousView.getId(), 0);
                }
                component++;
                previousView = wheelView;
            }
            pickerView.boundsHelper.applyTo(pickerView);
        }

        // A zero or negative index resets the picker to its first row without notifying the
        // delegate; a positive index is kept and selectItem is not called.
        if(this.selectedIndex <= 0) {
            pickerView.selectItem(0, 0);
        }

        this.refreshTitle();
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setSelectedIndex(int selectedIndex) {
        // For example, -2 becomes 0, but 7 stays 7 even with 3 options, so the label keeps its old
        // text.
        this.selectedIndex = Math.max(selectedIndex, 0);
        // The picker moves and the title updates before the delegate is called, so the delegate
        // sees the new index and label.
        pickerView.selectItem(this.selectedIndex, 0);
        this.refreshTitle();
        if(this.delegate != null) {
            this.delegate.onSelectionChanged(TKSelect.this);
        }
    }

    public void setText(String text) {
        this.text = text;
        // Writes the label directly; the next refreshTitle replaces it with the selected option's
        // title.
        this.titleLabel.setText(text);
    }
    // endregion
}
