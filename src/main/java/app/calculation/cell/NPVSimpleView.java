/*
 * Shows one saved simple NPV calculation as a list cell. setModel stores the parameters and
 * result, shows the NPV in the result label and reloads the tag view. The tag view then asks for
 * five input tags: initial investment, discount rate, per-period cash flow, number of periods and
 * whether principal is repaid at maturity.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;

import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationResultModel;

public class NPVSimpleView extends CalculationCell {

    public NPVSimpleCalculationParamModel param;
    public NPVSimpleCalculationResultModel result;

    /**
     * Unlike most sibling cells, this constructor neither hides nor sets the subtitle, so the
     * subtitle label stays as CalculationCell leaves it.
     */
    public NPVSimpleView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.NPV.getName());
        this.icon.setImage(R.drawable.icon_calc_npv);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Five tags in fixed order, matching numberOfTags. Index 5 or more returns null.
        switch (index) {
            case 0: {
                return ("初期投入 " + FormatUtils.formatMoney(this.param.getCapital()) + "元");
            }
            case 1: {
                return ("折现率 " + FormatUtils.formatTwoPlaces(this.param.getDiscountRate(), true) + "%");
            }
            case 2: {
                return ("每期现金流 " + FormatUtils.formatMoney(this.param.getCashFlow()) + "元");
            }
            case 3: {
                return ("期数 " + FormatUtils.formatMoney(this.param.getPeriodsNumber()) + "期");
            }
            case 4: {
                // The boolean is shown as 是 when true and 否 when false.
                return ("到期还本 " + (this.param.isDueRepayment() ? "是" : "否"));
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 5;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A non-matching model keeps the old param and result and triggers no reload.
        if (!(model instanceof NPVSimpleCalculationModel)) return;

        model.getCalculatorMode();
        this.param = (NPVSimpleCalculationParamModel) model.getParam();
        this.result = (NPVSimpleCalculationResultModel) model.getResult();

        this.resultLabel.setText("NPV " + FormatUtils.formatWithoutDecimals(this.result.getNpv(), false) + "元");

        // The reload follows the assignments so that the tags reflect the param just stored.
        this.tagView.reloadData();
    }
}
