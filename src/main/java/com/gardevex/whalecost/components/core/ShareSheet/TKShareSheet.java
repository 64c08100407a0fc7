/*
 * Builds a bottom share sheet inside a full-window popup, with a row of share platforms, an
 * optional separator, a row of extra actions and a cancel button, all laid out by constraints in
 * the constructor. setPlatforms turns ShareChannel values into icon-and-title items, and
 * setActionOptions takes ActionItem lists. Both hand their items to populateItems, which clears
 * one horizontal row, rebuilds it and sizes it. setDivideNumber rebuilds both rows because item
 * spacing depends on it. animateShow should run after the lists are set, since it sizes the
 * content area from their counts before sliding the container up; animateDismiss slides it back
 * down and then closes the popup.
 */
package com.gardevex.whalecost.components.core.ShareSheet;

import com.gardevex.whalecost.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.common.ShareChannel;
import app.core.AppRuntime;
import app.util.ToastUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;
import ui.shareSheet.ShareSheetCancelHandler;
import ui.shareSheet.ShareSheetDismissHandler;
import ui.shareSheet.ShareSheetItemHandler;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKHorizontalScrollView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKShareSheet extends TKView {

    // 父视图
    public PopupDialog popupWindow;

    // 每屏宽度平分的项目数
    public int divideNumber;
    // 代理对象
    public ShareSheetDelegate delegate;

    /**
     * Holds the platform row, the inner separator and the action row stacked vertically;
     * animateShow sets its height from the list counts.
     */
    public TKView contentView;
    /**
     * Thin line between the two rows, inset 15 on each side; animateShow shows it only when both
     * rows have items.
     */
    public TKView separatorView;

    /**
     * Platform row, rebuilt from platformItems by setPlatforms.
     */
    public TKHorizontalScrollView platformScrollView;
    /**
     * Action row, rebuilt from actionOptions by setActionOptions.
     */
    public TKHorizontalScrollView actionScrollView;
    public List<ActionItem> actionOptions = new ArrayList<ActionItem>();
    /**
     * Built from platforms by setPlatforms in the same order, so an index here matches the tag set
     * on the platform row's item view.
     */
    public List<PlatformItem> platformItems = new ArrayList<>();
    /**
     * Channels as passed in; animateShow counts them to size the content area.
     */
    public List<ShareChannel> platforms = new ArrayList<>();

    /**
     * The part that slides: the content area, a separator and the cancel button, pinned to the
     * bottom of the sheet.
     */
    public TKView containerView;
    public ShareMessage message = new ShareMessage();

    public TKShareSheet(Context context) {
        this(context, null);
    }

    public TKShareSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKShareSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This view stays transparent here; the dim backdrop color comes only from the show and
        // dismiss animations.
        this.setBackgroundColor(Color.TRANSPARENT);

        // 第一层内层容器
        TKView separatorView2 = new TKView(this.getContext());
        containerView = new TKView(this.getContext());
        contentView = new TKView(this.getContext());

        // 取消按钮
        TKButton cancelButton = new TKButton(this.getContext());

        containerView.addView(separatorView2);
        containerView.addView(contentView);
        containerView.addView(cancelButton);

        separatorView = new TKView(this.getContext());
        platformScrollView = new TKHorizontalScrollView(this.getContext());
        actionScrollView = new TKHorizontalScrollView(this.getContext());

        contentView.addView(platformScrollView);
        contentView.addView(separatorView);
        contentView.addView(actionScrollView);

        this.addView(containerView);

        // Vertical stack inside contentView, bottom up: the action row is pinned to the bottom,
        // the separator sits on top of it and the platform row sits on top of the separator; row
        // heights are set later by populateItems.
        LayoutConstraints.clone(contentView);
        LayoutConstraints.setWidth(platformScrollView.getId(), 0, false);
        LayoutConstraints.startToStart(platformScrollView.getId(), 0, 0);
        LayoutConstraints.endToEnd(platformScrollView.getId(), 0, 0);
        // 连接上下结构元素
        LayoutConstraints.bottomToTop(platformScrollView.getId(), separatorView.getId(), 0, false);

        applyThemeStyleToView(separatorView, "components.core.shareSheet.contentSeparatorView");

        LayoutConstraints.setWidth(separatorView.getId(), 0, false);
        LayoutConstraints.setHeight(separatorView.getId(), 1, true);
        LayoutConstraints.startToStart(separatorView.getId(), 0, 15);
        LayoutConstraints.endToEnd(separatorView.getId(), 0, 15);

        // 更多操作
        LayoutConstraints.bottomToTop(separatorView.getId(), actionScrollView.getId(), 0, false);
        LayoutConstraints.setWidth(actionScrollView.getId(), 0, false);
        LayoutConstraints.startToStart(actionScrollView.getId(), 0, 0);
        LayoutConstraints.endToEnd(actionScrollView.getId(), 0, 0);
        LayoutConstraints.bottomToBottom(actionScrollView.getId(), 0, 0, false);

        LayoutConstraints.applyTo(contentView);

        // 布局实际内容容器
        LayoutConstraints.clone(containerView);
        // The content area sits directly above separatorView2, which sits above the 49-high cancel
        // button pinned to the container's bottom.
        LayoutConstraints.setWidth(contentView.getId(), 0, false);
        LayoutConstraints.startToStart(contentView.getId(), 0, 0);
        LayoutConstraints.endToEnd(contentView.getId(), 0, 0);
        LayoutConstraints.bottomToTop(contentView.getId(), separatorView2.getId(), 1, false);

        applyThemeStyleToView(separatorView2, "components.core.shareSheet.containerSeparatorView");

        LayoutConstraints.setWidth(separatorView2.getId(), 0, false);
        LayoutConstraints.setHeight(separatorView2.getId(), 1, true);
        LayoutConstraints.startToStart(separatorView2.getId(), 0, 0);
        LayoutConstraints.endToEnd(separatorView2.getId(), 0, 0);

        // 布局取消按钮
        LayoutConstraints.bottomToTop(separatorView2.getId(), cancelButton.getId(), 0, false);
        cancelButton.setFont(DpValue.ofPx(17.0F));
        cancelButton.titles.put(ControlState.Normal.getValue(), "取消");
        cancelButton.updateLayout();

        // Tapping cancel hands this sheet to ShareSheetDismissHandler.
        cancelButton.addActionHandler(this, new ShareSheetDismissHandler(this), ControlEvent.TouchUpInside);

        applyThemeStyleToView(cancelButton, "components.core.shareSheet.cancelButton");

        LayoutConstraints.setWidth(cancelButton.getId(), 0, false);
        LayoutConstraints.setHeight(cancelButton.getId(), 49, false);
        LayoutConstraints.startToStart(cancelButton.getId(), 0, 0);
        LayoutConstraints.endToEnd(cancelButton.getId(), 0, 0);
        LayoutConstraints.bottomToBottom(cancelButton.getId(), 0, 0, false);

        LayoutConstraints.applyTo(containerView);

        // 在视图中布局
        LayoutConstraints.clone(this);
        applyThemeStyleToView(this.containerView, "components.core.shareSheet.containerView");

        // containerView spans the full width and is pinned to the sheet's bottom, so its
        // translationY animations move it off and on screen from below.
        LayoutConstraints.setWidth(this.containerView.getId(), 0, false);
        LayoutConstraints.startToStart(this.containerView.getId(), 0, 0);
        LayoutConstraints.endToEnd(this.containerView.getId(), 0, 0);
        LayoutConstraints.bottomToBottom(this.containerView.getId(), 0, 0, false);

        LayoutConstraints.topToTop(contentView.getId(), contentView.getId(), 0, false);
        LayoutConstraints.applyTo(this);

        // 初始化父视图
        this.popupWindow = new PopupDialog(this, -1, -1);

        // Runs last because it calls setPlatforms and setActionOptions, which build rows inside
        // contentView; with the still-empty lists both rows get height 0.
        this.setDivideNumber(5);
    }

    public void animateDismiss(){
        // Fades this view's background from the modal color to 0, which is transparent, while
        // sliding containerView down by its own height; both run together over 200 ms.
        ObjectAnimator backgroundAnimation = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.modal_background_color), 0);
        ObjectAnimator containerViewAnimation = ObjectAnimator.ofFloat(this.containerView, "translationY", ToastUtils.getViewHeight(this.containerView));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundAnimation, containerViewAnimation);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes the popup only after the slide-out, so the sheet stays visible while it
                // moves.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Rebuilds one row: sets its height, clears it, then lays items out left to right in a fresh
     * inner view with even spacing. The containerView parameter is the row's scroll view and hides
     * the field of the same name.
     */
    public final void populateItems(TKHorizontalScrollView containerView, List<? extends ShareItem> items) {
        // 有项目时才显示该行
        LayoutConstraints.clone(contentView);
        // 110 matches the per-row height that animateShow adds up for the content area.
        LayoutConstraints.setHeight(containerView.getId(), items.size() > 0 ? 110 : 0, false);
        LayoutConstraints.applyTo(contentView);

        // 清除容器中所有的项目
        containerView.removeAllViewsInLayout();

        // A new inner view holds the items on each call, so repeated calls do not stack old items.
        TKView contentView2 = new TKView(this.getContext());
        containerView.addView(contentView2);

        // Guards the division below; 0 falls back to 4 items per screen.
        if (divideNumber == 0) {
            divideNumber = 4;
        }
        // Each item is 60 wide and gets itemMargin around it, so one item plus one gap fills one
        // divideNumber-th of the screen. A width of 375 with 5 gives 375/5 - 60 = 15: a lead-in of
        // 7 (15/2 in integer division), gaps of 15 and a trailing 7.
        int itemMargin = AppRuntime.getScreenWidth() / divideNumber - 60;
        TKControl lastItemView = null;
        for (int index = 0; index < items.size(); ++index) {
            ShareItem item = items.get(index);
            TKControl itemView = new TKControl(this.getContext());
            TKImageView imageView = new TKImageView(this.getContext());
            TKLabel label = new TKLabel(this.getContext());
            itemView.addView(imageView);
            itemView.addView(label);
            contentView2.addView(itemView);

            LayoutConstraints.clone(itemView);

            // imageRes 0 means no icon, as for channels that setPlatforms does not map.
            imageView.setVisibility(item.imageRes == 0 ? View.GONE : View.VISIBLE);
            imageView.setImage(item.imageRes);
            LayoutConstraints.topToTop(imageView.getId(), 0, 0, false);
            LayoutConstraints.centerHorizontally(imageView.getId(), 0);
            LayoutConstraints.setWidth(imageView.getId(), 50, false);
            LayoutConstraints.setHeight(imageView.getId(), 50, false);

            label.setText(item.title);
            label.setFont(DpValue.ofPx(11.0F));
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            applyThemeStyleToView(label, "components.core.shareSheet.titleLabel");
            // The title sits 11 below the 50x50 icon.
            LayoutConstraints.topToBottom(label.getId(), imageView.getId(), 11);
            LayoutConstraints.centerHorizontally(label.getId(), 0);

            LayoutConstraints.applyTo(itemView);

            // The tag is the item's index in items, so a handler can find the tapped item's
            // position; action items get ShareSheetCancelHandler and platform items get
            // ShareSheetItemHandler.
            if (item instanceof ActionItem) {
                itemView.setTag(index);
                itemView.addActionHandler(this, new ShareSheetCancelHandler(this), ControlEvent.TouchUpInside);
            } else if (item instanceof PlatformItem) {
                itemView.setTag(index);
                itemView.addActionHandler(this, new ShareSheetItemHandler(this), ControlEvent.TouchUpInside);
            }

            LayoutConstraints.clone(contentView2);
            LayoutConstraints.setWidth(itemView.getId(), 60, false);
            // 20 from the top and 13 from the bottom of the row.
            LayoutConstraints.topToTop(itemView.getId(), 0, 20, false);
            LayoutConstraints.bottomToBottom(itemView.getId(), 0, 13, false);

            // Chaining each item to the previous one keeps the gaps equal; the first item starts
            // half a gap from the left edge.
            if (lastItemView != null) {
                LayoutConstraints.startToEnd(itemView.getId(), lastItemView.getId(), itemMargin);
            } else {
                LayoutConstraints.startToStart(itemView.getId(), 0, itemMargin / 2);
            }

            // Only the last item is pinned to the right edge, with half a gap, so the row ends
            // with the same margin it starts with.
            if (index == items.size() - 1) {
                LayoutConstraints.endToEnd(itemView.getId(), 0, itemMargin / 2);
            }

            LayoutConstraints.applyTo(contentView2);

            lastItemView = itemView;
        }
    }


    /**
     * Shows the popup at the bottom of the activity's content view and sizes the content area from
     * the two lists. It then fades in the dim backdrop and slides containerView up from its own
     * height to 0 over 200 ms.
     */
    public void animateShow() {

        this.popupWindow.showAtLocation(AppRuntime.activity.contentView, Gravity.BOTTOM, 0, 0);

        int contentViewHeight = 0;
        // 110 for each non-empty list, matching the row height set by populateItems: one row gives
        // 110 and both give 220.
        if (this.actionOptions.size() > 0) {
            contentViewHeight += 110;
        }
        if (this.platforms.size() > 0) {
            contentViewHeight += 110;
        }
        // The separator shows only when both rows exist, because 110 is below 200 and 220 is not.
        separatorView.setVisibility(contentViewHeight < 200 ? View.GONE : View.VISIBLE);

        LayoutConstraints.clone(containerView);
        LayoutConstraints.setHeight(contentView.getId(), contentViewHeight, false);
        LayoutConstraints.applyTo(containerView);

        // Here the backdrop is the popup's content view, going from transparent to the modal
        // color.
        ObjectAnimator backgroundAnimation = ObjectAnimator.ofObject(popupWindow.getContentView(), "backgroundColor", new ArgbEvaluator(), Color.TRANSPARENT, ToastUtils.getColor(R.color.modal_background_color));
        ObjectAnimator containerViewAnimation = ObjectAnimator.ofFloat(containerView, "translationY", ToastUtils.getViewHeight(containerView), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundAnimation, containerViewAnimation);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    public TKView getContainerView() {
        return this.containerView;
    }

    public ShareSheetDelegate getDelegate(){
        return this.delegate;
    }
    public ShareMessage getMessage(){ return this.message; }

    /**
     * Stores the list and rebuilds the action row at once; the row height follows the list size.
     */
    public void setActionOptions(List<ActionItem> actionOptions) {
        this.actionOptions = actionOptions;
        populateItems(actionScrollView, actionOptions);
    }
    public void setDelegate(ShareSheetDelegate delegate){ this.delegate = delegate; }

    /**
     * Rebuilds both rows from the current lists, because spacing in populateItems depends on this
     * number.
     */
    public void setDivideNumber(int number){
        this.divideNumber = number;
        this.setPlatforms(this.platforms);
        this.setActionOptions(this.actionOptions);
    }
    public void setMessage(ShareMessage message){ this.message = message; }

    /**
     * A null list is stored but returns before any rebuild, leaving platformItems and the row as
     * they were.
     */
    public void setPlatforms(List<ShareChannel> platforms) {
        this.platforms = platforms;
        if (platforms == null) {
            return;
        }

        // Each call starts a fresh list, so platformItems mirrors the latest non-null platforms in
        // the same order.
        this.platformItems = new ArrayList<PlatformItem>();
        for (int index = 0; index < platforms.size(); ++index) {
            ShareChannel platform = platforms.get(index);
            PlatformItem item = new PlatformItem();
            item.platform = platform;
            // Maps by ordinal position in ShareChannel: ordinals 1 to 5 each get an icon and a
            // title. Ordinal 0 or any other value keeps imageRes 0 and a null title, which
            // populateItems shows with no icon.
            switch (platform.ordinal()) {
                case 1:
                    item.imageRes = R.drawable.share_wechat;
                    item.title = "微信好友";
                    break;
                case 2:
                    item.imageRes = R.drawable.share_wxcircle;
                    item.title = "朋友圈";
                    break;
                case 5:
                    item.imageRes = R.drawable.share_sina;
                    item.title = "微博";
                    break;
                case 3:
                    item.imageRes = R.drawable.share_qq;
                    item.title = "QQ好友";
                    break;
                case 4:
                    item.imageRes = R.drawable.share_qzone;
                    item.title = "QQ空间";
                    break;
            }
            this.platformItems.add(item);
        }
        populateItems(platformScrollView, platformItems);

    }

    public interface ShareSheetDelegate {

        void onCancel(TKShareSheet sheet);
    }

    public interface ActionHandler {

        void onAction();

    }

    /**
     * Keeps the ShareChannel it was built from next to the icon and title.
     */
    public static class PlatformItem extends ShareItem {
        public ShareChannel platform;
    }

    /**
     * Extra action shown in the lower row, carrying its callback.
     */
    public static class ActionItem extends ShareItem {
        public ActionHandler action;

        public ActionItem(String title, int imgRes, ActionHandler action){
            this.title = title;
            this.imageRes = imgRes;
            this.action = action;
        }
    }

    /**
     * Common fields read by populateItems; imageRes 0 hides the icon.
     */
    public static class ShareItem {
        public String title;
        public int imageRes;
    }

    public static class ShareMessage {
        //分享标题
        public String title ;
        //分享内容
        public String text ;
        //分享链接
        public String url ;
        //分享图片
        public String imageUrl;
    }
}
