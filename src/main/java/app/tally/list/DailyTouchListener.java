/*
 * Ends editing mode on the daily view at any touch that reaches this listener while isEditing is
 * set.
 */
package app.tally.list;

import android.view.MotionEvent;
import android.view.View;

import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;

public final class DailyTouchListener implements View.OnTouchListener {
    public final TallyListDailyView dailyView;

    public DailyTouchListener(TallyListDailyView tallyListDailyView) {
        this.dailyView = tallyListDailyView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        TallyListDailyView view1 = this.dailyView;
        if (view1.isEditing) {
            view1.resetEditing();
        }
        // Returning false leaves the touch unconsumed, so the view still runs its own touch
        // handling.
        return false;
    }
}
