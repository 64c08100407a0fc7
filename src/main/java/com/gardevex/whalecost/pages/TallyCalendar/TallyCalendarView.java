/*
 * Shows a calendar of the current tally's records, with a list and a summary strip for the chosen
 * day below it. setupLayout builds every view, including the title control that opens a
 * bottom-sheet date picker. It then loads tallyList from TallyManager, marks days that have
 * records, and selects a day. Selecting a day (onCalendarSelect) sets selectedDate and refills
 * selectedTallies, which the table data-source methods read. loadDayTallies posts
 * TallyTableReloadEvent, and this activity answers that event by rebuilding the summary. EventBus
 * registration happens at the end of setupLayout and is undone in onDestroy.
 */
package com.gardevex.whalecost.pages.TallyCalendar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.core.AppRuntime;
import app.idea.holder.TallyChangedEvent;
import app.idea.holder.TallyTableReloadEvent;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.tally.calendar.actions.DateSelectListener;
import app.tally.calendar.actions.OpenRecordListener;
import app.tally.calendar.actions.RefreshListener;
import app.tally.calendar.actions.ShowPopupListener;
import app.tally.cell.TallyCategoryCell;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;

import app.util.display.density.DensityUtil;
import app.util.ToastUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.gardevex.whalecost.pages.TallyCalendar.components.TallyCalendarMonthView;
import com.gardevex.whalecost.pages.TallyCalendar.components.TallyCalendarWeekView;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;
import com.gardevex.whalecost.pages.TallyList.components.TallyListMonthlyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own table data source and delegate, so every row count, cell and tap is
 * resolved against selectedTallies.
 */
public class TallyCalendarView extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TallyListMonthlyView.MonthlyViewDelegate, CalendarView.OnCalendarSelectListener {

    /**
     * Zero value passed as a margin, width or target argument in several constraintSet calls for
     * the popup's action bar.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Every record of the current tally, read from TallyManager in setupLayout and again on each
     * TallyChangedEvent; record dates are read as strings starting with yyyyMMdd.
     */
    public List<TallyModel> tallyList;
    /**
     * Starts as the caller's extra, then is overwritten by each onCalendarSelect; didTallyChanged
     * reloads the list for this day.
     */
    public Date selectedDate;
    /**
     * Records of the selected day; it is cleared and refilled in place, never replaced, once
     * setupLayout creates it.
     */
    public List<TallyModel> selectedTallies;
    public SimpleDateFormat dateKeyFormat;

    public CalendarView calendarView;
    public TKLabel dateLabel;
    public TKView summaryView;
    public TKTableView tableView;
    public TKDatePicker datePicker;
    public TKView dividingLineView;
    /**
     * Holds popupContainer, which holds sheetView (action bar over datePicker); dismissPopup
     * animates sheetView out before closing this dialog.
     */
    public PopupDialog popupDialog;
    public TKView popupContainer;
    public TKView sheetView;

    /**
     * Each row uses the same cell class, matching cellType, which always returns 1.
     */
    @Override
    public @NonNull
    TableCellViewHolder createCell(TKTableView tableView, int cellIdentifier) {
        return new TallyCategoryCell(this);
    }

