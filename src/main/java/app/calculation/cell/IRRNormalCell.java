/*
 * Detailed per-period IRR row. It keeps the subtitle badge visible with its own text and shows the
 * IRR to two decimals as the result line. Two tags give the initial capital and the period span in
 * months.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationResultModel;

import app.common.CalcCategory;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class IRRNormalCell extends CalculationCell {

    public IRRNormalCalculationParamModel param;
    public IRRNormalCalculationResultModel result;

    public IRRNormalCell(Context context) {
        super(context);

        this.titleLabel.setText(CalcCategory.IRR.getName());
        this.icon.setImage(R.drawable.icon_calc_irr);
        // Unlike the non-IRR rows, the badge stays visible; this replaces the base text.
        this.subtitleLabel.setText("按期详版");
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // super.setModel has already set the remark and date; a mismatched model leaves param,
        // result and the result label unchanged.
        if (!(model instanceof IRRNormalCalculationModel)) return;
        model.getCalculatorMode();
        this.param = (IRRNormalCalculationParamModel)model.getParam();
        this.result = (IRRNormalCalculationResultModel)model.getResult();

        StringBuilder irrText = ResultLayoutHelper.newBuilder("IRR ");
        // IRR goes through formatByPrecisionTwo and is followed by a percent sign.
        irrText.append(FormatUtils.formatByPrecisionTwo(result.getIrr(), false)).append( "%");
        this.resultLabel.setText(irrText.toString());

        this.tagView.reloadData();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        StringBuilder title = null;
        // Only indexes 0 and 1 produce titles; others give null.
        switch (index) {
            case 0:
                title = ResultLayoutHelper.newBuilder("初期投入 ");
                title.append(FormatUtils.formatMoney(param.getCapital())).append( "元");
                break;
            case 1:
                title = ResultLayoutHelper.newBuilder("每期跨度 ");
                title.append(FormatUtils.formatMoney(param.getPeriodSpan())).append( "月");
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
