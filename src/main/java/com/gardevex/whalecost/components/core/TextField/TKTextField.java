/*
 * A single-line edit text that sends focus and text-change events to a delegate and drives the
 * app-wide KeyboardManager. Gaining focus notifies the delegate, posts a MoveCursorToEndTask, and
 * shows the keyboard for keyboardType. Losing focus notifies the delegate and dismisses the popup,
 * unless moveFocus cleared suppressFocusReset for a neighbor that uses the same keyboard type.
 * TextChangeWatcher records the text before each edit and passes it to onTextEdited along with the
 * edit's start and length. setTxt detaches both listeners while replacing the text, so changes
 * made in code raise no delegate callbacks.
 */
package com.gardevex.whalecost.components.core.TextField;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.AppRuntime;
import app.ui.keyboard.KeyboardManager;
import app.ui.style.BorderStyler;
import app.ui.screen.BaseActivity;
import app.ui.textfield.MoveCursorToEndTask;
import layout.constraint.DpValue;
import layout.constraint.IntValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKKeyboard;
import com.gardevex.whalecost.components.core.NumberKeyboard.TKNumberKeyboard;
import com.gardevex.whalecost.components.core.View.TKView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TKTextField extends AppCompatEditText implements View.OnFocusChangeListener, TKNumberKeyboard.Delegate {
    public interface TextFieldDelegate {
        void onTextEdited(TKTextField textField, IntValue range, String previousText);
        void onFocusGained(TKTextField textField);
        void onFocusLost(TKTextField textField);
    }

    public TextFieldDelegate delegate;
    public DpValue font;
    /**
     * Set in beforeTextChanged to the whole text before the current edit, then read by
     * onTextChanged.
     */
    public String previousText;

    public TKView inputAccessoryView;
    public BorderStyler layer = new BorderStyler(this);
    public TextChangeWatcher textWatcher;
    public TKKeyboard.InputMode keyboardType = TKKeyboard.InputMode.System;
    /**
     * While true, losing focus dismisses the keyboard popup. moveFocus sets it to false for a
     * single focus loss, and onFocusChange restores it each time.
     */
    public boolean suppressFocusReset = true;

    public TKTextField(Context context) {
        this(context, null);
    }

    public TKTextField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A fresh id is generated only when none came from the attributes, so an inflated id is
        // kept.
        if (this.getId() == View.NO_ID) {
            this.setId(View.generateViewId());
        }

        textWatcher = new TextChangeWatcher();
        setCursorVisible(true);
        setTextIsSelectable(true);
        // Dropping the default background and padding leaves the text at the view's edges, with
        // any fill supplied through layer.
        setBackground(null);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setOnFocusChangeListener(this);
        // The same watcher instance is removed and re-added by setTxt.
        addTextChangedListener(textWatcher);

        // Replace the cursor drawable
        try {
            // Sets the private TextView cursor resource by reflection; if the field is missing or
            // inaccessible, the exception is swallowed and the platform cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.cursor);
        }
        catch (Exception ignore) {}
    }

    // region getter
    public int getBackgroundColor() {
        return layer.fillColor;
    }

    public TextFieldDelegate getDelegate() {
        return delegate;
    }

    public DpValue getFont() {
        return font;
    }

    public TKView getInputAccessoryView() {
        return inputAccessoryView;
    }

    public TKKeyboard.InputMode getKeyboardType() {
        return keyboardType;
    }

    public BorderStyler getLayer() {
        return layer;
    }

    public String getPlaceholder() {
        return this.getHint().toString();
    }

    public int getPlaceholderColor() {
        return this.getCurrentHintTextColor();
    }

    public int getTextColor() {
        return this.getCurrentTextColor();
    }

    public String getTxt() {
        Editable editable = getText();
        // Returns null when there is no Editable.
        return editable == null ? null : editable.toString();
    }
    // endregion

    // region override
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (delegate != null) {
                delegate.onFocusGained(this);
            }
            // Posting runs the task after this focus callback returns, not during it.
            post(new MoveCursorToEndTask(this));
            KeyboardManager.getInstance().showKeyboard(keyboardType, this);
        }
        else {
            if (delegate != null) {
                delegate.onFocusLost(this);
            }
            // When moveFocus cleared the flag, this focus loss keeps the popup open; the flag is
            // then reset so the skip applies only once.
            if (suppressFocusReset) {
                KeyboardManager.getInstance().dismissPopup();
            }
            suppressFocusReset = true;
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back-key release clears focus, which runs the focus-lost path; the event is still passed
        // on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer.skipNext();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Clearing the gradient lets the plain fill show; the color goes through layer instead of
        // the View background.
        layer.fillColor = color;
        layer.gradientColors = null;
        layer.applyStyle(0);
    }
    // endregion

    // region method
    public final void moveFocus(boolean previous) {
        // The field list is rebuilt from activity.focusSink on every call, so fields added or
        // removed since the last call are taken into account. An NPE is thrown when there is no
        // current activity.
        BaseActivity activity = AppRuntime.activity;
        Objects.requireNonNull(activity);
        activity.textFields = new ArrayList<>();
        activity.collectTextFields(activity.focusSink);
        List<TKTextField> textFields = activity.textFields;
        int index = textFields.indexOf(this);

        // Example with fields [A, B, C] and this = B: previous moves to A and next moves to C. At
        // C, next finds nothing and focus stays put.
        TKTextField textField = null;
        if (previous && index > 0) {
            textField = textFields.get(index - 1);
        }
        else if (!previous && index < textFields.size() - 1) {
            textField = textFields.get(index + 1);
        }

        // move focus
        if (textField != null) {
            // keep the keyboard open when the next field uses the same keyboard type
            if (textField.getKeyboardType() == keyboardType) {
                suppressFocusReset = false;
            }
            textField.requestFocus();
        }
    }
    // endregion

    // region setter
    public void setDelegate(TextFieldDelegate delegate) {
        this.delegate = delegate;
    }

    public void setFont(DpValue font) {
        this.font = font;
        // font.unit is passed as the typeface style and font.value as the size in dip.
        setTypeface(null, font.unit);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, font.value);
    }

    public void setInputAccessoryView(TKView inputAccessoryView) {
        this.inputAccessoryView = inputAccessoryView;
    }

    public void setKeyboardType(TKKeyboard.InputMode keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setPlaceholderColor(int placeholderColor) {
        setHintTextColor(placeholderColor);
    }

    public void setTxt(String txt) {
        // Listeners are detached so the replacement fires no delegate callbacks, then restored.
        // txt must be non-null, since its length places the cursor at the end.
        setOnFocusChangeListener(null);
        removeTextChangedListener(textWatcher);
        setText(txt);
        setSelection(txt.length());
        setOnFocusChangeListener(this);
        addTextChangedListener(textWatcher);
    }
    // endregion

    public class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (delegate != null) {
                // Example: typing "d" at the end of "abc" gives start 3, count 1 and previousText
                // "abc", so the delegate can see both the inserted range and the text before it.
                delegate.onTextEdited(TKTextField.this, new IntValue(start, count), previousText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }
}
