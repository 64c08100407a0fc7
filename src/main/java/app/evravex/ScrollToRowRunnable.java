/*
 * Scrolls a scroll view so that one row of a multi-line input ends at the scroll view's bottom
 * edge, showing the whole row.
 */
package app.evravex;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;

public final class ScrollToRowRunnable implements Runnable {
  public final TKEvraVexInput multiLineInput;
  public final TKDateSingleLineInput row;
  public final TKScrollView scrollView;

  public ScrollToRowRunnable(TKEvraVexInput multiLineInput, TKDateSingleLineInput row, TKScrollView scrollView) {
    this.multiLineInput = multiLineInput;
    this.row = row;
    this.scrollView = scrollView;
  }

  @Override
  public final void run() {
    int top = multiLineInput.getTop();
    int containerTop = multiLineInput.linesContainer.getTop() + top;
    // The tops of the row, the lines container and the input are summed to give the row's top in
    // the scroll content; tops of 60, 20 and 400 give 480.
    int rowTop = row.getTop() + containerTop;
    // Scroll just far enough to bring the bottom of the row into view
    int targetScrollY = row.getHeight() + rowTop - scrollView.getHeight();
    // With a row 50 tall and a scroll view 300 tall, the target is 230; scrolling only goes down,
    // so if the view is already scrolled past that point it stays put.
    if (scrollView.getScrollY() < targetScrollY) {
      scrollView.scrollTo(0, targetScrollY);
    }
  }
}
