/*
 * Shows one saved interest-exchange calculation as a list cell. setModel keeps the parameters and
 * the result, puts the computed annual rate into the result label and reloads the tag view. The
 * tag view then asks numberOfTags and titleForIndex for a single tag built from the stored
 * parameters.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationResultModel;

public class InterestExchangeView extends CalculationCell {

    public InterestExchangeCalculationParamModel param;
    public InterestExchangeCalculationResultModel result;

    public InterestExchangeView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.InterestExchange.getName());
        this.icon.setImage(R.drawable.icon_calc_interest_exchange);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Only index 0 exists, matching numberOfTags returning 1. The tag joins the rate type's
        // name with the input rate and a percent sign.
        switch (index) {
            case 0: {
                return this.param.getInterestRateType().getName() + " " + FormatUtils.formatTwoPlacesDefault(this.param.getInterestRate()) + "%";
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 1;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // Models of other types leave param and result unchanged and trigger no reload.
        if (!(model instanceof InterestExchangeCalculationModel)) return;

        this.param = (InterestExchangeCalculationParamModel) model.getParam();
        this.result = (InterestExchangeCalculationResultModel) model.getResult();

        // The label shows the computed annual rate from the result. The input rate appears only in
        // the tag.
        this.resultLabel.setText("年利率" + FormatUtils.formatTwoPlaces(this.result.getApr(), false) + "%");

        // The reload comes after the assignments so that titleForIndex reads the param just
        // stored.
        this.tagView.reloadData();
    }
}
