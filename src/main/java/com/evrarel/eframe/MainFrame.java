/*
 * Base controller for an activity's main screen. It binds the title bar, search bar and menu
 * button from the activity's layout, routes their clicks and keys, and owns the handler, the pages
 * and the popup menus. initViews must run before the click, key, search and menu methods, because
 * they use the views and menu items it assigns. When flingView and pages are set, menu selections,
 * destroy and hide are forwarded to pages and the page menu switches pages; otherwise the page
 * menu starts activities. The search bar is flipped in and out by toggleSearchBar, guarded by
 * animationState.
 */
package com.evrarel.eframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrarel.euninstall.R;

public abstract class MainFrame implements View.OnClickListener {
	public boolean loaded = false;
	public LayoutInflater inflater;
	public Activity activity;
	public BasePage[] pages;
	/**
	 * currentPage indexes pages for hideCurrentPage and the search key; menuPage indexes the page
	 * that receives onMenuItemSelected.
	 */
	public int currentPage = 0, densityBucket = 0, menuPage = 0;
	/**
	 * toggleSearchBar acts only at 0. It holds 99 during setup, then ends at 1 after showing the
	 * title bar or 2 after showing the search bar.
	 */
	public int animationState = 0;
	/**
	 * searchEnabled drives the search button in initViews and the search key. exitConfirm drives
	 * the back-key dialog and also the version check in initViews. settingEnabled decides whether
	 * showMainMenu includes settingItem.
	 */
	public boolean searchEnabled = true, exitConfirm = true, settingEnabled = true;
	public boolean hidePageMenu = true, inSearch = false;
	/**
	 * Pages post through this handler in BasePage.sendMessage.
	 */
	public final Handler handler = new ControllerHandler(this);
	public TaskExecutor executor;
	public DatabaseHolder database;
	
	/**
	 * Kept so dismissMenu can close the current main menu before a new one opens or when the page
	 * is hidden.
	 */
	private PopupMenu menuPanel;
	/**
	 * The items are built once in initViews and reused by each showMainMenu.
	 */
	private PopupMenuItem userCenterItem;
	private PopupMenuItem settingItem;
	private PopupMenuItem helpItem;
	private PopupMenuItem rateItem;
	private PopupMenuItem shareItem;
	//title
	public LinearLayout titleBar;
	private ImageButton logoButton;
	public ImageButton searchButton;
	public LinearLayout searchBar;
	private ProgressBar progressBar;
	public EditText searchEdit;
	private ImageButton searchBackButton;
	private ImageButton searchBarButton;
	public TextView titleView;
	
	/**
	 * Both are read by initViews, so they must be set before it runs. A titleIcon of 0 gives no
	 * left drawable.
	 */
	public int titleRes = R.string.app_name, titleIcon;
    /**
     * 菜单图标集合
     */
    public int[] itemIcons;
    /**
     * 菜单文字集合
     */
    public int[] itemTitles;
    /**
     * Used by showPageMenu only when flingView is null, with the same index as itemTitles.
     */
    private Class[] activityClasses;
	public DoFlingView flingView;
    /**
     * 构造方法
     */
    public MainFrame( Activity activity ) {
        this.activity = activity;
    }

    /**
     * 装载视图
     */
    public abstract void onLoad();

    /**
     * 处理消息
     * @param message
     * @param arg1
     */
    public abstract void onMessage(int arg1, Message message);
    
    /**
     * 搜索内容
     */
    public abstract void onSearchText(String text);

    /**
     * 单击其他控件
     * @param v
     */
    public abstract void onOtherClick(View v);
    
    /**
     * 创建菜单
     * @param title
     * @param icon
     * @param listener
     * @return
     */
    private final PopupMenuItem createItemFromResource(int title, int icon, View.OnClickListener listener) {
    	// Resolves the title resource to text, then builds the item, icon included, through
    	// createMenuItem.
    	return createMenuItem(activity.getString(title),icon,listener);
    }

