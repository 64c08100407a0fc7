/*
 * Shows one month's tallies as a three-column grid of category tiles, under a month picker and an
 * expenditure/income switch. refreshData reads the current tally list from TallyManager and keeps
 * the entries whose date string starts with the selected month as yyyyMM. It folds them into
 * totals, counts and one CategoryEntry per category id, then sorts the income and expenditure id
 * lists. The collection view's data source and delegate methods read those lists according to
 * displayMode and pad the grid with blank tiles to a multiple of three, so indices in bindCell and
 * onCellClicked line up. Picking a month or receiving a TallyChangedEvent refreshes and rebuilds
 * the grid, while changing the switch only rebuilds it.
 */
package com.gardevex.whalecost.pages.TallyList.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.AppUtils;
import app.core.AppRuntime;
import app.common.FormatUtils;
import app.idea.holder.TallyChangedEvent;
import app.table.drag.IntRange;
import app.tally.list.MonthlyAmountComparator;
import app.tally.list.MonthlyAmountSorter;
import app.tally.list.TallyMonthlyCell;
import app.ui.collection.CollectionHelper;
import app.ui.collection.LabelHolder;
import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import layout.constraint.DpPoint;

import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyListMonthlyViewModel;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;
import com.gardevex.whalecost.pages.TallyMonthlyDetail.TallyMonthlyDetailPage;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as data source and delegate of its own collection view, as delegate of the month picker and
 * as selection listener of the mode switch, so every change to what the grid shows arrives here.
 */
