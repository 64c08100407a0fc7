/*
 * Opens the calculator page for the sheet's calculation, after logging an analytics event that
 * carries the calculator.
 */
package app.calculation.sharesheet;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

public final class OpenCalculatorAction implements TKShareSheet.ActionHandler {
    public final CalculationShareSheet sheet;

    public OpenCalculatorAction(CalculationShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAction() {
        // The event id is passed unchanged, and the parameter map holds the calculator object.
        MobclickAgent.onEventObject(sheet.getContext(), "0039", new CalculatorEventParams(sheet));
        Bundle bundle = new Bundle();
        // Both the calculator and the whole calculation model go into the bundle through
        // putSerializable, so both must stay Serializable. The page is launched for a result.
        bundle.putSerializable("calculator", sheet.calculationModel.getCalculator());
        bundle.putSerializable("calculationModel", sheet.calculationModel);
        AppRuntime.activity.launchActivityForResult(CalculatorPage.class, bundle);
    }
}
