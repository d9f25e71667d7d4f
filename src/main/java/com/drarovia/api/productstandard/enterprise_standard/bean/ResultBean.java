/*
 * Holds a title, an integer tag and sort, a tag string and an operation string, and can travel
 * both through Java serialization and as an Android Parcel. writeToParcel writes the five fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.drarovia.api.productstandard.enterprise_standard.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ResultBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private String title;
    private Integer tag;
    private String operationStr;
    private Integer sort;
    private String tagStr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public String getOperationStr() {
        return operationStr;
    }

    public void setOperationStr(String operationStr) {
        this.operationStr = operationStr;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public ResultBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly (sort, title, tag, tagStr, operationStr); swapping
     * two would put one field's data into another or misread the stream.
     */
    protected ResultBean(Parcel in) {
        // readValue paired with writeValue lets a null Integer survive the round trip, which
        // readInt could not.
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        tag = (Integer) in.readValue(Integer.class.getClassLoader());
        tagStr = in.readString();
        operationStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sort);
        dest.writeString(title);
        dest.writeValue(tag);
        dest.writeString(tagStr);
        dest.writeString(operationStr);
    }

    @Override
    public int describeContents() {
        // 0 because the contents include no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks this up by the exact name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel in) {
            return new ResultBean(in);
        }

        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };
}
