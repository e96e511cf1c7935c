/*
 * Wraps a PopupWindow tied to an anchor view. The constructor creates the window from the anchor's
 * context, installs a TouchDismissListener and looks up the WindowManager. Callers set the content
 * with setContentView, then call preShow to apply the background, wrap-content size and touch and
 * focus settings.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出菜单视图保持器
 *
 */
public class PopupHolder {
	/**
	 * 窗口管理器（系统服务）
	 */
	protected final WindowManager windowManager;
	/**
	 * 弹出窗口
	 */
	public final PopupWindow popupWindow;
	/**
	 * 锚点
	 */
	protected final View anchor;
	/**
	 * 背景
	 */
	private Drawable background = null;
	/**
	 * 弹出窗口视图
	 */
	private View contentView;
	/**
	 * 是否背景已设置
	 */
	private boolean backgroundSet = false;

	/**
	 * 构造方法
	 * @param anchor
	 */
	public PopupHolder(View anchor) {
		this.anchor = anchor;
		this.popupWindow = new PopupWindow(anchor.getContext());

		//实例化弹出窗口监视器
		popupWindow.setTouchInterceptor(new TouchDismissListener(this));
		windowManager = (WindowManager)anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
	}
	/**
	 * 弹出前设置窗口
	 */
	protected final void preShow() {
		// setContentView must be called before preShow.
		if(contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		if(background == null) {
			// With no background given, an empty BitmapDrawable is set instead, so the window
			// always has one.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		else {
			popupWindow.setBackgroundDrawable(background);
		}
		
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The content view is set again, so the window shows the latest view passed to
		// setContentView.
		popupWindow.setContentView(contentView);
	}
	/**
	 * 设置内容视图
	 * @param view
	 */
	public final void setContentView(View view) {
		contentView = view;
		popupWindow.setContentView(view);
	}
	/**
	 * 关闭弹出窗口
	 */
	public final void dismiss() {
		// Exceptions are swallowed, so callers such as TouchDismissListener and
		// MainFrame.dismissMenu need no error handling.
		try {
			popupWindow.dismiss();
		} catch (Exception e) {}
	}
}
