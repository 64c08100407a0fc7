/*
 * Builds a scrollable yearly summary of the current tally book: a year picker, an income/expense
 * switch with totals and counts, a monthly line chart and a per-category leaderboard. reloadData
 * walks every tally of the selected year. It fills the totals, twelve monthly points and
 * per-category stats, then calls updateViews to push whichever direction inOut selects into the
 * widgets. Picking a year reloads the data, while toggling the switch only redraws from the stored
 * results. The view stays subscribed to EventBus tally-change events while attached, and chart
 * callbacks build labels and open a monthly report page.
 */
package com.gardevex.whalecost.pages.TallyList.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.common.FormatUtils;
import app.core.AppRuntime;
import app.idea.holder.TallyChangedEvent;
import app.tally.list.AnnualCellClickListener;
import app.tally.list.AnnualTotalComparator;
import app.tally.list.AnnualTotalSorter;
import layout.constraint.ControlEvent;
import app.main.ui.components.core.style.Fonts;

import app.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.gardevex.whalecost.components.biz.Tally.TallyLeaderBoardCell;
import com.gardevex.whalecost.components.core.Charts.TKLineChart;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyAnnualReport.TallyAnnualReportPage;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as delegate for the year picker, the mode switch and the line chart, so every user
 * interaction arrives back in this class.
 */
