package com.raltelin.asenbase.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * d is not written to the Parcel, so it is null after a round trip. flag, dataKey, dataId,
 * pageLocation, type and scanType do survive.
 */
public class CodeJumpEvent implements Parcelable {

    //定义flag
    public String flag;
    //扫描结果的id
    public Long dataId;
    //存入的标识码
    public String pageLocation;
    //扫码结果类型
    public static final String CODE_THREE = "3";
    //扫码结果类型，扫码查看或者设备巡检
    public static final int TYPE_THREE = 3;

    //扫码页面带进来的类型（用来区分扫码的用法）
    public int scanType = 0;

    // 1:借用归还  2:入库出库、移库、工序上下料 3:单件参数
    public int type;

    public String dataKey;

    public Object d;

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field.
     */
    protected CodeJumpEvent(Parcel in) {
        flag = in.readString();
        dataKey = in.readString();
        // A flag byte marks dataId: 0 means null, and 1 means a long follows.
        if (in.readByte() == 0) {
            dataId = null;
        } else {
            dataId = in.readLong();
        }
        pageLocation = in.readString();
        type = in.readInt();
        scanType = in.readInt();
    }

    /**
     * This constructor leaves type and scanType at 0 and dataKey and d at null.
     */
    public CodeJumpEvent(String flag, Long dataId, String pageLocation) {
        this.flag = flag;
        this.dataId = dataId;
        this.pageLocation = pageLocation;
    }

    public static final Creator<CodeJumpEvent> CREATOR = new Creator<CodeJumpEvent>() {
        @Override
        public CodeJumpEvent createFromParcel(Parcel in) {
            return new CodeJumpEvent(in);
        }

        @Override
        public CodeJumpEvent[] newArray(int size) {
            return new CodeJumpEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeString(dataKey);
        if (dataId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dataId);
        }
        dest.writeString(pageLocation);
        dest.writeInt(type);
        dest.writeInt(scanType);
    }
}
