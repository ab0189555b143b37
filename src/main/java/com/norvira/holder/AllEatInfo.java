/*
 * Keeps EatInfo records in a shared static Vector that setEatInfo appends to without duplicate
 * checks and removeAllEatInfo empties in place.
 */
package com.norvira.holder;

import com.norvira.model.EatInfo;

import java.util.Vector;

public class AllEatInfo {
    
    public static Vector<EatInfo> allEatInfo = new Vector<EatInfo>();

    public static Vector<EatInfo> getAllEatInfo() {
        return allEatInfo;
    }

    public static void setAllEatInfo(Vector<EatInfo> allEatInfo) {
        // Replaces the reference, so vectors returned earlier by getAllEatInfo are no longer the
        // shared list.
        AllEatInfo.allEatInfo = allEatInfo;
    }
    
    public static EatInfo getEatInfo(int pos) {
        return allEatInfo.elementAt(pos);
    }
    
    public static void setEatInfo(EatInfo _allEatInfo) {
        AllEatInfo.allEatInfo.addElement(_allEatInfo);
    }
    
    public static void removeAllEatInfo() {
        AllEatInfo.allEatInfo.removeAllElements();
    }
}
