/*
 * Extends ConstraintSet so that sizes, margins and connections are given in dp. The inherited
 * constrainWidth, constrainHeight, connect, setMargin and max-size calls convert their number with
 * DensityUtil.dp2px before passing it on. Helpers with an isPxMode flag skip the conversion when
 * the flag is true. Named helpers such as alignTops, topToBottom and fillParent each set one or
 * more connections, and the long run of one-line members at the end forwards to those helpers. As
 * with any ConstraintSet, a caller clones a layout in, changes it, then calls applyTo.
 */
package layout.constraint;

import androidx.constraintlayout.widget.ConstraintSet;

import app.util.display.density.DensityUtil;

public class DpConstraintSet extends ConstraintSet {

    public DpConstraintSet() {
        super();
    }

    /**
     * Inherited callers of constrainHeight now pass dp, and the value reaches ConstraintSet only
     * after setHeightDp converts it.
     */
    @Override
    public void constrainHeight(int elementId, int heightDp) {
        setHeightDp(elementId, heightDp, false);
    }

    /**
     * With isPxMode false every value goes through dp2px, including negative ConstraintSet size
     * constants; pass true to hand a pixel value or such a constant through unchanged.
     */
    public void setHeightDp(int elementId, int heightInput, boolean isPxMode) {
        int heightPx = !isPxMode ? DensityUtil.dp2px(heightInput) : heightInput;
        super.constrainHeight(elementId, heightPx);
    }

    /**
     * Width follows the same dp rule as constrainHeight, through setWidthDp.
     */
    @Override
    public void constrainWidth(int elementId, int widthDp) {
        setWidthDp(elementId, widthDp, false);
    }

    public void setWidthDp(int elementId, int widthInput, boolean isPxMode) {
        int widthPx = !isPxMode ? DensityUtil.dp2px(widthInput) : widthInput;
        super.constrainWidth(elementId, widthPx);
    }

