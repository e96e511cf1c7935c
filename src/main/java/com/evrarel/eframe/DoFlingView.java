/*
 * Horizontal pager whose children are each measured to the full size of the view, one screen per
 * child. A drag scrolls the view directly. On release, snapToScreen picks the previous or next
 * screen for a fast fling, or the nearest screen otherwise, and animates there with a Scroller.
 * selectScreen builds pages on first use, saves the search state of the page being left and
 * updates the MainFrame title bar. The view throws unless both dimensions are measured EXACTLY.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evrarel.euninstall.R;

public class DoFlingView extends LinearLayout {
	
	private int initialScreen = 0;

	/**
	 * 0 means idle and 1 means a horizontal drag or a running snap owns the touch stream.
	 */
	private int touchState = 0;

	private float lastTouchX;

	private int touchSlop;
	
	/**
	 * Must be set by the owner; snapToScreen clamps its target to 0 through screenCount-1.
	 */
	public int screenCount = 0;

	public int currentScreen;
	
	/**
	 * Right-hand drag limit; together with the -100 check, it lets a drag overrun either end by
	 * about 100 pixels.
	 */
	public int maxScrollX;

	private int measuredWidth;

	public MainFrame screenController;

	private Scroller scroller;

	private VelocityTracker velocityTracker;
	
	public DoFlingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		currentScreen = initialScreen;

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Duration is twice the distance in milliseconds. With width 480, scrollX 500 and target
	 * screen 2, delta is 460 and the scroll takes 920 ms. When the view already sits on that
	 * screen, nothing happens.
	 */
	public final void snapToScreen(int whichScreen) {
		int curScreen = Math.max(0, Math.min(whichScreen, screenCount-1));
		if (getScrollX() != curScreen * getWidth()) {
			final int delta = curScreen * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			// selectScreen runs before currentScreen is updated, because it compares against and
			// saves state for the old screen.
			selectScreen(curScreen);
			currentScreen = curScreen;
			invalidate();
		}
	}

	public final void selectScreen(int whichScreen) {
	
		if (screenController == null) return;
		if (whichScreen == currentScreen) return;
		
		int begin = 0;
		int end = 0;
		if (whichScreen > currentScreen) {
			begin = currentScreen ;
			end = whichScreen;
		} else {
			begin = whichScreen ;
			end = currentScreen;
		}

		// Pages between the old and the new screen are built on first use
		for (int i = begin; i < end; i++) {
			if (screenController.pages[i].contentLayout == null) {
				screenController.pages[i].refresh();
			}
		}
	
		screenController.pages[currentScreen].saveSearchState();
		MainFrame controller = screenController;
		try {
			if (whichScreen < controller.pages.length) {
				BasePage page = controller.pages[whichScreen];
				if (page.contentLayout == null) {
					page.refresh();
				}
				controller.currentPage = whichScreen;
				// The title text and left icon come from the controller's arrays at the new index,
				// and the right drawable is fixed.
				controller.titleView.setText(controller.activity.getString(controller.itemTitles[whichScreen]));
				controller.titleView.setCompoundDrawablesWithIntrinsicBounds(controller.itemIcons[whichScreen], 0, R.drawable.domo_more, 0);
				page.updateSearchBar();
			}
		} catch (Exception e) {}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's position and asks for another draw, until the
		// animation reports that it has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag is under way, every move is taken from the children without further checks.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}

		final float x = ev.getX();

		switch(action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			// A down event during a running snap claims the gesture at once, so the user can catch
			// the animation.
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastTouchX - x);
			// Movement within the touch slop stays with the children, such as taps on list rows.
			if (xDiff > touchSlop) {
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}
		return touchState != 0;
	}

	@Override
	protected void onMeasure ( int  widthMeasureSpec, int  heightMeasureSpec ) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("FlingView only can run at EXACTLY mode!");
		}
		
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("FlingView only can run at EXACTLY mode!");
		}
		
		for (int index = 0; index < getChildCount(); index++) {
			// Each child gets the parent's full measure spec, so each child is exactly one screen
			// wide and tall.
			getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-aligns to the current screen after every measure, so a size change does not leave the
		// view between screens.
		scrollTo(currentScreen * measuredWidth, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch(action) {
		
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// A positive deltaX means the finger moved left, which scrolls toward later screens.
			int deltaX = (int) (lastTouchX -x);
			lastTouchX = x;
			// The bound is checked before the move, so a single large move can go slightly past
			// the 100-pixel slack.
			if (getScrollX() >= -100 && getScrollX() <= maxScrollX + 100) scrollBy(deltaX, 0);
			break;
			
		case MotionEvent.ACTION_UP:
			VelocityTracker tracker = velocityTracker;
			// Velocity is in pixels per second, and positive means the finger moved right.
			tracker.computeCurrentVelocity(1000);
			int xVelocity = (int) tracker.getXVelocity();

			// A fling faster than 800 px/s moves one screen. Otherwise, with width 480 and scrollX
			// 700, (700+240)/480 picks screen 1.
			if (xVelocity > 800 && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (xVelocity < -800 && currentScreen < screenCount - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				final int width = getWidth();
				snapToScreen((getScrollX() + (width / 2)) / width);
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			touchState = 0;
			break;
			
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}
		
		return true;
	}
}
