/*
 * Represents one order's production filling as fetched by id. It holds a raw filling status, an
 * order type and planned and real filling dates, each alongside a text form, plus order,
 * organization, brand, client, two quantities and a list of product detail rows. init turns the
 * raw values into the four text fields and has to run after fillingStatus, orderType,
 * fillingPlanDate and fillingRealDate are set. Until init runs, those text fields stay null. A
 * status or type code that matches none of the listed constants leaves its text field untouched.
 */
package com.drarovia.api.produce.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import java.io.Serializable;
import java.util.List;

public class GetOrderProductionFillingByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderCode;
    private Long orderId;
    private String orderName;
    private Long organizationId;
    private String organizationName;
    private Long id;
    private String fillingStatusStr;
    /**
     * The detail rows are held as the caller's list reference, and init never touches them.
     */
    private List<GetOrderProductionFillingProductDetailByIdOut> getOrderProductionFillingProductDetailByIdOuts;
    private String brandName;
    private String clientName;
    private String fillingPlanDateStr;
    private String fillingRealDateStr;
    private String orderTypeStr;
    /**
     * quantity and spareQuantity are separate Integers, and nothing here adds them or checks one
     * against the other.
     */
    private Integer quantity;
    private Integer spareQuantity;
    private Integer fillingStatus;
    private Long fillingPlanDate;
    private Long fillingRealDate;
    private Integer orderType;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFillingStatusStr() {
        return fillingStatusStr;
    }

    public void setFillingStatusStr(String fillingStatusStr) {
        this.fillingStatusStr = fillingStatusStr;
    }

    public List<GetOrderProductionFillingProductDetailByIdOut> getGetOrderProductionFillingProductDetailByIdOuts() {
        return getOrderProductionFillingProductDetailByIdOuts;
    }

    public void setGetOrderProductionFillingProductDetailByIdOuts(List<GetOrderProductionFillingProductDetailByIdOut> getOrderProductionFillingProductDetailByIdOuts) {
        this.getOrderProductionFillingProductDetailByIdOuts = getOrderProductionFillingProductDetailByIdOuts;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getFillingPlanDateStr() {
        return fillingPlanDateStr;
    }

    public void setFillingPlanDateStr(String fillingPlanDateStr) {
        this.fillingPlanDateStr = fillingPlanDateStr;
    }

    public String getFillingRealDateStr() {
        return fillingRealDateStr;
    }

    public void setFillingRealDateStr(String fillingRealDateStr) {
        this.fillingRealDateStr = fillingRealDateStr;
    }

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Integer getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(Integer fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    public Long getFillingPlanDate() {
        return fillingPlanDate;
    }

    public void setFillingPlanDate(Long fillingPlanDate) {
        this.fillingPlanDate = fillingPlanDate;
    }

    public Long getFillingRealDate() {
        return fillingRealDate;
    }

    public void setFillingRealDate(Long fillingRealDate) {
        this.fillingRealDate = fillingRealDate;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Runs three independent steps in order: status to text, both dates to text, then order type
     * to text. For example, a fillingStatus equal to FillingStatus.HALF_FILLING.status and an
     * orderType equal to ProduceOrderType.SUIT.status give fillingStatusStr HALF_FILLING.name and
     * orderTypeStr SUIT.name.
     */
    public void init() {
        // When no status was set, mapping is skipped and fillingStatusStr keeps its earlier value.
        if (fillingStatus != null) {
            if (fillingStatus == FillingStatus.UN_FILLINFG.status) {
                setFillingStatusStr(FillingStatus.UN_FILLINFG.name);
            } else if (fillingStatus == FillingStatus.HALF_FILLING.status) {
                setFillingStatusStr(FillingStatus.HALF_FILLING.name);
            } else if (fillingStatus == FillingStatus.FILLED.status) {
                setFillingStatusStr(FillingStatus.FILLED.name);
            }
        }
        // Both dates go straight to DateUtil.getDateYYYYMMDD_java, so how a null date is shown
        // depends on that method, unlike the "-" fallback in FillingProductScrap.init.
        setFillingPlanDateStr(DateUtil.getDateYYYYMMDD_java(fillingPlanDate));
        setFillingRealDateStr(DateUtil.getDateYYYYMMDD_java(fillingRealDate));
        // Only SINGLE and SUIT are mapped, so any other order type code leaves orderTypeStr as it
        // was.
        if (orderType != null) {
            if (orderType == ProduceOrderType.SINGLE.status) {
                setOrderTypeStr(ProduceOrderType.SINGLE.name);
            } else if (orderType == ProduceOrderType.SUIT.status) {
                setOrderTypeStr(ProduceOrderType.SUIT.name);
            }
        }
    }
}
