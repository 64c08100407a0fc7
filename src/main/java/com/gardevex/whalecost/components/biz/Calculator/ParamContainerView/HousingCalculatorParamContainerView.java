/*
 * Input panel for the housing loan calculator, with three modes shown as tabs: business, combined
 * and provident fund. A category title view shows the three mode names and drives a list container
 * that takes its pages from paramViews. Picking a tab calls onCategorySelected, which maps the tab
 * index to a mode and calls setSelectedMode. setSelectedMode posts a mode-change event, fills the
 * matching param view from the stored model when the model's type matches, and makes that view
 * current. The constructor also requests /third-party and hands the response to a
 * HousingRateCallback built with this panel.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.common.CalcMode;
import app.kit.core.event.ChangeToMode1Event;
import app.kit.core.event.ChangeToMode2Event;
import app.kit.core.event.ChangeToMode3Event;
import app.net.request.api.ApiRequest;
import app.calculator.housing.HousingRateCallback;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.HousingBusinessCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.HousingCombinedCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.HousingProvidentFundCalculatorParamView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationModel;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdParty.ThirdPartyReq;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdParty.ThirdPartyRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 房贷计算界面
 */
public class HousingCalculatorParamContainerView extends BaseCalculatorParamContainerView implements TKCategoryView.SelectionListener, TKCategoryListContainerView.CategoryDelegate {

    public HousingBusinessCalculatorParamView businessParamView;
    public HousingCombinedCalculatorParamView combinedParamView;
    public HousingProvidentFundCalculatorParamView providentFundParamView;
    /**
     * The last mode passed to setSelectedMode. It is HousingBusiness once construction finishes.
     */
    public CalcMode selectedMode;

    /**
     * Replaced in the constructor by a fixed-size list, so adding to it or removing from it would
     * throw. Its order must match paramViews, because tab i shows paramViews.get(i).
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Holds the business, combined and provident fund views, in the same order as titles and as
     * the index mapping in onCategorySelected.
     */
    public List<TKView> paramViews = new ArrayList<>();
    public TKCategoryTitleView categoryTitleView;

    public HousingCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    @Override
    public View createItemView(TKCategoryListContainerView categoryListContainerView, int index) {
        // The index is the tab position; for example, item 1 is combinedParamView.
        return paramViews.get(index);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView categoryListContainerView) {
        // The item count comes from titles, so titles and paramViews must stay the same size, or
        // createItemView would index past the end of paramViews.
        return titles.size();
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, final int index) {
        // Logs an analytics event carrying the tab index under the key "tab" before switching
        // modes.
        MobclickAgent.onEventObject(
                getContext(),
                "0043",
                new HashMap<String, Object>() {
                    {
                        put("tab", index);
                    }
                }
        );
        // Index 0 maps to business and 1 to combined. Any other index, not only 2, maps to
        // provident fund.
        if (index == 0) {
            setSelectedMode(CalcMode.HousingBusiness);
        } else if (index == 1) {
            setSelectedMode(CalcMode.HousingCombined);
        } else {
            setSelectedMode(CalcMode.HousingProvidentFund);
        }
    }

    public CalcMode getSelectedMode() {
        return selectedMode;
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // The base call above has already stored the null. A null model leaves the tab highlight
        // and the mode unchanged.
        if (calculationModel == null) {
            return;
        }

        // Maps the mode back to a tab index, mirroring onCategorySelected. A mode that is neither
        // combined nor provident fund selects tab 0.
        int selectedIndex = 0;

        if (calculationModel.getCalculatorMode() == CalcMode.HousingCombined) {
            selectedIndex = 1;
        } else if (calculationModel.getCalculatorMode() == CalcMode.HousingProvidentFund) {
            selectedIndex = 2;
        }

        // For example, a model whose mode is HousingProvidentFund moves the tab highlight to index
        // 2, and the next line then loads the provident fund view.
        this.categoryTitleView.setDefaultSelectedIndex(selectedIndex);
        // The model's own mode is passed through unchanged. A mode outside the three housing modes
        // only updates selectedMode and keeps the current view.
        setSelectedMode(calculationModel.getCalculatorMode());
    }

