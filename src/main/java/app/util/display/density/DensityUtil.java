package app.util.display.density;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * dp and px conversions, rounded to whole px or dp, under each of the names the views call.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int pixelFromPt(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return SizeUtils.px2dp(px);
    }

    public static int pxToDp(float px) {
        return px2dp(px);
    }

    public static int pxToDpRounded(float px) {
        return px2dp(px);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return ImageUtils.bitmap2Drawable(bitmap);
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmapToDrawable(bitmap);
    }

    /**
     * The installed versionCode of the context's package, or -1 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
