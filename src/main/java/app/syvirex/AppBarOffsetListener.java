package app.syvirex;

import com.blankj.utilcode.util.KeyboardUtils;

import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 根据偏移调整评论输入区的位置与显示
 */
public final class AppBarOffsetListener implements KeyboardUtils.OnSoftInputChangedListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public AppBarOffsetListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- OnSoftInputChangedListener -------------------------- */

    @Override
    public final void onSoftInputChanged(int offset) {
        // Clone from focusSink first so only the comment container's bottom anchor changes and other
        // constraints keep their current values.
        page.constraintSet.clone(page.focusSink);
        page.constraintSet.alignBottoms(
                page.commentContainerView.getId(),
                0,
                offset,
                true
        );
        page.constraintSet.applyTo(page.focusSink);
        // The comment bar and its tap overlay show only while offset is above zero, so offset 0
        // hides both.
        boolean visible = offset > 0;
        page.commentTapOverlay.setHidden(!visible);
        page.commentContainerView.setHidden(!visible);
    }

}
