/*
 * Menu resource tree node. It combines the server fields (id, parentId, name, androidPath and the
 * child list) with four local view fields for selection, visibility, level and left margin.
 */
package com.drarovia.api.system.out;

import java.util.List;

/**
 * 菜单资源：androidPath 为菜单项打开的 Fragment 类名，menuResource 为子菜单
 */
public class Resource {
    private Long id;
    private Long parentId;//上级id，null 或 0 为第一级
    private String name;
    private String androidPath;
    /**
     * Holds nested nodes of this same class, so the menu can be walked recursively; it is null
     * until set.
     */
    private List<Resource> menuResource;
    /**
     * Public as well as exposed through isCheck and setCheck, so code may write it directly and
     * bypass the setter.
     */
    public boolean isCheck;//是否选中（本地状态）
    private boolean show;//是否显示（本地状态）
    /**
     * Primitive ints default to 0 and booleans to false until the view layer sets them.
     */
    private int level;//菜单级别（本地状态）
    private int margin;//左边距（本地状态）

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAndroidPath() {
        return androidPath;
    }

    public void setAndroidPath(String androidPath) {
        this.androidPath = androidPath;
    }

    public List<Resource> getMenuResource() {
        return menuResource;
    }

    public void setMenuResource(List<Resource> menuResource) {
        this.menuResource = menuResource;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }
}
