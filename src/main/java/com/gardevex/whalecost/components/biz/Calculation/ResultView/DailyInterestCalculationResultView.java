/*
 * Shows a daily interest result as a single row holding the annualized rate with a percent unit.
 * setResultModel stores the model and clears old children. It builds the row by adding the labels
 * directly instead of through ResultLayoutHelper.attachRow. It lays the row out in two passes of
 * the shared LayoutConstraints object, first in this view and then inside the row, and fills the
 * texts last. getResultModel returns the stored model, or null before the first set.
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
import com.gardevex.whalecost.http.models.Common.DailyInterestCalculationResultModel;

public class DailyInterestCalculationResultView extends BaseCalculationResultView {
    public DailyInterestCalculationResultModel dailyInterestResultModel;

    public DailyInterestCalculationResultView(Context context) {
        super(context);
    }

    public DailyInterestCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyInterestCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setResultModel(BaseCalculationResultModel model) {
        // Any other model subtype makes this cast throw; a null model fails later at getApr.
        dailyInterestResultModel = (DailyInterestCalculationResultModel) model;
        // Clearing first keeps a repeated call from adding a second row.
        removeAllViews();

        final int MIN_HEIGHT = 29;

        // Runs exactly once, so i is always 0, the top offset i * 29 is 0, and only case 0 of the
        // switch is reached.
        for (int i = 0; i < 1; ++i) {

            TKView childView = new TKView(getContext());
            TKLabel valueLabel = new TKLabel(getContext());
            TKLabel titleLabel = new TKLabel(getContext());

            childView.addView(valueLabel);
            childView.addView(titleLabel);

            addView(childView);

            // The definition label joins the row after the row is added to this view. All three
            // labels are in place before any constraint names their ids.
            DefinitionLabel definitionLabel = new DefinitionLabel(getContext());
            childView.addView(definitionLabel);

            // Rows are stacked one below the other, each with a fixed height
            LayoutConstraints.clone(this);
            LayoutConstraints.alignLeft(childView.getId(), getId(), 0);
            LayoutConstraints.alignRight(childView.getId(), getId(), 0);
            LayoutConstraints.alignTop(childView.getId(), getId(), i * MIN_HEIGHT, false);
            LayoutConstraints.setWidth(childView.getId(), 0, false);
            LayoutConstraints.setHeight(childView.getId(), MIN_HEIGHT, false);
            LayoutConstraints.applyTo(this);


            // Cloning replaces the shared set, so the parent pass above must be applied first;
            // this pass works inside the row.
            LayoutConstraints.clone(childView);
            LayoutConstraints.alignLeft(definitionLabel.getId(), childView.getId(), 0);
            LayoutConstraints.centerVertically(definitionLabel.getId(), 0);
            LayoutConstraints.applyTo(childView);

            ResultLayoutHelper.constrainValue(LayoutConstraints, childView, 19.0F, valueLabel, true);
            applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.dailyInterest.valueLabel");


            LayoutConstraints.placeLeftOf(valueLabel.getId(), titleLabel.getId(), 5, false);
            ResultLayoutHelper.styleUnit(titleLabel, LayoutConstraints, 0, 13);
            applyThemeStyleToView(titleLabel, "components.biz.calculation.resultView.dailyInterest.unitLabel");

            // The unit label sits at the right edge, aligned with the value label
            LayoutConstraints.alignRight(titleLabel.getId(), childView.getId(), 0);
            LayoutConstraints.alignBaseline(titleLabel.getId(), valueLabel.getId());

            // Commits the value and unit constraints gathered since the definition label was
            // applied.
            LayoutConstraints.applyTo(childView);

            switch (i) {
                case 0: {
                    definitionLabel.setTitle("年化利率");
                    definitionLabel.setParameter(CalcFormula.InterestExchanageAPR);
                    // The rate goes through FormatUtils.formatByPrecisionTwo, unlike the
                    // whole-number amounts in the other result views, and is paired with a percent
                    // unit.
                    valueLabel.setText(FormatUtils.formatByPrecisionTwo(dailyInterestResultModel.getApr(), false));
                    titleLabel.setText("%");
                }
            }
        }
    }

    @Override
    public DailyInterestCalculationResultModel getResultModel() {
        return dailyInterestResultModel;
    }
}
