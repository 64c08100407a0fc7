/*
 * Default tag styling hooks that ignore all arguments. tagTitle returns null and tagPadding
 * returns zero for every row.
 */
package app.tag.select;

import com.gardevex.whalecost.components.core.TagView.TKTagView;

public final class TagStyles {

    public static String tagTitle(TKTagView.TagViewDelegate dataSource, TKTagView tagView, int row) {
        return null;
    }

    public static int tagPadding(TKTagView.TagViewDelegate dataSource, TKTagView tagView) {
        return 0;
    }
}
