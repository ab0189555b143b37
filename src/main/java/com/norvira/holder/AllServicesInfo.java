/*
 * Keeps ServicesInfo records in a shared static Vector, appended in order, read by position or
 * whole, and cleared in place.
 */
package com.norvira.holder;

import com.norvira.model.ServicesInfo;

import java.util.Vector;

public class AllServicesInfo {
    
    /**
     * Public as well as exposed by getters, so code may read or reassign it without going through
     * these methods.
     */
    public static Vector<ServicesInfo> allServiceInfo = new Vector<ServicesInfo>();

    public static Vector<ServicesInfo> getAllServiceInfo() {
        return allServiceInfo;
    }

    public static void setAllServiceInfo(Vector<ServicesInfo> allServiceInfo) {
        AllServicesInfo.allServiceInfo = allServiceInfo;
    }
    
    public static ServicesInfo getServiceInfo(int pos) {
        return allServiceInfo.elementAt(pos);
    }
    
    public static void setServiceInfo(ServicesInfo _allServiceInfo) {
        AllServicesInfo.allServiceInfo.addElement(_allServiceInfo);
    }
    
    public static void removeAllServiceInfo() {
        AllServicesInfo.allServiceInfo.removeAllElements();
    }
}
