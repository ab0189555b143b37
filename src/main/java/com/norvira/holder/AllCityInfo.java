/*
 * Holds a process-wide list of CityInfo records in a static Vector that callers fill through
 * addOneCityInfo, which skips names already present, and then read back as names or as an index
 * found by name.
 */
package com.norvira.holder;

import com.norvira.model.CityInfo;

import java.util.Vector;

public class AllCityInfo {
    
    /**
     * Public and static, so any code can read or replace it directly, bypassing addOneCityInfo's
     * duplicate check.
     */
    public static Vector<CityInfo> allCityInfo = new Vector<CityInfo>();

    public static Vector<CityInfo> getAllCityInfo() {
        return allCityInfo;
    }

    public static void setAllCityInfo(Vector<CityInfo> allCityInfo) {
        AllCityInfo.allCityInfo = allCityInfo;
    }
    
    public static void removeAllCityInfo() {
        allCityInfo.removeAllElements();
    }
    
    public static void addOneCityInfo (CityInfo ct) {
       boolean flag = true;
       for (CityInfo b : allCityInfo) {
           // Names match after trimming both sides and ignoring case, so " rome " is dropped when
           // "Rome" is already stored.
           if (b.getCityName().trim().equalsIgnoreCase(ct.getCityName().trim())) {
               flag = false;
               break;
           }
       }
       if(flag) {
           allCityInfo.addElement(ct);
       }
    }
    
    public static Vector<String> getAllCityByName() {
        Vector<String> allname = new Vector<String>();
        for(CityInfo s : allCityInfo) {
            allname.addElement(s.getCityName());
        }
        return allname;
    }
    
    public static int getCityByPos(String cName) {
        int pos = 0;
        for(CityInfo s : allCityInfo) {
            if(cName.equalsIgnoreCase(s.getCityName())) {
                break;
            }
            pos = pos + 1;
        }
        // No match leaves pos equal to size, which becomes the last index, and an empty list gives
        // -1; names here are compared untrimmed.
        if(allCityInfo.size() == pos) {
            pos = pos - 1;
        }
        return pos;
    }
}
