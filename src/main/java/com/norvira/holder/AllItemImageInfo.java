/*
 * Keeps MenuImgInfo records in a shared static Vector, filled by appending and read back by
 * position or as the whole list.
 */
package com.norvira.holder;

import com.norvira.model.MenuImgInfo;

import java.util.Vector;

public class AllItemImageInfo {
    
    public static Vector<MenuImgInfo> allItemImageInfo = new Vector<MenuImgInfo>();

    public static Vector<MenuImgInfo> getAllItemImageInfo() {
        return allItemImageInfo;
    }

    public static void setAllItemImageInfo(Vector<MenuImgInfo> allItemImageInfo) {
        AllItemImageInfo.allItemImageInfo = allItemImageInfo;
    }
    
    public static MenuImgInfo getItemImageInfo(int pos) {
        return allItemImageInfo.elementAt(pos);
    }
    
    public static void setItemImageInfo(MenuImgInfo _allItemImageInfo) {
        AllItemImageInfo.allItemImageInfo.addElement(_allItemImageInfo);
    }
    
    public static void removeAllItemImageInfo() {
        // Clears the current Vector in place, so any reference obtained earlier from
        // getAllItemImageInfo also becomes empty.
        AllItemImageInfo.allItemImageInfo.removeAllElements();
    }
    
}
