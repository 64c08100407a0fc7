/*
 * Shows one month's tallies for a single category and direction (income or expense), grouped into
 * one table section per day. setupLayout reads the month, category and direction from the intent
 * extras and builds a scroll view holding a table of explicit height. It then calls reloadTable,
 * which filters the shared tally list from TallyManager into modelsByDate and the ordered
 * dateKeys. The table data-source and delegate callbacks read only those two fields: a section
 * index picks a day key and a row index picks a tally within that day. Any TallyChangedEvent
 * posted while the page is registered rebuilds both fields and the table height.
 */
package com.gardevex.whalecost.pages.TallyMonthlyDetail;

import com.gardevex.whalecost.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.core.AppRuntime;
import app.idea.holder.TallyChangedEvent;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.tally.monthlydetail.DescendingIntStringComparator;
import app.tally.monthlydetail.cell.TallyMonthlyDetailCellView;
import app.ui.screen.BaseActivity;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class TallyMonthlyDetailPage extends BaseActivity implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource {

    public TKTableView tableView;
    public TKView contentView5;

    public String categoryName;
    public long categoryId;
    public long selectedYear;
    public long selectedMonth;
    public List<TallyModel> tallyModels;
    /**
     * Starts empty so table callbacks that arrive before reloadTable see no days; reloadTable
     * replaces it with the day keys ordered by DescendingIntStringComparator.
     */
    public List<String> dateKeys= new ArrayList<>();
    public boolean isIncome;
    /**
     * Maps each day key (the tally's full date string, which begins with the yyyyMM prefix) to
     * that day's tallies; null until reloadTable runs, and every key in dateKeys is present here.
     */
    public Map<String, List<TallyModel>> modelsByDate;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void setupLayout() {
        super.setupLayout();
        tallyModels = new ArrayList<>();
        // 接受传参
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            // Each of the five extras must be present: casting a missing value to boolean or long
            // here unboxes null and throws NullPointerException.
            isIncome = (boolean)bundle.getSerializable("inOut");
            categoryId = (long)bundle.getSerializable("categoryId");
            categoryName = (String)bundle.getSerializable("categoryName");
            selectedYear = (long)bundle.getSerializable("selectedYear");
            selectedMonth = (long)bundle.getSerializable("selectedMonth");
        }
        // With selectedYear 2024, selectedMonth 3 and isIncome false, the title reads 2024年3月,
        // then the category name, then 支出明细.
        this.navigationBar.setTitle(String.format(Locale.CHINA,"%d年%d月%s%s明细",selectedYear,selectedMonth,categoryName,isIncome?"收入":"支出"));

        ScrollView scrollView = new TKScrollView(this);
        this.contentView5 = new TKView(this);
        this.tableView = new TKTableView(this);

        this.applyThemeStyleToView(this.focusSink, "pages.tallyMonthlyDetail.view");
        this.focusSink.addView(scrollView);
        scrollView.addView(this.contentView5);
        // The table sits inside contentView5 inside the scroll view; reloadTable gives it an
        // explicit height computed from its rows, so the whole list is laid out within the scroll
        // view.
        this.contentView5.addView(this.tableView);

        constraintSet.clone(this.focusSink);
        constraintSet.fillParent(scrollView.getId(),0);
        constraintSet.applyTo(this.focusSink);

        constraintSet.clone(this.contentView5);
        {
            this.applyThemeStyleToView(this.tableView, "pages.tallyMonthlyDetail.tableView");

            this.tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
            this.tableView.setDataSource(this);
            this.tableView.setDelegate(this);
            this.tableView.setEmptyDataImage(R.drawable.img_empty_data);
            // With no days the empty-data image is requested; the data source still reports one
            // section with one row in that case.
            this.tableView.setNeedEmptyData(true);
            constraintSet.alignLeft(this.tableView.getId(), this.contentView5.getId(), 16);
            constraintSet.alignRight(this.tableView.getId(), this.contentView5.getId(), 0);
            constraintSet.setWidth(this.tableView.getId(), 0,false);
            constraintSet.setHeight(this.tableView.getId(), 0,false);
            constraintSet.alignTop(this.tableView.getId(), this.contentView5.getId(), 10,false);
            constraintSet.alignBottom(this.tableView.getId(), this.contentView5.getId(), 0,false);
        }
        constraintSet.applyTo(this.contentView5);

        // Builds the data before registering for change events; the isRegistered check avoids the
        // error EventBus raises when the same subscriber registers twice.
        this.reloadTable();

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        // At least one section is reported so that an empty month still yields a section;
        // numberOfRows then gives it a single placeholder row.
        return Math.max(this.dateKeys.size(),1);
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        if (this.dateKeys.size() != 0) {
            return this.getModelsForIndex(section).size();
        }
        return 1;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder viewHolder, IntRange indexRange) {
        // IntRange.start is the section (day) index and IntRange.length the row index within that
        // day; the guard leaves the placeholder cell of an empty month unfilled.
        if (this.dateKeys != null && this.dateKeys.size() > indexRange.start) {
            TallyMonthlyDetailCellView cellView = (TallyMonthlyDetailCellView) viewHolder;
            TallyModel model = this.getModelsForIndex(indexRange.start).get(indexRange.length);
            cellView.categoryLabel.setText(model.getCategoryName());
            cellView.remarkLabel.setText(model.getRemark());
            // Income rows get a plus sign and expense rows a minus sign in front of the amount
            // formatted by formatTwoDecimalsTrimmed.
            cellView.valueLabel.setText(String.format(Locale.CHINA,"%s%s",model.isInout()?"+":"-", FormatUtils.formatTwoDecimalsTrimmed(model.getVolume())));
            cellView.categoryIcon.setIcon(model.getIcon());
        }
    }

    @Override
    public int heightForFooter(TKTableView tableView, int index) {
        if (this.dateKeys == null) {
            return 0;
        }
        // Every section except the last gets a 1-unit footer: with three days, sections 0 and 1
        // return 1 and section 2 returns 0.
        return (this.dateKeys.size() - 1) > index ? 1 : 0;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexRange) {
        return 1;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexRange) {
        // Must stay equal to the 55 per row that reloadTable uses when it sizes the table.
        return 55;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return -1;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int section) {
        // 明细单元格
        return new TallyMonthlyDetailCellView(this);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        TKView headerView = new TKView(this);
        // The placeholder section of an empty month gets a blank header.
        if (this.dateKeys == null || this.dateKeys.size() <= section) {
            return headerView;
        }

        // 选择日期的View
        TKView dateView = new TKView(this);
        TKLabel dateLabel = new TKLabel(this);
        TKLabel sumLabel = new TKLabel(this);
        headerView.addView(dateView);
        dateView.addView(dateLabel);
        dateView.addView(sumLabel);

        List<TallyModel> modelsForSection = new ArrayList<>();
        if (tallyModels.size() != 0) {
            modelsForSection = this.getModelsForIndex(section);
        }
        // Adds the day's volumes with BigDecimal rather than floating point, so decimal amounts
        // sum without binary rounding.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i=0; i < modelsForSection.size(); i++) {
            TallyModel model = modelsForSection.get(i);
            sum = sum.add(new BigDecimal(model.getVolume()));
        }

        dateLabel.setFont(DpValue.ofPx(12.0F));
        if (dateKeys.size() != 0) {
            // Day keys are parsed as yyyyMMdd and shown as month, day and the Chinese weekday
            // name, e.g. 20240305 becomes 03月05日 plus the weekday; a key that fails to parse
            // leaves the label empty.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
            Date date = null;
            String formatTime = "";
            try {
                date = sdf1.parse(this.dateKeys.get(section));//取时间
                if (date != null) {
                    formatTime = sdf2.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            dateLabel.setText(String.format("%s",formatTime));
        }

        constraintSet.clone(headerView);
        constraintSet.setWidth(dateView.getId(),0,false);
        // The 30-unit header height matches the 30 per section that reloadTable adds when sizing
        // the table.
        constraintSet.setHeight(dateView.getId(),30,false);
        constraintSet.alignLeft(dateView.getId(),0,0);
        constraintSet.alignRight(dateView.getId(),0,0);
        constraintSet.alignTop(dateView.getId(),0,0,false);
        constraintSet.alignBottom(dateView.getId(),0,0,false);
        constraintSet.applyTo(headerView);

        constraintSet.clone(dateView);
        this.applyThemeStyleToView(dateLabel, "pages.tallyMonthlyDetail.headerView.dateLabel");
        constraintSet.alignLeft(dateLabel.getId(),0,0);
        constraintSet.alignBottom(dateLabel.getId(),0,1,false);

        this.applyThemeStyleToView(sumLabel, "pages.tallyMonthlyDetail.headerView.inOutLabel");
        // Shows the direction word and the day total summed above, passed through
        // formatTwoDecimalsTrimmed.
        sumLabel.setText(String.format(Locale.CHINA,"%s: %s",isIncome?"收入":"支出", FormatUtils.formatTwoDecimalsTrimmed(sum.toPlainString())));
        sumLabel.setFont(DpValue.ofPx(12.0F));
        constraintSet.alignRight(sumLabel.getId(),0,16);
        constraintSet.alignBottom(sumLabel.getId(),0,1,false);
        constraintSet.applyTo(dateView);

        return headerView;
    }

    @Override
    public View viewForFooter(TKTableView tkTableView, int i) {
        TKView footerView = new TKView(this);
        this.applyThemeStyleToView(footerView, "pages.tallyList.components.dailyView.footerView");
        return footerView;
    }

    @Override
    public void didSelectRow(TKTableView tkTableView, TableCellViewHolder viewHolder, IntRange indexRange) {
        // The placeholder row shown when there are no days opens nothing.
        if (this.dateKeys == null || this.dateKeys.size() <= indexRange.start) {
            return;
        }
        // Logs an analytics event, then opens TallyDetailPage with the tapped tally; section and
        // row are read from the range the same way as in configureCell.
        MobclickAgent.onEvent(this, "0076");
        Bundle bundle = new Bundle();
        bundle.putSerializable("tallyModel",this.modelsByDate.get(this.dateKeys.get(indexRange.start)).get(indexRange.length));
        AppRuntime.activity.launchActivityForResult(TallyDetailPage.class, bundle);
    }

    /**
     * 更新表
     * */
    public final void reloadTable() {
        // 账单数据
        this.tallyModels = TallyManager.sharedManager().getCurrentTally().getTallyList();

        // The TreeSet only tracks which days have already been seen; the final order comes from
        // the sort below.
        TreeSet<String> treeSet = new TreeSet<>();
        this.modelsByDate = new HashMap<>();
        Map<String,BigDecimal> sumMap = new HashMap<>();
        // Keeps only dates that begin with the year and zero-padded month, e.g. year 2024 and
        // month 3 give the prefix 202403.
        String datePart = String.format(Locale.CHINA,"%d%02d", this.selectedYear, this.selectedMonth);

        // Walks the shared list from its end, so each day's list holds its tallies in the reverse
        // of their order in TallyManager's list.
        for(int i = this.tallyModels.size()-1; i>=0; --i){
            TallyModel temp = this.tallyModels.get(i);
            String date = temp.getDate();
            //只取本月
            if (temp.getCategoryId() == this.categoryId && temp.isInout() == this.isIncome && date.startsWith(datePart)) {
                if (treeSet.contains(date)) {
                    this.modelsByDate.get(date).add(temp);
                    BigDecimal sum = sumMap.get(date);
                    if (sum != null) {
                        sumMap.put(date, sum.add(new BigDecimal(temp.getVolume())));
                    }
                } else{
                    treeSet.add(date);

                    ArrayList<TallyModel> arrayList = new ArrayList<>();
                    arrayList.add(temp);
                    this.modelsByDate.put(date, arrayList);

                    sumMap.put(date, new BigDecimal(temp.getVolume()));
                }
            }
        }

        // 排序
        this.dateKeys = new ArrayList<>(treeSet);
        // Sorts the day strings with DescendingIntStringComparator; section 0 is whichever key
        // that comparator puts first.
        Collections.sort(this.dateKeys,DescendingIntStringComparator.INSTANCE);

        if (this.dateKeys == null) {
            this.dateKeys = new ArrayList<String>();
        }

        // 更新整个表格的高度
        int viewHeight = 0;
        constraintSet.clone(contentView5);
        for (int i = 0; i < dateKeys.size(); i++) {
            // Each day adds 55 per row plus 30 for its header, e.g. two days with 3 and 1 tallies
            // give 3*55+30 + 1*55+30 = 280; an empty month gives 0.
            viewHeight += this.getModelsForIndex(i).size() * 55 + 30;
        }
        constraintSet.setHeight(this.tableView.getId(), viewHeight,false);
        constraintSet.applyTo(contentView5);
        this.tableView.reloadData();
    }

    /**
     * Looks up a day's tallies by section position; an index outside dateKeys throws
     * IndexOutOfBoundsException, which is why callers check dateKeys first.
     */
    public List<TallyModel> getModelsForIndex(Integer index) {
        return this.modelsByDate.get(dateKeys.get(index));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent sender){
        this.reloadTable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
