/*
 * Three-row form for saving toward a target fund, with rows for the target amount, the years until
 * the fund is used and the annual return rate, stacked in the scroll container. Model values are
 * shown through FormatUtils and read back as plain text, and the rate is also run through
 * divideBy100. Building the view also sends a GET to "/third-party/lpr" and hands the response to
 * a DreamFundLprCallback that holds this view.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.calculator.lpr.DreamFundLprCallback;
import app.net.request.ApiClient;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationParamModel;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr.ThirdPartyLprReq;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr.ThirdPartyLprRes;

public class DreamFundCalculatorParamView extends BaseCalculatorParamView {
    public TKNumberInput futureAmountInput;
    public TKNumberInput yearsNumberInput;
    public TKNumberInput aprInput;

    public String getFutureAmount() {
        return futureAmountInput.getPlainText();
    }

    public String getYearsNumber() {
        return yearsNumberInput.getPlainText();
    }

    /**
     * Only the rate getter transforms its text, through divideBy100; the other two return the
     * input's plain text untouched.
     */
    public String getApr() {
        return FormatUtils.divideBy100(aprInput.getPlainText());
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationParamModel) {
        super.setCalculationParamModel(calculationParamModel);

        // Unchecked cast: a model of another type throws ClassCastException after super has stored
        // it.
        final DreamFundCalculationParamModel calculationParamModel2 = (DreamFundCalculationParamModel) calculationParamModel;

        this.futureAmountInput.setText(FormatUtils.formatMoney(calculationParamModel2.getFutureAmount()));
        // Years go in unformatted; their row below takes only whole numbers from 1 to 99.
        this.yearsNumberInput.setText(calculationParamModel2.getYearsNumber());
        this.aprInput.setText(FormatUtils.formatTwoPlacesDefault(calculationParamModel2.getApr()));
    }

    public DreamFundCalculatorParamView(Context context) {
        this(context, null);
    }

    public DreamFundCalculatorParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DreamFundCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        futureAmountInput = new TKNumberInput(getContext());
        yearsNumberInput = new TKNumberInput(getContext());
        aprInput = new TKNumberInput(getContext());

        getContainerView().addView(futureAmountInput);
        getContainerView().addView(yearsNumberInput);
        getContainerView().addView(aprInput);

        // Cloned after the three inputs are added so each one has an entry to constrain. The rows
        // then stack top to bottom, each 55 high with 16 margins on both sides, and applyTo writes
        // it all back.
        constraintSet.clone(getContainerView());

        futureAmountInput.setTitle("目标基金总额");
        futureAmountInput.setUnit("元");
        constraintSet.topToTop(futureAmountInput.getId(), 0, 0, false);
        constraintSet.startToStart(futureAmountInput.getId(), 0, 16);
        constraintSet.endToEnd(futureAmountInput.getId(), 0, 16);
        constraintSet.setWidth(futureAmountInput.getId(), 0, false);
        constraintSet.setHeight(futureAmountInput.getId(), 55, false);

        yearsNumberInput.setTitle("几年后使用基金");
        yearsNumberInput.setUnit("年");
        yearsNumberInput.setMaxFractionDigits(0);
        yearsNumberInput.setMinimum(1.0);
        yearsNumberInput.setMaximum(99.0);
        constraintSet.topToBottom(yearsNumberInput.getId(), futureAmountInput.getId(), 0);
        constraintSet.startToStart(yearsNumberInput.getId(), 0, 16);
        constraintSet.endToEnd(yearsNumberInput.getId(), 0, 16);
        constraintSet.setWidth(yearsNumberInput.getId(), 0, false);
        constraintSet.setHeight(yearsNumberInput.getId(), 55, false);

        aprInput.setTitle("投资年化利率");
        aprInput.setUnit("%");
        aprInput.setMinimum(0.0);
        aprInput.setMaximum(999.99);
        constraintSet.topToBottom(aprInput.getId(), yearsNumberInput.getId(), 0);
        constraintSet.startToStart(aprInput.getId(), 0, 16);
        constraintSet.endToEnd(aprInput.getId(), 0, 16);
        constraintSet.setWidth(aprInput.getId(), 0, false);
        constraintSet.setHeight(aprInput.getId(), 55, false);

        // Ties the container bottom to the last row so the container spans all three inputs inside
        // the scroll view; moving or adding a final row means updating this line.
        constraintSet.bottomToBottom(getContainerView().getId(), aprInput.getId(), 0, false);

        constraintSet.applyTo(getContainerView());

        // 获取LPR利率
        ThirdPartyLprReq resquest = new ThirdPartyLprReq();
        // The request goes out from the constructor, so each new instance sends its own. It is
        // sent only after the inputs exist and are laid out, so the callback, which receives this
        // view, finds them already created.
        ApiClient apiClient = new ApiClient();
        DreamFundLprCallback callback = new DreamFundLprCallback(this);
        apiClient.get("/third-party/lpr", false, resquest, ThirdPartyLprRes.class, null, callback, null);
    }
}
