/*
 * Business-loan housing row. After binding the typed param and result, the result label shows two
 * lines: the equal-installment monthly repayment and the equal-principal first-month repayment.
 * Two tags show the mode name and the loan principal.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationResultModel;

import app.common.CalcMode;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class HousingBusinessCell extends CalculationCell {

    public HousingBusinessCalculationParamModel param;
    public HousingBusinessCalculationResultModel result;

    public HousingBusinessCell(Context context) {
        super(context);

        this.titleLabel.setText(CalcMode.HousingBusiness.getName());
        this.icon.setImage(R.drawable.icon_calc_housing);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // Past the type check, the typed getters on the cast model give param and result without
        // further casts; a mismatched model leaves them as last bound.
        if (!(model instanceof HousingBusinessCalculationModel)) return;
        HousingBusinessCalculationModel housingBusinessModel = (HousingBusinessCalculationModel)model;
        this.param = housingBusinessModel.getParam();
        this.result = housingBusinessModel.getResult();

        StringBuilder monthlyRepaymentText = ResultLayoutHelper.newBuilder("等额本息每月应还 ");
        monthlyRepaymentText.append(FormatUtils.formatWithoutDecimals(result.getEqualLoan().getRepayment(), false)).append( "元");

        StringBuilder firstRepaymentText = ResultLayoutHelper.newBuilder("等额本金首月应还 ");
        firstRepaymentText.append(FormatUtils.formatWithoutDecimals(result.getEqualPrincipal().getFirstRepayment(), false)).append( "元");

        // Appends to monthlyRepaymentText in place and joins the two texts with a newline into one
        // two-line label.
        this.resultLabel.setText(monthlyRepaymentText.append("\n").append(firstRepaymentText).toString());

        this.tagView.reloadData();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        StringBuilder title = null;
        switch (index) {
            case 0:
                // Returns the mode name directly rather than building a string.
                return CalcMode.HousingBusiness.getName();
            case 1:
                title = ResultLayoutHelper.newBuilder("商贷金额 ");
                // The principal goes through formatByPrecisionPower and gets the same unit suffix
                // as the other housing cells.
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
