/*
 * Cell holder that adds a small image view to the inherited root layout. The image starts
 * invisible and is sized 16 by 10 dp, 15 dp from the root's right edge and centered vertically.
 */
package app.ui.popoverbutton;

import android.content.Context;
import android.view.View;

import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;

public class ImageOverlayView extends TableCellViewHolder {
    public TKImageView imageView;

    public ImageOverlayView(Context context) {
        super(context);
        this.imageView = new TKImageView(this.context);
        this.rootView.addView(this.imageView);
        this.imageView.setVisibility(View.INVISIBLE);
        // clone copies the root's current constraints first, so applyTo keeps them and only adds
        // the image's.
        this.constraints.clone(this.rootView);
        this.constraints.setWidthDp(this.imageView.getId(), 16, false);
        this.constraints.setHeightDp(this.imageView.getId(), 10, false);
        this.constraints.alignRight(this.imageView.getId(), this.rootView.getId(), 15);
        this.constraints.centerVertically(this.imageView.getId(), this.rootView.getId());
        this.constraints.applyTo(this.rootView);
    }
}
