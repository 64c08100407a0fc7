/*
 * A popover that shows a content view inside a bubble with a pointing arrow, then hides it with a
 * fade. The outer view holds the styling values and copies arrow size, direction, fill color,
 * corner radius and content insets into its inner BubbleView. On each layout change, BubbleView
 * builds the bubble outline as a path, paints it into a bitmap used as its background and sizes
 * the content view to the body inside the arrow. The popover is wrapped in a PopupDialog.
 * animateDismiss fades the dialog background and the bubble together and dismisses the dialog when
 * the fade ends, guarded by the dismissing flag.
 */
package com.gardevex.whalecost.components.core.Popover;

import com.gardevex.whalecost.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import app.ui.popover.PopoverClickListener;
import layout.constraint.DpPoint;
import layout.constraint.DpRect;
import layout.constraint.DpSize;
import layout.constraint.EdgeSpacing;
import layout.constraint.PopupDialog;
import app.util.display.density.DensityUtil;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.View.TKView;

public class TKPopover extends TKView {

    /**
     * Draws the bubble shape and positions the content view. Its values are pushed in by the outer
     * popover's setters.
     */
    public class BubbleView extends TKView {

        public int arrowHeight;

        public int arrowWidth;

        public int screenPadding;

        public ArrowDirection arrowDirection;

        public int fillColor;

        public float cornerRadius;

        public TKView contentView;

        public DpRect contentInsets = new DpRect(0, 0, 0, 0);

        public BubbleView(Context context) {
            super(context);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The outline and bitmap are rebuilt only when the layout bounds changed; other layout
            // passes keep the current background.
            if (changed) {
                EdgeSpacing bounds = getBounds();

                int paddingLeft = 0;
                int paddingTop = 0;
                int paddingRight = 0;
                int paddingBottom = 0;
                // Exactly one side gets padding: the side the arrow points to, set to that side's
                // inset plus arrowHeight, which leaves room for the arrow outside the body. For
                // example, Up with a top inset of 0 and arrowHeight 8 gives paddingTop 8 and
                // leaves the other three at 0. The insets of the other sides are not used here.
                switch (arrowDirection) {
                    case Down:
                        paddingBottom = contentInsets.bottom + arrowHeight;
                        break;
                    case Left:
                        paddingLeft = contentInsets.left + arrowHeight;
                        break;
                    case Right:
                        paddingRight = contentInsets.right + arrowHeight;
                        break;
                    case Up:
                        paddingTop = contentInsets.top + arrowHeight;
                        break;
                }

                int r = DensityUtil.dpToPx(cornerRadius);
                int p = DensityUtil.dpToPx(screenPadding);
                int arrow = DensityUtil.dpToPx(arrowWidth);

                // A, B, C and D are the body's top-left, top-right, bottom-right and bottom-left
                // corners, moved in from the view edges by the padding chosen above.
                DpSize A = new DpSize(paddingLeft, paddingTop);
                DpSize B = new DpSize(bounds.getHorizontalPx() - paddingRight, paddingTop);
                DpSize C = new DpSize(bounds.getHorizontalPx() - paddingRight, bounds.getVerticalPx() - paddingBottom);
                DpSize D = new DpSize(paddingLeft, bounds.getVerticalPx() - paddingBottom);

                // The outline is traced clockwise from just right of A. The arrow's three points
                // go on whichever edge matches arrowDirection, and each corner is rounded with a
                // quadratic curve of radius r whose control point is the corner itself.
                Path path = new Path();

                // 角 -> A
                path.moveTo(A.widthDp + r, A.heightDp);
                // 箭头
                if (arrowDirection == ArrowDirection.Up) {
                    // The arrow is centered at half the bounds' right edge plus the screen
                    // padding. For example, with rightDp 200, p 16 and an arrow of 16, the center
                    // is 116, the base runs from 108 to 124 and the tip sits at y 0.
                    int center = bounds.rightDp / 2 + p;
                    int half = arrow / 2;
                    path.lineTo(center - half, DensityUtil.dpToPx(paddingTop));
                    path.lineTo(center, 0);
                    path.lineTo(center + half, DensityUtil.dpToPx(paddingTop));
                }
                // 角 -> B
                path.lineTo(B.widthDp - r, B.heightDp);
                // 弧
                path.quadTo(B.widthDp, B.heightDp, B.widthDp, B.heightDp + r);
                // 箭头
                if (arrowDirection == ArrowDirection.Right) {
                    // Same centering along the right edge, using half of bottomDp. The tip reaches
                    // out to leftDp + rightDp.
                    int center = bounds.bottomDp / 2 + p;
                    int half = arrow / 2;
                    path.lineTo(B.widthDp, center - half);
                    path.lineTo(bounds.leftDp + bounds.rightDp, center);
                    path.lineTo(B.widthDp, center + half);
                }
                // 角 -> C
                path.lineTo(C.widthDp, C.heightDp - r);
                // 弧
                path.quadTo(C.widthDp, C.heightDp, C.widthDp - r, C.heightDp);
                // 箭头
                if (arrowDirection == ArrowDirection.Down) {
                    // The tip points down to topDp + bottomDp, the bottom of the bounds.
                    int center = bounds.rightDp / 2 + p;
                    int half = arrow / 2;
                    path.lineTo(center - half, C.heightDp);
                    path.lineTo(center, bounds.topDp + bounds.bottomDp);
                    path.lineTo(center + half, C.heightDp);
                }
                // 角 -> D
                path.lineTo(D.widthDp + r, D.heightDp);
                // 弧
                path.quadTo(D.widthDp, D.heightDp, D.widthDp, D.heightDp - r);
                // 箭头
                if (arrowDirection == ArrowDirection.Left) {
                    int center = bounds.bottomDp / 2 + p;
                    int half = arrow / 2;
                    path.lineTo(A.widthDp, center - half);
                    path.lineTo(0, center);
                    path.lineTo(A.widthDp, center + half);
                }
                // 角 -> A
                path.lineTo(A.widthDp, A.heightDp + r);
                // 弧
                path.quadTo(A.widthDp, A.heightDp, A.widthDp + r, A.heightDp);

                Paint paint = new Paint();
                // The filled path is painted into a bitmap the size of the bounds' right and
                // bottom extent. That bitmap is set as the background, replacing the previous one
                // on each rebuild.
                Bitmap bitmap = Bitmap.createBitmap(bounds.rightDp, bounds.bottomDp, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                paint.setColor(fillColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paint);
                setBackground(DensityUtil.bitmapToDrawable(bitmap));

                // The content gets the same corner radius and is sized to the body rectangle:
                // width B.width - A.width, height D.height - A.height, offset to A.
                if (contentView != null) {
                    contentView.getLayer().setCornerRadius(cornerRadius);
                    // The constraints are copied from this view, edited for the content view, then
                    // applied back.
                    boundsHelper.clone(this);
                    boundsHelper.setWidth((contentView.getId()), B.width - A.width, false);
                    boundsHelper.setHeight((contentView.getId()), D.height - A.height, false);
                    boundsHelper.alignLeft((contentView.getId()), 0, A.width);
                    boundsHelper.alignTops((contentView.getId()), 0, A.height, false);
                    boundsHelper.applyTo(this);
                }
            }
        }
    }

