/*
 * Shows a finished XIRR calculation as a result cell. The constructor fixes the title and icon and
 * hides the subtitle. setModel keeps the param and result only when the model is an
 * XIRRCalculationModel, writes the XIRR percentage into resultLabel, and reloads tagView. tagView
 * then calls back into numberOfTags and titleForIndex, which read param, so setModel has to run
 * before any tag is drawn.
 */
package app.calculation.cell;

import android.view.View;

import android.content.Context;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationResultModel;

import app.common.CalcCategory;
import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;

public class XirrResultView extends CalculationCell {

  /**
   * Set only by setModel and null until then; titleForIndex dereferences it.
   */
  public XIRRCalculationParamModel param;

  public XIRRCalculationResultModel result;

  public XirrResultView(Context context) {
    super(context);
    titleLabel.setText(CalcCategory.XIRR.getName());
    icon.setImage(R.drawable.icon_calculator_xirr);
    subtitleLabel.setVisibility(View.GONE);
  }

  @Override
  public int numberOfTags(TKTagView tagView) {
    return 1;
  }

  @Override
  public String titleForIndex(TKTagView tagView, int index) {
    switch (index) {
      case 0:
        // The single tag reports how many cash-flow entries the parameters hold; for example, 3
        // entries put 3 in the text.
        return ResultLayoutHelper.newBuilder("共").append(param.getCashFlows().size()).append("条日期及现金流").toString();
      default:
        return null;
    }
  }

  @Override
  public void setModel(BaseCalculationModel baseModel) {
    super.setModel(baseModel);
    // For any other model type, param, result and resultLabel keep their earlier values.
    if (!(baseModel instanceof XIRRCalculationModel)) {
      return;
    }
    param = (XIRRCalculationParamModel) baseModel.getParam();
    result = (XIRRCalculationResultModel) baseModel.getResult();
    resultLabel.setText(ResultLayoutHelper.newBuilder("XIRR ")
        .append(FormatUtils.formatByPrecisionTwo(result.getXirr(), false))
        .append("%")
        .toString());
    // Runs after param is assigned, so the tag title shows the new cash-flow count.
    tagView.reloadData();
  }
}
