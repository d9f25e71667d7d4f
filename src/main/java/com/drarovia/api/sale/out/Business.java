/*
 * A business entry for a client, carried as a Parcelable by writing itself as one Gson JSON string
 * and reading it back through CREATOR. init() puts fixed edit and delete labels into operation and
 * delete. Those are ordinary fields, so they travel through the parcel too, and a copy rebuilt
 * from a parcel already holds them.
 */
package com.drarovia.api.sale.out;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class Business implements Parcelable {
    private Long id;
    private String remark;
    /**
     * sort is a primitive int, so it reads 0 when never set.
     */
    private int sort;
    private String name;
    private Long clientId;
    private String operation;
    private String delete;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    /**
     * 填充操作按钮文字
     */
    public void init() {
        // The labels do not depend on any field, so calling init() more than once gives the same
        // result.
        setOperation("编辑");
        setDelete("删除");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 以 JSON 形式写入 Parcel（字段名即 JSON 名）
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Business> CREATOR = new Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel in) {
            // Parses the single string written by writeToParcel; reading anything else from this
            // parcel first would break the pairing.
            return new Gson().fromJson(in.readString(), Business.class);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }
}
