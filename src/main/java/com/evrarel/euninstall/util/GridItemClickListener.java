/*
 * Removes a tapped app from the page's selection. The entry at the tapped position in selectedApps
 * is marked unselected and message 9 is posted to the page. The entry is then removed from the
 * list, and the grid adapter is told to redraw.
 */
package com.evrarel.euninstall.util;

import android.view.View;
import android.widget.AdapterView;

import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.modules.AppListPage;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final AppListPage page;
	private final AppGridAdapter adapter;

	GridItemClickListener(AppListPage page, AppGridAdapter adapter) {
		this.page = page;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong) {
		
		AppEntry entry = this.page.selectedApps.get(position);
		entry.selected = 0;
		
		this.page.sendMessage(9, this.page.obtainMessage(null));
		
		this.page.selectedApps.remove(position);
		this.adapter.notifyDataSetChanged();
	}
}
