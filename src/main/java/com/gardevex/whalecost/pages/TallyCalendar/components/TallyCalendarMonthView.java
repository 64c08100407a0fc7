/*
 * Draws each day cell of a month grid: a filled circle behind the selected day, a small dot near
 * the bottom of a cell with a scheme, and the day number in a paint picked by the day's state. The
 * constructor fixes pixel sizes and font metrics, onPreviewHook sizes the circle from the current
 * cell, and the draw hooks combine these with the base class's cell size and paints.
 */
package com.gardevex.whalecost.pages.TallyCalendar.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class TallyCalendarMonthView extends MonthView {
    public int circleRadius;

    public final Paint dotPaint = new Paint();
    public final int dotOffset;
    public final float dotRadius;

    public Paint.FontMetrics fontMetrics;

    public TallyCalendarMonthView(Context context) {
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
        // Metrics come from a 5dp bold paint built here, and both onDrawSelected and onDrawText
        // offset by its box height, bottom minus top.
        this.fontMetrics = textPaint.getFontMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Casting after adding 0.5 rounds positive values to the nearest pixel: 2dp at density
        // 2.75 gives 5.5 + 0.5 = 6, and 3dp gives 8.75, truncated to 8.
        float density = context.getResources().getDisplayMetrics().density;
        // 加0.5是为了增强精度
        return (int) (dp * density + 0.5f);
    }

    /**
     * Integer division floors before doubling, so a cell whose smaller side is 100 gives 100 / 7 =
     * 14 and a radius of 28.
     */
    @Override
    public void onPreviewHook() {
        circleRadius = Math.min(mItemWidth, mItemHeight) / 7 * 2;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot is blue only when mItems is non-null and this day's index in it equals
        // mCurrentItem; otherwise it is gray.
        boolean hasDot = mItems != null && mItems.indexOf(calendar) == mCurrentItem;
        if (hasDot) {
            dotPaint.setColor(Color.parseColor("#4080f2"));
        } else {
            dotPaint.setColor(Color.parseColor("#777991"));
        }
        // Centered across the cell, three dotOffsets above its bottom edge, for example 24 above
        // with a dotOffset of 8. The color string is parsed again on each call.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - dotOffset * 3, dotRadius, dotPaint);
    }
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // Raised above the cell middle by half the font box: with a height of 100, top -10 and
        // bottom 3 this is y + 50 - 6.5, truncated to y + 43.
        int cy = (int) (y + mItemHeight / 2 - (this.fontMetrics.bottom - this.fontMetrics.top) / 2);
        canvas.drawCircle(cx, cy, circleRadius, this.mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // This baseline centers the text box on y + mItemHeight / 2. With top -10 and bottom 3 it
        // sits 3.5 below that line.
        int cy = (int) ((this.fontMetrics.bottom - this.fontMetrics.top) / 2 - this.fontMetrics.bottom + (y + mItemHeight / 2));

        // Selection takes precedence over the scheme flag, which takes precedence over isCurrentDay()
        // and isCurrentMonth().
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
