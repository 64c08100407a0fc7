/*
 * Turns the text field that the splash alert adds into a read-only, multi-line notice with two
 * clickable spans. It first rewrites the field's height constraints through the page's shared
 * constraintSet. It then queues the background change and sets font, colour and wrapping. Last, it
 * installs the spanned text together with LinkMovementMethod so taps on the spans are delivered.
 */
package splash.callbacks;

import com.gardevex.whalecost.R;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import layout.constraint.DpValue;
import app.util.ToastUtils;

import java.util.Objects;

public final class SplashAgreementSetup implements TKAlertView.TextFieldListener {
    public final SplashPage page;

    @Override
    public final void onTextFieldAdded(TKTextField field) {
        SplashPage page = this.page;
        Objects.requireNonNull(page);
        TKView tKView = (TKView) field.getParent();
        // Cloning from the parent first keeps its other constraints. The height edits only take
        // effect when applyTo runs on the same parent.
        page.constraintSet.clone(tKView);
        page.constraintSet.setHeightDp(field.getId(), 0, false);
        page.constraintSet.constrainDefaultHeight(field.getId(), 1);
        page.constraintSet.applyTo(tKView);
        // Queued with post instead of being set directly, so the colour is applied after this
        // setup returns.
        field.post(new ClearBackgroundRunnable(field));
        field.setFont(DpValue.ofPx(14.0f));
        field.setTextColor(ToastUtils.getColor(R.color.text_primary));
        field.setSingleLine(false);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("\u8bf7\u60a8\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u201c\u6ce8\u518c\u534f\u8bae\u201d\u548c\u201c\u9690\u79c1\u534f\u8bae\u201d\u5404\u6761\u6b3e\u5185\u5bb9\u3002\u60a8\u53ef\u9605\u8bfb\u300a\u6ce8\u518c\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u534f\u8bae\u300b\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u60a8\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u5e76\u7ee7\u7eed\u201d\u5f00\u59cb\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\u3002");
        // Clickable links over the two bracketed agreement titles
        spannableStringBuilder.setSpan(page.new LinkSpan(), 36, 42, 18);
        spannableStringBuilder.setSpan(page.new LinkSpan(), 43, 49, 18);
        field.setText(spannableStringBuilder);
        field.setMovementMethod(LinkMovementMethod.getInstance());
        field.setFocusable(false);
        // Colour 0 is fully transparent, so tapping a link draws no highlight behind it.
        field.setHighlightColor(0);
    }

    public SplashAgreementSetup(SplashPage splashPage) {
        this.page = splashPage;
    }
}