public class TallyListMonthlyView extends TKView implements TKCollectionView.DataSource, TKCollectionView.Delegate,
        TallyDateSelect.Delegate,
        TallyModeControlView.SelectionListener {
    /**
     * Screen width in pixels, read once when the class loads; layout code converts it to dp before
     * use.
     */
    public static final float SCREEN_WIDTH = ToastUtils.getScreenWidth();

    /**
     * Chooses which category ids the grid shows: income only, expenditure only, or expenditure
     * followed by income.
     */
    public enum DisplayMode {
        displayIncome,
        displayExpenditure,
        displayAll
    }

    /**
     * Per-category monthly aggregate: total counts the month's tallies in the category and volume
     * holds their summed amount as a decimal string. refreshData fills the public fields directly,
     * while bindCell reads them through the overridden getters.
     */
    public static class CategoryEntry extends TallyListMonthlyViewModel {
        public String categoryName;
        public String icon;
        public int total;
        public String volume;
        public boolean inOut;

        @Override
        public void setVolume(String volume) {
            this.volume = volume;
        }

        @Override
        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        @Override
        public void setInOut(boolean inOut) {
            this.inOut = inOut;
        }

        @Override
        public String getVolume() {
            return volume;
        }

        @Override
        public int getTotal() {
            return total;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getCategoryName() {
            return categoryName;
        }

        @Override
        public boolean isInOut() {
            return inOut;
        }
    }

    /**
     * Declares no methods; onDateSelected casts whatever is set here to TallyCalendarView.
     */
    public interface MonthlyViewDelegate {
    }

    public TallyDateSelect dateSelect;
    public TallyModeControlView modeControl;
    public TKScrollView scrollView;
    public TKCollectionView collectionView;
    public MonthlyViewDelegate delegate;

    /**
     * Month sums and tally counts, rebuilt from zero by each refreshData; they feed the two switch
     * cells.
     */
    public BigDecimal incomeTotal;
    public int incomeCount;
    public BigDecimal expenditureTotal;
    public int expenditureCount;
    /**
     * Keyed by category id as a string; both id lists below index into this map.
     */
    public HashMap<String, CategoryEntry> categoryEntries;
    /**
     * Sorted id lists, replaced on each refreshData and null before the first call, which is why
     * the constructor calls refreshData before the grid is used.
     */
    public List<String> incomeCategoryIds;
    public List<String> expenditureCategoryIds;
    /**
     * Starts at displayAll, matching the state where no switch cell is selected.
     */
    public DisplayMode displayMode = DisplayMode.displayAll;
    /**
     * Blank tiles needed to finish the last grid row, recomputed on each getSectionItemCount call.
     */
    public int placeholderCount = 0;

    public TallyListMonthlyView(Context context) {
        this(context, null);
    }

    public TallyListMonthlyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyListMonthlyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.TRANSPARENT);

        // The month picker must exist before refreshData runs at the end of this constructor,
        // because refreshData reads its selected date.
        dateSelect = new TallyDateSelect(getContext());
        TKView separatorView = new TKView(getContext());
        modeControl = new TallyModeControlView(getContext());
        collectionView = new TKCollectionView(getContext());
        scrollView = new TKScrollView(getContext());

        addView(dateSelect);
        addView(separatorView);
        addView(modeControl);
        addView(scrollView);
        scrollView.addView(collectionView);

        constraintHelper.clone(this);

        //region DateSelect
        //===================================================================
        dateSelect.setDelegate(this);
        dateSelect.setMode(TallyDateSelect.Mode.UpAndDown);
        constraintHelper.pinLeft(dateSelect.getId(), 0, 16);
        constraintHelper.pinTop(dateSelect.getId(), 0, 12, false);
        constraintHelper.setHeight(dateSelect.getId(), 55, false);
        constraintHelper.setWidth(dateSelect.getId(), 64, false);

        applyThemeStyleToView(separatorView, "pages.tallyList.components.monthlyView.separatorView");
        constraintHelper.setWidth(separatorView.getId(), 1, false);
        constraintHelper.setHeight(separatorView.getId(), 23, false);
        constraintHelper.placeRightOf(separatorView.getId(), dateSelect.getId(), 8);
        constraintHelper.pinTop(separatorView.getId(), dateSelect.getId(), 19, false);
        constraintHelper.pinBottom(separatorView.getId(), dateSelect.getId(), 5, false);
        //===================================================================
        //endregion

        //region ModeControl
        //===================================================================
        modeControl.setEstimatedWidth(DensityUtil.px2dp(SCREEN_WIDTH) - 64 - 12 - 16);
        // The estimated width set just above subtracts the picker's 64 dp width and the 12 and 16
        // dp margins from the screen width in dp, e.g. 360 - 64 - 12 - 16 = 268, which
        // updateLayout splits between the two cells.
        modeControl.setDisplayMode(TallyModeControlView.Alignment.Center);
        modeControl.setSelectMode(TallyModeControlView.SelectMode.Single);
        modeControl.setDelegate(this);
        constraintHelper.setWidth(modeControl.getId(), 0, false);
        constraintHelper.setHeight(modeControl.getId(), 50, false);
        constraintHelper.pinTop(modeControl.getId(), 0, 10, false);
        constraintHelper.placeRightOf(modeControl.getId(), dateSelect.getId(), 16);
        constraintHelper.pinRight(modeControl.getId(), 0, 12);

        // Starting titles and zero figures, which refreshData overwrites with the month's values.
        // The left cell is expenditure and the right is income, and onSelectionChanged relies on
        // that mapping.
        modeControl.leftCell.setTitle("总支出");
        modeControl.leftCell.setTotal(0);
        modeControl.leftCell.setVolume("0.00");
        modeControl.rightCell.setTitle("总收入");
        modeControl.rightCell.setTotal(0);
        modeControl.rightCell.setVolume("0.00");

        // Must follow setEstimatedWidth and setDisplayMode, because updateLayout reads both to
        // size the cells.
        modeControl.updateLayout();
        //===================================================================
        //endregion

        //region CollectionView
        //===================================================================
        collectionView.setDataSource(this);
        collectionView.setDelegate(this);
        constraintHelper.setWidth(scrollView.getId(), 0, false);
        constraintHelper.setHeight(scrollView.getId(), 0, false);
        constraintHelper.placeBelow(scrollView.getId(), modeControl.getId(), 6);
        constraintHelper.pinLeft(scrollView.getId(), 0, 12);
        constraintHelper.pinRight(scrollView.getId(), 0, 12);
        constraintHelper.pinBottom(scrollView.getId(), 0, 0, false);
        //===================================================================
        //endregion

        constraintHelper.applyTo(this);

        // Runs after all child views exist, since it reads the selected date, sets both switch
        // cells and invalidates the grid.
        refreshData();

        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus rejects registering the same subscriber twice;
            // onAttachedToWindow repeats this so a view that was detached and reattached gets
            // events again.
            EventBus.getDefault().register(this);
        }
    }

    public void setDelegate(MonthlyViewDelegate delegate) {
        this.delegate = delegate;
    }

    public MonthlyViewDelegate getDelegate() {
        return delegate;
    }

    //重新创建collectionView, 并重新设置数据源和代理
    public final void rebuildCollection() {
        // Swaps in a fresh collection view inside the scroll view, dropping the cells the old one
        // had built. Callers run this after refreshData or a display mode change so the grid is
        // built again from the current lists.
        scrollView.removeView(collectionView);
        collectionView = new TKCollectionView(getContext());
        scrollView.addView(collectionView);

        collectionView.setDataSource(this);
        collectionView.setDelegate(this);
    }

    /**
     * Recomputes every aggregate from the full tally list, so nothing carries over from the
     * previously selected month.
     */
    public final void refreshData() {
        incomeTotal = new BigDecimal(0);
        expenditureTotal = new BigDecimal(0);
        incomeCount = 0;
        expenditureCount = 0;
        categoryEntries = new HashMap<>();
        // These local sets record each category id once per direction and give a sorted starting
        // order before the comparators run; they shadow the list fields of the same name.
        TreeSet<String> incomeCategoryIds = new TreeSet<>();
        TreeSet<String> expenditureCategoryIds = new TreeSet<>();

        List<TallyModel> tallies = TallyManager.sharedManager().getCurrentTally().getTallyList();
        // Tallies are matched by this string prefix, so their date strings must begin with a
        // four-digit year and a two-digit month.
        String yearAndMonthString = FormatUtils.formatDate(dateSelect.getSelectedDate(), "yyyyMM");

        for (TallyModel tallyItem : tallies) {
            String categoryIdString = String.valueOf(tallyItem.getCategoryId());

            //找到指定月份的数据
            if (tallyItem.getDate().startsWith(yearAndMonthString)) {
                // The income and expenditure branches differ only in which total, count, id set
                // and inOut flag they touch. Example: two expenditure tallies of 12.5 and 3 in one
                // category give an entry with total 2 and volume 15.5, and add 15.5 to
                // expenditureTotal.
                if (tallyItem.isInout()) {
                    //增加累计收入
                    incomeTotal = incomeTotal.add(new BigDecimal(tallyItem.getVolume()));
                    //累计收入笔数+1
                    ++incomeCount;

                    //如果categoryEntries中该项已存在,计数+1
                    if (incomeCategoryIds.contains(categoryIdString)) {
                        // The id is already in the set, so its entry was put into the map when the
                        // id was first seen; the count and the string amount are updated in place.
                        CategoryEntry entry = categoryEntries.get(categoryIdString);
                        if (entry != null) {
                            ++entry.total;
                            entry.volume = String.valueOf(new BigDecimal(entry.volume).add(new BigDecimal(tallyItem.getVolume())));
                        }
                    }
                    //不存在则添加
                    else {
                        // The first tally of a category starts the entry, with its amount string
                        // copied as is and a count of 1.
                        incomeCategoryIds.add(categoryIdString);
                        CategoryEntry entry = new CategoryEntry();
                        entry.categoryName = tallyItem.getCategoryName();
                        entry.icon = tallyItem.getIcon();
                        entry.total = 1;
                        entry.volume = tallyItem.getVolume();
                        entry.inOut = true;
                        categoryEntries.put(categoryIdString, entry);
                    }

                } else {
                    //增加累计支出
                    expenditureTotal = expenditureTotal.add(new BigDecimal(tallyItem.getVolume()));
                    //累计支出笔数+1
                    ++expenditureCount;

                    //如果categoryEntries中该项已存在,计数+1
                    if (expenditureCategoryIds.contains(categoryIdString)) {
                        CategoryEntry entry = categoryEntries.get(categoryIdString);
                        if (entry != null) {
                            ++entry.total;
                            entry.volume = String.valueOf(new BigDecimal(entry.volume).add(new BigDecimal(tallyItem.getVolume())));
                        }
                    }
                    //不存在则添加
                    else {
                        expenditureCategoryIds.add(categoryIdString);
                        CategoryEntry entry = new CategoryEntry();
                        entry.categoryName = tallyItem.getCategoryName();
                        entry.icon = tallyItem.getIcon();
                        entry.total = 1;
                        entry.volume = tallyItem.getVolume();
                        entry.inOut = false;
                        categoryEntries.put(categoryIdString, entry);
                    }

                }
            }
        }

        // The sets are copied into lists so they can be sorted by the comparators, which are given
        // this view.
        this.incomeCategoryIds = new ArrayList<>(incomeCategoryIds);
        this.expenditureCategoryIds = new ArrayList<>(expenditureCategoryIds);
        Collections.sort(this.incomeCategoryIds, new MonthlyAmountSorter(this));
        Collections.sort(this.expenditureCategoryIds, new MonthlyAmountComparator(this));

        // Totals are shown rounded half-up to two places, e.g. 15.5 becomes 15.50 and 0.125
        // becomes 0.13.
        modeControl.leftCell.setTitle("总支出");
        modeControl.leftCell.setTotal(expenditureCount);
        modeControl.leftCell.setVolume(String.valueOf(expenditureTotal.setScale(2, RoundingMode.HALF_UP)));
        modeControl.rightCell.setTitle("总收入");
        modeControl.rightCell.setTotal(incomeCount);
        modeControl.rightCell.setVolume(String.valueOf(incomeTotal.setScale(2, RoundingMode.HALF_UP)));

        // Tells the current grid that its data changed; callers that also need a fresh grid call
        // rebuildCollection afterwards.
        collectionView.invalidateItems();
    }


    @Override
    public int getSectionCount(TKCollectionView view) {
        // All tiles sit in one section.
        return 1;
    }

    @Override
    public int getSectionItemCount(TKCollectionView view, int section) {
        // Pads the count up to a multiple of three so the last row is full. Example: 4 income
        // categories give 4 % 3 = 1, placeholderCount 2 and 6 items; a count already divisible by
        // three is returned unchanged.
        if (displayMode == DisplayMode.displayIncome) {
            placeholderCount = 3 - incomeCategoryIds.size() % 3;

            if (incomeCategoryIds.size() % 3 == 0) {
                return incomeCategoryIds.size();
            } else {
                return incomeCategoryIds.size() + placeholderCount;
            }

        } else if (displayMode == DisplayMode.displayExpenditure) {
            placeholderCount = 3 - expenditureCategoryIds.size() % 3;

            if (expenditureCategoryIds.size() % 3 == 0) {
                return expenditureCategoryIds.size();
            } else {
                return expenditureCategoryIds.size() + placeholderCount;
            }
        } else {
            // Counts both lists together, so 2 expenditure and 2 income categories give 4 real
            // tiles plus 2 blanks.
            int numberOfItem = incomeCategoryIds.size() + expenditureCategoryIds.size();
            placeholderCount = 3 - numberOfItem % 3;

            if (numberOfItem % 3 == 0) {
                return numberOfItem;
            } else {
                return numberOfItem + placeholderCount;
            }
        }
    }

    @Override
    public int getHeaderHeight(TKCollectionView view, int section) {
        // Header height and header view both come from CollectionHelper, which is given this view,
        // the collection view and the section.
        return CollectionHelper.getItemType(this, view, section);
    }

    @Override
    public View createHeaderView(TKCollectionView view, int section) {
        return CollectionHelper.createItemView(this, view, section);
    }

    @NonNull
    @Override
    public LabelHolder createCellViewHolder(TKCollectionView view, int itemType) {
        // Every item type gets the same cell class, since getCellType always returns 1.
        return new TallyMonthlyCell(getContext());
    }

    @Override
    public int getCellType(TKCollectionView view, IntRange indexPath) {
        return 1;
    }

    @Override
    public void bindCell(TKCollectionView view, LabelHolder holder, IntRange indexPath) {
        // indexPath.length serves as the item index into the active id list; indices past its end
        // are the blank padding tiles.
        TallyMonthlyCell cell = (TallyMonthlyCell) holder;
        TallyListMonthlyViewModel entry = null;

        if (displayMode == DisplayMode.displayIncome) {
            if (indexPath.length <= incomeCategoryIds.size() - 1) {
                entry = categoryEntries.get(incomeCategoryIds.get(indexPath.length));
            } else {
                // A blank tile only gets a transparent icon color; no text or icon is set for it.
                cell.categoryIcon.setNormalColor(Color.TRANSPARENT);
            }

        } else if (displayMode == DisplayMode.displayExpenditure) {
            if (indexPath.length <= expenditureCategoryIds.size() - 1) {
                entry = categoryEntries.get(expenditureCategoryIds.get(indexPath.length));
            } else {
                cell.categoryIcon.setNormalColor(Color.TRANSPARENT);
            }
        } else {
            // Expenditure ids come before income ids, both here and in onCellClicked, so a tapped
            // index maps to the tile that was drawn there.
            List<String> combinedCategoryIds = new ArrayList<>();
            combinedCategoryIds.addAll(expenditureCategoryIds);
            combinedCategoryIds.addAll(incomeCategoryIds);

            if (indexPath.length <= combinedCategoryIds.size() - 1) {
                entry = categoryEntries.get(combinedCategoryIds.get(indexPath.length));
            } else {
                cell.categoryIcon.setNormalColor(Color.TRANSPARENT);
            }
        }

        if (entry != null) {
            cell.applyThemeStyleToView(cell.container2, "pages.tallyList.components.monthlyView.cell.containerView");
            cell.titleLabel.setText(entry.getCategoryName());

            // Income amounts get a plus sign and expenditure amounts a minus sign, based on the
            // entry's inOut flag.
            String amountString = FormatUtils.formatTwoDecimalsTrimmed(entry.getVolume());
            cell.amountLabel.setText(String.format("%s%s", entry.isInOut() ? "+" : "-", amountString));
            cell.applyThemeStyleToView(cell.amountLabel, "pages.tallyList.components.monthlyView.cell.amountLabel");
            cell.categoryIcon.setIcon(entry.getIcon());

            // Count and unit are sized separately. For total 12 the text is 12, a space and the
            // unit; prefixLength is 2, so the digits span 0 to 2 at 11 dp and the unit runs from 3
            // to the end at 8 dp, leaving the space unstyled.
            SpannableString subtitle = new SpannableString(String.format("%d 笔", entry.getTotal()));
            AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(11, true);
            AbsoluteSizeSpan smallSize = new AbsoluteSizeSpan(8, true);
            int prefixLength = String.valueOf(entry.getTotal()).length();
            subtitle.setSpan(bigSize, 0, prefixLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            subtitle.setSpan(smallSize, prefixLength + 1, subtitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            cell.subtitleLabel.setText(subtitle);
        }
    }

    @Override
    public DpPoint getCellSize(TKCollectionView view, IntRange indexPath) {
        // Fits three tiles per row in the screen width less 48 dp, e.g. (360 - 48) / 3 = 104 dp
        // wide; the height is fixed at 143 dp.
        float cellWidth = (DensityUtil.px2dp(SCREEN_WIDTH) - 48) / 3.f;
        float cellHeight = 143;

        return new DpPoint(cellWidth, cellHeight);
    }

    @Override
    public void onCellClicked(TKCollectionView view, LabelHolder cell, IntRange indexPath) {
        // When AppUtils.requireLogin() returns true the tap does nothing more.
        if (AppUtils.requireLogin()) {
            return;
        }

        Bundle bundle = new Bundle();

        // Year and month are cut from the yyyyMM string and parsed as longs, so a month written as
        // 03 is passed as 3.
        String yearAndMonthString = FormatUtils.formatDate(dateSelect.getSelectedDate(), "yyyyMM");
        long year = Long.parseLong(yearAndMonthString.substring(0, 4));
        long month = Long.parseLong(yearAndMonthString.substring(4, 6));
        bundle.putSerializable("selectedYear", year);
        bundle.putSerializable("selectedMonth", month);

        if (displayMode == DisplayMode.displayIncome) {
            // Taps on blank padding tiles return here, before any analytics event or navigation.
            if (indexPath.length > incomeCategoryIds.size() - 1) {
                return;
            }
            bundle.putSerializable("categoryId", Long.parseLong(incomeCategoryIds.get(indexPath.length)));
            bundle.putSerializable("inOut", true);
            bundle.putSerializable("categoryName", categoryEntries.get(incomeCategoryIds.get(indexPath.length)).categoryName);

        } else if (displayMode == DisplayMode.displayExpenditure) {
            if (indexPath.length > expenditureCategoryIds.size() - 1) {
                return;
            }
            bundle.putSerializable("categoryId", Long.parseLong(expenditureCategoryIds.get(indexPath.length)));
            bundle.putSerializable("inOut", false);
            bundle.putSerializable("categoryName", categoryEntries.get(expenditureCategoryIds.get(indexPath.length)).categoryName);

        } else {
            List<String> combinedCategoryIds = new ArrayList<>();
            combinedCategoryIds.addAll(expenditureCategoryIds);
            combinedCategoryIds.addAll(incomeCategoryIds);
            if (indexPath.length > combinedCategoryIds.size() - 1) {
                return;
            }

            bundle.putSerializable("categoryId", Long.parseLong(combinedCategoryIds.get(indexPath.length)));
            // In the combined list the direction is read from the entry itself, since the index
            // alone doesn't tell it.
            bundle.putSerializable("inOut", categoryEntries.get(combinedCategoryIds.get(indexPath.length)).inOut);
            bundle.putSerializable("categoryName", categoryEntries.get(combinedCategoryIds.get(indexPath.length)).categoryName);
        }

        // Reports an analytics event with this fixed id, then opens the monthly detail page with
        // the bundle.
        MobclickAgent.onEvent(getContext(), "0064");
        AppRuntime.activity.launchActivityForResult(TallyMonthlyDetailPage.class, bundle);
    }

    @Override
    public void onDateSelected(TallyDateSelect select) {
        // The month changed, so the aggregates are recomputed before the grid is rebuilt.
        MobclickAgent.onEvent(getContext(), "0062");
        refreshData();
        rebuildCollection();

        Date selectedDate = select.getSelectedDate();
        // When a delegate is set it is cast to TallyCalendarView and given the newly selected
        // date.
        if (delegate != null) {
            ((TallyCalendarView) delegate).selectedDate = selectedDate;
        }
    }

    @Override
    public void onSelectionChanged(boolean leftSelected, boolean rightSelected) {
        String mode;
        // Right means income and left means expenditure; if both flags are true income wins, and
        // with neither selected every category is shown.
        if (rightSelected) {
            displayMode = DisplayMode.displayIncome;
            mode = "income";

        } else if (leftSelected) {
            displayMode = DisplayMode.displayExpenditure;
            mode = "expenditure";

        } else {
            displayMode = DisplayMode.displayAll;
            mode = "all";
        }

        // Logs the chosen filter under the key type; the double-brace map is an anonymous HashMap
        // subclass that captures mode.
        MobclickAgent.onEventObject(getContext(), "0063", new HashMap<String, Object>() {{
            put("type", mode);
        }});
        // No refreshData here, because the lists are unchanged and only the filter differs.
        rebuildCollection();
    }

    /**
     * Runs on the main thread, so the view work below happens there whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent pack) {
        refreshData();
        rebuildCollection();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registers again after a detach, because onDetachedFromWindow unregisters.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering on detach stops events from reaching a view that is off screen; the
            // guard covers a view that is not registered.
            EventBus.getDefault().unregister(this);
        }
    }
}
