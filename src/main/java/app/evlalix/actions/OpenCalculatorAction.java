/*
 * Opens the calculator page from a shared calculation's detail page. After checking for a
 * delegate, it logs analytics event "0042". It then puts the calculation's calculator and the
 * calculation itself in a Bundle and launches CalculatorPage for a result.
 */
package app.evlalix.actions;

import android.os.Bundle;

import app.evlalix.page.CalculatorParamsMap;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;
import com.gardevex.whalecost.pages.EvlaLixDetail.components.EvlaLixDetailBottomView;
import com.umeng.analytics.MobclickAgent;

/**
 * 跳转到计算器事件处理
 */
public final class OpenCalculatorAction implements TKControl.ActionHandler {

    public final EvlaLixDetailBottomView bottomView;

    public OpenCalculatorAction(EvlaLixDetailBottomView bottomView) {
        this.bottomView = bottomView;

    }

    @Override
    public final void handle(Object sender) {
        // Without a delegate nothing is logged or launched.
        EvlaLixDetailBottomView.Delegate delegate = bottomView.delegate; if (delegate == null) { return; }
        // The delegate must be a EvlaLixDetailPage, or this cast throws.
        EvlaLixDetailPage evlaLixDetailPage = (EvlaLixDetailPage)delegate;
        //事件统计
        MobclickAgent.onEventObject(evlaLixDetailPage, "0042", new CalculatorParamsMap(evlaLixDetailPage));

        Bundle bundle = new Bundle();
        // Both values go in through putSerializable, so the calculator and calculation types are
        // Serializable, and a null calculation throws here before anything launches.
        bundle.putSerializable("calculator", evlaLixDetailPage.calculation.getCalculator());
        bundle.putSerializable("calculationModel", evlaLixDetailPage.calculation);
        evlaLixDetailPage.launchActivityForResult(CalculatorPage.class, bundle);
    }
}
