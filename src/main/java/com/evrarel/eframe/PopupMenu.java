/*
 * Builds and positions a dropdown menu around an anchor view, using the popup window, window
 * manager, anchor and preShow that it inherits from PopupHolder. show fills the row container from
 * the stored items and measures the menu at its natural size. It then chooses x and y so that the
 * menu stays on screen, and caps the scroll area when there is not enough room. Finally it picks
 * an opening animation from the anchor's horizontal position and shows the window. setItemIcon can
 * change the fourth row while the menu is open.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrarel.euninstall.R;

import java.util.ArrayList;

/**
 * Popup menu anchored to a view; items are added with addItem and turned into row views on every
 * show.
 */
public final class PopupMenu extends PopupHolder {
	
  private final View menuView;
  private final LayoutInflater inflater;
  /**
   * Parent of the row views; it is emptied and refilled on each show.
   */
  private ViewGroup tracksContainer;
  /**
   * Its height is capped in show when the menu does not fit above or below the anchor.
   */
  private ScrollView scrollContainer;
  private ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
  private final Context context;


  private int popupPosition;
  
  public PopupMenu(View anchor) {
    super(anchor);
    this.context = anchor.getContext();
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.menuView = inflater.inflate(R.layout.domo_menu, null);
    
    // Touch-mode focus lets the menu view receive key events, so MenuKeyListener can close the
    // menu on any key.
    this.menuView.setFocusableInTouchMode(true);
    this.menuView.setOnKeyListener(new MenuKeyListener(this));      
    setContentView(this.menuView);
    tracksContainer = (ViewGroup) menuView.findViewById(R.id.domo_menu_tracks);
    scrollContainer = (ScrollView) menuView.findViewById(R.id.domo_menu_scroller);
    // 5 chooses the animation from where the anchor sits; see the switch in show.
    this.popupPosition = 5;
  }
  
  private void rebuildItems() {
	  // Clearing first keeps repeated shows from stacking duplicate rows.
	  tracksContainer.removeAllViews();
      for (int i = 0, size = items.size(); i < size; i++) {
      	String title = items.get(i).getTitle();
          Drawable icon = items.get(i).getIcon();
          View.OnClickListener listener = items.get(i).getClickListener();
          LinearLayout view = (LinearLayout)inflater.inflate(R.layout.domo_menu_item, null);
          ImageView menuIcon = (ImageView) view.findViewById(R.id.domo_menu_item_icon);
          TextView menuTitle = (TextView) view.findViewById(R.id.domo_menu_item_title);
          // A null icon or title hides that view in the row, and a null listener leaves the row
          // without a click handler.
          if (icon == null) {
        	  menuIcon.setVisibility(View.GONE);
          } else {
          	menuIcon.setImageDrawable(icon);
          }
          if (title == null) {
        	  menuTitle.setVisibility(View.GONE);
          } else {
          	menuTitle.setText(title);
          }
          if (listener != null) view.setOnClickListener(listener);
          tracksContainer.addView(view);
      }
    
  }
  
  public final void setItemIcon(Drawable icon) {
	  
	  try {
		  // Only the fourth item (index 3) and its row are changed; the item keeps the icon for the
		  // next show. With fewer items the lookup fails and the swallowed exception makes this do
		  // nothing.
		  items.get(3).setIcon(icon);
		  LinearLayout view = (LinearLayout) tracksContainer.getChildAt(3);
		  ImageView menuIcon = (ImageView) view.findViewById(R.id.domo_menu_item_icon);
		  // A given drawable also makes the icon visible again, since an earlier null, here or in
		  // rebuildItems, hid it.
		  if (icon == null) {
			  menuIcon.setVisibility(View.GONE);
		  } else {
			  menuIcon.setImageDrawable(icon);
			  menuIcon.setVisibility(View.VISIBLE);
		  }
	  } catch (Exception e) {}
  }
  
  public final void addItem(PopupMenuItem item) {
	  items.add(item);
  }
  