    /**
     * 创建菜单项（纯文字的）
     * @param title
     * @param listener
     * @return
     */
    public static PopupMenuItem createTextItem(String title, View.OnClickListener listener) {
        // Same as createMenuItem but with no icon; the item is static, so no activity is needed.
        PopupMenuItem item = new PopupMenuItem();
        item.setTitle(title);
        item.setClickListener(listener);
        
        return item;
    }

    /**
     * 展示页面菜单
     */
    private synchronized void showPageMenu() {
    	// The page menu is built only when hidePageMenu is false. initViews shows the more arrow on the
    	// title in the same case.
    	if(hidePageMenu) {
    		return;
    	}
        // A new menu anchored on the title is built on each call. Example with three titles and
        // flingView set: items 0, 1 and 2 get PageClickListener(this, 0..2).
        PopupMenu menu = new PopupMenu(titleView);
        int length = itemTitles.length;

        for (int count = 0; count < length; count++) {
        	if(flingView == null){
        		Intent dashboardActivity = new Intent(activity, activityClasses[count]);
        		menu.addItem(createItemFromResource(itemTitles[count], itemIcons[count],
                        new IntentClickListener(this, dashboardActivity)));
        	}
        	else{
	            menu.addItem(createItemFromResource(itemTitles[count], itemIcons[count],
	                    new PageClickListener(this, count)));
        	}
        }
        menu.show();
    }
    /**
     * 关闭菜单
     */
    private void dismissMenu() {
    	if(menuPanel != null)menuPanel.dismiss();
    }
    /**
     * 展示主菜单
     */
    private synchronized void showMainMenu() {
    	dismissMenu();
        menuPanel = new PopupMenu(logoButton);
        if(settingEnabled)menuPanel.addItem(settingItem);
        menuPanel.addItem(helpItem);
        menuPanel.addItem(rateItem);
        menuPanel.addItem(shareItem);
        menuPanel.show();
    }
    
    public final PopupMenuItem createMenuItem(String title, int icon, View.OnClickListener listener) {
        // icon must be a valid drawable resource id, since it is resolved here.
        Drawable drawable = activity.getResources().getDrawable(icon);
        PopupMenuItem item = new PopupMenuItem();
        item.setTitle(title);
        item.setIcon(drawable);
        item.setClickListener(listener);
        
        return item;
    }
    
