/*
 * Holds one material-requisition record: its code, department, production batch, product, task,
 * warehouse and company. It also holds numeric flags for type, over-issue (beyond) and residue, a
 * check status, and editDate/editUserId/editUserName, which by their comments double as the
 * requisition date and person. It keeps its detail lines as a list of PlantrawReceiveDetail.
 * Callers set the raw fields and then call init(), which turns each code into a display string and
 * picks the operation label. init does not touch the detail list; each PlantrawReceiveDetail has
 * its own init for masking.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PlantrawReceiveCheckStatus;

import java.io.Serializable;
import java.util.List;

/**
 * (PlantrawReceive)实体类
 */
public class PlantrawReceive implements Serializable {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 领料编号
     */
    private String code;
    /**
     * 需求部门
     */
    private String department;
    /**
     * 生产批次id
     */
    private Long productProductionId;
    /**
     * 生产批次
     */
    private String orderCode;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 正常领料=0，额外领料=其他
     */
    private Integer type;
    /**
     * 正常领料=0，额外领料=其他
     */
    private String typeStr;

    /**
     * 无多发料=0，有多发料=其他
     */
    private Integer beyond;

    /**
     * 无多发料=0，有多发料=其他
     */
    private String beyondStr;
    /**
     * 无剩余=0，有剩余=其他
     */
    private Integer residueStatus;

    /**
     * 无剩余=0，有剩余=其他
     */
    private String residueStatusStr;
    /**
     * 待发料、已发料、已接收、失败
     */
    private Integer checkStatus;

    /**
     * 待发料、已发料、已接收、失败
     */
    private String checkStatusStr;
    /**
     * 领料日期
     */
    private Long decideDate;
    /**
     * 生产任务
     */
    private String taskCode;
    /**
     * 此实体类编辑日期和领料日期共用字段
     */
    private Long editDate;
    /**
     * 此实体类编辑日期和领料日期共用字段
     */
    private String editDateStr;
    /**
     * 此实体类编辑人员和领料人员共用字段
     */
    private Long editUserId;
    /**
     * 此实体类编辑人员和领料人员共用字段
     */
    private String editUserName;
    /**
     * 领料仓库id
     */
    private Long receiveOrganizationId;
    /**
     * 领料仓库名字
     */
    private String receiveOrganizationName;
    /**
     * 端id
     */
    private Long companyId;
    /**
     * 领料详情
     */
    private List<PlantrawReceiveDetail> plantrawReceiveDetails;

    /**
     * 加单
     */
    private int sort;

    /**
     * Starts empty, and stays empty after init if checkStatus matches none of the four known
     * statuses.
     */
    private String operation = "";

    /**
     * Requires type, beyond and residueStatus to be set first. Each is compared against an int
     * literal, so a null Integer is unboxed and throws NullPointerException.
     */
    public void init() {
        // Null or 0 yields "-". The null test comes first so the `!= 0` unboxing never sees null.
        // Other values are formatted with DateUtil.getDateYYYYMMDDhhmm_java, a different formatter
        // from the one PlantrawPutStorage uses.
        if (editDate != null && editDate != 0) {
            setEditDateStr(DateUtil.getDateYYYYMMDDhhmm_java(editDate));
        } else {
            setEditDateStr("-");
        }

        // Only exactly 0 counts as a normal requisition. Any other value is "额外领料"; for example,
        // type = 2 or type = -1 both take the else branch.
        if (type == 0) {
            setTypeStr("正常领料");
        } else {
            setTypeStr("额外领料");
        }

        // A four-way chain with no final else. An unmatched checkStatus leaves checkStatusStr and
        // operation at their previous values, which on a fresh object are null and "". Only
        // NOT_ISSUE gets the actionable "去发料"; the other three share the same detail label.
        if (checkStatus == PlantrawReceiveCheckStatus.NOT_ISSUE.status) {
            setCheckStatusStr(PlantrawReceiveCheckStatus.NOT_ISSUE.name);
            setOperation("去发料");
        } else if (checkStatus == PlantrawReceiveCheckStatus.ISSUE.status) {
            setCheckStatusStr(PlantrawReceiveCheckStatus.ISSUE.name);
            // The label has two spaces inside ("详  情"), unlike the "详情" used by PlantrawReturn, so
            // string comparisons between the two will not match.
            setOperation("详  情");
        } else if (checkStatus == PlantrawReceiveCheckStatus.HAVE_RECEIVED.status) {
            setCheckStatusStr(PlantrawReceiveCheckStatus.HAVE_RECEIVED.name);
            setOperation("详  情");
        } else if (checkStatus == PlantrawReceiveCheckStatus.FAILURE.status) {
            setCheckStatusStr(PlantrawReceiveCheckStatus.FAILURE.name);
            setOperation("详  情");
        }

        // Same rule as type: 0 means no over-issue, any other value means over-issue, and null
        // throws on unboxing.
        if (beyond == 0) {
            setBeyondStr("无多发料");
        } else {
            setBeyondStr("有多发料");
        }

        // Same rule again: 0 gives "无剩余", any non-zero value gives "有剩余", and null throws.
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

    /**
     * Changing checkStatus after init leaves checkStatusStr and operation stale until init runs
     * again.
     */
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

    public Long getReceiveOrganizationId() {
        return receiveOrganizationId;
    }

    public void setReceiveOrganizationId(Long receiveOrganizationId) {
        this.receiveOrganizationId = receiveOrganizationId;
    }

    public String getReceiveOrganizationName() {
        return receiveOrganizationName;
    }

    public void setReceiveOrganizationName(String receiveOrganizationName) {
        this.receiveOrganizationName = receiveOrganizationName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen through
     * this object.
     */
    public List<PlantrawReceiveDetail> getPlantrawReceiveDetails() {
        return plantrawReceiveDetails;
    }

    public void setPlantrawReceiveDetails(List<PlantrawReceiveDetail> plantrawReceiveDetails) {
        this.plantrawReceiveDetails = plantrawReceiveDetails;
    }

    /**
     * sort is a primitive int, so it reads 0 when never set, unlike the nullable Integer fields.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
