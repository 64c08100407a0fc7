package app.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent with the page drawn beneath it, so the top of the 80 dp
 * navigation bar fills the status bar area.
 */
public final class SystemBarStyler {
  public final Activity activity;

  public SystemBarStyler(Activity activity) {
    this.activity = activity;
  }

  public static SystemBarStyler with(Activity activity) {
    return new SystemBarStyler(activity);
  }

  public void apply() {
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    View decorView = window.getDecorView();
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }
}
