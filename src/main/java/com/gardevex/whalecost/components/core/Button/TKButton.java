/*
 * Builds a button from a title label and an image view placed inside a content view, with its look
 * driven by the inherited control state. Titles, title colours, images and fonts are stored per
 * state, keyed by ControlState.getValue(). Each update method reads the entry for the current
 * state and falls back to the Normal entry when that one is missing. updateAppearance runs the
 * background, alpha, layout, title-colour and font updates in turn, while each setter stores its
 * value and reruns only the update it affects. updateLayout shows or hides the title and image and
 * rebuilds the constraints that arrange them and place the content view within the button.
 */
package com.gardevex.whalecost.components.core.Button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.constraintlayout.widget.ConstraintSet;

import app.common.FormatUtils;
import app.support.view.helper.ResultLayoutHelper;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKButton extends TKControl {
    public HorizontalAlignment contentHorizontalAlignment;
    public VerticalAlignment contentVerticalAlignment;

    /**
     * SparseIntArray returns 0 for a missing key, so in titleColors and images 0 means no colour
     * or no image; a colour of exactly 0 cannot be set for a state.
     */
    public SparseArray<String> titles = new SparseArray<>();
    public SparseIntArray titleColors = new SparseIntArray();
    public SparseIntArray images = new SparseIntArray();
    public SparseArray<DpValue> fonts = new SparseArray<>();

    public TKView contentView = new TKView(getContext());
    public TKLabel titleLabel = new TKLabel(getContext());
    public TKImageView imageView = new TKImageView(getContext());
    /**
     * Gap between image and title, applied as the title's start margin only when both are shown; 0
     * by default.
     */
    public int imageTitleSpacing;

    public TKButton(Context context) {
        this(context, null);
    }

    public TKButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Content starts centred on both axes.
        contentHorizontalAlignment = HorizontalAlignment.Center;
        contentVerticalAlignment = VerticalAlignment.Center;

        this.contentView.addView(titleLabel);
        this.contentView.addView(imageView);

        this.addView(contentView);
    }

    @Override
    public void updateAppearance() {
        updateBackgroundColor();
        updateAlpha();
        updateLayout();
        updateTitleColor();
        updateFont();
    }

    // Callers also name updateLayout this way after filling titles.
    public void updateTitle() { updateLayout(); }

    public void setImageForState(int image, ControlState state) {
        // Stored under the state's key and laid out at once; an image id of 0 acts as no image, so
        // the Normal image is used instead.
        images.put(state.getValue(), image);
        updateLayout();
    }

    public void setTitleForState(String title, ControlState state) {
        ResultLayoutHelper.putTitle(state, titles, title, this);
    }

    public void setTitleColorForState(int color, ControlState titleColorForState) {
        // Only the title colour is refreshed; the layout is not rebuilt.
        titleColors.put(titleColorForState.getValue(), color);
        updateTitleColor();
    }

    public final void updateFont() {
        // Lookup order: the font for the current state, then the Normal font. With neither, the
        // label keeps the font it already has.
        DpValue font = fonts.get(this.state.getValue());
        if(font != null) {
            titleLabel.setFont(font);
            return;
        }

        font = fonts.get(ControlState.Normal.getValue());
        if(font != null) {
            titleLabel.setFont(font);
        }
    }

    public final void updateLayout() {
        String title = titles.get(this.state.getValue());
        int image = images.get(this.state.getValue());

        // Fall back to the Normal state's title and image when the current state has none
        boolean hasTitle = false;
        if(FormatUtils.isEmpty(title)) {
            // A missing title in the Normal state has nothing to fall back to, so hasTitle stays
            // false and the label is hidden below, still holding its old text.
            if(this.state != ControlState.Normal) {
                title = titles.get(ControlState.Normal.getValue());
                if(!FormatUtils.isEmpty(title)) {
                    hasTitle = true;
                    this.titleLabel.setText(title);
                }
            }
        } else {
            hasTitle = true;
            this.titleLabel.setText(title);
        }

        boolean hasImage = false;
        // images.get returns 0 when the state has no entry, which is the case the fallback branch
        // handles.
        if(image != 0) {
            hasImage = true;
            this.imageView.setImage(image);
        } else {
            if(this.state != ControlState.Normal) {
                image = images.get(ControlState.Normal.getValue());
                if(image != 0) {
                    hasImage = true;
                    this.imageView.setImage(image);
                }
            }
        }

        // GONE rather than INVISIBLE, so a missing part takes no room and the other part can
        // centre on its own.
        titleLabel.setVisibility(hasTitle ? VISIBLE : GONE);
        imageView.setVisibility(hasImage ? VISIBLE : GONE);

        LayoutConstraints.clone(contentView);
        // Both parts are centred vertically in the content view, whatever combination is shown.
        LayoutConstraints.centerVertically(imageView.getId(), contentView.getId());
        LayoutConstraints.centerVertically(titleLabel.getId(), contentView.getId());
        // Image and title are linked to each other in both directions and their outer ends are
        // attached, forming a horizontal chain; imageTitleSpacing becomes the title's start
        // margin.
        if(hasImage && hasTitle) {
            LayoutConstraints.connectStartToStart(imageView.getId(), 0, 0);
            LayoutConstraints.connectEndToStart(imageView.getId(), titleLabel.getId(), 0, false);
            LayoutConstraints.setHorizontalChainStyle(imageView.getId(), 2);
            LayoutConstraints.connectStartToEnd(titleLabel.getId(), imageView.getId(), 0);
            LayoutConstraints.connectEndToEnd(titleLabel.getId(), 0, 0);
            LayoutConstraints.setMargin(titleLabel.getId(), ConstraintSet.START, imageTitleSpacing, false);
        } else if(hasImage) {
            LayoutConstraints.centerHorizontally(imageView.getId(), contentView.getId());
        } else if(hasTitle) {
            LayoutConstraints.centerHorizontally(titleLabel.getId(), contentView.getId());
            // Clears the start margin left by an earlier image-and-title layout, which would
            // otherwise push the centred title off centre by imageTitleSpacing.
            LayoutConstraints.setMargin(titleLabel.getId(), ConstraintSet.START, 0, false);
        }

        LayoutConstraints.applyTo(contentView);

        LayoutConstraints.clone(this);
        // The content view is tied to all four edges of the button, so the biases below choose
        // where it sits in any spare room: 0 for left or top, 1 for right or bottom, 0.5 for
        // centre.
        LayoutConstraints.connectStartToStart(contentView.getId(), getId(), 0);
        LayoutConstraints.connectEndToEnd(contentView.getId(), getId(), 0);
        LayoutConstraints.connectTopToTop(contentView.getId(), getId(), 0, false);
        LayoutConstraints.alignBottoms(contentView.getId(), getId(), 0, false);

        // A null alignment matches none of the branches and sets no bias.
        if(contentHorizontalAlignment == HorizontalAlignment.Left) {
            LayoutConstraints.setHorizontalBias(contentView.getId(), 0);
        } else if(contentHorizontalAlignment == HorizontalAlignment.Right) {
            LayoutConstraints.setHorizontalBias(contentView.getId(), 1);
        } else if(contentHorizontalAlignment == HorizontalAlignment.Center) {
            LayoutConstraints.setHorizontalBias(contentView.getId(), 0.5f);
        }

        if(contentVerticalAlignment == VerticalAlignment.Top) {
            LayoutConstraints.setVerticalBias(contentView.getId(), 0);
        } else if(contentVerticalAlignment == VerticalAlignment.Bottom) {
            LayoutConstraints.setVerticalBias(contentView.getId(), 1);
        } else if(contentVerticalAlignment == VerticalAlignment.Center) {
            LayoutConstraints.setVerticalBias(contentView.getId(), 0.5f);
        }

        LayoutConstraints.applyTo(this);
    }

    public HorizontalAlignment getContentHorizontalAlignment() {
        return contentHorizontalAlignment;
    }

    public VerticalAlignment getContentVerticalAlignment() {
        return contentVerticalAlignment;
    }

    public int getImageTitleSpacing() {
        return imageTitleSpacing;
    }

    public TKImageView getImageView() {
        return imageView;
    }

    public TKLabel getTitleLabel() {
        return titleLabel;
    }

    public final void updateTitleColor() {
        // A colour of 0 counts as unset, so the Normal colour is tried; with neither set, the
        // label's colour stays as it is.
        int titleColor = titleColors.get(this.state.getValue());
        if(titleColor != 0) {
            titleLabel.setTextColor(titleColor);
            return;
        }

        titleColor = titleColors.get(ControlState.Normal.getValue());
        if(titleColor != 0) {
            titleLabel.setTextColor(titleColor);
        }
    }

    public void setContentEdgeInsets(DpRect insets) {
        this.setPadding(insets.getTopDp(), insets.getLeftDp(), insets.getBottomDp(), insets.getRightDp());
    }

    public void setContentHorizontalAlignment(HorizontalAlignment alignment) {
        this.contentHorizontalAlignment = alignment;
        updateLayout();
    }

    public void setContentVerticalAlignment(VerticalAlignment alignment) {
        this.contentVerticalAlignment = alignment;
        updateLayout();
    }

    public void setFont(DpValue f) {
        // Only the Normal slot is filled, so this font applies to every state that has no font of
        // its own.
        fonts.put(ControlState.Normal.getValue(), f);
        updateFont();
    }

    @Override
    public void setHidden(boolean hidden) {
        // GONE removes the button from layout rather than just hiding it.
        setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setImageTitleSpacing(int imageTitleSpacing) {
        // The spacing only shows when both image and title are present; updateLayout applies it at
        // once.
        this.imageTitleSpacing = imageTitleSpacing;
        updateLayout();
    }
}
