/*
 * RecyclerView row holder whose item view is always a new TKView. It is laid out at the list's
 * full width and its own content height. Callers fill in a public position and row kind.
 */
package app.table.drag;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevex.whalecost.components.core.View.TKView;

public class CellHolder extends RecyclerView.ViewHolder {
    /**
     * Starts at -1, so any value of 0 or more has been assigned by a caller.
     */
    public int position = -1;
    public RowKind kind;
    public enum RowKind {
        TableHeader,
        TableFooter,
        SectionHeader,
        SectionFooter,
    }

    public TKView view;

    public CellHolder(Context context) {
        super(new TKView(context));
        this.view = (TKView)itemView;
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
