/*
 * Holds the settings for one table column: a weight width, an int type code, two strings, optional
 * click and input listeners, format callbacks, input settings and optional child columns merged
 * under it. Every setter except setColumns returns this, so a column can be configured in one
 * chained expression. The generic T is the row type handed to the click, input and format
 * callbacks. Nothing here validates values. Object fields stay null until set, except that
 * needRightLine starts true, defaultTextColor starts as R.color.textColor and position starts as
 * 2.
 */
package com.drarovia.resources.view.recycler_table.bean;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.drarovia.resources.R;
import com.drarovia.resources.view.recycler_table.annotate.TitleDrawablePosition;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableColumnClickListener;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableInputListener;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableButtonColorFormat;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableButtonDrawableFormat;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableTextColorFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列属性
 */
public class RecyclerTableColumn<T>{
    /**
     * 列的宽度（权重值）
     */
    private int width;
    //列类型
    private int type;
    //列表头显示的内容
    private String value;
    //表体在单元格中显示的内容
    private String title;
    //列点击事件监听器
    private RecyclerTableColumnClickListener<T> columnClickListener;
    //上次点击的时间
    private Long lastClickTime;
    //是否要显示右边的竖线
    private boolean needRightLine=true;
    //合并表头
    private List<RecyclerTableColumn<T>> columns;
    //文字默认颜色
    private int defaultTextColor= R.color.textColor;
    //文字颜色格式
    private RecyclerTableTextColorFormat<T> textColorFormat;
    //按钮的背景色格式
    private RecyclerTableButtonColorFormat<T> buttonColorFormat;
    //按钮背景的样式
    private RecyclerTableButtonDrawableFormat<T> buttonDrawableFormat;
    //内容改变监听器，适用于输入框内容的改变之后要做的操作
    private RecyclerTableInputListener<T> inputListener;
    //输入框的输入类型
    private Integer inputType;
    //输入过滤器
    private InputFilter inputFilter;
    //输入过滤器的集合，可自定义过滤器的规则
    private List<InputFilter> inputFilters;
    //表头的图标
    private Drawable titleDrawable;
    //表头图片的位置
    private @TitleDrawablePosition int position=2;
    /**
     * Callback receiving a String and a View; this class only stores and returns it.
     */
    private Action1<String,View> callBack;

    /**
     * Leaves title null; use the four-argument constructor or setTitle to supply it.
     */
    public RecyclerTableColumn(int type, int width, String value) {
        this.type = type;
        this.width = width;
        this.value = value;
    }

    public RecyclerTableColumn(int type, int width, String value, String title) {
        this.type = type;
        this.width = width;
        this.value = value;
        this.title = title;
    }

    /**
     * Returns null when no input type was set, so callers can tell "unset" apart from any real
     * input type value.
     */
    public Integer getInputType() {
        return inputType;
    }

    public RecyclerTableColumn<T> setInputType(Integer inputType) {
        this.inputType = inputType;
        return this;
    }

    public List<InputFilter> getInputFilters() {
        return inputFilters;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here;
     * it is kept separately from the single inputFilter, and setting one never touches the other.
     */
    public RecyclerTableColumn<T> setInputFilters(List<InputFilter> inputFilters) {
        this.inputFilters = inputFilters;
        return this;
    }

    public InputFilter getInputFilter() {
        return inputFilter;
    }

    public RecyclerTableColumn<T> setInputFilter(InputFilter inputFilter) {
        this.inputFilter = inputFilter;
        return this;
    }

    public boolean isNeedRightLine() {
        return needRightLine;
    }

    public RecyclerTableColumn<T> setNeedRightLine(boolean needRightLine) {
        this.needRightLine = needRightLine;
        return this;
    }

    /**
     * Appends child columns in argument order, so mergeColumn(a, b) followed by mergeColumn(c)
     * yields [a, b, c].
     */
    public RecyclerTableColumn<T> mergeColumn(RecyclerTableColumn<T>... column) {
        // When the list is null or empty, a fresh ArrayList replaces it, so an empty list given to
        // setColumns is dropped rather than filled; a non-empty one is appended to in place.
        if(ListUtils.isNullOrEmpty(columns)){
            columns=new ArrayList<>();
        }
        // A null array is skipped, but null elements inside a non-null array are still added; a
        // call with no arguments passes an empty array and only ensures columns is non-null.
        if(column!=null){
            columns.addAll(Arrays.asList(column));
        }
        return this;
    }

    /**
     * Null until mergeColumn or setColumns is called.
     */
    public List<RecyclerTableColumn<T>> getColumns() {
        return columns;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain.
     */
    public void setColumns(List<RecyclerTableColumn<T>> columns) {
        this.columns = columns;
    }

    public Drawable getTitleDrawable() {
        return titleDrawable;
    }

    public RecyclerTableColumn<T> setTitleDrawable(Drawable titleDrawable) {
        this.titleDrawable = titleDrawable;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public RecyclerTableColumn<T> setPosition(int position) {
        this.position = position;
        return this;
    }

    public Action1<String, View> getCallBack() {
        return callBack;
    }

    public RecyclerTableColumn<T> setCallBack(Action1<String, View> callBack) {
        this.callBack = callBack;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RecyclerTableColumn<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Null until setLastClickTime is called; no other code in this class writes it.
     */
    public Long getLastClickTime() {
        return lastClickTime;
    }

    public RecyclerTableColumn<T> setLastClickTime(Long lastClickTime) {
        this.lastClickTime = lastClickTime;
        return this;
    }

    public RecyclerTableButtonColorFormat<T> getButtonColorFormat() {
        return buttonColorFormat;
    }

    public RecyclerTableColumn<T> setButtonColorFormat(RecyclerTableButtonColorFormat<T> buttonColorFormat) {
        this.buttonColorFormat = buttonColorFormat;
        return this;
    }

    public RecyclerTableButtonDrawableFormat<T> getButtonDrawableFormat() {
        return buttonDrawableFormat;
    }

    public RecyclerTableColumn<T> setButtonDrawableFormat(RecyclerTableButtonDrawableFormat<T> buttonDrawableFormat) {
        this.buttonDrawableFormat = buttonDrawableFormat;
        return this;
    }

    public RecyclerTableInputListener<T> getInputListener() {
        return inputListener;
    }

    public RecyclerTableColumn<T> setInputListener(RecyclerTableInputListener<T> inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public RecyclerTableColumn<T> setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
        return this;
    }
    /**
     * Null unless set, so readers must check before calling onClick or enable.
     */
    public RecyclerTableColumnClickListener<T> getColumnClickListener() {
        return columnClickListener;
    }

    public RecyclerTableColumn<T> setColumnClickListener(RecyclerTableColumnClickListener<T> columnClickListener) {
        this.columnClickListener = columnClickListener;
        return this;
    }

    public RecyclerTableTextColorFormat<T> getTextColorFormat() {
        return textColorFormat;
    }

    public  RecyclerTableColumn<T> setTextColorFormat(RecyclerTableTextColorFormat<T> textColorFormat) {
        this.textColorFormat = textColorFormat;
        return this;
    }

    /**
     * An opaque int code; this class gives it no meaning and performs no range check on it.
     */
    public int getType() {
        return type;
    }

    public RecyclerTableColumn<T> setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Accepts any int; nothing rejects a zero or negative weight.
     */
    public int getWidth() {
        return width;
    }

    public RecyclerTableColumn<T> setWidth(int width) {
        this.width = width;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RecyclerTableColumn<T> setValue(String value) {
        this.value = value;
        return this;
    }
}
