/*
 * Placeholder that shows an optional image above an optional title, both hidden until set. Each
 * setter stores its value and calls updateLayout, which decides visibility and rebuilds the
 * constraints from the current title, image and offset, so the setters may be called in any order.
 */
package com.gardevex.whalecost.components.core.TableView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.FormatUtils;
import app.util.display.density.DensityUtil;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKEmptyView extends TKView {

    /**
     * Shown only when FormatUtils.isEmpty reports it as not empty.
     */
    public String title ;
    /**
     * In dp; updateLayout converts it to pixels and uses it as a top margin that shifts the
     * content down.
     */
    public int verticalOffset;
    /**
     * Starts at 0, which as a color int is fully transparent, so set it whenever a title is shown.
     */
    public int textColor;
    /**
     * 0 means no image.
     */
    public int imageRes;

    public TKImageView imageView;
    public TKLabel label;

    public TKEmptyView(Context context) {
        this(context, null);
    }

    public TKEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        imageView = new TKImageView(this.getContext());
        label = new TKLabel(this.getContext());

        this.addView(imageView);
        this.addView(label);

        // Both start hidden until a setter runs updateLayout.
        imageView.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
    }

    public final void updateLayout(){
        int offset = DensityUtil.dpToPx(this.verticalOffset);
        boolean hasLabel = !FormatUtils.isEmpty(this.title);
        boolean hasImage = this.imageRes != 0;
        if ( hasLabel ){
            label.setText(this.title);
            label.setTextColor(this.textColor);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
        if (hasImage) {
            imageView.setImage(this.imageRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        LayoutConstraints.clone(this);
        LayoutConstraints.centerHorizontally(imageView.getId(), 0);
        LayoutConstraints.centerHorizontally(label.getId(), 0);
        // With both parts, the image and label form a packed vertical chain between top and
        // bottom, so they stay together and centered as a group. The image's top margin shifts the
        // whole group by the offset, and the label keeps a margin of 8 below the image.
        if (hasImage && hasLabel) {
            LayoutConstraints.topToTop(imageView.getId(), 0, 0, false);
            LayoutConstraints.bottomToTop(imageView.getId(), label.getId(), 0, false);
            LayoutConstraints.applyMargin(imageView.getId(), ConstraintLayout.LayoutParams.TOP, offset, false);
            LayoutConstraints.setVerticalChainStyle(imageView.getId(), ConstraintLayout.LayoutParams.CHAIN_PACKED);

            LayoutConstraints.topToBottom(label.getId(), imageView.getId(), 0);
            LayoutConstraints.bottomToBottom(label.getId(), 0, 0, false);
            LayoutConstraints.applyMargin(label.getId(), ConstraintLayout.LayoutParams.TOP, 8, false);
        } else if ( hasImage ) {
            LayoutConstraints.centerVertically(imageView.getId(), 0);
            LayoutConstraints.applyMargin(imageView.getId(), ConstraintLayout.LayoutParams.TOP, offset, false);
        } else if ( hasLabel ) {
            LayoutConstraints.centerVertically(label.getId(), 0);
            LayoutConstraints.applyMargin(label.getId(), ConstraintLayout.LayoutParams.TOP, offset, false);
        }
        LayoutConstraints.applyTo(this);
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }
    public void setImage(int imageRes){
        this.imageRes = imageRes;
        updateLayout();
    }

    public void setTextColor(@ColorInt int color){
        this.textColor = color;
        updateLayout();
    }
    public void setTitle(String title){
        this.title = title;
        updateLayout();
    }
    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
        updateLayout();
    }

}
