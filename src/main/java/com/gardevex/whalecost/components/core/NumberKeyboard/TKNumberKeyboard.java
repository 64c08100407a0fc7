/*
 * Builds a 4 by 4 number pad as a keyboard view. The constructor fills keys in row-major order,
 * then creates one TKButton per entry, styles it by key type and tags it with its index in keys,
 * which ties each button to its entry. All buttons share the listener type
 * NumberKeyboardKeyListener on TouchUpInside. Rows are chained horizontally as each fourth button
 * is added, and columns vertically as the last-row buttons arrive, all through the shared
 * boundsHelper.
 */
package com.gardevex.whalecost.components.core.NumberKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import app.ui.keyboard.NumberKeyboardKeyListener;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;

public class TKNumberKeyboard extends TKKeyboard {

    /**
     * Declares no methods; the delegate is only stored and returned here.
     */
    public interface Delegate {

    }

    public enum KeyType {
        Number,
        Dot,
        Delete,
        FocusMoveUp,
        FocusMoveDown,
        Negative,
        Done
    }

    /**
     * Non-static inner class, so each entry belongs to this keyboard; value stays null for the Up,
     * Down, Negative and Delete entries.
     */
    public class KeyEntry {
        public KeyType type;
        public String value;
    }

    public TKView keysContainer;
    /**
     * Index order matches the grid drawn below and the button tags.
     */
    public KeyEntry keys[];
    public Delegate delegate;

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public TKNumberKeyboard(Context context) {
        this(context, null);
    }

    public TKNumberKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /*
     * +------+------+------+------+
     * | 7#0  | 8#1  | 9#2  | U#3  |
     * +------+------+------+------+
     * | 4#4  | 5#5  | 6#6  | Dn#7 |
     * +------+------+------+------+
     * | 1#8  | 2#9  | 3#10 | N#11 |
     * +------+------+------+------+
     * | .#12 | 0#13 | Dl#14| F#15 |
     * +------+------+------+------+
     *
     * U  Up
     * Dn Down
     * Dl Delete
     * N  Negative
     * F  Finish
     */
    public TKNumberKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The keyboard's own theme style is applied before any child is added.
        applyThemeStyleToView(this, "components.core.numberKeyboard");

        keysContainer = new TKView(getContext());
        addView(keysContainer);

        boundsHelper.clone(this);
        boundsHelper.width(keysContainer.getId(), 0, false);
        // The keys container spans the full width, is 260 high and sits on the keyboard's bottom
        // edge.
        boundsHelper.height(keysContainer.getId(), 260, false);
        boundsHelper.leftToLeft(keysContainer.getId(), 0, 0);
        boundsHelper.rightToRight(keysContainer.getId(), 0, 0);
        boundsHelper.bottomToBottom(keysContainer.getId(), 0, 0, false);
        boundsHelper.applyTo(this);

        // Entries are anonymous KeyEntry subclasses whose instance initializers set type and
        // value.
        keys = new KeyEntry[] {
                new KeyEntry() { { type = KeyType.Number; value = "7"; } },
                new KeyEntry() { { type = KeyType.Number; value = "8"; } },
                new KeyEntry() { { type = KeyType.Number; value = "9"; } },
                new KeyEntry() { { type = KeyType.FocusMoveUp; } },

                new KeyEntry() { { type = KeyType.Number; value = "4"; } },
                new KeyEntry() { { type = KeyType.Number; value = "5"; } },
                new KeyEntry() { { type = KeyType.Number; value = "6"; } },
                new KeyEntry() { { type = KeyType.FocusMoveDown; } },

                new KeyEntry() { { type = KeyType.Number; value = "1"; } },
                new KeyEntry() { { type = KeyType.Number; value = "2"; } },
                new KeyEntry() { { type = KeyType.Number; value = "3"; } },
                new KeyEntry() { { type = KeyType.Negative; } },

                new KeyEntry() { { type = KeyType.Dot; value = "."; } },
                new KeyEntry() { { type = KeyType.Number; value = "0"; } },
                new KeyEntry() { { type = KeyType.Delete; } },
                new KeyEntry() { { type = KeyType.Done; value = "完成"; } },
        };

        ArrayList<TKButton> keyButtons = new ArrayList<>(keys.length);

