/*
 * Resets the idea text view's background to transparent whenever its popup menu is dismissed,
 * whichever way the menu closes.
 */
package app.idea.menu;

import android.graphics.Color;

import androidx.appcompat.widget.PopupMenu;

import com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView;

public final class IdeaDismissListener implements PopupMenu.OnDismissListener {
  public final IdeaSelectableTextView view;

  public IdeaDismissListener(IdeaSelectableTextView view) {
    this.view = view;
  }

  @Override
  public final void onDismiss(final PopupMenu menu) {
    view.setBackgroundColor(Color.TRANSPARENT);
  }
}
