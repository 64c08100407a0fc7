/*
 * A bottom tab bar: a 1 dp themed separator on top, and a TabLayout filling the rest. Each tab's
 * custom view is a TKTabBarItem. The bar listens to its own TabLayout. On each new selection it
 * records the index and, once a delegate is set, uses that delegate as a TKTabBarActivity to hide
 * the shown fragment, show the chosen one and play the tab sound.
 */
package com.gardevex.whalecost.components.core.Navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.sound.SoundManager;

public class TKTabBar extends TKView implements TabLayout.OnTabSelectedListener {

    //properties
    public int selectedTabIndex;
    public int getSelectedTabIndex() { return selectedTabIndex; }
    public void setSelectedTabIndex(int selectedTabIndex) {
        // The index is stored even when no tab exists at that position. Selecting a different
        // existing tab goes through onTabSelected, so fragments switch when a delegate is set.
        this.selectedTabIndex = selectedTabIndex;
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTabIndex);
        if (tab != null)
            tab.select();
    }

    public int separatorColor;
    public int getSeparatorColor() {
        return separatorColor;
    }
    public void setSeparatorColor(int color) {
        this.separatorColor = color;
        this.separatorView.setBackgroundColor(color);
    }

    public TKTabBarDelegate delegate;
    public TKTabBarDelegate getDelegate() { return delegate; }
    public void setDelegate(TKTabBarDelegate delegate) { this.delegate = delegate; }

    //methods
    public void setTabBarItems(TKTabBarItem[] items) {
        // Replaces every tab, in array order. TabLayout selects the first tab added to an empty
        // layout, which runs onTabSelected for position 0.
        tabLayout.removeAllTabs();
        for (TKTabBarItem item : items) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(item));
        }
    }

    //views
    public TabLayout tabLayout;
    public TKView separatorView;


    public TKTabBar(Context context) {
        this(context, null);
    }

    public TKTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives the bar an id when it has none, so that the host layout can constrain it.
        if (getId() == NO_ID) {
            setId(View.generateViewId());
        }

        this.tabLayout = new TabLayout(getContext());
        this.separatorView = new TKView(getContext());

        addView(tabLayout);
        addView(separatorView);

        tabLayout.setId(View.generateViewId());

        boundsHelper.clone(this);

        //separatorView
        applyThemeStyleToView(this.separatorView, "components.core.navigation.tabBarActivity.separatorView");
        boundsHelper.setWidthDp(separatorView.getId(), 0, false);
        boundsHelper.setHeightDp(separatorView.getId(), 1, true);
        boundsHelper.alignLeft(separatorView.getId(), 0, 0);
        boundsHelper.alignRight(separatorView.getId(), 0, 0);
        boundsHelper.alignTops(separatorView.getId(), 0, 0, false);

        //tabLayout
        this.tabLayout.setTabRippleColor(null);
        this.tabLayout.setSelectedTabIndicatorHeight(0);
        this.tabLayout.addOnTabSelectedListener(this);
        boundsHelper.setWidthDp(tabLayout.getId(), 0, false);
        boundsHelper.setHeightDp(tabLayout.getId(), 0, false);
        boundsHelper.alignLeft(tabLayout.getId(), 0, 0);
        boundsHelper.alignRight(tabLayout.getId(), 0, 0);
        boundsHelper.alignBottoms(tabLayout.getId(), 0, 0, false);
        // The tabs fill the space from the separator's bottom edge to the bar's bottom edge.
        boundsHelper.topToBottom(this.tabLayout.getId(), this.separatorView.getId(), 0);

        boundsHelper.applyTo(this);
    }


    //delegate
    public interface TKTabBarDelegate {

    }

    //TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        // The index is updated before the delegate check, so it follows the selection even when
        // there is no delegate.
        selectedTabIndex = tab.getPosition();
        // No fragment swap happens until a delegate is set. The delegate must be a TKTabBarActivity, or the
        // cast throws ClassCastException.
        if (delegate != null) {
            TKTabBarActivity activity = (TKTabBarActivity) delegate;
            int newTabIndex = tab.getPosition();
            // Hides the fragment at currentTabIndex and shows the new one. On the first selection
            // both are fragment 0, so that fragment simply ends up shown.
            activity.getSupportFragmentManager().beginTransaction().hide(activity.fragments.get(activity.currentTabIndex)).show(activity.fragments.get(newTabIndex)).commit();
            activity.currentTabIndex = newTabIndex;
            SoundManager.sharedManager().playSound(SoundManager.Sound.Tab);
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab swaps no fragment and plays no
     * sound.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
