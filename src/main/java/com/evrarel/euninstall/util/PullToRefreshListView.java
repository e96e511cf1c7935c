/*
 * A ListView with an inflated header row at position 0, which it keeps scrolled out of view by
 * selecting row 1 on attach, on setAdapter and when a fling reaches the top. startRefresh shows
 * the header with its original top padding, sets refreshState to 1 and calls the ActionCallback.
 * resetHeader sets the state back to 0 and hides the header again if part of it is still on
 * screen. The view registers itself as its own scroll listener and forwards both callbacks to any
 * listener set through setOnScrollListener.
 */
package com.evrarel.euninstall.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrarel.euninstall.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener
{
	private AbsListView.OnScrollListener scrollListener;
	private LayoutInflater inflater;
	private LinearLayout header;
	private TextView headerText;
	private ImageView headerImage;
	/**
	 * Last state passed to onScrollStateChanged; onScroll uses it to tell when a fling is under
	 * way.
	 */
	private int scrollState;
	private int headerPaddingTop;
	/**
	 * 0 while idle. startRefresh sets it to 1, and it stays 1 until resetHeader sets it back to
	 * 0.
	 */
	public int refreshState;
	private ActionCallback refreshListener;
	
	public PullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		loadHeader(paramContext);
	}

	public PullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		loadHeader(paramContext);
	}

	private void loadHeader(Context paramContext) {
		inflater = ((LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.header = (LinearLayout) inflater.inflate(R.layout.eu_header, this, false);
		this.headerText = ((TextView) header.findViewById(R.id.header_tv));
		this.headerImage = ((ImageView) header.findViewById(R.id.header_iv));
		// Kept so startRefresh can restore the layout's original top padding.
		this.headerPaddingTop = header.getPaddingTop();
		this.refreshState = 0;

		// super.setOnScrollListener is called because the override below only stores a listener;
		// this view therefore receives the scroll events and forwards them itself.
		addHeaderView(header);
		super.setOnScrollListener(this);
		// Measure the header up front so its size is known before layout
		ViewGroup.LayoutParams params = header.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width spec comes from the layout width against a parent spec of 0. A positive fixed
		// height is measured exactly; any other height is left unspecified, so the header takes
		// its natural height.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height;
		if (heightSpec > 0)
			heightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
		else
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		header.measure(widthSpec, heightSpec);
	}

	public final void startRefresh() {
		if (this.refreshState == 1)
			return;
		this.header.setPadding(this.header.getPaddingLeft(), this.headerPaddingTop,
				this.header.getPaddingRight(), this.header.getPaddingBottom());
		this.refreshState = 1;
		
		if (this.refreshListener != null)
			this.refreshListener.onRefresh();
	}

	public final void setRefreshListener(ActionCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void setHeader(String text, Drawable drawable) {
		if (text != null)
			this.headerText.setText(text);
		if (drawable != null)
			this.headerImage.setImageDrawable(drawable);
	}

	public final void resetHeader() {
		this.refreshState = 0;
		// A bottom above 0 means part of the header is still on screen, so the list is redrawn and
		// moved back to row 1; otherwise the scroll position is left as it is.
		if (this.header.getBottom() > 0) {
			invalidateViews();
			setSelection(1);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Row 0 is the header, so selecting row 1 makes the list start with the header hidden.
		setSelection(1);
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A fling that reaches row 0 snaps past the header unless a refresh is running.
		if ((this.scrollState == SCROLL_STATE_FLING) && (firstVisibleItem == 0) && (this.refreshState != 1))
			setSelection(1);
		if (this.scrollListener != null)
			this.scrollListener.onScroll(paramAbsListView, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int state) {
		this.scrollState = state;
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(paramAbsListView, state);
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		setSelection(1);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// The listener is only stored, not registered; onScroll and onScrollStateChanged pass
		// events to it after their own handling, and null stops the forwarding.
		this.scrollListener = listener;
	}
}
