/*
 * Keeps ItemsInfo records in a shared static Vector that grows by appending, is read by position,
 * and is emptied as a whole.
 */
package com.norvira.holder;

import com.norvira.model.ItemsInfo;

import java.util.Vector;

public class AllItemsInfo {
    
    public static Vector<ItemsInfo> allItemsInfo = new Vector<ItemsInfo>();

    public static Vector<ItemsInfo> getAllItemsInfo() {
        return allItemsInfo;
    }

    public static void setAllItemsInfo(Vector<ItemsInfo> allItemsInfo) {
        AllItemsInfo.allItemsInfo = allItemsInfo;
    }
    
    public static ItemsInfo getItemsInfo(int pos) {
        return allItemsInfo.elementAt(pos);
    }
    
    public static void setItemsInfo(ItemsInfo _allItemsInfo) {
        // No duplicate check is made: each call adds one more element at the end.
        AllItemsInfo.allItemsInfo.addElement(_allItemsInfo);
    }
    
    public static void removeAllItemsInfo() {
        AllItemsInfo.allItemsInfo.removeAllElements();
    }
    
}
