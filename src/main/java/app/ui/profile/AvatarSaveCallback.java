/*
 * Handles the second step of an avatar change, the account update response requested by
 * AvatarUploadCallback after the image upload. It keeps the upload result. On success, that
 * result's image URL feeds both the profile's avatar view and the cached account, which is then
 * synchronized.
 */
package app.ui.profile;

import app.net.request.ApiClient;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateRes;
import com.gardevex.whalecost.http.models.File.FileUpload.FileUploadRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class AvatarSaveCallback implements ApiClient.ResponseListener {
    public final ProfilePage page;
    public final FileUploadRes uploadResult;

    public AvatarSaveCallback(ProfilePage page, FileUploadRes uploadResult) {
        this.page = page;
        this.uploadResult = uploadResult;
    }

    @Override
    public final void onResponse(TKRes response) {
        ProfilePage self = page;
        FileUploadRes result = uploadResult;
        // The cast expects an AccountUpdateRes. AvatarUploadCallback registers this listener only
        // for the updateAccount call.
        AccountUpdateRes updateResponse = (AccountUpdateRes) response;
        if (updateResponse.getCode() == 0) {
            // The view, the cached account and the synchronize() call all happen only on code 0.
            // Otherwise the server message goes to ToastUtils.showToast and the old avatar stays.
            self.avatarView.setImageWithRemotePath(result.getData().getImageUrl());
            // The URL comes from the earlier upload response. The update response is read only for
            // its code and message.
            AccountManager.sharedManager().getCurrentAccount().setAvatar(result.getData().getImageUrl());
            AccountManager.sharedManager().synchronize();
            ToastUtils.showToast("头像修改成功");
        } else {
            ToastUtils.showToast(updateResponse.getMessage());
        }
    }
}
