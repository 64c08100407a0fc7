/*
 * Builds a share message with a fixed title, text, image and link, then shows a share sheet for
 * it. The sheet offers five channels: two WeChat targets, QQ, Qzone and Sina. Nothing is sent from
 * here; the sheet takes over once shown.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.common.ShareChannel;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

import java.util.Arrays;

public final class ShareAction2 implements TKControl.ActionHandler {
    public final AccountPage page;
    public ShareAction2(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        TKShareSheet.ShareMessage shareMsg = new TKShareSheet.ShareMessage();
        shareMsg.title = "鲸算师";
        shareMsg.text = "你的财务助手";
        shareMsg.imageUrl = "https://www.app.example/logo.png";
        shareMsg.url = "https://www.app.example";

        TKShareSheet sheet = new TKShareSheet(this.page.getContext());
        // The first two corner radii are 12 and the last two are 0, so only one edge of the sheet
        // is rounded.
        sheet.getContainerView().getLayer().setCornerRadii(12.f, 12.f, 0.f, 0.f);
        // Child views are clipped to the container's bounds.
        sheet.getContainerView().setClipChildren(true);
        // The order of this list sets the order of the channels on the sheet.
        sheet.setPlatforms(Arrays.asList(ShareChannel.WeChatSession,
                ShareChannel.WeChatTimeLine, ShareChannel.QQ, ShareChannel.Qzone,ShareChannel.Sina));
        // The message is set before animateShow so the sheet has its content when it appears.
        sheet.setMessage(shareMsg);
        sheet.animateShow();
    }
}
