/*
 * Display row made of a key, a value text, a color resource for the value, an image flag, an
 * optional column and optional labels. The public constructors fill key and value, turning null or
 * empty text into an empty string, and leave column and labelList null. The Builder is the only
 * path that sets those two at creation. It copies its fields without any empty-text check, so
 * built keys and values can be null.
 */
package com.raltelin.asenbase;

import android.text.TextUtils;

import java.util.List;

public class KeyValueBean {
    private String key;
    private String value;
    /**
     * Holds a color resource id, not a color value; constructors without a color argument keep
     * this default.
     */
    private int valueColor = R.color.textColor;
    private boolean showImg = false;
    private Integer column;
    private List<KeyValueLabelBean> labelList;

    private KeyValueBean(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.column = builder.column;
        this.valueColor = builder.valueColor;
        this.showImg = builder.showImg;
        this.labelList = builder.labelList;
    }

    /**
     * The int is turned into text, for example 42 becomes "42", so the value here is never null.
     */
    public KeyValueBean(String key, int value) {
        if (!TextUtils.isEmpty(key)){
            this.key = key;
        }else {
            this.key = "";
        }
        this.value = String.valueOf(value);
    }

    public KeyValueBean(String key, String value) {
        if (!TextUtils.isEmpty(key)){
            this.key = key;
        }else {
            this.key = "";
        }
        if (!TextUtils.isEmpty(value)){
            this.value = value;
        }else {
            this.value = "";
        }
    }

    /**
     * Chains to the base constructor so the key cleanup applies; every overload below follows the
     * same pattern.
     */
    public KeyValueBean(String key, int value, boolean showImg) {
        this(key,value);
        this.showImg = showImg;
    }

    public KeyValueBean(String key, String value, boolean showImg) {
        this(key,value);
        this.showImg = showImg;
    }

    /**
     * With all-int arguments, ("k", 5, 3) picks this overload, giving value "5" and color 3.
     */
    public KeyValueBean(String key, int value, int valueColor) {
        this(key,value);
        this.valueColor = valueColor;
    }

    public KeyValueBean(String key, String value, int valueColor) {
        this(key,value);
        this.valueColor = valueColor;
    }

    public KeyValueBean(String key, String value, int valueColor, boolean showImg) {
        this(key,value);
        this.valueColor = valueColor;
        this.showImg = showImg;
    }

    public KeyValueBean(String key, int value, int valueColor, boolean showImg) {
        this(key,value);
        this.valueColor = valueColor;
        this.showImg = showImg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public boolean isShowImg() {
        return showImg;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }

    public Integer getColumn() {
        return column;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    public List<KeyValueLabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<KeyValueLabelBean> labelList) {
        this.labelList = labelList;
    }

    /**
     * Defaults match the bean's field defaults, so builder fields left unset give the same color
     * and image flag as the constructors do.
     */
    public static class Builder{
        private String key;
        private String value;
        private int valueColor = R.color.textColor;
        private boolean showImg = false;
        private Integer column;
        private List<KeyValueLabelBean> labelList;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setColumn(Integer column) {
            this.column = column;
            return this;
        }

        public Builder setValueColor(int valueColor){
            this.valueColor = valueColor;
            return this;
        }

        public Builder setShowImg(boolean showImg){
            this.showImg = showImg;
            return this;
        }

        public Builder setLabelList(List<KeyValueLabelBean> labelList) {
            this.labelList = labelList;
            return this;
        }

        /**
         * Each call makes a new bean from the current builder state; the label list reference is
         * shared, not copied.
         */
        public KeyValueBean build(){
            return new KeyValueBean(this);
        }
    }
}
