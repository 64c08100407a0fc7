/*
 * Analytics payload map that tags a line edit as "delete". The input argument is not stored.
 */
package app.multiline.action;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;

import java.util.HashMap;

public class DeleteLineEvent extends HashMap<String, Object> {
    public DeleteLineEvent(TKSingleLineInput tKSingleLineInput) {
        put("action", "delete");
    }
}
