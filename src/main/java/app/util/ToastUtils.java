package app.util;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.biz.Calculation.ParamView.BaseCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.CompoundInterestCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.DreamFundCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.HousingBusinessCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.HousingCombinedCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.HousingProvidentFundCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.IRRNormalCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.IRRSimpleCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.InsuranceCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.InterestExchangeCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.LeasingCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.LoanCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.LoanNormalCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.NPVNormalCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.NPVSimpleCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.SavingPlanCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.TVMCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ParamView.XIRRCalculationParamView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.BaseCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.CompoundInterestCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.DailyInterestCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.DreamFundCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingBusinessCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingCombinedCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingProvidentFundCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.IRRNormalCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.IRRSimpleCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.InsuranceCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.InterestExchangeCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.LeasingCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.LoanCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.LoanNormalCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.NPVNormalCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.NPVSimpleCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.SavingPlanCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.TVMCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.XIRRCalculationResultView;
import com.gardevex.whalecost.components.core.IndicatorView.TKLoadingIndicator;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.DailyInterestCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationResultModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationResultModel;

/**
 * Static helpers shared by the pages and views: short toasts, the loading indicator, resource
 * colors, screen and view sizes, and the calculation param/result view factories.
 */
public class ToastUtils {

    /**
     * The indicator shown by showLoading, or null when none is shown.
     */
    public static TKLoadingIndicator loadingIndicator;

