package com.evrarel.eframe;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers; inheriting AppConstants means the first call also runs AppConstants' static
 * setup.
 */
public class ToastUtil extends AppConstants {
	
	/**
	 * Shows a toast message
	 * @param resourceId the resource ID of a string to show
	 */
	public static final void showToastResource(Context context, int resourceId) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast toast = Toast.makeText(context, resourceId, 0);
	    toast.show();    		
	}
	
	/**
	 * Shows a toast message
	 * @param message the message to show
	 */
	public static final void showToastMessage(Context context, String message) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast toast = Toast.makeText(context, message, 0);
	    toast.show();    		
	}

}
