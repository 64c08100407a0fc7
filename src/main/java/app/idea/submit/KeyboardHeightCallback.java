package app.idea.submit;

import app.keyboard.KeyboardWatcher;

import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;

public final class KeyboardHeightCallback implements KeyboardWatcher.KeyboardListener {
    public final IdeaSubmitPage page;

    public KeyboardHeightCallback(IdeaSubmitPage page) {
        this.page = page;
    }

    @Override
    public final void onKeyboardHeightChanged(int height) {
        // Cloning first keeps focusSink's other constraints. Only tagContainer's bottom offset
        // follows the keyboard height.
        this.page.constraintSet.clone(this.page.focusSink);
        this.page.constraintSet.alignBottom(this.page.tagContainer.getId(), 0, height, true);
        this.page.constraintSet.applyTo(this.page.focusSink);
    }
}
