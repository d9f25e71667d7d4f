/*
 * Holds UserIll records together with a separate total count. total is a nullable Long set on its
 * own, so it can differ from the size of userIlls. The class is serializable with a fixed
 * serialVersionUID.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;
import java.util.List;

public class GetUserIllPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long total;
    private List<UserIll> userIlls;

    public Long getTotal() {
        return total;
    }
    public void setTotal(Long total) {
        this.total = total;
    }
    public List<UserIll> getUserIlls() {
        return userIlls;
    }
    public void setUserIlls(List<UserIll> userIlls) {
        this.userIlls = userIlls;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
