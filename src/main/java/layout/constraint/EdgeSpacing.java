/*
 * Keeps four edge insets in two forms, the Px fields and the Dp fields, each edge filled at
 * construction from one input and a flag. getHorizontalPx and getVerticalPx add the Px fields of
 * opposite edges.
 */
package layout.constraint;

import app.util.display.density.DensityUtil;

public class EdgeSpacing {

    // Left Top Right Bottom
    public int leftPx;
    public int topPx;
    public int rightPx;
    public int bottomPx;

    public int leftDp;
    public int topDp;
    public int rightDp;
    public int bottomDp;

    public int getHorizontalPx() {
        return leftPx + rightPx;
    }

    public int getVerticalPx() {
        return topPx + bottomPx;
    }

    public EdgeSpacing(
            int left, boolean leftIsDp,
            int top, boolean topIsDp,
            int right, boolean rightIsDp,
            int bottom, boolean bottomIsDp
    ) {
        // With the flag set, leftDp keeps the input and leftPx holds px2dp of it; with the flag
        // clear, leftPx keeps the input and leftDp holds dp2px of it. Top, right and bottom follow
        // the same pattern.
        if (leftIsDp) {
            this.leftPx = DensityUtil.px2dp(left);
            this.leftDp = left;
        } else {
            this.leftPx = left;
            this.leftDp = DensityUtil.dp2px(left);
        }

        if (topIsDp) {
            this.topPx = DensityUtil.px2dp(top);
            this.topDp = top;
        } else {
            this.topPx = top;
            this.topDp = DensityUtil.dp2px(top);
        }

        if (rightIsDp) {
            this.rightPx = DensityUtil.px2dp(right);
            this.rightDp = right;
        } else {
            this.rightPx = right;
            this.rightDp = DensityUtil.dp2px(right);
        }

        if (bottomIsDp) {
            this.bottomPx = DensityUtil.px2dp(bottom);
            this.bottomDp = bottom;
        } else {
            this.bottomPx = bottom;
            this.bottomDp = DensityUtil.dp2px(bottom);
        }
    }

    /**
     * Sets leftPx to the value and leftDp to dp2px of it, the same as the constructor with the
     * flag clear; only left and top have setters.
     */
    public void setLeftPx(int value) {
        this.leftPx = value;
        this.leftDp = DensityUtil.dp2px(value);
    }

    public void setTopPx(int value) {
        this.topPx = value;
        this.topDp = DensityUtil.dp2px(value);
    }
}
