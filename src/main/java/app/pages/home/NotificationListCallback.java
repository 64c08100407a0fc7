/*
 * On a successful notification-list reply, stores the list on the home page, sizes the carousel
 * section, pins that section inside contentView2, then builds the banner; other codes change
 * nothing.
 */
package app.pages.home;

import app.net.request.ApiClient;

import app.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.gardevex.whalecost.http.models.Notification.NotificationList.NotificationListRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class NotificationListCallback implements ApiClient.ResponseListener {

    public final HomePage page;

    public NotificationListCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        NotificationListRes r = (NotificationListRes) res;
        if (r.getCode() == 0) {
            this.page.notifications = r.getData().getList();
            // The shared constraintSet is cloned from each container before editing, so each
            // applyTo only rewrites that container; for the height, a 1080 px screen at 3x density
            // gives 1080 - 2*36 = 1008, and 1008*113/351 = 324 px after integer division.
            this.page.constraintSet.clone(this.page.carouselSection);
            // carousel height keeps a 351:113 ratio to its width
            this.page.constraintSet.setHeight(this.page.carouselView.getId(), (ToastUtils.getScreenWidth() - SizeUtils.dp2px(12.0F) * 2) * 113 / 351, true);
            this.page.constraintSet.applyTo(this.page.carouselSection);
            this.page.constraintSet.clone(this.page.contentView2);
            // Target id 0 is the ConstraintLayout parent id, so the section's top sits 10 below
            // the top of contentView2.
            this.page.constraintSet.topToTopOf(this.page.carouselSection.getId(), 0, 10, false);
            this.page.constraintSet.applyTo(this.page.contentView2);
            // The banner is configured last, after notifications is set and the layout constraints
            // are applied.
            this.page.carouselView.configureBanner();
        }
    }
}
