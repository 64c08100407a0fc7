/*
 * Builds the message centre as three tabs. A TKCategoryNumberView shows the titles with count
 * badges and an indicator, and a TKCategoryListContainerView beneath it shows one prebuilt page
 * view per tab. setupLayout must run first, because it creates both views and the pageViews list
 * that createItemView and getItemCount read. On each resume with a signed-in account, two
 * unread-count requests go out; updateIdeaCount and updateLikeCount write counts into slots 0 and
 * 1 and redraw those cells. The selected tab is recorded in the static pageState.
 */
package com.gardevex.whalecost.pages.MessageList;

import android.graphics.Color;
import android.view.View;

import app.net.request.ApiClient;
import app.ui.screen.BaseActivity;
import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import layout.constraint.DpValue;
import messagelist.controls.LikeUnreadCountCallback;
import messagelist.controls.NumberViewAdapter;
import messagelist.controls.UnreadCountCallback;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.CategoryView.Number.TKCategoryNumberView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount.MessageLikeUnreadCountReq;
import com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount.MessageLikeUnreadCountRes;
import com.gardevex.whalecost.http.models.Message.MessageUnreadCount.MessageUnreadCountReq;
import com.gardevex.whalecost.http.models.Message.MessageUnreadCount.MessageUnreadCountRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaLikeView;
import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaView;
import com.gardevex.whalecost.pages.MessageList.components.MessageListNotificationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Message centre: comments, likes and notifications in three tabs, the first two with their unread
 * numbers.
 */
public class MessageListPage extends BaseActivity implements TKCategoryView.SelectionListener, TKCategoryListContainerView.CategoryDelegate {

    /**
     * Index of the tab shown.
     */
    public static int pageState;

    /**
     * Tab titles in display order; their count (3) divides the screen width when the cell and
     * indicator widths are worked out.
     */
    public List<String> categoryTitles;

    public TKCategoryNumberView categoryNumberView;

    public TKCategoryListContainerView listContainerView;

    /**
     * Built once in setupLayout; its order must match categoryTitles, because the container asks
     * for views by tab index.
     */
    public List<View> pageViews;

