/*
 * Fills the profile header of IdeaHomePage from a single-account response. It stores nickname, sex
 * and avatar on page.account, then copies them and the follow counts into the labels and avatar
 * view, sets the follow state and reloads the idea table. A null response or null data leaves the
 * page unchanged.
 */
package app.idea.home;

import com.gardevex.whalecost.R;

import app.net.request.ApiClient;
import app.common.Sex;

import com.gardevex.whalecost.http.models.Account.SingleAccount.SingleAccountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class AccountInfoCallback implements ApiClient.ResponseListener {
    public final IdeaHomePage page;

    public AccountInfoCallback(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        // The cast assumes the request named SingleAccountRes as its result type.
        SingleAccountRes res = (SingleAccountRes) tkRes;
        if (res != null && res.getData() != null) {
            page.account.setNickname(res.getData().getNickname());
            int sex = res.getData().getSex();
            // Codes 10 and 20 set the same label text; any other code keeps the earlier sex and
            // label texts.
            if (sex == 10) {
                page.account.setSex(Sex.Unknown);
                page.leftTitleLabel.setText("关注他的");
                page.rightTitleLabel.setText("他关注的");
            } else if (sex == 20) {
                page.account.setSex(Sex.Male);
                page.leftTitleLabel.setText("关注他的");
                page.rightTitleLabel.setText("他关注的");
            } else if (sex == 30) {
                page.account.setSex(Sex.Female);
                page.leftTitleLabel.setText("关注她的");
                page.rightTitleLabel.setText("她关注的");
            }
            page.account.setAvatar(res.getData().getAvatar());
            // page.loading takes the server's following flag here; FollowClickListener later flips
            // it and sends the flipped value.
            page.setFollowState(page.loading = res.getData().isFollowing());
            page.followingCount = res.getData().getFollowingNumber();
            page.leftCountLabel.setText("" + res.getData().getFollowingNumber());
            page.rightCountLabel.setText("" + res.getData().getFollowerNumber());
            page.nicknameLabel.setText(page.account.getNickname());
            page.avatarView.loadRemoteImage(page.account.getAvatar(), R.drawable.account_avatar_placeholder);
            page.ideaTableView.reloadData();
        }
    }
}
