/*
 * Shows one month of the current tally's records as a table with one section per day, and lets a
 * row be edited in a bottom input panel. rebuildGroups keeps only records whose date falls in the
 * month chosen in the date selector, groups them by date string into tallyByDate and dateKeys, and
 * reloads the table. The table data-source and delegate methods then read those two structures,
 * with the section as the day index and the row as the position within that day. Selecting a row
 * fills the input panel and enters editing mode, and submitting posts an update and leaves it.
 * Month changes and tally-changed events rebuild the groups.
 */
package com.gardevex.whalecost.pages.TallyList.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import base.common.reflect.util.TabLayoutStyler;
import app.core.AppRuntime;
import app.idea.holder.TallyChangedEvent;
import app.callback.AppUtils;
import app.net.request.api.ApiRequest;
import app.tally.list.DailyCalendarClickListener;
import app.tally.list.DailyDateComparator;
import app.tally.list.DailyLoadMoreListener;
import app.tally.list.DailyRefreshListener;
import app.tally.list.DailyTouchListener;
import app.tally.list.TallyDailyCell;
import app.tally.list.TallyUpdateCallback;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableHeaderDefaults;
import app.common.FormatUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.Tally.TallyUpdate.TallyUpdateReq;
import com.gardevex.whalecost.http.models.Tally.TallyUpdate.TallyUpdateRes;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoContentView;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoInputView;
import com.umeng.analytics.MobclickAgent;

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
import java.util.Objects;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as delegate and data source for its own table, date selector, refresh callbacks and input
 * panel, so all those callbacks read and write the fields below.
 */
