/*
 * Shows one saved loan calculation as a list cell. setModel records the calculator mode,
 * parameters and result, shows the computed annual rate and reloads the tag view. The tag view
 * then asks for four tags: mode name, total borrowed, monthly repayment and number of periods.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import app.common.CalcMode;
import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationResultModel;

public class LoanView extends CalculationCell {

    /**
     * Taken from the model in setModel. Its name becomes the first tag, so it must be set before
     * the tag view asks for titles.
     */
    public CalcMode mode;
    public LoanCalculationParamModel param;
    public LoanCalculationResultModel result;

    public LoanView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.Loan.getName());
        this.icon.setImage(R.drawable.icon_calc_loan);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // The order is fixed: mode, total borrowed, monthly repayment, periods. Index 4 or more
        // returns null, consistent with numberOfTags returning 4.
        switch (index) {
            case 0: {
                return this.mode.getName();
            }
            case 1: {
                return ("借款总额 " + FormatUtils.formatMoney(this.param.getCapital()) + "元");
            }
            case 2: {
                return ("每月还款额" + FormatUtils.formatMoney(this.param.getCashFlow()) + "元");
            }
            case 3: {
                return ("期限" + FormatUtils.formatMoney(this.param.getPeriodsNumber()) + "期");
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 4;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A model of another type leaves mode, param and result from an earlier call in place and
        // skips the reload.
        if (!(model instanceof LoanCalculationModel)) return;

        // mode, param and result are all assigned before reloadData, since titleForIndex reads
        // mode and param.
        this.mode = model.getCalculatorMode();
        this.param = (LoanCalculationParamModel) model.getParam();
        this.result = (LoanCalculationResultModel) model.getResult();

        // The computed annual rate is shown in the result label. The tags repeat the inputs.
        this.resultLabel.setText("年化利率 " + FormatUtils.formatByPrecisionTwo(this.result.getApr(), false) + "%");

        this.tagView.reloadData();
    }
}
