/*
 * One tick of the stop-button hold: while the button is held it raises progress by one, after
 * release it lowers it by one, and it reposts itself every 10 ms until the bar reads 100 or 0,
 * when it calls finishHold.
 */
package app.controls;

public class ProgressHoldTask implements Runnable {
    public final ControlsFragment controls;

    public ProgressHoldTask(ControlsFragment controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.holding = true;

        if (!controls.holdTouched) {
            // Reading the bar first makes the drain start wherever the fill stopped; from 60, for
            // example, it takes 60 ticks to reach 0.
            controls.progress = controls.holdProgress.getProgress();
            if (controls.holdProgress.getProgress() == 0) {
                controls.finishHold(controls.holdProgress.getProgress());
                return;
            } else {
                controls.progress--;
            }
        } else {
            if (controls.holdProgress.getProgress() == 100) {
                controls.finishHold(controls.holdProgress.getProgress());
                return;
            } else {
                controls.progress++;
            }
        }

        controls.holdProgress.setProgress(controls.progress);
        controls.handler.postDelayed(this, 10);
    }
}
