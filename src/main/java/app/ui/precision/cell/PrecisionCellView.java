/*
 * Lays out one row of the precision list. A 40dp digits label sits on the left, a sample label
 * follows it, and a small image from my_btn_selected_small sits at the right edge, hidden at
 * first. The three views are added to rootView first. The constraint set then copies rootView's
 * state, is edited, and is applied back.
 */
package app.ui.precision.cell;

import android.content.Context;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.precision.PrecisionManager;

public class PrecisionCellView extends TableCellViewHolder {

  public TKImageView image;
  public TKLabel digitsLabel;
  public TKLabel sampleLabel;
  /**
   * Not assigned in the constructor, so it stays null until code outside this class sets it.
   */
  public PrecisionManager.Precision precision;

  public PrecisionCellView(Context context) {
    super(context);

    TKView mContainer = new TKView(context);

    digitsLabel = new TKLabel(context);
    sampleLabel = new TKLabel(context);
    image = new TKImageView(context);

    rootView.addView(digitsLabel);
    rootView.addView(sampleLabel);
    rootView.addView(image);

    // Cloning must come after the addView calls so the constraint set knows the three child ids.
    // The edits below only take effect at applyTo.
    constraints.clone(rootView);

    digitsLabel.setFont(DpValue.ofPx(16.0F));
    applyThemeStyleToView(digitsLabel, "pages.precisionUpdate.components.tableViewCell.digitsLabel");

    sampleLabel.setFont(DpValue.ofDp(16.0F));
    applyThemeStyleToView(sampleLabel, "pages.precisionUpdate.components.tableViewCell.sampleLabel");
    // Start alignment follows the layout direction, so the text sits on the left in left-to-right
    // layouts.
    sampleLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

    image.setImage(R.drawable.my_btn_selected_small);
    // GONE makes the image take no layout space until a caller makes it visible.
    image.setVisibility(View.GONE);

    // The digits label is 40dp wide with a left offset of 15. Its top and bottom are both aligned,
    // so it spans the cell's height.
    constraints.setWidthDp(digitsLabel.getId(), 40, false);
    constraints.alignLeft(digitsLabel.getId(), 0, 15);
    constraints.alignTops(digitsLabel.getId(), 0, 0, false);

    constraints.alignBottoms(digitsLabel.getId(), 0, 0, false);

    // The sample label begins at the digits label's right edge and uses the same top and bottom
    // alignment.
    constraints.leftToRight(sampleLabel.getId(), digitsLabel.getId(), 0);
    constraints.alignTops(sampleLabel.getId(), 0, 0, false);

    constraints.alignBottoms(sampleLabel.getId(), 0, 0, false);

    // The image is 16 by 10 dp with a right offset of 15. Its top and bottom are both aligned,
    // like the labels.
    constraints.setWidthDp(image.getId(), 16, false);
    constraints.setHeightDp(image.getId(), 10, false);
    constraints.alignRight(image.getId(), 0, 15);
    constraints.alignTops(image.getId(), 0, 0, false);
    constraints.alignBottoms(image.getId(), 0, 0, false);

    constraints.applyTo(rootView);
  }
}
