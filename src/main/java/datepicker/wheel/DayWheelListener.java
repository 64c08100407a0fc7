/*
 * Handles a wheel selection by rebuilding the picker's day wheel through updateDayWheel, with
 * selectedYear, a month worked out from the selected index and the picker's limits, and the shared
 * dayItems and dayLabels lists. The day range is minDay..maxDay when the range is one month,
 * minDay..31 in its first month, 1..maxDay in its last, and 1..31 otherwise.
 */
package datepicker.wheel;

import com.contrarywind.listener.OnItemSelectedListener;

import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;

import java.util.List;

/**
 * 滚轮滚啊滚
 */
public final class DayWheelListener implements OnItemSelectedListener {
    public final List dayItems;
    public final List dayLabels;
    public final TKDatePicker picker;


    public DayWheelListener(TKDatePicker picker, final List dayItems, final List dayLabels) {
        super();
        this.picker = picker;
        this.dayItems = dayItems;
        this.dayLabels = dayLabels;
    }

    @Override
    public final void onItemSelected(final int day) {
        TKDatePicker picker = this.picker;
        List dayItems = this.dayItems;
        List dayLabels = this.dayLabels;


        // The wheel index is zero-based, and adding one makes it one-based.
        int selectedDay = 1 + day;
        if (picker.minYear == picker.maxYear)
        {
            // Index 0 maps to minMonth: with minMonth 3, index 2 gives selectedDay 3 and month 3 +
            // 3 - 1 = 5.
            int selectedMonth = selectedDay + picker.minMonth - 1;
            if (picker.minMonth == picker.maxMonth)//只显示相同的月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, picker.minDay, picker.maxDay, dayItems, dayLabels);
            }
            else if (picker.minMonth == selectedMonth)//第一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, picker.minDay, 31, dayItems, dayLabels);
            } else if (picker.maxMonth == selectedMonth)//最后一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, picker.maxDay, dayItems, dayLabels);
            } else//既不是第一个月，也不是最后一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, 31, dayItems, dayLabels);
            }
        }
        else if (picker.selectedYear == picker.minYear)//第一年
        {
            int selectedMonth = selectedDay + picker.minMonth - 1;
            if (selectedMonth == picker.minMonth) {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, picker.minDay, 31, dayItems, dayLabels);
            } else {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, 31, dayItems, dayLabels);
            }
        }
        else if (picker.selectedYear == picker.maxYear) //最后一年
        {
            // In the last year the month passed on comes from the month wheel's current item, not
            // from the index, while the index still decides whether maxDay applies.
            if (selectedDay == picker.maxMonth) {
                picker.updateDayWheel(picker.selectedYear, picker.monthWheel.getCurrentItem() + 1, 1, picker.maxDay, dayItems, dayLabels);
            } else {
                picker.updateDayWheel(picker.selectedYear, picker.monthWheel.getCurrentItem() + 1, 1, 31, dayItems, dayLabels);
            }
        }
        else {
            // For a middle year the one-based index is passed as the month, with the full 1 to 31
            // day range.
            picker.updateDayWheel(picker.selectedYear, selectedDay, 1, 31, dayItems, dayLabels);
        }
    }
}
