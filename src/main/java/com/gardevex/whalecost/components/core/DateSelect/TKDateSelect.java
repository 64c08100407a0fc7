/*
 * Shows a date as an end-aligned label beside a down-arrow image, and builds a bottom-sheet popup
 * holding a date picker under a bar with cancel and confirm buttons. Taps on the control go to
 * DateSelectShowListener, taps on cancel go to DateSelectConfirmListener and taps on confirm go to
 * DateSelectUpdateListener, and each listener is handed this view. setSelectedDate keeps
 * selectedDate, the picker and the label in step, and the constructor calls it with the current
 * day once the picker and label exist. dismissAnimated fades the popup content's background and
 * slides the sheet down, and only then dismisses the popup.
 */
package com.gardevex.whalecost.components.core.DateSelect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import dateselect.listeners.DateSelectConfirmListener;
import dateselect.listeners.DateSelectShowListener;
import dateselect.listeners.DateSelectUpdateListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;
import app.common.FormatUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.Date;

public class TKDateSelect extends TKControl {
  //region Fields

  public TKLabel dateLabel;
  /**
   * Set and read through the accessors; the DateSelectDelegate interface below declares no
   * methods.
   */
  public DateSelectDelegate delegate;
  public TKDatePicker datePicker;
  /**
   * When set through setSelectedDate, this holds the value after FormatUtils.truncateToDay.
   */
  public Date selectedDate;
  /**
   * Popup whose content is overlayView; it is created last in the constructor, after the overlay's
   * layout is complete, and dismissAnimated closes it.
   */
  public PopupDialog popup;
  /**
   * Root of the popup content, holding sheetView pinned to its bottom edge.
   */
  public TKView overlayView;
  /**
   * Bottom sheet holding the confirm bar and date picker; dismissAnimated moves it down by its own
   * height.
   */
  public TKView sheetView;

  //endregion

  //region Methods

