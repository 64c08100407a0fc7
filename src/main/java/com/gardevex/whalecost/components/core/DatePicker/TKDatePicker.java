/*
 * A date-and-time picker built from six side-by-side wheels (year, month, day, hour, minute,
 * second), each fed by a NumericAdapter of labelled numbers. setDate turns a Date into wheel
 * adapters and positions. It narrows the month and day ranges at the minYear/minMonth/minDay and
 * maxYear/maxMonth/maxDay bounds, and attaches listeners to the year and month wheels that receive
 * the same long- and short-month lists. getDate reads the wheel positions back, adds the offsets
 * each adapter starts from, and parses the result with dateFormat. updateDayWheel rebuilds the day
 * range for a given month, and setMode only changes which wheels are shown.
 */
package com.gardevex.whalecost.components.core.DatePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import datepicker.wheel.DayWheelListener;
import datepicker.wheel.MonthWheelListener;
import com.contrarywind.adapter.WheelAdapter;

public class TKDatePicker extends TKView {

    // region init
    public TKDatePicker(Context context) {
        this(context, null);
    }

    public TKDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The wheels already exist here because field initializers run right after the super
        // constructor; each one needs an id before the constraint calls below can refer to it.
        yearWheel.setId(View.generateViewId());
        monthWheel.setId(View.generateViewId());
        dayWheel.setId(View.generateViewId());

        hourWheel.setId(View.generateViewId());
        minuteWheel.setId(View.generateViewId());
        secondWheel.setId(View.generateViewId());

        setCyclic(false);
        setVisibleRows(6);

        this.addView(yearWheel);
        this.addView(monthWheel);
        this.addView(dayWheel);
        this.addView(hourWheel);
        this.addView(minuteWheel);
        this.addView(secondWheel);

        boundsHelper.clone(this);

        boundsHelper.setWidthDp(yearWheel.getId(),0,false);
        boundsHelper.alignBottoms(yearWheel.getId(),0,0,false);

        boundsHelper.setWidthDp(monthWheel.getId(),0,false);
        boundsHelper.alignBottoms(monthWheel.getId(),0,0,false);

        boundsHelper.setWidthDp(dayWheel.getId(),0,false);
        boundsHelper.alignBottoms(dayWheel.getId(),0,0,false);

        boundsHelper.setWidthDp(hourWheel.getId(),0,false);
        boundsHelper.alignBottoms(hourWheel.getId(),0,0,false);

        boundsHelper.setWidthDp(minuteWheel.getId(),0,false);
        boundsHelper.alignBottoms(minuteWheel.getId(),0,0,false);

        boundsHelper.setWidthDp(secondWheel.getId(),0,false);
        boundsHelper.alignBottoms(secondWheel.getId(),0,0,false);

        // spread chain from the parent's left to the parent's right
        boundsHelper.createHorizontalChain(0,1, 0, 2,
                new int[] {yearWheel.getId(),monthWheel.getId(),dayWheel.getId(),hourWheel.getId(),minuteWheel.getId(),secondWheel.getId()},
                new float[] { 1,1,1,1,1,1},0);

        boundsHelper.applyTo(this);

