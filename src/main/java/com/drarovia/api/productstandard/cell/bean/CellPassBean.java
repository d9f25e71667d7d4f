/*
 * Parcelable carrier for the settings of one test block, passed between Android components: its
 * links, names, remark text, item arguments and options, flags, ids and two device name/code
 * pairs. setArgumentRemark derives argumentRemarkList from the remark, either keeping the divided
 * pieces or joining them depending on whether MaxRemarkStandardUtil recognises the block code, so
 * code must be set before the remark. getRemindName builds its text from type and name instead of
 * returning the stored field. init normalises argument values after the argument list is filled.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.drarovia.api.productstandard.cell.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.drarovia.api.MaxRemarkStandardUtil;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Flags and ids are primitive ints and longs, which read 0 when unset. blockId is a boxed Long, so
 * "no block" can be carried as null, including through the parcel.
 */
public class CellPassBean implements Parcelable {
    //超链接
    private String editUrl;
    //接口
    private String getUrl;

    //板块名称(板块名称)
    private String name;
    //项目名称
    private String remindName;
    //检测指标备注
    private String argumentRemark;
    //检测项的指标参数
    private List<String> argumentRemarkList;

    //检测项目
    private List<CompanyItemArgument> companyItemArguments;

    //选择检测项目
    private List<CompanyItemOption> companyItemOptions;
    //单选/多选状态 0;单选 1;多选   1只有在多选的情况下才会用到
    private int optionStatus;
    /**
     * testTitle is stored and parcelled as given. Nothing here derives it.
     */
    private String testTitle;
    //唯一数据id
    private String dataId;
    //是否可不合格
    private int canInconformity;
    //是否半成品 0;半成品 1;成品
    private int type;
    //请求id
    private long mRequestId;
    //检测项目id
    private long itemId;
    /**
     * useInstrument is an int flag, 0 until set. Its values are not interpreted in this class.
     */
    private int useInstrument;
    //板块code
    private String code;
    //是否显示保存按钮
    private int showSave = 0;
    //argument_remark分隔字符串
    private String ARGUMENT_REMARK_DIVIDER = "-----";
    //cell主键id
    private Long blockId;
    //参数一名称+编号
    private String deviceNameTop;
    /**
     * deviceCodeTop pairs with deviceNameTop, but the two are set and parcelled independently.
     * Nothing keeps them consistent.
     */
    private String deviceCodeTop;
    //参数二名称+编号
    private String deviceNameBottom;
    /**
     * deviceCodeBottom likewise pairs with deviceNameBottom and is set and parcelled on its own.
     */
    private String deviceCodeBottom;

    /**
     * The no-arg constructor leaves showSave at 0, the divider at "-----" and every list and
     * string other than the divider null. Setters fill in the rest.
     */
    public CellPassBean() {
    }

    public Long getBlockId() {
        return blockId;
    }

    public void setBlockId(Long blockId) {
        this.blockId = blockId;
    }


    public String getDeviceNameTop() {
        return deviceNameTop;
    }

    public void setDeviceNameTop(String deviceNameTop) {
        this.deviceNameTop = deviceNameTop;
    }

    public String getDeviceCodeTop() {
        return deviceCodeTop;
    }

    public void setDeviceCodeTop(String deviceCodeTop) {
        this.deviceCodeTop = deviceCodeTop;
    }

    public String getDeviceNameBottom() {
        return deviceNameBottom;
    }

    public void setDeviceNameBottom(String deviceNameBottom) {
        this.deviceNameBottom = deviceNameBottom;
    }

    public String getDeviceCodeBottom() {
        return deviceCodeBottom;
    }

    public void setDeviceCodeBottom(String deviceCodeBottom) {
        this.deviceCodeBottom = deviceCodeBottom;
    }

    public String getCode() {
        return code;
    }

    /**
     * Set the code before calling setArgumentRemark, because that method reads code to decide
     * whether to keep the divided parts or join them.
     */
    public void setCode(String code) {
        this.code = code;
    }


    public int getShowSave() {
        return showSave;
    }

