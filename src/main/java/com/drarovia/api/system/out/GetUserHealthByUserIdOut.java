/*
 * Holds a user's health records as a list of GetUserHealthByUserIdItemOut. It is serializable with
 * a fixed serialVersionUID, which a static getter also returns.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;
import java.util.List;

public class GetUserHealthByUserIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GetUserHealthByUserIdItemOut> userHealths;

    public List<GetUserHealthByUserIdItemOut> getUserHealths() {
        return userHealths;
    }
    public void setUserHealths(List<GetUserHealthByUserIdItemOut> userHealths) {
        this.userHealths = userHealths;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