    public final boolean onKeyPress(int keyCode, KeyEvent event) {
    	// A repeat count of 0 means holding a key down triggers each action once.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		if(exitConfirm) {
    			// The positive button goes to FinishClickListener. The null negative listener just
    			// lets the dialog close.
    			new AlertDialog.Builder(activity).setTitle(R.string.domo_exit_tip).setIcon(R.drawable.domo_exit)
                .setPositiveButton(R.string.domo_yes, new FinishClickListener(this))
                .setNegativeButton(R.string.domo_cancel, null).show();
    		}
    		else {
    			activity.finish();
    		}
    		// The back key is consumed whether or not the activity finishes.
    		return true;
    	}
    	else if(keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
        	// Example: searchEnabled false, flingView set and pages[currentPage].searching true
        	// still toggles the bar.
        	if(searchEnabled) {
        		toggleSearchBar();
        	} 
        	else if(flingView != null && pages != null && pages[currentPage].searching) {
        		toggleSearchBar();
        	}
    		// The search key is consumed even when neither condition holds.
    		return true;
    	}
        // The menu key does nothing while inSearch is set.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && !inSearch) {
        	showMainMenu();
        	return true;
        }
    	return false;
    }
    /**
     * 菜单项单击回调
     * @param item
     * @return
     */
    public final boolean onMenuItemSelected(MenuItem item) {
        try {
        	// The page is chosen by menuPage, not currentPage. Any exception here ends in false.
        	if(flingView != null && pages != null) {
        		return pages[menuPage].onMenuItem(item);
        	}
		} catch (Exception e) {
		}
        
        return false;
    }

    public void onDestroy() {
        try {
        	if(flingView != null && pages != null) {
        		int length = pages.length;
                for (int i = 0; i < length; i++) {
                	BasePage page = pages[i];
    				// Only pages whose contentLayout is set receive onDestroy. Pages not yet built
    				// are skipped.
    				if(page.contentLayout != null) {
    					page.onDestroy();
    				}
                }
        	}
		} catch (Exception e) {
		}
    }
    
    /**
     * 暂停
     */
    public abstract void onPause();
    
    /**
     * 显示帮助回调
     * 请在这里写上你的代码
     */
    public abstract void showHelp();
    
    /**
     * 显示设置回调
     * 请在这里写上你的代码
     */
    public abstract void showSetting();
    
    public final void hideCurrentPage() {
    	// The main menu is closed before the current page is told it is hidden.
    	dismissMenu();
        try {
        	if(flingView != null && pages != null) {
        		pages[currentPage].onPageHidden();
        	}
		} catch (Exception e) {
		}
    }
    
    public final void initViews() {
		// The layout holding all these ids must already be set on the activity.
		progressBar = (ProgressBar) activity.findViewById(R.id.domo_main_progressbar);
		titleView = (TextView)activity.findViewById(R.id.main_title_textview);
		titleView.setOnClickListener(this);
		titleView.setText(titleRes);
		// The left drawable is titleIcon. The right drawable is the more arrow, shown only when
		// hidePageMenu is false, matching showPageMenu.
		titleView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, 0, hidePageMenu?0:R.drawable.domo_more, 0);

        // 主菜单按钮
        logoButton = (ImageButton) activity.findViewById(R.id.domo_main_domo_button);
        logoButton.setOnClickListener(this);
        
        //搜索按钮
        searchButton = (ImageButton) activity.findViewById(R.id.domo_main_search_button);
        searchBackButton = (ImageButton) activity.findViewById(R.id.domo_main_search_back_button);
        searchBackButton.setOnClickListener(this);
        searchBar = (LinearLayout) activity.findViewById(R.id.main_search_bar);
        // The search bar starts hidden and its edit field disabled. Only opening the bar in
        // toggleSearchBar enables the field.
        searchBar.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        //判断是否单击启用搜索
        if(searchEnabled) {
        	searchButton.setVisibility(View.VISIBLE);
        	activity.findViewById(R.id.domo_main_search_button_vline).setVisibility(View.VISIBLE);
        }
        else {
        	searchButton.setVisibility(View.GONE);
        	activity.findViewById(R.id.domo_main_search_button_vline).setVisibility(View.GONE);
        }
        titleBar = (LinearLayout) activity.findViewById(R.id.domo_main_title_bar);
        searchBarButton = (ImageButton) activity.findViewById(R.id.domo_main_search_bar_button);
        searchBarButton.setOnClickListener(this);
        searchEdit = (EditText)activity.findViewById(R.id.domo_main_search_edittext);
        searchEdit.addTextChangedListener(new TextChangeWatcher(this));
        searchEdit.setEnabled(false);
        
        shareItem = createItemFromResource(R.string.domo_share, R.drawable.domo_share,
                new ShareClickListener(this));

        rateItem = createItemFromResource(R.string.domo_rate, R.drawable.domo_rate,
                new RateListener(this));

        helpItem = createItemFromResource(R.string.domo_help, R.drawable.domo_help,
                new HelpClickListener(this));

        settingItem = createItemFromResource(R.string.domo_setting, R.drawable.domo_setting,
                new SettingClickListener(this));
        
        userCenterItem = createItemFromResource(R.string.domo_center, R.drawable.domo_user_center,
                new NoOpClickListener(this));
        
        //版本检查（第一次运行）
        if(exitConfirm) {
            try {
	        	PackageManager pm = activity.getPackageManager();
	        	PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
	        	SharedPreferences sp = activity.getSharedPreferences("eUninstall", Context.MODE_PRIVATE);
	        	int version = sp.getInt("version", 0);
	        	if(version < packageInfo.versionCode) {
	        		// The new version is committed before the dialog, so it shows once per version
	        		// even if the dialog is never confirmed.
	        		sp.edit().putInt("version", packageInfo.versionCode).commit();
	        		if(exitConfirm && activity.getString(R.string.domo_update_content).trim().length() > 0)
	        		new AlertDialog.Builder(activity).setTitle(R.string.domo_update_title)
	        			.setMessage(R.string.domo_update_content).setIcon(R.drawable.domo_logo)
	        			.setPositiveButton(R.string.domo_ok, null).show();
	        	}
            }
            catch(PackageManager.NameNotFoundException ex) {
            
            }
        }   
	}

	/**
	 * Routes clicks by comparing the view with the stored widgets; any view not matched goes to
	 * onOtherClick.
	 */
	@Override
	public final void onClick(View v) {
		//显示或关闭搜索条
		if(v == logoButton) {
			showMainMenu();
		}
		else if(v == searchButton) {
			toggleSearchBar();
		}
		else if(v == searchBarButton) {
			// Passes the current edit text to onSearchText, including an empty string.
			String text = searchEdit.getText().toString();
			onSearchText(text);
		}
		else if(v == searchBackButton) {
			toggleSearchBar();
		}
		else if(v == exitButton) {
			activity.finish();
		}
		else if(v == cancelButton) {
			dialog.dismiss();
		}
		else if(v==titleView){
			showPageMenu();
		}
		//处理其他控件滴单击事件
		else{
			onOtherClick(v);
		}
	}
	
	private Dialog dialog;
	private Button exitButton,cancelButton;
	/**
	 * 关闭搜索条（如果已开启）
	 */
	public final void closeSearchIfOpen() {
		// Depends on inSearch matching the bar's real state.
		if(inSearch)toggleSearchBar();
	}
	
	/**
	 * 切换搜索状态
	 */
	public final synchronized void toggleSearchBar() {
		//当前空闲
		if(animationState == 0) {
			// 99 makes calls during setup return at once.
			animationState = 99;
			
			//调转搜索条与标题栏的开关
			float x, y;
			// The pivot is the centre of whichever bar is visible now. Example: a 480x96 bar gives
			// x 240, y 48.
			if(searchBar.getVisibility() == View.VISIBLE) {
				x = searchBar.getWidth() / 2f;
	        	y = searchBar.getHeight() / 2f;
			}
			else {
				x = titleBar.getWidth() / 2f;
	        	y = titleBar.getHeight() / 2f;
			}

        	// The outgoing bar gets the 0 to -90 animation and the incoming one 90 to 0. Both last
        	// 800 ms and keep their end state through setFillAfter.
        	Rotate3DAnimation disappearAnimation = new Rotate3DAnimation(0, -90, x, y);
        	Rotate3DAnimation appearAnimation = new Rotate3DAnimation(90, 0, x, y);
			//动画
        	disappearAnimation.setFillAfter(true);
        	disappearAnimation.setDuration(800);
        	appearAnimation.setFillAfter(true);
        	appearAnimation.setDuration(800);
        	
        	if(searchBar.getVisibility() == View.VISIBLE) {
        		searchBar.startAnimation(disappearAnimation);
        		titleBar.startAnimation(appearAnimation);
        		
        		// Only the incoming bar's visibility changes here; the outgoing bar stays visible
        		// while it animates.
        		titleBar.setVisibility(View.VISIBLE);
        		titleBar.bringToFront();
        		
        		animationState = 1;
        	}
        	else {
        		titleBar.startAnimation(disappearAnimation);
        		searchBar.startAnimation(appearAnimation);
        		
        		searchBar.setVisibility(View.VISIBLE);
        		searchBar.bringToFront();
        		
        		animationState = 2;
        		// The edit field is enabled only when the search bar opens.
        		searchEdit.setEnabled(true);
        	}
        	
        	// The listener is attached only to the outgoing bar's animation.
        	disappearAnimation.setAnimationListener(new InputSwitchListener(this));
        }
	}

}
