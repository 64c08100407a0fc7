/*
 * Shows one saved period-by-period NPV calculation as a list cell. setModel stores the parameters
 * and result, writes the NPV without decimals into the result label and reloads the tag view. The
 * tag view then builds two tags from the stored parameters: initial investment and discount rate.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;

import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationResultModel;

public class NPVNormalView extends CalculationCell {

    public NPVNormalCalculationParamModel param;
    public NPVNormalCalculationResultModel result;

    public NPVNormalView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.NPV.getName());
        this.icon.setImage(R.drawable.icon_calc_npv);
        // This cell uses the same category title and icon as NPVSimpleView. Only this subtitle,
        // 按期详版, tells the detailed variant apart.
        this.subtitleLabel.setText("按期详版");
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Two tags, matching numberOfTags. Indexes past 1 return null.
        switch (index) {
            case 0: {
                return "初期投入 " + FormatUtils.formatMoney(this.param.getCapital()) + "元";
            }
            case 1: {
                return "折现率 " + FormatUtils.formatTwoPlaces(this.param.getDiscountRate(), true) + "%";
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

        // Other model types keep the previous param and result and get no reload.
        if (!(model instanceof NPVNormalCalculationModel)) return;

        model.getCalculatorMode();
        this.param = (NPVNormalCalculationParamModel) model.getParam();
        this.result = (NPVNormalCalculationResultModel) model.getResult();

        // The NPV is formatted without decimals and with a 元 suffix.
        this.resultLabel.setText("NPV " + FormatUtils.formatWithoutDecimals(this.result.getNpv(), false) + "元");

        this.tagView.reloadData();
    }
}