  public final void show() {
      ViewGroup.LayoutParams params;
	  int xpos = 0;
	  int ypos = 0;
	  int arrowPos = 0;
      int menuWidth = 0;
      int menuHeight = 0;
      int screenWidth = 0;
      int screenHeight = 0;
      int onTop = 0;
      boolean onBottom = false;


      // Any exception during positioning skips showAtLocation, so the menu simply does not appear.
      try {
	      preShow();
	      int[] location = new int[2];
	      anchor.getLocationOnScreen(location);
	
	 	  Rect anchorRect =
	 	      new Rect(location[0],
	 	               location[1],
	 	               location[0] + anchor.getWidth(),
	 	               location[1] + anchor.getHeight());
	      
	      rebuildItems();
	      
	      params =  new ViewGroup.LayoutParams(
	    		  ViewGroup.LayoutParams.WRAP_CONTENT,
	    		  ViewGroup.LayoutParams.WRAP_CONTENT
	      );
	
	      menuView.setLayoutParams(params);
	      // UNSPECIFIED specs let the menu report its natural size from its rows.
	      menuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	    		  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	
	      menuHeight    = menuView.getMeasuredHeight();
	      menuWidth     = menuView.getMeasuredWidth();
	      screenWidth   = windowManager.getDefaultDisplay().getWidth();
	      screenHeight  = windowManager.getDefaultDisplay().getHeight();
	
	 
	      // If the menu would run off the right edge, its right edge is aligned with the anchor's.
	      // With screen 480, anchor left 400 and width 60, and menu width 200, xpos is
	      // 400-(200-60)=260 and the menu ends at 460.
	      if ((anchorRect.left + menuWidth) > screenWidth) {
	      	xpos = (anchorRect.left - (menuWidth - anchor.getWidth()));     	
	      } else {
		      // Component's actual width larger than menuWidth
		      if (anchor.getWidth() > menuWidth) {
		      	// With anchor left 0 and width 300 and menu width 200, the menu is centred at xpos
		      	// 150-100=50.
		      	xpos = anchorRect.centerX()-(menuWidth / 2); 
		      } else {
		      	xpos = anchorRect.left;
		      }
	      }

	      onTop     = anchorRect.top;
	      // The menu opens below when the space above is no larger than the space below. With
	      // screen height 800 and anchor top 100 and bottom 150, 100 <= 650, so it opens below.
	      onBottom  = (onTop <= (screenHeight - anchorRect.bottom));
	
	      if(onBottom) {
	          ypos = anchorRect.bottom;
	
	          if (menuHeight > (screenHeight - anchorRect.bottom)) {
	          	// The scroll area is limited to the space left below the anchor, and the rows
	          	// scroll within it.
	          	scrollContainer.getLayoutParams().height = (screenHeight - anchorRect.bottom);
	          }
	      } else {
	      	
	          // If the menu is taller than the space above, ypos stays 0 and the scroll area is
	          // capped. Otherwise the menu's bottom meets the anchor's top: with top 600 and
	          // height 200, ypos is 400.
	          if (menuHeight > anchorRect.top) {
	          	scrollContainer.getLayoutParams().height = (anchorRect.top - anchor.getHeight());
	          } else {
			      ypos = anchorRect.top - menuHeight;
	          }
	      }

	      arrowPos = anchorRect.centerX();
	      
		  // 1 left, 2 right, 3 center, 4 reflect, 5 chosen from the anchor's position
		  switch (popupPosition) {
			
			case 1:				
				popupWindow.setAnimationStyle(
						!onBottom ? R.style.domo_menu_animations_popup_left : R.style.domo_menu_animations_popdown_left);
				break;
			case 2:
				popupWindow.setAnimationStyle(
						!onBottom ? R.style.domo_menu_animations_popup_right : R.style.domo_menu_animations_popdown_right);
				break;
			case 3:
				popupWindow.setAnimationStyle(
						!onBottom ? R.style.domo_menu_animations_popup_center : R.style.domo_menu_animations_popdown_center);
				break;
			case 4:
				popupWindow.setAnimationStyle(
						!onBottom ? R.style.domo_menu_animations_popup_reflect : R.style.domo_menu_animations_popdown_reflect);
				break;
				case 5:
					// With screen width 480, an anchor centre up to 120 opens from the left, 121
					// to 359 from the centre, and 360 or more from the right.
					if (arrowPos <= screenWidth / 4) {
						popupWindow.setAnimationStyle(
								!onBottom ? R.style.domo_menu_animations_popup_left : R.style.domo_menu_animations_popdown_left);
					} else if (arrowPos > screenWidth / 4 && arrowPos < (screenWidth / 4 * 3)) {
						popupWindow.setAnimationStyle(
								!onBottom ? R.style.domo_menu_animations_popup_center : R.style.domo_menu_animations_popdown_center);					
					} else {
						popupWindow.setAnimationStyle(
								!onBottom ? R.style.domo_menu_animations_popup_right : R.style.domo_menu_animations_popdown_right);														
					}
					break;
			}
			
	      // NO_GRAVITY makes xpos and ypos offsets from the screen's top-left corner, matching the
	      // screen coordinates of anchorRect.
	      popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xpos, ypos);
      } catch (Exception e) {}
  }
}
