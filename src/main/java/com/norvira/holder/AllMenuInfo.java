/*
 * Keeps MenuInfo records in a shared static Vector that is appended to, read by index or whole,
 * and cleared in place.
 */
package com.norvira.holder;

import com.norvira.model.MenuInfo;

import java.util.Vector;

public class AllMenuInfo {
    
    public static Vector<MenuInfo> allMenuInfo = new Vector<MenuInfo>();

    public static Vector<MenuInfo> getAllMenuInfo() {
        return allMenuInfo;
    }

    /**
     * Stores the given Vector itself, so later changes the caller makes to it show through
     * getAllMenuInfo.
     */
    public static void setAllMenuInfo(Vector<MenuInfo> allMenuInfo) {
        AllMenuInfo.allMenuInfo = allMenuInfo;
    }

    public static MenuInfo getAllMenuInfo(int pos) {
        return allMenuInfo.elementAt(pos);
    }

    public static void setMenuInfo(MenuInfo _allMenuInfo) {
        AllMenuInfo.allMenuInfo.addElement(_allMenuInfo);
    }

    public static void removeAllMenuInfo() {
        AllMenuInfo.allMenuInfo.removeAllElements();
    }
    
}
