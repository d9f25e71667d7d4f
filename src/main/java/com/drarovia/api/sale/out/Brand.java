/*
 * A brand record with a name, logo reference, remark, owning client id and creation time, passed
 * between Android components as a Parcelable. writeToParcel serializes the whole object to one
 * Gson JSON string and CREATOR parses that string back. The two must stay in step, and the field
 * names define the format.
 */
package com.drarovia.api.sale.out;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class Brand implements Parcelable {
    private String name;
    private Long id;
    private String logoImg;
    private String remark;
    private Long clientId;
    /**
     * createDate is a raw Long and is not formatted anywhere in this class.
     */
    private Long createDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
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
        // Builds a fresh Gson on each call. Under Gson's default settings, null fields are left
        // out of the JSON and come back as null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Brand.class);
        }

        @Override
        public Brand[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Brand[size];
        }
    };
}