    public void setShowSave(int showSave) {
        this.showSave = showSave;
    }

    public int getUseInstrument() {
        return useInstrument;
    }

    public void setUseInstrument(int useInstrument) {
        this.useInstrument = useInstrument;
    }

    //超链接
    public String getEditUrl() {
        return editUrl;
    }

    //超链接
    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    //接口
    public String getGetUrl() {
        return getUrl;
    }

    //接口
    public void setGetUrl(String getUrl) {
        this.getUrl = getUrl;
    }

    //板块名称(板块名称)
    public String getName() {
        return name;
    }

    //板块名称(板块名称)
    public void setName(String name) {
        this.name = name;
    }

    //项目名称(UI相关)
    public void setRemindName(String remindName) {
        this.remindName = remindName;
    }

    //板块指标备注
    public String getArgumentRemark() {
        return argumentRemark;
    }

    //板块指标备注
    public void setArgumentRemark(String argumentRemark) {
        // Stores the raw remark and rebuilds argumentRemarkList on each call. The remark must not
        // be null, because contains is called on it directly.
        this.argumentRemark = argumentRemark;
        if (argumentRemark.contains(ARGUMENT_REMARK_DIVIDER)) {
            // split takes a regular expression, and "-----" has no special characters, so it
            // splits literally. Trailing empty parts are dropped, so "A-----B-----" gives the
            // parts "A" and "B".
            String[] parts = argumentRemark.split(ARGUMENT_REMARK_DIVIDER);
            // When the code is recognised, the parts stay separate: "A-----B" becomes ["A", "B"].
            // The list comes from Arrays.asList and is fixed-size, so adding to or removing from
            // it throws UnsupportedOperationException.
            if (MaxRemarkStandardUtil.isContainCode(code)) {
                //拆分代码不合并
                setArgumentRemarkList(Arrays.asList(parts));
            } else {
                // Otherwise the parts are joined with the divider removed, so "A-----B" becomes
                // the single-element list ["AB"].
                List<String> arguments = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (String part : parts) {
                    sb.append(part);
                }
                arguments.add(sb.toString());
                setArgumentRemarkList(arguments);
            }
        } else {
            // Without the divider, the whole remark becomes the only element of a new list.
            List<String> arguments = new ArrayList<>();
            arguments.add(argumentRemark);
            setArgumentRemarkList(arguments);
        }
    }

    public List<String> getArgumentRemarkList() {
        return argumentRemarkList;
    }

    /**
     * Replaces the list directly. A later setArgumentRemark call overwrites whatever was set here.
     */
    public void setArgumentRemarkList(List<String> argumentRemarkList) {
        this.argumentRemarkList = argumentRemarkList;
    }

    //检测项目
    public List<CompanyItemArgument> getCompanyItemArguments() {
        return companyItemArguments;
    }

    //检测项目
    public void setCompanyItemArguments(List<CompanyItemArgument> companyItemArguments) {
        this.companyItemArguments = companyItemArguments;
    }

    //选择检测项目
    public List<CompanyItemOption> getCompanyItemOptions() {
        return companyItemOptions;
    }

    //选择检测项目
    public void setCompanyItemOptions(List<CompanyItemOption> companyItemOptions) {
        this.companyItemOptions = companyItemOptions;
    }

    //单选/多选状态 0;单选 1;多选   1只有在多选的情况下才会用到
    public int getOptionStatus() {
        return optionStatus;
    }

