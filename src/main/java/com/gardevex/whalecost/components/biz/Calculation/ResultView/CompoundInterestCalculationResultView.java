/*
 * Shows a compound interest result as three stacked rows: total principal, total interest, and
 * principal plus interest. setResultModel stores the model and clears any old rows. For each row
 * it builds a container with a definition label on the left and a value plus unit label on the
 * right. It positions the row through the shared LayoutConstraints object, then fills the texts
 * from the model. getResultModel returns the stored model, or null before the first set.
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
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationResultModel;

public class CompoundInterestCalculationResultView extends BaseCalculationResultView {
    /**
     * Last model passed to setResultModel; getResultModel and the row fill-in below both read it.
     */
    public CompoundInterestCalculationResultModel compoundInterestResultModel;

    public CompoundInterestCalculationResultView(Context context) {
        super(context);
    }

    public CompoundInterestCalculationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundInterestCalculationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setResultModel(BaseCalculationResultModel model) {
        // The cast throws ClassCastException for any other result model subtype. A null model
        // passes the cast but fails at the first getter in the switch.
        compoundInterestResultModel = (CompoundInterestCalculationResultModel) model;
        // Clearing first keeps a repeated call from stacking a second set of rows under the first.
        removeAllViews();

        // Fixed row height, so the rows sit at tops 0, 29 and 58 and together span 87 units.
        final int MIN_HEIGHT = 29;

        for (int i = 0; i < 3; ++i) {
            TKView childView = new TKView(getContext());
            TKLabel valueLabel = new TKLabel(getContext());
            TKLabel titleLabel = new TKLabel(getContext());
            DefinitionLabel definitionLabel = new DefinitionLabel(getContext());

            ResultLayoutHelper.attachRow(childView, definitionLabel, valueLabel, titleLabel);

            // The row must already be a child of this view before constraints naming its id are
            // applied to this view.
            addView(childView);

            // Rows are stacked one below the other, each with a fixed height
            LayoutConstraints.clone(this);
            LayoutConstraints.alignLeft(childView.getId(), 0, 0);
            LayoutConstraints.alignRight(childView.getId(), 0, 0);
            LayoutConstraints.alignTop(childView.getId(), 0, i * MIN_HEIGHT, false);
            LayoutConstraints.setWidth(childView.getId(), 0, false);
            LayoutConstraints.setHeight(childView.getId(), MIN_HEIGHT, false);
            LayoutConstraints.applyTo(this);

            // Cloning replaces the shared constraint set, so the parent-level constraints had to
            // be applied just before this. From here on the set describes the row's own children.
            LayoutConstraints.clone(childView);
            LayoutConstraints.alignLeft(definitionLabel.getId(), childView.getId(), 0);
            LayoutConstraints.centerVertically(definitionLabel.getId(), 0);
            LayoutConstraints.applyTo(childView);

            ResultLayoutHelper.constrainValue(LayoutConstraints, childView, 19.0F, valueLabel, true);
            applyThemeStyleToView(valueLabel, "components.biz.calculation.resultView.compoundInterest.valueLabel");


            LayoutConstraints.placeLeftOf(valueLabel.getId(), titleLabel.getId(), 5, false);
            ResultLayoutHelper.styleUnit(titleLabel, LayoutConstraints, 0, 13);
            applyThemeStyleToView(titleLabel, "components.biz.calculation.resultView.compoundInterest.unitLabel");

            // The unit label sits at the right edge, aligned with the value label
            LayoutConstraints.alignRight(titleLabel.getId(), childView.getId(), 0);
            LayoutConstraints.alignBaseline(titleLabel.getId(), valueLabel.getId());

            // Commits the value and unit constraints gathered since the definition label was
            // applied.
            LayoutConstraints.applyTo(childView);

            // The row index picks which total and formula each row shows. All three rows use
            // whole-number formatting and the same unit text.
            switch (i) {
                case 0: {
                    definitionLabel.setTitle("本金总额");
                    definitionLabel.setParameter(CalcFormula.CompoundInterestTotalPrincipal);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(compoundInterestResultModel.getTotalPrincipal(), false));
                    titleLabel.setText("元");
                }
                break;
                case 1: {
                    definitionLabel.setTitle("利息总额");
                    definitionLabel.setParameter(CalcFormula.CompoundInterestTotalInterest);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(compoundInterestResultModel.getTotalInterest(), false));
                    titleLabel.setText("元");
                }
                break;
                case 2: {
                    definitionLabel.setTitle("本息和");
                    definitionLabel.setParameter(CalcFormula.CompoundInterestPrincipalAndInterest);
                    valueLabel.setText(FormatUtils.formatWithoutDecimals(compoundInterestResultModel.getPrincipalAndInterest(), false));
                    titleLabel.setText("元");
                }
            }
        }
    }

    @Override
    public CompoundInterestCalculationResultModel getResultModel() {
        return compoundInterestResultModel;
    }
}
