/*
 * When the soft keyboard height changes, re-pins the tag container's bottom in the focusSink
 * layout, using the new keyboard height as the offset. A height of 0 puts the offset back to 0.
 */
package app.idea.submit;

import com.blankj.utilcode.util.KeyboardUtils;

import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;

public final class KeyboardHeightCallback implements KeyboardUtils.OnSoftInputChangedListener {
    public final IdeaSubmitPage page;

    public KeyboardHeightCallback(IdeaSubmitPage page) {
        this.page = page;
    }

    @Override
    public final void onSoftInputChanged(int height) {
        // Cloning first copies the current constraints, so applying the set changes only the tag
        // container's bottom constraint.
        this.page.constraintSet.clone(this.page.focusSink);
        this.page.constraintSet.alignBottom(this.page.tagContainer.getId(), 0, height, true);
        this.page.constraintSet.applyTo(this.page.focusSink);
    }
}
