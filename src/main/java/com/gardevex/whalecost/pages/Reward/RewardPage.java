/*
 * Builds the tip selection screen: a heading, a grid of six preset amount tiles (1, 2, 5, 10, 20
 * and 50), an "other amount" link, and a thank-you note with a heading and separator anchored to
 * the bottom. Each tile and the link is a TKControl whose tag holds an amount and whose touch-up
 * goes to a PaymentSelectListener bound to this page; the link's tag is DEFAULT_VALUE.
 * createAmountOption builds one tile and reuses the shared constraintSet itself, which is why
 * setupLayout creates every tile before laying out the grid.
 */
package com.gardevex.whalecost.pages.Reward;

import com.gardevex.whalecost.R;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import app.util.ToastUtils;
import app.reward.handlers.PaymentSelectListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.ui.screen.BaseActivity;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class RewardPage extends BaseActivity {
    /**
     * Used as the other-amount control's tag; every preset tag is 1 or more, so 0 is what sets
     * that control apart.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void setupLayout() {
        super.setupLayout();
        this.navigationBar.setTitle("打赏鲸算师");
        this.applyThemeStyleToView(this.focusSink, "pages.reward.view");

        TKLabel thanksLabel = new TKLabel(this);
        TKLabel letterLabel = new TKLabel(this);
        TKLabel messageLabel = new TKLabel(this);
        TKView amountsView = new TKView(this);

        // Each call clones and applies constraintSet on its own tile, so all six must be created
        // before constraintSet is cloned from amountsView below.
        TKControl button1 = this.createAmountOption(1);
        TKControl button2 = this.createAmountOption(2);
        TKControl button5 = this.createAmountOption(5);
        TKControl button10 = this.createAmountOption(10);
        TKControl button20 = this.createAmountOption(20);
        TKControl button50 = this.createAmountOption(50);

        amountsView.addView(button1);
        amountsView.addView(button2);
        amountsView.addView(button5);
        amountsView.addView(button10);
        amountsView.addView(button20);
        amountsView.addView(button50);
        this.constraintSet.clone(amountsView);
        // Collected so the loop below can give every tile the same 110 by 75 size.
        int[] buttonIds = {
                button1.getId(),
                button2.getId(),
                button5.getId(),
                button10.getId(),
                button20.getId(),
                button50.getId()
        };
        for (int buttonId : buttonIds) {
            this.constraintSet.setWidth(buttonId, 110, false);
            this.constraintSet.setHeight(buttonId, 75, false);
        }
        // Two rows of three, chained between the parent's left/right (1, 2) and top/bottom (3, 4) sides
        this.constraintSet.createHorizontalChain(0, 1, 0, 2, new int[] { button1.getId(), button2.getId(), button5.getId() }, new float[] { 1.0f, 1.0f, 1.0f }, 1);
        this.constraintSet.createHorizontalChain(0, 1, 0, 2, new int[] { button10.getId(), button20.getId(), button50.getId() }, new float[] { 1.0f, 1.0f, 1.0f }, 1);
        // Each column is also a vertical chain, so every tile belongs to one row chain and one
        // column chain: 1, 2, 5 above 10, 20, 50 inside the 160-high amountsView.
        this.constraintSet.createVerticalChain(0, 3, 0, 4, new int[] { button1.getId(), button10.getId() }, new float[] { 1.0f, 1.0f }, 1);
        this.constraintSet.createVerticalChain(0, 3, 0, 4, new int[] { button2.getId(), button20.getId() }, new float[] { 1.0f, 1.0f }, 1);
        this.constraintSet.createVerticalChain(0, 3, 0, 4, new int[] { button5.getId(), button50.getId() }, new float[] { 1.0f, 1.0f }, 1);
        this.constraintSet.applyTo(amountsView);

        TKView separatorView = new TKView(this);
        TKControl otherAmountButton = new TKControl(this);
        // Tag 0 here versus the preset amounts on the tiles; the listener type is the same, so the
        // tag is the only difference.
        otherAmountButton.setTag(DEFAULT_VALUE);
        otherAmountButton.addActionHandler(this, new PaymentSelectListener(this), ControlEvent.TouchUpInside);
        TKImageView otherAmountIcon = new TKImageView(this);
        TKLabel otherAmountLabel = new TKLabel(this);
        otherAmountButton.addView(otherAmountIcon);
        otherAmountButton.addView(otherAmountLabel);
        // Its children are laid out inside it before it joins focusSink: the icon is 15 by 19 at
        // the start edge and vertically centred, and the label sits 7 to its right, aligned to the
        // top.
        this.constraintSet.clone(otherAmountButton);
        otherAmountIcon.setImage(R.drawable.reward_other_amount);
        this.constraintSet.setWidth(otherAmountIcon.getId(), 15, false);
        this.constraintSet.setHeight(otherAmountIcon.getId(), 19, false);
        this.constraintSet.pinStart(otherAmountIcon.getId(), 0, 0);
        this.constraintSet.centerVertically(otherAmountIcon.getId(), 0);
        otherAmountLabel.setFont(DpValue.ofPx(15));
        otherAmountLabel.setTextColor(Color.parseColor("#727895"));
        otherAmountLabel.setText("其他金额");
        this.constraintSet.pinTop(otherAmountLabel.getId(), 0, 0, false);
        this.constraintSet.leftToRight(otherAmountLabel.getId(), otherAmountIcon.getId(), 7);
        this.constraintSet.applyTo(otherAmountButton);

        // These views are added only after their inner layouts are applied, and focusSink is
        // cloned after the last addView so the set covers all six.
        this.focusSink.addView(thanksLabel);
        this.focusSink.addView(letterLabel);
        this.focusSink.addView(messageLabel);
        this.focusSink.addView(amountsView);
        this.focusSink.addView(otherAmountButton);
        this.focusSink.addView(separatorView);

        this.constraintSet.clone(this.focusSink);
        thanksLabel.setFont(DpValue.ofDp(19));
        thanksLabel.setText("感谢为我们打赏");
        this.applyThemeStyleToView(thanksLabel, "pages.reward.thanksLabel");
        // The top group stacks downward: the thanks label is 20 from the top, the amounts 20 below
        // it, and the other-amount control 30 below that.
        this.constraintSet.pinTop(thanksLabel.getId(), 0, 20, false);
        this.constraintSet.pinStart(thanksLabel.getId(), 0, 14);
        messageLabel.setFont(DpValue.ofPx(14));
        messageLabel.setSingleLine(false);
        messageLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        messageLabel.setTextColor(Color.parseColor("#727895"));
        messageLabel.setText("感谢各位鲸友的打赏支持，您的关注是我们前行道路上温柔的阳光，温暖着鲸算师产品团队每个人的心。我们定会继续勇往直前，勇于探索，研发更好的鲸算师带给大家。");
        this.constraintSet.setWidth(messageLabel.getId(), 0, false);
        this.constraintSet.pinStart(messageLabel.getId(), 0, 24);
        this.constraintSet.pinEnd(messageLabel.getId(), 0, 24);
        // The bottom group stacks upward from the message anchored 24 above the bottom: the letter
        // heading is 8 above it and the separator 22 above the heading; no constraint links this
        // group to the top group.
        this.constraintSet.pinBottom(messageLabel.getId(), 0, 24, false);
        letterLabel.setFont(DpValue.ofPx(16));
        letterLabel.setTextColor(Color.parseColor("#727895"));
        letterLabel.setText("感谢信");
        this.constraintSet.placeAbove(letterLabel.getId(), messageLabel.getId(), 8, false);
        this.constraintSet.pinStart(letterLabel.getId(), 0, 24);
        this.constraintSet.setWidth(amountsView.getId(), 0, false);
        this.constraintSet.setHeight(amountsView.getId(), 160, false);
        this.constraintSet.placeBelow(amountsView.getId(), thanksLabel.getId(), 20);
        this.constraintSet.pinStart(amountsView.getId(), 0, 12);
        this.constraintSet.pinEnd(amountsView.getId(), 0, 12);
        this.constraintSet.placeBelow(otherAmountButton.getId(), amountsView.getId(), 30);
        this.constraintSet.centerHorizontally(otherAmountButton.getId(), 0);
        this.applyThemeStyleToView(separatorView, "pages.reward.separatorView");
        this.constraintSet.setWidth(separatorView.getId(), 0, false);
        this.constraintSet.setHeight(separatorView.getId(), 1, true);
        this.constraintSet.placeAbove(separatorView.getId(), letterLabel.getId(), 22, false);
        this.constraintSet.pinStart(separatorView.getId(), 0, 24);
        this.constraintSet.pinEnd(separatorView.getId(), 0, 24);
        this.constraintSet.applyTo(this.focusSink);
    }

    /**
     * DefaultLocale is suppressed because String.format below uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    public final TKControl createAmountOption(int amount) {
        TKControl amountButton = new TKControl(this);
        amountButton.setBackgroundColorForState(ToastUtils.withAlpha(Color.parseColor("#ea6161"), 0.1f), ControlState.Normal);
        amountButton.setAlphaForState(0.5f, ControlState.Highlighted);
        amountButton.setTag(amount);
        amountButton.getLayer().setCornerRadius(3);
        amountButton.getLayer().setBorderColor(Color.parseColor("#ea6161"));
        amountButton.getLayer().setBorderWidth(1);
        // Each tile gets its own PaymentSelectListener instance bound to this page, and its tag
        // carries the amount.
        amountButton.addActionHandler(this, new PaymentSelectListener(this), ControlEvent.TouchUpInside);
        TKLabel amountLabel = new TKLabel(this);
        amountButton.addView(amountLabel);
        this.constraintSet.clone(amountButton);

        String formattedAmount;
        // Single-digit amounts get two spaces on each side instead of one, so 5 gives "  5  元" (6
        // chars) and 20 gives " 20 元" (5 chars), which keeps tile text widths closer.
        if (amount < 10) formattedAmount = String.format( "  %d  元", amount);
        else formattedAmount = String.format(" %d 元", amount);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(formattedAmount);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);
        // The span covers only the last character, the 元 sign, drawing it at 15dp while the digits
        // use the 30px label font; this relies on both format strings ending in that sign.
        builder.setSpan(span, formattedAmount.length() - 1, formattedAmount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        amountLabel.setFont(DpValue.ofPx(30));
        amountLabel.setText(builder);
        amountLabel.setTextColor(Color.parseColor("#ea6161"));
        this.constraintSet.centerHorizontally(amountLabel.getId(), 0);
        this.constraintSet.centerVertically(amountLabel.getId(), 0);
        this.constraintSet.applyTo(amountButton);

        return amountButton;
    }
}
