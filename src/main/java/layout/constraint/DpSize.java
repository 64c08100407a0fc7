/*
 * Keeps width and height as given, plus dp2px of each in widthDp and heightDp, computed once at
 * construction, so a later change to width leaves widthDp unchanged.
 */
package layout.constraint;

import app.util.display.density.DensityUtil;

public class DpSize {

    public int width;
    public int widthDp;
    public int height;
    public int heightDp;

    public DpSize(int width, int height) {
        this.width = width;
        this.widthDp = DensityUtil.dp2px(width);
        this.height = height;
        this.heightDp = DensityUtil.dp2px(height);
    }
}
