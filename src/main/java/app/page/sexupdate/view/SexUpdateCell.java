/*
 * Table row for the sex update list: a name label with a 16 px font on the left and the
 * img_selecated image on the right, which starts hidden.
 */
package app.page.sexupdate.view;

import android.content.Context;
import android.view.View;

import app.table.drag.TableCellViewHolder;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.account.AccountManager;

public class SexUpdateCell extends TableCellViewHolder {
  public TKLabel nameLabel;
  public TKImageView avatarView;
  public AccountManager.Gender gender;
  public Boolean selected;

  public SexUpdateCell(Context context) {
    super(context);

    TKView contentView = new TKView(context);

    nameLabel = new TKLabel(context);
    avatarView = new TKImageView(context);

    rootView.addView(nameLabel);
    rootView.addView(avatarView);

    // Starts from the root's current layout so existing constraints are kept; the edits below take
    // effect only at applyTo.
    constraints.clone(rootView);
    nameLabel.setFont(DpValue.ofPx(16.0F));
    applyThemeStyleToView(nameLabel, "pages.sexUpdate.components.tableViewCell.nameLabel");
    avatarView.setImage(R.mipmap.img_selecated);
    // GONE rather than INVISIBLE, so the hidden image takes no layout space.
    avatarView.setVisibility(View.GONE);

    // Label: width 40, offset 15 from the left, and pinned to both top and bottom so it spans the
    // row's height.
    constraints.setWidth(nameLabel.getId(), 40, false);
    constraints.alignLeft(nameLabel.getId(), 0, 15);
    constraints.alignTop(nameLabel.getId(), 0, 0, false);
    constraints.alignBottom(nameLabel.getId(), 0, 0, false);

    constraints.setWidth(avatarView.getId(), 16, false);
    constraints.setHeight(avatarView.getId(), 10, false);

    // Image: 16 by 10, offset 15 from the right; pinning both top and bottom with a fixed height
    // centers it vertically.
    constraints.alignRight(avatarView.getId(), 0, 15);
    constraints.alignTop(avatarView.getId(), 0, 0, false);
    constraints.alignBottom(avatarView.getId(), 0, 0, false);

    constraints.applyTo(rootView);
  }

}