    /**
     * For each of the three modes, posts that mode's own event on the default EventBus, copies the
     * stored model's param into the matching view only when the model has the matching class, and
     * makes that view current. Any other mode only sets selectedMode.
     */
    public void setSelectedMode(CalcMode selectedMode) {
        this.selectedMode = selectedMode;
        if (selectedMode == CalcMode.HousingBusiness) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeToMode1Event());
            BaseCalculationModel model = this.calculationModel;
            if (model instanceof HousingBusinessCalculationModel) {
                this.businessParamView.setCalculationParamModel(model.getParam());
            }
            setCurrentParamView(this.businessParamView);
        } else if (selectedMode == CalcMode.HousingCombined) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeToMode2Event());
            BaseCalculationModel model = this.calculationModel;
            if (model instanceof HousingCombinedCalculationModel) {
                this.combinedParamView.setCalculationParamModel(model.getParam());
            }
            setCurrentParamView(this.combinedParamView);
        } else if (selectedMode == CalcMode.HousingProvidentFund) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeToMode3Event());
            BaseCalculationModel model = this.calculationModel;
            if (model instanceof HousingProvidentFundCalculationModel) {
                this.providentFundParamView.setCalculationParamModel(model.getParam());
            }
            setCurrentParamView(this.providentFundParamView);
        }

        // All three views get this panel as their delegate on every call, which needs all three to
        // exist. The constructor therefore creates them before its first call here.
        this.businessParamView.setDelegate(this);
        this.combinedParamView.setDelegate(this);
        this.providentFundParamView.setDelegate(this);
    }

    public HousingCalculatorParamContainerView(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public HousingCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Titles come from the mode names, in the same order as paramViews and as the index checks
        // in onCategorySelected and setCalculationModel.
        titles = Arrays.asList(CalcMode.HousingBusiness.getName(), CalcMode.HousingCombined.getName(), CalcMode.HousingProvidentFund.getName());


        {
            TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(getContext());
            applyThemeStyleToView(categoryTitleView, "components.biz.calculator.paramContainerView.housing.categoryTitleView");
            View categoryIndicatorTrackView = new TKView(getContext());
            // The track is inserted at child index 0, under the other children. Below it is
            // constrained to a 1-high, full-width line along the bottom of the title view.
            categoryTitleView.addView(categoryIndicatorTrackView, 0);
            // Tab taps reach onCategorySelected through this delegate.
            categoryTitleView.setDelegate(this);
            categoryTitleView.setTitles(titles);
            categoryTitleView.setTitleFont(DpValue.ofPx(17));
            categoryTitleView.setSelectedTitleFont(DpValue.ofDp(17));
            categoryTitleView.setIndicatorColor(getResources().getColor(R.color.themeColor1));
            categoryTitleView.setIndicatorHeight(2);

            constraintSet.clone(categoryTitleView);
            applyThemeStyleToView((categoryIndicatorTrackView), "components.biz.calculator.paramContainerView.housing.categoryIndicatorTrackView");
            constraintSet.constrainWidth(categoryIndicatorTrackView.getId(), 0, false);
            constraintSet.constrainHeight(categoryIndicatorTrackView.getId(), 1, false);
            constraintSet.connectStart(categoryIndicatorTrackView.getId(), 0, 0);
            constraintSet.connectEnd(categoryIndicatorTrackView.getId(), 0, 0);
            constraintSet.connectBottom(categoryIndicatorTrackView.getId(), 0, 0, false);

            constraintSet.applyTo((categoryTitleView));

            // Stored in the field only here. setCalculationModel relies on the field being set.
            this.categoryTitleView = categoryTitleView;
        }

        TKCategoryListContainerView categoryListContainerView = new TKCategoryListContainerView(getContext());
        categoryListContainerView.setDelegate(this);
        // The list container takes its items from createItemView and getItemCount in this class.
        this.categoryTitleView.setListContainer(categoryListContainerView);

        {
            addView(this.categoryTitleView);
            addView(categoryListContainerView);

            constraintSet.clone((HousingCalculatorParamContainerView.this));
            {
                // The tab bar is 36 high, 10 from the top and 16 in from each side. The list
                // container fills the space below it down to the bottom.
                constraintSet.connectTop(this.categoryTitleView.getId(), 0, 10, false);
                constraintSet.connectStart(this.categoryTitleView.getId(), 0, 16);
                constraintSet.connectEnd(this.categoryTitleView.getId(), 0, 16);
                constraintSet.constrainWidth(this.categoryTitleView.getId(), 0, false);
                constraintSet.constrainHeight(this.categoryTitleView.getId(), 36, false);

                constraintSet.connectBelow(categoryListContainerView.getId(), this.categoryTitleView.getId(), 0);
                constraintSet.connectStart(categoryListContainerView.getId(), 0, 0);
                constraintSet.connectEnd(categoryListContainerView.getId(), 0, 0);
                constraintSet.connectBottom(categoryListContainerView.getId(), 0, 0, false);
                constraintSet.constrainWidth(categoryListContainerView.getId(), 0, false);
                constraintSet.constrainHeight(categoryListContainerView.getId(), 0, false);

                constraintSet.applyTo((HousingCalculatorParamContainerView.this));
            }

        }

        {
            /*
             *  商贷
             */
            this.businessParamView = new HousingBusinessCalculatorParamView(getContext());
            
            /*
             *  组合贷
             */
            this.combinedParamView = new HousingCombinedCalculatorParamView(getContext());
            
            /*
             *  公积金贷
             */
            this.providentFundParamView = new HousingProvidentFundCalculatorParamView(getContext());

            // Same order as titles: business, combined, provident fund.
            paramViews = Arrays.asList(this.businessParamView, this.combinedParamView, this.providentFundParamView);

            // Runs only after all three views exist, because setSelectedMode sets the delegate on
            // each one. It also posts the ChangeToMode1Event during construction.
            setSelectedMode(CalcMode.HousingBusiness);
        }

        {
            ThirdPartyReq thirdPartyReq = new ThirdPartyReq();

            ApiRequest api = new ApiRequest();
            // Sent on every construction of this panel. The response is parsed as ThirdPartyRes
            // and handed to a HousingRateCallback that holds this panel.
            api.get(
                    "/third-party",
                    false,
                    thirdPartyReq,
                    ThirdPartyRes.class,
                    null,
                    new HousingRateCallback(this),
                    null
            );
        }
    }
}
