/*
 * Lets the user record a new tally or edit an existing one: two tabs, expense and income, each
 * show a VelraVoContentView of categories, and an input panel at the bottom collects amount,
 * remark and date. setupLayout reads an optional TallyModel extra; when one is present, the first
 * tab matches its direction and the input panel opens prefilled. Tab switches clear the other
 * side's selection and hide the panel. onSubmit posts either an update or an add request and
 * closes the page without waiting for the reply. A BooleanHolder event reloads both category
 * lists, and selectedCategory must be set before onSubmit runs.
 */
package com.gardevex.whalecost.pages.VelraVo;

import com.gardevex.whalecost.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import app.net.request.api.ApiRequest;
import app.common.FormatUtils;
import app.idea.holder.BooleanHolder;
import app.table.drag.IntRange;
import app.velravo.actions.TallyAddCallback;
import app.velravo.actions.VelraVoDismissAction;
import app.velravo.actions.VelraVoOpenCategories;
import app.velravo.actions.TallyUpdateCallback;
import app.velravo.input.actions.TallyCategoryCell;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.http.models.Tally.TallyAdd.TallyAddReq;
import com.gardevex.whalecost.http.models.Tally.TallyAdd.TallyAddRes;
import com.gardevex.whalecost.http.models.Tally.TallyUpdate.TallyUpdateReq;
import com.gardevex.whalecost.http.models.Tally.TallyUpdate.TallyUpdateRes;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoContentView;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoInputView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VelraVoPage extends BaseActivity implements TKCategoryView.SelectionListener, TKCategoryListContainerView.CategoryDelegate, VelraVoContentView.Delegate, VelraVoInputView.Delegate {

    /**
     * Pages and tab titles kept in matching order; setupLayout swaps both when editing an income
     * tally, so a given index means the same tab in each list.
     */
    public List<TKView> categoryViews = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public TKCategoryListContainerView categoryListView;
    public TallyCategoryManager.TallyCategory currentCategory;
    public VelraVoInputView inputView;
    public VelraVoContentView expenseView;
    public VelraVoContentView incomeView;

    /**
     * True while the input panel is pinned to the bottom of the screen; showInputView sets it and
     * hideInputView clears it.
     */
    public boolean inputVisible;
    /**
     * Set by onCategorySelected and read when a category-change event picks which list to act on.
     */
    public boolean incomeSelected;
    /**
     * Supplies the category id, name, type and icon of the tally being saved in onSubmit, which
     * dereferences it without a null check.
     */
    public VelraVoContentView.CategoryDraft selectedCategory;
    public static final int DEFAULT_INDEX = 0;

    // 记录正在编辑的Tally
    public TallyModel editingModel;

    @RequiresApi(api = 23)
    @Override
    public void setupLayout() {
        super.setupLayout();

        // Starts with the panel hidden and the expense side marked as selected.
        this.inputVisible = false;
        this.incomeSelected = false;


        // 接受传参
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            this.editingModel = (TallyModel)bundle.getSerializable("TallyModel");
        }

        // 设置导航
        this.navigationBar.setTitle("记账");
        this.applyThemeStyleToView(this.focusSink, "pages.velraVo.view");
        // The back button is hidden because the dismiss button added below takes its place.
        this.hideBackButton();

        // 导航栏左侧按钮
        TKBarButtonItem dismissButton = new TKBarButtonItem(this);
        dismissButton.setImageForState(R.drawable.velravo_dismiss, ControlState.Normal);
        dismissButton.addActionHandler(this, new VelraVoDismissAction(this), ControlEvent.TouchUpInside);
        this.navigationBar.addLeftBarButtonItemWithOptions(dismissButton,15,null);

        // 导航栏右侧按钮
        TKBarButtonItem addCategoryButton = new TKBarButtonItem(this);
        addCategoryButton.setImageForState(R.drawable.velravo_add_category,ControlState.Normal);
        addCategoryButton.addActionHandler(this,new VelraVoOpenCategories(this),ControlEvent.TouchUpInside);
        this.navigationBar.addRightBarButtonItemWithOptions(addCategoryButton,15,null);

        // 收入View 支出View
        this.expenseView = new VelraVoContentView(this);
        this.incomeView = new VelraVoContentView(this);
        this.expenseView.setDelegate(this);
        this.incomeView.setDelegate(this);

        // 决定每个Category View显示在哪里
        // 如果传值为空，就是记录新的tally，默认在支出页面
        if(this.editingModel == null || !this.editingModel.isInout()) {
            this.titles = Arrays.asList("支出", "收入");
            this.categoryViews = Arrays.asList(this.expenseView, this.incomeView);
        } else {
            this.titles = Arrays.asList("收入", "支出");
            this.categoryViews = Arrays.asList(this.incomeView, this.expenseView);
        }

        // 设置 CategoryTitleView 栏
        TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(this);
        this.applyThemeStyleToView(categoryTitleView, "pages.tallyList.categoryTitleView");
        ViewGroup indicatorTrackView = new TKView(this);
        // Inserted at child index 0 so it is drawn beneath the titles and indicator; the
        // constraints below make it a 2-unit strip along the bottom of the title bar.
        categoryTitleView.addView(indicatorTrackView,0);

        categoryTitleView.setMode(TKCategoryView.CellMode.SCROLLABLE);
        categoryTitleView.setTitles(this.titles);
        categoryTitleView.setTitleFont(DpValue.ofDp(17.0F));
        categoryTitleView.setSelectedTitleFont(DpValue.ofDp(17.0F));
        categoryTitleView.setCellSpacing(0);
        categoryTitleView.setCellWidth(34);
        categoryTitleView.setIndicatorColor(this.getResources().getColor(R.color.alive_primary));
        categoryTitleView.setIndicatorWidth(40);
        categoryTitleView.setIndicatorHeight(2);

        constraintSet.clone(categoryTitleView);
        this.applyThemeStyleToView(indicatorTrackView, "pages.tallyList.categoryIndicatorTrackView");
        constraintSet.setWidth(indicatorTrackView.getId(),0,false);
        constraintSet.setHeight(indicatorTrackView.getId(),2,false);
        constraintSet.alignLeft(indicatorTrackView.getId(),0,0);
        constraintSet.alignRight(indicatorTrackView.getId(),0,0);
        constraintSet.alignBottom(indicatorTrackView.getId(),0,0,false);
        constraintSet.applyTo(categoryTitleView);

        // 收入支出布局
        TKCategoryListContainerView categoryListContainerView = new TKCategoryListContainerView(this);
        categoryListContainerView.setDelegate(this);
        this.categoryListView = categoryListContainerView;
        // The title bar drives the list container, and this page supplies the container's pages
        // through getItemCount and createItemView.
        categoryTitleView.setListContainer(this.categoryListView);

        // InputView
        VelraVoInputView inputView = new VelraVoInputView(this);
        this.inputView = inputView;

        this.focusSink.addView(categoryTitleView);
        this.focusSink.addView(this.categoryListView);
        this.focusSink.addView(inputView);

        constraintSet.clone(this.focusSink);

        categoryTitleView.setDelegate(this);
        constraintSet.setWidth(categoryTitleView.getId(), 0,false);
        constraintSet.setHeight(categoryTitleView.getId(), 42,false);
        constraintSet.alignTop(categoryTitleView.getId(), 0, 0,false);
        constraintSet.alignLeft(categoryTitleView.getId(),0,0);
        constraintSet.alignRight(categoryTitleView.getId(),0,0);

        this.categoryListView.setBackgroundColor(Color.TRANSPARENT);
        constraintSet.setWidth(this.categoryListView.getId(), 0,false);
        constraintSet.setHeight(this.categoryListView.getId(), 0,false);
        // The list fills the space from below the 42-unit title bar down to the bottom of the
        // screen.
        constraintSet.placeBelow(this.categoryListView.getId(), categoryTitleView.getId(), 0);
        constraintSet.alignLeft(this.categoryListView.getId(),0,0);
        constraintSet.alignRight(this.categoryListView.getId(),0,0);
        constraintSet.alignBottom(this.categoryListView.getId(),0,0,false);

        inputView.setDelegate(this);
        constraintSet.alignLeft(inputView.getId(),0,0);
        constraintSet.alignRight(inputView.getId(),0,0);
        // The panel starts placed below the list, whose bottom is the screen's bottom, so it
        // begins below the visible area until showInputView moves it.
        constraintSet.placeBelow(inputView.getId(),this.categoryListView.getId(),0);
        constraintSet.setWidth(inputView.getId(),0,false);
        constraintSet.applyTo(this.focusSink);

        // 刷新数据
        this.refreshCategories();

        // 如果存在编辑，刷新界面
        if (this.editingModel != null) {
            // 更新InputView
            VelraVoInputView.InputModel mm = new VelraVoInputView.InputModel();
            // refreshCategories has already filled both category lists by this point; the panel is
            // prefilled with the tally's date, remark, amount and direction.
            mm.date = this.editingModel.getDate();
            mm.remark = this.editingModel.getRemark();
            mm.amount = this.editingModel.getVolume();
            this.inputView.setInOut(this.editingModel.isInout());
            this.inputView.setInputModel(mm);

            // Opens the panel at once, then hands the tally only to the view of its own direction.
            this.showInputView();
            if (this.editingModel.isInout()) {
                this.incomeView.setTallyModel(this.editingModel);
            }else {
                this.expenseView.setTallyModel(this.editingModel);
            }
        }

        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // -----输入面板动作 helper Action------
    public final void showInputView() {

        constraintSet.clone(this.focusSink);
        // Clearing every constraint on the panel first drops the placeBelow set by hideInputView,
        // which would otherwise conflict with the bottom alignment; the panel is then pinned to
        // the bottom at a fixed height of 368.
        constraintSet.clear(this.inputView.getId());
        constraintSet.alignLeft(this.inputView.getId(),0,0);
        constraintSet.alignRight(this.inputView.getId(),0,0);
        constraintSet.alignBottom(this.inputView.getId(),0,0,false);
        constraintSet.setWidth(this.inputView.getId(),0,false);
        constraintSet.setHeight(this.inputView.getId(),368,false);
        constraintSet.applyTo(this.focusSink);

        this.inputVisible = true;
    }

    public final void hideInputView() {

        constraintSet.clone(this.focusSink);
        // Removes the bottom anchor and fixed height from showInputView and puts the panel back
        // below the list.
        constraintSet.clear(this.inputView.getId());
        constraintSet.alignLeft(this.inputView.getId(),0,0);
        constraintSet.alignRight(this.inputView.getId(),0,0);
        constraintSet.placeBelow(this.inputView.getId(),this.categoryListView.getId(),0);
        constraintSet.setWidth(this.inputView.getId(),0,false);
        constraintSet.applyTo(this.focusSink);

        this.inputVisible = false;
    }

    // 刷新可用的列表数据源
    public final void refreshCategories() {
        // Reloads the current category set from TallyCategoryManager; the expense view gets the
        // expenditure list with direction false, and the income view gets the income list with
        // direction true.
        this.currentCategory = TallyCategoryManager.sharedManager().getCurrentTallyCategory();
        this.expenseView.setTallyCategoryList(this.currentCategory.getExpenditureShowList());
        this.incomeView.setTallyCategoryList(this.currentCategory.getIncomeShowList());
        this.expenseView.setInOut(false);
        this.incomeView.setInOut(true);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView view) {
        // One page per title, two in total.
        return this.titles.size();
    }

    @Override
    public View createItemView(TKCategoryListContainerView view, int section) {
        // Returns the same prebuilt view for a section each time instead of creating a new one.
        return this.categoryViews.get(section);
    }

    @Override
    public void onCategorySelected(TKCategoryView view, int index) {
        // 统计
        HashMap<String,Object> map = new HashMap<String, Object>() {{
            // Reports the tapped tab position as the tab attribute of the analytics event.
            put("tab", index);
        }};
        MobclickAgent.onEventObject(VelraVoPage.this, "0069", map);

        // 默认选择index
        this.categoryListView.setDefaultSelectedIndex(index);

        // Compares the title text rather than the index because tab order depends on whether an
        // income tally is being edited; moving to one side clears and redraws the selection on the
        // other side.
        if (this.titles.get(index).equals("收入")) {
            this.expenseView.resetSelection();
            this.expenseView.collectionView.invalidateItems();
            this.incomeSelected = true;
        }
        else {
            this.incomeView.resetSelection();
            this.incomeView.collectionView.invalidateItems();
            this.incomeSelected = false;
        }

        // Any tab change closes the input panel.
        this.hideInputView();
    }

    // 底部Input完成按钮
    @Override
    public void onSubmit(VelraVoInputView sender, VelraVoInputView.InputModel model) {
        // 编辑Tally（重复使用inputview）
        if(this.editingModel != null) {
            // Finds the tally's position in TallyManager's list before any field of editingModel
            // changes; indexOf gives -1 if it is not there, and TallyUpdateCallback receives this
            // position.
            int te = TallyManager.sharedManager().getCurrentTally().getTallyList().indexOf(this.editingModel);
            // 提交网络
            TallyUpdateReq tReq = new TallyUpdateReq();
            // Every edited field goes both into the request and into editingModel, so the local
            // object already holds the new values when the request is sent.
            tReq.setCategoryId(this.selectedCategory.categoryId.toString());
            this.editingModel.setCategoryId(this.selectedCategory.categoryId);
            tReq.setCategoryName(this.selectedCategory.categoryName);
            this.editingModel.setCategoryName(this.selectedCategory.categoryName);
            tReq.setCategoryType(this.selectedCategory.categoryType);
            this.editingModel.setCategoryType(this.selectedCategory.categoryType);
            tReq.setIcon(this.selectedCategory.icon);
            this.editingModel.setIcon(this.selectedCategory.icon);
            tReq.setInout(sender.inOut);
            this.editingModel.setInout(sender.inOut);
            // The amount is passed through formatTwoDecimalsTrimmed for both the request and the
            // local copy.
            tReq.setVolume(FormatUtils.formatTwoDecimalsTrimmed(model.amount));
            this.editingModel.setVolume(FormatUtils.formatTwoDecimalsTrimmed(model.amount));
            tReq.setRemark(model.remark);
            this.editingModel.setRemark(model.remark);
            tReq.setDate(model.date);
            this.editingModel.setDate(model.date);
            tReq.setTallyId(this.editingModel.getTallyId());
            // Posts to /tally/update; TallyUpdateCallback, built with this page and the list
            // position, handles the reply.
            new ApiRequest().post(
                    "/tally/update",
                    true, tReq, TallyUpdateRes.class,
                    null,
                    new TallyUpdateCallback(this,te),
                    null);
        }

        // 新增Tally
        else {
            // 提交网络
            TallyAddReq tallyAddReq = new TallyAddReq();
            // A new tally takes its category from selectedCategory and its direction from the
            // input panel's inOut flag.
            tallyAddReq.setCategoryId(this.selectedCategory.categoryId);
            tallyAddReq.setCategoryName(this.selectedCategory.categoryName);
            tallyAddReq.setCategoryType(this.selectedCategory.categoryType);
            tallyAddReq.setIcon(this.selectedCategory.icon);
            tallyAddReq.setInout(sender.inOut);
            // Converts the amount to BigDecimal for the add request, while the update path sends
            // the formatted value.
            tallyAddReq.setVolume(new BigDecimal(model.amount));
            tallyAddReq.setRemark(model.remark);
            tallyAddReq.setDate(model.date);

            // Posts to /tally/add, with the shared TallyAddCallback instance handling the reply.
            new ApiRequest().post(
                    "/tally/add",
                    true, tallyAddReq,
                    TallyAddRes.class,
                    null,
                    TallyAddCallback.INSTANCE,
                    null);
        }

        // 动作
        if (sender.inOut) {
            this.incomeView.resetSelection();
        } else {
            this.expenseView.resetSelection();
        }
        this.hideInputView();
        this.finishWithTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyCategoryChanged(BooleanHolder sender){
        // 刷新数据
        this.refreshCategories();

        // Both collection views are redrawn so they show the reloaded lists.
        this.incomeView.collectionView.invalidateItems();
        this.expenseView.collectionView.invalidateItems();

        // A false flag only refreshes; a true flag also selects an entry below.
        if(!sender.flag){
            return;
        }

        TallyCategoryCell categoryCell = new TallyCategoryCell(this);
        IntRange indexRange = null;
        if(this.incomeSelected){
            // Simulates a tap on the last category of the side recorded in incomeSelected, passing
            // section 0 and row size-1 (a list of 8 entries taps row 7) along with a fresh
            // TallyCategoryCell rather than a cell from the collection view.
            indexRange = new IntRange(0,this.currentCategory.getIncomeShowList().size() - 1);
            this.incomeView.onCellClicked(this.incomeView.getCollectionView(), categoryCell, indexRange);
        } else{
            indexRange = new IntRange(0,this.currentCategory.getExpenditureShowList().size() - 1);
            this.expenseView.onCellClicked(this.expenseView.getCollectionView(), categoryCell, indexRange);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so category events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
