/*
 * A transparent view that shows a single title label centred both ways, in 13-size type and themed
 * through the key "components.core.emptyDataView.titleLabel". The view passes its own clicks to an
 * EmptyDataClickListener built with this view. The nested Delegate interface has one callback that
 * receives the tapped view.
 */
package com.gardevex.whalecost.components.core.EmptyDataView;

import android.content.Context;
import android.graphics.Color;

import emptydata.listeners.EmptyDataClickListener;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKEmptyDataView extends TKView {

    //properties
    public Delegate delegate;
    public Delegate getDelegate() { return delegate; }
    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public String title;
    public String getTitle() { return title; }
    /**
     * Keeps the stored string and the label's text in step, so `title` returns the last value set
     * here.
     */
    public void setTitle(String title) { this.title = title; titleLabel.setText(title); }


    //View
    public TKLabel titleLabel;


    public TKEmptyDataView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        //titleLabel
        titleLabel = new TKLabel(getContext());
        addView(titleLabel);
        // The constraints are cloned after addView so that the label's id is in the set; the two
        // centerings take effect only when applyTo runs.
        boundsHelper.clone(this);
        titleLabel.setFont(DpValue.ofPx(13.0F));
        applyThemeStyleToView(titleLabel, "components.core.emptyDataView.titleLabel");
        boundsHelper.centerHorizontally(titleLabel.getId(), 0);
        boundsHelper.centerVertically(titleLabel.getId(), 0);
        boundsHelper.applyTo(this);

        //click
        setOnClickListener(new EmptyDataClickListener(this));

    }



    /**
     * 空数据回调事件
     */
    public interface Delegate {

        void onEmptyDataViewTapped(TKEmptyDataView emptyDataView);
    }

}
