/*
 * Builds a row that pairs a title label on the left with a TKSelect on the right and passes values
 * through to those two children. The title, options and text setters save the value in a field and
 * also push it to the child, so the getters return saved values. The selected index and footer
 * view are never saved here: they are read from and written to the select each time. Selection
 * changes reach this view because it is the select's delegate, and they are then passed on to its
 * own SelectInputDelegate.
 */
package com.gardevex.whalecost.components.biz.SelectInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Select.TKSelect;
import com.gardevex.whalecost.components.core.View.TKView;

import app.util.pair.Pair;

import java.util.List;

public class TKSelectInput extends TKView implements TKSelect.Delegate {

    public interface SelectInputDelegate {
        void onSelectInputChanged(TKSelectInput sender);
    }

    public TKLabel titleLabel;
    public TKSelect select;

    /**
     * These three hold whatever was last given to their setters; assigning a field directly does
     * not update the label or the select.
     */
    public String title;
    public List<Pair<Integer, String>> options;
    public String text;

    public SelectInputDelegate delegate;

    public TKSelectInput(Context context) {
        this(context, null);
    }

    public TKSelectInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKSelectInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The theme style for the container is applied before the children are created, and the
        // label gets its own style key further down.
        applyThemeStyleToView(this, "components.biz.selectInput");

        titleLabel = new TKLabel(context);
        select = new TKSelect(context);
        addView(titleLabel);
        addView(select);

        LayoutConstraints.clone(this);

        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleLabel.setFont(DpValue.ofPx(16.0F));
        // The theme style comes after the hard-coded alignment and font, so anything the style
        // sets is the last value applied.
        applyThemeStyleToView(titleLabel, "components.biz.selectInput.titleLabel");

        LayoutConstraints.alignLeft(titleLabel.getId(), this.getId(), 0);
        LayoutConstraints.alignTop(titleLabel.getId(), this.getId(), 0, false);
        LayoutConstraints.centerVertically(titleLabel.getId(), 0);

        // The select calls onSelectionChanged below only because of this registration.
        select.setDelegate(this);
        LayoutConstraints.alignRight(select.getId(), this.getId(), 0);
        LayoutConstraints.alignTop(select.getId(), this.getId(), 0, false);
        LayoutConstraints.alignBottom(select.getId(), this.getId(), 0, false);
        LayoutConstraints.setWidth(select.getId(), 0, false);

        LayoutConstraints.applyTo(this);
    }

    public SelectInputDelegate getDelegate() {
        return delegate;
    }

    public TKView getFooterView() {
        return select.getFooterView();
    }

    public List<Pair<Integer, String>> getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return select.getSelectedIndex();
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setDelegate(SelectInputDelegate delegate) {
        this.delegate = delegate;
    }

    public void setFooterView(TKView footerView) {
        select.setFooterView(footerView);
    }

    /**
     * getOptions returns this same list reference, not anything read back from the select.
     */
    public void setOptions(List<Pair<Integer, String>> options) {
        this.options = options;
        select.setOptions(options);
    }

    public void setSelectedIndex(int selectedIndex) {
        select.setSelectedIndex(selectedIndex);
    }

    public void setText(String text) {
        this.text = text;
        select.setText(text);
    }

    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(title);
    }

    @Override
    public void onSelectionChanged(TKSelect sender) {
        // With no delegate set, the change is dropped. The sender passed on is this wrapper, not
        // the inner select, so listeners read the new state through the wrapper's getters.
        if(null!=delegate) {
            delegate.onSelectInputChanged(this);
        }
    }
}
