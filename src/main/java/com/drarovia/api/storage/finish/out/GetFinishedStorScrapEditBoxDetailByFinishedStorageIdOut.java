/*
 * One box row used when editing a finished-goods scrap record. It holds the box id, quantity, sort
 * position, a status code and a selection flag. init() turns the status code into statusStr using
 * the FinishedScrapStatus constants.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.annotate.storage.FinishedScrapStatus;
import java.io.Serializable;

public class GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive boolean, so it defaults to false and can never be null, unlike the boxed fields
     * beside it. Its getter is isSelect.
     */
    private boolean select;
    private Integer quantity;
    private Long id;
    private Integer sort;
    private String statusStr;
    /**
     * Set this before calling init(), which reads no other field.
     */
    private Integer status;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Maps UNCHECK first and then CHECK. A null status, or any other value, leaves statusStr
     * unchanged.
     */
    public void init() {
        if (status != null) {
            if (status == FinishedScrapStatus.UNCHECK.status) {
                setStatusStr(FinishedScrapStatus.UNCHECK.name);
            } else if (status == FinishedScrapStatus.CHECK.status) {
                setStatusStr(FinishedScrapStatus.CHECK.name);
            }
        }
    }
}
