/*
 * Shows one saved time-value-of-money calculation as a list cell. The model's result names which
 * of five quantities was solved for: present value, future value, rate per period, number of
 * periods or additional payment per period. setModel stores that choice in calculateType, shows
 * the solved value in the result label and reloads the tag view. titleForIndex then uses
 * calculateType to show the other four quantities, which are the inputs, as tags. The count is
 * always four, whichever quantity was solved.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.view.View;

import app.common.FinanceParam;
import app.common.CalcCategory;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationResultModel;

public class TVMView extends CalculationCell {

    public TVMCalculationParamModel param;
    public TVMCalculationResultModel result;
    /**
     * Copied from the result in setModel. It selects both the result label text and which four
     * parameters titleForIndex shows, so it must be set before reloadData.
     */
    public FinanceParam calculateType;

    public TVMView(Context context) {
        super(context);
        this.titleLabel.setText(CalcCategory.TVM.getName());
        this.icon.setImage(R.drawable.icon_calc_tvm);
        this.subtitleLabel.setVisibility(View.GONE);
    }

    // ==========================
    // MARK: - Tag View

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Each branch lists the four quantities other than the one solved for, in a fixed order of
        // present value, future value, rate, periods, additional. For example, when PresentValue
        // was solved, tags 0 to 3 are future value, rate, periods and additional. When
        // PeriodsNumber was solved, they are present value, future value, rate and additional. If
        // calculateType matches no branch, or the index is outside 0 to 3, the method returns
        // null.
        if (this.calculateType == FinanceParam.PresentValue) {
            switch (index) {
                case 0: {
                    return "终值 " + FormatUtils.formatMoney(this.param.getFutureValue()) + "元";
                }
                case 1: {
                    return "每期利率 " + FormatUtils.formatTwoPlacesDefault(this.param.getInterestRate()) + " %";
                }
                case 2: {
                    return "期数 " + FormatUtils.formatMoney(this.param.getPeriodsNumber()) + "期";
                }
                case 3: {
                    return "每期追加 " + FormatUtils.formatMoney(this.param.getAdditional()) + "元";
                }
            }
        } else if (this.calculateType == FinanceParam.FutureValue) {
            switch (index) {
                case 0: {
                    return "现值 " + FormatUtils.formatMoney(this.param.getPresentValue()) + "元";
                }
                case 1: {
                    return "每期利率 " + FormatUtils.formatTwoPlacesDefault(this.param.getInterestRate()) + " %";
                }
                case 2: {
                    return "期数 " + FormatUtils.formatMoney(this.param.getPeriodsNumber()) + "期";
                }
                case 3: {
                    return "每期追加 " + FormatUtils.formatMoney(this.param.getAdditional()) + "元";
                }
            }
        } else if (this.calculateType == FinanceParam.InterestRate) {
            switch (index) {
                case 0: {
                    return "现值 " + FormatUtils.formatMoney(this.param.getPresentValue()) + "元";
                }
                case 1: {
                    return "终值 " + FormatUtils.formatMoney(this.param.getFutureValue()) + "元";
                }
                case 2: {
                    return "期数 " + FormatUtils.formatMoney(this.param.getPeriodsNumber()) + "期";
                }
                case 3: {
                    return "每期追加 " + FormatUtils.formatMoney(this.param.getAdditional()) + "元";
                }
            }
        } else if (this.calculateType == FinanceParam.PeriodsNumber) {
            switch (index) {
                case 0: {
                    return "现值 " + FormatUtils.formatMoney(this.param.getPresentValue()) + "元";
                }
                case 1: {
                    return "终值 " + FormatUtils.formatMoney(this.param.getFutureValue()) + "元";
                }
                case 2: {
                    return "每期利率 " + FormatUtils.formatTwoPlacesDefault(this.param.getInterestRate()) + " %";
                }
                case 3: {
                    return "每期追加 " + FormatUtils.formatMoney(this.param.getAdditional()) + "元";
                }
            }
        } else if (this.calculateType == FinanceParam.Additional) {
            switch (index) {
                case 0: {
                    return "现值 " + FormatUtils.formatMoney(this.param.getPresentValue()) + "元";
                }
                case 1: {
                    return "终值 " + FormatUtils.formatMoney(this.param.getFutureValue()) + "元";
                }
                case 2: {
                    return "每期利率 " + FormatUtils.formatTwoPlacesDefault(this.param.getInterestRate()) + " %";
                }
                case 3: {
                    return "期数 " + FormatUtils.formatMoney(this.param.getPeriodsNumber()) + "期";
                }
            }
        }
        return null;
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return 4;
    }

    @Override
    public void setModel(BaseCalculationModel model) {
        super.setModel(model);

        // A model of another type leaves param, result and calculateType as they were and skips
        // the reload.
        if (!(model instanceof TVMCalculationModel)) return;

        this.param = (TVMCalculationParamModel) model.getParam();
        this.result = (TVMCalculationResultModel) model.getResult();
        // calculateType must be non-null here, because switching on a null enum reference throws
        // NullPointerException.
        FinanceParam calculateType = this.result.getCalculateType();
        this.calculateType = calculateType;

        // Only the solved quantity goes into the result label. Money values and the period count
        // are formatted without decimals, while the interest rate uses formatByPrecisionTwo with a
        // percent sign.
        switch (calculateType) {
            case PresentValue: {
                this.resultLabel.setText("现值" + FormatUtils.formatWithoutDecimals(this.result.getPresentValue(), false) + "元");
                break;
            }
            case FutureValue: {
                this.resultLabel.setText("终值" + FormatUtils.formatWithoutDecimals(this.result.getFutureValue(), false) + "元");
                break;
            }
            case InterestRate: {
                this.resultLabel.setText("每期利率" + FormatUtils.formatByPrecisionTwo(this.result.getInterestRate(), false) + "%");
                break;
            }
            case PeriodsNumber: {
                this.resultLabel.setText("期数" + FormatUtils.formatWithoutDecimals(this.result.getPeriodsNumber(), false) + "期");
                break;
            }
            case Additional: {
                this.resultLabel.setText("每期追加" + FormatUtils.formatWithoutDecimals(this.result.getAdditional(), false) + "元");
                break;
            }
        }

        // The reload comes last so that titleForIndex sees the new param and calculateType
        // together.
        this.tagView.reloadData();
    }
}
