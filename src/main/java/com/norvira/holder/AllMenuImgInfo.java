/*
 * Keeps MenuImgInfo records in a static Vector shared process-wide, appended one by one, read by
 * position or whole, and cleared together.
 */
package com.norvira.holder;

import com.norvira.model.MenuImgInfo;

import java.util.Vector;

public class AllMenuImgInfo {
    
    public static Vector<MenuImgInfo> allMenuImgInfo = new Vector<MenuImgInfo>();

    public static Vector<MenuImgInfo> getAllMenuImgInfo() {
        return allMenuImgInfo;
    }

    public static void setAllMenuImgInfo(Vector<MenuImgInfo> allMenuImgInfo) {
        AllMenuImgInfo.allMenuImgInfo = allMenuImgInfo;
    }

    /**
     * Same name as the no-argument getter but returns one element; an index outside 0 to size
     * minus one throws.
     */
    public static MenuImgInfo getAllMenuImgInfo(int pos) {
        return allMenuImgInfo.elementAt(pos);
    }

    public static void setMenuImgInfo(MenuImgInfo _allMenuImgInfo) {
        AllMenuImgInfo.allMenuImgInfo.addElement(_allMenuImgInfo);
    }

    public static void removeAllMenuImgInfo() {
        AllMenuImgInfo.allMenuImgInfo.removeAllElements();
    }
    
}
