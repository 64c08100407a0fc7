// Stand-in for com.contrarywind.view.WheelView (com.contrarywind:wheelview, not on Maven Central): a wheel picker
// that draws the visible rows of its adapter around a centre row, scrolls with a drag or fling (or a tap on a row),
// snaps to a row and reports the row it rests on to its OnItemSelectedListener.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Keeps currentItem as the row at rest and scrollOffset as the pixels scrolled past it. onDraw
 * draws the rows around the centre from both. A drag changes scrollOffset, clamped to the rows
 * unless cyclic. On release, settle animates to a whole row, folds the steps into currentItem,
 * zeroes the offset and calls the listener. A new touch or setCurrentItem first calls stopScroll,
 * which keeps the row nearest the centre.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 7;
    /** How far the rows are scrolled past currentItem, in pixels (positive: towards later rows). */
    private float scrollOffset;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private float downY, lastY;
    private boolean dragging;

    public WheelView(Context context) {
        super(context);
        float textSize = 16 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{paintCenter, paintOut}) {
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paintCenter.setColor(0xFF2A2A2A);
        paintOut.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        stopScroll();
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOut.setColor(color);
        invalidate();
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * lineSpacingMultiplier;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisibleCount);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int steps = Math.round(scrollOffset / h);
        float rest = scrollOffset - steps * h;
        int half = (int) Math.ceil(getHeight() / h / 2);
        for (int i = -half; i <= half; i++) {
            int index = currentItem + steps + i;
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h - rest;
            Paint paint = Math.abs(y - centerY) < h / 2 ? paintCenter : paintOut;
            // Each row is drawn as String.valueOf(item); the library's WheelView instead shows an
            // IPickerViewData item by its getPickerViewText().
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(event.getY() - downY) > touchSlop;
                if (dragging) {
                    scrollOffset = clamp(scrollOffset + lastY - event.getY());
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = scrollOffset - velocityTracker.getYVelocity() * 0.2f;
                } else {
                    target = scrollOffset + event.getY() - getHeight() / 2f;
                }
                settle(Math.round(clamp(target) / itemHeight()));
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(scrollOffset / itemHeight()));
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    /** Without cycling, the offset keeps the centre row within the adapter's rows. */
    private float clamp(float offset) {
        if (cyclic) {
            return offset;
        }
        float h = itemHeight();
        return Math.max(-currentItem * h, Math.min((itemsCount() - 1 - currentItem) * h, offset));
    }

    /** Scrolls to the row the given number of steps from currentItem, then selects it and reports it. */
    private void settle(int steps) {
        animator = ValueAnimator.ofFloat(scrollOffset, steps * itemHeight());
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            scrollOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animator = null;
                int count = itemsCount();
                currentItem = count == 0 ? 0 : Math.floorMod(currentItem + steps, count);
                scrollOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
            }
        });
        animator.start();
    }

    /** Stops a running settle where it is, keeping the row nearest the centre. */
    private void stopScroll() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            int count = itemsCount();
            int steps = Math.round(scrollOffset / itemHeight());
            currentItem = count == 0 ? currentItem : Math.floorMod(currentItem + steps, count);
        }
        scrollOffset = 0;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
