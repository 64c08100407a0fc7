/*
 * Holds a point both as its truncated input (x, y) and as dp2px of the untruncated input (xDp,
 * yDp), so an input of 2.7 stores x as 2.
 */
package layout.constraint;

import app.util.display.density.DensityUtil;

public class DpPoint {

    public int x;
    public int xDp;
    public int y;
    public int yDp;

    public DpPoint(float x, float y) {
        this.x = (int) x;
        this.xDp = DensityUtil.dp2px(x);
        this.y = (int) y;
        this.yDp = DensityUtil.dp2px(y);
    }
}
