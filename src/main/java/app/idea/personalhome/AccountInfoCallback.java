/*
 * Handles the single-account response for the personal home page. It copies the nickname and
 * avatar into the page's current account, fills the following, follower and nickname labels, loads
 * the avatar image, and reloads the idea table. A null response or null data leaves the page
 * untouched.
 */
package app.idea.personalhome;

import com.gardevex.whalecost.R;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.SingleAccount.SingleAccountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

/**
 * Keeps the page it updates, and each response writes straight into that page's public fields.
 */
public final class AccountInfoCallback implements ApiClient.ResponseListener {
    public final IdeaPersonalHomePage page;

    public AccountInfoCallback(IdeaPersonalHomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        SingleAccountRes result = (SingleAccountRes) tkRes;
        if (result != null && result.getData() != null) {
            this.page.currentAccount.setNickname(result.getData().getNickname());
            this.page.currentAccount.setAvatar(result.getData().getAvatar());
            // Adding the count to an empty string turns it into the label text, so a count of 12
            // shows as "12".
            this.page.followingCountLabel.setText("" + result.getData().getFollowingNumber());
            this.page.followerCountLabel.setText("" + result.getData().getFollowerNumber());
            // The nickname label reads back from currentAccount after the setters above, so the
            // label and the stored account agree.
            this.page.nicknameLabel.setText(this.page.currentAccount.getNickname());
            this.page.avatarView.loadRemoteImage(this.page.currentAccount.getAvatar(), R.drawable.account_avatar_placeholder);
            this.page.ideaTableView.reloadData();
        }
    }
}
