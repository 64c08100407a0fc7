/*
 * Handles a selection on a year wheel. It sets selectedYear, gives the month wheel a new adapter
 * for the months that year allows, keeps the previous month position where it still fits, and
 * rebuilds the day wheel for the resulting month. Months run minMonth..maxMonth when the range is
 * one year, minMonth..12 in the first year, 1..maxMonth in the last and 1..12 otherwise. The first
 * and last months of the range limit days to start at minDay or end at maxDay.
 */
package datepicker.wheel;

import com.contrarywind.listener.OnItemSelectedListener;

import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;

import java.util.List;

/**
 * 滚轮滚动事件
 */
public final class MonthWheelListener implements OnItemSelectedListener {
    public final List dayItems;
    public final List dayLabels;
    public final TKDatePicker picker;

    public MonthWheelListener(TKDatePicker picker, final List dayItems, final List dayLabels) {
        super();
        this.picker = picker;
        this.dayItems = dayItems;
        this.dayLabels = dayLabels;
    }

    @Override
    public final void onItemSelected(int index) {
        TKDatePicker picker = this.picker;
        List dayItems = this.dayItems;
        List dayLabels = this.dayLabels;


        // The index counts years from minYear, so index 2 with minYear 2020 selects 2022.
        picker.selectedYear = picker.minYear + index;
        // This is read before the adapter is replaced so that the old month position can be
        // carried over.
        int month = picker.monthWheel.getCurrentItem();

        // 是否只有这一年
        if (picker.minYear == picker.maxYear)
        {
            picker.monthWheel.setAdapter(picker.new NumericAdapter(picker.minMonth, picker.maxMonth, "\u6708"));
            int curMonth = month;
            // Clamps the old position to the new adapter's last index: with six items, position 10
            // becomes 5, so the wheel never points past its list.
            if (curMonth > picker.monthWheel.getAdapter().getItemsCount() - 1) {
                curMonth = picker.monthWheel.getAdapter().getItemsCount() - 1;
                picker.monthWheel.setCurrentItem(curMonth);
            }
            // Position 0 is minMonth in this adapter, so position 5 with minMonth 3 gives month 8.
            int selectedMonth = curMonth + picker.minMonth;

            if (picker.minMonth == picker.maxMonth)//只显示相同的月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, picker.minDay, picker.maxDay, dayItems, dayLabels);
            }
            else if (selectedMonth == picker.minMonth)//第一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, picker.minDay, 31, dayItems, dayLabels);
            } else if (selectedMonth == picker.maxMonth)//最后一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, picker.maxDay, dayItems, dayLabels);
            }
            else//既不是第一个月，也不是最后一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, 31, dayItems, dayLabels);
            }
        }
        else if (picker.selectedYear == picker.minYear)//第一年
        {
            picker.monthWheel.setAdapter(picker.new NumericAdapter(picker.minMonth, 12, "\u6708"));
            int curMonth = month;
            if (curMonth > picker.monthWheel.getAdapter().getItemsCount() - 1) {
                curMonth = picker.monthWheel.getAdapter().getItemsCount() - 1;
                picker.monthWheel.setCurrentItem(curMonth);
            }
            int selectedMonth = curMonth + picker.minMonth;

            if (selectedMonth == picker.minMonth) {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, picker.minDay, 31, dayItems, dayLabels);
            }
            else {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, 31, dayItems, dayLabels);
            }
        }
        else if (picker.selectedYear == picker.maxYear)//最后一年
        {
            picker.monthWheel.setAdapter(picker.new NumericAdapter(1, picker.maxMonth, "\u6708"));
            int curMonth = month;
            if (curMonth > picker.monthWheel.getAdapter().getItemsCount() - 1) {
                curMonth = picker.monthWheel.getAdapter().getItemsCount() - 1;
                picker.monthWheel.setCurrentItem(curMonth);
            }
            // In the last year the list starts at 1, so the month is the position plus one.
            int selectedMonth = curMonth + 1;

            if (selectedMonth == picker.maxMonth)//最后一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, picker.maxDay, dayItems, dayLabels);
            }
            else//不是最后一个月
            {
                picker.updateDayWheel(picker.selectedYear, selectedMonth, 1, 31, dayItems, dayLabels);
            }
        } else //既不是第一年,也不是最后一年==>中间的月份
        {
            // Here the current position is used without clamping, and the month is that position
            // plus one, with days 1 to 31.
            picker.monthWheel.setAdapter(picker.new NumericAdapter(1, 12, "\u6708"));
            picker.updateDayWheel(picker.selectedYear, picker.monthWheel.getCurrentItem() + 1, 1, 31, dayItems, dayLabels);
        }
    }
}
