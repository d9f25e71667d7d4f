/*
 * Returns a list of UserIllImg records from an add-image call and is serializable with a fixed
 * serialVersionUID. The list field is declared after its accessors.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;
import java.util.List;

public class AddUserIllImgOut implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<UserIllImg> getUserIllImgs() {
        return userIllImgs;
    }

    public void setUserIllImgs(List<UserIllImg> userIllImgs) {
        this.userIllImgs = userIllImgs;
    }

    private List<UserIllImg> userIllImgs;
}
