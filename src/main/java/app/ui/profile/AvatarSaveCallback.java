package app.ui.profile;

import app.net.request.ApiClient;

import b.a.a.a0.d_2;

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
        // The avatar URL comes from the earlier upload result. The update reply is read only for
        // its code and message.
        FileUploadRes result = uploadResult;
        AccountUpdateRes updateResponse = (AccountUpdateRes) response;
        if (updateResponse.getCode() == 0) {
            // The view, the cached account and the synchronize() call all happen only on code 0.
            // Otherwise the server message goes to d_2.s0 and the old avatar stays.
            self.avatarView.setImageWithRemotePath(result.getData().getImageUrl());
            AccountManager.sharedManager().getCurrentAccount().setAvatar(result.getData().getImageUrl());
            AccountManager.sharedManager().synchronize();
            d_2.s0("头像修改成功");
        } else {
            d_2.s0(updateResponse.getMessage());
        }
    }
}
