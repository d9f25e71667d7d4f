/*
 * Holds one supplier check item for display: id, item text, sort position, and delete and edit
 * action labels.
 */
package com.drarovia.api.purchase.out;

import com.drarovia.api.productstandard.standard.Item;

public class PlantrawSupplierCheck {
    private Long id;
    private String item;
    /**
     * Primitive int, so an unassigned sort reads as 0.
     */
    private int sort;
    /**
     * Both action labels start with fixed default text at construction, 删除 and 编辑, and their
     * setters can replace them per instance.
     */
    private String delete = "删除";
    private String editor = "编辑";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }
}
