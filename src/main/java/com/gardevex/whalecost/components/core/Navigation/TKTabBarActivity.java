/*
 * The main screen with four tabs. It stacks a fragment container over a 50 dp TKTabBar and adds
 * all four page fragments hidden. Tab selection then does the showing, through TKTabBar writing
 * straight into `fragments` and `currentTabIndex`. On start the screen also clears the badge,
 * refreshes the account and fetches config from the server. The back key exits only on a second
 * press within 2 seconds.
 */
package com.gardevex.whalecost.components.core.Navigation;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.screen.AccountUpdateCallback;
import app.ui.screen.BaseActivity;
import app.ui.screen.BaseFragment;
import app.ui.screen.ConfigUpdateCallback;
import app.pages.home.HomePage;
import pages.ideaList.IdeaListPage;
import app.client.main.pages.account.AccountPage;
import app.client.main.pages.bookkeeping.BookkeepingPage;
import app.core.AppRuntime;
import app.api.account.AccountApi;
import app.net.request.api.ApiRequest;

import app.util.ToastUtils;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Account.Account.AccountReq;
import com.gardevex.whalecost.http.models.Account.Account.AccountRes;
import com.gardevex.whalecost.http.models.Account.AccountBadgeClear.AccountBadgeClearReq;
import com.gardevex.whalecost.http.models.Account.AccountBadgeClear.AccountBadgeClearRes;
import com.gardevex.whalecost.http.models.Config.ConfigReq;
import com.gardevex.whalecost.http.models.Config.ConfigRes;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class TKTabBarActivity extends BaseActivity implements TKTabBar.TKTabBarDelegate {

    /**
     * Index i here is page i and matches tab i of the tab bar; TKTabBar reads this list by tab
     * position.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public TKView tabContainer;
    /**
     * The index of the fragment currently shown; TKTabBar updates it on each selection.
     */
    public int currentTabIndex = 0;

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms after it and shows the
     * hint.
     */
    public long lastBackPressTime = 0;

    public static final int defaultTabIndex = 0;

    @Override
    public void initialize(final Bundle savedInstanceState) {
        setupLayout();
        AppRuntime.pushEnabled = true;

        setNavigationBarVisible(true);

        //containter
        tabContainer = new TKView(this);
        focusSink.addView(tabContainer);

        //fragments
        fragments.add(new HomePage());
        fragments.add(new BookkeepingPage());
        fragments.add(new IdeaListPage());
        fragments.add(new AccountPage());

        // Page fragments restored by the system are removed, then the new ones are added, all of
        // them hidden. The tab bar's first selection shows one.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof BaseFragment) {
                    fragmentTransaction = fragmentTransaction.remove(restored);
                }
            }
        }
        for (int i=0; i<fragments.size(); i++) {
            BaseFragment fragment  = fragments.get(i);
            // Each page is added to the container and hidden in the same transaction, so none is
            // visible until a tab is selected.
            fragmentTransaction = fragmentTransaction.add(tabContainer.getId(), fragment).hide(fragment);
        }

        fragmentTransaction.commit();

        //tabBar
        TKTabBar tabBar = new TKTabBar(this);
        // The delegate is set before setTabBarItems, so the automatic selection of the first tab
        // already shows page 0.
        tabBar.setDelegate(this);

        TKTabBarItem tabBar_item1 = new TKTabBarItem(this);
        tabBar_item1.setTitle("首页");
        applyThemeStyleToView(tabBar_item1, "components.core.navigation.tabBarActivity.tabBarItem1");

        TKTabBarItem tabBar_item2 = new TKTabBarItem(this);
        tabBar_item2.setTitle("记账");
        applyThemeStyleToView(tabBar_item2, "components.core.navigation.tabBarActivity.tabBarItem2");

        TKTabBarItem tabBar_item3 = new TKTabBarItem(this);
        tabBar_item3.setTitle("鲸愿");
        applyThemeStyleToView(tabBar_item3, "components.core.navigation.tabBarActivity.tabBarItem3");

        TKTabBarItem tabBar_item4 = new TKTabBarItem(this);
        tabBar_item4.setTitle("我的");
        applyThemeStyleToView(tabBar_item4, "components.core.navigation.tabBarActivity.tabBarItem4");

        tabBar.setTabBarItems(new TKTabBarItem[]{tabBar_item1, tabBar_item2, tabBar_item3, tabBar_item4});

        focusSink.addView(tabBar);
        applyThemeStyleToView(tabBar, "components.core.navigation.tabBarActivity.tabBar");

        //layout tabBar
        constraintSet.clone(focusSink);
        constraintSet.setWidthDp(tabBar.getId(), 0, false);
        // The tab bar is 50 dp tall and spans the bottom. The container is then stretched from the
        // top of focusSink down to the top edge of the tab bar.
        constraintSet.setHeightDp(tabBar.getId(), 50, false);
        constraintSet.alignLeft(tabBar.getId(), 0, 0);
        constraintSet.alignRight(tabBar.getId(), 0, 0);
        constraintSet.alignBottoms(tabBar.getId(), 0, 0, false);

        //layout tabContainer
        constraintSet.setWidthDp(tabContainer.getId(), 0, false);
        constraintSet.setHeightDp(tabContainer.getId(), 0, false);
        constraintSet.alignLeft(this.tabContainer.getId(), 0, 0);
        constraintSet.alignRight(this.tabContainer.getId(), 0, 0);
        constraintSet.alignTops(this.tabContainer.getId(), 0, 0, false);
        constraintSet.bottomToTop(this.tabContainer.getId(), tabBar.getId(), 0, false);
        constraintSet.applyTo(focusSink);

        //http request
        if (AccountManager.sharedManager().getCurrentAccount() != null) {
            AccountBadgeClearReq req = new AccountBadgeClearReq();
            new AccountApi().post("/account/badge/clear", false, req, AccountBadgeClearRes.class, null, null, null);
        }

        AccountManager.Account localAccount = AccountManager.sharedManager().getCurrentAccount();
        // The account refresh also needs a non-empty token, and AccountUpdateCallback is given the
        // local account to update.
        if (localAccount != null && !FormatUtils.isEmpty(localAccount.getToken())) {
            AccountReq req = new AccountReq();
            new AccountApi().get("/account", false, req, AccountRes.class, null, new AccountUpdateCallback(localAccount), null);
        }

        ConfigReq configReq = new ConfigReq();
        // Config is requested on every start, whether or not anyone is logged in.
        new ApiRequest().get("/config", false, configReq, ConfigRes.class, null, ConfigUpdateCallback.INSTANCE, null);

    }


    //回调

    /**
     * 点击back按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下BACK
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            long currentTime = System.currentTimeMillis();
            // For example, a press at 10000 ms with the last press at 0 shows the hint and records
            // 10000. A press at 11500 is 1500 ms later and finishes the activity. A press at 12500
            // instead would show the hint again.
            if ((currentTime - lastBackPressTime) > 2000) {
                //跳出提示
                lastBackPressTime = currentTime;
                ToastUtils.showToast("再按一次退出");
            } else {
                //退出
                finish();
            }
            return true;
        } else
            return false;
    }

}
