/*
 * Keeps the reply input above the soft keyboard: on each keyboard height change it re-pins the
 * reply container to the bottom of focusSink and swaps which bars are shown.
 */
package app.pages.ideacomment.detail;

import com.blankj.utilcode.util.KeyboardUtils;

import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class ReplyListOffsetListener implements KeyboardUtils.OnSoftInputChangedListener {

        private final IdeaCommentDetailPage page;

        public ReplyListOffsetListener(IdeaCommentDetailPage page) {
            this.page = page;
        }

        @Override
        public void onSoftInputChanged(int offset) {
            // 调整约束
            page.constraintSet.clone(page.focusSink);
            // The keyboard height becomes the bottom margin, so the container sits just above the
            // keyboard; an offset of 0 puts it back at the bottom edge.
            page.constraintSet.alignBottoms(page.replyContainerView.getId(), 0, offset, true);
            page.constraintSet.applyTo(page.focusSink);
            // Any positive height counts as open: the overlay and reply container then show and
            // the bottom bar hides; at 0 it is the reverse.
            boolean isKeyboardOpened = offset > 0;
            page.overlayControl.setHidden(!isKeyboardOpened);
            page.replyContainerView.setHidden(!isKeyboardOpened);
            page.bottomBarView.setHidden(isKeyboardOpened);
        }
    }
