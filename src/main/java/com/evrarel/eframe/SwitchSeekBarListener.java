/*
 * Snaps the DoMoSwitcher thumb to one end on release and updates its checked state; progress
 * during the drag is not acted on.
 */
package com.evrarel.eframe;

import android.widget.SeekBar;

final class SwitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private DoMoSwitcher switcher;
	
	SwitchSeekBarListener(DoMoSwitcher switcher) {
		this.switcher = switcher;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
		boolean checked = false;
		// Snap to whichever end is nearer
		if (switcher.getProgress() <= switcher.halfProgress) {
			switcher.setProgress(0);
			checked = false;
		} else {
			switcher.setProgress(switcher.maxProgress);
			checked = true;
		}
		switcher.setChecked(checked);
	}

}
