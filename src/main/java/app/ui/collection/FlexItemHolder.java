/*
 * View holder whose root is a fresh TKView laid out as a flexbox child.
 */
package app.ui.collection;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.gardevex.whalecost.components.core.View.TKView;

/**
 * Flexbox 布局中的集合项容器。
 */
public class FlexItemHolder extends RecyclerView.ViewHolder {
    public TKView view;

    public FlexItemHolder(Context context) {
        super(new TKView(context));

        view = (TKView) itemView;
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so each item spans the
        // available width and sizes its height to its content.
        view.setLayoutParams(new FlexboxLayout.LayoutParams(-1, -2));
    }
}
