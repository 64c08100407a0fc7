/*
 * Base screen that builds a shared layout of a navigation bar above a focusable content container,
 * and handles navigation, results and touch for its subclasses. onCreate calls initialize, which
 * calls setupLayout, so the bar, back button and container exist before a subclass inflates its
 * page through setContentView(int). Forward navigation goes through launchActivityForResult and
 * navigateOrFinish, and activity results also reach the Umeng share API. A touch release outside
 * the focused text field hides the keyboard, and collectTextFields gathers the visible text fields
 * of a view tree into textFields.
 */
package app.ui.screen;

import com.gardevex.whalecost.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.AppRuntime;
import app.systembar.SystemBarStyler;
import app.theme.view.ThemeRegistry;
import app.util.ToastUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpConstraintSet;
import layout.constraint.DpPoint;

import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.Navigation.TKNavigationBar;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements ThemeManager.ThemeContainer {
  /**
   * Root view set as the window content; it holds the navigation bar and focusSink.
   */
  public TKView contentView;
  public TKNavigationBar navigationBar;
  /**
   * Container under the navigation bar that receives the page layout inflated by
   * setContentView(int).
   */
  public TKView focusSink;
  public TKBarButtonItem backButton;
  /**
   * Filled by collectTextFields, which appends to it without creating it, so it must already hold
   * a list before that call.
   */
  public List<TKTextField> textFields;
  public DpConstraintSet constraintSet;
  // Some pages call the set constraints.
  public DpConstraintSet constraints;
  /**
   * When false, dispatchTouchEvent skips the keyboard-dismiss check.
   */
  public boolean touchDismissEnabled;

  public BaseActivity() {
    super();
    this.constraintSet = new DpConstraintSet();
    // Both fields point to the same DpConstraintSet, so constraints added through either are
    // applied together.
    this.constraints = this.constraintSet;
    this.touchDismissEnabled = true;
  }

  /**
   * Runs from onCreate after the superclass setup; an override must still reach setupLayout before
   * setContentView(int) is used.
   */
  public void initialize(Bundle savedInstanceState) {
    this.setupLayout();
  }

  @Override
  public void applyThemeStyleToView(Object view, String styleKey) {
    ThemeRegistry.registerView2(this, view, styleKey);
  }

  public void finishWithResult(Bundle data) {
    // Passes a null target and result code 2, so navigateOrFinish sets the result and finishes
    // this screen.
    this.navigateOrFinish(null, data, 2);
  }

  public void finishWithTransition() {
    this.navigateOrFinish(null, null, 2);
    // Called after the finish is requested, so the closing uses these animations instead of the
    // default ones.
    this.overridePendingTransition(R.anim.pop_exit_none, R.anim.pop_exit_top_to_bottom);
  }

  public void hideBackButton() {
    this.backButton.setVisibility(View.GONE);
  }

  public void setNavigationBarVisible(boolean visible) {
    this.navigationBar.setVisibility(View.GONE);
  }

  public void goBack() {
    this.finishWithResult(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Keeps AppRuntime.activity pointing at the screen most recently resumed, so returning from
    // another screen restores it.
    AppRuntime.activity = this;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initialize(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    LayoutInflater inflater = (LayoutInflater) this.getSystemService("layout_inflater");
    if (inflater == null) {
      return;
    }

    // Inflated with no parent and added to focusSink; the constraints are recaptured from
    // focusSink so the new child is included, and the view is made to fill its parent. This needs
    // focusSink from setupLayout, so it must not run before initialize.
    View view = inflater.inflate(layoutResID, null);
    this.focusSink.addView(view);
    this.constraintSet.clone(this.focusSink);
    this.constraintSet.fillParent(view.getId(), 0);
    this.constraintSet.applyTo(this.focusSink);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is the Android back key; goBack finishes with a result, and the event still
    // passes to the superclass.
    if (keyCode == 4) {
      this.goBack();
    }

    return super.onKeyDown(keyCode, event);
  }

  public void setupLayout() {
    AppRuntime.activity = this;
    SystemBarStyler.with(this)
      .apply();
    // Pan mode shifts the window so the focused field stays visible above the keyboard instead of
    // resizing the layout.
    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    this.contentView = new TKView(this);
    TKView root = this.contentView;
    root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    // Uses the View overload of setContentView, not the int override above, so root becomes the
    // window content directly.
    this.setContentView(root);
    this.navigationBar = new TKNavigationBar(this);
    this.focusSink = new TKView(this);
    root.addView(this.navigationBar);
    root.addView(this.focusSink);
    this.focusSink.setFocusable(true);
    this.focusSink.setFocusableInTouchMode(true);

    this.backButton = new TKBarButtonItem(this);
    // A touch-up inside the back button calls goBack through BackActionListener.
    this.backButton.addActionHandler(this, new BackActionListener(this), ControlEvent.TouchUpInside);
    TKBarButtonItem button = this.backButton;
    button.setImageForState(R.drawable.icon_navbar_back, ControlState.Normal);
    this.navigationBar.addLeftBarButtonItemWithOptions(button, 0, new DpPoint(44.0f, 44.0f));

    this.applyThemeStyleToView(this.navigationBar, "components.core.navigation.navigationBar");
    // Captures root's children after both were added; the bar is pinned to the top, left and right
    // with a height of 80 in dp, and focusSink spans from the bar's bottom to root's bottom.
    this.constraintSet.clone(root);
    this.constraintSet.setWidthDp(this.navigationBar.getId(), 0, false);
    this.constraintSet.setHeightDp(this.navigationBar.getId(), 80, false);
    this.constraintSet.alignTops(this.navigationBar.getId(), 0, 0, false);
    this.constraintSet.alignLeft(this.navigationBar.getId(), 0, 0);
    this.constraintSet.alignRight(this.navigationBar.getId(), 0, 0);
    this.constraintSet.setWidthDp(this.focusSink.getId(), 0, false);
    this.constraintSet.setHeightDp(this.focusSink.getId(), 0, false);
    this.constraintSet.topToBottom(this.focusSink.getId(), this.navigationBar.getId(), 0);
    this.constraintSet.alignLeft(this.focusSink.getId(), 0, 0);
    this.constraintSet.alignRight(this.focusSink.getId(), 0, 0);
    this.constraintSet.alignBottoms(this.focusSink.getId(), 0, 0, false);
    this.constraintSet.applyTo(root);
  }

  /**
   * Request code 1 is fixed, so every result arrives in onActivityResult with that code.
   */
  public final void launchActivityForResult(Class screenClass, Bundle data) {
    Intent intent = new Intent(this, screenClass);
    if (data != null) {
      intent.putExtras(data);
    }

    this.startActivityForResult(intent, 1);
  }

  /**
   * With a target class, starts it with FLAG_ACTIVITY_CLEAR_TOP and keeps this screen open,
   * ignoring resultCode; with null, returns the data as this screen's result and finishes.
   */
  public final void navigateOrFinish(Class screenType, Bundle data, int resultCode) {
    Intent intent = new Intent();
    if (data != null) {
      intent.putExtras(data);
    }

    if (screenType != null) {
      intent.setClass(this, screenType);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(intent);
    } else {
      this.setResult(resultCode, intent);
      this.finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded to the Umeng share API as well as to the superclass.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  public final void collectTextFields(ViewGroup container) {
    int visibility = container.getVisibility();
    // Values 4 and 8 are View.INVISIBLE and View.GONE; hidden containers, and below that hidden
    // children, are skipped together with their subtrees.
    if (visibility == 4 || visibility == 8) {
      return;
    }

    int[] location = new int[2];
    container.getLocationInWindow(location);
    // Containers whose left edge lies outside the screen width are skipped
    boolean offScreen = false;
    // Only the left edge is tested: on a screen 1080 wide, a container at x 1080 or x -5 is
    // skipped, while one at x 1079 is searched.
    if (location[0] < 0 ||
      location[0] >= ToastUtils.getScreenWidth()) {
      offScreen = true;
    }

    if (!offScreen) {
      int childCount = container.getChildCount();
      // The visibility variable is reused here as the child index.
      for (visibility = 0; visibility < childCount; visibility++) {
        View childView = container.getChildAt(visibility);
        switch (childView.getVisibility()) {
          case 4:
          case 8:
            break;

          default:
            // A text field that is also a ViewGroup is both added and searched.
            if (childView instanceof TKTextField) {
              this.textFields.add((TKTextField) childView);
            }

            if (childView instanceof ViewGroup) {
              this.collectTextFields((ViewGroup) childView);
            }

            break;
        }
      }

    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Action 1 is MotionEvent.ACTION_UP, so the check runs once per completed tap.
    if (this.touchDismissEnabled && event.getAction() == 1) {
      View view = this.getCurrentFocus();
      boolean notEditText = !(view instanceof EditText);
      if (!notEditText) {
        EditText editText = (EditText) view;
        int[] location = new int[] {0, 0};
        editText.getLocationOnScreen(location);

        boolean inside;
        checkBounds: {
          int editWidth = editText.getWidth();
          int editHeight = editText.getHeight();
          // Edges are exclusive: for a field at x 100 with width 200, a rawX of 150 is inside
          // while 100 or 300 are outside; the same holds vertically.
          if (event.getRawX() > (float)location[0]) {
            if (event.getRawX() < (float)(editWidth + location[0])) {
              if (event.getRawY() > (float)location[1]) {
                inside = event.getRawY() < (float)(editHeight + location[1]);
                break checkBounds;
              }
            }
          }

          inside = false;
        }

        // A tap outside the focused field hides the keyboard
        if (!inside) {

          InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Focus is cleared only when the input method service is available.
            editText.clearFocus();
          }
        }
      }
    }

    // The touch always continues to normal dispatch, so the tapped view still receives it.
    return super.dispatchTouchEvent(event);
  }
}
