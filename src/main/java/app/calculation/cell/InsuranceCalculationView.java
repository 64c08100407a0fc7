/*
 * Shows one saved insurance calculation as a list cell. setModel stores the parameters and
 * results, writes a summary of row count and final IRR into the result label, then reloads the tag
 * view. The tag view calls numberOfTags and titleForIndex back, and these read the stored
 * parameters to build three tags: annual rate, interest calculation method and annuity mode.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationResultModel;

public class InsuranceCalculationView extends CalculationCell {

    /**
     * Set only by setModel when it receives an insurance model. titleForIndex dereferences it, so
     * tags must not be requested before such a model has been set.
     */
    public InsuranceCalculationParamModel param;
    public InsuranceCalculationResultModel result;

    public InsuranceCalculationView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.Insurance.getName());
        this.icon.setImage(R.drawable.icon_calc_insurance);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Indexes 0 to 2 match the count from numberOfTags. Any other index falls through to null.
        switch (index) {
            case 0: {
                return "年化利率 " + FormatUtils.formatByPrecisionTwo(this.param.getApr(), true) + "%";
            }
            case 1: {
                return this.param.getInterestCalculationMethod().getName();
            }
            case 2: {
                return "年金模式 " + this.param.getAnnuityMode().getName();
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

        // After the base class has handled the model, a model of another type leaves param and
        // result as they were and skips the reload.
        if (!(model instanceof InsuranceCalculationModel)) return;

        this.param = (InsuranceCalculationParamModel) model.getParam();
        this.result = (InsuranceCalculationResultModel) model.getResult();

        // The summary uses the number of result rows and the IRR of the last row only. With a null
        // or empty list, countNum stays 0 and irr stays empty, so the label shows just 共0条结果.
        int countNum = 0;
        String irr = "";
        if (this.result.getList() != null && !this.result.getList().isEmpty()) {
            countNum = this.result.getList().size();
            InsuranceCalculationResultModel.ListItemModel item = this.result.getList().get(countNum - 1);
            irr = item.getIrr();
        }

        // An empty IRR on the last row also drops the IRR part. For example, five rows give 共5条结果
        // alone, with no IRR appended.
        if (FormatUtils.isEmpty(irr)) {
            this.resultLabel.setText("共" + countNum + "条结果");
        } else {
            String formatedIrr = FormatUtils.formatByPrecisionTwo(irr, true);
            this.resultLabel.setText("共" + countNum + "条结果, 最终IRR " + formatedIrr + "%");
        }

        this.tagView.reloadData();
    }
}