    public static void showToast(String text) {
        Toast.makeText(AppRuntime.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showToast(text);
    }

    /**
     * Centers a loading indicator over the current activity's content. A second call while one is
     * shown keeps the one already there.
     */
    public static void showLoading() {
        if (loadingIndicator != null || AppRuntime.activity == null) {
            return;
        }
        loadingIndicator = new TKLoadingIndicator(AppRuntime.activity);
        ViewGroup content = AppRuntime.activity.findViewById(android.R.id.content);
        content.addView(loadingIndicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void hideLoading() {
        if (loadingIndicator == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) loadingIndicator.getParent();
        if (parent != null) {
            parent.removeView(loadingIndicator);
        }
        loadingIndicator = null;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppRuntime.appContext, colorRes);
    }

    /**
     * Replaces the color's alpha with alpha (0 to 1), e.g. 0.1 gives about 10% opacity.
     */
    public static int colorWithAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int withAlpha(int color, float alpha) {
        return colorWithAlpha(color, alpha);
    }

    public static int fadeColor(int color, float alpha) {
        return colorWithAlpha(color, alpha);
    }

    /**
     * Screen width in px.
     */
    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    /**
     * Screen height in px.
     */
    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /**
     * The view's measured height in px. It is measured here, so a sheet that was just added and
     * not laid out yet still gives its height.
     */
    public static int getViewHeight(View view) {
        return SizeUtils.getMeasuredHeight(view);
    }

    public static int getHeight(View view) {
        return getViewHeight(view);
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    /**
     * The read-only param view for the model's calculation kind, filled from the model, or null
     * for a kind without one.
     */
    public static ViewGroup createParamView(BaseCalculationParamModel model, Context context) {
        BaseCalculationParamView view = null;
        if (model instanceof CompoundInterestCalculationParamModel) {
            view = new CompoundInterestCalculationParamView(context);
        } else if (model instanceof DreamFundCalculationParamModel) {
            view = new DreamFundCalculationParamView(context);
        } else if (model instanceof HousingBusinessCalculationParamModel) {
            view = new HousingBusinessCalculationParamView(context);
        } else if (model instanceof HousingCombinedCalculationParamModel) {
            view = new HousingCombinedCalculationParamView(context);
        } else if (model instanceof HousingProvidentFundCalculationParamModel) {
            view = new HousingProvidentFundCalculationParamView(context);
        } else if (model instanceof IRRNormalCalculationParamModel) {
            view = new IRRNormalCalculationParamView(context);
        } else if (model instanceof IRRSimpleCalculationParamModel) {
            view = new IRRSimpleCalculationParamView(context);
        } else if (model instanceof InsuranceCalculationParamModel) {
            view = new InsuranceCalculationParamView(context);
        } else if (model instanceof InterestExchangeCalculationParamModel) {
            view = new InterestExchangeCalculationParamView(context);
        } else if (model instanceof LeasingCalculationParamModel) {
            view = new LeasingCalculationParamView(context);
        } else if (model instanceof LoanCalculationParamModel) {
            view = new LoanCalculationParamView(context);
        } else if (model instanceof LoanNormalCalculationParamModel) {
            view = new LoanNormalCalculationParamView(context);
        } else if (model instanceof NPVNormalCalculationParamModel) {
            view = new NPVNormalCalculationParamView(context);
        } else if (model instanceof NPVSimpleCalculationParamModel) {
            view = new NPVSimpleCalculationParamView(context);
        } else if (model instanceof SavingPlanCalculationParamModel) {
            view = new SavingPlanCalculationParamView(context);
        } else if (model instanceof TVMCalculationParamModel) {
            view = new TVMCalculationParamView(context);
        } else if (model instanceof XIRRCalculationParamModel) {
            view = new XIRRCalculationParamView(context);
        }
        if (view != null) {
            view.setParamModel(model);
        }
        return view;
    }

    public static ViewGroup buildParamView(BaseCalculationParamModel model, Context context) {
        return createParamView(model, context);
    }

    /**
     * The result view for the model's calculation kind, filled from the model, or null for a
     * kind without one.
     */
    public static ViewGroup createResultView(BaseCalculationResultModel model, Context context) {
        BaseCalculationResultView view = null;
        if (model instanceof CompoundInterestCalculationResultModel) {
            view = new CompoundInterestCalculationResultView(context);
        } else if (model instanceof DailyInterestCalculationResultModel) {
            view = new DailyInterestCalculationResultView(context);
        } else if (model instanceof DreamFundCalculationResultModel) {
            view = new DreamFundCalculationResultView(context);
        } else if (model instanceof HousingBusinessCalculationResultModel) {
            view = new HousingBusinessCalculationResultView(context);
        } else if (model instanceof HousingCombinedCalculationResultModel) {
            view = new HousingCombinedCalculationResultView(context);
        } else if (model instanceof HousingProvidentFundCalculationResultModel) {
            view = new HousingProvidentFundCalculationResultView(context);
        } else if (model instanceof IRRNormalCalculationResultModel) {
            view = new IRRNormalCalculationResultView(context);
        } else if (model instanceof IRRSimpleCalculationResultModel) {
            view = new IRRSimpleCalculationResultView(context);
        } else if (model instanceof InsuranceCalculationResultModel) {
            view = new InsuranceCalculationResultView(context);
        } else if (model instanceof InterestExchangeCalculationResultModel) {
            view = new InterestExchangeCalculationResultView(context);
        } else if (model instanceof LeasingCalculationResultModel) {
            view = new LeasingCalculationResultView(context);
        } else if (model instanceof LoanCalculationResultModel) {
            view = new LoanCalculationResultView(context);
        } else if (model instanceof LoanNormalCalculationResultModel) {
            view = new LoanNormalCalculationResultView(context);
        } else if (model instanceof NPVNormalCalculationResultModel) {
            view = new NPVNormalCalculationResultView(context);
        } else if (model instanceof NPVSimpleCalculationResultModel) {
            view = new NPVSimpleCalculationResultView(context);
        } else if (model instanceof SavingPlanCalculationResultModel) {
            view = new SavingPlanCalculationResultView(context);
        } else if (model instanceof TVMCalculationResultModel) {
            view = new TVMCalculationResultView(context);
        } else if (model instanceof XIRRCalculationResultModel) {
            view = new XIRRCalculationResultView(context);
        }
        if (view != null) {
            view.setResultModel(model);
        }
        return view;
    }

    public static ViewGroup buildResultView(BaseCalculationResultModel model, Context context) {
        return createResultView(model, context);
    }
}
