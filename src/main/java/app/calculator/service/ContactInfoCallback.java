/*
 * Fills the customer-service view once the config has loaded. It appends two rows to
 * separatorView, one per contact entry, and each row holds a name label on the left and a copyable
 * value label filling the rest. Values come from ConfigManager's current config, not from the
 * callback's config argument. The owner's shared constraintSet is re-cloned before each set of
 * edits: first for separatorView, to place the row, then for the row, to place its labels. The
 * loading view is hidden only after both rows exist. Each call appends two more rows.
 */
package app.calculator.service;

import android.text.TextUtils;
import android.view.View;

import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.config.ConfigManager;

public final class ContactInfoCallback implements ConfigManager.GetConfigBlock {

  public final CustomerServiceView owner;

  public ContactInfoCallback(CustomerServiceView owner) {
    this.owner = owner;
  }

  @Override
  public final void callBack(ConfigManager.Config config) {
    ConfigManager.Config currentConfig = ConfigManager.sharedManager().getCurrentConfig();
    // The index both offsets the row and chooses its content in the switch below.
    for (int i = 0; i < 2; i++) {
      TKView row = new TKView(owner.getContext());
      TKLabel nameLabel = new TKLabel(owner.getContext());
      TKLabel idLabel = new TKLabel(owner.getContext());
      // Views join their parents before the constraints are cloned and applied, so they are part
      // of the cloned layout.
      owner.separatorView.addView(row);
      row.addView(nameLabel);
      row.addView(idLabel);
      owner.constraintSet.clone(owner.separatorView);
      owner.constraintSet.connectStart(row.getId(), owner.separatorView.getId(), 27);
      owner.constraintSet.connectEnd(row.getId(), owner.separatorView.getId(), 27);
      owner.constraintSet.setWidth(row.getId(), 0, false);
      // The rows stack 29 units apart: row 0 at top offset 0 and row 1 at 29, each 29 high, with
      // 27 on each side.
      owner.constraintSet.connectTop(row.getId(), owner.separatorView.getId(), 29 * i, false);
      owner.constraintSet.setHeight(row.getId(), 29, false);
      owner.constraintSet.applyTo(owner.separatorView);

      owner.constraintSet.clone(row);
      nameLabel.setFont(DpValue.ofDp(16.0F));
      nameLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
      nameLabel.setSingleLine(true);
      owner.applyThemeStyleToView(nameLabel,
          "components.biz.calculator.customerserviceView.containerView.contentView.accountLabel");
      // The name label keeps its own width, is centered vertically and is pinned to the row's
      // start.
      owner.constraintSet.centerVertically(nameLabel.getId(), row.getId());
      owner.constraintSet.connectStart(nameLabel.getId(), row.getId(), 0);

      idLabel.setFont(DpValue.ofDp(16.0F));
      idLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
      idLabel.setSingleLine();
      idLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
      idLabel.setCopyable(true);
      owner.applyThemeStyleToView(idLabel,
          "components.biz.calculator.customerserviceView.containerView.contentView.numberLabel");
      owner.constraintSet.centerVertically(idLabel.getId(), row.getId());
      owner.constraintSet.connectEnd(idLabel.getId(), row.getId(), 0);
      // With width 0, the value label spans from 6 units after the name label to the row's end.
      // Because it is single-line and truncates at END, a long value ends in an ellipsis instead
      // of overlapping the name.
      owner.constraintSet.connectStartToEnd(idLabel.getId(), nameLabel.getId(), 6);
      owner.constraintSet.setWidth(idLabel.getId(), 0, false);
      owner.constraintSet.applyTo(row);

      // Texts are set after layout; only indexes 0 and 1 occur, so neither case is skipped.
      switch (i) {
        case 0: {
          nameLabel.setText("微信");
          idLabel.setText(currentConfig.getCustomerServiceWx());
          break;
        }
        case 1: {
          nameLabel.setText("邮箱");
          idLabel.setText(currentConfig.getCustomerServiceEmail());
          break;
        }
      }
    }
    owner.loadingView.setVisibility(View.GONE);
  }
}
