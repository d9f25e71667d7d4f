/*
 * Wraps a list of packing material disinfection man-hour entries for an add request.
 */
package com.drarovia.api.storage.in;

import com.drarovia.api.storage.out.PackDisinfectManhour;

import java.io.Serializable;
import java.util.List;

public class AddPackDisinfectManhourJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 工时明细集合
     */
    List<PackDisinfectManhour> packDisinfectManhourList;

    /**
     * The field has no access modifier, so code in the same package can also reach the list
     * directly without this getter.
     */
    public List<PackDisinfectManhour> getPackDisinfectManhourList() {
        return packDisinfectManhourList;
    }

    public void setPackDisinfectManhourList(List<PackDisinfectManhour> packDisinfectManhourList) {
        this.packDisinfectManhourList = packDisinfectManhourList;
    }

    /**
     * Static accessor returning the fixed value 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
