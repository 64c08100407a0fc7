/*
 * Shows one saved saving-plan calculation as a list cell. setModel stores the parameters and
 * result, puts the computed total of principal and interest into the result label and reloads the
 * tag view. The tag view then builds three tags from the param: yearly amount saved, number of
 * years and annual rate.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationResultModel;

public class SavingPlanView extends CalculationCell {

    public SavingPlanCalculationParamModel param;
    public SavingPlanCalculationResultModel result;

    public SavingPlanView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.SavingPlan.getName());
        this.icon.setImage(R.drawable.icon_calc_saving_plan);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Indexes 0 to 2 match numberOfTags. The year count goes through formatMoney like the
        // amount, and any other index gives null.
        switch (index) {
            case 0: {
                return "每年攒钱 " + FormatUtils.formatMoney(this.param.getAnnualAmount()) + "元";
            }
            case 1: {
                return "攒" + FormatUtils.formatMoney(this.param.getYearsNumber()) + "年";
            }
            case 2: {
                return "年化利率" + FormatUtils.formatTwoPlacesDefault(this.param.getApr()) + "%";
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 3;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A model of another type keeps the previous param and result and gets no reload.
        if (!(model instanceof SavingPlanCalculationModel)) return;

        this.param = (SavingPlanCalculationParamModel) model.getParam();
        this.result = (SavingPlanCalculationResultModel) model.getResult();

        // The future amount is shown without decimals, followed by 元.
        this.resultLabel.setText("本息和 " + FormatUtils.formatWithoutDecimals(this.result.getFutureAmount(), false) + "元");

        // The reload comes after param is assigned, because titleForIndex reads it.
        this.tagView.reloadData();
    }
}