  public TKDateSelect(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    dateLabel = new TKLabel(getContext());
    TKImageView imageView = new TKImageView(getContext());

    addView(dateLabel);
    addView(imageView);


    addActionHandler(this, new DateSelectShowListener(this), ControlEvent.TouchUpInside);

    // Constraints for this view's children are edited between clone and applyTo; each container
    // below repeats that cycle separately, after its children have been added.
    LayoutConstraints.clone(this);
    // 箭头图片
    imageView.setImage(R.drawable.arrow_down_circle);
    // The arrow is a fixed 22 by 22 square on the right edge, and the label then stretches from
    // the left edge up to it.
    LayoutConstraints.setWidth(imageView.getId(), 22, false);
    LayoutConstraints.setHeight(imageView.getId(), 22, false);
    LayoutConstraints.alignRight(imageView.getId(), getId(), 0);
    LayoutConstraints.centerVertically(imageView.getId(), getId());

    //日期标签
    dateLabel.setFont(DpValue.ofPx(16.0F));
    // End alignment puts the date next to the arrow rather than at the left edge.
    dateLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
    applyThemeStyleToView(dateLabel, "components.core.dateSelect.titleLabel");

    LayoutConstraints.alignLeft(dateLabel.getId(), getId(), 0);
    LayoutConstraints.toLeftOf(dateLabel.getId(), imageView.getId(), 0, false);
    LayoutConstraints.centerVertically(dateLabel.getId(), getId());

    LayoutConstraints.applyTo(this);

    //弹窗布局

    overlayView = new TKView(getContext());
    sheetView = new TKView(getContext());
    TKView confirmBar = new TKView(getContext());
    TKButton cancelButton = new TKButton(getContext());
    TKButton confirmButton = new TKButton(getContext());
    TKView separatorView = new TKView(getContext());
    datePicker = new TKDatePicker(getContext());

    confirmBar.addView(cancelButton);
    confirmBar.addView(confirmButton);
    confirmBar.addView(separatorView);

    sheetView.addView(confirmBar);
    sheetView.addView(datePicker);

    LayoutConstraints.clone(confirmBar);
    cancelButton.setFont(DpValue.ofPx(17.0F));
    // Titles are keyed by control state; only the Normal title is set, and updateLayout is called
    // after the change.
    cancelButton.titles.put(ControlState.Normal.getValue(), "取消");
    cancelButton.updateLayout();
    cancelButton.addActionHandler(this, new DateSelectConfirmListener(this), ControlEvent.TouchUpInside);
    applyThemeStyleToView(cancelButton, "components.core.dateSelect.cancelButton");
    LayoutConstraints.alignLeft(cancelButton.getId(), confirmBar.getId(), 20);
    LayoutConstraints.centerVertically(cancelButton.getId(), 0);

    confirmButton.setFont(DpValue.ofPx(17.0F));
    confirmButton.titles.put(ControlState.Normal.getValue(), "确定");
    confirmButton.updateLayout();
    confirmButton.addActionHandler(this, new DateSelectUpdateListener(this), ControlEvent.TouchUpInside);
    applyThemeStyleToView(confirmButton, "components.core.dateSelect.confirmButton");
    LayoutConstraints.alignRight(confirmButton.getId(), confirmBar.getId(), 20);
    LayoutConstraints.centerVertically(confirmButton.getId(), 0);

    applyThemeStyleToView(separatorView, "components.core.dateSelect.separatorView");
    LayoutConstraints.alignLeft(separatorView.getId(), confirmBar.getId(), 0);
    LayoutConstraints.alignRight(separatorView.getId(), confirmBar.getId(), 0);
    // The separator is a 1-unit line along the bar's bottom edge, spanning its full width between
    // the buttons and the picker.
    LayoutConstraints.alignBottom(separatorView.getId(), confirmBar.getId(), 0, false);
    LayoutConstraints.setWidth(separatorView.getId(), 0, false);
    LayoutConstraints.setHeight(separatorView.getId(), 1, true);

    LayoutConstraints.applyTo(confirmBar);

    LayoutConstraints.clone(sheetView);
    LayoutConstraints.alignLeft(confirmBar.getId(), sheetView.getId(), 0);
    LayoutConstraints.alignRight(confirmBar.getId(), sheetView.getId(), 0);
    // The bar sits directly above the picker, which is pinned to the sheet's bottom, so the sheet
    // stacks a 49-high bar over the picker from the bottom up.
    LayoutConstraints.above(confirmBar.getId(), datePicker.getId(), 0, false);
    LayoutConstraints.setWidth(confirmBar.getId(), 0, false);
    LayoutConstraints.setHeight(confirmBar.getId(), 49, false);

    datePicker.setMode(TKDatePicker.DatePickerMode.Date);
    datePicker.setTextColor(Color.parseColor("#999999"));
    // Padding is 40 pt left and right and 20 pt top and bottom, each converted to pixels by
    // DensityUtil.
    int paddingHorizontal = DensityUtil.pixelFromPt(40.0F);
    int paddingVertical = DensityUtil.pixelFromPt(20.0F);
    datePicker.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

    applyThemeStyleToView(datePicker, "components.core.dateSelect.datePicker");
    LayoutConstraints.setWidth(datePicker.getId(), 0, false);
    LayoutConstraints.alignLeft(datePicker.getId(), sheetView.getId(), 0);
    LayoutConstraints.alignRight(datePicker.getId(), sheetView.getId(), 0);
    LayoutConstraints.alignBottom(datePicker.getId(), sheetView.getId(), 0, false);

    LayoutConstraints.applyTo(sheetView);

    // sheetView becomes a child of overlayView before overlayView's constraints are cloned, the
    // same order used for the other containers.
    overlayView.addView(sheetView);
    LayoutConstraints.clone(overlayView);
    applyThemeStyleToView(sheetView, "components.core.dateSelect.sheetView");
    LayoutConstraints.setWidth(sheetView.getId(), 0, false);
    LayoutConstraints.alignLeft(sheetView.getId(), overlayView.getId(), 0);
    LayoutConstraints.alignRight(sheetView.getId(), overlayView.getId(), 0);
    LayoutConstraints.alignBottom(sheetView.getId(), overlayView.getId(), 0, false);

    LayoutConstraints.applyTo(overlayView);
    // This must come after datePicker and dateLabel exist, because setSelectedDate writes to both;
    // the current time is cut to the start of its day there.
    Date today = new Date(System.currentTimeMillis());
    this.setSelectedDate(today);
    popup = new PopupDialog(overlayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public TKDateSelect(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TKDateSelect(Context context) {
    this(context, null);
  }

  public void dismissAnimated() {
    // Fades the popup content's background from the dark_50 colour to 0, which as ARGB is fully
    // transparent black.
    ObjectAnimator animator1 = ObjectAnimator.ofObject(popup.getContentView(), "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.dark_50), 0);

    // Sliding by the sheet's own height moves the bottom-anchored sheet just out of its resting
    // place.
    float translation = ToastUtils.getViewHeight(sheetView);
    ObjectAnimator animator2 = ObjectAnimator.ofFloat(sheetView, "translationY", translation);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animator1, animator2);
    // Both animations share the 200 ms duration and run together.
    animatorSet.setDuration(200);
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The popup is dismissed only at the end, so the fade and slide stay visible while they
        // run.
        popup.dismiss();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animatorSet.start();
  }

  public DateSelectDelegate getDelegate() {
    return delegate;
  }

  public void setDelegate(DateSelectDelegate delegate) {
    this.delegate = delegate;
  }

  public Date getSelectedDate() {
    return selectedDate;
  }

  /**
   * Truncates first, then pushes the day to the picker, then formats the picker's own date as
   * yyyy/MM/dd for the label, so the label shows what the picker holds.
   */
  public void setSelectedDate(Date selectedDate) {
    this.selectedDate = FormatUtils.truncateToDay(selectedDate);
    datePicker.setDate(this.selectedDate);
    dateLabel.setText(FormatUtils.formatDate(datePicker.getDate(), "yyyy/MM/dd"));
  }

  public interface DateSelectDelegate {

  }

  //endregion
}
