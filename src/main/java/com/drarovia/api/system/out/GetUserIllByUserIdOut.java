/*
 * Holds a user's illness records as a list of UserIll under illList. It is serializable, and the
 * static getter returns the serialVersionUID constant.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;
import java.util.List;

public class GetUserIllByUserIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<UserIll> illList;

    public List<UserIll> getIllList() {
        return illList;
    }
    public void setIllList(List<UserIll> illList) {
        this.illList = illList;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
