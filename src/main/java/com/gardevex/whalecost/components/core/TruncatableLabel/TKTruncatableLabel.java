/*
 * A read-only label that cuts text to at most numberOfLines lines, ending the last kept line with
 * truncationToken. The work happens in setText: it lays the text out with a StaticLayout at the
 * available width, keeps every line before the last allowed one unchanged, and shortens that last
 * line until it fits beside the token. It ignores all touch events.
 */
package com.gardevex.whalecost.components.core.TruncatableLabel;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import app.util.display.density.DensityUtil;
import app.common.FormatUtils;
import layout.constraint.DpRect;

import com.gardevex.whalecost.components.core.TextView.TKTextView;

public class TKTruncatableLabel extends TKTextView {
    /**
     * Maximum lines shown; 0 or less turns truncation off. Changing it, the token or the preferred
     * width takes effect only on the next setText.
     */
    public int numberOfLines;
    public SpannableString truncationToken = new SpannableString("...");
    public SpannableStringBuilder truncatedText = new SpannableStringBuilder();
    public int preferredMaxLayoutWidth;

    public TKTruncatableLabel(Context context) {
        this(context, null);
    }

    public TKTruncatableLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKTruncatableLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

// Misc methods

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns false without calling super, so the label never handles touches, selection or
        // link taps.
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setContentInsets(DpRect insets) {
        this.setTextContainerInset(insets);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (FormatUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        // Width available for text, from the measured width minus the compound paddings; before
        // the first measure this is 0 or less, and preferredMaxLayoutWidth, in dp, is used
        // instead.
        int maxWidth = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();

        if (maxWidth <= 0) maxWidth = DensityUtil.dpToPx(this.preferredMaxLayoutWidth);


        StaticLayout staticLayout = new StaticLayout(text, this.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        if (this.numberOfLines > 0 && staticLayout.getLineCount() > this.numberOfLines) {
            // Example: with numberOfLines 2 and a 4-line layout, the second line, from its start
            // to its end, is the one to shorten, and the third and fourth lines are dropped.
            int lastCharShown = staticLayout.getLineStart(numberOfLines - 1);

            int lineEnd = staticLayout.getLineEnd(this.numberOfLines - 1);
            int start = 0;
            String originalTextAsCharSeq = text.toString().substring(lastCharShown, lineEnd);
            // Counts code points rather than chars, so surrogate pairs are never split while
            // trimming; with an empty token the last line is kept whole.
            int originalTextLength = originalTextAsCharSeq.codePointCount(start, originalTextAsCharSeq.length());
            truncatedText.clear();
            if (originalTextLength > start) {
                if (FormatUtils.isEmpty(truncationToken)) {
                    truncatedText = truncatedText.append(originalTextAsCharSeq);
                } else {
                    // Drop code points from the last line until it fits together with the token
                    while (true) {
                        truncatedText.clear();
                        originalTextLength--;
                        int stopPos = originalTextAsCharSeq.offsetByCodePoints(start, originalTextLength);
                        truncatedText = truncatedText.append(originalTextAsCharSeq, start, stopPos).append(truncationToken);
                        TextPaint paint = this.getPaint();
                        float textWidth = paint.measureText(truncatedText, 0, truncatedText.length());
                        if (textWidth <= maxWidth || originalTextLength == 0) {
                            break;
                        }
                    }

                }
            }
            // Puts the unchanged earlier lines back in front of the shortened last line.
            truncatedText = truncatedText.insert(0, text, 0, lastCharShown);
            super.setText(truncatedText, type);

        } else {
            // Text within the line limit, or with no limit set, is shown as given.
            super.setText(text, type);
        }
    }

    // Getters and setters
    public int getNumberOfLines() {
        return this.numberOfLines;
    }

    public int getPreferredMaxLayoutWidth() {
        return this.preferredMaxLayoutWidth;
    }

    public SpannableString getTruncationToken() {
        return this.truncationToken;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public void setPreferredMaxLayoutWidth(int preferredMaxLayoutWidth) {
        this.preferredMaxLayoutWidth = preferredMaxLayoutWidth;
    }

    public void setTruncationToken(SpannableString truncationToken) {
        this.truncationToken = truncationToken;
    }
}
