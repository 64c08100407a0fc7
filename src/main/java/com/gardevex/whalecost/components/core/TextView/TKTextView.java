/*
 * An editable multi-line text field that reports edits and focus changes to one TextViewDelegate,
 * or acts as read-only text where only touches on clickable link spans are claimed. Edits go
 * through the inner TextChangeWatcher that the constructor registers: beforeTextChanged stores the
 * old text in lastText, then onTextChanged passes the changed range and that stored text to the
 * delegate. setTxt replaces the text without telling the delegate, by removing the watcher and
 * focus listener around the change. Background color and style are handled by the BorderStyler in
 * layer, since the constructor clears the view's own background.
 */
package com.gardevex.whalecost.components.core.TextView;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.display.density.DensityUtil;
import app.common.FormatUtils;
import app.core.AppRuntime;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.style.BorderStyler;
import app.ui.textview.ShowKeyboardTask;

import com.gardevex.whalecost.R;

import java.lang.reflect.Field;

public class TKTextView extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Holds the fill color and gradient for this view; setBackgroundColor and getBackgroundColor
     * read and write it instead of a background drawable.
     */
    public BorderStyler layer = new BorderStyler(this);
    public TextChangeWatcher watcher;
    /**
     * Text as it was just before the current edit, kept so onTextChanged can hand it to the
     * delegate as the old text.
     */
    public String lastText;
    public TextViewDelegate delegate;
    public DpRect textContainerInset = new DpRect(0, 0, 0, 0);
    public DpValue font;
    /**
     * When true, dispatchTouchEvent claims only touches on a ClickableSpan; set through
     * setOnlyLinkSelectable, which also makes the view unfocusable.
     */
    public boolean onlyLinkSelectable = false;

    /**
     * Posts a ShowKeyboardTask for this view to its message queue, to run 100 ms later.
     */
    public void scheduleLayerRefresh() {
        long delay = 100;
        postDelayed(new ShowKeyboardTask(this), delay);
    }

    // region Initialization

    public TKTextView(Context context) {
        this(context, null);
    }

    public TKTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views created in code start with NO_ID, so they are given a generated unique id.
        if (this.getId() == NO_ID) this.setId(View.generateViewId());
        this.watcher = new TextChangeWatcher();

        this.setHighlightColor(Color.TRANSPARENT);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setCursorVisible(true);
        this.setTextIsSelectable(true);
        this.setBackground(null);
        this.setPadding(0, 0, 0, 0);
        this.setGravity(Gravity.TOP);
        this.setSingleLine(false);
        // setTxt removes and re-adds this focus listener and the watcher, so both must be
        // registered here to begin with.
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(watcher);
        // Replace the cursor drawable through reflection; failures are ignored
        try {
            // mCursorDrawableRes is a private TextView field; if it is absent or access is
            // refused, the exception is swallowed and the platform cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.cursor);
        } catch (Exception ignored) {
        }
    }

    public void reset() {
        // Because setTxt suppresses delegate callbacks, clearing reports no edit; scrolling to 0,0
        // shows the top of the now empty text.
        this.setTxt("");
        this.scrollTo(0, 0);
    }
    // endregion

    // region keyboard

    @Override
    public void beforeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        this.lastText = text.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.delegate != null) {
            this.delegate.onTextChanged2(this, new IntValue(start, count), this.lastText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void hideKeyboard() {
        // Uses the input method service of AppRuntime.activity, not this view's context; when the
        // service is null, hiding is skipped but focus is still cleared.
        InputMethodManager imm = (InputMethodManager) AppRuntime.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
        // Clearing focus fires onFocusChange with false, so the delegate gets onFocusLost.
        this.clearFocus();
    }

    public class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            TKTextView.this.lastText = text.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TKTextView.this.delegate != null) {
                // range holds the edit start and the count of inserted characters, e.g. typing "c"
                // after "ab" sends start 2, count 1 and old text "ab".
                TKTextView.this.delegate.onTextChanged2(TKTextView.this, new IntValue(start, count), TKTextView.this.lastText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.delegate != null) {
                this.delegate.onFocusGained(this);
            }
        } else {
            if (this.delegate != null) {
                this.delegate.onFocusLost(this);
            }
        }
    }


    /**
     * Only onTextChanged2 must be implemented; the focus callbacks default to doing nothing.
     */
    public interface TextViewDelegate {
        void onTextChanged2(TKTextView textView, IntValue range, String oldText);

        default void onFocusGained(TKTextView textView) {}

        default void onFocusLost(TKTextView textView) {}
    }

    // endregion

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs first in every case, so the movement method still sees the event, such as
        // LinkMovementMethod firing a link on ACTION_UP.
        boolean handled = super.dispatchTouchEvent(event);
        if (!this.onlyLinkSelectable) {
            return handled;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Turns the touch point into a character offset: subtract the padding, add the
                // scroll, then find the line at that y and the offset nearest x on it.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= this.getTotalPaddingLeft();
                y -= this.getTotalPaddingTop();
                x += this.getScrollX();
                y += this.getScrollY();
                Layout layout = this.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                int arrayLength;
                if (this.getText() == null) {
                    arrayLength = 0;
                } else {
                    arrayLength = this.getText().getSpans(off, off, ClickableSpan.class).length;
                }
                // Claims the gesture only when a ClickableSpan covers that offset; a touch on
                // plain text returns false.
                return arrayLength != 0;
        }

        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Clearing gradientColors lets the plain fill show, and applyStyle(0) applies it without
        // animation.
        this.layer.fillColor = (color);
        this.layer.gradientColors = (null);
        this.layer.applyStyle(0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.layer.skipNext();
    }

    //region Getters and setters

    public int getBackgroundColor() {
        return this.layer.fillColor;
    }

    public TextViewDelegate getDelegate() {
        return this.delegate;
    }

    public DpValue getFont() {
        return this.font;
    }

    public BorderStyler getLayer() {
        return this.layer;
    }

    public int getPlaceholderColor() {
        return this.getCurrentHintTextColor();
    }

    public int getTextColor() {
        return this.getCurrentTextColor();
    }

    public DpRect getTextContainerInset() {
        return this.textContainerInset;
    }

    public String getTxt() {
        Editable t = this.getText();
        // Null only when the view holds no Editable, so callers must handle null as well as an
        // empty string.
        return t == null ? null : t.toString();
    }

    public void setDelegate(TextViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setFont(DpValue font) {
        this.font = font;
        // font.unit is used as the typeface style and font.value as a size in dp.
        this.setTypeface(null, font.unit);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font.value);
    }

    public void setHidden(boolean hidden) {
        this.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setLineSpacing(int add) {
        // add is extra spacing in dp, converted to pixels; multiplier 1 keeps the normal line
        // height.
        super.setLineSpacing(DensityUtil.dpToPx(add), 1f);
    }

    public void setOnlyLinkSelectable(boolean onlyLinkSelectable) {
        this.onlyLinkSelectable = onlyLinkSelectable;
        // Only turning the mode on changes focus and movement settings; false just clears the
        // flag.
        if (onlyLinkSelectable) {
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            this.setClickable(false);
            this.setCursorVisible(false);
            this.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setPlaceholder(String placeholder) {
        this.setHint(placeholder);
    }

    public void setPlaceholderColor(int color) {
        this.setHintTextColor(color);
    }

    public void setTextContainerInset(DpRect textContainerInset) {
        this.textContainerInset = textContainerInset;
        this.setPadding(this.textContainerInset.getTopDp(), this.textContainerInset.getLeftDp(), this.textContainerInset.getBottomDp(), this.textContainerInset.getRightDp());
    }

    public void setTxt(String text) {
        // Listener and watcher come off before setText and go back on after, so programmatic text
        // never reaches the delegate.
        this.setOnFocusChangeListener(null);
        this.removeTextChangedListener(this.watcher);
        this.setText(text);
        // Places the cursor after the last character; skipped for null or empty text.
        if (!FormatUtils.isEmpty(text)) {
            this.setSelection(text.length());
        }
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this.watcher);
    }
    //endregion
}
