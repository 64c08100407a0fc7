/*
 * Combined-loan housing row. It shows the same two-line repayment result as the other housing
 * rows. Its three tags give the combined mode name, the business-loan principal and the
 * provident-fund principal, both read from nested params.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationResultModel;

import app.common.CalcMode;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class HousingCombinedCell extends CalculationCell {

    public HousingCombinedCalculationParamModel param;
    public HousingCombinedCalculationResultModel result;

    public HousingCombinedCell(Context context) {
        super(context);

        // The title uses the business-mode name while tag 0 shows the combined-mode name; setModel
        // then replaces the title with the remark.
        this.titleLabel.setText(CalcMode.HousingBusiness.getName());
        this.icon.setImage(R.drawable.icon_calc_housing);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A model of another type returns here after super.setModel, so only the remark and date
        // change.
        if (!(model instanceof HousingCombinedCalculationModel)) return;
        HousingCombinedCalculationModel combinedModel = (HousingCombinedCalculationModel)model;
        this.param = combinedModel.getParam();
        this.result = combinedModel.getResult();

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
                return CalcMode.HousingCombined.getName();
            case 1:
                title = ResultLayoutHelper.newBuilder("商贷金额 ");
                // Principals come from the nested business and provident-fund params, so both must
                // be present when the tags load.
                title.append(FormatUtils.formatByPrecisionPower(param.getBusiness().getPrincipal())).append( "万");
                break;
            case 2:
                title = ResultLayoutHelper.newBuilder("公积金金额 ");
                title.append(FormatUtils.formatByPrecisionPower(param.getProvidentFund().getPrincipal())).append( "万");
                break;
            default:
                break;
        }
        return title == null? null: title.toString();
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        // Must match the three cases in titleForIndex.
        return 3;
    }
}
