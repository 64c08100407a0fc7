/*
 * Handles clicks on an idea text view's popup menu by comparing the item title with fixed strings.
 * One title copies text to the clipboard, and three others are passed to the view's delegate as
 * onReply, onDelete or onReport. Every click is reported as handled.
 */
package app.idea.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView;

public final class IdeaMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
  public final IdeaSelectableTextView view;

  public IdeaMenuItemClickListener(IdeaSelectableTextView view) {
    this.view = view;
  }

  @Override
  public final boolean onMenuItemClick(final MenuItem item) {
    if (item.getTitle().equals("\u590d\u5236")) {
      // With no clipboard service, the copy is skipped without notice.
      ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService("clipboard");
      if (clipboard != null) {
        // Prefer the dedicated copy text, fall back to the displayed text
        String text;
        if (FormatUtils.isEmpty(view.copyableText)) {
          text = view.getTxt();
        } else {
          text = view.copyableText;
        }
        // The chosen text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
      }
    }
    // Without a delegate, the other three titles do nothing.
    if (view.getDelegate() != null) {
      if (item.getTitle().equals("\u56de\u590d")) {
        view.getDelegate().onReply(view);
      }
      if (item.getTitle().equals("\u5220\u9664")) {
        view.getDelegate().onDelete(view);
      }
      if (item.getTitle().equals("\u4e3e\u62a5")) {
        view.getDelegate().onReport(view);
      }
    }
    return true;
  }
}
