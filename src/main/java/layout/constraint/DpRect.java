/*
 * Stores four edges as given and converts each with dp2px only when its getter is called, so a
 * later change to a field shows in the next getter call.
 */
package layout.constraint;

import app.util.display.density.DensityUtil;

public class DpRect {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public DpRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getRightDp() {
        return DensityUtil.dp2px(right);
    }

    public int getTopDp() {
        return DensityUtil.dp2px(top);
    }

    public int getBottomDp() {
        return DensityUtil.dp2px(bottom);
    }

    public int getLeftDp() {
        return DensityUtil.dp2px(left);
    }
}