    public TKView contentView;

    public BubbleView bubbleView;

    public PopupDialog popupWindow;

    public View sourceView;

    public DpPoint contentSize;

    public DpRect contentInsets;

    public DpRect getContentInsets() {
        return contentInsets;
    }

    /**
     * Like the other setters that copy into bubbleView, this writes straight into bubbleView, so
     * bubbleView must already exist. The constructor creates it before calling any of them.
     */
    public void setContentInsets(DpRect contentInsets) {
        this.contentInsets = contentInsets;
        bubbleView.contentInsets = contentInsets;
    }

    public ArrowDirection arrowDirection;

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        this.bubbleView.arrowDirection = arrowDirection;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        this.bubbleView.fillColor = fillColor;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public int fillColor;

    public float cornerRadius;

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.bubbleView.cornerRadius = cornerRadius;
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    public int arrowHeight;

    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        this.bubbleView.arrowHeight = arrowHeight;
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public int arrowWidth;

    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        this.bubbleView.arrowWidth = arrowWidth;
    }

    public int getScreenPadding() {
        return screenPadding;
    }

    public void setScreenPadding(int screenPadding) {
        this.screenPadding = screenPadding;
    }

    public int screenPadding;

    public View getSourceView() {
        return sourceView;
    }

    public void setSourceView(View sourceView) {
        this.sourceView = sourceView;
    }

    public DpPoint getContentSize() {
        return this.contentSize;
    }

    public void setContentSize(DpPoint contentSize) {
        this.contentSize = contentSize;
    }

    public TKView getContentView() {
        return contentView;
    }

    public void setContentView(TKView contentView) {
        this.contentView = contentView;
        // 先从原父视图中移除，再放入气泡视图
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The bubble keeps its own reference so its layout pass can size the content view to the
        // body.
        this.bubbleView.contentView = contentView;
        this.bubbleView.addView(contentView);
    }

    /**
     * Builds the bubble first, then applies the defaults: an 8 by 8 arrow pointing up, corner
     * radius 4, content size 100 by 100, screen padding 8 and zero insets. It then applies the
     * theme style and finally wraps the whole view in the PopupDialog.
     */
    public TKPopover(Context context) {
        super(context);
        setOnClickListener(new PopoverClickListener(this));
        bubbleView = new BubbleView(getContext());
        addView(bubbleView);
        setArrowHeight(8);
        setArrowWidth(8);
        setArrowDirection(ArrowDirection.Up);
        setCornerRadius(4);
        setContentSize(new DpPoint(100, 100));
        setScreenPadding(8);
        setContentInsets(new DpRect(0, 0, 0, 0));
        applyThemeStyleToView(this, "components.core.popover");
        popupWindow = new PopupDialog(this, -1, -1);
    }

    /**
     * Does nothing unless dismissing is true, so callers must set the flag first. The flag is
     * cleared when the fade finishes.
     */
    public void animateDismiss() {
        if (!dismissing) {
            return;
        }

        // The dialog content's background blends through ArgbEvaluator from the modal background
        // color to 0, fully transparent, while the bubble's alpha goes from 1 to 0. Both run
        // together over 150 ms.
        ObjectAnimator animator = ObjectAnimator
                .ofObject(
                        popupWindow.getContentView(),
                        "backgroundColor", new ArgbEvaluator(),
                        ToastUtils.getColor(R.color.modal_background_color), 0);

        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(bubbleView, "alpha", 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alpha);
        animatorSet.setDuration(150);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dialog is dismissed only after the fade ends. The flag is reset so a later
                // dismissal can run.
                popupWindow.dismiss();
                dismissing = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    public enum ArrowDirection {
        Up,
        Down,
        Left,
        Right,
    }

    public boolean dismissing;
}
