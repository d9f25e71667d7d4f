/*
 * One contract image entry with its id and plain accessors; GetUserByIdOut holds a list of these.
 */
package com.drarovia.api.system.out;

public class UserContractImg {
    private String contractImg;
    private Long id;

    public String getContractImg() {
        return contractImg;
    }

    public void setContractImg(String contractImg) {
        this.contractImg = contractImg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
