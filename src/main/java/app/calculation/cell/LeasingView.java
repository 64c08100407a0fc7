/*
 * Shows one saved leasing calculation as a list cell. setModel stores the parameters and the
 * result, writes the computed IRR into the result label and reloads the tag view. The tag view
 * builds three input tags through numberOfTags and titleForIndex, which read the stored param.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationResultModel;

public class LeasingView extends CalculationCell {

    public LeasingCalculationParamModel param;
    public LeasingCalculationResultModel result;

    public LeasingView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.Leasing.getName());
        this.icon.setImage(R.drawable.icon_calc_leasing);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // The tags are financed amount in yuan, annual financing rate in percent and term in
        // years. The term is passed through formatMoney just like the amount. Indexes outside 0 to
        // 2 give null.
        switch (index) {
            case 0: {
                return ("融资金额 " + FormatUtils.formatMoney(this.param.getCapital()) + "元");
            }
            case 1: {
                return ("融资年化利率 " + FormatUtils.formatTwoPlacesDefault(this.param.getApr()) + "%");
            }
            case 2: {
                return ("融资期限" + FormatUtils.formatMoney(this.param.getYearsNumber()) + "年");
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 3;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A non-leasing model keeps the previous param and result and gets no reload.
        if (!(model instanceof LeasingCalculationModel)) return;

        this.param = (LeasingCalculationParamModel) model.getParam();
        this.result = (LeasingCalculationResultModel) model.getResult();

        // The result label carries only the computed IRR, while the tags carry the inputs.
        this.resultLabel.setText("IRR " + FormatUtils.formatByPrecisionTwo(this.result.getIrr(), false) + "%");

        // The reload runs last because titleForIndex dereferences the param assigned above.
        this.tagView.reloadData();
    }
}
