/*
 * Image cell holder: a full-width, content-height TKView root containing one TKImageView
 * constrained to fill it.
 */
package app.ui.image;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.View.TKView;

import layout.constraint.DpConstraintSet;

/**
 * 图片项容器。
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public TKImageView imageView;
    public TKView container;
    public DpConstraintSet constraints = new DpConstraintSet();

    public ImageHolder(Context context) {
        super(new TKView(context));
        container = (TKView) itemView;
        // Keeps the container from taking focus when it is touched.
        container.setFocusableInTouchMode(false);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        imageView = new TKImageView(context);
        container.addView(imageView);
        // The set is cloned only after the image view is added, so the constraint on its id
        // applies when written back to the container.
        constraints.clone(container);
        constraints.fillParent(imageView.getId(), 0);
        constraints.applyTo(container);
    }
}
