/*
 * Shows a help screen: a list of help strings from a string-array resource, drawn by HelpAdapter,
 * and a back button that finishes the activity. The inflater field is public so the adapter can
 * build its row views through this activity.
 */
package com.evrarel.euninstall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ListView;

import com.evrarel.euninstall.R;

import java.util.regex.Pattern;

public class HelpActivity extends Activity {
	private ImageButton backButton;
	private ListView listView;
	public LayoutInflater inflater;
	// Matches an inline "@drawable/name" icon reference inside a help entry
	static final Pattern drawablePattern = Pattern.compile(" *@(drawable/[a-z0-9_]+) *");	

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.domo_help);
		Intent intent = getIntent();
		// Callers choose the string array through the integer extra help_id; without that extra
		// the help_content array is shown.
		int stringsId = intent.getIntExtra("help_id", R.array.help_content);
		inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.domo_help_list);
		HelpAdapter adapter = new HelpAdapter(this, getResources().getStringArray(stringsId));
		listView.setAdapter(adapter);
		// A transparent selector keeps rows from lighting up when touched.
		ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
		listView.setSelector(color);
		backButton = (ImageButton) findViewById(R.id.domo_help_back_button);
		backButton.setOnClickListener(new HelpBackListener(this));
	}
}
