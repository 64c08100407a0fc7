/*
 * Opens the author's home page when the author control is tapped. It compares the idea's account
 * id with the signed-in account's id to choose between the personal page and the public author
 * page.
 */
package app.syvirex;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

/**
 * 作者点击事件
 */
public final class AuthorTapListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public AuthorTapListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl#ActionHandler -------------------------- */

    @Override
    public final void handle(Object sender) {
        // With no signed-in account, self is the empty string, so any non-empty author id leads to
        // the public author page.
        String self = AccountManager.sharedManager().getCurrentAccount() != null ?
                AccountManager.sharedManager().getCurrentAccount().getAccountId() : "";
        // 跳转到作者详细信息界面
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountId", page.ideaModel.getAccountId());
        // Only the public author page gets the bundle carrying accountId. The personal page is
        // launched with no extras.
        if (page.ideaModel.getAccountId().equals(self)) { // 如果是自己，进入个人主页
            AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
        } else { // 跳转到作者主页
            AppRuntime.activity.launchActivityForResult(IdeaHomePage.class, bundle);
        }
    }

}
