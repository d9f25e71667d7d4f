/*
 * Holds one header cell: a weight width, its text, an optional icon with its placement, a
 * String/View callback and optional nested header cells. Unlike RecyclerTableColumn it has no row
 * type, and its setters return void, so it is configured with separate calls rather than a chain.
 * No value is validated.
 */
package com.drarovia.resources.view.recycler_table.bean;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.base.tools.action.Action1;
import com.drarovia.resources.view.recycler_table.annotate.TitleDrawablePosition;

import java.util.List;

public class RecyclerTableTitleItem {
    //合并的表头
    private List<RecyclerTableTitleItem> titleItems;
    //回调事件
    private Action1<String,View> callBack;
    //自身宽度的权重值
    private int width;
    //标题内容
    private String content;
    //表头的图标
    private Drawable titleDrawable;
    //表头图片的位置
    private @TitleDrawablePosition int position= 2;


    /**
     * The Integer width is unboxed on assignment, so passing null throws NullPointerException; the
     * icon stays null and position keeps its default of 2.
     */
    public RecyclerTableTitleItem(Integer width, String content) {
        this.width = width;
        this.content = content;
    }

    /**
     * Overrides the default position of 2 with the given value; width null unboxes and throws as
     * in the other constructor.
     */
    public RecyclerTableTitleItem(Integer width, String content, Drawable titleDrawable, int position) {
        this.width = width;
        this.content = content;
        this.titleDrawable = titleDrawable;
        this.position = position;
    }

    /**
     * Null until setTitleItems is called; the list reference is stored as given, not copied.
     */
    public List<RecyclerTableTitleItem> getTitleItems() {
        return titleItems;
    }

    public void setTitleItems(List<RecyclerTableTitleItem> titleItems) {
        this.titleItems = titleItems;
    }

    public Action1<String, View> getCallBack() {
        return callBack;
    }

    public void setCallBack(Action1<String, View> callBack) {
        this.callBack = callBack;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Drawable getTitleDrawable() {
        return titleDrawable;
    }

    public void setTitleDrawable(Drawable titleDrawable) {
        this.titleDrawable = titleDrawable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(@TitleDrawablePosition int position) {
        this.position = position;
    }
}
