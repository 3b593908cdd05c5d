/*
 * Extends the support BottomNavigationView so it can hand out the item view at a position, found
 * by scanning its direct children for the internal BottomNavigationMenuView.
 */
package com.fenravo.app.view;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * 底部导航栏，可取得指定位置的item view（用于挂Badge）
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        // Returns from the first menu view found, and ViewGroup.getChildAt gives null for a
        // position outside its children. Null is also returned when no menu view is a child.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                return (BottomNavigationItemView) ((BottomNavigationMenuView) getChildAt(i)).getChildAt(position);
            }
        }
        return null;
    }
}