    @Override
    public void setupLayout() {
        super.setupLayout();

        this.navigationBar.setTitle("消息");
        // pageState is static and shared by every instance, so each new layout puts it back to the
        // first tab.
        pageState = 0;

        this.categoryTitles = Arrays.asList("评论", "点赞", "通知");
        this.categoryNumberView = new TKCategoryNumberView(this);
        TKView indicatorTrackView = new TKView(this);
        // Inserted at child index 0, so the track is drawn first, beneath the titles and the
        // indicator.
        this.categoryNumberView.addView(indicatorTrackView, 0);
        this.categoryNumberView.setTitles(this.categoryTitles);
        // One count per title; slot 0 takes comments and slot 1 likes, and this class leaves slot
        // 2 (notifications) at 0.
        this.categoryNumberView.setCounts(new ArrayList<Long>(Arrays.asList(0L, 0L, 0L)));
        this.categoryNumberView.setNumberStringFormatterBlock(NumberViewAdapter.INSTANCE);
        this.categoryNumberView.setNumberBackgroundColor(Color.parseColor("#F94C4C"));
        this.categoryNumberView.setTitleFont(DpValue.ofPx(17.0F));
        this.categoryNumberView.setSelectedTitleFont(DpValue.ofPx(17.0F));
        this.categoryNumberView.setIndicatorHeight(2);
        this.categoryNumberView.setIndicatorColor(ToastUtils.getColor(R.color.color_3b4585));
        // Each cell gets an equal share of the screen: on a 1080 px screen with three titles that
        // is 360 px, which is then converted to dp.
        this.categoryNumberView.setCellWidth(DensityUtil.px2dp(ToastUtils.getScreenWidth() / this.categoryTitles.size()));
        // The indicator is narrower than its cell because 20 dp is taken off each side before
        // dividing: if 20 dp is 60 px, a 1080 px screen gives (1080 − 120) / 3 = 320 px per
        // indicator.
        this.categoryNumberView.setIndicatorWidth(DensityUtil.px2dp((ToastUtils.getScreenWidth() - DensityUtil.dp2px(20.0F) * 2) / this.categoryTitles.size()));
        this.categoryNumberView.setDelegate(this);
        this.applyThemeStyleToView(this.categoryNumberView, "pages.ideaList.categoryTitleView");

        // Lays out the track inside the number view: a 1 dp line stretched between the left and
        // right edges and pinned to the bottom.
        this.constraintSet.clone(this.categoryNumberView);
        this.applyThemeStyleToView(indicatorTrackView, "pages.ideaList.categoryIndicatorTrackView");
        this.constraintSet.setWidthDp(indicatorTrackView.getId(), 0, false);
        this.constraintSet.setHeightDp(indicatorTrackView.getId(), 1, false);
        this.constraintSet.alignLeft(indicatorTrackView.getId(), 0, 0);
        this.constraintSet.alignRight(indicatorTrackView.getId(), 0, 0);
        this.constraintSet.alignBottoms(indicatorTrackView.getId(), 0, 0, false);
        this.constraintSet.applyTo(this.categoryNumberView);

        // One view per tab, in the order of the titles.
        this.pageViews = Arrays.asList(new MessageListIdeaView(this), new MessageListIdeaLikeView(this), new MessageListNotificationView(this));
        this.listContainerView = new TKCategoryListContainerView(this);
        this.listContainerView.setDelegate(this);
        // The category view is handed the container, while the container's delegate is this page,
        // which supplies the tab views and their count.
        this.categoryNumberView.setListContainer(this.listContainerView);

        this.focusSink.addView(this.categoryNumberView);
        this.focusSink.addView(this.listContainerView);

        // Puts the 42 dp tab bar across the top of focusSink and stretches the container from the
        // bar's bottom edge to the bottom of focusSink.
        this.constraintSet.clone(this.focusSink);
        this.constraintSet.setWidthDp(this.categoryNumberView.getId(), 0, false);
        this.constraintSet.setHeightDp(this.categoryNumberView.getId(), 42, false);
        this.constraintSet.alignTops(this.categoryNumberView.getId(), 0, 0, false);
        this.constraintSet.alignLeft(this.categoryNumberView.getId(), 0, 0);
        this.constraintSet.alignRight(this.categoryNumberView.getId(), 0, 0);
        this.constraintSet.setWidthDp(this.listContainerView.getId(), 0, false);
        this.constraintSet.setHeightDp(this.listContainerView.getId(), 0, false);
        this.constraintSet.topToBottom(this.listContainerView.getId(), this.categoryNumberView.getId(), 0);
        this.constraintSet.alignLeft(this.listContainerView.getId(), 0, 0);
        this.constraintSet.alignRight(this.listContainerView.getId(), 0, 0);
        this.constraintSet.alignBottoms(this.listContainerView.getId(), 0, 0, false);
        this.constraintSet.applyTo(this.focusSink);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages that were read on the idea page are counted again here.
        if (AccountManager.sharedManager().getCurrentAccount() != null) {
            // The two requests run independently, each with a callback that receives this page and
            // no failure callback.
            new ApiClient().get("/message/unread/count", false, new MessageUnreadCountReq(), MessageUnreadCountRes.class, null, new UnreadCountCallback(this), null);
            new ApiClient().get("/message/like/unread/count", false, new MessageLikeUnreadCountReq(), MessageLikeUnreadCountRes.class, null, new LikeUnreadCountCallback(this), null);
        }
    }

    /**
     * Sets slot 0 and redraws only that cell; categoryNumberView must already exist, so this needs
     * setupLayout to have run.
     */
    public void updateIdeaCount(long count) {
        this.categoryNumberView.getCounts().set(0, count);
        this.categoryNumberView.refreshCell(0);
    }

    /**
     * Same as updateIdeaCount, for the likes slot at index 1.
     */
    public void updateLikeCount(long count) {
        this.categoryNumberView.getCounts().set(1, count);
        this.categoryNumberView.refreshCell(1);
    }

    @Override
    public void onCategorySelected(TKCategoryView categoryView, int index) {
        // Only records the index; the page views are not told about the change here.
        pageState = index;
    }

    @Override
    public View createItemView(TKCategoryListContainerView listContainerView, int index) {
        // Returns the same prebuilt instance for an index every time rather than making a new
        // view.
        return this.pageViews.get(index);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView listContainerView) {
        // Always 3, matching the titles.
        return this.pageViews.size();
    }
}
