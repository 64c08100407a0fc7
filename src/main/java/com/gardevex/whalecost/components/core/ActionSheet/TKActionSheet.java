/*
 * Builds a bottom action sheet: a full-screen, initially transparent view holding a container
 * pinned to the bottom edge, with a 49-high cancel button at its foot and one tappable row per
 * item stacked above it. setItemOptions tears down the previous rows and builds new ones, tagging
 * each row with its index in itemOptions and wiring it to an ActionSheetItemClickListener, while
 * the cancel button is wired to an ActionSheetCancelListener. show places the popup at the bottom
 * of the activity content view, then dims the backdrop and slides the container up; hide runs the
 * reverse animation and dismisses the popup once it ends.
 */
package com.gardevex.whalecost.components.core.ActionSheet;

import com.gardevex.whalecost.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.ui.actionsheet.ActionSheetCancelListener;
import app.ui.actionsheet.ActionSheetItemClickListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;
import app.core.AppRuntime;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKActionSheet extends TKView
{
    public TKButton cancelButton;
    public TKView containerView;
    public PopupDialog popupHost;

    /**
     * Stored and returned through the accessors; no code in this class calls onItemSelected
     * itself.
     */
    public ActionSheetDelegate delegate;

    /**
     * Replaced wholesale by setItemOptions; a row's tag is its index in this list.
     */
    public List<ActionSheetItem> itemOptions = new ArrayList<>();
    /**
     * Rows currently attached to containerView, kept so the next setItemOptions can remove them;
     * they are stored last item first, the reverse of itemOptions.
     */
    public List<TKControl> itemControls = new ArrayList<>();

    public TKActionSheet(Context context) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);

        this.containerView = new TKView(getContext());
        this.cancelButton = new TKButton(getContext());
        this.containerView.addView(this.cancelButton);
        this.addView(this.containerView);

        this.cancelButton.setFont(DpValue.ofPx(17));
        ResultLayoutHelper.setTitle(ControlState.Normal, this.cancelButton.titles, "\u53d6\u6d88", this.cancelButton);
        this.cancelButton.addActionHandler(this, new ActionSheetCancelListener(this), ControlEvent.TouchUpInside);
        this.applyThemeStyleToView(this.cancelButton, "components.core.actionSheet.cancelButton");
        // An anchor id of 0 attaches the view to its parent.
        LayoutConstraints.clone(this.containerView);
        // Width 0 with alignment to both container edges leaves the horizontal extent to those
        // constraints rather than a fixed size.
        LayoutConstraints.setWidth(this.cancelButton.getId(), 0, false);
        // 49 is also the item row height, which the per-row offsets in setItemOptions rely on.
        LayoutConstraints.setHeight(this.cancelButton.getId(), 49, false);
        LayoutConstraints.alignLeft(this.cancelButton.getId(), 0, 0);
        LayoutConstraints.alignRight(this.cancelButton.getId(), 0, 0);
        LayoutConstraints.alignBottom(this.cancelButton.getId(), 0, 0, false);
        LayoutConstraints.applyTo(this.containerView);

        // Second pass places the container inside this view; the theme is applied between clone
        // and applyTo, and the container gets no explicit height.
        LayoutConstraints.clone(this);
        this.applyThemeStyleToView(this.containerView, "components.core.actionSheet.containerView");
        LayoutConstraints.setWidth(this.containerView.getId(), 0, false);
        LayoutConstraints.alignLeft(this.containerView.getId(), 0, 0);
        LayoutConstraints.alignRight(this.containerView.getId(), 0, 0);
        LayoutConstraints.alignBottom(this.containerView.getId(), 0, 0, false);
        LayoutConstraints.applyTo(this);

        // The popup fills the screen so the dimmed background covers everything behind the sheet.
        this.popupHost = new PopupDialog(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void hide() {
        // Fades this view's background from the modal colour to transparent while pushing the
        // container down by its own height, out past the bottom edge.
        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.modal_background_color), Color.TRANSPARENT);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(containerView, "translationY", ToastUtils.getViewHeight(containerView));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(backgroundColorAnimator, translationYAnimator);
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Dismissal waits for the animation to finish so the slide-out stays visible; on
                // cancel the set still reports end, so the popup is dismissed then too.
                popupHost.dismiss();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        set.start();
    }

    public void show() {
        // The popup must be showing before the slide-in starts, or the animated views are not on
        // screen. This needs AppRuntime.activity.contentView to be set.
        popupHost.showAtLocation(AppRuntime.activity.contentView, Gravity.BOTTOM, 0, 0);

        // Backdrop runs the other way from hide, transparent to the modal colour, on the popup's
        // content view.
        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofObject(popupHost.getContentView(), "backgroundColor", new ArgbEvaluator(), Color.TRANSPARENT, ToastUtils.getColor(R.color.modal_background_color));
        // Starts the container offset by the height ToastUtils.getViewHeight reports for it, so it
        // rises from below the screen to its resting position at 0.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(containerView, "translationY", ToastUtils.getViewHeight(containerView), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(backgroundColorAnimator, translationYAnimator);
        set.setDuration(200);
        set.start();
    }

    public ActionSheetDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ActionSheetDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A null list throws at size(); an empty one removes the old rows and adds none.
     */
    public void setItemOptions(List<ActionSheetItem> itemOptions) {
        this.itemOptions = itemOptions;

        for (TKControl itemControl : this.itemControls) {
            this.containerView.removeView(itemControl);
        }

        this.itemControls = new ArrayList<>();

        int idx = this.itemOptions.size();
        // Pre-decrement walks indices from size-1 down to 0, so the row nearest the cancel button
        // is built first.
        while (--idx >= 0) {
            ActionSheetItem item = this.itemOptions.get(idx);
            TKControl control = new TKControl(getContext());
            TKImageView imageView = new TKImageView(getContext());
            TKLabel titleLabel = new TKLabel(getContext());

            control.addView(imageView);
            control.addView(titleLabel);
            this.containerView.addView(control);

            LayoutConstraints.clone(control);

            // An imageRes of 0 means no icon: the image view is gone and the title is centred
            // instead of placed 16 right of the icon.
            imageView.setVisibility(item.imageRes == 0 ? View.GONE : View.VISIBLE);
            imageView.setImage(item.imageRes);
            LayoutConstraints.alignLeft(imageView.getId(), 0, 16);
            LayoutConstraints.centerVertically(imageView.getId(), 0);
            LayoutConstraints.setWidth(imageView.getId(), 16, false);
            LayoutConstraints.setHeight(imageView.getId(), 16, false);

            titleLabel.setText(item.title);
            titleLabel.setFont(DpValue.ofPx(16));
            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            this.applyThemeStyleToView(titleLabel, "components.core.actionSheet.titleLabel");

            if (item.imageRes != 0) {
                LayoutConstraints.placeRightOf(titleLabel.getId(), imageView.getId(), 16);
            } else {
                LayoutConstraints.centerHorizontally(titleLabel.getId(), 0);
            }
            LayoutConstraints.centerVertically(titleLabel.getId(), 0);

            LayoutConstraints.applyTo(control);

            // The tag is how the click listener maps a tapped row back to its item index.
            control.setTag(idx);
            control.addActionHandler(this, new ActionSheetItemClickListener(this), ControlEvent.TouchUpInside);
            this.applyThemeStyleToView(control, "components.core.actionSheet.control");
            // The container's constraints are re-cloned for each row so every new row is added on
            // top of the set already applied.
            LayoutConstraints.clone(containerView);
            LayoutConstraints.setWidth(control.getId(), 0, false);
            LayoutConstraints.setHeight(control.getId(), 49, false);
            LayoutConstraints.alignLeft(control.getId(), 0, 0);
            LayoutConstraints.alignRight(control.getId(), 0, 0);
            // Offset above the cancel button is (count-1-idx)*49+10; with 3 items, idx 2 gets 10,
            // idx 1 gets 59, idx 0 gets 108, so item 0 appears at the top.
            LayoutConstraints.placeAbove(control.getId(), cancelButton.getId(), (itemOptions.size() - 1 - idx) * 49 + 10, false);
            LayoutConstraints.applyTo(containerView);

            this.itemControls.add(control);
        }
    }

    public interface ActionSheetDelegate {
        void onItemSelected(TKActionSheet actionSheet, int index);
    }

    /**
     * imageRes is a drawable resource id, with 0 standing for no icon.
     */
    public static class ActionSheetItem {
        public String title;
        public int imageRes;
    }
}
