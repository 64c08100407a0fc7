/*
 * Routes a TKControl action to the screen's goBack and ignores the action argument; BaseActivity
 * wires it to its back button.
 */
package app.ui.screen;

import com.gardevex.whalecost.components.core.Control.TKControl;

public final class BackActionListener implements TKControl.ActionHandler {
  public final BaseActivity screen;

  public BackActionListener(final BaseActivity screen) {
    this.screen = screen;
  }

  @Override
  public final void handle(Object o) {
    screen.goBack();
  }
}
