/*
 * Draws the cells of a single week row with the same look as the month grid: a circle behind the
 * selected day, a dot low in cells with a scheme, and the day number in a paint chosen by state.
 * The hooks get only an x, so every vertical position is measured from the top of the view using
 * the cell height. Pixel sizes and font metrics are fixed in the constructor, and onPreviewHook
 * resizes the circle from the cell size.
 */
package com.gardevex.whalecost.pages.TallyCalendar.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class TallyCalendarWeekView extends WeekView {
    /**
     * Written by onPreviewHook and read by onDrawSelected, so it follows the latest cell size.
     */
    public int circleRadius;

    public final Paint dotPaint = new Paint();
    public final int dotOffset;
    public final float dotRadius;

    public Paint.FontMetrics fontMetrics;

    public TallyCalendarWeekView(Context context) {
        super(context);
        Paint textPaint = new Paint();
        textPaint.setTextSize(dpToPx(context, 5));
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);

        Paint schemePaint = new Paint();
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);;
        dotPaint.setTextAlign(Paint.Align.CENTER);

        this.dotOffset = dpToPx(this.getContext(), 3);
        this.dotRadius = dpToPx(context, 2);
        this.fontMetrics = textPaint.getFontMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, so 3dp at
        // density 2.75 gives 8.75, which truncates to 8.
        float density = context.getResources().getDisplayMetrics().density;
        // 加0.5是为了增强精度
        return (int) (dp * density + 0.5f);
    }

    /**
     * Two sevenths of the smaller cell side, floored before doubling: a side of 90 gives 90 / 7 =
     * 12, then 24.
     */
    @Override
    public void onPreviewHook() {
        circleRadius = Math.min(mItemWidth, mItemHeight) / 7 * 2;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot is blue only when mItems is non-null and this day's index in it equals
        // mCurrentItem; otherwise it is gray.
        boolean hasDot = mItems != null && mItems.indexOf(calendar) == mCurrentItem;
        if (hasDot) {
            // The color string is parsed again on every call, and the paint keeps the last color
            // set.
            dotPaint.setColor(Color.parseColor("#4080f2"));
        } else {
            dotPaint.setColor(Color.parseColor("#777991"));
        }
        // The dot sits three dotOffsets above mItemHeight, for example 9px offsets give 27px above.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - dotOffset * 3, dotRadius, dotPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // Half the font box above the middle of the row: a height of 80 with top -10 and bottom 3
        // gives 40 - 6.5 = 33.5, cast to 33.
        int cy = (int) (mItemHeight / 2 - (this.fontMetrics.bottom - this.fontMetrics.top) / 2);
        canvas.drawCircle(cx, cy, circleRadius, this.mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // This baseline centers the text box on mItemHeight / 2. With top -10 and bottom 3 it sits
        // 3.5 below it.
        int cy = (int) ((this.fontMetrics.bottom - this.fontMetrics.top) / 2 - this.fontMetrics.bottom + mItemHeight / 2);

        // Selection wins over the scheme flag, then isCurrentDay(), then isCurrentMonth().
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