    /**
     * Any connect call on this set, including those made by fillParent, reads the margin as dp.
     * Helpers such as alignLeft convert first and then call super.connect, so no margin is
     * converted twice.
     */
    @Override
    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        int pix = DensityUtil.dp2px(margin);
        super.connect(startID, startSide, endID, endSide, pix);
    }

    /**
     * Centers the element on the target, which callers often give as the element's own parent by
     * its id. The inherited form joins a non-parent target's opposite sides, and a wrap-content
     * parent then measures to nothing.
     */
    @Override
    public void centerVertically(int elementId, int targetId) {
        // Both anchors are the same target, on TOP and BOTTOM, with zero margins and bias 0.5, so
        // the element sits midway between them.
        center(elementId, targetId, TOP, 0, targetId, BOTTOM, 0, 0.5f);
    }

    @Override
    public void centerHorizontally(int elementId, int targetId) {
        // The horizontal form uses the absolute LEFT and RIGHT sides with the same bias.
        center(elementId, targetId, LEFT, 0, targetId, RIGHT, 0, 0.5f);
    }

    /**
     * Max sizes take dp only; there is no pixel form.
     */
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
        // There is no pixel flag here, so the margin is always treated as dp.
        int marginPx = DensityUtil.dp2px(marginDp);
        super.connect(elementId, TOP, targetId, BOTTOM, marginPx);
    }

    public void alignTops(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int marginPx = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, TOP, targetId, TOP, marginPx);
    }

    // 下
    public void alignBottoms(int elementId, int targetId, int marginInput, boolean isPxMode) {
        // A positive margin keeps the element's bottom that far above the target's bottom, as the
        // drop-down toggle does with dropDownHeight.
        int pix = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, BOTTOM, targetId, BOTTOM, pix);
    }

    // 左
    public void leftToRight(int elementId, int targetId, int marginDp) {
        int pix = DensityUtil.dp2px(marginDp);
        // LEFT and RIGHT are absolute sides in ConstraintSet, so this connection does not mirror
        // in a right-to-left layout.
        super.connect(elementId, LEFT, targetId, RIGHT, pix);
    }

    public void rightToLeft(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int pix = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, RIGHT, targetId, LEFT, pix);
    }

    public void alignBaselines(int elementId, int targetId) {
        // Baselines take no margin argument, yet the fixed 0 still passes through dp2px.
        int pix = DensityUtil.dp2px(0);
        super.connect(elementId, BASELINE, targetId, BASELINE, pix);
    }

    public void bottomToTop(int elementId, int targetId, int marginInput, boolean isPxMode) {
        int pix = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;
        super.connect(elementId, BOTTOM, targetId, TOP, pix);
    }

    public void fillParent(int elementId, int targetId) {
        // Sizes of 0 mean MATCH_CONSTRAINT, so with all four sides pinned to the target the
        // element stretches over the target's bounds.
        setWidthDp(elementId, 0, false);
        setHeightDp(elementId, 0, false);

        // These calls go through the connect override, so each 0 margin is converted once as dp.
        connect(elementId, LEFT, targetId, LEFT, 0);
        connect(elementId, RIGHT, targetId, RIGHT, 0);
        connect(elementId, TOP, targetId, TOP, 0);
        connect(elementId, BOTTOM, targetId, BOTTOM, 0);
    }

    public void alignRight(int elementId, int targetId, int marginDp) {
        // The margin is always dp; unlike alignTops, there is no pixel flag.
        int pix = DensityUtil.dp2px(marginDp);
        super.connect(elementId, RIGHT, targetId, RIGHT, pix);
    }

    public void alignLeft(int elementId, int targetId, int marginDp) {
        int pix = DensityUtil.dp2px(marginDp);
        super.connect(elementId, LEFT, targetId, LEFT, pix);
    }

    // -> Input as Dp
    @Override
    public void setMargin(int elementId, int type, int marginInput) {
        // type is a ConstraintSet side constant passed through unchanged; only the margin value is
        // read as dp.
        setMarginDp(elementId, type, marginInput, false);
    }

    public void setMarginDp(int elementId, int type, int marginInput, boolean isPxMode) {
        // isPxMode true skips the conversion for a margin that is already in pixels.
        int marginPx = !isPxMode ? DensityUtil.dp2px(marginInput) : marginInput;

        super.setMargin(elementId, type, marginPx);
    }

    /*
     * Callers name the members above in other ways too. The START and END forms are the left and
     * right members.
     */
    public void setWidth(int id, int v, boolean px) { setWidthDp(id, v, px); }
    /**
     * The width and height aliases forward the caller's flag to setWidthDp or setHeightDp, so
     * false means dp.
     */
    public void width(int id, int v, boolean px) { setWidthDp(id, v, px); }
    public void constrainWidth(int id, int v, boolean px) { setWidthDp(id, v, px); }
    public void setHeight(int id, int v, boolean px) { setHeightDp(id, v, px); }
    public void height(int id, int v, boolean px) { setHeightDp(id, v, px); }
    public void constrainHeight(int id, int v, boolean px) { setHeightDp(id, v, px); }
    /**
     * The left aliases take dp only, since alignLeft has no pixel flag.
     */
    public void leftToLeft(int id, int t, int m) { alignLeft(id, t, m); }
    public void left(int id, int t, int m) { alignLeft(id, t, m); }
    public void setLeftToLeftOf(int id, int t, int m) { alignLeft(id, t, m); }
    public void pinLeft(int id, int t, int m) { alignLeft(id, t, m); }
    public void connectLeft(int id, int t, int m) { alignLeft(id, t, m); }
    /**
     * The start names map to absolute LEFT, not START, so in a right-to-left layout they pin the
     * left side rather than the reading start.
     */
    public void startToStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void connectStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void alignStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void connectStartToStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void pinStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void constrainStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void startToParentStart(int id, int t, int m) { alignLeft(id, t, m); }
    public void startToStartOf(int id, int t, int m) { alignLeft(id, t, m); }
    /**
     * The right and end aliases share alignRight's dp-only margin and its absolute RIGHT side.
     */
    public void rightToRight(int id, int t, int m) { alignRight(id, t, m); }
    public void right(int id, int t, int m) { alignRight(id, t, m); }
    public void connectRight(int id, int t, int m) { alignRight(id, t, m); }
    public void setRightToRightOf(int id, int t, int m) { alignRight(id, t, m); }
    public void pinRight(int id, int t, int m) { alignRight(id, t, m); }
    public void endToEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void connectEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void alignEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void connectEndToEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void constrainEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void endToParentEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void pinEnd(int id, int t, int m) { alignRight(id, t, m); }
    public void endToEndOf(int id, int t, int m) { alignRight(id, t, m); }
    /**
     * The top aliases keep the px flag. setTopMargin, anchorTopMargin and topSpace also create a
     * TOP-to-TOP connection to the target rather than only changing a margin.
     */
    public void topToTop(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void alignTop(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void connectTop(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void top(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void pinTop(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void setTopMargin(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void anchorTopMargin(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void setTopToTopOf(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void connectTopToTop(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void topToTopOf(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void topToParentTop(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    public void topSpace(int id, int t, int m, boolean px) { alignTops(id, t, m, px); }
    /**
     * The bottom aliases keep the px flag; setBottomMargin and bottomSpace likewise connect BOTTOM
     * to the target's BOTTOM.
     */
    public void alignBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void bottomToBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void connectBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void bottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void pinBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void anchorBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void setBottomToBottomOf(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void bottomToParentBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void constrainBottom(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void setBottomMargin(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void bottomToBottomOf(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    public void bottomSpace(int id, int t, int m, boolean px) { alignBottoms(id, t, m, px); }
    /**
     * The below aliases connect TOP to the target's BOTTOM with a dp-only margin.
     */
    public void below(int id, int t, int m) { topToBottom(id, t, m); }
    public void connectTopToBottom(int id, int t, int m) { topToBottom(id, t, m); }
    public void placeBelow(int id, int t, int m) { topToBottom(id, t, m); }
    public void connectBelow(int id, int t, int m) { topToBottom(id, t, m); }
    public void anchorBelow(int id, int t, int m) { topToBottom(id, t, m); }
    public void setTopToBottomOf(int id, int t, int m) { topToBottom(id, t, m); }
    public void constrainBelow(int id, int t, int m) { topToBottom(id, t, m); }
    public void topToBottomOf(int id, int t, int m) { topToBottom(id, t, m); }
    /**
     * The above aliases connect BOTTOM to the target's TOP and keep the px flag.
     */
    public void above(int id, int t, int m, boolean px) { bottomToTop(id, t, m, px); }
    public void placeAbove(int id, int t, int m, boolean px) { bottomToTop(id, t, m, px); }
    public void bottomToTopOf(int id, int t, int m, boolean px) { bottomToTop(id, t, m, px); }
    public void constrainAbove(int id, int t, int m, boolean px) { bottomToTop(id, t, m, px); }
    /**
     * The right-of aliases connect LEFT to the target's RIGHT in dp only, and the start-to-end
     * names use the same absolute sides.
     */
    public void toRightOf(int id, int t, int m) { leftToRight(id, t, m); }
    public void placeRightOf(int id, int t, int m) { leftToRight(id, t, m); }
    public void startToEnd(int id, int t, int m) { leftToRight(id, t, m); }
    public void startToEndOf(int id, int t, int m) { leftToRight(id, t, m); }
    public void toEndOf(int id, int t, int m) { leftToRight(id, t, m); }
    public void connectStartToEnd(int id, int t, int m) { leftToRight(id, t, m); }
    /**
     * The left-of aliases connect RIGHT to the target's LEFT with the px flag, and anchorEnd makes
     * this same connection.
     */
    public void toLeftOf(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void placeLeftOf(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void endToStart(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void endToStartOf(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void connectEndTo(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void connectEndToStart(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void toStartOf(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    public void anchorEnd(int id, int t, int m, boolean px) { rightToLeft(id, t, m, px); }
    /**
     * The baseline aliases take no margin at all.
     */
    public void alignBaseline(int id, int t) { alignBaselines(id, t); }
    public void baselineToBaseline(int id, int t) { alignBaselines(id, t); }
    /**
     * All four names run fillParent, so centerIn stretches the element over the target with zero
     * margins instead of centring it at its own size.
     */
    public void pinEdges(int id, int t) { fillParent(id, t); }
    public void centerIn(int id, int t) { fillParent(id, t); }
    public void alignEdges(int id, int t) { fillParent(id, t); }
    public void constrainToParent(int id, int t) { fillParent(id, t); }
    /**
     * Adds a px flag to the inherited three-argument setMargin; with false it behaves the same as
     * that override.
     */
    public void setMargin(int id, int type, int m, boolean px) { setMarginDp(id, type, m, px); }
    public void margin(int id, int type, int m, boolean px) { setMarginDp(id, type, m, px); }
    public void applyMargin(int id, int type, int m, boolean px) { setMarginDp(id, type, m, px); }
}
