/*
 * Shows a dream fund result as one row. On the left is a definition label tied to the annual
 * deposit formula; on the right are the annual amount and its currency unit. setResultModel stores
 * the model, clears old children and builds the row with ResultLayoutHelper.attachRow. It lays the
 * row out in two passes of the shared LayoutConstraints object, first in this view and then inside
 * the row, and fills the texts last. getResultModel returns the stored model, null until set.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.CalcFormula;
import app.common.FormatUtils;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationResultModel;

public class DreamFundCalculationResultView extends BaseCalculationResultView {
    public DreamFundCalculationResultModel dreamFundResultModel;

    public DreamFundCalculationResultView(Context context) {
        super(context);
    }

    public DreamFundCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DreamFundCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setResultModel(BaseCalculationResultModel model) {
        // Any other model subtype makes this cast throw; a null model fails later at
        // getAnnualAmount.
        dreamFundResultModel = (DreamFundCalculationResultModel) model;
        // Clearing first keeps a repeated call from adding a second row.
        removeAllViews();


        // Only one row, so it sits at top 0 and the content is this single 29-unit row.
        final int MIN_HEIGHT = 29;

        TKView childView = new TKView(getContext());
        TKLabel valueLabel = new TKLabel(getContext());
        TKLabel titleLabel = new TKLabel(getContext());
        DefinitionLabel definitionLabel = new DefinitionLabel(getContext());


        ResultLayoutHelper.attachRow(childView, definitionLabel, valueLabel, titleLabel);

        // The row must be a child of this view before the parent pass below names its id.
        addView(childView);


        LayoutConstraints.clone(this);
        LayoutConstraints.alignLeft(childView.getId(), getId(), 0);
        LayoutConstraints.alignRight(childView.getId(), getId(), 0);
        LayoutConstraints.alignTop(childView.getId(), getId(), 0, false);
        LayoutConstraints.setWidth(childView.getId(), 0, false);
        LayoutConstraints.setHeight(childView.getId(), MIN_HEIGHT, false);
        LayoutConstraints.applyTo(this);

        // Cloning replaces the shared set, so the parent pass must be applied just before; this
        // pass works inside the row.
        LayoutConstraints.clone(childView);
        LayoutConstraints.alignLeft(definitionLabel.getId(), childView.getId(), 0);
        LayoutConstraints.centerVertically(definitionLabel.getId(), 0);
        LayoutConstraints.applyTo(childView);

        ResultLayoutHelper.constrainValue(LayoutConstraints, childView, 19.0F, valueLabel, true);
        applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.dreamFund.valueLabel");

        LayoutConstraints.placeLeftOf(valueLabel.getId(), titleLabel.getId(), 5, false);
        ResultLayoutHelper.styleUnit(titleLabel, LayoutConstraints, 0, 13);
        applyThemeStyleToView(titleLabel, "components.biz.calculation.resultView.dreamFund.unitLabel");

        // The unit label sits at the right edge, aligned with the value label
        LayoutConstraints.alignRight(titleLabel.getId(), childView.getId(), 0);
        LayoutConstraints.alignBaseline(titleLabel.getId(), valueLabel.getId());

        // Commits the value and unit constraints gathered since the definition label was applied.
        LayoutConstraints.applyTo(childView);

        // Texts are set only after layout. The value is getAnnualAmount in whole-number format.
        definitionLabel.setTitle("需每年存款");
        definitionLabel.setParameter(CalcFormula.DreamFundAnnualAmount);
        valueLabel.setText(FormatUtils.formatWithoutDecimals(dreamFundResultModel.getAnnualAmount(), false));
        titleLabel.setText("元");

    }

    @Override
    public DreamFundCalculationResultModel getResultModel() {
        return dreamFundResultModel;
    }
}
