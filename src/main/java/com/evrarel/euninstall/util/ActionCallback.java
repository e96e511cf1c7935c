package com.evrarel.euninstall.util;

public abstract interface ActionCallback
{
	/**
	 * Called from PullToRefreshListView.startRefresh, at most once until resetHeader.
	 */
	public abstract void onRefresh();
}