        for (int i = 0; i < keys.length; i++) {
            KeyEntry key = keys[i];
            TKButton button = new TKButton(getContext());
            keysContainer.addView(button);
            // The tag is the button's index i in keys.
            button.setTag(i);
            button.addActionHandler(this, new NumberKeyboardKeyListener(this), ControlEvent.TouchUpInside);
            // Only Number and Done keys get a title and font here; each type gets its own theme
            // style.
            switch (key.type) {
                case Number:
                    button.setFont(DpValue.ofPx(23.0F));
                    button.setTitleForState(key.value, ControlState.Normal);
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonNumber");
                    break;
                case Dot:
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonDot");
                    break;
                case Delete:
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonDelete");
                    break;
                case FocusMoveUp:
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonUp");
                    break;
                case FocusMoveDown:
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonDown");
                    break;
                case Negative:
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonSwitch");
                    break;
                case Done:
                    button.setTitleColorForState(Color.WHITE, ControlState.Normal);
                    button.setFont(DpValue.ofPx(19.0F));
                    button.setTitleForState(key.value, ControlState.Normal);
                    applyThemeStyleToView(button, "components.core.numberKeyboard.buttonDone");
                    break;
            }
            // keyButtons mirrors keys by index, which the chaining below depends on.
            keyButtons.add(button);

            boundsHelper.clone(keysContainer);
            // Width and height 0 leave each button's size to the chains built below.
            boundsHelper.width(button.getId(), 0, false);
            boundsHelper.height(button.getId(), 0, false);

            // A row of four is complete: chain it horizontally
            if ((i+1) % 4 == 0) {
                // Chaining waits for the fourth button of a row because the links use
                // keyButtons.get(z + 1). For i = 7 the chain covers 4 to 7: 4 is the head and
                // anchors to the parent's left, 5 and 6 link both neighbours, and 7 anchors to the
                // parent's right.
                int buttonIndexBegin = i + 1 - 4;
                int buttonIndexEnd = i;
                for (int z = buttonIndexBegin; z <= buttonIndexEnd; z++) {
                    button = keyButtons.get(z);
                    if (z == buttonIndexBegin) {
                        boundsHelper.setHorizontalChainStyle(button.getId(), 0);
                        boundsHelper.leftToLeft(button.getId(), 0, 0);
                        boundsHelper.rightToLeft(button.getId(), keyButtons.get(z + 1).getId(), 0, false);
                    }
                    // The head never reaches this branch, since begin is always three below end;
                    // middle and end buttons get a side-6 margin of 1 as the gap between keys.
                    if (z > buttonIndexBegin && z < buttonIndexEnd) {
                        boundsHelper.leftToRight(button.getId(), keyButtons.get(z - 1).getId(), 0);
                        boundsHelper.rightToLeft(button.getId(), keyButtons.get(z + 1).getId(), 0, false);
                        boundsHelper.margin(button.getId(), 6, 1, true);
                    } else if (z == buttonIndexEnd) {
                        boundsHelper.leftToRight(button.getId(), keyButtons.get(z - 1).getId(), 0);
                        boundsHelper.rightToRight(button.getId(), 0, 0);
                        boundsHelper.margin(button.getId(), 6, 1, true);
                    }
                }
            }

            // In the last row: chain this button's column vertically
            if (i / 4 == 3) {
                // i / 4 == 3 holds only for i = 12 to 15, so each column is chained once its
                // bottom key exists. For i = 13, z steps 1, 5, 9, 13, the column holding 8, 5, 2
                // and 0; button 1 anchors to the top and 13 to the bottom.
                int buttonIndexBegin = i - 4*3;
                int buttonIndexEnd = i;
                for (int z = buttonIndexBegin; z <= buttonIndexEnd; z += 4) {
                    button = keyButtons.get(z);
                    if (z == buttonIndexBegin) {
                        boundsHelper.setVerticalChainStyle(button.getId(), 0);
                        boundsHelper.topToTop(button.getId(), 0, 0, false);
                        boundsHelper.bottomToTop(button.getId(), keyButtons.get(z + 4).getId(), 0, false);
                    }
                    if (z > buttonIndexBegin && z < buttonIndexEnd) {
                        boundsHelper.topToBottom(button.getId(), keyButtons.get(z - 4).getId(), 0);
                        boundsHelper.bottomToTop(button.getId(), keyButtons.get(z + 4).getId(), 0, false);
                        // Keys below the top row get a side-3 margin of 1 as the gap between rows.
                        boundsHelper.margin(button.getId(), 3, 1, true);
                    } else if (z == buttonIndexEnd) {
                        boundsHelper.topToBottom(button.getId(), keyButtons.get(z - 4).getId(), 0);
                        boundsHelper.bottomToBottom(button.getId(), 0, 0, false);
                        boundsHelper.margin(button.getId(), 3, 1, true);
                    }
                }
            }
            // Applying on every pass writes the new button's constraints back before the next
            // clone.
            boundsHelper.applyTo(keysContainer);
        }
    }
}
