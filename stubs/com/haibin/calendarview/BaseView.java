// Stand-in for the haibin calendar's com.haibin.calendarview.BaseView (not on Maven Central): what the month and
// week views share: the days shown, the cell size, the selected cell, the paints, and selecting a day on tap.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the days a CalendarView passes to setup, the index of the selected one, and the paints
 * that CalendarView.update colours. A tap that stays within the touch slop is mapped to a cell in
 * a grid of 7 columns of mItemWidth by rows of mItemHeight, and that cell's day goes to
 * onDayClick.
 */
public abstract class BaseView extends View {

    protected List<Calendar> mItems = new ArrayList<>();
    /** Index of the selected day in mItems, -1 when it is not shown. */
    protected int mCurrentItem = -1;
    protected int mItemHeight;
    protected int mItemWidth;

    protected Paint mCurMonthTextPaint = textPaint();
    protected Paint mOtherMonthTextPaint = textPaint();
    protected Paint mCurDayTextPaint = textPaint();
    protected Paint mSchemeTextPaint = textPaint();
    protected Paint mSelectTextPaint = textPaint();
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mCalendarView;
    private float mDownX, mDownY;

    protected BaseView(Context context) {
        super(context);
        mItemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    private Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().density);
        return paint;
    }

    /** Shows the days, marking the selected one. */
    void setup(List<Calendar> items, Calendar selected) {
        mItems = items;
        mCurrentItem = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).key() == selected.key()) {
                mCurrentItem = i;
            }
        }
        requestLayout();
        invalidate();
    }

    boolean hasScheme(Calendar calendar) {
        return mCalendarView.mSchemes.containsKey(calendar.toString());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop && mItemWidth > 0) {
                    int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                    if (index >= 0 && index < mItems.size()) {
                        mCalendarView.onDayClick(mItems.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
