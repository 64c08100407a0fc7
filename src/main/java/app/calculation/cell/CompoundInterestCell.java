/*
 * Compound-interest row. It binds the typed param and result from the model and shows the
 * principal-plus-interest total as the result line. It then supplies four tag titles: capital,
 * rate per period, number of periods and the amount added each period.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationResultModel;

import app.common.CalcCategory;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class CompoundInterestCell extends CalculationCell {

    public CompoundInterestCalculationParamModel param;
    public CompoundInterestCalculationResultModel result;

    public CompoundInterestCell(Context context) {
        super(context);

        this.titleLabel.setText(CalcCategory.CompoundInterest.getName());
        this.icon.setImage(R.drawable.icon_calc_compound_interest);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // super.setModel runs first, so the remark and date update even for a model of another
        // type. The method then returns, leaving param, result, the result label and the tags as
        // they were last bound.
        if (!(model instanceof CompoundInterestCalculationModel)) return;
        this.param = (CompoundInterestCalculationParamModel)model.getParam();
        this.result = (CompoundInterestCalculationResultModel)model.getResult();

        // The result line is a prefix, then the amount with no decimals, then a unit suffix; the
        // tag titles follow the same prefix, value, unit pattern.
        StringBuilder principalAndInterestText = ResultLayoutHelper.newBuilder("本息和 ");
        principalAndInterestText.append(FormatUtils.formatWithoutDecimals(result.getPrincipalAndInterest(), false)).append( "元");
        this.resultLabel.setText(principalAndInterestText.toString());

        // Reloaded only after param is assigned, since titleForIndex reads it.
        this.tagView.reloadData();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        StringBuilder title = null;
        // Cases 0 to 3 match numberOfTags and any other index yields null; param must already be
        // bound, or the getter calls throw NullPointerException.
        switch (index) {
            case 0:
                title = ResultLayoutHelper.newBuilder("本金 ");
                title.append(FormatUtils.formatMoney(param.getCapital())).append( "元");
                break;
            case 1:
                title = ResultLayoutHelper.newBuilder("每期利率 ");
                title.append(FormatUtils.formatTwoPlacesDefault(param.getInterestRate())).append( " %");
                break;
            case 2:
                title = ResultLayoutHelper.newBuilder("期数");
                title.append(FormatUtils.formatMoney(param.getPeriodsNumber())).append( "期");
                break;
            case 3:
                title = ResultLayoutHelper.newBuilder("每期追加");
                title.append(FormatUtils.formatMoney(param.getAdditional())).append( "元");
                break;
            default:
                break;
        }
        return title == null? null: title.toString();
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 4;
    }
}
