/*
 * Builds a view's border, corners and fill from dp-valued fields, converting them to pixels on
 * each apply. Every setter stores its value and reapplies with no animation; applyStyle either
 * configures a RoundedImageView directly or builds a GradientDrawable background, cross-fading
 * from the previous background when given a nonzero duration.
 */
package app.ui.style;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import app.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;

/**
 * 统一处理 View 的描边、圆角与背景样式。
 *
 * <p>普通 View 使用 GradientDrawable，TKImageView 直接透传到
 * RoundedImageView 的圆角与边框属性。</p>
 */
public class BorderStyler {

    public GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
    public int[] gradientColors;
    public int borderColor;
    /**
     * 1 serves as the no-fill sentinel: applyStyle calls setColor only when fillColor differs from
     * 1, so a color whose int value is 1 is never applied as a fill.
     */
    public int fillColor = 1;
    public float borderWidth;
    public float cornerRadius;
    public float[] cornerRadii;
    public View view;
    public Drawable background;
    /**
     * When true, the next apply on a non-image view returns early without touching the background
     * and resets the flag.
     */
    public boolean skipNextUpdate;

    public BorderStyler(View view) {
        this.view = view;
    }

    public final void applyStyle(int duration) {
        if (view == null) {
            return;
        }
        int width = SizeUtils.dp2px(borderWidth);
        int radius = SizeUtils.dp2px(cornerRadius);
        // Holds the current background as the cross-fade start before a new drawable replaces it.
        Drawable animationDrawable = background;
        float[] scaledRadii = null;
        // Per-corner radii are used only with exactly eight values, as x/y pairs in
        // GradientDrawable order top-left, top-right, bottom-right, bottom-left; any other length
        // falls back to the single cornerRadius.
        if (cornerRadii == null || cornerRadii.length != 8) {
            scaledRadii = null;
        } else {
            scaledRadii = new float[8];
            for (int i = 0; i < cornerRadii.length; i++) {
                scaledRadii[i] = SizeUtils.dp2px(cornerRadii[i]);
            }
        }
        View target = view;
        if (target instanceof TKImageView) {
            RoundedImageView imageView = (TKImageView) target;
            // float 重载为像素宽度，int 重载会被当作尺寸资源 id
            imageView.setBorderWidth((float) width);
            imageView.setBorderColor(borderColor);
            if (scaledRadii == null) {
                imageView.setCornerRadius(radius);
            } else {
                // Passes the first value of each corner pair, taking bottom-left (index 6) before
                // bottom-right (index 4).
                imageView.setCornerRadius(scaledRadii[0], scaledRadii[2], scaledRadii[6], scaledRadii[4]);
            }
        } else {
            if (skipNextUpdate) {
                skipNextUpdate = false;
                return;
            }
            GradientDrawable gradientDrawable;
            // An existing GradientDrawable is changed in place only for instant updates; animated
            // ones get a fresh drawable so the old one stays intact as the transition's first
            // layer.
            if (background != null && background instanceof GradientDrawable && duration == 0) {
                gradientDrawable = (GradientDrawable) background;
            } else {
                gradientDrawable = new GradientDrawable();
            }
            gradientDrawable.setStroke(width, borderColor);
            int color = fillColor;
            if (color != 1) {
                gradientDrawable.setColor(color);
            }
            // Colors set here replace the solid fill applied just above.
            if (gradientColors != null) {
                gradientDrawable.setColors(gradientColors);
                gradientDrawable.setOrientation(gradientOrientation);
            }
            if (scaledRadii == null) {
                gradientDrawable.setCornerRadius(radius);
            } else {
                gradientDrawable.setCornerRadii(scaledRadii);
            }
            background = gradientDrawable;
        }
        // Example: a first call with duration 300 sets the background directly, as there is
        // nothing to fade from; a later call with 300 wraps old and new in a TransitionDrawable
        // fading over 300 ms.
        if (animationDrawable == null || duration == 0) {
            view.setBackground(background);
        } else {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{animationDrawable, background});
            transitionDrawable.setCrossFadeEnabled(true);
            view.setBackground(transitionDrawable);
            transitionDrawable.startTransition(duration);
        }
        skipNextUpdate = false;
    }

    /**
     * The flag is set and then consumed by this same apply, so on a plain view this call leaves
     * the background unchanged.
     */
    public void skipNext() {
        skipNextUpdate = true;
        applyStyle(0);
    }

    public void setBorderColor(int i) {
        borderColor = i;
        applyStyle(0);
    }

    public void setBorderWidth(float f) {
        borderWidth = f;
        applyStyle(0);
    }

    public void setCornerRadii(float f, float f2, float f3, float f4) {
        // Each corner value is doubled into an x/y pair to form the eight-value layout applyStyle
        // expects; for example (4, 8, 8, 4) becomes [4,4,8,8,8,8,4,4].
        cornerRadii = new float[]{f, f, f2, f2, f3, f3, f4, f4};
        applyStyle(0);
    }

    public void setCornerRadius(float f) {
        cornerRadius = f;
        applyStyle(0);
    }

    public void setGradient() {
        // Uses the theme background and display colors and resets fillColor to the no-fill
        // sentinel, so only the gradient is drawn.
        gradientColors = new int[]{ToastUtils.getColor(R.color.theme_background), ToastUtils.getColor(R.color.theme_display)};
        fillColor = 1;
        applyStyle(0);
    }
}
