/*
 * Snaps the sensitivity seek bar to five fixed positions and writes the matching sensitivity into
 * the owning dialog's field; higher positions store smaller numbers.
 */
package ui.dialog;

import android.widget.SeekBar;

public class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SensitivitySelectionDialogFragment dialog;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snap to the nearest of five steps and store the matching sensitivity
        if (progress <= 0) {
            seekBar.setProgress(0);
            this.dialog.sensitivity = 50;
        } else if (progress <= 25) {
            seekBar.setProgress(25);
            this.dialog.sensitivity = 33;
        } else if (progress <= 50) {
            seekBar.setProgress(50);
            this.dialog.sensitivity = 22;
        } else if (progress <= 75) {
            seekBar.setProgress(75);
            this.dialog.sensitivity = 15;
        } else if (progress <= 100) {
            seekBar.setProgress(100);
            this.dialog.sensitivity = 6;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public SensitivitySeekBarListener(SensitivitySelectionDialogFragment sensitivitySelectionDialogFragment) {
        this.dialog = sensitivitySelectionDialogFragment;
    }
}
