/*
 * Serializable row for a company maintenance item: id, sort position, content, means, requirement,
 * two flags, an Integer status and two label strings. No serialVersionUID is declared, so the JVM
 * computes one from the shape of the class, and adding or renaming a field breaks reading older
 * serialized copies.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;

public class CompanyMaintainItem implements Serializable {
    private Long id;
    /**
     * Primitive int, so it reads 0 when never set and cannot hold null, unlike status.
     */
    private int sort;
    private String content;
    private String means;
    private String require;
    /**
     * Primitive booleans default to false, and their getters use the isX form, so bean tools see
     * properties named normal and processed.
     */
    private boolean normal;
    private boolean processed;
    private Integer status;
    /**
     * Preset label texts 删除 and 修改; each new instance carries them until a setter replaces them,
     * and a setter may set them to null.
     */
    private String delete = "删除";
    private String modify = "修改";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getModify() {
        return modify;
    }

    public void setModify(String modify) {
        this.modify = modify;
    }
}
