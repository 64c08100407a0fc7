/*
 * Hosts an XIRRCalculatorParamView stretched over the container and also serves as a category
 * list's data source. The constructor adds the child, makes it the current param view and sets
 * this container as its delegate. setCalculationModel passes params on only for an
 * XIRRCalculationModel. Both CategoryDelegate methods hand every request to CategoryListHelper,
 * passing this container along with the asking list.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamContainerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.category.CategoryListHelper;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.XIRRCalculatorParamView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationModel;

public class XIRRCalculatorParamContainerView extends BaseCalculatorParamContainerView implements TKCategoryListContainerView.CategoryDelegate {
    public XIRRCalculatorParamView paramView;

    public XIRRCalculatorParamContainerView(Context context) {
        this(context, null);
    }

    @Override
    public void setCalculationModel(BaseCalculationModel calculationModel) {
        super.setCalculationModel(calculationModel);

        // Any other model type is still stored by the base class, but its params are not pushed
        // into paramView.
        if (calculationModel instanceof XIRRCalculationModel) {
            // 设置参数
            paramView.setCalculationParamModel(calculationModel.getParam());
        }
    }

    public XIRRCalculatorParamContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XIRRCalculatorParamContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paramView = new XIRRCalculatorParamView(getContext());
        // Added before clone so the constraint set already knows the child when fillParent is
        // applied and written back.
        addView(paramView);
        constraintSet.clone(XIRRCalculatorParamContainerView.this);
        constraintSet.fillParent(paramView.getId(), 0);
        constraintSet.applyTo(XIRRCalculatorParamContainerView.this);

        setCurrentParamView(paramView);

        paramView.setDelegate(this);
    }

    // ================================================================================
    // TKCategoryListContainerView.CategoryDelegate
    // ================================================================================

    @Override
    public View createItemView(TKCategoryListContainerView categoryListContainerView, int position) {
        // Item views come entirely from CategoryListHelper, which receives both this container and
        // the list so it can decide the content for each position.
        return CategoryListHelper.getChildView(this, categoryListContainerView, position);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView categoryListContainerView) {
        // The count comes from the same helper for the same list, so it stays consistent with the
        // views createItemView builds.
        return CategoryListHelper.getChildCount(this, categoryListContainerView);
    }
}
