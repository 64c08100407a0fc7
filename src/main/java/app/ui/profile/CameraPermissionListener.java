package app.ui.profile;

import app.core.AppRuntime;

import b.c.a.b.i;

import com.gardevex.whalecost.pages.Profile.ProfilePage;

public final class CameraPermissionListener implements i.a_2 {
    public final ProfilePage page;

    public CameraPermissionListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public final void a(i.a_2.a_3 request) {
        // Records "Denied" under CAMERA_PERMISSION_GRANTED, which has no KEY_ prefix, unlike the
        // storage key. Readers must use this exact key.
        page.cameraUnavailableAlert.show();
        AppRuntime.putPreference("CAMERA_PERMISSION_GRANTED", "Denied");
    }
}
