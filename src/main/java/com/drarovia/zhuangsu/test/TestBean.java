/*
 * Holds one table row. Sort, name, check and enable are fixed when the row is built. Input and
 * button have setters, so a row can change after it is created.
 */
package com.drarovia.zhuangsu.test;

/**
 * TestFragment 表格的行数据：序号、名称、输入、两个开关、按钮文字
 */
public class TestBean {
    private String sort;
    private String name;
    private String input;
    private boolean check;
    private boolean enable;
    private String button;

    /**
     * No argument is checked, so null strings are stored as given and come back from the getters.
     */
    public TestBean(String sort, String name, String input, boolean check, boolean enable, String button) {
        this.sort = sort;
        this.name = name;
        this.input = input;
        this.check = check;
        this.enable = enable;
        this.button = button;
    }

    public String getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
