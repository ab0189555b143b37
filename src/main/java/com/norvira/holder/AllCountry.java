/*
 * Holds a process-wide list of CountryInfo records in a static Vector; addOneCountry appends only
 * names not yet present, and the list is read back whole, as names, or as an index found by name.
 */
package com.norvira.holder;

import com.norvira.model.CountryInfo;

import java.util.Vector;

public class AllCountry {
      
    public static Vector<CountryInfo> allCountry = new Vector<CountryInfo>();

    public static Vector<CountryInfo> getAllCountry() {
        return allCountry;
    }

    public static void setAllCountry(Vector<CountryInfo> allCountry) {
        AllCountry.allCountry = allCountry;
    }

    public static void removeAll() {
        allCountry.removeAllElements();
    }

    public static void addOneCountry(CountryInfo ct) {
        boolean flag = true;
        for (CountryInfo b : allCountry) {
            // Matching trims both names and ignores case, so "Chile " is dropped after "chile" was
            // added.
            if (b.getCountryName().trim().equalsIgnoreCase(ct.getCountryName().trim())) {
                flag = false;
                break;
            }
        }
        if (flag) {
            allCountry.addElement(ct);
        }
    }
    
    public static Vector<String> getAllCountryByName() {
        Vector<String> allname = new Vector<String>();
        for(CountryInfo s : allCountry) {
            allname.addElement(s.getCountryName());
        }
        return allname;
    }
    
    public static int getCountyByPos(String cName) {
        int pos = 0;
        for(CountryInfo s : allCountry) {
            if(cName.equalsIgnoreCase(s.getCountryName())) {
                break;
            }
            pos = pos + 1;
        }
        // With no match the loop ends with pos equal to size, e.g. 3 for three countries, so 2,
        // the last index, is returned; an empty list returns -1.
        if(allCountry.size() == pos) {
            pos = pos - 1;
        }
        return pos;
    }
}
