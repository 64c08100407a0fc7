/*
 * Shows one saved loan calculation in the shorter two-tag form as a list cell. setModel records
 * the calculator mode, parameters and result, shows the computed annual rate and reloads the tag
 * view. The tag view then shows the mode name and the total borrowed.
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
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationResultModel;

public class NormalLoanView extends CalculationCell {

    /**
     * Read from the model in setModel. Its name is tag 0, so it must be set before any title
     * request.
     */
    public CalcMode mode;
    public LoanNormalCalculationParamModel param;
    public LoanNormalCalculationResultModel result;

    public NormalLoanView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.Loan.getName());
        this.icon.setImage(R.drawable.icon_calc_loan);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Only the mode and the total borrowed are shown, matching numberOfTags returning 2. Other
        // indexes give null.
        switch (index) {
            case 0: {
                return this.mode.getName();
            }
            case 1: {
                return "借款总额 " + FormatUtils.formatMoney(this.param.getCapital()) + "元";
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 2;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // Other model types leave mode, param and result unchanged and skip the reload.
        if (!(model instanceof LoanNormalCalculationModel)) return;

        this.mode = model.getCalculatorMode();
        this.param = (LoanNormalCalculationParamModel) model.getParam();
        this.result = (LoanNormalCalculationResultModel) model.getResult();

        // The result label shows the computed annual rate, reached through the result cast above.
        this.resultLabel.setText("年化利率 " + FormatUtils.formatByPrecisionTwo(this.result.getApr(), false) + "%");

        this.tagView.reloadData();
    }
}
