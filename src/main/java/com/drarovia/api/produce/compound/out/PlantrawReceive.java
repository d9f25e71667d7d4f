/*
 * Represents one material-receipt record and derives its display strings. Once the raw fields are
 * set, init fills editDateStr, typeStr, productionBatchCodesStr, checkStatusStr, beyondStr and
 * residueStatusStr from editDate, type, productionBatchCodes, checkStatus, beyond and
 * residueStatus. The getters for those strings only return what init or the setters last stored.
 * operation starts as a fixed label, and init never touches it.
 */
package com.drarovia.api.produce.compound.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PlantrawReceiveCheckStatus;

import java.io.Serializable;
import java.util.List;

public class PlantrawReceive implements Serializable {

    /**
     * id
     */
    private Long id;

    /**
     * 领料编号
     */
    private String code;

    /**
     * 车间
     */
    private String department;

    /**
     * 生产订单id
     */
    private Long productProductionId;

    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 0:正常领料,1:额外领料
     */
    private Integer type;

    /**
     * 0:无多发,1:有多发
     */
    private Integer beyond;

    /**
     * 0:无剩余,1:有剩余
     */
    private Integer residueStatus;

    /**
     * 0:未发料 1:已发料 2:已接收 3:失效
     */
    private Integer checkStatus;

    /**
     * 判定时间
     */
    private Long decideDate;

    /**
     * 任务编号
     */
    private String taskCode;

    /**
     * 编辑时间
     */
    private Long editDate;

    /**
     * 编辑人
     */
    private Long editUserId;

    /**
     * 编辑人名称
     */
    private String editUserName;

    /**
     * 公司id
     */
    private Long companyId;

    /**
     * 生产编号
     */
    private List<String> productionBatchCodes;

    /**
     * 时间str
     */
    private String editDateStr;

    /**
     * type str
     */
    private String typeStr;

    /**
     * 状态str
     */
    private String checkStatusStr;

    /**
     * 是否多发str
     */
    private String beyondStr;

    /**
     * 是否剩余str
     */
    private String residueStatusStr;

    /**
     * 生产编号str
     */
    private StringBuffer productionBatchCodesStr;

    /**
     * 操作
     */
    private String operation = "详情";

    /**
     * Must run after type, beyond and residueStatus are set, because each is compared with == 0,
     * which unboxes the Integer and throws NullPointerException on null. Each call overwrites the
     * derived strings, so calling it again after changing a source field refreshes them.
     */
    public void init() {
        // Null is tested before != 0 so the Long is unboxed only when present; both null and 0
        // show as a dash.
        if (editDate != null && editDate != 0) {
            setEditDateStr(DateUtil.getDateYYYYMMDD_java(editDate));
        } else {
            setEditDateStr("-");
        }
        // Only 0 gives the normal label; 1 and every other non-null value give the extra label.
        if (type == 0) {
            setTypeStr("正常领料");
        } else {
            setTypeStr("额外领料");
        }
        // Joins the non-empty codes with commas. For example, [A, "", null, B] appends A and then
        // B, each followed by a comma, giving A,B, and the trailing comma is then cut to give A,B.
        if (productionBatchCodes != null && productionBatchCodes.size() != 0) {
            StringBuffer str = new StringBuffer();
            for (String s : productionBatchCodes) {
                // TextUtils.isEmpty is true for both null and zero-length entries, so those are
                // skipped without adding a comma.
                if (!TextUtils.isEmpty(s)) {
                    str.append(s);
                    str.append(",");
                }
            }
            // If every entry was skipped, nothing was appended, so the result falls back to the
            // same dash used for a null or empty list.
            if (str.length() == 0) {
                productionBatchCodesStr = new StringBuffer("-");
            } else {
                // Drops the single trailing comma. The buffer holds at least one character plus a
                // comma here, so the substring keeps at least one character.
                productionBatchCodesStr = new StringBuffer(str.substring(0, str.length() - 1));
            }
        } else {
            productionBatchCodesStr = new StringBuffer("-");
        }
        // Compares checkStatus with the four PlantrawReceiveCheckStatus values in turn; when none
        // matches, checkStatusStr keeps whatever it held before this call.
        if (checkStatus == PlantrawReceiveCheckStatus.NOT_ISSUE.status) {
            setCheckStatusStr("未发料");
        } else if (checkStatus == PlantrawReceiveCheckStatus.ISSUE.status) {
            setCheckStatusStr("已发料");
        } else if (checkStatus == PlantrawReceiveCheckStatus.HAVE_RECEIVED.status) {
            setCheckStatusStr("已接收");
        } else if (checkStatus == PlantrawReceiveCheckStatus.FAILURE.status) {
            setCheckStatusStr("失效");
        }
        // beyond and residueStatus follow the same rule as type: only 0 gives the no label, and
        // every other non-null value gives the yes label.
        if (beyond == 0) {
            setBeyondStr("无多发料");
        } else {
            setBeyondStr("有多发料");
        }
        if (residueStatus == 0) {
            setResidueStatusStr("无剩余");
        } else {
            setResidueStatusStr("有剩余");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getBeyond() {
        return beyond;
    }

    public void setBeyond(Integer beyond) {
        this.beyond = beyond;
    }

    public Integer getResidueStatus() {
        return residueStatus;
    }

    public void setResidueStatus(Integer residueStatus) {
        this.residueStatus = residueStatus;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Long getEditDate() {
        return editDate;
    }

    public void setEditDate(Long editDate) {
        this.editDate = editDate;
    }

    public Long getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(Long editUserId) {
        this.editUserId = editUserId;
    }

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }



    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }


    public List<String> getProductionBatchCodes() {
        return productionBatchCodes;
    }

    /**
     * Setting a new list does not update productionBatchCodesStr; only init does that.
     */
    public void setProductionBatchCodes(List<String> productionBatchCodes) {
        this.productionBatchCodes = productionBatchCodes;
    }

    public String getEditDateStr() {
        return editDateStr;
    }

    public void setEditDateStr(String editDateStr) {
        this.editDateStr = editDateStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }


    /**
     * Returns the StringBuffer object itself, so a caller that appends to it changes the codes
     * text stored in this record.
     */
    public StringBuffer getProductionBatchCodesStr() {
        return productionBatchCodesStr;
    }

    public void setProductionBatchCodesStr(StringBuffer productionBatchCodesStr) {
        this.productionBatchCodesStr = productionBatchCodesStr;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getBeyondStr() {
        return beyondStr;
    }

    public void setBeyondStr(String beyondStr) {
        this.beyondStr = beyondStr;
    }

    public String getResidueStatusStr() {
        return residueStatusStr;
    }

    public void setResidueStatusStr(String residueStatusStr) {
        this.residueStatusStr = residueStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
