// Stand-in for the haibin calendar's com.haibin.calendarview.CalendarView (not on Maven Central): a week bar over
// a month view (or, after an upward swipe, the week view of the selected day), drawn by the app's MonthView and
// WeekView classes. A tap selects a day, a sideways swipe goes to the next/previous month (week), a vertical
// swipe switches between month and week; each new selection is reported to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the selected day in mSelected: select stores it, update rebuilds the month and week lists
 * from it and recolours both views' paints, and then the listener is told. Taps arrive through
 * onDayClick from the views. Swipes are taken over in onInterceptTouchEvent once they pass the
 * touch slop and are decided in onTouchEvent on release. Selections from taps, swipes and
 * scrollToCalendar are kept between mMinKey and mMaxKey, which are yyyyMMdd keys compared as
 * numbers.
 */
public class CalendarView extends LinearLayout {

    /**
     * This listener has only onCalendarSelect. The library's listener also has
     * onCalendarOutOfRange, which it calls for a day outside the range; here such a tap or swipe
     * is silently ignored (see onDayClick and moveBy).
     */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};

    final LinearLayout mWeekBar;
    MonthView mMonthView;
    WeekView mWeekView;
    boolean mWeekMode;
    Map<String, Calendar> mSchemes = new HashMap<>();
    OnCalendarSelectListener mListener;
    final Calendar mToday;
    Calendar mSelected;
    int mMinKey = 19000101, mMaxKey = 20991231;

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mCurDayTextColor = 0xFFFF0000, mCurMonthTextColor = 0xFF333333, mOtherMonthTextColor = 0xFFCCCCCC;
    private int mSelectedThemeColor = 0xFF046CEA, mSelectedTextColor = 0xFFFFFFFF, mSchemeTextColor = 0xFF333333;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.currentDay = true;
        mSelected = mToday;
        mWeekBar = new LinearLayout(context);
        for (String title : WEEK_TITLES) {
            TextView label = new TextView(context);
            label.setText(title);
            label.setGravity(Gravity.CENTER);
            mWeekBar.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
    }

    public void setMonthView(Class<?> cls) {
        mMonthView = (MonthView) replaceView(mMonthView, cls);
    }

    public void setWeekView(Class<?> cls) {
        mWeekView = (WeekView) replaceView(mWeekView, cls);
    }

    private BaseView replaceView(BaseView old, Class<?> cls) {
        BaseView view;
        try {
            view = (BaseView) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
        view.mCalendarView = this;
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        update();
        return view;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Colours of today's, this month's and other months' day numbers; the lunar colours have no text to paint here. */
    public void setTextColor(int currentDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        mCurDayTextColor = currentDayTextColor;
        mCurMonthTextColor = curMonthTextColor;
        mOtherMonthTextColor = otherMonthTextColor;
        update();
    }

    /** Colour of the selection mark and of the selected day's number. */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        mSelectedThemeColor = selectedThemeColor;
        mSelectedTextColor = selectedTextColor;
        update();
    }

    /** Colour of the numbers of days that have a scheme (the app's views draw the scheme mark in their own colour). */
    public void setSchemeColor(int schemeColor, int schemeTextColor, int schemeLunarTextColor) {
        mSchemeTextColor = schemeTextColor;
        update();
    }

    public void setWeeColor(int weekBackground, int weekTextColor) {
        mWeekBar.setBackgroundColor(weekBackground);
        for (int i = 0; i < mWeekBar.getChildCount(); i++) {
            ((TextView) mWeekBar.getChildAt(i)).setTextColor(weekTextColor);
        }
    }

    /** Days with a scheme, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        update();
    }

    /** Limits the days that can be shown and selected; a selection outside moves to today (or the first day). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinKey = day(minYear, minYearMonth, minYearDay).key();
        mMaxKey = day(maxYear, maxYearMonth, maxYearDay).key();
        if (!inRange(mSelected)) {
            mSelected = inRange(mToday) ? mToday : day(minYear, minYearMonth, minYearDay);
        }
        select(mSelected, false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = day(year, month, day);
        if (inRange(calendar)) {
            select(calendar, false);
        }
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Lays the views out again with the current colours, schemes and selection. */
    public void update() {
        for (BaseView view : new BaseView[]{mMonthView, mWeekView}) {
            if (view == null) {
                continue;
            }
            view.mCurDayTextPaint.setColor(mCurDayTextColor);
            view.mCurMonthTextPaint.setColor(mCurMonthTextColor);
            view.mOtherMonthTextPaint.setColor(mOtherMonthTextColor);
            view.mSelectedPaint.setColor(mSelectedThemeColor);
            view.mSelectTextPaint.setColor(mSelectedTextColor);
            view.mSchemeTextPaint.setColor(mSchemeTextColor);
        }
        if (mMonthView != null) {
            mMonthView.setup(monthDays(mSelected), mSelected);
            mMonthView.setVisibility(mWeekMode ? GONE : VISIBLE);
        }
        if (mWeekView != null) {
            mWeekView.setup(weekDays(mSelected), mSelected);
            mWeekView.setVisibility(mWeekMode ? VISIBLE : GONE);
        }
    }

    void onDayClick(Calendar calendar) {
        if (inRange(calendar)) {
            select(calendar, true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        update();
        if (mListener != null) {
            mListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** A sideways swipe: the next (step 1) or previous (-1) month, or week in week mode. */
    private void moveBy(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mSelected.year, mSelected.month - 1, mWeekMode ? mSelected.day : 1);
        c.add(mWeekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, mWeekMode ? 7 * step : step);
        Calendar target = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
        if (!mWeekMode && target.year == mToday.year && target.month == mToday.month) {
            target = mToday;
        }
        if (inRange(target)) {
            select(target, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX, dy = event.getY() - mDownY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                moveBy(dx < 0 ? 1 : -1);
            } else if (Math.abs(dy) > mTouchSlop && (dy < 0) != mWeekMode && mWeekView != null) {
                mWeekMode = dy < 0;
                update();
            }
        }
        return true;
    }

    private boolean inRange(Calendar calendar) {
        return calendar.key() >= mMinKey && calendar.key() <= mMaxKey;
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        calendar.currentDay = mToday != null && calendar.key() == mToday.key();
        return calendar;
    }

    /** The whole weeks (Sunday first) that hold the month of the given day. */
    private List<Calendar> monthDays(Calendar of) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(of.year, of.month - 1, 1);
        int leading = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int cells = (leading + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -leading);
        return days(c, cells, of.month);
    }

    /** The week (Sunday first) of the given day. */
    private List<Calendar> weekDays(Calendar of) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(of.year, of.month - 1, of.day);
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        return days(c, 7, of.month);
    }

    private List<Calendar> days(java.util.Calendar from, int count, int month) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar calendar = day(from.get(java.util.Calendar.YEAR), from.get(java.util.Calendar.MONTH) + 1, from.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.currentMonth = calendar.month == month;
            days.add(calendar);
            from.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
