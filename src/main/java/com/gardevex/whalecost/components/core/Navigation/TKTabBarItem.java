/*
 * Renders one tab bar entry as an optional image over an optional title, picking the normal or
 * selected title, image and text color from the inherited selected flag. Each setter stores its
 * value and calls updateLayout or updateTextColor only when the new value can change what is
 * shown, while setSelected reruns both. updateLayout chooses which children are visible and
 * rebuilds their constraints through the shared boundsHelper: clone this view, edit, then apply.
 * An empty title or an image of 0 counts as absent.
 */
package com.gardevex.whalecost.components.core.Navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKTabBarItem extends TKView {
    /**
     * Both children are field initializers, which run after the superclass constructor and before
     * the constructor body that adds them and assigns their ids.
     */
    public TKLabel titleLabel = new TKLabel(getContext());
    public TKImageView imageView = new TKImageView(getContext());
    public String title;
    /**
     * For image and selectedImage, 0 means no image.
     */
    public int image;
    public String selectedTitle;
    public int selectedImage;
    /**
     * A selectedTitleColor of 0 counts as unset and falls back to titleColor, so 0 itself can't
     * serve as a selected color.
     */
    public int titleColor;
    public int selectedTitleColor;

    public DpValue font;
    /**
     * Becomes the title's side-3 margin, the gap under the image, but only while both image and
     * title are visible.
     */
    public int imageTitleSpacing;

    /**
     * Recomputes visibility and constraints from the current fields; called from the setters, the
     * constructor and setSelected.
     */
    public final void updateLayout() {
        String finalTitle = selected ? selectedTitle : title;
        int finalImage = selected ? selectedImage : image;
        boolean visibleTitle = false;
        boolean visibleImage = false;
        // When selected, an empty selectedTitle falls back to title: selected with title "Home"
        // and no selectedTitle still shows "Home". When unselected, finalTitle is already title,
        // so the fallback branch adds nothing; the image works the same way with 0.
        if (!FormatUtils.isEmpty(finalTitle)) {
            titleLabel.setText(finalTitle);
            visibleTitle = true;
        } else if (selected && !FormatUtils.isEmpty(title)) {
            titleLabel.setText(title);
            visibleTitle = true;
        }
        if (finalImage != 0) {
            imageView.setImage(finalImage);
            visibleImage = true;
        } else if (selected && image != 0) {
            imageView.setImage(image);
            visibleImage = true;
        }
        // Absent parts are GONE rather than INVISIBLE, so they take no space and the remaining one
        // can be centered alone.
        titleLabel.setVisibility(visibleTitle ? View.VISIBLE : View.GONE);
        imageView.setVisibility(visibleImage ? View.VISIBLE : View.GONE);

        boundsHelper.clone(this);
        boundsHelper.centerHorizontally(imageView.getId(), this.getId());
        boundsHelper.centerHorizontally(titleLabel.getId(), this.getId());

        if (visibleImage) {
            // Only the image gets a fixed 24 by 24 size.
            boundsHelper.width(imageView.getId(), 24, false);
            boundsHelper.height(imageView.getId(), 24, false);
        }

        if (visibleImage && visibleTitle) {
            // Image above title as a packed vertical chain
            boundsHelper.topToTop(imageView.getId(), 0, 0, false);
            boundsHelper.bottomToTop(imageView.getId(), titleLabel.getId(), 0, false);
            boundsHelper.setVerticalChainStyle(imageView.getId(), 2);

            // The title closes the chain: its top hangs from the image, its bottom from the
            // parent, and imageTitleSpacing sets the gap between them.
            boundsHelper.topToBottom(titleLabel.getId(), imageView.getId(), 0);
            boundsHelper.bottomToBottom(titleLabel.getId(), 0, 0, false);
            boundsHelper.margin(titleLabel.getId(), 3, imageTitleSpacing, false);
        } else if (visibleImage) {
            boundsHelper.centerVertically(imageView.getId(), this.getId());
        } else if (visibleTitle) {
            boundsHelper.centerVertically(titleLabel.getId(), this.getId());
            boundsHelper.margin(titleLabel.getId(), 6, 0, false);
        }
        boundsHelper.applyTo(this);
    }

    public final void updateTextColor() {
        if (selected && selectedTitleColor != 0) {
            titleLabel.setTextColor(selectedTitleColor);
        } else {
            titleLabel.setTextColor(titleColor);
        }
    }

    public TKTabBarItem(Context context) {
        this(context, null);
    }

    public TKTabBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKTabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(titleLabel);
        addView(imageView);
        // Ids are generated before setImageTitleSpacing triggers the first updateLayout, so the
        // constraints refer to two distinct ids.
        titleLabel.setId(View.generateViewId());
        imageView.setId(View.generateViewId());
        // Defaults are a 10 px title font and a spacing of 3; the spacing setter also performs the
        // initial layout.
        setFont(DpValue.ofPx(10.0F));
        setImageTitleSpacing(3);
    }

    public void setTitle(String title) {
        this.title = title;
        // Relayout only when title is what is shown: unselected, or selected with no selectedTitle
        // to override it.
        if (!selected || FormatUtils.isEmpty(selectedTitle)) {
            updateLayout();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setImage(int image) {
        this.image = image;
        // Same rule as setTitle: the normal image is shown when unselected or when no
        // selectedImage is set.
        if (!selected || selectedImage == 0) {
            updateLayout();
        }
    }

    public int getImage() {
        return image;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
        if (selected) {
            updateLayout();
        }
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
        if (selected) {
            updateLayout();
        }
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        // Recolor only if titleColor is in use: unselected, or selected with selectedTitleColor
        // left at 0.
        if (!selected || selectedTitleColor == 0) {
            updateTextColor();
        }
    }

    public void setSelectedTitleColor(int selectedTitleColor) {
        this.selectedTitleColor = selectedTitleColor;
        if (selected) {
            updateTextColor();
        }
    }

    public int getSelectedTitleColor() {
        return selectedTitleColor;
    }

    /**
     * Changes only the label's font; no relayout is requested.
     */
    public void setFont(DpValue font) {
        this.font = font;
        titleLabel.setFont(font);
    }

    public DpValue getFont() {
        return font;
    }

    public void setImageTitleSpacing(int imageTitleSpacing) {
        this.imageTitleSpacing = imageTitleSpacing;
        // Always relayouts, since any spacing change can move the title.
        updateLayout();
    }

    public int getImageTitleSpacing() {
        return imageTitleSpacing;
    }

    @Override
    public void setSelected(boolean selected) {
        // Layout and color both read the selected flag, so both are recomputed after it changes.
        super.setSelected(selected);
        updateLayout();
        updateTextColor();
    }
}
