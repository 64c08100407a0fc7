/*
 * Dream-fund row: shows the yearly deposit needed as the result line, with three tags for the
 * target amount, the years until use and the annual rate.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationResultModel;

import java.math.BigDecimal;

import app.common.CalcCategory;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class DreamFundCell extends CalculationCell {

    public DreamFundCalculationParamModel param;
    public DreamFundCalculationResultModel result;

    public DreamFundCell(Context context) {
        super(context);

        this.titleLabel.setText(CalcCategory.DreamFund.getName());
        this.icon.setImage(R.drawable.icon_calc_dream_fund);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // super.setModel has already updated the remark and date; for a mismatched model, param,
        // result and the result label keep their last values.
        if (!(model instanceof DreamFundCalculationModel)) return;
        this.param = (DreamFundCalculationParamModel)model.getParam();
        this.result = (DreamFundCalculationResultModel)model.getResult();

        StringBuilder annualAmountText = ResultLayoutHelper.newBuilder("需每年存款 ");
        annualAmountText.append(FormatUtils.formatWithoutDecimals(result.getAnnualAmount(), false)).append( "元");
        this.resultLabel.setText(annualAmountText.toString());

        this.tagView.reloadData();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        StringBuilder title = null;
        switch (index) {
            case 0:
                title = ResultLayoutHelper.newBuilder("目标基金总额 ");
                title.append(FormatUtils.formatMoney(param.getFutureAmount())).append( "元");
                break;
            case 1:
                // This title has no prefix because the year count comes first and the text follows
                // it, so a plain builder is used.
                title = new StringBuilder();
                title.append(FormatUtils.formatMoney(param.getYearsNumber()) + "年后使用");
                break;
            case 2:
                title = ResultLayoutHelper.newBuilder("投资年华率");
                // apr is multiplied by 100 in BigDecimal and followed by a percent sign, so a
                // stored fraction such as 0.05 is shown as a percentage near 5.
                title.append(FormatUtils.formatMoney(new BigDecimal(param.getApr()).multiply(new BigDecimal(100)).toString())).append("%");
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
