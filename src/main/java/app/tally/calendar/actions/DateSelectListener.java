/*
 * Applies the date chosen in the calendar's picker popup. The popup closes first, then the picker
 * date is stored as selectedDate. The calendar scroll, the tally load and the header label are all
 * derived from selectedDate.
 */
package app.tally.calendar.actions;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;

public final class DateSelectListener implements TKControl.ActionHandler {
    public final TallyCalendarView calendar;
    public DateSelectListener(TallyCalendarView calendar) {
        this.calendar = calendar;
    }
    @Override
    public final void handle(Object target) {
        TallyCalendarView calendar = this.calendar;
        calendar.dismissPopup();
        calendar.selectedDate = calendar.datePicker.getDate();
        // The day comes from formatting with "dd" and parsing the result. For example, the 7th
        // formats as "07" and parses to 7.
        calendar.calendarView.scrollToCalendar(calendar.getYear(calendar.selectedDate), calendar.getMonth(calendar.selectedDate), Integer.parseInt(FormatUtils.formatDate(calendar.selectedDate, "dd")));
        calendar.loadDayTallies(calendar.selectedDate);
        calendar.dateLabel.setText(FormatUtils.formatDate(calendar.selectedDate, "yyyy年MM月"));
    }
}
