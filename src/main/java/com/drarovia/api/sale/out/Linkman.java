/*
 * Holds one contact of a client and can be passed between Android components as a Parcelable.
 * init() turns the raw fields into display text: the default flag, a joined address and two fixed
 * button labels. Parcelling goes through Gson: writeToParcel stores the whole object as one JSON
 * string and CREATOR parses it back, so every field Gson serializes, the derived text included,
 * survives the trip.
 */
package com.drarovia.api.sale.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.Gson;

public class Linkman implements Parcelable {
    private Long id;
    private String address;
    private String area;
    private String city;
    private String province;
    private String email;
    private String linkman;
    private String linkmanphone;
    private Long clientId;
    private int sort;
    private String defaultStr;
    private String totalAddress;
    /**
     * Compared only with 1 in init(); its accessors are get_default and set_default, with the
     * underscore kept.
     */
    private Integer _default;
    private String delete;
    private String operation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDefaultStr() {
        return defaultStr;
    }

    public void setDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    public String getTotalAddress() {
        return totalAddress;
    }

    public void setTotalAddress(String totalAddress) {
        this.totalAddress = totalAddress;
    }

    /**
     * 填充主要联系人、完整地址和操作按钮文字
     */
    public void init() {
        // A value of 1 gives "是", and null, 0 or any other value gives "否". The null test comes
        // first so that unboxing for the comparison with 1 never sees null.
        setDefaultStr(_default != null && _default == 1 ? "是" : "否");
        StringBuilder builder = new StringBuilder();
        // Parts are joined in the fixed order province, city, area, address with no separator, and
        // TextUtils.isEmpty skips null and empty parts. Example: province "A", city "B", area null
        // and address "C" give "ABC".
        for (String part : new String[]{province, city, area, address}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(part);
            }
        }
        // If every part was empty, the text is "-" instead of an empty string.
        setTotalAddress(builder.length() == 0 ? "-" : builder.toString());
        setOperation("编辑");
        setDelete("删除");
    }

    public Integer get_default() {
        return _default;
    }

    public void set_default(Integer _default) {
        this._default = _default;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a JSON string and no file descriptors.
        return 0;
    }

    /**
     * 以 JSON 形式写入 Parcel（字段名即 JSON 名）
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string built by a new Gson instance; flags is not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Linkman> CREATOR = new Creator<Linkman>() {
        @Override
        public Linkman createFromParcel(Parcel in) {
            // Reads back the one string written by writeToParcel and lets Gson rebuild the object,
            // so the writer and the reader must agree on that single-string layout.
            return new Gson().fromJson(in.readString(), Linkman.class);
        }

        @Override
        public Linkman[] newArray(int size) {
            return new Linkman[size];
        }
    };

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
