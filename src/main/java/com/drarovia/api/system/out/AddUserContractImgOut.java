/*
 * Returns the images added to user contracts as one serializable list of UserContractImg. The
 * field sits below its accessors, and the setter stores the list by reference.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;
import java.util.List;

public class AddUserContractImgOut implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<UserContractImg> getUserContractImgList() {
        return userContractImgList;
    }

    public void setUserContractImgList(List<UserContractImg> userContractImgList) {
        this.userContractImgList = userContractImgList;
    }

    private List<UserContractImg> userContractImgList;
}
