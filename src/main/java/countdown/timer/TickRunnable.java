/*
 * Handles one tick on the UI thread: it notifies onTick, subtracts period from remaining, and once
 * remaining is below zero stops the timer and notifies onFinish.
 */
package countdown.timer;

public final class TickRunnable implements Runnable {
    public final CountdownTimer timer;

    public TickRunnable(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (timer.listener == null) return;

        // Tick
        timer.listener.onTick(timer);
        timer.remaining -= timer.period;


        // Finish
        if (timer.remaining < 0) {
            if (timer.timer != null) {
                timer.timer.cancel();
            }
            if (timer.task != null) {
                timer.task.cancel();
            }

            timer.listener.onFinish(timer);
        }
    }
}