        // The picker starts on the current date and time, and this call also installs every
        // adapter and both wheel listeners.
        setDate(new Date());

    }

    // endregion

    // region struct
    public class NumericAdapter implements WheelAdapter {

        /**
         * The range is inclusive, so the item count is end - start + 1; for example, 1 to 31 gives
         * 31 items.
         */
        public int start;
        public int end;
        public String label;

        public NumericAdapter(int start,int end, String label) {
            this.start = start;
            this.end = end;
            this.label = label;
        }
        @Override
        public int getItemsCount() {
            return end - start + 1;
        }

        @Override
        public Object getItem(int index) {
            if (index >= 0 && index < getItemsCount()) {
                // Item text is the number followed by the label, so with start 1 and label 日,
                // index 4 gives 5日; an index out of range gives the Integer 0 instead of a string.
                return start + index + label;
            }
            return 0;
        }

        @Override
        public int indexOf(Object o) {
            // This is a linear search with equals, so o must be the full labelled string such as
            // 5日; anything else returns -1.
            for (int i = 0; i < getItemsCount(); i++) if (getItem(i).equals(o)) return i;
            return -1;
        }
    }

    /**
     * Picks which wheels setMode shows; it does not change the ranges used by setDate or getDate.
     */
    public enum DatePickerMode {
        Time,
        Date,
        DateAndTime,
        Year,
        YearAndMonth
    }
    // endregion
    // region fields

    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public int selectedTextColor;
    /**
     * Year of the last date passed to setDate; getDate compares it with minYear to choose the
     * month and day offsets.
     */
    public int selectedYear;
    public int textColor;
    /**
     * Holds the count last passed to setVisibleRows; the constructor sets it to 6.
     */
    public int visibleRows;

    /**
     * Null until setMode is called, and until then every wheel keeps its default visibility.
     */
    public DatePickerMode mode;

    /**
     * minMonth and minDay apply only in minYear and its minMonth, and maxMonth and maxDay only in
     * maxYear and its maxMonth. setDate may lower the maxDay field to the month length.
     */
    public int minYear = 1900;
    public int maxYear = 2100;
    public int minMonth = 1;
    public int maxMonth = 12;
    public int minDay = 1;
    public int maxDay = 31;


    /**
     * Created during field initialization, which runs after the super constructor, so getContext()
     * is already available.
     */
    public WheelView yearWheel = new WheelView(this.getContext());
    public WheelView monthWheel = new WheelView(this.getContext());
    public WheelView dayWheel = new WheelView(this.getContext());
    public WheelView hourWheel = new WheelView(this.getContext());
    public WheelView minuteWheel = new WheelView(this.getContext());
    public WheelView secondWheel = new WheelView(this.getContext());

    // endregion

    // region method
    public final void updateDayWheel(int year, int month, int day, int maxDay, List<String> bigMonths, List<String> smallMonths){
        // month is 1-based and is matched as a string against the lists, so the lists must hold
        // unpadded values 1 to 12. The maxDay parameter shadows the field, so capping it here
        // leaves the field unchanged.
        int currentItem = dayWheel.getCurrentItem();
        if (bigMonths.contains(String.valueOf(month))) {
            maxDay = maxDay > 31 ? 31 : maxDay;
            dayWheel.setAdapter(new NumericAdapter(day,maxDay,"日"));
        } else if (smallMonths.contains(String.valueOf(month))) {
            maxDay = maxDay > 30 ? 30 : maxDay;
            dayWheel.setAdapter(new NumericAdapter(day,maxDay,"日"));
        } else {
            //闰年
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                maxDay = maxDay > 29 ? 29 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(day,maxDay,"日"));
            } else {
                maxDay = maxDay > 28 ? 28: maxDay;
                dayWheel.setAdapter(new NumericAdapter(day,maxDay,"日"));
            }
        }
        // The old index is kept if it still fits, otherwise the wheel moves to the last day.
        // Example: index 30 (day 31 with day = 1) after switching to April, where the adapter has
        // 30 items, so the index becomes 29.
        if (currentItem > dayWheel.getAdapter().getItemsCount()-1) {
            currentItem = dayWheel.getAdapter().getItemsCount() - 1;
            dayWheel.setCurrentItem(currentItem);
        }
    }

    public Date getDate() {
        StringBuilder sb = new StringBuilder();
        // The offsets follow setDate's adapters: only in minYear does the month wheel start at
        // minMonth, and only in that year's first month does the day wheel start at minDay;
        // elsewhere both start at 1.
        if (selectedYear == minYear) {
            // Month index 0 in minYear is minMonth. Example: minMonth 3, minDay 10, month index 0
            // and day index 2 give month 3, day 12.
            if (monthWheel.getCurrentItem() + minMonth == minMonth) {
                sb.append(yearWheel.getCurrentItem() + minYear);
                sb.append("-");
                sb.append(monthWheel.getCurrentItem() + minMonth);
                sb.append("-");
                sb.append(dayWheel.getCurrentItem() + minDay);
                sb.append(" ");
                // The hour, minute and second wheels start at 0, so the index is the value.
                sb.append(hourWheel.getCurrentItem());
                sb.append(":");
                sb.append(minuteWheel.getCurrentItem());
                sb.append(":");
                sb.append(secondWheel.getCurrentItem());

            } else {
                sb.append(yearWheel.getCurrentItem() + minYear);
                sb.append("-");
                sb.append(monthWheel.getCurrentItem() + minMonth);
                sb.append("-");
                sb.append(dayWheel.getCurrentItem() + 1);
                sb.append(" ");
                sb.append(hourWheel.getCurrentItem());
                sb.append(":");
                sb.append(minuteWheel.getCurrentItem());
                sb.append(":");
                sb.append(secondWheel.getCurrentItem());


            }
        } else {
            yearWheel.getCurrentItem();
            // Away from minYear the month and day wheels both start at 1.
            sb.append(yearWheel.getCurrentItem() + minYear);
            sb.append("-");
            sb.append(monthWheel.getCurrentItem() + 1);
            sb.append("-");
            sb.append(dayWheel.getCurrentItem() + 1);
            sb.append(" ");
            sb.append(hourWheel.getCurrentItem());
            sb.append(":");
            sb.append(minuteWheel.getCurrentItem());
            sb.append(":");
            sb.append(secondWheel.getCurrentItem());
        }
        // The numbers are not zero-padded, which SimpleDateFormat parsing accepts; a
        // ParseException is swallowed and null is returned.
        try {
            return dateFormat.parse(sb.toString());
        } catch (ParseException e) {
        }
        return null;
    }

    public DatePickerMode getMode() {
        return mode;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getVisibleRows() {
        return visibleRows;
    }

    // wheel
    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
        secondWheel.setCyclic(cyclic);
    }



    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the month + 1 comparisons against the 1-based lists and
        // bounds below.
        int month = calendar.get(Calendar.MONTH);
        int day  = calendar.get(Calendar.DATE);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        //初始化大小月及闰年
        List<String> bigMonths  = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        List<String> smallMonth = Arrays.asList("4", "6", "9", "11");

        // Recorded so getDate can choose its offsets.
        selectedYear = year;

        yearWheel.setAdapter(new NumericAdapter(minYear,maxYear,"年"));
        // Assumes the date lies within minYear..maxYear, because the index year - minYear is
        // passed on unchecked.
        yearWheel.setCurrentItem(year - minYear);
        // month
        if (minYear == maxYear) {
            monthWheel.setAdapter(new NumericAdapter(minMonth,maxMonth,"月"));
            monthWheel.setCurrentItem(month + 1 - minMonth);
        } else if (year == minYear) {
            monthWheel.setAdapter(new NumericAdapter(minMonth,12,"月"));
            monthWheel.setCurrentItem(month + 1 - minMonth);
        } else if (year == maxYear) {
            monthWheel.setAdapter(new NumericAdapter(1,maxMonth,"月"));
            monthWheel.setCurrentItem(month);
        } else {
            monthWheel.setAdapter(new NumericAdapter(1,12,"月"));
            monthWheel.setCurrentItem(month);
        }

        boolean isLeapYear = false;
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            isLeapYear = true;
        }

        // A single-month range starts at minDay and writes the month-length cap into the maxDay
        // field, so the lowered value stays for later calls.
        if (minYear == maxYear && minMonth == maxMonth) {
            month = month + 1;
            if (bigMonths.contains(String.valueOf(month))) {
                maxDay = maxDay > 31 ? 31 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(minDay,maxDay,"日"));
                dayWheel.setCurrentItem(day - minDay);
            } else if (smallMonth.contains(String.valueOf(month))) {
                maxDay = maxDay > 30 ? 30 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(minDay,maxDay,"日"));
                dayWheel.setCurrentItem(day - minDay);
            } else if (isLeapYear) {
                maxDay = maxDay > 29 ? 29 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(minDay,maxDay,"日"));
                dayWheel.setCurrentItem(day - minDay);
            } else {
                maxDay = maxDay > 28 ? 28 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(minDay,maxDay,"日"));
                dayWheel.setCurrentItem(day - minDay);
            }

        } else if (year == minYear && month + 1 == minMonth) {
            if (bigMonths.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericAdapter(minDay,31,"日"));
                dayWheel.setCurrentItem(day - minDay);
            } else if (smallMonth.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericAdapter(minDay,30,"日"));
                dayWheel.setCurrentItem(day - minDay);
            } else if (isLeapYear) {
                dayWheel.setAdapter(new NumericAdapter(minDay,29,"日"));
                dayWheel.setCurrentItem(day - minDay);
            } else {
                dayWheel.setAdapter(new NumericAdapter(minDay,28,"日"));
                dayWheel.setCurrentItem(day - minDay);
            }
        } else if (year == maxYear && month + 1 == maxMonth) {
            if (bigMonths.contains(String.valueOf(month + 1))) {
                maxDay = maxDay > 31 ? 31 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(1,maxDay,"日"));
                dayWheel.setCurrentItem(day - 1);
            } else if (smallMonth.contains(String.valueOf(month + 1))) {
                maxDay = maxDay > 30 ? 30 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(1,maxDay,"日"));
                dayWheel.setCurrentItem(day - 1);
            } else if (isLeapYear) {
                maxDay = maxDay > 29 ? 29 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(1,maxDay,"日"));
                dayWheel.setCurrentItem(day - 1);
            } else {
                maxDay = maxDay > 28 ? 28 : maxDay;
                dayWheel.setAdapter(new NumericAdapter(1,maxDay,"日"));
                dayWheel.setCurrentItem(day - 1);
            }
        } else {
            // Any other month shows its full length.
            int newMonth = month + 1;
            if (bigMonths.contains(String.valueOf(newMonth))) {
                dayWheel.setAdapter(new NumericAdapter(1,31,"日"));
                dayWheel.setCurrentItem(day - 1);
            } else if (smallMonth.contains(String.valueOf(newMonth))) {
                dayWheel.setAdapter(new NumericAdapter(1,30,"日"));
                dayWheel.setCurrentItem(day - 1);
            } else if (isLeapYear) {
                //Feb leap year.
                dayWheel.setAdapter(new NumericAdapter(1,29,"日"));
                dayWheel.setCurrentItem(day - 1);
            } else {
                //Feb no leap year.
                dayWheel.setAdapter(new NumericAdapter(1,28,"日"));
                dayWheel.setCurrentItem(day - 1);
            }
        }

        // hour
        hourWheel.setAdapter(new NumericAdapter(0,23,"时"));
        hourWheel.setCurrentItem(hour);
        minuteWheel.setAdapter(new NumericAdapter(0,59,"分"));
        minuteWheel.setCurrentItem(minute);
        secondWheel.setAdapter(new NumericAdapter(0,59,"秒"));
        secondWheel.setCurrentItem(second);

        // These listeners are set on every call and are given this picker and the same month lists
        // used above.
        yearWheel.setOnItemSelectedListener(new MonthWheelListener(this, bigMonths, smallMonth));
        monthWheel.setOnItemSelectedListener(new DayWheelListener(this,bigMonths,smallMonth));
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        yearWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        monthWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        dayWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        hourWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        minuteWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        secondWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
    }


    public void setMode(DatePickerMode mode) {
        this.mode = mode;
        // Year shows in every mode except Time, month in Date, DateAndTime and YearAndMonth, and
        // day only in Date and DateAndTime. The three time wheels show only in Time and
        // DateAndTime, and wheels set to GONE give up their space.
        yearWheel.setVisibility(mode == DatePickerMode.Date || mode == DatePickerMode.DateAndTime || mode == DatePickerMode.Year || mode == DatePickerMode.YearAndMonth ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(mode == DatePickerMode.Date || mode == DatePickerMode.DateAndTime || mode == DatePickerMode.YearAndMonth ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(mode == DatePickerMode.Date || mode == DatePickerMode.DateAndTime ? View.VISIBLE : View.GONE);

        hourWheel.setVisibility(mode == DatePickerMode.Time || mode == DatePickerMode.DateAndTime ? View.VISIBLE:View.GONE);
        minuteWheel.setVisibility(mode == DatePickerMode.Time || mode == DatePickerMode.DateAndTime ? View.VISIBLE:View.GONE);
        secondWheel.setVisibility(mode == DatePickerMode.Time || mode == DatePickerMode.DateAndTime ? View.VISIBLE:View.GONE);
    }

    public void setSelectedTextColor(int color){
        this.selectedTextColor = color;
        // Applied as each wheel's center text color, while setTextColor sets the outer color.
        yearWheel.setTextColorCenter(color);
        monthWheel.setTextColorCenter(color);
        dayWheel.setTextColorCenter(color);
        hourWheel.setTextColorCenter(color);
        minuteWheel.setTextColorCenter(color);
        secondWheel.setTextColorCenter(color);
    }

    public void setTextColor(int color){
        this.textColor = color;
        yearWheel.setTextColorOut(color);
        monthWheel.setTextColorOut(color);
        dayWheel.setTextColorOut(color);
        hourWheel.setTextColorOut(color);
        minuteWheel.setTextColorOut(color);
        secondWheel.setTextColorOut(color);
    }

    public void setVisibleRows(int rows) {
        this.visibleRows = rows;
        yearWheel.setItemsVisibleCount(rows);
        monthWheel.setItemsVisibleCount(rows);
        dayWheel.setItemsVisibleCount(rows);

        hourWheel.setItemsVisibleCount(rows);
        minuteWheel.setItemsVisibleCount(rows);
        secondWheel.setItemsVisibleCount(rows);
    }

    // endregion
}
