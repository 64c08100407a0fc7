/*
 * A Runnable that paints a table cell's root view with the given theme's normal background colour
 * when run. The cell and the theme are captured when it is created.
 */
package app.theme.view;

import layout.constraint.ControlState;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.managers.theme.ThemeManager;

// 用主题的常态背景色刷新单元格根视图。
public final class ThemeColorRunnable implements Runnable {

    public final TableCellViewHolder viewHolder;

    public final ThemeManager.ThemeOption theme;

    public ThemeColorRunnable(TableCellViewHolder view, ThemeManager.ThemeOption theme) {
        this.viewHolder = view;
        this.theme = theme;
    }

    @Override
    public final void run() {
        TableCellViewHolder cell = this.viewHolder;
        ThemeManager.ThemeOption option = this.theme;
        // Only the Normal control state is set; the colours for other states are left unchanged.
        cell.rootView.setBackgroundColorForState(
                option.colorBackgroundNormal,
                ControlState.Normal
        );
    }
}
