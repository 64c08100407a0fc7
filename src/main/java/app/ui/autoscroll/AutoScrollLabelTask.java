/*
 * Advances a TKAutoScrollLabel by one text on the UI thread. It rearranges the label's stacked
 * child views by shifting their top margins by one label height. It then resets the scroll
 * position so the visible content does not jump, animates the scroll by one height and steps
 * currentIndex, wrapping to 0 after the last label.
 */
package app.ui.autoscroll;

import android.animation.ObjectAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AutoScrollLabelTask implements Runnable
{
    public final AutoScrollTimerTask owner;

    public AutoScrollLabelTask(AutoScrollTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        var label = this.owner.label;
        // There is nothing to scroll with fewer than two labels, and a non-infinite label stops
        // once its last label is showing.
        if (label.labels.size() < 2 || (!label.infinite && label.currentIndex == label.labels.size() - 1)) {
            return;
        }

        switch (label.scrollDirection) {
            case Up -> {
                label.scrollView.scrollTo(0, 0);
                // last becomes the index before currentIndex, wrapping: with 3 labels,
                // currentIndex 0 gives 2 and currentIndex 2 gives 1.
                int last = label.currentIndex == 0 ? label.labels.size() : label.currentIndex;
                last--;
                for (int i = 0; i < label.labels.size(); i ++) {
                    var tmpLabel = label.labels.get(i);
                    var layoutParams = (ConstraintLayout.LayoutParams) tmpLabel.getLayoutParams();
                    if (i == last) {
                        // That label moves to the bottom slot (3 labels of height 40 give
                        // topMargin 80) while every other label moves up one slot, so the labels
                        // rotate as a ring.
                        layoutParams.topMargin = ((label.labels.size() - 1) * label.getHeight());
                    }
                    else {
                        layoutParams.topMargin -= label.getHeight();
                    }
                    tmpLabel.setLayoutParams(layoutParams);
                }

                // Animates from the reset offset 0 to one label height, scrolling the next label
                // into view.
                var reverseAnimator = ObjectAnimator.ofInt(label.scrollView, "scrollY", label.getHeight());
                reverseAnimator.setDuration(label.animationDuration);
                reverseAnimator.start();
                // Wraps to 0 after the last index, which lets an infinite label cycle.
                label.currentIndex = label.currentIndex < label.labels.size() - 1 ? label.currentIndex +1 : 0;
            }
            case Down -> {
                // Starts from the bottom of the content, then moves the previous label to the top
                // slot while the others shift down one height.
                label.scrollView.scrollTo(0, label.getHeight() * (label.labels.size() - 1));
                int last = label.currentIndex == 0 ? label.labels.size() : label.currentIndex;
                last--;
                for (int i = 0; i < label.labels.size(); i ++) {
                    var tmpLabel = label.labels.get(i);
                    var layoutParams = (ConstraintLayout.LayoutParams) tmpLabel.getLayoutParams();
                    if (i == last) {
                        layoutParams.topMargin = 0;
                    }
                    else {
                        layoutParams.topMargin += label.getHeight();
                    }
                    tmpLabel.setLayoutParams(layoutParams);
                }
                // Scrolls up by one height, e.g. from 80 to 40 with 3 labels of height 40.
                var animator = ObjectAnimator.ofInt(label.scrollView, "scrollY", label.getHeight() * (label.labels.size() - 2));
                animator.setDuration(label.animationDuration);
                animator.start();
                label.currentIndex = label.currentIndex < label.labels.size() - 1 ? label.currentIndex +1 : 0;
            }
        }
    }

}
