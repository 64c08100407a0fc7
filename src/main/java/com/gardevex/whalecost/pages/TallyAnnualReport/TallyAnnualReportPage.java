/*
 * Builds a scrolling report screen for one month's income or expense, picked by the boolean extra,
 * and fills it from the current tally's records. setupLayout reads year, month, direction, total
 * volume and percent text from the intent extras. It then builds five shadowed cards inside a
 * scroll view and calls loadData last, because loadData writes into the labels, charts and
 * containers those cards create. loadData walks the tally list once, summing matching-direction
 * records per category for the selected month and the month before, plus per-day totals. It then
 * fills the summary labels, line chart, pie chart, rank list and up to three month-compare rows.
 * The chart delegate methods pick which x-axis labels show and pass value, title and selection
 * handling to ChartLabelFormatter.
 */
package com.gardevex.whalecost.pages.TallyAnnualReport;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import app.core.AppRuntime;
import app.common.FormatUtils;
import app.pages.tally.sort.LeaderBoardDiffComparator;
import app.pages.tally.sort.LeaderBoardScoreComparator;
import app.ui.chart.ChartLabelFormatter;
import app.ui.screen.BaseActivity;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.biz.Tally.TallyLeaderBoardCell;
import com.gardevex.whalecost.components.core.Charts.TKLineChart;
import com.gardevex.whalecost.components.core.Charts.TKPieChart;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Activity that is also the line chart's delegate, so the chart calls back into this page for its
 * x-axis label text, value text, title text and index selection.
 */
public class TallyAnnualReportPage extends BaseActivity implements TKLineChart.ChartDelegate {

    /**
     * Read once when the class is initialised and shared by every instance; used for the overview
     * value width, the line chart's estimated width and its per-day label width.
     */
    public static final int screenWidth = AppRuntime.getScreenWidth();

    /**
     * Selected year and month from the extras; month is 1-based, as the previous-month logic and
     * the "%02d" formatting in loadData show.
     */
    public int year;
    public int month;
    /**
     * true selects income records and the "收入" wording, false selects expense and "支出"; records
     * whose isInout differs are ignored by loadData.
     */
    public boolean inOut;
    public String inOutText;
    /**
     * Passed in by the caller rather than summed here; the overview amount, the daily average and
     * each rank cell's share are all computed against this value.
     */
    public BigDecimal totalVolume;
    /**
     * Used as plain text with "%" appended, and its length positions the smaller-size span over
     * the "%" sign.
     */
    public String percentText;

    public TKLabel countLabel; // 流水笔数
    public TKLabel peakDayLabel; // 单日最高几月几日
    public TKLabel peakAmountLabel; // 单日最高金额
    public TKLabel averageTitleLabel; // 日均收入/支出
    public TKLabel averageLabel; // 日均收入/支出

    public TKLabel monthCompareLabel;
    public TKLineChart lineChart;
    /**
     * One point per calendar day of the selected month, index day - 1, each holding that day's
     * summed volume; rebuilt on every loadData call.
     */
    public List<TKLineChart.DataPoint> dailyData;
    /**
     * The five shadow fields double as "already built" markers: setupLayout only constructs a card
     * when its shadow is still null, then adds it to the new scroll content either way.
     */
    public TKShadowView overviewShadow;
    public TKShadowView summaryShadow;
    public TKShadowView rankShadow;
    public TKShadowView lineChartShadow;
    public TKShadowView compareShadow;
    public TKPieChart pieChart;
    public TKView rankSection;
    public TKView lineChartSection;
    public TKView monthCompareSection;
    /**
     * rankContainer and compareContainer start empty and only receive rows in loadData, where the
     * last row's bottom constraint gives them their height.
     */
    public TKView rankContainer;
    public TKView compareContainer;

