/*
 * Hosts the two IRR input forms, a simple one and a normal one, under a two-tab header, and keeps
 * the shown form, the selected tab and the calculation mode in step. The constructor builds a
 * TKCategoryTitleView with an indicator track, links it to a TKCategoryListContainerView that asks
 * this class for its pages, creates both param views and selects the simple mode. A tab tap
 * (onCategorySelected) and an incoming model (setCalculationModel) both end in setSelectedMode.
 * That method records the mode, posts a mode-change event, fills the chosen form from the model
 * when the types match and makes that form current.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.common.CalcMode;
import app.kit.core.event.ChangeToMode2Event;
import app.kit.core.event.ChangeToMode1Event;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.IRRNormalCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.IRRSimpleCalculatorParamView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the header's selection listener and the list container's page source; title i and
 * page i stand for the same mode, with 0 for simple and 1 for normal.
 */
public class IRRCalculatorParamContainerView
        extends BaseCalculatorParamContainerView
        implements TKCategoryView.SelectionListener, TKCategoryListContainerView.CategoryDelegate {
    /**
     * Last mode passed to setSelectedMode; it is IRRSimple once the constructor has finished.
     */
    public CalcMode selectedMode;
    public IRRSimpleCalculatorParamView simpleParamView;
    public IRRNormalCalculatorParamView normalParamView;
    /**
     * The constructor replaces both lists with fixed-size Arrays.asList lists, so adding or
     * removing entries throws UnsupportedOperationException; titles gives the page count and
     * paramViews gives the pages, so the two must keep the same length and order.
     */
    public List<String> titles = new ArrayList<>();
    public List<TKView> paramViews = new ArrayList<>();
    public TKCategoryTitleView titleView;

    @Override
    public View createItemView(TKCategoryListContainerView containerView, int index) {
        // Returns the same prebuilt view on every call instead of creating one; an index outside
        // 0..1 throws IndexOutOfBoundsException.
        return paramViews.get(index);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView containerView) {
        // Counts titles, not paramViews, so the two lists must agree; each holds two entries.
        return titles.size();
    }

    @Override
    public void onCategorySelected(TKCategoryView titleView, int index) {
        // Reports the tapped tab index to the analytics SDK before the mode switch.
        MobclickAgent.onEventObject(getContext(), "0002", new HashMap<String, Object>() {{
            put("tab", index);
        }});

        // Index 0 maps to IRRSimple and any other index maps to IRRNormal, which matches the order
        // of titles.
        this.setSelectedMode(index == 0 ? CalcMode.IRRSimple : CalcMode.IRRNormal);
    }

    public CalcMode getSelectedMode() {
        return selectedMode;
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        // The super call comes first because setSelectedMode below reads the inherited
        // calculationModel field to fill the chosen form.
        super.setCalculationModel(calculationModel);

        // With a null model, the tab and the shown form stay as they were.
        if (null == calculationModel) {
            return;
        }

        // Example: a model in IRRNormal gives index 1; a model in any other non-IRRSimple mode
        // also gives 1 and lands on the normal form. The tab is set here because setSelectedMode
        // never touches titleView.
        int index = calculationModel.getCalculatorMode() == CalcMode.IRRSimple ? 0 : 1;
        // set default select index
        titleView.setDefaultSelectedIndex(index);
        // switch to the model's mode
        setSelectedMode(calculationModel.getCalculatorMode());
    }

    public IRRCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    public IRRCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRRCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This order fixes the tab-to-mode mapping that onCategorySelected and setCalculationModel
        // rely on.
        titles = Arrays.asList(CalcMode.IRRSimple.getName(), CalcMode.IRRNormal.getName());

        {
            // category title view
            TKCategoryTitleView view = new TKCategoryTitleView(this.getContext());
            this.applyThemeStyleToView(view, "components.biz.calculator.paramContainerView.irr.categoryTitleImageView");

            // indicator
            TKView indicator = new TKView(this.getContext());
            // Child index 0 puts the track first in the title view's child order, so it is drawn
            // beneath the other children.
            view.addView(indicator, 0);

            view.setDelegate(this);
            view.setTitles(titles);
            view.setTitleFont(DpValue.ofPx(17.0F));
            view.setSelectedTitleFont(DpValue.ofDp(17.0F));
            view.setIndicatorColor(this.getResources().getColor(R.color.colorTheme));
            view.setIndicatorHeight(2);

            // The shared inherited constraintSet is cloned from the title view so these edits
            // start from its current constraints; applyTo writes them back, with the track pinned
            // to the start, end and bottom edges.
            constraintSet.clone(view);
            this.applyThemeStyleToView(indicator, "components.biz.calculator.paramContainerView.irr.categoryIndicatorTrackView");
            constraintSet.setWidth(indicator.getId(), 0, false);
            constraintSet.setHeight(indicator.getId(), 1, false);
            constraintSet.alignStart(indicator.getId(), 0, 0);
            constraintSet.alignEnd(indicator.getId(), 0, 0);
            constraintSet.alignBottom(indicator.getId(), 0, 0, false);
            constraintSet.applyTo(view);

            // Kept as a field because setCalculationModel later sets its selected index.
            this.titleView = view;
        }

        // list container view
        TKCategoryListContainerView listContainer = new TKCategoryListContainerView(this.getContext());
        listContainer.setDelegate(this);

        this.titleView.setListContainer(listContainer);

        {
            // add subview
            this.addView(this.titleView);
            this.addView(listContainer);

            // constraint layout
            constraintSet.clone(this);
            // The clone is taken after both children were added, so their ids are in the set: the
            // header sits 10 from the top with 16 side insets and a height of 36, and the list is
            // placed below it, reaching the bottom.
            constraintSet.alignTop(this.titleView.getId(), 0, 10, false);
            constraintSet.alignStart(this.titleView.getId(), 0, 16);
            constraintSet.alignEnd(this.titleView.getId(), 0, 16);
            constraintSet.setWidth(this.titleView.getId(), 0, false);
            constraintSet.setHeight(this.titleView.getId(), 36, false);
            constraintSet.placeBelow(listContainer.getId(), this.titleView.getId(), 0);
            constraintSet.alignStart(listContainer.getId(), 0, 0);
            constraintSet.alignEnd(listContainer.getId(), 0, 0);
            constraintSet.alignBottom(listContainer.getId(), 0, 0, false);
            constraintSet.setWidth(listContainer.getId(), 0, false);
            constraintSet.setHeight(listContainer.getId(), 0, false);
            constraintSet.applyTo(this);
        }

        // param view
        // ---------------
        simpleParamView = new IRRSimpleCalculatorParamView(this.getContext());
        // Both forms must exist before the setSelectedMode call below, because it dereferences
        // each of them.
        normalParamView = new IRRNormalCalculatorParamView(this.getContext());
        paramViews = Arrays.asList(simpleParamView, normalParamView);

        // default
        setSelectedMode(CalcMode.IRRSimple);
    }

    /**
     * Records the mode, hands the matching event to EventBus.getDefault().post and shows the matching param
     * view. Any mode other than IRRSimple takes the normal branch.
     */
    public void setSelectedMode(CalcMode mode) {
        // Stored before branching, so getSelectedMode returns the requested mode even if it is
        // neither IRR mode.
        selectedMode = mode;

        if (mode == CalcMode.IRRSimple) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeToMode1Event());
            // The form is refilled only when the model type matches this branch; a mismatched or
            // null model leaves its current params in place.
            if (calculationModel instanceof IRRSimpleCalculationModel) {
                simpleParamView.setCalculationParamModel(calculationModel.getParam());
            }
            this.setCurrentParamView(simpleParamView);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeToMode2Event());
            if (calculationModel instanceof IRRNormalCalculationModel) {
                normalParamView.setCalculationParamModel(calculationModel.getParam());
            }
            this.setCurrentParamView(normalParamView);
        }

        // Both forms get this container as delegate on every call, whichever branch ran.
        simpleParamView.setDelegate(this);
        normalParamView.setDelegate(this);
    }
}