    /**
     * index.length is used as the row position in selectedTallies, and that record is handed to
     * the detail page under the "tallyModel" key.
     */
    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange index) {
        Bundle args = new Bundle();
        args.putSerializable("tallyModel", selectedTallies.get(index.length));
        AppRuntime.activity.launchActivityForResult(TallyDetailPage.class, args);
    }

    /**
     * Step order matters: the fields read by onCalendarSelect and loadDayTallies must be assigned
     * before the calendar can call back.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void setupLayout() {
        super.setupLayout();

        // selectedDate is only set when the launching intent carries extras.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            selectedDate = (Date) args.getSerializable("selectedDate");
        }
        tallyList = TallyManager.sharedManager().getCurrentTally().getTallyList();

        // Keeps the incoming date for the final scroll, because onCalendarSelect may reassign
        // selectedDate while the calendar is being set up.
        Date beginDate = selectedDate;

        TKControl dateControl = new TKControl(this);
        TKImageView arrowView = new TKImageView(this);
        dateLabel = new TKLabel(this);
        dateControl.addActionHandler(this, new ShowPopupListener(this), ControlEvent.TouchUpInside);
        dateControl.addView(dateLabel);
        dateControl.addView(arrowView);
        // One constraintSet is shared by all containers: each clone must be followed by its own
        // applyTo before the next clone, or constraints meant for one view group would be applied
        // to another.
        constraintSet.clone(dateControl);
        dateLabel.setText(FormatUtils.formatDate(selectedDate, "yyyy年MM月"));
        dateLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        dateLabel.setFont(DpValue.ofPx(18f));
        applyThemeStyleToView(this.dateLabel, "pages.tallyCalendar.dateLabel");
        constraintSet.alignLeft(dateLabel.getId(), dateControl.getId(), 0);
        constraintSet.centerVertically(dateLabel.getId(), dateControl.getId());
        constraintSet.setWidth(dateLabel.getId(), 110, false);
        arrowView.setImage(R.drawable.icon_01);
        constraintSet.setWidth(arrowView.getId(), 24, false);
        constraintSet.setHeight(arrowView.getId(), 24, false);
        constraintSet.centerVertically(arrowView.getId(), dateControl.getId());
        constraintSet.toRightOf(arrowView.getId(), dateLabel.getId(), 10);
        constraintSet.applyTo(dateControl);

        TKBarButtonItem barTitleItem = new TKBarButtonItem(this);
        barTitleItem.addView(dateControl);
        constraintSet.clone(barTitleItem);
        constraintSet.centerVertically(dateControl.getId(), barTitleItem.getId());
        constraintSet.setHeight(dateControl.getId(), 26, false);
        constraintSet.setWidth(dateControl.getId(), 144, false);
        constraintSet.applyTo(barTitleItem);
        // The left offset centres the 144-wide title: half the screen width in dp minus 72 (half
        // of 144); on a 360dp screen that is 180 - 72 = 108.
        navigationBar.addLeftBarButtonItemWithOptions(barTitleItem, DensityUtil.px2dp(ToastUtils.getScreenWidth()) / 2 - 72, new DpPoint(144f, 26f));

        applyThemeStyleToView(this.focusSink, "pages.tallyCalendar.view");
        setContentView(R.layout.tally_calendar);
        calendarView = findViewById(R.id.calendarView);
        CalendarLayout calendarLayout = findViewById(R.id.calendarLayout);
        TKView contentWrapperView = findViewById(R.id.contentWrapperView);
        this.dividingLineView = new TKView(this);
        this.summaryView = new TKView(this);
        this.tableView = new TKTableView(this);
        // Must exist before the calendar setup below, because onCalendarSelect can fire there and
        // fill this list.
        this.selectedTallies = new ArrayList<>();
        // Shared by onCalendarSelect to turn the calendar's key string back into a Date.
        this.dateKeyFormat = new SimpleDateFormat("yyyyMMdd");
        TKButton addButton = new TKButton(this);

        // 配置日历组件
        calendarView.setMonthView(TallyCalendarMonthView.class);
        calendarView.setWeekView(TallyCalendarWeekView.class);
        calendarView.setOnCalendarSelectListener(this);

        int textColor = ThemeManager.sharedManager().getColor("pages.tallyCalendar.text");
        int subtextColor = Color.parseColor("#777991");
        int calendarWeekColor = ThemeManager.sharedManager().getColor("pages.tallyCalendar.calendarWeek");
        // Normal and current-month text share textColor, while subtextColor marks other-month
        // days.
        calendarView.setTextColor(textColor, textColor, subtextColor, 0, 0);
        int blueColor = Color.parseColor("#4080f2");
        int whiteColor = Color.parseColor("#ffffff");
        calendarView.setSelectedColor(blueColor, whiteColor, 0);
        calendarView.setSchemeColor(0, textColor, 0);
        calendarView.setWeeColor(calendarWeekColor, subtextColor);
        // update() makes the colour changes above take effect before the range is set.
        calendarView.update();

        // 日期范围：1900-01-01 至 2100-12-31
        // onCalendarSelect can run inside setRange, so dateLabel, dateKeyFormat, tableView and
        // selectedTallies must already be assigned above.
        calendarView.setRange(1900, 1, 1, 2100, 12, 31);

        // 配置内容组件
        contentWrapperView.addView(dividingLineView);
        contentWrapperView.addView(summaryView);
        contentWrapperView.addView(tableView);

        constraintSet.clone(contentWrapperView);

        applyThemeStyleToView(this.dividingLineView, "pages.tallyCalendar.dividingLineView");
        constraintSet.setWidth(dividingLineView.getId(), 0, false);
        constraintSet.setHeight(dividingLineView.getId(), 1, false);
        constraintSet.alignTop(dividingLineView.getId(), 0, 0, false);
        constraintSet.alignLeft(dividingLineView.getId(), 0, 0);
        constraintSet.alignRight(dividingLineView.getId(), 0, 0);

        applyThemeStyleToView(this.summaryView, "pages.tallyCalendar.view");
        constraintSet.setWidth(summaryView.getId(), 0, false);
        constraintSet.setHeight(summaryView.getId(), 30, false);
        constraintSet.below(summaryView.getId(), dividingLineView.getId(), 0);
        constraintSet.alignLeft(summaryView.getId(), 0, 0);
        constraintSet.alignRight(summaryView.getId(), 0, 0);

        this.tableView.setDelegate(this);
        this.tableView.setDataSource(this);
        this.tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        this.tableView.setEmptyDataImage(R.drawable.home_empty);
        this.tableView.setEmptyDataTitle("暂无数据");
        this.tableView.setEmptyDataTitleColor(Color.parseColor("#777991"));
        this.tableView.setNeedEmptyData(true);

        applyThemeStyleToView(this.tableView, "pages.tallyCalendar.view");
        constraintSet.setWidth(tableView.getId(), 0, false);
        constraintSet.setHeight(tableView.getId(), 0, false);
        constraintSet.below(tableView.getId(), summaryView.getId(), 0);
        constraintSet.alignLeft(tableView.getId(), 0, 0);
        constraintSet.alignRight(tableView.getId(), 0, 0);
        constraintSet.alignBottom(tableView.getId(), 0, 0, false);
        constraintSet.applyTo(contentWrapperView);

        focusSink.addView(addButton);
        constraintSet.clone(focusSink);
        addButton.setImageForState(R.drawable.add_tally_icon, ControlState.Normal);
        addButton.getLayer().setCornerRadius(28f);
        addButton.addActionHandler(this, new OpenRecordListener(this), ControlEvent.TouchUpInside);
        constraintSet.setWidth(addButton.getId(), 56, false);
        constraintSet.setHeight(addButton.getId(), 56, false);
        constraintSet.alignRight(addButton.getId(), 0, 21);
        constraintSet.alignBottom(addButton.getId(), 0, 20, false);
        constraintSet.applyTo(focusSink);

        popupContainer = new TKView(this);
        sheetView = new TKView(this);
        TKView actionBar = new TKView(this);
        TKButton cancelButton = new TKButton(this);
        TKButton confirmButton = new TKButton(this);
        ViewGroup separatorView = new TKView(this);
        datePicker = new TKDatePicker(this);

        actionBar.addView(cancelButton);
        actionBar.addView(confirmButton);
        actionBar.addView(separatorView);
        sheetView.addView(actionBar);
        sheetView.addView(datePicker);

        constraintSet.clone(actionBar);
        cancelButton.setFont(DpValue.ofPx(17f));
        cancelButton.titles.put(ControlState.Normal.getValue(), "取消");
        cancelButton.updateLayout();
        cancelButton.addActionHandler(this, new RefreshListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(cancelButton, "components.core.dateSelect.cancelButton");
        constraintSet.alignLeft(cancelButton.getId(), actionBar.getId(), 20);
        constraintSet.centerVertically(cancelButton.getId(), DEFAULT_VALUE);

        confirmButton.setFont(DpValue.ofPx(17f));
        confirmButton.titles.put(ControlState.Normal.getValue(), "确定");
        confirmButton.updateLayout();
        confirmButton.addActionHandler(this, new DateSelectListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(confirmButton, "components.core.dateSelect.confirmButton");
        constraintSet.alignRight(confirmButton.getId(), actionBar.getId(), 20);
        constraintSet.centerVertically(confirmButton.getId(), DEFAULT_VALUE);

        applyThemeStyleToView(separatorView, "components.core.dateSelect.separatorView");
        constraintSet.alignLeft(separatorView.getId(), actionBar.getId(), DEFAULT_VALUE);
        constraintSet.alignRight(separatorView.getId(), actionBar.getId(), DEFAULT_VALUE);
        constraintSet.alignBottom(separatorView.getId(), actionBar.getId(), DEFAULT_VALUE, false);
        constraintSet.setWidth(separatorView.getId(), DEFAULT_VALUE, false);
        constraintSet.setHeight(separatorView.getId(), 1, true);
        constraintSet.applyTo(actionBar);

        constraintSet.clone(sheetView);
        constraintSet.alignLeft(actionBar.getId(), sheetView.getId(), DEFAULT_VALUE);
        constraintSet.alignRight(actionBar.getId(), sheetView.getId(), DEFAULT_VALUE);
        constraintSet.above(actionBar.getId(), datePicker.getId(), 0, false);
        constraintSet.setWidth(actionBar.getId(), 0, false);
        constraintSet.setHeight(actionBar.getId(), 49, false);

        datePicker.setMode(TKDatePicker.DatePickerMode.Date);
        datePicker.setTextColor(Color.parseColor("#999999"));
        int horizontalPadding = DensityUtil.dp2px(40f);
        int verticalPadding = DensityUtil.dp2px(20f);
        datePicker.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        applyThemeStyleToView(this.datePicker, "components.core.dateSelect.datePicker");
        constraintSet.setWidth(datePicker.getId(), 0, false);
        constraintSet.alignLeft(datePicker.getId(), sheetView.getId(), 0);
        constraintSet.alignRight(datePicker.getId(), sheetView.getId(), 0);
        constraintSet.alignBottom(datePicker.getId(), sheetView.getId(), 0, false);
        constraintSet.applyTo(sheetView);

        popupContainer.addView(sheetView);

        constraintSet.clone(popupContainer);
        applyThemeStyleToView(this.sheetView, "components.core.dateSelect.sheetView");
        constraintSet.setWidth(sheetView.getId(), 0, false);
        constraintSet.alignLeft(sheetView.getId(), popupContainer.getId(), 0);
        constraintSet.alignRight(sheetView.getId(), popupContainer.getId(), 0);
        constraintSet.alignBottom(sheetView.getId(), popupContainer.getId(), 0, false);
        constraintSet.applyTo(popupContainer);

        popupDialog = new PopupDialog(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shows the month of the incoming date, scrolled to its first day.
        calendarView.scrollToCalendar(getYear(beginDate), getMonth(beginDate), 1);
        // Formatting as yyyyMM and appending "01" gives the first day of that month; if parsing
        // fails, beginDate keeps the full incoming date.
        SimpleDateFormat selectFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            beginDate = selectFormat.parse(FormatUtils.formatDate(beginDate, "yyyyMM") + "01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The list is first loaded for beginDate. onCalendarSelect then reloads it for the calendar's
        // selected day, so the table ends showing that day.
        loadDayTallies(beginDate);
        // updateSchemes only needs tallyList, so the day markers appear even before a day is
        // selected.
        updateSchemes();
        // updateSummary is called directly, before and after the selection, because the
        // TallyTableReloadEvent posted by loadDayTallies cannot reach this activity until it
        // registers below.
        updateSummary();
        onCalendarSelect(this.calendarView.getSelectedCalendar(), true);
        updateSummary();

        // The check avoids a second registration, for which EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread. It reloads records, redraws the day markers and refills the current
     * day; the summary then follows through the TallyTableReloadEvent that loadDayTallies posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent notificationRequest) {
        tallyList = TallyManager.sharedManager().getCurrentTally().getTallyList();
        updateSchemes();
        loadDayTallies(selectedDate);
    }

    /**
     * Each table reload posted by loadDayTallies ends here, so the summary always reflects the
     * latest selectedTallies once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyTableViewReload(TallyTableReloadEvent notificationRequest) {
        updateSummary();
    }

    /**
     * Fades the dialog background from popupBackgroundColor to 0 (fully transparent) and slides
     * sheetView down by its own height, both over 200 ms.
     */
    public void dismissPopup() {
        ObjectAnimator backgroundAnimation = ObjectAnimator.ofObject(popupDialog.getContentView(), "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.popupBackgroundColor), 0);
        ObjectAnimator sheetAnimation = ObjectAnimator.ofFloat(sheetView, "translationY", ToastUtils.getViewHeight(sheetView));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundAnimation, sheetAnimation);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                popupDialog.dismiss();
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

    /**
     * calendar.toString() yields the yyyyMMdd key that dateKeyFormat parses; if parsing fails,
     * selectedDate keeps its previous day, but the label and list are still refreshed with it.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String dateKey = calendar.toString();
        try {
            selectedDate = dateKeyFormat.parse(dateKey);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The title shows only year and month, so choosing another day in the same month leaves
        // the label text unchanged.
        dateLabel.setText(FormatUtils.formatDate(selectedDate, "yyyy年MM月"));
        loadDayTallies(selectedDate);
    }

    /**
     * Rebuilds the summary strip from scratch on each call, removing old labels first, so repeated
     * calls do not stack views.
     */
    public final void updateSummary() {
        BigDecimal totalIncome = new BigDecimal("0");
        BigDecimal totalExpense = new BigDecimal("0");
        // Records with isInout true count as income and the rest as expense; the balance is income
        // minus expense. For example, income 100 with expenses 30 and 20.5 shows a daily balance
        // of 49.5. An empty day shows zero for all three.
        if (selectedTallies != null) {
            for (TallyModel tally : selectedTallies) {
                if (tally.isInout()) {
                    totalIncome = totalIncome.add(new BigDecimal(tally.getVolume()));
                } else {
                    totalExpense = totalExpense.add(new BigDecimal(tally.getVolume()));
                }
            }
        }
        BigDecimal totalSummary = totalIncome.subtract(totalExpense);
        summaryView.removeAllViews();
        TKView summaryStackView = new TKView(this);
        TKLabel balanceLabel = new TKLabel(this);
        TKLabel incomeLabel = new TKLabel(this);
        TKLabel expenseLabel = new TKLabel(this);
        summaryView.addView(summaryStackView);
        summaryStackView.addView(balanceLabel);
        summaryStackView.addView(incomeLabel);
        summaryStackView.addView(expenseLabel);
        // The stack view fills summaryView's 30-unit height; the labels are then placed inside it
        // with a second clone/apply pair.
        constraintSet.clone(summaryView);
        constraintSet.setWidth(summaryStackView.getId(), 0, false);
        constraintSet.setHeight(summaryStackView.getId(), 30, false);
        constraintSet.alignLeft(summaryStackView.getId(), summaryView.getId(), 0);
        constraintSet.alignRight(summaryStackView.getId(), summaryView.getId(), 0);
        constraintSet.alignTop(summaryStackView.getId(), summaryView.getId(), 0, false);
        constraintSet.alignBottom(summaryStackView.getId(), summaryView.getId(), 0, false);
        constraintSet.applyTo(summaryView);

        expenseLabel.setTextColor(Color.parseColor("#777991"));
        expenseLabel.setFont(DpValue.ofPx(12f));
        expenseLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        expenseLabel.setNumberOfLines(1);
        expenseLabel.setEllipsize(TextUtils.TruncateAt.END);
        expenseLabel.setText(String.format("支出：%s", FormatUtils.formatTwoDecimalsTrimmed(totalExpense.toPlainString())));

        incomeLabel.setTextColor(Color.parseColor("#777991"));
        incomeLabel.setFont(DpValue.ofPx(12f));
        incomeLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        incomeLabel.setNumberOfLines(1);
        incomeLabel.setEllipsize(TextUtils.TruncateAt.END);
        incomeLabel.setText(String.format("收入：%s", FormatUtils.formatTwoDecimalsTrimmed(totalIncome.toPlainString())));

        balanceLabel.setTextColor(Color.parseColor("#777991"));
        balanceLabel.setFont(DpValue.ofPx(12f));
        balanceLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        balanceLabel.setNumberOfLines(1);
        balanceLabel.setEllipsize(TextUtils.TruncateAt.END);
        balanceLabel.setText(String.format("日结：%s", FormatUtils.formatTwoDecimalsTrimmed(totalSummary.toPlainString())));

        // Width for an over-long label: the screen width in dp minus 32 (two 16 side margins)
        // minus 20, split three ways with integer division. On a 360dp screen this is (360 - 52) /
        // 3 = 102.
        int tempWidth = (DensityUtil.px2dp(ToastUtils.getScreenWidth()) - 32 - 20) / 3;
        constraintSet.clone(summaryStackView);
        constraintSet.alignLeft(expenseLabel.getId(), summaryStackView.getId(), 16);
        constraintSet.alignBottom(expenseLabel.getId(), summaryStackView.getId(), 1, false);
        // Only text longer than 8 characters gets the capped width, so short amounts keep their
        // natural width, and long ones are cut with an ellipsis on one line.
        if (expenseLabel.getText().length() > 8) {
            constraintSet.setWidth(expenseLabel.getId(), tempWidth, false);
        }
        constraintSet.toRightOf(incomeLabel.getId(), expenseLabel.getId(), 16);
        constraintSet.alignBottom(incomeLabel.getId(), summaryStackView.getId(), 1, false);
        if (incomeLabel.getText().length() > 8) {
            constraintSet.setWidth(incomeLabel.getId(), tempWidth, false);
        }
        // Expense sits at the left, income follows it 16 units to the right, and the balance is
        // pinned to the right edge.
        constraintSet.alignRight(balanceLabel.getId(), summaryStackView.getId(), 16);
        constraintSet.alignBottom(balanceLabel.getId(), summaryStackView.getId(), 1, false);
        if (balanceLabel.getText().length() > 8) {
            constraintSet.setWidth(balanceLabel.getId(), tempWidth, false);
        }
        constraintSet.applyTo(summaryStackView);
    }

    /**
     * The list is cleared in place rather than replaced, because numberOfRows, configureCell and
     * didSelectRow read this same list. The loop adds without a null check, so selectedTallies
     * and tallyList must both be set first.
     */
    public final void loadDayTallies(Date date) {
        if (selectedTallies != null) {
            selectedTallies.clear();
        }
        // Matching is by prefix, so any record date that starts with the day's yyyyMMdd counts,
        // whatever follows it.
        String dateStr = FormatUtils.formatDate(date, "yyyyMMdd");
        for (TallyModel record : tallyList) {
            String tempDateStr = record.getDate();
            if (tempDateStr.startsWith(dateStr)) {
                selectedTallies.add(record);
            }
        }
        // The table reload reads the refilled list, and the posted event makes the registered
        // activity recompute the summary.
        tableView.reloadData();
        EventBus.getDefault().post(new TallyTableReloadEvent());
    }

    /**
     * Builds a map of days with records, so the calendar views can mark those days; a null
     * tallyList leaves the current markers untouched.
     */
    public final void updateSchemes() {
        if (tallyList == null) {
            return;
        }
        HashMap<String, Calendar> map = new HashMap<>();
        for (TallyModel record : tallyList) {
            String dataStr = record.getDate();
            // The year is read from characters 0–4, the month from 4–6, and the day from index 6
            // to the end of the string.
            int year = Integer.parseInt(dataStr.substring(0, 4));
            int month = Integer.parseInt(dataStr.substring(4, 6));
            int day = Integer.parseInt(dataStr.substring(6));
            Calendar keyCalendar = new Calendar();
            keyCalendar.setYear(year);
            keyCalendar.setMonth(month);
            keyCalendar.setDay(day);
            // The key comes from the calendar's own toString, so several records on the same day
            // collapse into one map entry.
            String dateKey = keyCalendar.toString();
            Calendar schemeCalendar = new Calendar();
            schemeCalendar.setYear(year);
            schemeCalendar.setMonth(month);
            schemeCalendar.setDay(day);
            map.put(dateKey, schemeCalendar);
        }
        calendarView.setSchemeDate(map);
    }

    /**
     * Gets the month number by formatting the date as "MM" and parsing it, so January gives 1.
     */
    public final int getMonth(Date date) {
        return Integer.parseInt(FormatUtils.formatDate(date, "MM"));
    }

    /**
     * Gets the four-digit year the same way, from the "yyyy" pattern.
     */
    public final int getYear(Date date) {
        return Integer.parseInt(FormatUtils.formatDate(date, "yyyy"));
    }

    /**
     * Unregistering here balances the registration at the end of setupLayout, so events stop
     * reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills one row from the selected day's record; the amount is prefixed "+" for income and "-"
     * for expense.
     */
    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder tableCell, IntRange index) {
        TallyCategoryCell cell = (TallyCategoryCell) tableCell;
        // Same lookup as didSelectRow: index.length picks the record from the current day list.
        TallyModel tally = selectedTallies.get(index.length);
        cell.categoryNameLabel.setText(tally.getCategoryName());
        cell.noteLabel.setText(tally.getRemark());
        cell.volumeLabel.setText(String.format("%s%s", tally.isInout() ? "+" : "-", FormatUtils.formatTwoDecimalsTrimmed(tally.getVolume())));
        cell.categoryIcon.setIcon(tally.getIcon());
    }

    /**
     * The row count follows selectedTallies, so the table shows its empty-data image when the
     * selected day has no records.
     */
    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return selectedTallies.size();
    }

    /**
     * Fixed row height for every record cell.
     */
    @Override
    public int heightForRow(TKTableView tableView, IntRange index) {
        return 55;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange index) {
        return 1;
    }

    /**
     * All of the day's records sit in a single section.
     */
    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

}
