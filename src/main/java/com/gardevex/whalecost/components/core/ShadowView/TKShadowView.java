/*
 * A container that draws a soft drop shadow behind one child view and insets that child so the
 * shadow has room around it. On a layout pass with changed bounds, or a size change to a non-zero
 * size, it renders the shadow into a bitmap set as its own background and then recomputes the
 * child's insets from the shadow radius, offset and enabled sides. The setters only store values;
 * they show up on the next layout or size change.
 */
package com.gardevex.whalecost.components.core.ShadowView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import layout.constraint.DpPoint;

import com.gardevex.whalecost.components.core.View.TKView;

public class TKShadowView extends TKView {

    /**
     * Its x and y feed the child insets, while its xDp and yDp feed the drawn shadow.
     */
    public DpPoint shadowOffset = new DpPoint(0.0F, 0.0F);
    public int shadowRadius;
    public int cornerRadius;
    public int shadowColor;
    public float shadowOpacity = 0.5f;
    public View contentView;
    public Paint shadowPaint;
    /**
     * A bit mask of the sides on which the child is inset; a cleared bit gives that side no inset.
     */
    public int borders;

    public TKShadowView(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        if (getId() == NO_ID) {
            setId(View.generateViewId());
        }
        this.addView(this.contentView);

        // One paint is created here and reused on every redraw of the background.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        // border bits: 1 top, 2 left, 4 bottom, 8 right
        this.borders = 15;
    }

    public final void updateChildMargins() {
        int shadowRadius = this.shadowRadius;
        int xOffset = this.shadowOffset.x;
        int yOffset = this.shadowOffset.y;

        // Each enabled side is inset by how far the shadow reaches on that side; with radius 8 and
        // offset (0, 4) that is left 8, right 8, top 4, bottom 12.
        int leftOffset = (this.borders & 2) == 2 ? Math.abs(xOffset - shadowRadius) : 0;
        int rightOffset = (this.borders & 8) == 8 ? Math.abs(xOffset + shadowRadius) : 0;
        int topOffset = (this.borders & 1) == 1 ? Math.abs(yOffset - shadowRadius) : 0;
        int bottomOffset = (this.borders & 4) == 4 ? Math.abs(yOffset + shadowRadius) : 0;

        boundsHelper.clone(this);

        // The content is stretched between the insets only on axes where this view is not
        // WRAP_CONTENT; otherwise it keeps its own size.
        if (this.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            boundsHelper.setWidth(contentView.getId(), 0, false);
        }
        if (this.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            boundsHelper.setHeight(contentView.getId(), 0, false);
        }

        boundsHelper.alignLeft(contentView.getId(), 0, leftOffset);
        boundsHelper.alignRight(contentView.getId(), 0, rightOffset);
        boundsHelper.alignTop(contentView.getId(), 0, topOffset, false);
        boundsHelper.alignBottom(contentView.getId(), 0, bottomOffset, false);

        boundsHelper.applyTo(this);
    }

    public final void updateShadowBackground(int width, int height) {
        // Skipped at zero size, since Bitmap.createBitmap rejects a zero width or height.
        if (width > 0 && height > 0) {
            int xOffset = this.shadowOffset.xDp;
            int yOffset = this.shadowOffset.yDp;
            int shadowRadius = DensityUtil.dpToPx(this.shadowRadius);
            int cornerRadius = DensityUtil.dpToPx(this.cornerRadius);

            // The rectangle is inset like the child; for 200 by 100 px with radius 8 px and offset
            // (0, 4) it is (8, 4, 192, 88).
            RectF rect = new RectF(Math.abs(xOffset - shadowRadius), Math.abs(yOffset - shadowRadius),
                    width - Math.abs(xOffset + shadowRadius), height - Math.abs(yOffset + shadowRadius));

            // ARGB_4444 uses half the memory of ARGB_8888 at the cost of colour precision.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            // apply alpha
            int shadowColor = ToastUtils.withAlpha(this.shadowColor, this.shadowOpacity);
            // The rectangle's own fill is transparent, so what the canvas gets comes from the
            // shadow layer.
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setShadowLayer(shadowRadius, xOffset, yOffset, shadowColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);

            // set background
            Drawable draw = DensityUtil.toDrawable(bitmap);
            this.setBackground(draw);
        }
    }

    // region getters setters
    public int getBorders() {
        return borders;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public DpPoint getShadowOffset() {
        return shadowOffset;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setBorders(int borders) {
        this.borders = borders;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowOffset(DpPoint shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }
    // endregion

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Rebuilt only when the bounds actually changed, which avoids allocating a new bitmap
            // on every layout pass.
            updateShadowBackground(right - left, bottom - top);
            updateChildMargins();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, since no background bitmap can be built for them.
        if (w > 0 && h > 0) {
            updateShadowBackground(w, h);
            updateChildMargins();
        }
    }
}
