/*
 * Base fragment that builds a root view with a navigation bar above a content container and styles
 * the bar through the theme registry. It reports page start and end to Umeng analytics under the
 * subclass's simple name. onCreateView creates rootView before calling setupLayout, which depends
 * on it, and subclasses add their views to contentView. Navigation helpers start screens for a
 * result from the fragment, with or without extras.
 */
package app.ui.screen;

import com.gardevex.whalecost.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.theme.view.ThemeRegistry;
import layout.constraint.DpConstraintSet;

import com.gardevex.whalecost.components.core.Navigation.TKNavigationBar;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements ThemeManager.ThemeContainer {
  public TKNavigationBar navigationBar;

  public TKView contentView;
  public TKView rootView;
  public DpConstraintSet constraintSet;

  public BaseFragment() {
    super();
    this.constraintSet = new DpConstraintSet();
  }

  @Override
  public void applyThemeStyleToView(Object view, String styleKey) {
    ThemeRegistry.registerView2(this, view, styleKey);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Created here before setupLayout so that setupLayout can add children and constraints to it.
    this.rootView = new TKView(this.getContext());
    TKView root = this.rootView;
    root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    this.setupLayout();
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause, each keyed by the concrete subclass name.
    MobclickAgent.onPageStart(this.getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  }

  public void setupLayout() {
    this.navigationBar = new TKNavigationBar(this.getContext());
    this.contentView = new TKView(this.getContext());
    this.rootView.addView(this.navigationBar);
    this.rootView.addView(this.contentView);
    this.applyThemeStyleToView(this.navigationBar, "components.core.navigation.navigationBar");
    // Cloned after both children were added; the bar is pinned to the top, left and right with a
    // height of 80 in dp, and contentView runs from the bar's bottom to the root's bottom.
    this.constraintSet.clone(this.rootView);
    this.constraintSet.setWidthDp(this.navigationBar.getId(), 0, false);
    this.constraintSet.setHeightDp(this.navigationBar.getId(), 80, false);
    this.constraintSet.alignTops(this.navigationBar.getId(), 0, 0, false);
    this.constraintSet.alignLeft(this.navigationBar.getId(), 0, 0);
    this.constraintSet.alignRight(this.navigationBar.getId(), 0, 0);
    this.constraintSet.setWidthDp(this.contentView.getId(), 0, false);
    this.constraintSet.setHeightDp(this.contentView.getId(), 0, false);
    this.constraintSet.topToBottom(this.contentView.getId(), this.navigationBar.getId(), 0);
    this.constraintSet.alignLeft(this.contentView.getId(), 0, 0);
    this.constraintSet.alignRight(this.contentView.getId(), 0, 0);
    this.constraintSet.alignBottoms(this.contentView.getId(), 0, 0, false);
    this.constraintSet.applyTo(this.rootView);
  }

  public void navigateTo(Class screenClass) {
    Intent intent = new Intent(this.getActivity(), screenClass);
    // Started from the fragment with request code 1, so the result goes to the fragment's
    // onActivityResult.
    this.startActivityForResult(intent, 1);
    // The slide-up animation is applied only while the fragment is attached to an activity.
    if (this.getActivity() != null) this.getActivity().overridePendingTransition(R.anim.pop_enter_bottom_to_top, R.anim.pop_exit_none);
  }

  public void navigateWithExtras(Class screenClass, Bundle extras) {
    Intent intent = new Intent(this.getActivity(), screenClass);
    if (extras != null) {
      intent.putExtras(extras);
    }

    // Unlike navigateTo, this sets no transition animation.
    this.startActivityForResult(intent, 1);
  }
}
