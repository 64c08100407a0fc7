package layout.constraint;

import androidx.constraintlayout.widget.ConstraintSet;

import app.util.display.density.DensityUtil;

/**
 * A ConstraintSet whose sizes, margins and connect margins are taken in dp and converted with
 * DensityUtil.dp2px. Methods with isPxMode true pass pixels through unchanged.
 */
public class DpConstraintSet extends ConstraintSet {

    public DpConstraintSet() {
        super();
    }

    /**
     * The overrides make the inherited API dp-based too, so pixel values passed to constrainHeight
     * or constrainWidth are scaled again.
     */
    @Override
    public void constrainHeight(int elementId, int heightDp) {
        setHeightDp(elementId, heightDp, false);
    }

    public void setHeightDp(int elementId, int heightInput, boolean isPxMode) {
        int heightPx = !isPxMode ? DensityUtil.dp2px(heightInput) : heightInput;
        super.constrainHeight(elementId, heightPx);
    }

    @Override
    public void constrainWidth(int elementId, int widthDp) {
        setWidthDp(elementId, widthDp, false);
    }

    public void setWidthDp(int elementId, int widthInput, boolean isPxMode) {
        int widthPx = !isPxMode ? DensityUtil.dp2px(widthInput) : widthInput;
        super.constrainWidth(elementId, widthPx);
    }

    @Override
    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        int pix = DensityUtil.dp2px(margin);
        super.connect(startID, startSide, endID, endSide, pix);
    }

    @Override
    public void constrainMaxHeight(int elementId, int maxHeight) {
        super.constrainMaxHeight(elementId, DensityUtil.dp2px(maxHeight));
    }

    @Override
    public void constrainMaxWidth(int elementId, int maxWidth) {
        super.constrainMaxWidth(elementId, DensityUtil.dp2px(maxWidth));
    }

    // 上
    public void topToBottom(int elementId, int targetId, int marginDp) {
        // The margin is converted once and then given to super.connect. Calling this.connect
        // instead would scale it twice.
        int marginPx = DensityUtil.dp2px(marginDp);
        super.connect(elementId, TOP, targetId, BOTTOM, marginPx);
    }

    public void alignTops(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int marginPx = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, TOP, targetId, TOP, marginPx);
    }

    // 下
    public void alignBottoms(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int pix = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, BOTTOM, targetId, BOTTOM, pix);
    }

    // 左
    public void leftToRight(int elementId, int targetId, int marginDp) {
        int pix = DensityUtil.dp2px(marginDp);
        super.connect(elementId, LEFT, targetId, RIGHT, pix);
    }

    public void rightToLeft(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int pix = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, RIGHT, targetId, LEFT, pix);
    }

    /**
     * Baselines are aligned with no margin.
     */
    public void alignBaselines(int elementId, int targetId) {
        int pix = DensityUtil.dp2px(0);
        super.connect(elementId, BASELINE, targetId, BASELINE, pix);
    }

    public void bottomToTop(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int pix = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, BOTTOM, targetId, TOP, pix);
    }

    /**
     * A width and height of 0 mean match constraints, so the element stretches between the four
     * target edges.
     */
    public void fillParent(int elementId, int targetId) {
        setWidthDp(elementId, 0, false);
        setHeightDp(elementId, 0, false);

        connect(elementId, LEFT, targetId, LEFT, 0);
        connect(elementId, RIGHT, targetId, RIGHT, 0);
        connect(elementId, TOP, targetId, TOP, 0);
        connect(elementId, BOTTOM, targetId, BOTTOM, 0);
    }

    /**
     * There is no px mode here. The margin is always dp.
     */
    public void alignRight(int elementId, int targetId, int marginDp) {
        int pix = DensityUtil.dp2px(marginDp);
        super.connect(elementId, RIGHT, targetId, RIGHT, pix);
    }

    /**
     * There is no px mode here. The margin is always dp.
     */
    public void alignLeft(int elementId, int targetId, int marginDp) {
        int pix = DensityUtil.dp2px(marginDp);
        super.connect(elementId, LEFT, targetId, LEFT, pix);
    }

    // -> Input as Dp
    @Override
    public void setMargin(int elementId, int type, int marginInput) {
        setMarginDp(elementId, type, marginInput, false);
    }

    public void setMarginDp(int elementId, int type, int marginInput, boolean isPxMode) {
        int marginPx = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;

        super.setMargin(elementId, type, marginPx);
    }
}