public class TallyListDailyView extends TKView
        implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource,
        TallyDateSelect.Delegate, TKTableView.TKTableViewRefreshDelegate,
        VelraVoInputView.Delegate {
    public static final int initialIndex = 0;


    /**
     * Day keys of the sections in display order; section i everywhere, including in headerViews
     * and getModelsForSection, means dateKeys.get(i). rebuildGroups replaces this list.
     */
    public List<String> dateKeys = new ArrayList<>();
    /**
     * Header views keyed by section, stored when the table asks for a header so that configureCell
     * can re-bind the totals on the section's first row.
     */
    public final Map<Integer, TKView> headerViews = new HashMap<>();
    /**
     * Set by didTallyChanged so the next rebuildGroups moves the selector to the month of the
     * changed record; rebuildGroups clears it again.
     */
    public boolean tallyDateChanged = false;

    public ClearView contentContainer;
    public VelraVoInputView inputView;
    public TKTableView tableView;
    public SmartRefreshLayout mRefreshLayout;
    public TallyDateSelect dateSelect;
    public List<TallyModel> tallyList;
    /**
     * Records of the selected month keyed by full date string; after rebuildGroups its keys are
     * exactly the entries of dateKeys. Several callbacks treat an empty map as the no-data state.
     */
    public Map<String, List<TallyModel>> tallyByDate;
    public Date selectedDate;

    /**
     * Category of the record being edited, set by didSelectRow and read by onSubmit, so a submit
     * needs a prior row selection.
     */
    public VelraVoContentView.CategoryDraft editingCategory;
    public TallyModel selectedTally;

    public TallyListDailyView(Context context) {
        this(context, null);
    }

    public TallyListDailyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyListDailyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyThemeStyleToView(this, "pages.tallyList.components.dailyView.View");
        dateSelect = new TallyDateSelect(getContext());
        tableView = new TKTableView(getContext());
        TKButton calendarActionButton = new TKButton(getContext());


        tallyList = new ArrayList<>();
        tallyByDate = new HashMap<>();


        inputView = new VelraVoInputView(getContext());

        contentContainer = new ClearView(getContext());
        // Receives the touches ClearView keeps for itself while a record is being edited, since
        // intercepted events go to the container's own touch handling.
        contentContainer.setOnTouchListener(new DailyTouchListener(this));
        addView(contentContainer);


        contentContainer.addView(dateSelect);
        contentContainer.addView(tableView);
        contentContainer.addView(calendarActionButton);


        // Seeds selectedDate from the selector's initial date before any month navigation.
        selectedDate = dateSelect.getSelectedDate();


        calendarActionButton.setImageForState(R.drawable.ic_calendar, ControlState.Normal);
        calendarActionButton.addActionHandler(this, new DailyCalendarClickListener(this), ControlEvent.TouchUpInside);

        dateSelect.setDelegate(this);

        dateSelect.setMode(TallyDateSelect.Mode.UpAndDown);


        tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        tableView.setDelegate(this);
        tableView.setDataSource(this);

        tableView.setEmptyDataImage(R.drawable.empty_data);
        tableView.setEmptyDataTitle("暂无数据");
        tableView.setEmptyDataTitleColor(Color.parseColor("#777991"));
        tableView.setNeedEmptyData(true);

        tableView.setRefreshDelegate(this);
        tableView.setNeedHeaderRefresh(true);
        tableView.setNeedFooterRefresh(true);

        mRefreshLayout = tableView.getRefreshLayout();


        // Loading the next month happens only on an explicit pull-up, not when the list is
        // scrolled to its end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);

        mRefreshLayout.setFooterHeight(44);
        mRefreshLayout.setHeaderHeight(54);
        ClassicsHeader headerView = new ClassicsHeader(getContext());

        // The header/footer texts are private fields, so they are replaced by name
        TabLayoutStyler.of(headerView).set("mTextPulling", "下拉可查看上月数据");
        TabLayoutStyler.of(headerView).set("mTextRelease", "松开可查看上月数据");
        TabLayoutStyler.of(headerView).set("mTextRefreshing", "正在加载上月数据");
        TabLayoutStyler.of(headerView).set("mTextFinish", "加载完成");

        headerView.setEnableLastTime(false);

        mRefreshLayout.setOnRefreshListener(new DailyRefreshListener(this));
        mRefreshLayout.setRefreshHeader(headerView);

        ClassicsFooter footerView = new ClassicsFooter(getContext());
        TabLayoutStyler.of(footerView).set("mTextPulling", "上拉可查看下月数据");
        TabLayoutStyler.of(footerView).set("mTextRelease", "松开可查看下月数据");
        TabLayoutStyler.of(footerView).set("mTextLoading", "正在加载下月数据");
        TabLayoutStyler.of(footerView).set("mTextFinish", "加载完成");
        mRefreshLayout.setOnLoadMoreListener(new DailyLoadMoreListener(this));
        mRefreshLayout.setRefreshFooter(footerView);


        tableView.setRefreshLayout(mRefreshLayout);

        // Places the calendar button at the right, vertically centred on the date selector, and
        // the table below the selector; the table's bottom margin of 0 here is the value
        // resetEditing restores and didSelectRow raises.
        ConstraintHelper.clone(contentContainer);
        ConstraintHelper.right(calendarActionButton.getId(), 0, 16);
        ConstraintHelper.centerVertically(calendarActionButton.getId(), dateSelect.getId());
        ConstraintHelper.width(calendarActionButton.getId(), 24, false);
        ConstraintHelper.height(calendarActionButton.getId(), 24, false);
        {
            dateSelect.setMode(TallyDateSelect.Mode.LeftAndRight);
            ConstraintHelper.left(dateSelect.getId(), 0, 16);
            ConstraintHelper.top(dateSelect.getId(), 0, 12, false);
        }

        {
            ConstraintHelper.width(tableView.getId(), 0, false);
            ConstraintHelper.height(tableView.getId(), 0, false);
            ConstraintHelper.below(tableView.getId(), dateSelect.getId(), 0);
            ConstraintHelper.left(tableView.getId(), 0, 16);
            ConstraintHelper.right(tableView.getId(), 0, 0);
            ConstraintHelper.bottom(tableView.getId(), 0, 0, false);
        }
        ConstraintHelper.applyTo(contentContainer);

        ConstraintHelper.clone(this);
        {
            ConstraintHelper.width(contentContainer.getId(), 0, false);
            ConstraintHelper.height(contentContainer.getId(), 0, false);
            ConstraintHelper.alignEdges(contentContainer.getId(), 0);
        }
        ConstraintHelper.applyTo(this);

        // Replaces the empty list with the manager's current record list before the first
        // grouping, since rebuildGroups reads tallyList.
        tallyList = TallyManager.sharedManager().getCurrentTally().getTallyList();

        // Starts in the non-editing state, with the input panel detached and ClearView passing
        // touches through.
        resetEditing();

        rebuildGroups();

        inputView.setDelegate(this);


        // EventBus throws if a subscriber registers twice, so both here and in onAttachedToWindow
        // the registration is checked first; after onDetachedFromWindow unregisters, a later
        // re-attach registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // With no date keys there are no sections, and configureCell returns before any model lookup.
        return dateKeys.size() >= 1 ? getModelsForSection(section).size() : 1;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexRange) {
        return 1;
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return Math.max(dateKeys.size(), 0);
    }

    @Override
    @NonNull
    public TableCellViewHolder createCell(TKTableView tableView, int type) {
        return new TallyDailyCell(getContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder holder, IntRange indexRange) {
        // indexRange carries the section in start and the row within that section in length, the
        // same convention didSelectRow uses.
        TallyDailyCell dailyCell = ((TallyDailyCell) holder);

        // With no grouped data every row has height 0, so nothing is bound.
        if (tallyByDate.size() == 0) return;

        // The first row of a section also refreshes the section header totals
        if (indexRange.length == 0) {
            int section = indexRange.start;
            TKView headerView = headerViews.get(section);
           if (headerView != null) {
               bindHeaderView(headerView, indexRange.start);
           }
        }


        TallyModel tallyModel = getModelsForSection(indexRange.start).get(indexRange.length);
        dailyCell.tally = tallyModel;

        dailyCell.categoryLabel.setText(tallyModel.getCategoryName());
        dailyCell.remarkLabel.setText(tallyModel.getRemark());

        // The sign comes from isInout, which bindHeaderView also counts as income: true gives "+",
        // false gives "-", followed by the volume as FormatUtils.formatTwoDecimalsTrimmed renders
        // it.
        dailyCell.valueLabel.setText(String.format("%s%s", tallyModel.isInout() ? "+" : "-", FormatUtils.formatTwoDecimalsTrimmed(tallyModel.getVolume())));

        // Re-applies the remark label's position to the right of the category label each time the
        // cell is bound.
        dailyCell.constraints.clone(dailyCell.rootView);
        dailyCell.constraints.toRightOf(dailyCell.remarkLabel.getId(), dailyCell.categoryLabel.getId(), 4);
        dailyCell.constraints.applyTo(dailyCell.rootView);


        dailyCell.categoryIcon.setIcon(tallyModel.getIcon());

    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder holder, IntRange indexRange) {
        // A row can be opened for editing only when AppUtils.requireLogin returns false.
        if (AppUtils.requireLogin()) return;
        MobclickAgent.onEvent(getContext(), "0058");
        String dateKey = dateKeys.get(indexRange.start);
        // Same section and row lookup as configureCell; requireNonNull fails at once if the day
        // key has no group.
        selectedTally = Objects.requireNonNull(tallyByDate.get(dateKey)).get(indexRange.length);
        editingCategory = new VelraVoContentView.CategoryDraft();
        VelraVoInputView.InputModel inputModel = new VelraVoInputView.InputModel();
        inputModel.date = selectedTally.getDate();
        inputModel.remark = selectedTally.getRemark();
        inputModel.amount = selectedTally.getVolume();

        inputView.setName(selectedTally.getCategoryName());
        inputView.setIcon(selectedTally.getIcon());
        inputView.setInOut(selectedTally.isInout());

        inputView.setInputModel(inputModel);

        if (selectedTally != null) {
            editingCategory.categoryId = selectedTally.getCategoryId();
            editingCategory.categoryType = selectedTally.getCategoryType();
            editingCategory.categoryName = selectedTally.getCategoryName();
            editingCategory.icon = selectedTally.getIcon();
        }


        // Runs the common reset before the panel is attached; the steps below then switch the
        // layout and touch handling to editing.
        resetEditing();


        addView(inputView);

        // The table's bottom margin of 368 equals the panel height set below, so the last rows
        // stay above the panel instead of under it.
        ConstraintHelper.clone(contentContainer);
        {
            ConstraintHelper.bottom(tableView.getId(), 0, 368, false);
        }
        ConstraintHelper.applyTo(contentContainer);

        ConstraintHelper.clone(this);
        {
            ConstraintHelper.clear(inputView.getId());
            ConstraintHelper.setHorizontalWeight(inputView.getId(), 5);
            ConstraintHelper.left(inputView.getId(), 0, 0);
            ConstraintHelper.right(inputView.getId(), 0, 0);
            ConstraintHelper.bottom(inputView.getId(), 0, 0, false);
            ConstraintHelper.width(inputView.getId(), 0, false);
            ConstraintHelper.height(inputView.getId(), 368, false);

        }
        ConstraintHelper.applyTo(this);


        // While editing is true, ClearView intercepts every touch, so rows and the date selector
        // do not react until editing ends.
        isEditing = true;
        contentContainer.setEditing(true);
    }

    @Override
    public void onSubmit(VelraVoInputView inputView, VelraVoInputView.InputModel inputModel) {
        // Builds the update from the category captured in didSelectRow and the panel's current
        // values; editingCategory and selectedTally must already be set.
        TallyUpdateReq req = new TallyUpdateReq();
        req.setCategoryId(editingCategory.categoryId.toString());
        req.setCategoryName(editingCategory.categoryName);
        req.setCategoryType(editingCategory.categoryType);
        req.setIcon(editingCategory.icon);
        req.setInout(inputView.inOut);

        String volume = FormatUtils.formatTwoDecimalsTrimmed(inputModel.amount);
        req.setVolume(volume);
        req.setRemark(inputModel.remark);
        req.setDate(inputModel.date);
        req.setTallyId(selectedTally.getTallyId());

        // The local record is changed before the request is sent, so the list model already holds
        // the new remark, amount and date.
        selectedTally.setRemark(inputModel.remark);
        selectedTally.setVolume(inputModel.amount);
        selectedTally.setDate(inputModel.date);


        // Position of the edited record in the manager's list, found with indexOf and therefore
        // equals, handed to the callback; indexOf gives -1 if the record is not in that list.
        int index = TallyManager.sharedManager().getCurrentTally().getTallyList().indexOf(selectedTally);


        ApiRequest api = new ApiRequest();
        api.post("/tally/update", true, req, TallyUpdateRes.class, null, new TallyUpdateCallback(this, index), null);


        resetEditing();
    }

    public boolean isEditing = false;

    /**
     * Leaves editing mode: detaches the panel, gives the table its full height back, clears the
     * panel, stops ClearView intercepting touches and hides the soft keyboard. It also runs when
     * nothing is being edited, as in the constructor; removeView of a view that is not a child
     * does nothing.
     */
    public void resetEditing() {
        removeView(inputView);

        ConstraintHelper.clone(contentContainer);
        {
            ConstraintHelper.bottom(tableView.getId(), 0, 0, false);

        }
        ConstraintHelper.applyTo(contentContainer);

        inputView.clear();

        isEditing = false;
        contentContainer.setEditing(false);
        // The keyboard is hidden through this view's window token, so the call only has an effect
        // while the view is attached to a window.
        InputMethodManager imm = (InputMethodManager)
                AppRuntime.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }


    @Override
    public int heightForRow(TKTableView tableView, IntRange indexRange) {
        // Rows are 55 high, or 0 when the selected month has no records.
        return tallyByDate.size() == 0 ? 0 : 55;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        // A new header is built on every request and stored in headerViews, replacing any earlier
        // view for that section.
        TKView headerView = new TKView(getContext());
        if (tallyList.size() == 0) return headerView;

        bindHeaderView(headerView, section);
        headerViews.put(section, headerView);

        return headerView;
    }

    public final void rebuildGroups() {

        // Collects each distinct date string of the month once and decides whether a record starts
        // a new group or joins an existing one.
        TreeSet<String> s = new TreeSet<>();
        Map<String, Float> sectionIncomeForDate = new HashMap<>();

        String formatDate = "yyyyMM";
        // A record belongs to the month when its date string starts with the selected month as
        // yyyyMM, e.g. "20240305" matches "202403".
        String selectSectionFormat = FormatUtils.formatDate(dateSelect.getSelectedDate(), formatDate);


        // After a tally changed, jump to the month of the changed entry
        if (tallyDateChanged) {
            String changedTallyDate = TallyManager.sharedManager().getChangedTallyDate();
            if (changedTallyDate != null) {
                // The changed date is read as year and month from its first six characters, e.g.
                // "20240305" gives "202403", year 2024 and month 3.
                selectSectionFormat = changedTallyDate.substring(0, 6);
                int year = Integer.parseInt(changedTallyDate.substring(0, 4));
                int month = Integer.parseInt(changedTallyDate.substring(4, 6));
                SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate);
                Date son = null;
                try {
                    // The month is not zero-padded, so 2024 and 3 give "20243"; with yyyyMM the
                    // year field takes the first four digits and the month the rest, which parses
                    // as March 2024.
                    son = dateFormat.parse(String.format("%d%d", year, month));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dateSelect.setSelectedDate(son);
                dateSelect.updateLabels();
                // Clearing the manager's value makes the jump happen once per change.
                TallyManager.sharedManager().setChangedTallyDate(null);

            }
            tallyDateChanged = false;
        }
        tallyByDate = new HashMap<>();
        // Walks the list from its end, so within one day the records appear in reverse list order.
        for (int i = tallyList.size() - 1; i >= 0; i--) {
            TallyModel model = tallyList.get(i);
            String d = model.getDate();
            if (!d.startsWith(selectSectionFormat)) continue;
            if (s.contains(d)) {
                List<TallyModel> items = Objects.requireNonNull(tallyByDate.get(d));
                items.add(model);

                float value = Objects.requireNonNull(sectionIncomeForDate.get(d));
                sectionIncomeForDate.put(d, value + Float.parseFloat(model.getVolume()));

            } else {
                s.add(d);
                List<TallyModel> items = new ArrayList<>();
                items.add(model);
                tallyByDate.put(d, items);
                sectionIncomeForDate.put(d, Float.parseFloat(model.getVolume()));
            }
        }
        // The TreeSet yields ascending string order, and DailyDateComparator then sets the final
        // section order.
        dateKeys = new ArrayList<>(s);


        Collections.sort(dateKeys, DailyDateComparator.INSTANCE);

        if (this.dateKeys == null) this.dateKeys = new ArrayList<>();


        tableView.reloadData();

    }

    /**
     * Rebuilds the header's children from scratch on every call, so re-binding a cached header
     * does not stack duplicate labels.
     */
    public final void bindHeaderView(TKView headerView, int section) {
        headerView.removeAllViews();
        TKView bg = new TKView(getContext());
        TKLabel dateLabel = new TKLabel(getContext());
        TKLabel incomeLabel = new TKLabel(getContext());
        TKLabel expenditureLabel = new TKLabel(getContext());
        headerView.addView(bg);
        bg.addView(dateLabel);
        bg.addView(incomeLabel);
        bg.addView(expenditureLabel);

        // set items
        List<TallyModel> items = new ArrayList<>();
        // With no groups the item list stays empty and both totals remain zero.
        if (tallyByDate.size() != 0) items = getModelsForSection(section);
        BigDecimal expenditure = BigDecimal.ZERO;
        // BigDecimal.add returns a new value, so both totals can start from the same ZERO
        // instance.
        BigDecimal income = expenditure;

        for (int i = 0; i < items.size(); i++) {
            TallyModel model = items.get(i);
            if (model.isInout()) {
                // Volumes are parsed as decimal strings without float rounding; e.g. income "12.5"
                // and "3" with expenditure "20" show 15.5 and 20.
                income = income.add(new BigDecimal(model.getVolume()));
            } else {
                expenditure = expenditure.add(new BigDecimal(model.getVolume()));
            }
        }


        dateLabel.setFont(DpValue.ofPx(12));
        if (dateKeys.size() != 0) {
            // The day key is read as yyyyMMdd and shown as month, day and full weekday in Chinese,
            // e.g. "20240305" becomes "03月05日 星期二"; if parsing fails the label text stays empty.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
            String replaceDate = "";
            try {
                Date date = dateFormat.parse(dateKeys.get(section));
                if (date != null) {
                    replaceDate = simpleDateFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            dateLabel.setText(String.format("%s", replaceDate));
        }
        applyThemeStyleToView(dateLabel, "pages.tallyList.components.dailyView.headerView.dateLabel");

        expenditureLabel.setFont(DpValue.ofPx(12));
        expenditureLabel.setText(String.format(Locale.CHINA, "支出: %s", FormatUtils.formatTwoDecimalsTrimmed(expenditure.toPlainString())));

        applyThemeStyleToView(expenditureLabel, "pages.tallyList.components.dailyView.headerView.expenditureLabel");

        incomeLabel.setFont(DpValue.ofPx(12));
        incomeLabel.setText(String.format(Locale.CHINA, "收入: %s", FormatUtils.formatTwoDecimalsTrimmed(income.toPlainString())));
        applyThemeStyleToView(incomeLabel, "pages.tallyList.components.dailyView.headerView.incomeLabel");

        // ui init

        ConstraintHelper.clone(headerView);
        {
            ConstraintHelper.width(bg.getId(), 0, false);
            // The 30 here matches the value heightForHeader reports for the table.
            ConstraintHelper.height(bg.getId(), 30, false);
            ConstraintHelper.left(bg.getId(), 0, 0);
            ConstraintHelper.right(bg.getId(), 0, 0);
            ConstraintHelper.top(bg.getId(), 0, 0, false);
            ConstraintHelper.bottom(bg.getId(), 0, 0, false);
        }
        ConstraintHelper.applyTo(headerView);

        ConstraintHelper.clone(bg);
        {
            ConstraintHelper.left(dateLabel.getId(), 0, 0);
            ConstraintHelper.bottom(dateLabel.getId(), 0, 1, true);

            ConstraintHelper.bottom(expenditureLabel.getId(), 0, 1, true);
            // Expenditure sits 20 to the left of income, which is pinned 16 from the right edge.
            ConstraintHelper.toLeftOf(expenditureLabel.getId(), incomeLabel.getId(), 20, false);


            ConstraintHelper.bottom(incomeLabel.getId(), 0, 1, true);
            ConstraintHelper.right(incomeLabel.getId(), 0, 16);
        }
        ConstraintHelper.applyTo(bg);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return tallyByDate.size() == 0 ? 0 : 30;
    }

    /**
     * Maps a section index to that day's records; it throws for a section outside dateKeys and
     * returns null for a key absent from tallyByDate.
     */
    public List<TallyModel> getModelsForSection(Integer section) {
        String key = dateKeys.get(section);
        return tallyByDate.get(key);
    }


    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        // A 1-high divider follows every section except the last, and no divider appears when
        // there is no data.
        return section == tallyByDate.size()-1 || tallyByDate.size() == 0 ? 0 : 1;
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        TKView view = new TKView(getContext());
        applyThemeStyleToView(view, "pages.tallyList.components.dailyView.footerView");
        return view;
    }

    @Override
    public void onDateSelected(TallyDateSelect tallyDateSelect) {
        MobclickAgent.onEvent(getContext(), "0059");
        // Picks up the month the user chose and regroups the records for it.
        selectedDate = tallyDateSelect.getSelectedDate();
        tallyByDate = new HashMap<>();
        rebuildGroups();
    }

    /**
     * Moves the selector one month back, wrapping January to December of the previous year; throws
     * ParseException if the built month string cannot be parsed.
     */
    public void loadLastMonth() throws ParseException {
        MobclickAgent.onEventObject(getContext(), "0060", new HashMap<String, Object>() {{
            put("target", "lastMonth");
        }});
        String dateString = FormatUtils.formatDate(dateSelect.getSelectedDate(), "yyyyMM");
        int year = Integer.parseInt(dateString.substring(0, 4));
        int month = Integer.parseInt(dateString.substring(4, 6));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        tallyByDate = new HashMap<>();

        // E.g. 202401 gives year 2023 and month 12, parsed from "202312"; 202405 gives "20244",
        // read as April 2024.
        if (month != 1) month--;
        else {
            month = 12;
            year--;
        }

        Date son = dateFormat.parse(String.format("%d%d", year, month));
        dateSelect.setSelectedDate(son);
        dateSelect.updateLabels();
        selectedDate = dateSelect.getSelectedDate();
        rebuildGroups();
        // Ends the pull-down header animation, then leaves any open edit.
        mRefreshLayout.finishRefresh();
        resetEditing();
    }

    public void loadNextMonth() throws ParseException {
        MobclickAgent.onEventObject(getContext(), "0060", new HashMap<String, Object>() {{
            put("target", "nextMonth");
        }});
        String dateString = FormatUtils.formatDate(dateSelect.getSelectedDate(), "yyyyMM");
        int year = Integer.parseInt(dateString.substring(0, 4));
        int month = Integer.parseInt(dateString.substring(4, 6));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        tallyByDate = new HashMap<>();
        // E.g. 202312 gives year 2024 and month 1, parsed from "20241" as January 2024.
        if (month != 12) month += 1;
        else {
            month = 1;
            year += 1;
        }

        Date son = dateFormat.parse(String.format("%d%d", year, month));

        dateSelect.setSelectedDate(son);
        dateSelect.updateLabels();
        selectedDate = dateSelect.getSelectedDate();
        rebuildGroups();
        // Ends the pull-up footer animation, then leaves any open edit.
        mRefreshLayout.finishLoadMore();
        resetEditing();
    }

    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        TableHeaderDefaults.beginRefresh(this, tableView);

    }

    @Override
    public void onFooterRefresh(TKTableView tableView) {
        TableHeaderDefaults.endRefresh(this, tableView);
    }

    /**
     * Runs on the main thread because it changes views: re-reads the manager's record list, leaves
     * editing and regroups, jumping to the changed record's month via tallyDateChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent event) {
        tallyDateChanged = true;
        this.tallyList = TallyManager.sharedManager().getCurrentTally().getTallyList();
        resetEditing();
        rebuildGroups();
    }


    /**
     * Container that swallows touches meant for its children while a record is being edited.
     */
    public static class ClearView extends TKView {
        public boolean editing = false;

        public ClearView(Context context) {
            this(context, null);
        }

        public ClearView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ClearView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning true takes every gesture away from the children and hands it to this
            // container's own touch handling, which the outer view hooks with DailyTouchListener.
            return editing;
        }

        public void setEditing(boolean editing) {
            this.editing = editing;
        }
    }
}
