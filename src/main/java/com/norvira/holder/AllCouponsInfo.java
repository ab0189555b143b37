/*
 * Keeps CouponsInfo records in one static Vector shared process-wide, appended one at a time in
 * arrival order and read back by position or as a whole.
 */
package com.norvira.holder;

import com.norvira.model.CouponsInfo;

import java.util.Vector;

public class AllCouponsInfo {
    
    public static Vector<CouponsInfo> allCouponsInfo = new Vector<CouponsInfo>();

    public static Vector<CouponsInfo> getAllCouponsInfo() {
        return allCouponsInfo;
    }

    public static void setAllCouponsInfo(Vector<CouponsInfo> allCouponsInfo) {
        AllCouponsInfo.allCouponsInfo = allCouponsInfo;
    }
    
    public static CouponsInfo getCouponsInfo(int pos) {
        // Throws ArrayIndexOutOfBoundsException when pos is negative or not below the current
        // size.
        return allCouponsInfo.elementAt(pos);
    }
    
    public static void setCouponsInfo(CouponsInfo _allCouponsInfo) {
        AllCouponsInfo.allCouponsInfo.addElement(_allCouponsInfo);
    }
    
    public static void removeAllCouponsInfo() {
        AllCouponsInfo.allCouponsInfo.removeAllElements();
    }
    
}
