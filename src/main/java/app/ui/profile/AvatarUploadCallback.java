/*
 * Handles the first step of an avatar change, the file upload response. On code 0 it sends the
 * uploaded image URL as the account's new avatar, and AvatarSaveCallback handles that reply.
 */
package app.ui.profile;

import app.net.request.ApiClient;
import app.api.account.AccountApi;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.http.models.File.FileUpload.FileUploadRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class AvatarUploadCallback implements ApiClient.ResponseListener {
    public final ProfilePage page;

    public AvatarUploadCallback(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes r) {
        ProfilePage self = page;
        FileUploadRes result = (FileUploadRes) r;
        // On a non-zero upload code nothing happens: no toast is shown and no account update is
        // sent.
        if (result.getCode() == 0) {
            final FileUploadRes uploadResult = result;
            AccountUpdateReq request = new AccountUpdateReq();
            request.setAvatar(uploadResult.getData().getImageUrl());
            // The upload result is passed on so the save step can reuse its image URL for the view
            // and the cached account.
            new AccountApi().updateAccount(request, true, new AvatarSaveCallback(self, uploadResult), null);
        }
    }
}
