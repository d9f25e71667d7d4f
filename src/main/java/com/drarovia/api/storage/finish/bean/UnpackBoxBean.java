/*
 * Carries the state of an unpack-box result: a count, a list of GetPackagingBoxBatchByIdOut rows,
 * a title, an error message and two flags. Nothing here links the fields to one another; callers
 * set and read each one directly.
 */
package com.drarovia.api.storage.finish.bean;

import com.drarovia.api.storage.finish.out.GetPackagingBoxBatchByIdOut;
import java.io.Serializable;
import java.util.List;

public class UnpackBoxBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer number;
    private List<GetPackagingBoxBatchByIdOut> list;
    private String errorMsg;
    private String title;
    /**
     * Both flags are primitive booleans, so they start false and are never null.
     */
    private boolean needPass;
    private boolean showError;

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public List<GetPackagingBoxBatchByIdOut> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as given, and getList returns that same reference.
     */
    public void setList(List<GetPackagingBoxBatchByIdOut> list) {
        this.list = list;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedPass() {
        return needPass;
    }

    public void setNeedPass(boolean needPass) {
        this.needPass = needPass;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }
}
