/*
 * Builds a table cell that shows a title above a description, with both labels wrapping over any
 * number of lines and styled by theme keys. The constructor adds the labels to the root view,
 * positions them with constraint calls and applies the constraints. After that, the setters only
 * change text, and the title setter also resizes the title font.
 */
package app.calculator.instruction;

import android.content.Context;
import android.view.View;

import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;

public class InstructionCell extends TableCellViewHolder {

  public TKLabel titleLabel;
  public TKLabel descriptionLabel;

  public InstructionCell(Context context) {
    super(context);

    applyThemeStyleToView(this, "components.biz.calculator.instructionView.tableViewCell");

    titleLabel = new TKLabel(context);
    descriptionLabel = new TKLabel(context);
    this.rootView.addView(titleLabel);
    this.rootView.addView(descriptionLabel);
    // The constraint set is cloned after both labels are added to the root view, so it already
    // holds them before any connection is made.
    this.constraints.clone(this.rootView);

    titleLabel.setFont(DpValue.ofPx(16.0F));
    titleLabel.setNumberOfLines(0);
    titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    applyThemeStyleToView(titleLabel, "components.biz.calculator.instructionView.tableViewCell.titleLabel");
    this.constraints.connectStart(titleLabel.getId(), rootView.getId(), 0);
    this.constraints.connectEnd(titleLabel.getId(), rootView.getId(), 0);
    this.constraints.connectTop(titleLabel.getId(), rootView.getId(), 20, false);
    this.constraints.setWidthDp(titleLabel.getId(), 0, false);

    descriptionLabel.setFont(DpValue.ofPx(14.0F));
    descriptionLabel.setNumberOfLines(0);
    descriptionLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    applyThemeStyleToView(descriptionLabel, "components.biz.calculator.instructionView.tableViewCell.descriptionLabel");
    // The description sits 6 below the title and is tied to the root's bottom, so the cell's
    // height follows the text of both labels.
    this.constraints.connectBelow(descriptionLabel.getId(), titleLabel.getId(), 6);
    this.constraints.connectStart(descriptionLabel.getId(), rootView.getId(), 0);
    this.constraints.connectBottom(descriptionLabel.getId(), rootView.getId(), 0, false);

    this.constraints.applyTo(this.rootView);
  }

  @Override
  public void setDetailText(String content) {
    this.descriptionLabel.setText(content);
  }

  @Override
  public void setTitleText(String titleText){
    this.titleLabel.setText(titleText);
    // An empty title collapses the label by using a zero-size font
    if(FormatUtils.isEmpty(titleText)){
      titleLabel.setFont(DpValue.ofPx(0.0F));
    }else {
      // Any non-empty title uses 15, not the 16 set in the constructor.
      titleLabel.setFont(DpValue.ofPx(15.0F));
    }
  }
}
