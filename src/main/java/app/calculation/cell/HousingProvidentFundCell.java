/*
 * Provident-fund housing row. It shows the equal-installment monthly repayment and the
 * equal-principal first-month repayment on two lines. Its two tags give the mode name and the fund
 * principal.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationResultModel;

import app.common.CalcMode;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class HousingProvidentFundCell extends CalculationCell {

    public HousingProvidentFundCalculationParamModel param;
    public HousingProvidentFundCalculationResultModel result;

    public HousingProvidentFundCell(Context context) {
        super(context);

        // The title starts with the business-mode name, while tag 0 shows the provident-fund mode
        // name; setModel replaces the title with the remark.
        this.titleLabel.setText(CalcMode.HousingBusiness.getName());
        this.icon.setImage(R.drawable.icon_calc_housing);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A model of another type returns here after super.setModel, leaving param and result as
        // last bound.
        if (!(model instanceof HousingProvidentFundCalculationModel)) return;
        HousingProvidentFundCalculationModel housingProvidentFundModel = (HousingProvidentFundCalculationModel)model;
        this.param = housingProvidentFundModel.getParam();
        this.result = housingProvidentFundModel.getResult();

        StringBuilder monthlyRepaymentText = ResultLayoutHelper.newBuilder("等额本息每月应还 ");
        monthlyRepaymentText.append(FormatUtils.formatWithoutDecimals(result.getEqualLoan().getRepayment(), false)).append( "元");

        StringBuilder firstRepaymentText = ResultLayoutHelper.newBuilder("等额本金首月应还 ");
        firstRepaymentText.append(FormatUtils.formatWithoutDecimals(result.getEqualPrincipal().getFirstRepayment(), false)).append( "元");

        // The two repayment texts are joined with a newline into a single two-line label.
        this.resultLabel.setText(monthlyRepaymentText.append("\n").append(firstRepaymentText).toString());

        this.tagView.reloadData();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        StringBuilder title = null;
        switch (index) {
            case 0:
                // Returns the mode name directly; only index 1 builds a string.
                return CalcMode.HousingProvidentFund.getName();
            case 1:
                title = ResultLayoutHelper.newBuilder("公积金金额 ");
                title.append(FormatUtils.formatByPrecisionPower(param.getPrincipal())).append( "万");
                break;
            default:
                break;
        }
        return title == null? null: title.toString();
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        // Must match the two cases in titleForIndex.
        return 2;
    }
}
