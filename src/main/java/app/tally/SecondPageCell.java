package app.tally;

import android.content.Context;

import app.core.AppRuntime;
import layout.constraint.ControlEvent;
import layout.constraint.PopupDialog;

import com.gardevex.whalecost.components.core.Control.TKControl;

/**
 * Cell of a popup panel whose tap opens the tally record page through RecordPageClickListener.
 * popup is the panel it sits in, closed after the page is pushed.
 */
public class SecondPageCell extends TKControl {
    public PopupDialog popup;

    public SecondPageCell(Context context) {
        super(context);
        addActionHandler(this, new RecordPageClickListener(this), ControlEvent.TouchUpInside);
    }

    public void pushPage(Class page) {
        AppRuntime.activity.launchActivityForResult(page, null);
    }
}
