/*
 * Describes one piece of equipment for output: identity, owning company and organization,
 * maintenance settings, numeric status codes, display labels, and lists of repair and maintenance
 * records. Several properties pair a raw value with a label. Each label has an int or boolean
 * setter overload that translates a code into Chinese text, and a String overload that stores text
 * directly. setStatus spreads one code over three separate status labels. No setter updates its
 * partner, so a caller sets a code and its label separately, for example setEquipmentStatus(7) and
 * then setEquipmentStatusStr(7), which yields 报废.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Equipment implements Serializable {

    /**
     * Primitive flags that are false until set; the accessors isCheck/setCheck and
     * isChoose/setChoose expose them as bean properties named check and choose.
     */
    private boolean isCheck;
    private boolean isChoose;

    /**
     * 验收状态
     */
    private String acceptanceStatus;

    /**
     * Boxed, so it may be null; it is exposed through getUsed and setUsed, and its label usedStr
     * is filled only through setUsedStr.
     */
    private Boolean isUsed;

    /**
     * These accessors use the equipmentFiltrate field declared further down; where a field sits in
     * the class body makes no difference to Java.
     */
    public EquipmentFiltrate getEquipmentFiltrate() {
        return equipmentFiltrate;
    }

    public void setEquipmentFiltrate(EquipmentFiltrate equipmentFiltrate) {
        this.equipmentFiltrate = equipmentFiltrate;
    }

    /**
     * Both record lists are null until a setter assigns them; the setters store the given list
     * references.
     */
    private List<EquipmentRepair> equipmentRepairs;

    private List<EquipmentMaintain> equipmentMaintains;

    /**
     * Primitive int, so an unset sort reads as 0.
     */
    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * id is boxed, so an Equipment built without one returns null here.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 设备ID
     */
    private Long id;

    /**
     * orderCode is separate from code; each has its own accessors, and neither is derived from the
     * other.
     */
    private String orderCode;

    /**
     * 设备编码
     */
    private String code;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 型号
     */
    private String specification;

    /**
     * 所属企业
     */
    private Long companyId;

    /**
     * 设备评定状态
     */
    private String evaluateStatus;

    /**
     * 选型状态
     */
    private String selectionStatus;

    //保养类型id
    private Long maintainTypeId;
    /**
     * 保养类型
     */
    private String maintainTypeName;
    /**
     *使用类型
     */
    private Integer useType;
    /**
     *设备原值
     */
    private BigDecimal value;
    /**
     *设备维护间隔期
     */
    private Integer period;
    /**
     *所属组织机构
     */
    private Long organizationId;
    /**
     *所属组织机构名称
     */
    private String organizationName;

    /**
     *保养人员角色
     */
    private Integer role;
    /**
     * 使用人员角色名称
     */
    private String roleStr;


    /**
     * Null until setEquipmentFiltrate is called.
     */
    private EquipmentFiltrate equipmentFiltrate;


    public Long getMaintainTypeId() {
        return maintainTypeId;
    }

    public void setMaintainTypeId(Long maintainTypeId) {
        this.maintainTypeId = maintainTypeId;
    }

    public String getMaintainTypeName() {
        return maintainTypeName;
    }

    public void setMaintainTypeName(String maintainTypeName) {
        this.maintainTypeName = maintainTypeName;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    /**
     * value is a BigDecimal, so the original value keeps its exact decimal digits.
     */
    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     * period and remindDay are plain Integers, and this class enforces no unit or range on them.
     */
    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * role is stored as given; roleStr is filled only by setRoleStr, which works from its own
     * argument and not from this field.
     */
    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(Integer remindDay) {
        this.remindDay = remindDay;
    }

    /**
     *提前多少天提醒
     */
    private Integer remindDay;

    //维护状态：0-待维修 1-正常
    private Integer maintainStatus;
    /**
     * Label for maintainStatus, filled only by a setMaintainStatusStr overload.
     */
    private String maintainStatusStr;
    /**
     *保养状态
     */
    private Integer upkeepStatus;
    /**
     * Label for upkeepStatus, filled only by a setUpkeepStatusStr overload.
     */
    private String upkeepStatusStr;

    //设备状态
    private Integer equipmentStatus;
    /**
     * Label for equipmentStatus, filled only by a setEquipmentStatusStr overload.
     */
    private String  equipmentStatusStr;

    /**
    *作废原因
    */
    private String  fallcause;

    /**
    *创建时间
    */
    private Long createDate;
    //操作的字段
    private String operation = "详情";


    /**
     * 根据状态值设置选型、评定、验收状态
     * @param selectionStatus
     */
    public void setStatus(int selectionStatus) {
        // Each code from 0 to 6 sets all three labels, moving selection forward first, then
        // evaluation, then acceptance; for example, 3 gives 已选型, 评定中 and 未验收. Any other code
        // matches no case and leaves all three labels unchanged. This method neither reads nor
        // writes equipmentStatus or equipmentStatusStr.
        switch (selectionStatus) {
            case 0:
                setSelectionStatus("未选型");
                setEvaluateStatus("未评定");
                setAcceptanceStatus("未验收");
                break;
            case 1:
                setSelectionStatus("选型中");
                setEvaluateStatus("未评定");
                setAcceptanceStatus("未验收");
                break;
            case 2:
                setSelectionStatus("已选型");
                setEvaluateStatus("未评定");
                setAcceptanceStatus("未验收");
                break;
            case 3:
                setSelectionStatus("已选型");
                setEvaluateStatus("评定中");
                setAcceptanceStatus("未验收");
                break;
            case 4:
                setSelectionStatus("已选型");
                setEvaluateStatus("已评定");
                setAcceptanceStatus("未验收");
                break;
            case 5:
                setSelectionStatus("已选型");
                setEvaluateStatus("已评定");
                setAcceptanceStatus("验收中");
                break;
            case 6:
                setSelectionStatus("已选型");
                setEvaluateStatus("已评定");
                setAcceptanceStatus("已验收");
                break;

        }

    }

    /**
     * maintainStatus holds the raw code; its label maintainStatusStr must be set separately.
     */
    public Integer getMaintainStatus() {
        return maintainStatus;
    }

    public void setMaintainStatus(Integer maintainStatus) {
        this.maintainStatus = maintainStatus;
    }

    public Integer getUpkeepStatus() {
        return upkeepStatus;
    }

    public void setUpkeepStatus(Integer upkeepStatus) {
        this.upkeepStatus = upkeepStatus;
    }

    /**
     * Setting equipmentStatus leaves equipmentStatusStr, selectionStatus, evaluateStatus and
     * acceptanceStatus untouched.
     */
    public Integer getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(Integer equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public String getRoleStr() {
        return roleStr;
    }

    public void setRoleStr(String roleStr) {
        this.roleStr = roleStr;
    }

    /**
     * Maps role codes 0 to 3 to labels; any other code leaves roleStr as it was, which is null if
     * it was never set. An Integer argument that is null throws NullPointerException when it is
     * unboxed.
     */
    public void setRoleStr(int role) {
        switch (role) {
            case 0:
                this.roleStr = "配制负责人";
                break;
            case 1:
                this.roleStr = "灌装负责人";
                break;
            case 2:
                this.roleStr = "包装负责人";
                break;
            case 3:
                this.roleStr = "设备管理员";
                break;
        }

    }

    public String getEquipmentStatusStr() {
        return equipmentStatusStr;
    }

    public void setEquipmentStatusStr(String equipmentStatusStr) {
        this.equipmentStatusStr = equipmentStatusStr;
    }
    //0-待选型 1-选型中 2-待评定 3-评定中 4-待验收 5-验收中 6-已验收 7-报废 8-作废
    public void setEquipmentStatusStr(int equipmentStatusStr) {
        // Codes 0 to 8 map to the labels listed in the comment above; for example, 4 gives 待验收.
        // Any other code keeps the previous label. Passing a null Integer, such as an unset
        // getEquipmentStatus(), throws NullPointerException when it is unboxed.
        switch (equipmentStatusStr) {
            case 0:
                this.equipmentStatusStr = "待选型";
                break;
            case 1:
                this.equipmentStatusStr = "选型中";
                break;
            case 2:
                this.equipmentStatusStr = "待评定";
                break;
            case 3:
                this.equipmentStatusStr = "评定中";
                break;
            case 4:
                this.equipmentStatusStr = "待验收";
                break;
            case 5:
                this.equipmentStatusStr = "验收中";
                break;
            case 6:
                this.equipmentStatusStr = "已验收";
                break;
            case 7:
                this.equipmentStatusStr = "报废";
                break;
            case 8:
                this.equipmentStatusStr = "作废";
                break;
        }
    }
    //0-待保养 1-正常
    public String getUpkeepStatusStr() {
        return upkeepStatusStr;
    }

    public void setUpkeepStatusStr(String upkeepStatusStr) {
        this.upkeepStatusStr = upkeepStatusStr;
    }
    /**
     * Code 0 gives 待保养 and code 1 gives 正常; any other code keeps the previous label.
     */
    public void setUpkeepStatusStr(int upkeepStatusStr) {
        switch (upkeepStatusStr) {
            case 0:
                this.upkeepStatusStr = "待保养";
                break;
            case 1:
                this.upkeepStatusStr = "正常";
                break;
        }
    }
//    0-待维修 1-正常
    public String getMaintainStatusStr() {
        return maintainStatusStr;
    }

    public void setMaintainStatusStr(String maintainStatusStr) {
        this.maintainStatusStr = maintainStatusStr;
    }
    //    0-待维修 1-正常
    public void setMaintainStatusStr(int maintainStatusStr) {
        // Follows the same pattern as the upkeep label: 0 gives 待维修, 1 gives 正常, and other codes
        // change nothing.
        switch (maintainStatusStr) {
            case 0:
                this.maintainStatusStr = "待维修";
                break;
            case 1:
                this.maintainStatusStr = "正常";
                break;
        }
    }



    /**
     * useTypeStr is declared below its accessors; the int overload fills it from a useType code.
     */
    public String getUseTypeStr() {
        return useTypeStr;
    }

    public void setUseTypeStr(String useTypeStr) {
        this.useTypeStr = useTypeStr;
    }

    public void setUseTypeStr(int useTypeStr) {
        // Codes 0 to 5 pick one of six equipment category labels; for example, 3 gives 喷码设备. Any
        // other code keeps the previous label.
        switch (useTypeStr) {
            case 0:
                this.useTypeStr = "锅设备";
                break;
            case 1:
                this.useTypeStr = "灌装设备";
                break;
            case 2:
                this.useTypeStr = "包装设备";
                break;
            case 3:
                this.useTypeStr = "喷码设备";
                break;
            case 4:
                this.useTypeStr = "流水线设备";
                break;
            case 5:
                this.useTypeStr = "其他设备";
                break;
        }
    }

    private String useTypeStr;

    /**
     * 选型状态
     */
    public String getSelectionStatus() {
        return selectionStatus;
    }

    /**
     * 设置 选型状态
     */
    public void setSelectionStatus(String selectionStatus) {
        this.selectionStatus = selectionStatus;
    }

    /**
     * 获取评定状态
     */
    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    /**
     * 设置评定状态
     */
    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    /**
     * 获取验收状态
     */
    public String getAcceptanceStatus() {
        return acceptanceStatus;
    }

    /**
     * 设置验收状态
     */
    public void setAcceptanceStatus(String acceptanceStatus) {
        this.acceptanceStatus = acceptanceStatus;
    }

    /**
     * 操作
     */
    public String getOperation() {
        return operation;
    }

    /**
     * 设置操作
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * createDate is held as a Long, and this class does not convert it to a date.
     */
    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * getUsed and setUsed name the bean property used, not isUsed.
     */
    public Boolean getUsed() {
        return isUsed;
    }

    public void setUsed(Boolean used) {
        isUsed = used;
    }

    /**
     * valueStr is independent of value; setValue does not update it, so the two must be set
     * separately.
     */
    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    private String valueStr;

    public String getUsedStr() {
        return usedStr;
    }

    public void setUsedStr(String usedStr) {
        this.usedStr = usedStr;
    }

    /**
     * true gives 配制中 and false gives 正常; unlike the int label setters, every input sets the label.
     * A null Boolean, such as an unset getUsed(), throws NullPointerException when it is unboxed.
     */
    public void setUsedStr(boolean used) {
        if(used){
            this.usedStr = "配制中";
        }else{
            this.usedStr = "正常";
        }
    }

    private String usedStr;

    public List<EquipmentRepair> getEquipmentRepairs() {
        return equipmentRepairs;
    }

    public void setEquipmentRepairs(List<EquipmentRepair> equipmentRepairs) {
        this.equipmentRepairs = equipmentRepairs;
    }

    public List<EquipmentMaintain> getEquipmentMaintains() {
        return equipmentMaintains;
    }

    public void setEquipmentMaintains(List<EquipmentMaintain> equipmentMaintains) {
        this.equipmentMaintains = equipmentMaintains;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
