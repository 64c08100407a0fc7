/*
 * Shows a list of strings one at a time as a single-line, vertically scrolling ticker. setTexts
 * builds one TKLabel per string inside contentView, which sits in a TKScrollView that fills this
 * view. It stacks the labels one view-height apart according to scrollDirection and starts a
 * java.util.Timer that runs an AutoScrollTimerTask every scrollTimeInterval milliseconds, after a
 * first delay of the same length. The timer is cancelled when the view leaves the window and is
 * rebuilt on reattach, but only if setTexts had started one. Touches never reach the children.
 */
package com.gardevex.whalecost.components.core.AutoScrollLabel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ui.autoscroll.AutoScrollTimerTask;
import app.ui.autoscroll.ScrollResetTask;
import app.ui.autoscroll.ScrollToLastTask;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TKAutoScrollLabel extends TKView {
    /**
     * setTexts keeps the caller's list object itself, so later edits to that list show here but do
     * not rebuild the labels.
     */
    public List<String> texts = new ArrayList<>();
    /**
     * Holds one label per entry of texts, in the same order; setTexts swaps in a whole new list
     * once every label has been built.
     */
    public List<TKLabel> labels = new ArrayList<>();
    public int textColor;
    public int textAlignment = 5;
    public DpValue font = DpValue.ofPx(14.0F);
    public int animationDuration = 1200;
    public int scrollTimeInterval = 3000;
    /**
     * Replaced rather than reused: a cancelled java.util.Timer rejects new schedules, so setTexts
     * and onAttachedToWindow create a new one after cancelling the old one.
     */
    public Timer timer = new Timer();
    /**
     * Reset to 0 by setTexts and not changed anywhere else in this class.
     */
    public int currentIndex;
    /**
     * Set once setTexts has scheduled the scroll task; onAttachedToWindow reschedules only when
     * this is true, so a label that never got texts stays idle.
     */
    private boolean timerScheduled;
    /**
     * Set by onDetachedFromWindow, so the first attach of a new view sees false and leaves the
     * timer from the field initializer as it is.
     */
    private boolean timerStoppedOnDetach;

    public TKScrollView scrollView = new TKScrollView(getContext());
    public TKView contentView = new TKView(getContext());

    public boolean infinite;

    public enum ScrollDirection {
        Up,
        Down
    }

    public ScrollDirection scrollDirection;

    public float getAnimationDuration() {
        return animationDuration;
    }

    public DpValue getFont() {
        return font;
    }

    public boolean getInfinite() {
        return infinite;
    }

    public ScrollDirection getScrollDirection() {
        return scrollDirection;
    }

    public float getScrollTimeInterval() {
        return scrollTimeInterval;
    }

    @Override
    public int getTextAlignment() {
        return textAlignment;
    }

    public int getTextColor() {
        return textColor;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setFont(DpValue font) {
        this.font = font;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setScrollDirection(ScrollDirection scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public void setScrollTimeInterval(int scrollTimeInterval) {
        this.scrollTimeInterval = scrollTimeInterval;
    }

    @Override
    public void setTextAlignment(int textAlignment) {
        // Only records the value, unlike setTextColor. Labels already built keep their alignment
        // until the next setTexts, and View's own alignment handling is skipped because super is
        // not called.
        this.textAlignment = textAlignment;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

        // Colour changes reach existing labels at once, with no rebuild.
        for(TKLabel label : labels) {
            label.setTextColor(textColor);
        }
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;

        // Stops the running scroll task before the labels it works on are removed.
        if(this.timer != null) {
            this.timer.cancel();
        }
        contentView.removeAllViews();

        // Built in a local list and assigned to the field only after the loop, so the field keeps
        // the old labels while the new ones are made.
        List<TKLabel> labels = new ArrayList<>(this.texts.size());
        for(int i = 0; i < this.texts.size(); i++) {
            TKLabel label = new TKLabel(getContext());
            contentView.addView(label);
            labels.add(label);

            // Stack the labels one row apart, with the last one placed at the wrapping position
            int topDistance = 0;
            // scrollDirection has no default, so it must be set before setTexts; switching on a
            // null enum throws NullPointerException.
            switch (scrollDirection) {
                case Up: {
                    // With 3 texts and a height of 40, labels 0 and 1 sit at 40 and 80, and the
                    // last label sits at 0, directly in view.
                    if(i == this.texts.size() - 1) {
                        topDistance = 0;
                    } else {
                        topDistance = getHeight() * (i + 1);
                    }

                    // Queued on the scroll view's message queue, so it runs after the current
                    // changes; one task is posted for each label.
                    scrollView.post(new ScrollResetTask(this));
                }
                break;
                case Down: {
                    int offset;
                    // With 3 texts and a height of 40, the offsets are 1, 0 and 2, so the labels
                    // sit at 40, 0 and 80.
                    if(i == this.texts.size() - 1) {
                        offset = this.texts.size() - 1;
                    } else {
                        offset = this.texts.size() - 2 - i;
                    }
                    topDistance = getHeight() * offset;

                    scrollView.post(new ScrollToLastTask(this));
                }
                break;
            }

            label.setText(this.texts.get(i));
            label.setFont(font);
            label.setTextAlignment(this.textAlignment);
            label.setTextColor(this.textColor);
            // Each label carries its index in texts as its tag.
            label.setTag(i);
            label.setNumberOfLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);

            LayoutConstraints.clone(contentView);
            LayoutConstraints.setWidth(label.getId(), 0, false);
            // The row height is this view's current height; before the first layout pass
            // getHeight() returns 0, so every label gets top 0 and zero height.
            LayoutConstraints.setHeight(label.getId(), getHeight(), true);
            LayoutConstraints.connectStartToStart(label.getId(), 0, 0);
            LayoutConstraints.connectEndToEnd(label.getId(), 0, 0);
            LayoutConstraints.connectTopToTop(label.getId(), 0, topDistance, true);
            LayoutConstraints.applyTo(contentView);
        }
        this.labels = labels;

        // Starts over at the first text; the first tick comes after one full scrollTimeInterval,
        // and later ticks repeat at that interval.
        currentIndex = 0;
        this.timer = new Timer();
        this.timer.schedule(new AutoScrollTimerTask(this), scrollTimeInterval, scrollTimeInterval);
        timerScheduled = true;
    }

    public TKAutoScrollLabel(Context context) {
        this(context, null);
    }

    public TKAutoScrollLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKAutoScrollLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        scrollView.addView(contentView);
        addView(scrollView);

        scrollView.setVerticalScrollBarEnabled(false);

        LayoutConstraints.clone(this);
        LayoutConstraints.fillParent(scrollView.getId(), 0);
        LayoutConstraints.applyTo(this);

        // Set after the views are wired, this turns on the infinite flag, which would otherwise
        // default to false.
        infinite = true;
    }

    // Touches are ignored; scrolling is driven by the timer only
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps the event from scrollView and the labels and
        // reports it to the parent as unhandled.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setTexts may have started a timer while the view was detached; it is cancelled here
        // before the replacement is made, so only one scroll task runs.
        if(timerStoppedOnDetach) {
            timerStoppedOnDetach = false;
            if(this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            if(timerScheduled) {
                this.timer.schedule(new AutoScrollTimerTask(this), scrollTimeInterval, scrollTimeInterval);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking while off-screen; the flag lets onAttachedToWindow restart with a fresh
        // timer.
        if(this.timer != null) {
            this.timer.cancel();
        }
        timerStoppedOnDetach = true;
    }
}
