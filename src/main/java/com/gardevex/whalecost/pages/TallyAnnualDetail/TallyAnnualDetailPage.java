/*
 * Shows one category's income or expense for a chosen year: a summary row with the total, entry
 * count and share of the year's total, a twelve-month line chart, and a table listing each
 * matching entry. setupLayout reads the category, direction and year from the launching intent,
 * builds the view tree with the shared constraints helper, and then calls reloadTallyData.
 * reloadTallyData recomputes the fields total, tallyModels and monthlyValues. Those fields feed
 * the labels, the chart and the table callbacks below. An EventBus subscription re-runs the reload
 * whenever a TallyChangedEvent is posted, and onDestroy removes that subscription.
 */
package com.gardevex.whalecost.pages.TallyAnnualDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.chart.ChartLabelFormatter;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.idea.holder.TallyChangedEvent;
import app.ui.page.feature.tally.VolumeDescComparator;
import app.ui.page.feature.tally.cell.TallyAnnualCellView;
import app.core.AppRuntime;
import app.callback.AppUtils;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Charts.TKLineChart;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class TallyAnnualDetailPage extends BaseActivity implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource, TKLineChart.ChartDelegate {
    /**
     * Display name of the category, used in the navigation title and the chart header text.
     */
    public String categoryName;
    /**
     * Entries are matched against this id in reloadTallyData.
     */
    public long categoryId;
    /**
     * True selects income entries and false selects expenses; this flag chooses every
     * direction-dependent text on the page.
     */
    public boolean inOut;
    /**
     * Four-digit year; its decimal string is matched as a prefix of each entry's date string.
     */
    public long selectedYear;

    public TKView summaryView;
    public TKLabel inOutValueLabel;
    public TKLabel countValueLabel;
    public TKLabel proportionValueLabel;
    public TKLineChart lineChart;
    public TKTableView tallyTableView;

    /**
     * Sum of the volumes of the listed entries. It is the divisor for each row's share in
     * willDisplayCell.
     */
    public BigDecimal total;
    /**
     * Matching entries in table order; row indexes from the table index into this list.
     */
    public List<TallyModel> tallyModels;
    /**
     * Always twelve points, index 0 for the first month, rebuilt on every reload.
     */
    public List<TKLineChart.DataPoint> monthlyValues;

    /**
     * No reference to this constant appears in this class.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void setupLayout() {
        super.setupLayout();
        applyThemeStyleToView(focusSink, "pages.tallyAnnualDetail.view");

        // When there are no extras, the four fields keep their Java defaults, so the title would
        // show year 0 and a null category.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inOut = (Boolean)bundle.getSerializable("inOut");
            categoryName = (String)bundle.getSerializable("categoryName");
            categoryId = (Long)bundle.getSerializable("categoryId");
            selectedYear = (Long)bundle.getSerializable("selectedYear");
        }
        String navTitle;
        // The title reads "<year> <category> income detail" or "… expense detail", formatted with
        // a Chinese locale.
        if (inOut) {
            navTitle = String.format(Locale.CHINA, "%d年%s收入明细", selectedYear, categoryName);
        } else {
            navTitle = String.format(Locale.CHINA, "%d年%s支出明细", selectedYear, categoryName);
        }
        navigationBar.setTitle(navTitle);

        ScrollView scrollView = new TKScrollView(this);

        summaryView = new TKView(this);
        TKLabel inOutLabel = new TKLabel(this);
        inOutValueLabel = new TKLabel(this);
        TKLabel countLabel = new TKLabel(this);
        countValueLabel = new TKLabel(this);
        TKLabel proportionLabel = new TKLabel(this);
        proportionValueLabel = new TKLabel(this);
        TKView chartView = new TKView(this);
        TKShadowView chartShadowView = new TKShadowView(this, chartView);
        List<TKView> backgroundLineArray = new ArrayList<>();
        TKView lineChartHeaderView = new TKView(this);
        TKLabel lineChartHeaderViewTitleLabel = new TKLabel(this);
        ViewGroup lineChartHeaderViewSeparatorView = new TKView(this);
        lineChart = new TKLineChart(this);

        lineChart.setArrowVisible(false);
        int screenWidth = AppRuntime.getScreenWidth();
        // The estimated size is given to the chart before layout; the 160 height matches the
        // height constraint set on the chart below.
        lineChart.setEstimatedChartWidth(screenWidth - 68);
        lineChart.setEstimatedChartHeight(160);
        lineChart.setXAxisLabelHeight(30);
        lineChart.setDelegate(this);

        lineChartHeaderView.addView(lineChartHeaderViewTitleLabel);
        lineChartHeaderView.addView(lineChartHeaderViewSeparatorView);

        chartView.addView(lineChartHeaderView);
        lineChartHeaderViewTitleLabel.setText(String.format("%s每月%s", categoryName, inOut ? "收入" : "支出"));
        // Four horizontal guide views are added to chartView behind the chart, since the chart is
        // added after them.
        for (int i = 0; i < 4; ++i) {
            TKView backgroundLine = new TKView(this);
            chartView.addView(backgroundLine);
            backgroundLineArray.add(backgroundLine);
        }
        chartView.addView(lineChart);

        // Each container is cloned only after its children are added, then applied. The shared
        // constraints object holds one container's set at a time, so each clone-to-applyTo block
        // must finish before the next one starts.
        constraints.clone(lineChartHeaderView);
        lineChartHeaderViewTitleLabel.setFont(DpValue.ofPx(15.0f));
        applyThemeStyleToView(lineChartHeaderViewTitleLabel, "pages.tallyList.components.annualView.headerView.titleLabel");
        constraints.leftToLeft(lineChartHeaderViewTitleLabel.getId(), ConstraintLayout.LayoutParams.PARENT_ID, 12);
        constraints.centerVertically(lineChartHeaderViewTitleLabel.getId(), ConstraintLayout.LayoutParams.PARENT_ID);
        applyThemeStyleToView(lineChartHeaderViewSeparatorView, "pages.tallyList.components.annualView.headerView.separatorView");
        constraints.setWidth(lineChartHeaderViewSeparatorView.getId(), 0, false);
        constraints.setHeight(lineChartHeaderViewSeparatorView.getId(), 1, true);
        constraints.leftToLeft(lineChartHeaderViewSeparatorView.getId(), lineChartHeaderView.getId(), 0);
        constraints.rightToRight(lineChartHeaderViewSeparatorView.getId(), lineChartHeaderView.getId(), 0);
        constraints.bottomToBottom(lineChartHeaderViewSeparatorView.getId(), lineChartHeaderView.getId(), 0, false);
        constraints.applyTo(lineChartHeaderView);

        constraints.clone(chartView);
        lineChartHeaderView.setBackgroundColor(0);
        constraints.setWidth(lineChartHeaderView.getId(), 0, false);
        constraints.setHeight(lineChartHeaderView.getId(), 47, false);
        constraints.topToTop(lineChartHeaderView.getId(), ConstraintLayout.LayoutParams.PARENT_ID, 0, false);
        constraints.leftToLeft(lineChartHeaderView.getId(), ConstraintLayout.LayoutParams.PARENT_ID, 0);
        constraints.rightToRight(lineChartHeaderView.getId(), ConstraintLayout.LayoutParams.PARENT_ID, 0);

        for (int i = 0; i < backgroundLineArray.size(); ++i) {
            TKView backgroundLine = backgroundLineArray.get(i);
            applyThemeStyleToView(backgroundLine, "components.core.lineChart.backgroundLineView");
            constraints.setWidth(backgroundLine.getId(), 0, false);
            constraints.setHeight(backgroundLine.getId(), 1, false);
            constraints.leftToLeft(backgroundLine.getId(), lineChart.getId(), 0);
            constraints.rightToRight(backgroundLine.getId(), lineChart.getId(), 0);
            // Guide lines sit at 30, 60, 90 and 120 above the chart's bottom edge, for i = 0 to 3.
            // That spaces them evenly inside the 160-high chart.
            constraints.bottomToBottom(backgroundLine.getId(), lineChart.getId(), i * 30 + 30, false);
        }

        constraints.setWidth(lineChart.getId(), 0, false);
        constraints.setHeight(lineChart.getId(), 160, false);
        constraints.topToBottom(lineChart.getId(), lineChartHeaderView.getId(), 20);
        constraints.leftToLeft(lineChart.getId(), ConstraintLayout.LayoutParams.PARENT_ID, 16);
        constraints.rightToRight(lineChart.getId(), ConstraintLayout.LayoutParams.PARENT_ID, 16);
        constraints.applyTo(chartView);

        applyThemeStyleToView(chartView, "pages.tallyList.components.annualView.sectionView");
        chartView.getLayer().setCornerRadius(6.0f);
        chartShadowView.setShadowColor(Color.parseColor("#212338"));
        chartShadowView.setShadowOpacity(0.4f);
        chartShadowView.setShadowRadius(6);
        chartShadowView.setCornerRadius(6);

        tallyTableView = new TKTableView(this);

        // The scroll view fills the page, and summaryView is its single child holding the labels,
        // the chart card and the table.
        focusSink.addView(scrollView);
        scrollView.addView(summaryView);
        summaryView.addView(inOutLabel);
        summaryView.addView(inOutValueLabel);
        summaryView.addView(countLabel);
        summaryView.addView(countValueLabel);
        summaryView.addView(proportionLabel);
        summaryView.addView(proportionValueLabel);
        summaryView.addView(chartShadowView);
        summaryView.addView(tallyTableView);

        constraints.clone(focusSink);
        constraints.fillParent(scrollView.getId(), focusSink.getId());
        constraints.applyTo(focusSink);

        constraints.clone(summaryView);
        inOutLabel.setFont(DpValue.ofPx(13.0f));
        inOutLabel.setText((inOut ? "收入金额" : "支出金额"));
        applyThemeStyleToView(inOutLabel, "pages.tallyAnnualDetail.inOutLabel");
        constraints.leftToLeft(inOutLabel.getId(), summaryView.getId(), 16);
        constraints.topToTop(inOutLabel.getId(), summaryView.getId(), 16, false);

        inOutValueLabel.setFont(DpValue.ofPx(21.0f));
        applyThemeStyleToView(inOutValueLabel, "pages.tallyAnnualDetail.inOutValueLabel");
        constraints.leftToLeft(inOutValueLabel.getId(), summaryView.getId(), 16);
        constraints.topToBottom(inOutValueLabel.getId(), inOutLabel.getId(), 3);

        countLabel.setFont(DpValue.ofPx(13.0f));
        countLabel.setText("笔数");
        applyThemeStyleToView(countLabel, "pages.tallyAnnualDetail.countLabel");
        // The count column is placed 120 to the right of the amount caption, and the share column
        // is pinned to the right edge. The value labels below each caption align to it vertically.
        constraints.leftToRight(countLabel.getId(), inOutLabel.getId(), 120);
        constraints.centerVertically(countLabel.getId(), inOutLabel.getId());

        countValueLabel.setFont(DpValue.ofPx(21.0f));
        applyThemeStyleToView(countValueLabel, "pages.tallyAnnualDetail.countValueLabel");
        constraints.leftToLeft(countValueLabel.getId(), countLabel.getId(), 0);
        constraints.centerVertically(countValueLabel.getId(), inOutValueLabel.getId());

        proportionLabel.setFont(DpValue.ofPx(13.0f));
        proportionLabel.setText(inOut ? "占年总收入" : "占年总支出");
        applyThemeStyleToView(proportionLabel, "pages.tallyAnnualDetail.proportionLabel");
        constraints.rightToRight(proportionLabel.getId(), summaryView.getId(), 16);
        constraints.centerVertically(proportionLabel.getId(), inOutLabel.getId());

        proportionValueLabel.setFont(DpValue.ofPx(21.0f));
        applyThemeStyleToView(proportionValueLabel, "pages.tallyAnnualDetail.proportionValueLabel");
        constraints.leftToLeft(proportionValueLabel.getId(), proportionLabel.getId(), 0);
        constraints.centerVertically(proportionValueLabel.getId(), inOutValueLabel.getId());

        constraints.leftToLeft(chartShadowView.getId(), summaryView.getId(), 12);
        constraints.rightToRight(chartShadowView.getId(), summaryView.getId(), 12);
        constraints.topToBottom(chartShadowView.getId(), proportionValueLabel.getId(), 15);
        constraints.setWidth(chartShadowView.getId(), 0, false);

        tallyTableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        tallyTableView.setDataSource(this);
        tallyTableView.setDelegate(this);
        // The table is set to show its empty-data state when no entries match.
        tallyTableView.setNeedEmptyData(true);

        constraints.leftToLeft(tallyTableView.getId(), summaryView.getId(), 16);
        constraints.rightToRight(tallyTableView.getId(), summaryView.getId(), 16);
        constraints.topToBottom(tallyTableView.getId(), chartShadowView.getId(), 20);
        // The table's height is not fixed here; reloadTallyData sets it from the row count on
        // every reload.
        constraints.bottomToBottom(tallyTableView.getId(), summaryView.getId(), 0, false);
        constraints.setWidth(tallyTableView.getId(), 0, false);
        constraints.applyTo(summaryView);

        // 加载记账数据数据
        reloadTallyData();

        // 注册消息总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because the reload writes to labels, the table and the chart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent event) {
        reloadTallyData();
    }

    // 读取记账数据
    public void reloadTallyData() {
        // Reads every entry of the current tally; both passes below scan this whole list.
        List<TallyModel> models = TallyManager.sharedManager().getCurrentTally().getTallyList();
        String yearString = String.format(Locale.CHINA, "%d", selectedYear);

        tallyModels = new ArrayList<>();
        monthlyValues = new ArrayList<>();
        // The buckets are zero-filled first so that months without entries still plot as 0 and the
        // month index can address them directly.
        for (int i = 0; i < 12; ++i) {
            TKLineChart.DataPoint dp = new TKLineChart.DataPoint();
            dp.value = BigDecimal.ZERO;
            monthlyValues.add(dp);
        }

        total = new BigDecimal("0");
        BigDecimal yearTotal = new BigDecimal("0");

        int i;
        // The first pass sums every same-direction entry in the year, whatever its category. This
        // gives the denominator for the share label.
        for (i = 0; i < models.size(); ++i) {
            TallyModel item = models.get(i);
            if (item.isInout() == inOut && item.getDate().startsWith(yearString)) {
                yearTotal = yearTotal.add(new BigDecimal(item.getVolume()));
            }
        }
        // The second pass keeps only this category's entries, adding them to total, the table list
        // and their month bucket.
        for (i = 0; i < models.size(); ++i) {
            TallyModel item = models.get(i);
            String dateString = item.getDate();

            if (item.getCategoryId() == categoryId && item.isInout() == inOut && dateString.startsWith(yearString)) {
                total = total.add(new BigDecimal(item.getVolume()));
                tallyModels.add(item);
                // Dates are read as yyyyMMdd integers. For MM = 07 the expression yields (yyyyMMdd
                // / 100) % 100 = 7, which goes into bucket index 6.
                int month = (Integer.parseInt(dateString) / 100) % 100;
                if (month <= 12) {
                    TKLineChart.DataPoint dp = monthlyValues.get(month - 1);
                    dp.value = dp.value.add(new BigDecimal(item.getVolume()));
                }
            }
        }

        inOutValueLabel.setText(String.format(Locale.CHINA, "%s", FormatUtils.formatTwoDecimalsTrimmed(total.toString())));
        countValueLabel.setText(String.format(Locale.CHINA, "%d", tallyModels.size()));

        BigDecimal rate = new BigDecimal("0");
        if (yearTotal.compareTo(BigDecimal.ZERO) != 0) {
            // The share is truncated to four decimal places. For example, total 30 over yearTotal
            // 120 gives 0.2500, shown as 25.00%. A nonzero ratio that truncates to 0 is raised to
            // 0.0001, shown as 0.01%. When yearTotal is zero, the rate stays 0.
            rate = total.divide(yearTotal, 4, BigDecimal.ROUND_DOWN);
            if (rate.floatValue() == 0) {
                rate = BigDecimal.valueOf(0.0001);
            }
        }

        BigDecimal ratePercent = rate.multiply(new BigDecimal("100"));
        proportionValueLabel.setText(String.format(Locale.CHINA, "%s%%", FormatUtils.formatTwoDecimals(ratePercent.toString())));

        // 排序后刷新列表，并按行数重设表格高度
        Collections.sort(tallyModels, VolumeDescComparator.INSTANCE);
        tallyTableView.reloadData();

        // This must stay in step with heightForRow (55) and heightForHeader (30). For example, 4
        // entries give 4 × 55 + 30 = 250. The table is sized to its content because the outer
        // scroll view does the scrolling.
        int height = tallyModels.size() * 55 + 30;
        constraints.clone(summaryView);
        constraints.setHeight(tallyTableView.getId(), height, false);
        constraints.applyTo(summaryView);

        // The chart receives the freshly built list and is redrawn, so it never keeps points from
        // an earlier reload.
        lineChart.setDataArray(monthlyValues);
        lineChart.redrawLine();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int type) {
        // Every row uses the same cell class regardless of the type argument, matching the single
        // type returned by cellType.
        return new TallyAnnualCellView(this);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange section) {
        return 1;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange row) {
        return 55;
    }

    @Override
    public int numberOfRows(TKTableView sectionsTableView, int section) {
        // Reflects the list built by the latest reloadTallyData call.
        return tallyModels.size();
    }

    @Override
    public int numberOfSections(TKTableView sectionsTableView) {
        return 1;
    }

    @Override
    public int heightForHeader(TKTableView sectionsTableView, int section) {
        return 30;
    }

    /**
     * Footer view and height come from the shared TableCellDelegateDefaults helpers, not from this
     * page's data.
     */
    @Override
    public View viewForFooter(TKTableView sectionsTableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, sectionsTableView, section);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        // A new header view is built on each call, holding one left-aligned, vertically centered
        // title. The title reads "daily income ranking" or "daily expense ranking".
        TKView view = new TKView(this);
        TKLabel label = new TKLabel(this);
        view.addView(label);

        label.setFont(DpValue.ofPx(15.0f));
        if (inOut){
            label.setText("日收入排行");
        } else {
            label.setText("日支出排行");
        }
        applyThemeStyleToView(label, "pages.tallyAnnualDetail.headerView.titleLabel");

        constraints.clone(view);
        constraints.centerVertically(label.getId(), view.getId());
        constraints.leftToLeft(label.getId(), view.getId(), 0);
        constraints.applyTo(view);

        return view;
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public void didSelectRow(TKTableView totalTableView, TableCellViewHolder cell, IntRange indexPath) {
        // Nothing opens when requireLogin returns true.
        if (AppUtils.requireLogin()) {
            return;
        }

        // The row index is read from indexPath.length and used to pick the entry from tallyModels.
        // The entry is passed to TallyDetailPage under the key "tallyModel".
        int row = indexPath.length;
        Bundle bundle = new Bundle();
        bundle.putSerializable("tallyModel", tallyModels.get(row));
        AppRuntime.activity.launchActivityForResult(TallyDetailPage.class, bundle);
    }

    @Override
    public void willDisplayCell(TKTableView totalTableView, TableCellViewHolder cell, IntRange indexPath) {
        TallyAnnualCellView cell3 = (TallyAnnualCellView) cell;
        // Returns early on an empty list, so nothing is indexed when there are no rows.
        if (tallyModels.size() == 0) {
            return;
        }

        int row = indexPath.length;
        TallyModel model = tallyModels.get(row);
        if (model.isInout() != inOut) {
            return;
        }

        cell3.model3 = model;
        cell3.categoryLabel.setText(model.getCategoryName());
        cell3.remarkLabel.setText(model.getRemark());
        cell3.categoryIcon.setIcon(model.getIcon());
        cell3.valueLabel.setText(String.format("%s", FormatUtils.formatTwoDecimalsTrimmed(model.getVolume())));

        // Splits the yyyyMMdd date string into year, month and day for the "<y>年<m>月<d>日" label.
        String year = cell3.model3.getDate().substring(0, 4);
        String month = cell3.model3.getDate().substring(4, 6);
        String day = cell3.model3.getDate().substring(6, 8);
        cell3.dateLabel.setText(String.format("%s年%s月%s日", year, month, day));

        BigDecimal total = this.total;
        // The row's share of the category total is truncated to four places, with a floor of
        // 0.0001. For example, volume 25 of total 100 gives 0.25, a bar at 25% width and the label
        // 25.00%.
        BigDecimal rate = new BigDecimal(cell3.model3.getVolume()).divide(total, 4, BigDecimal.ROUND_DOWN);
        if (rate.floatValue() == 0) {
            rate = BigDecimal.valueOf(0.0001);
        }
        cell3.constraints.clone(cell3.rowView);
        // The bar width is clamped to at least 1% so that small entries stay visible. For example,
        // volume 0.5 of total 100 gives rate 0.005, which is drawn at 0.01 width, while the label
        // still reads 0.50%.
        cell3.constraints.constrainPercentWidth(cell3.rateBar.getId(), (rate.floatValue() < 0.01 ? 0.01f : rate.floatValue()));
        cell3.constraints.applyTo(cell3.rowView);

        BigDecimal ratePercent = rate.multiply(new BigDecimal("100"));
        cell3.rateLabel.setText(String.format(Locale.CHINA, "%s%%", FormatUtils.formatTwoDecimals(ratePercent.toString())));
    }

    @Override
    public String getTitleText(TKLineChart chart, int index) {
        // Chart index 0 maps to month 1, so index 11 shows "<year>年 12月".
        return String.valueOf(selectedYear)+"年 "+String.valueOf(index+1)+"月";
    }

    @Override
    public String getValueText(TKLineChart chart, int index) {
        TKLineChart.DataPoint element = (TKLineChart.DataPoint)chart.getDataArray().get(index);
        // "#.##" shows at most two decimals and drops trailing zeros, so 12.50 shows as 12.5.
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(element.value);
    }

    @Override
    public void onIndexSelected(TKLineChart chart, int index) {
        ChartLabelFormatter.onPointSelected(this, chart, index);
    }

    @Override
    public void decorateLabel(TKLineChart chart, TKLabel label, int index) {
        // Only indexes 0, 2, 5, 8 and 11 get a label, which shows months 1, 3, 6, 9 and 12 on the
        // x-axis. Other labels keep whatever text the chart gave them.
        if (index == 0 || index % 3 == 2) {
            label.setText(String.format(Locale.CHINA, "%d月", index+1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupLayout, so a destroyed page no longer receives
        // TallyChangedEvent or reloads its views.
        EventBus.getDefault().unregister(this);
    }
}
