/*
 * Static editing hooks for text views that mirror those for text fields; each body is empty, so
 * beginEditing, endEditing and updateText do nothing.
 */
package app.ui.textview;

import layout.constraint.IntValue;

import com.gardevex.whalecost.components.core.TextView.TKTextView;

public final class TextViewCallbacks
{
    public static void beginEditing(TKTextView.TextViewDelegate delegate, TKTextView view) {}
    public static void endEditing(TKTextView.TextViewDelegate delegate, TKTextView view) {}
    public static void updateText(TKTextView.TextViewDelegate delegate, TKTextView view, IntValue length, String replacement) {}
}