    @Override
    public void setupLayout() {
        super.setupLayout();

        // When there are no extras, every field keeps its Java default (0, false, null) because
        // none of the assignments below run.
        Bundle pageArguments = getIntent().getExtras();

        if (pageArguments != null) {
            year = pageArguments.getInt("selectedYear");
            month = pageArguments.getInt("selectedMonth");
            inOut = pageArguments.getBoolean("inOut");
            totalVolume = (BigDecimal) pageArguments.getSerializable("volume");
            percentText = pageArguments.getString("percent");
        }

        // Every title built later embeds this word, so it must be set before any section is
        // created.
        inOutText = this.inOut ? "收入" : "支出";

        // For example year 2024, month 3 and inOut false give the title "2024年03月支出".
        navigationBar.setTitle(String.format("%d年%02d月%s", year, month, inOutText));

        this.applyThemeStyleToView(this.focusSink, "pages.tallyAnnualReport.view");

        // The scroll view holds a single content view, scrollSink; the cards are stacked inside it
        // by the constraints applied near the end of this method.
        TKScrollView scrollView = new TKScrollView(this);
        TKView scrollSink = new TKView(this);
        scrollView.addView(scrollSink);
        this.focusSink.addView(scrollView);

        // Overview card: amount on the left, record count in the middle, share of the yearly total
        // on the right, each a small title above a larger value.
        if (overviewShadow == null) {
            TKView sectionView = new TKView(this);
            overviewShadow = new TKShadowView(this, sectionView);

            TKLabel titleLabel = new TKLabel(this);
            TKLabel valueLabel = new TKLabel(this);
            TKLabel titleLabel2 = new TKLabel(this);
            countLabel = new TKLabel(this);
            TKLabel titleLabel3 = new TKLabel(this);
            TKLabel valueLabel3 = new TKLabel(this);

            sectionView.addView(titleLabel);
            sectionView.addView(valueLabel);
            sectionView.addView(titleLabel2);
            sectionView.addView(countLabel);
            sectionView.addView(titleLabel3);
            sectionView.addView(valueLabel3);

            // constraintSet is one shared builder: clone captures the section's children, the
            // calls below queue constraints, and applyTo writes them back, so each container needs
            // its own clone before its constraints.
            this.constraintSet.clone(sectionView);

            titleLabel.setText(String.format("%s金额", inOutText));
            titleLabel.setFont(DpValue.ofPx(13.0F));
            this.applyThemeStyleToView(titleLabel, "pages.tallyAnnualReport.overviewSectionView.titleLabel");
            this.constraintSet.leftToLeft(titleLabel.getId(), 0, 0);
            this.constraintSet.topToTop(titleLabel.getId(), 0, 0, false);

            // The two-decimal string gets a 16dp span over its last two characters while the label
            // uses 21dp, so for "1234.56" the "56" renders smaller than "1234.".
            String volumeStr = FormatUtils.formatTwoDecimals(totalVolume.toPlainString());
            SpannableStringBuilder volumeSb = new SpannableStringBuilder();
            volumeSb.append(volumeStr);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(16, true);
            volumeSb.setSpan(sizeSpan2, volumeStr.length() - 2, volumeStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            valueLabel.setFont(DpValue.ofDp(21.0F));
            valueLabel.setText(volumeSb);
            valueLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            this.applyThemeStyleToView(valueLabel, "pages.tallyAnnualReport.overviewSectionView.valueLabel");
            // Fixed at half the screen minus 16 so the count column can start at a predictable
            // position to its right.
            this.constraintSet.setWidth(valueLabel.getId(), screenWidth / 2 - 16, false);
            this.constraintSet.leftToLeft(valueLabel.getId(), titleLabel.getId(), 0);
            this.constraintSet.topToBottom(valueLabel.getId(), titleLabel.getId(), 3);
            this.constraintSet.bottomToBottom(valueLabel.getId(), 0, 0, false);

            titleLabel2.setText("笔数");
            titleLabel2.setFont(DpValue.ofPx(13.0F));
            this.applyThemeStyleToView(titleLabel2, "pages.tallyAnnualReport.overviewSectionView.titleLabel");
            // The "笔数" title takes its left edge from countLabel, so title and value share one
            // column even though countLabel's position is only decided by constraints queued
            // further down.
            this.constraintSet.leftToLeft(titleLabel2.getId(), countLabel.getId(), 0);
            this.constraintSet.centerVertically(titleLabel2.getId(), titleLabel.getId());

            // At this point transactionCount still holds its value from before loadData; loadData
            // resets it and writes the real count into this label again.
            countLabel.setText(String.valueOf(transactionCount));
            countLabel.setFont(DpValue.ofDp(21.0F));
            countLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            this.applyThemeStyleToView(countLabel, "pages.tallyAnnualReport.overviewSectionView.valueLabel");
            // Width 0 together with left and right constraints places the count between valueLabel
            // and titleLabel3, with a 10 gap before titleLabel3.
            this.constraintSet.setWidth(countLabel.getId(), 0, false);
            this.constraintSet.centerVertically(countLabel.getId(), valueLabel.getId());
            this.constraintSet.leftToRight(countLabel.getId(), valueLabel.getId(), 0);
            this.constraintSet.rightToLeft(countLabel.getId(), titleLabel3.getId(), 10, false);


            String valueStr = String.format("占年总%s", inOutText);
            titleLabel3.setText(valueStr);

            // The builder from the amount is reused: both text and spans are cleared, or the old
            // 16dp span would carry over onto the percent string.
            volumeSb.clear();
            volumeSb.clearSpans();
            volumeSb.append(percentText).append("%");

            AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(16, true);
            // The span covers only the "%" that was appended after percentText; for "12.50" it
            // covers index 5 to 6.
            volumeSb.setSpan(sizeSpan3, percentText.length(), percentText.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            valueLabel3.setFont(DpValue.ofDp(21.0F));
            valueLabel3.setText(volumeSb);

            // The right column must fit both its 13px title (plus 6 of slack) and its 21dp value,
            // so the wider measured width is used; a 40 wide title and a 52 wide value give 52.
            int width3 = Math.max(FormatUtils.measureText(valueStr, DpValue.ofPx(13.0F)).x + 6,
                    FormatUtils.measureText(volumeSb.toString(), DpValue.ofDp(21.0F)).x);
            titleLabel3.setFont(DpValue.ofPx(13.0F));
            titleLabel3.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            this.applyThemeStyleToView(titleLabel3, "pages.tallyAnnualReport.overviewSectionView.titleLabel");
            this.constraintSet.setWidth(titleLabel3.getId(), width3, false);
            this.constraintSet.rightToRight(titleLabel3.getId(), 0, 0);
            this.constraintSet.centerVertically(titleLabel3.getId(), titleLabel.getId());

            this.applyThemeStyleToView(valueLabel3, "pages.tallyAnnualReport.overviewSectionView.valueLabel");
            this.constraintSet.leftToLeft(valueLabel3.getId(), titleLabel3.getId(), 0);
            this.constraintSet.centerVertically(valueLabel3.getId(), valueLabel.getId());

            this.constraintSet.applyTo(sectionView);
        }
        // Added to this call's fresh scrollSink whether the card was just built or already
        // existed.
        scrollSink.addView(overviewShadow);

        // Summary card: a section header above a 214-high ring pie chart inset 12 on each side;
        // its slices are supplied later by loadData.
        if (summaryShadow == null) {
            TKView sectionView = new TKView(this);
            summaryShadow = new TKShadowView(this, sectionView);

            // createSectionHeader uses the same shared constraintSet and applies it to the header,
            // so it has to be called before the section itself is cloned; calling it after the
            // clone would discard the section's queued constraints.
            TKView sectionHeader = this.createSectionHeader(String.format("%s总览", inOutText));
            pieChart = new TKPieChart(this);
            pieChart.setHoleRadius(80.0F);
            pieChart.setHolePadding(0.0F);
            pieChart.setEstimatedChartWidth(AppRuntime.getScreenWidth() - 68);
            pieChart.setEstimatedChartHeight(214);

            sectionView.addView(sectionHeader);
            sectionView.addView(pieChart);

            this.constraintSet.clone(sectionView);

            sectionHeader.setBackgroundColor(Color.TRANSPARENT);
            this.constraintSet.setWidth(sectionHeader.getId(), 0, false);
            this.constraintSet.setHeight(sectionHeader.getId(), 38, false);
            this.constraintSet.topToTop(sectionHeader.getId(), 0, 0, false);
            this.constraintSet.leftToLeft(sectionHeader.getId(), 0, 0);
            this.constraintSet.rightToRight(sectionHeader.getId(), 0, 0);

            this.constraintSet.setWidth(pieChart.getId(), 0, false);
            this.constraintSet.setHeight(pieChart.getId(), 214, false);
            this.constraintSet.topToBottom(pieChart.getId(), sectionHeader.getId(), 10);
            this.constraintSet.leftToLeft(pieChart.getId(), 0, 12);
            this.constraintSet.rightToRight(pieChart.getId(), 0, 12);
            this.constraintSet.bottomToBottom(pieChart.getId(), 0, 10, false);

            this.constraintSet.applyTo(sectionView);
            this.applyThemeStyleToView(sectionView, "pages.tallyAnnualReport.components.sectionView");
            sectionView.getLayer().setCornerRadius(6.0F);
            // The same shadow colour, opacity, radius and 6 corner radius are repeated for the
            // summary, daily and comparison cards.
            summaryShadow.setShadowColor(Color.parseColor("#212338"));
            summaryShadow.setShadowOpacity(0.4f);
            summaryShadow.setShadowRadius(6);
            summaryShadow.setCornerRadius(6);
        }
        scrollSink.addView(summaryShadow);

        // Rank card: a title and an empty container; loadData fills the container with 55-high
        // category rows or a "暂无数据" placeholder.
        if (rankShadow == null) {
            rankSection = new TKView(this);
            rankShadow = new TKShadowView(this, rankSection);

            TKLabel titleLabel = new TKLabel(this);
            rankContainer = new TKView(this);
            rankSection.addView(titleLabel);
            rankSection.addView(rankContainer);

            this.constraintSet.clone(rankSection);

            titleLabel.setFont(DpValue.ofDp(15.0F));
            titleLabel.setText(String.format("月%s排行", inOutText));
            this.applyThemeStyleToView(titleLabel, "pages.tallyAnnualReport.components.headerView.titleLabel");
            this.constraintSet.topToTop(titleLabel.getId(), 0, 0, false);
            this.constraintSet.leftToLeft(titleLabel.getId(), 0, 0);

            this.constraintSet.setWidth(rankContainer.getId(), 0, false);
            // The container has no fixed height; its height follows from the rows loadData adds,
            // where only the final row is tied to the bottom.
            this.constraintSet.topToBottom(rankContainer.getId(), titleLabel.getId(), 10);
            this.constraintSet.leftToLeft(rankContainer.getId(), 0, 0);
            this.constraintSet.rightToRight(rankContainer.getId(), 0, 0);
            this.constraintSet.bottomToBottom(rankContainer.getId(), 0, 0, false);

            this.constraintSet.applyTo(rankSection);
        }
        scrollSink.addView(rankShadow);

        // Daily card: header, peak-day and peak-amount labels, daily-average labels, and a
        // 120-high line chart of per-day totals.
        if (lineChartShadow == null) {
            lineChartSection = new TKView(this);
            lineChartShadow = new TKShadowView(this, lineChartSection);

            TKView sectionHeader = this.createSectionHeader("日分析");
            peakDayLabel = new TKLabel(this);
            peakAmountLabel = new TKLabel(this);
            averageTitleLabel = new TKLabel(this);
            averageLabel = new TKLabel(this);
            lineChart = new TKLineChart(this);
            // Markers are off and this page is the delegate, so axis labels and value text come
            // from the callbacks at the end of the class.
            lineChart.setShowMarkerView(false);
            lineChart.setEstimatedChartWidth(screenWidth - 44);
            lineChart.setEstimatedChartHeight(120);
            lineChart.setXAxisLabelPaddingLeft(0);
            lineChart.setDelegate(this);

            lineChartSection.addView(sectionHeader);
            lineChartSection.addView(peakDayLabel);
            lineChartSection.addView(peakAmountLabel);
            lineChartSection.addView(averageTitleLabel);
            lineChartSection.addView(averageLabel);
            lineChartSection.addView(lineChart);

            this.constraintSet.clone(lineChartSection);

            sectionHeader.setBackgroundColor(Color.TRANSPARENT);
            this.constraintSet.setWidth(sectionHeader.getId(), 0, false);
            this.constraintSet.setHeight(sectionHeader.getId(), 47, false);
            this.constraintSet.topToTop(sectionHeader.getId(), 0, 0, false);
            this.constraintSet.leftToLeft(sectionHeader.getId(), 0, 0);
            this.constraintSet.rightToRight(sectionHeader.getId(), 0, 0);

            // Text for the peak day and amount labels is set in loadData after the records have
            // been scanned.
            peakDayLabel.setFont(DpValue.ofPx(12.0F));
            this.applyThemeStyleToView(peakDayLabel, "pages.tallyAnnualReport.lineChartSectionView.titleLabel");
            this.constraintSet.topToBottom(peakDayLabel.getId(), sectionHeader.getId(), 10);
            this.constraintSet.leftToLeft(peakDayLabel.getId(), 0, 32);


            peakAmountLabel.setFont(DpValue.ofDp(15.0F));
            this.applyThemeStyleToView(peakAmountLabel, "pages.tallyAnnualReport.lineChartSectionView.valueLabel");
            this.constraintSet.topToBottom(peakAmountLabel.getId(), peakDayLabel.getId(), 6);
            this.constraintSet.leftToLeft(peakAmountLabel.getId(), peakDayLabel.getId(), 0);

            averageTitleLabel.setFont(DpValue.ofPx(12.0F));
            averageTitleLabel.setText(String.format("日均%s", inOutText));
            averageTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            this.applyThemeStyleToView(averageTitleLabel, "pages.tallyAnnualReport.lineChartSectionView.titleLabel");
            // Forms a second column: averageLabel sits 40 to the right of peakDayLabel and lines
            // up with peakAmountLabel, and its title takes averageLabel's left edge and
            // peakDayLabel's row.
            this.constraintSet.leftToLeft(averageTitleLabel.getId(), averageLabel.getId(), 0);
            this.constraintSet.centerVertically(averageTitleLabel.getId(), peakDayLabel.getId());


            averageLabel.setFont(DpValue.ofDp(15.0F));
            this.applyThemeStyleToView(averageLabel, "pages.tallyAnnualReport.lineChartSectionView.valueLabel");
            averageLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            this.constraintSet.leftToRight(averageLabel.getId(), peakDayLabel.getId(), 40);
            this.constraintSet.centerVertically(averageLabel.getId(), peakAmountLabel.getId());

            this.constraintSet.setWidth(lineChart.getId(), 0, false);
            this.constraintSet.setHeight(lineChart.getId(), 120, false);
            // Anchored under averageLabel; the empty-data branch of loadData replaces this with a
            // fixed 100 top offset once the labels are hidden.
            this.constraintSet.topToBottom(lineChart.getId(), averageLabel.getId(), 10);
            this.constraintSet.leftToLeft(lineChart.getId(), 0, 0);
            this.constraintSet.rightToRight(lineChart.getId(), 0, 0);
            this.constraintSet.bottomToBottom(lineChart.getId(), 0, 10, false);

            this.constraintSet.applyTo(lineChartSection);
            this.applyThemeStyleToView(lineChartSection, "pages.tallyAnnualReport.components.sectionView");
            lineChartSection.getLayer().setCornerRadius(6.0F);
            lineChartShadow.setShadowColor(Color.parseColor("#212338"));
            lineChartShadow.setShadowOpacity(0.4f);
            lineChartShadow.setShadowRadius(6);
            lineChartShadow.setCornerRadius(6);
        }
        scrollSink.addView(lineChartShadow);

        // Comparison card: header, an explanatory line, and a container that loadData fills with
        // up to three TallyMonthCompareCell rows.
        if (compareShadow == null) {

            monthCompareSection = new TKView(this);
            compareShadow = new TKShadowView(this, monthCompareSection);

            TKView sectionHeader = this.createSectionHeader("月对比");
            monthCompareLabel = new TKLabel(this);
            compareContainer = new TKView(this);

            monthCompareSection.addView(sectionHeader);
            monthCompareSection.addView(monthCompareLabel);
            monthCompareSection.addView(compareContainer);

            this.constraintSet.clone(monthCompareSection);

            sectionHeader.setBackgroundColor(Color.TRANSPARENT);
            this.constraintSet.setWidth(sectionHeader.getId(), 0, false);
            this.constraintSet.setHeight(sectionHeader.getId(), 47, false);
            this.constraintSet.topToTop(sectionHeader.getId(), 0, 0, false);
            this.constraintSet.leftToLeft(sectionHeader.getId(), 0, 0);
            this.constraintSet.rightToRight(sectionHeader.getId(), 0, 0);

            monthCompareLabel.setFont(DpValue.ofPx(12.0F));
            monthCompareLabel.setText("与上个月相比变化较大的类别");
            this.applyThemeStyleToView(monthCompareLabel, "pages.tallyAnnualReport.lineChartSectionView.titleLabel");
            this.constraintSet.topToBottom(monthCompareLabel.getId(), sectionHeader.getId(), 10);
            this.constraintSet.leftToLeft(monthCompareLabel.getId(), 0, 12);

            this.constraintSet.setWidth(compareContainer.getId(), 0, false);
            this.constraintSet.topToBottom(compareContainer.getId(), monthCompareLabel.getId(), 10);
            this.constraintSet.leftToLeft(compareContainer.getId(), 0, 0);
            this.constraintSet.rightToRight(compareContainer.getId(), 0, 0);
            this.constraintSet.bottomToBottom(compareContainer.getId(), 0, 0, false);

            this.constraintSet.applyTo(monthCompareSection);
            this.applyThemeStyleToView(monthCompareSection, "pages.tallyAnnualReport.components.sectionView");
            monthCompareSection.getLayer().setCornerRadius(6.0F);
            compareShadow.setShadowColor(Color.parseColor("#212338"));
            compareShadow.setShadowOpacity(0.4f);
            compareShadow.setShadowRadius(6);
            compareShadow.setCornerRadius(6);
        }
        scrollSink.addView(compareShadow);

        // The scroll view fills the page with 16 horizontal margins, top to bottom.
        this.constraintSet.clone(this.focusSink);
        this.constraintSet.setWidth(scrollView.getId(), 0, false);
        this.constraintSet.topToTop(scrollView.getId(), 0, 0, false);
        this.constraintSet.leftToLeft(scrollView.getId(), 0, 16);
        this.constraintSet.rightToRight(scrollView.getId(), 0, 16);
        this.constraintSet.bottomToBottom(scrollView.getId(), 0, 0, false);
        this.constraintSet.applyTo(this.focusSink);

        // The cards form a vertical chain with 16 gaps, the overview inset a further 4 per side;
        // the last card's 45 bottom margin ends the chain so the scroll content height follows the
        // cards.
        this.constraintSet.clone(scrollSink);
        this.constraintSet.setWidth(overviewShadow.getId(), 0, false);
        this.constraintSet.topToTop(overviewShadow.getId(), 0, 10, false);
        this.constraintSet.leftToLeft(overviewShadow.getId(), 0, 4);
        this.constraintSet.rightToRight(overviewShadow.getId(), 0, 4);

        this.constraintSet.setWidth(summaryShadow.getId(), 0, false);
        this.constraintSet.topToBottom(summaryShadow.getId(), overviewShadow.getId(), 16);
        this.constraintSet.leftToLeft(summaryShadow.getId(), 0, 0);
        this.constraintSet.rightToRight(summaryShadow.getId(), 0, 0);

        this.constraintSet.setWidth(rankShadow.getId(), 0, false);
        this.constraintSet.topToBottom(rankShadow.getId(), summaryShadow.getId(), 16);
        this.constraintSet.leftToLeft(rankShadow.getId(), 0, 0);
        this.constraintSet.rightToRight(rankShadow.getId(), 0, 0);

        this.constraintSet.setWidth(lineChartShadow.getId(), 0, false);
        this.constraintSet.topToBottom(lineChartShadow.getId(), rankShadow.getId(), 16);
        this.constraintSet.leftToLeft(lineChartShadow.getId(), 0, 0);
        this.constraintSet.rightToRight(lineChartShadow.getId(), 0, 0);

        this.constraintSet.setWidth(compareShadow.getId(), 0, false);
        this.constraintSet.topToBottom(compareShadow.getId(), lineChartShadow.getId(), 16);
        this.constraintSet.leftToLeft(compareShadow.getId(), 0, 0);
        this.constraintSet.rightToRight(compareShadow.getId(), 0, 0);
        this.constraintSet.bottomToBottom(compareShadow.getId(), 0, 45, false);

        this.constraintSet.applyTo(scrollSink);

        // Must run after every card has been created, since loadData writes into the labels,
        // charts and containers built above.
        this.loadData();
    }

    /**
     * Returns a header view with the title 12 from the left and vertically centred, and a one-unit
     * separator along the bottom edge; the caller sets the header's own size and position.
     */
    public final TKView createSectionHeader(String title) {
        TKView sectionHeader = new TKView(this);
        TKLabel chartTitleLabel = new TKLabel(this);
        TKView sHeaderSep = new TKView(this);

        sectionHeader.addView(chartTitleLabel);
        sectionHeader.addView(sHeaderSep);

        this.constraintSet.clone(sectionHeader);

        chartTitleLabel.setText(title);
        chartTitleLabel.setFont(DpValue.ofPx(15.0F));
        this.applyThemeStyleToView(chartTitleLabel, "pages.tallyAnnualReport.components.headerView.titleLabel");
        this.constraintSet.leftToLeft(chartTitleLabel.getId(), sectionHeader.getId(), 12);
        this.constraintSet.centerVertically(chartTitleLabel.getId(), sectionHeader.getId());

        this.applyThemeStyleToView(sHeaderSep, "pages.tallyAnnualReport.components.headerView.separatorView");
        this.constraintSet.setWidth(sHeaderSep.getId(), 0, false);
        this.constraintSet.setHeight(sHeaderSep.getId(), 1, true);
        this.constraintSet.leftToLeft(sHeaderSep.getId(), 0, 0);
        this.constraintSet.rightToRight(sHeaderSep.getId(), 0, 0);
        this.constraintSet.bottomToBottom(sHeaderSep.getId(), 0, 0, false);

        this.constraintSet.applyTo(sectionHeader);

        return sectionHeader;
    }

    /**
     * Per-category aggregates keyed by the category id as a string, holding name, icon,
     * current-month count and volume, previous-month volume and the last date seen.
     */
    public Map<String, TallyLeaderBoardCell.CellData> categoryStats;
    public int transactionCount;
    public int peakDay;
    /**
     * Starts at zero, so a record only becomes the peak if its volume is above zero.
     */
    public BigDecimal maxAmount = BigDecimal.ZERO;

    /**
     * Single pass over the tally list that fills categoryStats, dailyData, transactionCount and
     * the peak, then pushes the results into the views, with a separate placeholder layout when no
     * category matched either month.
     */
    public final void loadData() {

        this.transactionCount = 0;

        // Sorted, duplicate-free set of every category id seen in either month; it decides whether
        // a record creates a new CellData or adds to one, and supplies the keys that are sorted
        // later.
        TreeSet<String> categoryIds = new TreeSet<>();
        this.categoryStats = new HashMap<>();
        this.dailyData = new ArrayList<>();
        int cy = this.year;
        int cm = this.month;

        Calendar calendar = Calendar.getInstance();
        // Parsing "yyyy-MM" yields the first day of that month, so getActualMaximum gives its
        // length, e.g. 29 for 2024-02; if parsing throws, the calendar keeps its current date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            calendar.setTime(sdf.parse(String.format("%d-%02d", cy, cm)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dd = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Every day starts at zero so days without records still appear on the chart.
        for (int day = 0; day < dd; day++) {
            TKLineChart.DataPoint dataPoint = new TKLineChart.DataPoint();
            dataPoint.value = BigDecimal.ZERO;
            this.dailyData.add(dataPoint);
        }

        List<TallyModel> tallyModels = TallyManager.sharedManager().getCurrentTally().getTallyList();

        // This local String shadows the int field: it is the "yyyyMM" prefix that records of the
        // selected month start with, e.g. 2024 and 3 give "202403".
        String year = String.format("%d%02d", this.year, this.month);

        int q1;
        int py;
        int pm;
        // January rolls back to December of the previous year, so 2024-01 gives the previous
        // prefix "202312"; any other month keeps the year and subtracts one, 2024-03 giving
        // "202402".
        if (this.month == 1) {
            q1 = 1;
        } else {
            q1 = 0;
        }

        if (q1 == 1) {
            py = this.year - 1;
        } else {
            py = this.year;
        }

        if (q1 == 1) {
            pm = 12;
        } else {
            pm = this.month - 1;
        }
        String prevYear = String.format("%d%02d", py, pm);

        // categories with spending in the current month; the last rank cell gets the bottom constraint
        int pendingRankCells = 0;
        // Each record is counted under at most one branch: its date starts with the selected
        // month's prefix, the previous month's prefix, or neither, and in that last case it is
        // skipped.
        for (int i = 0, size = tallyModels.size(); i < size; i++) {
            TallyModel tallyModel = tallyModels.get(i);
            String id = String.valueOf(tallyModel.getCategoryId());
            BigDecimal volume = new BigDecimal(tallyModel.getVolume());
            // The direction test runs before the date test, so records of the other direction
            // affect no counter, sum or chart.
            if (tallyModel.isInout() != this.inOut) {
                continue;
            }
            if (tallyModel.getDate().startsWith(year)) {
                // Counted for every matching record of the month, so this equals the number of
                // records, not the number of categories.
                this.transactionCount++;
                if (categoryIds.contains(id)) {
                    TallyLeaderBoardCell.CellData cellData = categoryStats.get(id);
                    if (cellData != null) {
                        // A category first seen in the previous month was created with volume
                        // zero; its first current-month record is what counts it as a pending rank
                        // row.
                        if (cellData.volume.compareTo(BigDecimal.ZERO) == 0) {
                            pendingRankCells++;
                        }

                        cellData.count++;
                        cellData.volume = cellData.volume.add(volume);
                        // Keeping the latest current-month date lets the rank loop below
                        // recognise, through startsWith(year), categories that have records in the
                        // selected month.
                        cellData.date = tallyModel.getDate();
                    }
                } else {
                    pendingRankCells++;
                    categoryIds.add(id);
                    TallyLeaderBoardCell.CellData cellData = new TallyLeaderBoardCell.CellData();
                    cellData.categoryName = tallyModel.getCategoryName();
                    cellData.icon = tallyModel.getIcon();
                    cellData.count = 1;
                    cellData.previousVolume = BigDecimal.ZERO;
                    cellData.volume = volume;
                    cellData.date = tallyModel.getDate();
                    categoryStats.put(id, cellData);
                }

                // Dates begin with yyyyMM, so this reads the last two digits as the day;
                // "20240315" % 100 gives 15.
                int day = Integer.parseInt(tallyModel.getDate()) % 100;

                // Days beyond the month's length are dropped; day 15 goes to index 14.
                if (day <= this.dailyData.size()) {
                    TKLineChart.DataPoint dataPoint = this.dailyData.get(day - 1);
                    dataPoint.value = dataPoint.value.add(volume);
                    BigDecimal v1 = this.maxAmount != null ? this.maxAmount : BigDecimal.ZERO;
                    // The peak compares single records, not daily sums: two records of 60 on one
                    // day lose to a single record of 100 on another.
                    if (volume.compareTo(v1) > 0) {
                        this.maxAmount = volume;
                        this.peakDay = day;
                    }
                }

            } else if (tallyModel.getDate().startsWith(prevYear)) {
                // Previous-month records only add to previousVolume; they leave count, date, daily
                // data and the peak untouched.
                if (categoryIds.contains(id)) {
                    TallyLeaderBoardCell.CellData cellData = categoryStats.get(id);
                    if (cellData != null) {
                        cellData.previousVolume = cellData.previousVolume.add(volume);
                    }
                } else {
                    // A category seen only in the previous month gets count 0, volume zero and a
                    // previous-month date, which keeps it out of the rank list and pie chart but
                    // available for the month comparison.
                    categoryIds.add(id);
                    TallyLeaderBoardCell.CellData cellData = new TallyLeaderBoardCell.CellData();
                    cellData.categoryName = tallyModel.getCategoryName();
                    cellData.icon = tallyModel.getIcon();
                    cellData.count = 0;
                    cellData.previousVolume = volume;
                    cellData.volume = BigDecimal.ZERO;
                    cellData.date = tallyModel.getDate();
                    categoryStats.put(id, cellData);
                }
            }
        }

        countLabel.setText(String.valueOf(transactionCount));
        // For month 3 and peak day 15 this reads "单日最高3月15日"; peakDay stays 0 when no record
        // raised the peak.
        peakDayLabel.setText(String.format("单日最高%d月%d日", month, peakDay));
        peakAmountLabel.setText(FormatUtils.formatDecimal(maxAmount));
        // Daily average is the passed-in total over the number of days in the month, two decimals
        // rounded half up; 3100 over 31 days gives 100.00.
        averageLabel.setText(FormatUtils.formatDecimal(this.totalVolume.divide(new BigDecimal(this.dailyData.size()), 2, RoundingMode.HALF_UP)));

        // Two copies of the same id set, sorted separately: topKeys orders the rank list and pie
        // slices, monthKeys picks the comparison rows, each by the ordering its comparator class
        // defines.
        List<String> topKeys = new ArrayList<>(categoryIds);
        List<String> monthKeys = new ArrayList<>(categoryIds);

        Collections.sort(topKeys, new LeaderBoardScoreComparator(this));
        Collections.sort(monthKeys, new LeaderBoardDiffComparator(this));

        // Integer division splits the chart width evenly per day before the float conversion; a
        // 375 wide screen gives (375 - 44) / 31 = 10.
        float lineWidth = this.dailyData.size() == 0 ? 0.0F : (screenWidth - 44) / this.dailyData.size();
        this.lineChart.setXAxisLabelWidth(lineWidth);

        // The chart is flagged as empty only when every day's total is exactly zero.
        boolean isEmptyData = true;
        for (int i = 0; i < this.dailyData.size(); i++) {
            TKLineChart.DataPoint dataPoint = this.dailyData.get(i);
            if (dataPoint.value.compareTo(BigDecimal.ZERO) != 0) {
                isEmptyData = false;
                break;
            }
        }
        this.lineChart.setNoData(isEmptyData);
        this.lineChart.setDataArray(this.dailyData);
        this.lineChart.redrawLine();

        List<TKPieChart.PieSlice> pieDataArray = new ArrayList<>();

        // No category matched either month: every section shows a placeholder with fixed heights,
        // and the method returns before building any rows.
        if (topKeys.size() == 0) {

            // The comparison container gets a fixed 100 height since no row will end the
            // constraint chain.
            this.constraintSet.clone(this.monthCompareSection);
            this.constraintSet.setHeight(this.compareContainer.getId(), 100, false);
            this.constraintSet.applyTo(this.monthCompareSection);

            TKLabel emptyChartLabel = new TKLabel(this);
            this.rankContainer.addView(emptyChartLabel);
            this.constraintSet.clone(this.rankContainer);
            emptyChartLabel.setFont(DpValue.ofPx(15.0F));
            emptyChartLabel.setText("暂无数据");
            this.applyThemeStyleToView(emptyChartLabel, "pages.tallyAnnualReport.components.noDataLabel");
            this.constraintSet.centerHorizontally(emptyChartLabel.getId(), 0);
            this.constraintSet.centerVertically(emptyChartLabel.getId(), 0);
            this.constraintSet.applyTo(this.rankContainer);

            this.constraintSet.clone(rankSection);
            // Fixed 130 height so the centred "暂无数据" label has room in the otherwise empty rank
            // container.
            this.constraintSet.setHeight(rankContainer.getId(), 130, false);
            this.constraintSet.applyTo(rankSection);

            // The peak and average labels are hidden, and the chart is pinned 100 below the
            // section top instead of under averageLabel.
            this.peakDayLabel.setHidden(true);
            this.peakAmountLabel.setHidden(true);
            this.averageTitleLabel.setHidden(true);
            this.averageLabel.setHidden(true);

            this.constraintSet.clone(lineChartSection);
            this.constraintSet.topToTop(lineChart.getId(), 0, 100, false);
            this.constraintSet.applyTo(lineChartSection);

            // The explanatory line is reused as the placeholder: new text, 15px font, a no-data
            // style, and centred 120 below the section top.
            this.constraintSet.clone(monthCompareSection);
            monthCompareLabel.setFont(DpValue.ofPx(15.0F));
            monthCompareLabel.setText("暂无数据");
            this.applyThemeStyleToView(monthCompareLabel, "pages.tallyAnnualReport.components.noDataLabel");
            this.constraintSet.topToTop(monthCompareLabel.getId(), 0, 120, false);
            this.constraintSet.centerHorizontally(monthCompareLabel.getId(), 0);
            this.constraintSet.applyTo(monthCompareSection);

            // An empty slice list is still passed in so the pie chart draws its empty state.
            pieChart.setDataArray(pieDataArray);
            pieChart.drawChart();
            return;
        }

        // Only categories whose stored date falls in the selected month become rank rows and pie
        // slices, in the order given by the score comparator.
        for (int i = 0; i < topKeys.size(); i++) {
            String key = topKeys.get(i);
            TallyLeaderBoardCell.CellData data = categoryStats.get(key);
            if (data == null) {
                continue;
            }
            if (!data.date.startsWith(year)) {
                continue;
            }

            TKPieChart.PieSlice slice = new TKPieChart.PieSlice();
            slice.label = data.categoryName;
            slice.value = data.volume;
            pieDataArray.add(slice);

            // Reaches zero at the last category that has current-month volume, and that row alone
            // gets the bottom constraint that sets rankContainer's height.
            pendingRankCells--;

            TallyLeaderBoardCell cell = new TallyLeaderBoardCell(this);
            cell.setCategoryName(data.categoryName);
            cell.setIcon(data.icon);
            cell.setTotal(data.count);
            cell.setVolume(FormatUtils.formatDecimal(data.volume));
            // Share of the total, kept to two decimals and rounded away from zero: 1 of 3 gives
            // 0.34 rather than 0.33.
            BigDecimal dd1 = data.volume.divide(this.totalVolume, 2, BigDecimal.ROUND_UP);
            cell.setPercent(dd1.floatValue());

            this.rankContainer.addView(cell);
            this.constraintSet.clone(rankContainer);
            this.constraintSet.setWidth(cell.getId(), 0, false);
            this.constraintSet.setHeight(cell.getId(), 55, false);
            this.constraintSet.leftToLeft(cell.getId(), this.rankContainer.getId(), 0);
            this.constraintSet.rightToRight(cell.getId(), this.rankContainer.getId(), 0);
            // Each row is placed at a fixed offset of i times 55, where i is its position in
            // topKeys.
            this.constraintSet.topToTop(cell.getId(), this.rankContainer.getId(), i * 55, false);
            if (pendingRankCells == 0) {
                this.constraintSet.bottomToBottom(cell.getId(), 0, 0, false);
            }
            this.constraintSet.applyTo(this.rankContainer);
        }


        pieChart.setDataArray(pieDataArray);
        pieChart.drawChart();

        // At most three comparison rows, taken from the front of the diff-sorted keys.
        int q = Math.min(3, monthKeys.size());
        for (int i = 0; i < q; i++) {
            String key = monthKeys.get(i);
            TallyLeaderBoardCell.CellData data = categoryStats.get(key);
            TallyMonthCompareCell item = new TallyMonthCompareCell(this);
            if (data == null) {
                continue;
            }

            item.icon.setIcon(data.icon);
            item.nameLabel.setText(data.categoryName);

            // Categories whose volume equals the previous month's are skipped and get no row.
            if (data.volume.compareTo(data.previousVolume) == 0) {
                continue;
            }

            // The first updateDiffDisplay call returns at once because previousVolume is still
            // null on a fresh cell; the second call, after previousVolume is set, draws the arrow,
            // colour and difference.
            item.volume = data.volume;
            item.volumeLabel.setText(FormatUtils.formatDecimal(data.volume));
            item.updateDiffDisplay();
            item.previousVolume = data.previousVolume;
            item.updateDiffDisplay();

            this.compareContainer.addView(item);
            this.constraintSet.clone(this.compareContainer);
            this.constraintSet.setWidth(item.getId(), 0, false);
            this.constraintSet.setHeight(item.getId(), 55, false);
            this.constraintSet.leftToLeft(item.getId(), 0, 0);
            this.constraintSet.rightToRight(item.getId(), 0, 0);
            this.constraintSet.topToTop(item.getId(), 0, i * 55, false);
            // Only the row at the last index gets the bottom constraint, 8 from the container's
            // bottom, which sets the container's height.
            if (i == q - 1) {
                this.constraintSet.bottomToBottom(item.getId(), 0, 8, false);
            }
            this.constraintSet.applyTo(this.compareContainer);
        }
    }

    /**
     * Labels only the first day and every fifth day, leaving the other labels unchanged: index 0
     * gives "1", 4 gives "5", 9 gives "10", up to "30".
     */
    @Override
    public void decorateLabel(TKLineChart tkLineChart, TKLabel tkLabel, int i) {
        if (i != 0) {
            int residue = i % 5;
            if (residue != 4) {
                return;
            }
        }
        tkLabel.setText(String.valueOf(i + 1));
    }

    /**
     * Value, selection and title handling for the chart are all passed to ChartLabelFormatter
     * along with this page, the chart and the index.
     */
    @Override
    public String getValueText(TKLineChart tkLineChart, int i) {
        return ChartLabelFormatter.getLabelText(this, tkLineChart, i);
    }

    @Override
    public void onIndexSelected(TKLineChart tkLineChart, int i) {
        ChartLabelFormatter.onPointSelected(this, tkLineChart, i);
    }

    @Override
    public String getTitleText(TKLineChart tkLineChart, int i) {
        return ChartLabelFormatter.formatNullLabel(this, tkLineChart, i);
    }


    /**
     * One comparison row: icon and name on the left, current volume in the middle, and an arrow
     * plus the signed difference from the previous month on the right.
     */
    public static class TallyMonthCompareCell extends TKView {

        /**
         * Both must be set before updateDiffDisplay can draw; until then it does nothing.
         */
        public BigDecimal volume;
        public BigDecimal previousVolume;

        /**
         * Field initialisers run after the super constructor has returned, so getContext() already
         * gives the context passed to the constructor.
         */
        public TallyCategoryIcon icon = new TallyCategoryIcon(getContext());
        public TKLabel nameLabel = new TKLabel(getContext());
        public TKLabel volumeLabel = new TKLabel(getContext());
        public TKImageView arrowImage = new TKImageView(getContext());
        public TKLabel diffLabel = new TKLabel(getContext());

        public TallyMonthCompareCell(Context context) {
            super(context, null, 0);

            this.addView(icon);
            this.addView(nameLabel);
            this.addView(volumeLabel);
            this.addView(arrowImage);
            this.addView(diffLabel);

            this.boundsHelper.clone(this);

            icon.setEstimateWidth(36);
            this.boundsHelper.leftToLeft(icon.getId(), 0, 12);
            this.boundsHelper.centerVertically(icon.getId(), 0);


            nameLabel.setFont(DpValue.ofDp(16.0F));
            this.applyThemeStyleToView(nameLabel, "pages.tallyAnnualReport.components.tallyMonthCompareViewCell.nameLabel");
            this.boundsHelper.leftToRight(nameLabel.getId(), icon.getId(), 14);
            this.boundsHelper.centerVertically(nameLabel.getId(), 0);

            diffLabel.setFont(DpValue.ofPx(14.0F));
            diffLabel.setEllipsize(TextUtils.TruncateAt.END);
            diffLabel.setSingleLine();
            diffLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            // Laid out from the right edge: diffLabel 12 from the edge and at most 100 wide, the 6
            // by 12 arrow 6 to its left, and volumeLabel filling the space between the name and
            // the arrow.
            this.boundsHelper.rightToRight(diffLabel.getId(), 0, 12);
            this.boundsHelper.centerVertically(diffLabel.getId(), 0);
            this.boundsHelper.constrainMaxWidth(diffLabel.getId(), 100);

            this.boundsHelper.setWidth(arrowImage.getId(), 6, false);
            this.boundsHelper.setHeight(arrowImage.getId(), 12, false);
            this.boundsHelper.rightToLeft(arrowImage.getId(), diffLabel.getId(), 6, false);
            this.boundsHelper.centerVertically(arrowImage.getId(), 0);

            volumeLabel.setFont(DpValue.ofDp(14.0F));
            volumeLabel.setEllipsize(TextUtils.TruncateAt.END);
            volumeLabel.setSingleLine();
            volumeLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            this.applyThemeStyleToView(volumeLabel, "pages.tallyAnnualReport.components.tallyMonthCompareViewCell.volumeLabel");
            this.boundsHelper.setWidth(volumeLabel.getId(), 0, false);
            this.boundsHelper.leftToRight(volumeLabel.getId(), nameLabel.getId(), 4);
            this.boundsHelper.rightToLeft(volumeLabel.getId(), arrowImage.getId(), 12, false);
            this.boundsHelper.centerVertically(volumeLabel.getId(), 0);

            this.boundsHelper.applyTo(this);
        }

        /**
         * The difference is current minus previous: 80 against 100 gives -20 with the down arrow
         * in green, while a rise or a zero difference gets the up arrow in red.
         */
        public final void updateDiffDisplay() {
            if (volume == null || previousVolume == null) {
                return;
            }

            BigDecimal diff = this.volume.subtract(this.previousVolume);
            if (diff.compareTo(BigDecimal.ZERO) < 0) {
                arrowImage.setImage(R.mipmap.arrow_going_down);
                diffLabel.setTextColor(Color.parseColor("#29cea2"));
            } else {
                arrowImage.setImage(R.mipmap.arrow_going_up);
                diffLabel.setTextColor(Color.parseColor("#e26868"));
            }

            diffLabel.setText(FormatUtils.formatDecimal(diff));
        }
    }
}
