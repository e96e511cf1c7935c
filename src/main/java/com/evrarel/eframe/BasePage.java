/*
 * Base class for a page shown inside a MainFrame. It holds the page's activity, its frame and a
 * fixed message argument, and it posts messages tagged with that argument through the frame's
 * handler. It also keeps the page's own search-bar state: saveSearchState records whether the
 * frame's search bar was open and what text it held, and updateSearchBar later restores that state
 * or closes the bar. Subclasses supply refresh, message handling, clicks, init, help, settings and
 * search.
 */
package com.evrarel.eframe;

import android.app.Activity;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evrarel.euninstall.R;

/**
 * 基本页面
 *
 */
public abstract class BasePage {
	public Activity activity;
	public MainFrame frame;
	/**
	 * Copied into arg1 of every Message built by obtainMessage, so this page's messages carry it.
	 */
	private int messageArg;
	public LinearLayout contentLayout;
	/**
	 * Whether this page uses the search bar. When false, updateSearchBar closes the bar and hides
	 * the search button, and saveSearchState records nothing.
	 */
	public boolean searching = false;
	/**
	 * Written only by saveSearchState and read by updateSearchBar.
	 */
	private boolean savedSearch = false;
	private String savedText = "";
	
	
	public BasePage(Activity activity, MainFrame controller, int messageArg) {
		this.activity = activity;
		this.frame = controller;
		this.messageArg = messageArg;
	}
	
	/**
	 * 获得消息对象
	 * @param obj
	 * @return
	 */
	public final Message obtainMessage(Object obj) {
		Message message = new Message();
		message.obj = obj;
		message.arg1 = messageArg;
		return message;
	}
	
	/**
	 * 页面刷新
	 */
	public abstract void refresh();
	
	/**
	 * 处理消息
	 * @param action
	 * @param message
	 */
	public abstract void handleMessage(int action, Message message);
	/**
	 * 上下文菜单回调
	 * @param menu
	 * @param v
	 * @param menuInfo
	 */
	public void onCreateMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}

	/**
	 * 单击子视图
	 * @param view
	 */
	public abstract void onViewClick(View view);
	
	 /**
	 * 菜单项回调
	 * @param item
	 * @return
	 */
	public boolean onMenuItem(MenuItem item){
		return false;
	}
	/**
	 * 更新搜索条状态
	 */
	public void updateSearchBar() {
		// The bar is reopened only when this page searches and the bar was visible at the last
		// saveSearchState. Every other case closes it.
		if(searching) {
			if(savedSearch) {
				if(!frame.inSearch)frame.toggleSearchBar();
				// The TextChangeWatcher added to searchEdit in initViews is notified of this
				// restored text.
				frame.searchEdit.setText(savedText);
			}
			else {
				frame.closeSearchIfOpen();
			}
		}
		else {
			frame.closeSearchIfOpen();
		}
		// Button visibility depends only on searching, not on the saved state.
		if(searching) {
			frame.searchButton.setVisibility(View.VISIBLE);
			frame.activity.findViewById(R.id.domo_main_search_button_vline).setVisibility(View.VISIBLE);
		}
		else {
			frame.searchButton.setVisibility(View.GONE);
			frame.activity.findViewById(R.id.domo_main_search_button_vline).setVisibility(View.GONE);
		}
	}
	/**
	 * 向窗口发送消息
	 * @param arg
	 * @param message
	 */
	public final void sendMessage(int arg, Message message) {
		try {
			// Meant for messages from obtainMessage. arg1 already holds messageArg, and arg
			// becomes what.
			message.what = arg;
			frame.handler.sendMessage(message);
		} catch (Exception e) {}
	}
	/**
	 * 保存搜索状态
	 */
	public void saveSearchState() {
		if(searching) {
			// This checks the bar's visibility rather than frame.inSearch.
			if(frame.searchBar.getVisibility() == View.VISIBLE) {
				savedSearch = true;
				savedText = frame.searchEdit.getText().toString();
			}
			else {
				savedSearch = false;
				savedText = "";
			}
		}
	}
	/**
	 * 初始化应用
	 */
	public abstract void onInit();

	/**
	 * 显示帮助
	 */
	public abstract void showHelp();
	
	/**
	 * 销毁应用
	 */
	public void onDestroy(){
		
	}
	/**
	 * 显示设置
	 */
	public abstract void showSetting();
	
	/**
	 * 在进入新的应用时（由其他应用切换回这个应用）
	 */
	public void onPageShown() {
	
	}
	/**
	 * 在跳转到下一个应用时
	 */
	public void onPageHidden() {
		
	}
	/**
	 * 搜索内容
	 * @param value
	 */
	public abstract void onSearch(String value);
}
