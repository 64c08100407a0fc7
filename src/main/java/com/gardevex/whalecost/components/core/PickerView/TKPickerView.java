/*
 * A picker view that keeps one WheelView per component in wheelViews and lets callers move any
 * component to a given row with selectItem. Its WheelAdapter fills each wheel from the data
 * source, which it reads as a TKSelect. The option list gives the row count. Each row's title
 * comes from the select's delegate when one is set, and otherwise from the option's own text.
 * Colors, the visible row count, the delegate and the data source are plain stored properties with
 * getters and setters.
 */
package com.gardevex.whalecost.components.core.PickerView;

import android.content.Context;
import android.util.AttributeSet;

import app.util.pair.Pair;

import com.contrarywind.view.WheelView;
import com.gardevex.whalecost.components.core.Select.TKSelect;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKPickerView extends TKView {

    public PickerDelegate delegate;

    public PickerDataSource dataSource;

    public int componentCount;

    public int visibleRows = 5;

    /**
     * Moves the wheel at position component to row index. A component at or beyond the number of
     * wheels in wheelViews throws IllegalArgumentException. With two wheels, component 1 is
     * accepted and component 2 fails.
     */
    public void selectItem(int index, int component) {
        if (wheelViews.size() > component) {
            wheelViews.get(component).setCurrentItem(index);
        } else {
            throw new IllegalArgumentException("Invalid component (" + component + ").");
        }
    }

    /**
     * Adapter over the picker's data source. Both methods cast dataSource to TKSelect, so any data
     * source set on the picker must be a TKSelect.
     */
    public class WheelAdapter implements com.contrarywind.adapter.WheelAdapter {

        public int index;

        public WheelAdapter(int index) {
            this.index = index;
        }

        @Override
        public int getItemsCount() {
            // The count stays at zero when no data source is set or its option list is null.
            int count = 0;
            if (dataSource != null) {
                List<Pair<Integer, String>> options = ((TKSelect) dataSource).options;
                if (options != null) {
                    count = options.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int index) {
            // The title stays null when no data source is set.
            String title = null;
            if (dataSource != null) {
                TKSelect select = (TKSelect) dataSource;
                Pair<Integer, String> option = select.options.get(index);
                TKSelect.Delegate titleProvider = select.delegate;
                // 优先使用自定义标题，否则直接显示选项文字
                title = titleProvider != null ? titleProvider.titleForOption(select, option) : option.second;
            }
            return title;
        }
    }

    public List<WheelView> wheelViews = new ArrayList<>();

    public int textColor;

    public int selectedTextColor;

    public PickerDataSource getDataSource() {
        return dataSource;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public PickerDelegate getDelegate() {
        return delegate;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getVisibleRows() {
        return visibleRows;
    }

    public void setDataSource(PickerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDelegate(PickerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setVisibleRows(int visibleRows) {
        this.visibleRows = visibleRows;
    }

    public interface PickerDataSource {
    }

    public interface PickerDelegate {
    }

    public TKPickerView(Context context) {
        this(context, null);
    }

    public TKPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
