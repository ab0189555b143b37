/*
 * Keeps MenuImgInfo records in a static Vector of its own, apart from the other holders of the
 * same type, appending them in order and reading them by index or whole.
 */
package com.norvira.holder;

import com.norvira.model.MenuImgInfo;

import java.util.Vector;

public class AllExplorerCategoryImgInfo {
    
    public static Vector<MenuImgInfo> allExplorerCategoryImgInfo = new Vector<MenuImgInfo>();

    public static Vector<MenuImgInfo> getAllExplorerCategoryImgInfo() {
        return allExplorerCategoryImgInfo;
    }

    public static void setAllExplorerCategoryImgInfo(Vector<MenuImgInfo> allExplorerCategoryImgInfo) {
        AllExplorerCategoryImgInfo.allExplorerCategoryImgInfo = allExplorerCategoryImgInfo;
    }
    
    /**
     * Overloads the no-argument getter with a lookup by position; elementAt throws
     * ArrayIndexOutOfBoundsException outside 0 to size minus one.
     */
    public static MenuImgInfo getAllExplorerCategoryImgInfo(int pos) {
        return allExplorerCategoryImgInfo.elementAt(pos);
    }
    
    public static void setExplorerCategoryImgInfo(MenuImgInfo _allExplorerCategoryImgInfo) {
        AllExplorerCategoryImgInfo.allExplorerCategoryImgInfo.addElement(_allExplorerCategoryImgInfo);
    }
    
    public static void removeAllExplorerCategoryImgInfo() {
        AllExplorerCategoryImgInfo.allExplorerCategoryImgInfo.removeAllElements();
    }
    
}
