/*
 * Platform-button action: queues the sheet's dismissal, then, if the sheet holds a message, shares
 * it as a web link through the Umeng share API. The button's tag picks a platform item, whose
 * channel is mapped to a SHARE_MEDIA target and a not-installed notice. The share goes ahead only
 * when the matching app is installed; otherwise the notice is shown as a toast.
 */
package ui.shareSheet;

import android.content.Context;

import app.common.ShareChannel;
import app.core.AppRuntime;
import app.callback.ShareListener;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享平台按钮点击处理。
 */
public final class ShareSheetItemHandler implements TKControl.ActionHandler {
    public final TKShareSheet sheet;
    public ShareSheetItemHandler(TKShareSheet sheet) {
        this.sheet = sheet;
    }
    @Override
    public final void handle(Object sender) {
        TKShareSheet sheet = this.sheet;
        // Dismissal is queued with post first, so the sheet closes whether or not a message
        // exists.
        sheet.post(() -> sheet.animateDismiss());
        if (sheet.message != null) {
            TKControl button = (TKControl)sender;
            Integer tag = (Integer)button.getTag();
            // The sender's Integer tag is the key into platformItems.
            TKShareSheet.PlatformItem item = sheet.platformItems.get(tag);
            Context context = sheet.getContext();
            ShareChannel platform = item.platform;
            TKShareSheet.ShareMessage message = sheet.message;
            String title = message.title;
            String text = message.text;
            String imageUrl = message.imageUrl;
            String url = message.url;
            ShareSheetCallback callback = new ShareSheetCallback(sheet);

            SHARE_MEDIA targetPlatform = null;
            String fallbackText;
            // 按渠道序号选择分享平台
            switch (platform.ordinal()) {
                case 1:
                    targetPlatform = SHARE_MEDIA.WEIXIN;
                    fallbackText = "未安装微信应用或版本过低";
                    break;
                case 2:
                    targetPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    fallbackText = "未安装微信应用或版本过低";
                    break;
                case 3:
                    targetPlatform = SHARE_MEDIA.QQ;
                    fallbackText = "未安装QQ应用或版本过低";
                    break;
                case 4:
                    targetPlatform = SHARE_MEDIA.QZONE;
                    fallbackText = "未安装QQ应用或版本过低";
                    break;
                case 5:
                    targetPlatform = SHARE_MEDIA.SINA;
                    fallbackText = "未安装新浪微博应用或版本过低";
                    break;
                default:
                    fallbackText = null;
                    break;
            }
            UMShareAPI shareAPI = UMShareAPI.get(context);
            // QZONE has no separate install check; it is tested as QQ, so QZONE shares need the QQ
            // app.
            SHARE_MEDIA checkPlatform = targetPlatform.equals(SHARE_MEDIA.QZONE) ? SHARE_MEDIA.QQ : targetPlatform;
            boolean isInstalled = shareAPI.isInstall(AppRuntime.activity, checkPlatform);
            if (isInstalled) {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setDescription(text);
                web.setThumb(new UMImage(context, imageUrl));
                // The share runs against AppRuntime.activity, with a ShareListener built around
                // the sheet callback.
                new ShareAction(AppRuntime.activity).withMedia(web).setPlatform(targetPlatform).setCallback(new ShareListener(callback)).share();
            } else {
                ToastUtils.showToast(fallbackText);
            }
        }
    }
}
