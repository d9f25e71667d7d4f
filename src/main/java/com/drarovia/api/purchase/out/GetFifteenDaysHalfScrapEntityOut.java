/*
 * Represents one scrap row and derives its display text from its raw fields. Callers set id, type,
 * decideDate and scrapWeight, then call init(). init() copies id into scrapId and fills typeStr,
 * decideDateStr and scrapWeightStr; until it runs, those three strings are null. The choose flag
 * sits alongside the row and init() never touches it.
 */
package com.drarovia.api.purchase.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetFifteenDaysHalfScrapEntityOut implements Serializable {

    private Long id;
    /**
     * Overwritten with id on every init() call, so any value set beforehand is lost.
     */
    private Long scrapId;
    private String orderCode;//入库号

    private String code;//名称
    private String reason;//原因
    private Integer type;//1:半成品仓库报废,2:配制间报废,3:灌装间报废
    private BigDecimal scrapWeight;//折算
    private String orderBatchCode;//批次
    private Long decideDate;//报废日期
    /**
     * Filled by init() from type; it keeps its earlier value, null by default, for any type other
     * than 1, 2 or 3.
     */
    private String typeStr;
    private String decideDateStr;//报废日期
    /**
     * Filled by init() with the scaled weight text, or "-" when scrapWeight is null.
     */
    private String scrapWeightStr;
    /**
     * A primitive flag that defaults to false and is changed only through setChoose.
     */
    private boolean choose;//是否被选

    /**
     * Must run after type is set, because the switch unboxes the Integer and a null type throws
     * NullPointerException. Values outside 1 to 3 match no case and leave typeStr unchanged.
     */
    public void init(){
        setScrapId(id);
        switch (type) {
            case 1:
                setTypeStr("半成品仓库报废");
                break;
            case 2:
                setTypeStr("配制间报废");
                break;
            case 3:
                setTypeStr("灌装间报废");
                break;
        }

        // A null and a zero date are treated alike, and both render as "-".
        if(decideDate == null || decideDate == 0){
            setDecideDateStr("-");
        }else{
            setDecideDateStr(DateUtil.getDateYYYYMMDD_java(decideDate));
        }

        if(scrapWeight == null){
            setScrapWeightStr("-");
        }else{
            // Divides scrapWeight by a BigDecimal of 1000 through MathUtil.divide, then passes the
            // result through MathUtil.stripTrailingZeros before storing it as text.
            setScrapWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(scrapWeight,new BigDecimal(1000))));
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getScrapId() {
        return scrapId;
    }

    public void setScrapId(Long scrapId) {
        this.scrapId = scrapId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getDecideDateStr() {
        return decideDateStr;
    }

    public void setDecideDateStr(String decideDateStr) {
        this.decideDateStr = decideDateStr;
    }

    public String getScrapWeightStr() {
        return scrapWeightStr;
    }

    public void setScrapWeightStr(String scrapWeightStr) {
        this.scrapWeightStr = scrapWeightStr;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
