/*
 * Analytics payload map that tags a line edit as "copy". The input argument is not stored.
 */
package app.multiline.action;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;

import java.util.HashMap;

public class CopyLineEvent extends HashMap<String, Object> {
    public CopyLineEvent(TKSingleLineInput tKSingleLineInput) {
        put("action", "copy");
    }
}
