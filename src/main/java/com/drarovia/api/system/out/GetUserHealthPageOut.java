/*
 * Holds UserHealth records together with a separate total count. total is a nullable Long set on
 * its own, so it need not equal the list's size. The class is serializable with a fixed
 * serialVersionUID.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;
import java.util.List;

public class GetUserHealthPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long total;
    private List<UserHealth> userHealths;

    public Long getTotal() {
        return total;
    }
    public void setTotal(Long total) {
        this.total = total;
    }
    public List<UserHealth> getUserHealths() {
        return userHealths;
    }
    public void setUserHealths(List<UserHealth> userHealths) {
        this.userHealths = userHealths;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
