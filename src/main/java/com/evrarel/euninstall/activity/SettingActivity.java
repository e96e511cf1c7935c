/*
 * Preference screen that edits the static settings held in AppManager. onCreate loads the
 * preference XML and the current settings, makes this activity the change listener for three
 * preferences, and builds the sort summary; onPreferenceChange writes each accepted value back
 * into AppManager.
 */
package com.evrarel.euninstall.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.widget.ImageButton;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.util.AppManager;

public class SettingActivity extends PreferenceActivity implements
		OnPreferenceChangeListener {
	private CheckBoxPreference notifyPref;
	private CheckBoxPreference hiddenSilentTrashPref;
	private ListPreference sortPref;
	private String[] sortModes;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.preference);
		// Settings are loaded before sortMode is read below to pick the summary text.
		AppManager.loadSettings(this);
		setContentView(R.layout.domo_setting);
		ImageButton button;
		button = (ImageButton) findViewById(R.id.domo_help_back_button);
		button.setOnClickListener(new SettingBackListener(this));
		hiddenSilentTrashPref = (CheckBoxPreference) findPreference("hidden_silent_trash");
		hiddenSilentTrashPref.setOnPreferenceChangeListener(this);
		hiddenSilentTrashPref.setDefaultValue(AppManager.hideSilentTrash);
		sortPref = (ListPreference) findPreference("sort");
		sortPref.setOnPreferenceChangeListener(this);
		sortModes = getResources().getStringArray(R.array.sort_mode);
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.sort_mode_summary));
		// sortMode indexes the sort_mode array directly, so it must lie within that array's
		// bounds.
		builder.append(sortModes[AppManager.sortMode]);
		sortPref.setSummary(builder.toString());
		notifyPref = (CheckBoxPreference) findPreference("is_notify");
		notifyPref.setOnPreferenceChangeListener(this);
	}

	/**
	 * Returning true lets the preference store the new value; keys not handled here return false,
	 * which rejects it.
	 */
	@Override
	public boolean onPreferenceChange(Preference pref, Object obj) {
		String key = pref.getKey();
		if(key.equals("hidden_silent_trash"))
			AppManager.hideSilentTrash = (Boolean) obj;
		else if(key.equals("sort")) {
			// The list preference gives its value as a string, so "2" becomes sortMode 2 and the
			// summary switches to sortModes[2].
			AppManager.sortMode = Integer.parseInt((String) obj);
			StringBuilder builder = new StringBuilder();
			builder.append(getString(R.string.sort_mode_summary));
			builder.append(sortModes[AppManager.sortMode]);
			sortPref.setSummary(builder.toString());
		} else if(key.equals("is_notify")) {
			// The assignment both saves the checkbox value in AppManager and chooses between
			// showing and cancelling the notification.
			if(AppManager.notifyEnabled = (Boolean) obj) {
				AppManager.showNotification(this);
				return true;
			} else {
				AppManager.cancelNotification(this);
				return true;
			}
		} else 
			return false;
		return true;
	}
}
