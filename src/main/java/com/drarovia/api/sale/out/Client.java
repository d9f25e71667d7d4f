/*
 * A client record with nested linkmen, brands, businesses and transfer history, plus display
 * strings for its status and completeness. The String setters store text as given, while the
 * Integer overloads map a status code to fixed text. Which overload a call resolves to therefore
 * decides whether the argument is stored or translated. Like the other parcelable records here,
 * the client travels as one Gson JSON string. Gson reads and writes fields directly, so nested
 * lists and filled display strings cross the parcel without any setter running.
 */
package com.drarovia.api.sale.out;

import android.os.Parcel;
import android.os.Parcelable;
import com.drarovia.api.annotate.sale.ClientPerfectStatus;
import com.drarovia.api.annotate.sale.ClientStatus;
import com.google.gson.Gson;

import java.util.List;

public class Client implements Parcelable {
    private Long id;
    private String name;
    private String label;
    private String remark;
    private Integer perfectStatus;
    private Integer status;
    private List<Linkman> linkmens;
    /**
     * The field is named isCheck while its accessors are isCheck and setCheck, so the JSON key
     * follows the field name, isCheck.
     */
    private boolean isCheck;
    private String operation;
    private int sort;
    private String code;
    private List<Brand> brands;
    /**
     * The doubled "s" in businesss is part of both the field name and the JSON name, so it must
     * stay unchanged for parsing to match.
     */
    private List<Business> businesss;
    private List<ClientTransfer> clientTransfers;
    private String userName;
    private String perfectStatusStr;
    private String statusStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPerfectStatus() {
        return perfectStatus;
    }

    public void setPerfectStatus(Integer perfectStatus) {
        this.perfectStatus = perfectStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Linkman> getLinkmens() {
        return linkmens;
    }

    public void setLinkmens(List<Linkman> linkmens) {
        this.linkmens = linkmens;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public List<Business> getBusinesss() {
        return businesss;
    }

    public void setBusinesss(List<Business> businesss) {
        this.businesss = businesss;
    }

    public List<ClientTransfer> getClientTransfers() {
        return clientTransfers;
    }

    public void setClientTransfers(List<ClientTransfer> clientTransfers) {
        this.clientTransfers = clientTransfers;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPerfectStatusStr() {
        return perfectStatusStr;
    }

    public void setPerfectStatusStr(String perfectStatusStr) {
        this.perfectStatusStr = perfectStatusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * 按客户状态码填充 statusStr，与客户详情同一措辞
     */
    public void setStatusStr(Integer status) {
        // Maps a code to text without touching the status field, so the two can disagree if only
        // one is updated; null and unknown codes both give "-".
        if (status == null) {
            this.statusStr = "-";
        } else if (status == ClientStatus.NO_ORDER) {
            this.statusStr = "未下单";
        } else if (status == ClientStatus.ACTIVE) {
            this.statusStr = "活跃";
        } else if (status == ClientStatus.NON_ACTIVE) {
            this.statusStr = "非活跃";
        } else {
            this.statusStr = "-";
        }
    }

    /**
     * 按完善状态码填充 perfectStatusStr
     */
    public void setPerfectStatusStr(Integer perfectStatus) {
        // Same pattern for completeness: a null or unrecognised code yields "-", and the
        // perfectStatus field itself is not changed.
        if (perfectStatus == null) {
            this.perfectStatusStr = "-";
        } else if (perfectStatus == ClientPerfectStatus.UN_PERFECT) {
            this.perfectStatusStr = "未完善";
        } else if (perfectStatus == ClientPerfectStatus.PERFECT) {
            this.perfectStatusStr = "完善";
        } else {
            this.perfectStatusStr = "-";
        }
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
        // Serializes every field, nested lists included, into one JSON string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            // Rebuilds the client from that string; the nested Brand and Business entries come
            // from the same JSON rather than from their own CREATOR.
            return new Gson().fromJson(in.readString(), Client.class);
        }

        @Override
        public Client[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Client[size];
        }
    };
}
