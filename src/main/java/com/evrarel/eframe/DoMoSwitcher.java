/*
 * SeekBar restyled as an on/off switch. It has a range of 0 to 20, no progress drawable and a
 * slide thumb, and its SwitchSeekBarListener snaps the thumb to one end when the user lets go.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.evrarel.euninstall.R;

public class DoMoSwitcher extends SeekBar {
	
	final int maxProgress;
	final int halfProgress;
	/**
	 * Tracks which end the thumb sits at; setChecked only moves the thumb when this changes, so
	 * repeating the same value does nothing.
	 */
	boolean checked;
	
	public DoMoSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.maxProgress = 20;
		this.halfProgress = maxProgress / 2;
		this.checked = false;
		setupAppearance(context);
	}

	public DoMoSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.maxProgress = 20;
		this.halfProgress = maxProgress / 2;
		this.checked = false;
		setupAppearance(context);
	}
	
	private void setupAppearance(Context context){
		setProgressDrawable(null);
		setBackgroundResource(R.drawable.domo_switch_bg);
		setMax(this.maxProgress);		
		
		Drawable thumb = context.getResources().getDrawable(R.drawable.domo_switch_slide);		
		setThumb(thumb);
		setThumbOffset(0);
		
		setOnSeekBarChangeListener(new SwitchSeekBarListener(this));
	}

	void setChecked(boolean checked) {
		if (this.checked != checked) {
			if (checked) {
				setProgress(this.maxProgress);
			} else {
				setProgress(0);
			}
			this.checked = checked;
		}
	}
}
