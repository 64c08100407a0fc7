/*
 * Simple IRR row. The subtitle badge keeps the base text and stays visible, and the result line
 * shows the IRR to two decimals. Three tags give the initial capital, the cash flow per period and
 * the number of periods.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationResultModel;

import app.common.CalcCategory;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class IRRSimpleCell extends CalculationCell {

    public IRRSimpleCalculationParamModel param;
    public IRRSimpleCalculationResultModel result;

    public IRRSimpleCell(Context context) {
        super(context);

        this.titleLabel.setText(CalcCategory.IRR.getName());
        // The subtitle is not touched, so the badge shows the default text and visibility from
        // CalculationCell.
        this.icon.setImage(R.drawable.icon_calc_irr);
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // super.setModel has already set the remark and date; a mismatched model leaves param,
        // result and the result label unchanged.
        if (!(model instanceof IRRSimpleCalculationModel)) return;
        model.getCalculatorMode();
        this.param = (IRRSimpleCalculationParamModel)model.getParam();
        this.result = (IRRSimpleCalculationResultModel)model.getResult();

        StringBuilder irrText = ResultLayoutHelper.newBuilder("IRR ");
        // IRR goes through formatByPrecisionTwo and is followed by a percent sign.
        irrText.append(FormatUtils.formatByPrecisionTwo(result.getIrr(), false)).append( "%");
        this.resultLabel.setText(irrText.toString());

        this.tagView.reloadData();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        StringBuilder title = null;
        // Cases 0 to 2 match numberOfTags; any other index yields null.
        switch (index) {
            case 0:
                title = ResultLayoutHelper.newBuilder("初期投入 ");
                title.append(FormatUtils.formatMoney(param.getCapital())).append( "元");
                break;
            case 1:
                title = ResultLayoutHelper.newBuilder("每期现金流 ");
                title.append(FormatUtils.formatMoney(param.getCashFlow())).append( "元");
                break;
            case 2:
                title = ResultLayoutHelper.newBuilder("期数 ");
                title.append(FormatUtils.formatMoney(param.getPeriodsNumber())).append( "期");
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
