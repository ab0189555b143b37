/*
 * Holds ExploreInfo records in a single static Vector shared across the process; entries are
 * appended in order, fetched by index, or cleared together.
 */
package com.norvira.holder;

import com.norvira.model.ExploreInfo;

import java.util.Vector;

public class AllExploreCategoryInfo {
    
    public static Vector<ExploreInfo> allExploreCategoryInfo = new Vector<ExploreInfo>();

    public static Vector<ExploreInfo> getAllExploreCategoryInfo() {
        return allExploreCategoryInfo;
    }

    public static void setAllExploreCategoryInfo(Vector<ExploreInfo> allExploreCategoryInfo) {
        AllExploreCategoryInfo.allExploreCategoryInfo = allExploreCategoryInfo;
    }

    public static ExploreInfo getExploreCategoryInfo(int pos) {
        return allExploreCategoryInfo.elementAt(pos);
    }
    
    public static void setExploreCategoryInfo(ExploreInfo _allExploreCategoryInfo) {
        // Appends even when an equal record already exists, so calling it twice with the same
        // record stores it twice.
        AllExploreCategoryInfo.allExploreCategoryInfo.addElement(_allExploreCategoryInfo);
    }
    
    public static void removeAllExploreCategoryInfo() {
        AllExploreCategoryInfo.allExploreCategoryInfo.removeAllElements();
    }
}
