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
		Toast toast = Toast.makeText(context, resourceId, Toast.LENGTH_SHORT);
	    toast.show();    		
	}
	
	/**
	 * Shows a toast message
	 * @param message the message to show
	 */
	public static final void showToastMessage(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
	    toast.show();    		
	}

}