    //单选/多选状态 0;单选 1;多选   1只有在多选的情况下才会用到
    public void setOptionStatus(int optionStatus) {
        this.optionStatus = optionStatus;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    //唯一数据id
    public String getDataId() {
        return dataId;
    }

    //唯一数据id
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    //是否可不合格
    public int getCanInconformity() {
        return canInconformity;
    }

    //是否可不合格
    public void setCanInconformity(int canInconformity) {
        this.canInconformity = canInconformity;
    }

    //是否半成品 0;半成品 1;成品
    public int getType() {
        return type;
    }

    //是否半成品 0;半成品 1;成品
    public void setType(int type) {
        this.type = type;
    }

    //请求id
    public long getmRequestId() {
        return mRequestId;
    }

    //请求id
    public void setmRequestId(long mRequestId) {
        this.mRequestId = mRequestId;
    }

    //检测项目id
    public long getItemId() {
        return itemId;
    }

    //检测项目id
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getRemindName() {
        // A type of 0 gives "半成品" and any other value gives "成品". For example, type 1 with name
        // "X" returns "成品-X检验提醒任务". A null name appears as the text "null".
        return (type == 0 ? "半成品" : "成品") + "-" + name + "检验提醒任务";
    }

    /**
     * Does nothing for a null or empty argument list. Otherwise it replaces each argument's value
     * with the result of MathUtil.stripTrailingZerosToBigDecimal, so it must run after
     * setCompanyItemArguments to have any effect.
     */
    public void init() {
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            for (CompanyItemArgument companyItemArgument : companyItemArguments) {
                //去掉字符串后面的0
                companyItemArgument.setValue(MathUtil.stripTrailingZerosToBigDecimal(companyItemArgument.getValue()));
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so a field added, removed or moved in one method must change the same way in the
     * other, or every later value is read wrongly.
     */
    protected CellPassBean(Parcel in) {
        editUrl = in.readString();
        getUrl = in.readString();
        name = in.readString();
        remindName = in.readString();
        argumentRemark = in.readString();
        // These list readers return null when a null list was written, which mirrors
        // writeStringList and writeTypedList.
        argumentRemarkList = in.createStringArrayList();
        companyItemArguments = in.createTypedArrayList(CompanyItemArgument.CREATOR);
        companyItemOptions = in.createTypedArrayList(CompanyItemOption.CREATOR);
        optionStatus = in.readInt();
        testTitle = in.readString();
        dataId = in.readString();
        canInconformity = in.readInt();
        type = in.readInt();
        mRequestId = in.readLong();
        itemId = in.readLong();
        useInstrument = in.readInt();
        code = in.readString();
        showSave = in.readInt();
        // The divider is read back from the parcel, so a rebuilt instance keeps whatever divider
        // the sender held.
        ARGUMENT_REMARK_DIVIDER = in.readString();
        deviceNameTop = in.readString();
        deviceCodeTop = in.readString();
        deviceNameBottom = in.readString();
        deviceCodeBottom = in.readString();
        // A flag byte comes before blockId: 0 means null, and any other value means a long
        // follows.
        if (in.readByte() == 0) {
            blockId = null;
        } else {
            blockId = in.readLong();
        }
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays,
     * including CellPassBean items inside typed lists.
     */
    public static final Creator<CellPassBean> CREATOR = new Creator<CellPassBean>() {
        @Override
        public CellPassBean createFromParcel(Parcel in) {
            return new CellPassBean(in);
        }

        @Override
        public CellPassBean[] newArray(int size) {
            return new CellPassBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        dest.writeString(editUrl);
        dest.writeString(getUrl);
        dest.writeString(name);
        dest.writeString(remindName);
        dest.writeString(argumentRemark);
        dest.writeStringList(argumentRemarkList);
        dest.writeTypedList(companyItemArguments);
        dest.writeTypedList(companyItemOptions);
        dest.writeInt(optionStatus);
        dest.writeString(testTitle);
        dest.writeString(dataId);
        dest.writeInt(canInconformity);
        dest.writeInt(type);
        dest.writeLong(mRequestId);
        dest.writeLong(itemId);
        dest.writeInt(useInstrument);
        dest.writeString(code);
        dest.writeInt(showSave);
        dest.writeString(ARGUMENT_REMARK_DIVIDER);
        dest.writeString(deviceNameTop);
        dest.writeString(deviceCodeTop);
        dest.writeString(deviceNameBottom);
        dest.writeString(deviceCodeBottom);
        // A Parcel has no null long, so a marker byte (0 for null, 1 for present) is written
        // first.
        if (blockId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(blockId);
        }
    }

}
