/*
 * Collection cell holder whose root TKView wraps one text-start label constrained to fill it; the
 * holder also registers itself with the theme registry for styling.
 */
package app.ui.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.view.ThemeRegistry;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import layout.constraint.DpConstraintSet;
import layout.constraint.DpValue;

/**
 * 单个集合项的标签容器。
 */
public class LabelHolder extends RecyclerView.ViewHolder implements ThemeManager.ThemeContainer {
    public DpConstraintSet constraints = new DpConstraintSet();
    public TKView container;
    public TKLabel label;
    public boolean selected;

    /**
     * Both state hooks are empty here, so touch and click handlers have a visible effect only
     * through subclasses that override them.
     */
    public void setSelectedState(boolean selected) {
    }

    public void setDraggingState(boolean selected) {
    }

    public LabelHolder(Context context) {
        super(new TKView(context));
        container = (TKView) itemView;
        // -2 by -2 is WRAP_CONTENT, so the cell sizes to its label in both directions.
        container.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));

        label = new TKLabel(context);
        container.addView(label);
        label.setFont(DpValue.ofPx(16.0F));
        label.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // Cloning after addView captures the label, so the fill-parent constraint on its id takes
        // effect when the set is written back to the container.
        constraints.clone(container);
        constraints.fillParent(label.getId(), 0);
        constraints.applyTo(container);
    }

    @Override
    public void applyThemeStyleToView(Object obj, String str) {
        // Theme application is handed to ThemeRegistry with this holder plus the given style
        // object and string.
        ThemeRegistry.registerView2(this, obj, str);
    }
}
