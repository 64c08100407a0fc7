package app.ui.profile;

import app.core.AppRuntime;

import b.c.a.b.i;

import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class StoragePermissionListener implements i.a_2 {
    public final ProfilePage page;

    public StoragePermissionListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void a(i.a_2.a_3 request) {
        // Shows the album alert and records "Denied" under KEY_STORAGE_PERMISSION_GRANTED. The
        // request argument is not read.
        page.albumUnavailableAlert.show();
        AppRuntime.putPreference("KEY_STORAGE_PERMISSION_GRANTED", "Denied");
    }
}
