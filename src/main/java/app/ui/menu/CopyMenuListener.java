/*
 * Handles a popup menu click for a TKLabel: when the item's title equals a fixed string, it puts
 * the label's text on the system clipboard as plain text.
 */
package app.ui.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.gardevex.whalecost.components.core.Label.TKLabel;

import java.util.Objects;

public final class CopyMenuListener implements PopupMenu.OnMenuItemClickListener {
  public final TKLabel label;

  public CopyMenuListener(final TKLabel label) {
    this.label = label;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    TKLabel label = this.label;
    Objects.requireNonNull(label);
    // Copies the label's text to the clipboard
    if (menuItem.getTitle().equals("\u590d\u5236")) {
      ClipboardManager clipboardManager = (ClipboardManager) label.getContext().getSystemService("clipboard");
      if (clipboardManager != null) {
        // The label's text serves as both the clip's description and its content.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label.getText(), label.getText()));
      }
    }
    // Returns true for every item, so each click counts as handled even when nothing was copied.
    return true;
  }
}
