// Stand-in for the haibin calendar's com.haibin.calendarview.CalendarLayout (not on Maven Central): the vertical
// container of the CalendarView and the content below it (the CalendarView itself switches month/week on a
// vertical swipe).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
