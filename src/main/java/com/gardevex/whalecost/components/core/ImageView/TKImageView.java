/*
 * An image view with rounded corners that crops to fill and takes either a bundled drawable
 * resource or an image loaded by Glide. Background colour goes to a BorderStyler rather than the
 * view's own background. While the theme manager reports a transition, changing the resource
 * crossfades from the old picture. The last resource id is kept in `image` and is reused as the
 * placeholder for remote and Uri loads.
 */
package com.gardevex.whalecost.components.core.ImageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;

import app.ui.style.BorderStyler;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

public class TKImageView extends RoundedImageView {
    public int image;
    public BorderStyler layer = new BorderStyler(this);

    public TKImageView(Context context) {
        this(context, null);
    }

    public TKImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives the view an id when it has none, so that constraint helpers elsewhere can refer to
        // it.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        setScaleType(ScaleType.CENTER_CROP);
    }

    public int getImage() {
        return image;
    }

    public BorderStyler getLayer() {
        return layer;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer.skipNext();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes into the border styler, and clearing gradientColors lets the solid fill
        // replace any gradient before the style is applied again.
        layer.fillColor = color;
        layer.gradientColors = null;
        layer.applyStyle(0);
    }

    public void loadRemoteImage(String remotePath, int defaultImage) {
        Glide.with(getContext()).load(remotePath).centerCrop().placeholder(defaultImage).into(this);
    }

    public void setImage(int image) {
        // There is a 400 ms crossfade only during a theme transition and only when an earlier
        // image exists. Because `image` 0 means nothing has been set yet, the first call always
        // takes the setImageResource path.
        long duration = ThemeManager.sharedManager().isTransitioning() ? 400 : 0;
        if (duration > 0 && this.image != 0) {
            Drawable old = getDrawable();
            Drawable newImg = getResources().getDrawable(image);
            //若旧图是动画
            if (old instanceof TransitionDrawable) {
                TransitionDrawable oldDr = (TransitionDrawable) old;
                if (oldDr.getNumberOfLayers() > 1)
                    old = oldDr.getDrawable(1);
            }
            Drawable[] animList = new Drawable[]{old, newImg};
            TransitionDrawable newDr = new TransitionDrawable(animList);
            setImageDrawable(newDr);
            newDr.setCrossFadeEnabled(true);
            newDr.startTransition((int) duration);
        } else {
            setImageResource(image);
        }
        this.image = image;
    }

    public void setImageWithRemotePath(String imagePath) {
        // The resource last passed to setImage is shown as the placeholder until Glide delivers
        // the remote image.
        loadRemoteImage(imagePath, image);
    }

    public void setImageWithUri(Uri imageUri) {
        int defaultImage = image;
        Glide.with(getContext()).load(imageUri).centerCrop().placeholder(defaultImage).into(this);
    }
}