public class TallyListAnnualView extends TKView implements
        TallyDateSelect.Delegate,
        TallyModeControlView.SelectionListener,
        TKLineChart.ChartDelegate {

    public TKView contentView;

    public TallyDateSelect dateSelect;
    public TallyModeControlView modeControlView;

    public TKLabel headerTitleLabel; // 图表头部 总标题
    public TKLineChart lineChart; // 趋势图
    public TKLabel leaderBoardTitleLabel; // 排行 总标题
    public TKView leaderBoardView; // 排行 容器

    /**
     * True shows income and false shows expense. It starts on expense and is read by updateViews,
     * the leaderboard titles and onIndexSelected.
     */
    public boolean inOut = false;

    /**
     * Keyed by the category id as a string, with entries for both income and expense categories in
     * one map. It is replaced on every reloadData.
     */
    public HashMap<String, TallyLeaderBoardCell.CellData> categoryStats;
    /**
     * Always twelve points after reloadData, where index 0 is the first month and index 11 the
     * twelfth.
     */
    public List<TKLineChart.DataPoint> monthlyIncome;
    public List<TKLineChart.DataPoint> monthlyExpense;
    /**
     * Category ids in leaderboard order: a TreeSet copy that is then sorted by the two comparator
     * classes.
     */
    public List<String> incomeCategoryIds;
    public List<String> expenseCategoryIds;
    /**
     * Sums for the selected year only. They are the divisors for the leaderboard percentages and
     * the monthly report percentage.
     */
    public BigDecimal totalIncome;
    public BigDecimal totalExpense;
    public int incomeCount;
    public int expenseCount;

    public TallyListAnnualView(Context context) {
        this(context, null);
    }

    public TallyListAnnualView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyListAnnualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each applyThemeStyleToView call takes a dotted key naming the theme entry used to style
        // that view.
        applyThemeStyleToView(this, "pages.tallyList.view");

        // 标签年度选择控件
        this.dateSelect = new TallyDateSelect(this.getContext());

        // 收支 Mode 切换控件
        this.modeControlView = new TallyModeControlView(this.getContext());

        // 图表卡片 容器
        TKView cardView = new TKView(this.getContext());
        // 图表卡片的真实阴影 View
        TKShadowView cardShadowView = new TKShadowView(this.getContext(), cardView);
        // 图表的背景横线
        List<TKView> backgroundLineViews = new ArrayList<>();
        // 图表头部 容器
        TKView chartHeaderView = new TKView(this.getContext());
        // 图表头部 总标题
        headerTitleLabel = new TKLabel(this.getContext());
        // 图表头部 底部分割线
        TKView chartHeaderSeparatorView = new TKView(this.getContext());
        // 折线图图表
        this.lineChart = new TKLineChart(this.getContext());
        // The estimated height of 160 matches the 160 set in the layout constraints below, and the
        // x-axis label height of 30 matches the spacing of the background lines.
        this.lineChart.setArrowVisible(true);
        this.lineChart.setEstimatedChartWidth(AppRuntime.getScreenWidth() - 68);
        this.lineChart.setEstimatedChartHeight(160);
        this.lineChart.setXAxisLabelHeight(30);
        this.lineChart.setDelegate(this);

        // 折线图 头部 容器
        chartHeaderView.addView(headerTitleLabel);
        chartHeaderView.addView(chartHeaderSeparatorView);
        // 图表容器加入图表头
        cardView.addView(chartHeaderView);

        // 图表背景横线
        for(int i=0; i<4; i++) {
            // The four lines are only created and added here; their constraints are set later,
            // after cardView is cloned, because they are positioned relative to lineChart.
            TKView backgroundLine = new TKView(this.getContext());
            cardView.addView(backgroundLine);
            backgroundLineViews.add(backgroundLine);
        }

        // 图表容器加入图表
        cardView.addView(this.lineChart);

        // 折线图 头部 不规则布局
        layoutConstraints.clone(chartHeaderView);
        // Each layout block follows one pattern: clone the container, set constraints on views
        // already added to it, then applyTo the same container.
        headerTitleLabel.setFont(Fonts.bold(15.0F));
        applyThemeStyleToView(headerTitleLabel, "pages.tallyList.components.annualView.headerView.titleLabel");
        layoutConstraints.setLeftToLeftOf(headerTitleLabel.getId(), 0, 12);
        layoutConstraints.centerVertically(headerTitleLabel.getId(), 0);
        applyThemeStyleToView(chartHeaderSeparatorView, "pages.tallyList.components.annualView.headerView.separatorView");
        layoutConstraints.setWidth(chartHeaderSeparatorView.getId(), 0, false);
        layoutConstraints.setHeight(chartHeaderSeparatorView.getId(), 1, true);
        layoutConstraints.setLeftToLeftOf(chartHeaderSeparatorView.getId(), chartHeaderView.getId(), 0);
        layoutConstraints.setRightToRightOf(chartHeaderSeparatorView.getId(), chartHeaderView.getId(), 0);
        layoutConstraints.setBottomToBottomOf(chartHeaderSeparatorView.getId(), chartHeaderView.getId(), 0, false);
        layoutConstraints.applyTo(chartHeaderView);

        // 折线图 不规则布局
        layoutConstraints.clone(cardView);
        chartHeaderView.setBackgroundColor(0);
        layoutConstraints.setWidth(chartHeaderView.getId(), 0, false);
        // The header is a fixed 47 high, and the chart is placed 20 below it.
        layoutConstraints.setHeight(chartHeaderView.getId(), 47, false);
        layoutConstraints.setTopToTopOf(chartHeaderView.getId(), 0, 0, false);
        layoutConstraints.setLeftToLeftOf(chartHeaderView.getId(), 0, 0);
        layoutConstraints.setRightToRightOf(chartHeaderView.getId(), 0, 0);

        // 下面四条 背景线
        for (int i=0; i<4; i++) {
            // The lines sit at 30, 60, 90 and 120 above the chart's bottom edge, so i = 3 gives 30
            // * 3 + 30 = 120.
            TKView backgroundLine = backgroundLineViews.get(i);
            applyThemeStyleToView(backgroundLine, "components.core.lineChart.backgroundLineView");
            layoutConstraints.setWidth(backgroundLine.getId(), 0, false);
            layoutConstraints.setHeight(backgroundLine.getId(), 1, false);
            layoutConstraints.setLeftToLeftOf(backgroundLine.getId(), lineChart.getId(), 0);
            layoutConstraints.setRightToRightOf(backgroundLine.getId(), lineChart.getId(), 0);
            layoutConstraints.setBottomToBottomOf(backgroundLine.getId(), lineChart.getId(), 30 * i + 30, false);
        }
        
        // 图表
        layoutConstraints.setWidth(lineChart.getId(), 0, false);
        // The height of 160 agrees with setEstimatedChartHeight above, so the chart's estimate and
        // its real size match.
        layoutConstraints.setHeight(lineChart.getId(), 160, false);
        layoutConstraints.setTopToBottomOf(lineChart.getId(), chartHeaderView.getId(), 20);
        layoutConstraints.setLeftToLeftOf(lineChart.getId(), 0, 16);
        layoutConstraints.setRightToRightOf(lineChart.getId(), 0, 16);

        layoutConstraints.applyTo(cardView);

        // 设置卡片
        applyThemeStyleToView(cardView, "pages.tallyList.components.annualView.sectionView");
        cardView.getLayer().setCornerRadius(6.0f);

        // The shadow view wraps cardView and is added to contentView in its place; its corner
        // radius of 6 matches the card's own layer radius.
        cardShadowView.setShadowColor(Color.parseColor("#212338"));
        cardShadowView.setShadowOpacity(0.4f);
        cardShadowView.setShadowRadius(6);
        cardShadowView.setCornerRadius(6);

        // 排行视图 容器
        TKView chartLeaderBoardView = new TKView(this.getContext());
        // 排行名称
        leaderBoardTitleLabel = new TKLabel(this.getContext());
        // 排行 容器
        leaderBoardView = new TKView(this.getContext());

        // 排行视图添加元素
        chartLeaderBoardView.addView(leaderBoardTitleLabel);
        chartLeaderBoardView.addView(leaderBoardView);

        // 排行 布局
        layoutConstraints.clone(chartLeaderBoardView);
        leaderBoardTitleLabel.setFont(Fonts.normal(15.0F));
        applyThemeStyleToView(leaderBoardTitleLabel, "pages.tallyList.components.annualView.leaderBoardTitleLabel");
        layoutConstraints.setTopToTopOf(leaderBoardTitleLabel.getId(), 0, 0, false);
        layoutConstraints.setLeftToLeftOf(leaderBoardTitleLabel.getId(), 0, 0);
        // The container has width 0 with left and right constraints, so it spans its parent;
        // pinning its bottom lets chartLeaderBoardView grow with the cells stacked inside it.
        layoutConstraints.setWidth(leaderBoardView.getId(), 0, false);
        layoutConstraints.setTopToBottomOf(leaderBoardView.getId(), leaderBoardTitleLabel.getId(), 10);
        layoutConstraints.setLeftToLeftOf(leaderBoardView.getId(), 0, 0);
        layoutConstraints.setRightToRightOf(leaderBoardView.getId(), 0, 0);
        layoutConstraints.setBottomToBottomOf(leaderBoardView.getId(), 0, 0, false);

        layoutConstraints.applyTo(chartLeaderBoardView);

        // 可滚动容器
        ScrollView contentScrollView = new TKScrollView(this.getContext());

        // 滚动内容容器
        this.contentView = new TKView(this.getContext());

        // The scroll view holds a single content view, and every section is added to that content
        // view rather than to the scroll view directly.
        contentScrollView.addView(this.contentView);

        this.addView(contentScrollView);

        this.contentView.addView(this.dateSelect);
        this.contentView.addView(this.modeControlView);
        this.contentView.addView(cardShadowView);
        this.contentView.addView(chartLeaderBoardView);

        layoutConstraints.clone(this.contentView);

        // Only a year is picked. reloadData and the chart callbacks read just the "yyyy" part of
        // the selected date.
        this.dateSelect.setMode(TallyDateSelect.Mode.OnlyYear);
        this.dateSelect.setDelegate(this);

        layoutConstraints.setLeftToLeftOf(this.dateSelect.getId(), 0, 16);
        layoutConstraints.setTopToTopOf(this.dateSelect.getId(), 0, 12, false);

        this.modeControlView.setDelegate(this);
        // The estimated width is the screen width in dp minus the 16 left and 12 right margins set
        // on the control below.
        this.modeControlView.setEstimatedWidth(SizeUtils.px2dp(ToastUtils.getScreenWidth()) - 16 - 12);
        this.modeControlView.setDisplayMode(TallyModeControlView.Alignment.Left);
        this.modeControlView.setSelectMode(TallyModeControlView.SelectMode.ForceSingle);
        layoutConstraints.setWidth(this.modeControlView.getId(), 0, false);
        layoutConstraints.setHeight(this.modeControlView.getId(), 55, false);
        layoutConstraints.setTopToBottomOf(this.modeControlView.getId(), this.dateSelect.getId(), 10);
        layoutConstraints.setLeftToLeftOf(this.modeControlView.getId(), 0, 16);
        layoutConstraints.setRightToRightOf(this.modeControlView.getId(), 0, 12);
        // These titles, counts and amounts are shown only until reloadData at the end of the
        // constructor, because updateViews overwrites them with real totals.
        this.modeControlView.leftCell.setTitle("总支出");
        this.modeControlView.leftCell.setTotal(1200);
        this.modeControlView.leftCell.setVolume("224354.78");
        this.modeControlView.rightCell.setTitle("总收入");
        this.modeControlView.rightCell.setTotal(120);
        this.modeControlView.rightCell.setVolume("67900.00");
        this.modeControlView.updateLayout();

        layoutConstraints.setWidth(cardShadowView.getId(), 0, false);
        layoutConstraints.setTopToBottomOf(cardShadowView.getId(), this.modeControlView.getId(), 24);
        layoutConstraints.setLeftToLeftOf(cardShadowView.getId(), 0, 12);
        layoutConstraints.setRightToRightOf(cardShadowView.getId(), 0, 12);

        layoutConstraints.setWidth(chartLeaderBoardView.getId(), 0, false);
        layoutConstraints.setTopToBottomOf(chartLeaderBoardView.getId(), cardShadowView.getId(), 20);
        layoutConstraints.setLeftToLeftOf(chartLeaderBoardView.getId(), 0, 12);
        layoutConstraints.setRightToRightOf(chartLeaderBoardView.getId(), 0, 12);
        // The bottom margin of 60 leaves empty space after the last leaderboard cell at the end of
        // the scroll.
        layoutConstraints.setBottomToBottomOf(chartLeaderBoardView.getId(), 0, 60, false);

        layoutConstraints.applyTo(this.contentView);

        layoutConstraints.clone(this);

        layoutConstraints.fillParent(contentScrollView.getId(), 0);

        // 自己
        layoutConstraints.applyTo(this);

        // This must run after dateSelect is configured and every view exists, since it reads the
        // selected date and updateViews writes into the labels, chart and switch.
        this.reloadData();

        // 开始监听事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This branch runs only after a detach has unregistered the view, and it reloads to catch
        // up on tally changes missed while detached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.reloadData();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because reloadData rebuilds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent event) {
        this.reloadData();
    }

    public final void reloadData() {
        // Every aggregate is reset first, so a reload never adds onto the previous year's sums.
        this.totalIncome = this.totalExpense = BigDecimal.ZERO;
        this.incomeCount = this.expenseCount = 0;

        this.categoryStats = new HashMap<>();

        // 月度数据
        this.monthlyIncome = new ArrayList<>();
        this.monthlyExpense = new ArrayList<>();

        // Both series get twelve zero points up front, so months without tallies still appear on
        // the chart as 0 and get(m - 1) has a slot to add into.
        for (int i=0; i<12; i++) {
            TKLineChart.DataPoint incomeDataPoint = new TKLineChart.DataPoint();
            incomeDataPoint.value = BigDecimal.ZERO;

            TKLineChart.DataPoint expenseDataPoint = new TKLineChart.DataPoint();
            expenseDataPoint.value = BigDecimal.ZERO;

            this.monthlyIncome.add(incomeDataPoint);
            this.monthlyExpense.add(expenseDataPoint);
        }

        TreeSet<String> incomeIds = new TreeSet<>();
        TreeSet<String> expenseIds = new TreeSet<>();

        // Takes all tallies of the current book; the year filter is applied below by comparing the
        // date's prefix.
        List<TallyModel> tallies = TallyManager.sharedManager().getCurrentTally().getTallyList();
        String year = FormatUtils.formatDate(this.dateSelect.getSelectedDate(), "yyyy");
        
        for (TallyModel tally: tallies) {
            String categoryId = String.valueOf(tally.getCategoryId());
            BigDecimal t = new BigDecimal(tally.getVolume());

            // Dates are compared as strings, so a tally counts only when its date text begins with
            // the four-digit selected year.
            if (!tally.getDate().startsWith(year)) {
                continue;
            }

            if (tally.isInout()) {
                this.totalIncome = this.totalIncome.add(t);
                this.incomeCount += 1;

                // The first tally seen for a category creates its entry with a count of 1 and its
                // own volume. Later tallies raise the count and add to the total.
                if (incomeIds.contains(categoryId)) {
                    TallyLeaderBoardCell.CellData data = this.categoryStats.get(categoryId);
                    if (null != data) {
                        data.year += 1;
                        data.total = data.total.add(t);
                    }
                } else {
                    incomeIds.add(categoryId);
                    TallyLeaderBoardCell.CellData data = new TallyLeaderBoardCell.CellData();
                    data.categoryId = tally.getCategoryName();
                    data.categoryName = tally.getIcon();
                    data.year = 1;
                    data.total = t;
                    this.categoryStats.put(categoryId, data);
                }

                // Reads the date as a number laid out year, month, day, for example "20230715" /
                // 100 = 202307, then % 100 = 7, which lands in index 6.
                int m = (Integer.parseInt(tally.getDate()) / 100) % 100;
                // A value above 12 skips only the monthly point; this tally has already been added
                // to the totals and category stats above.
                if (m > 12) {
                    continue;
                }
                TKLineChart.DataPoint dataPoint = this.monthlyIncome.get(m - 1);
                dataPoint.value = dataPoint.value.add(t);
            } else {
                this.totalExpense = this.totalExpense.add(t);
                this.expenseCount += 1;

                if (expenseIds.contains(categoryId)) {
                    TallyLeaderBoardCell.CellData data = this.categoryStats.get(categoryId);
                    if (null != data) {
                        data.year += 1;
                        data.total = data.total.add(t);
                    }
                } else {
                    expenseIds.add(categoryId);
                    TallyLeaderBoardCell.CellData data = new TallyLeaderBoardCell.CellData();
                    data.categoryId = tally.getCategoryName();
                    data.categoryName = tally.getIcon();
                    data.year = 1;
                    data.total = t;
                    this.categoryStats.put(categoryId, data);
                }

                int m = (Integer.parseInt(tally.getDate()) / 100) % 100;
                if (m > 12) {
                    continue;
                }
                TKLineChart.DataPoint dataPoint = this.monthlyExpense.get(m - 1);
                dataPoint.value = dataPoint.value.add(t);
            }
        }

        // The TreeSets remove duplicate ids, and copying them into lists makes them sortable.
        this.incomeCategoryIds = new ArrayList(incomeIds);
        this.expenseCategoryIds = new ArrayList(expenseIds);

        // Income uses AnnualTotalSorter and expense uses AnnualTotalComparator; both are built
        // with this view and set the leaderboard order.
        Collections.sort(this.incomeCategoryIds, new AnnualTotalSorter(this));
        Collections.sort(this.expenseCategoryIds, new AnnualTotalComparator(this));

        this.updateViews();
    }

    public final void updateViews() {
        this.modeControlView.leftCell.setTitle("总支出");
        this.modeControlView.leftCell.setTotal(this.expenseCount);
        // Amounts are formatted with two decimals, for example a total expense of 1234.5 is shown
        // as "1234.50".
        this.modeControlView.leftCell.setVolume(String.format("%.02f", this.totalExpense));
        this.modeControlView.rightCell.setTitle("总收入");
        this.modeControlView.rightCell.setTotal(this.incomeCount);
        this.modeControlView.rightCell.setVolume(String.format("%.02f", this.totalIncome));
        this.headerTitleLabel.setText(String.format("每月%s", this.inOut ? "收入" : "支出"));
        this.leaderBoardTitleLabel.setText(String.format("年%s排行", this.inOut ? "收入" : "支出"));
        // The leaderboard is rebuilt from scratch on every update, so switching direction never
        // leaves cells from the other side.
        this.leaderBoardView.removeAllViews();
        List<String> ids = null;
        if (this.inOut) {
            ids = this.incomeCategoryIds;
        } else {
            ids = this.expenseCategoryIds;
        }
        // With no id list for the chosen direction, the method returns before touching the
        // leaderboard layout or the chart.
        if (null == ids) {
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            String categoryId = ids.get(i);
            TallyLeaderBoardCell.CellData data = this.categoryStats.get(categoryId);
            TallyLeaderBoardCell cell = new TallyLeaderBoardCell(this.getContext());
            // Only ids that have stats get populated and added as cells.
            if (null != data) {
                cell.addActionHandler(this, new AnnualCellClickListener(this), ControlEvent.TouchUpInside);
                cell.setCategoryName(data.categoryId);
                cell.setIcon(data.categoryName);
                cell.setTotal(data.year);
                cell.setVolume(FormatUtils.formatDecimal(data.total));
                // The share is truncated to four decimals: a category total of 250 out of 1000
                // gives 0.2500, passed on as 0.25f.
                cell.setPercent(data.total.divide(this.inOut ? this.totalIncome : this.totalExpense, 4, BigDecimal.ROUND_DOWN).floatValue());
                cell.setCategoryId(ids.get(i));
                cell.setInOut(this.inOut);
                cell.setSelectedYear(Integer.parseInt(FormatUtils.formatDate(this.dateSelect.getSelectedDate(), "yyyy")));
                cell.setTotalVolume(this.inOut ? this.totalIncome : this.totalExpense);
                leaderBoardView.addView(cell);
            }

            // Each cell is pinned to the top at i * 55 with height 55, so three cells start at 0,
            // 55 and 110.
            layoutConstraints.clone(leaderBoardView);
            layoutConstraints.setWidth(cell.getId(), 0, false);
            layoutConstraints.setHeight(cell.getId(), 55, false);
            layoutConstraints.setLeftToLeftOf(cell.getId(), 0, 0);
            layoutConstraints.setRightToRightOf(cell.getId(), 0, 0);
            layoutConstraints.setTopToTopOf(cell.getId(), 0, i * 55, false);
            // Pinning the last cell to the bottom gives leaderBoardView a height equal to the
            // stacked cells.
            if (i == ids.size() - 1) {
                layoutConstraints.setBottomToBottomOf(cell.getId(), 0, 0, false);
            }
            layoutConstraints.applyTo(leaderBoardView);
        }

        // The chart shows the same direction as the leaderboard and is redrawn after its data
        // array is replaced.
        this.lineChart.setDataArray(this.inOut ? this.monthlyIncome : this.monthlyExpense);
        this.lineChart.redrawLine();
    }

    @Override
    public void onDateSelected(TallyDateSelect tallyDateSelect) {
        // Records an analytics event, then reloads, because every aggregate depends on the
        // selected year.
        MobclickAgent.onEvent(this.getContext(), "0065");
        this.reloadData();
    }

    @Override
    public void onSelectionChanged(boolean animated, boolean inOut) {
        // Only the view is refreshed, because reloadData already built the totals and lists for
        // both directions.
        this.inOut = inOut;

        final String type = inOut ? "income" : "expenditure";
        MobclickAgent.onEventObject(this.getContext(), "0066", new HashMap<String, Object>(){{
            put("type", type);
        }});
        this.updateViews();
    }

    @Override
    public String getTitleText(TKLineChart lineChart, int index) {
        // Index 6 gives the selected year followed by "年 7月".
        return FormatUtils.formatDate(this.dateSelect.getSelectedDate(), "yyyy") + "年 " + String.valueOf(index + 1) + "月";
    }

    @Override
    public String getValueText(TKLineChart lineChart, int index) {
        // Reads the value from the chart's current data array, so it follows whichever series
        // updateViews last set.
        return FormatUtils.formatDecimal(((TKLineChart.DataPoint) lineChart.getDataArray().get(index)).value);
    }

    @Override
    public void decorateLabel(TKLineChart lineChart, TKLabel label, int index) {
        // Labels only indexes 0, 2, 5, 8 and 11, which gives the months 1, 3, 6, 9 and 12.
        if (index == 0 || index % 3 == 2) {
            label.setText(String.format("%d月", index + 1));
        }
    }

    @Override
    public void onIndexSelected(TKLineChart lineChart, int index) {
        MobclickAgent.onEvent(this.getContext(), "0067");
        Bundle b = new Bundle();
        b.putInt("selectedYear", Integer.parseInt(FormatUtils.formatDate(this.dateSelect.getSelectedDate(), "yyyy")));
        b.putInt("selectedMonth", index + 1);
        b.putBoolean("inOut", this.inOut);
        // The chart index is the month minus one, so it maps directly onto the monthly list for
        // the current direction.
        TKLineChart.DataPoint data = this.inOut ? this.monthlyIncome.get(index) : this.monthlyExpense.get(index);
        b.putSerializable("volume", data.value);

        // A zero month skips the division. Otherwise a month of 250 out of 1000 becomes 25000 /
        // 1000 = 25.00 at two decimals, rounded half up, and is passed as "25.00".
        if (data.value.compareTo(BigDecimal.ZERO) == 0) {
            b.putString("percent", "0");
        } else {
            float percent = data.value.multiply(new BigDecimal(100)).divide(this.inOut ? this.totalIncome : this.totalExpense, 2, RoundingMode.HALF_UP).floatValue();
            b.putString("percent", String.format("%.2f", percent));
        }

        // The report page receives the year, month, direction, monthly amount and percentage
        // through this bundle.
        AppRuntime.activity.launchActivityForResult(TallyAnnualReportPage.class, b);
    }
}
