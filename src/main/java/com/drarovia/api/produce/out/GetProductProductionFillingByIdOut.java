/*
 * Describes one product's production filling record: the order and product header, filling counts
 * and weights, receive records, batch details and flags for which actions to offer. Java
 * serialization carries every field, while the Parcel constructor and writeToParcel share a fixed
 * order that both must keep. init turns the numeric filling status into its display name, and
 * should run once the fields are populated, because setFillingStatus does not refresh
 * fillingStatusStr.
 */
package com.drarovia.api.produce.out;

import android.os.Parcel;
import android.os.Parcelable;
import com.drarovia.api.annotate.produce.FillingStatus;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Only the header fields the follow-up screens read (order, product, organization, production status) travel in the Parcel.
 */
public class GetProductProductionFillingByIdOut implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed status code that is parceled with writeValue, so a null survives the round trip; it is
     * separate from fillingStatus, which is the status init translates.
     */
    private Integer productionStatus;
    private Long productionOrganizationId;
    private String productName;
    private String specification;
    private String orderCode;
    private String productionOrganizationName;
    private String unitName;
    /**
     * Boxed flags such as this one, returnButton and scraptButton default to null, so reading them
     * as primitives needs a null check.
     */
    private Boolean addReceiveButton;
    private Integer disFillingNum;
    /**
     * Display text that init derives from fillingStatus; it stays null when the status is null or
     * matches no known FillingStatus constant.
     */
    private String fillingStatusStr;
    private List<HalfReceive> halfReceives;
    private String allFillingNum;
    private Integer elementQuantity;
    private Integer fillingStatus;
    /**
     * The BigDecimal fields loss, simpleWeight and totalWeight keep exact decimal values and are
     * not written to the Parcel.
     */
    private BigDecimal loss;
    private String orderName;
    private String orderRequire;
    private Long productId;
    private List<ProductionBatchDetail> productionBatchDetails;
    private Boolean returnButton;
    private Integer scanConfectStatus;
    private Boolean scraptButton;
    private BigDecimal simpleWeight;
    private Integer totalQuantity;
    private BigDecimal totalWeight;

    public Integer getProductionStatus() {
        return productionStatus;
    }

    public void setProductionStatus(Integer productionStatus) {
        this.productionStatus = productionStatus;
    }

    public Long getProductionOrganizationId() {
        return productionOrganizationId;
    }

    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Boolean getAddReceiveButton() {
        return addReceiveButton;
    }

    public void setAddReceiveButton(Boolean addReceiveButton) {
        this.addReceiveButton = addReceiveButton;
    }

    public Integer getDisFillingNum() {
        return disFillingNum;
    }

    public void setDisFillingNum(Integer disFillingNum) {
        this.disFillingNum = disFillingNum;
    }

    public String getFillingStatusStr() {
        return fillingStatusStr;
    }

    public void setFillingStatusStr(String fillingStatusStr) {
        this.fillingStatusStr = fillingStatusStr;
    }

    public List<HalfReceive> getHalfReceives() {
        return halfReceives;
    }

    public void setHalfReceives(List<HalfReceive> halfReceives) {
        this.halfReceives = halfReceives;
    }

    public String getAllFillingNum() {
        return allFillingNum;
    }

    public void setAllFillingNum(String allFillingNum) {
        this.allFillingNum = allFillingNum;
    }

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }

    public Integer getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(Integer fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    public BigDecimal getLoss() {
        return loss;
    }

    public void setLoss(BigDecimal loss) {
        this.loss = loss;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public List<ProductionBatchDetail> getProductionBatchDetails() {
        return productionBatchDetails;
    }

    public void setProductionBatchDetails(List<ProductionBatchDetail> productionBatchDetails) {
        this.productionBatchDetails = productionBatchDetails;
    }

    public Boolean getReturnButton() {
        return returnButton;
    }

    public void setReturnButton(Boolean returnButton) {
        this.returnButton = returnButton;
    }

    public Integer getScanConfectStatus() {
        return scanConfectStatus;
    }

    public void setScanConfectStatus(Integer scanConfectStatus) {
        this.scanConfectStatus = scanConfectStatus;
    }

    public Boolean getScraptButton() {
        return scraptButton;
    }

    public void setScraptButton(Boolean scraptButton) {
        this.scraptButton = scraptButton;
    }

    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Maps fillingStatus to a label by comparing it in turn with the status codes of UN_FILLINFG,
     * HALF_FILLING and FILLED, then copying the matching constant's name. A null status or an
     * unmatched code leaves fillingStatusStr untouched, so any earlier label remains. For example,
     * a fillingStatus equal to HALF_FILLING's code fails the first test, passes the second, and
     * the label becomes HALF_FILLING's name.
     */
    public void init() {
        if (fillingStatus != null) {
            if (fillingStatus == FillingStatus.UN_FILLINFG.status) {
                setFillingStatusStr(FillingStatus.UN_FILLINFG.name);
            } else if (fillingStatus == FillingStatus.HALF_FILLING.status) {
                setFillingStatusStr(FillingStatus.HALF_FILLING.name);
            } else if (fillingStatus == FillingStatus.FILLED.status) {
                setFillingStatusStr(FillingStatus.FILLED.name);
            }
        }
    }

    /**
     * The no-argument constructor is kept alongside the Parcel constructor so the object can still
     * be built empty and filled through setters.
     */
    public GetProductProductionFillingByIdOut() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel values carry no names, so
     * changing either order alone shifts every later field into the wrong slot. Boxed Long and
     * Integer values go through readValue, so a null written by writeValue comes back as null.
     * Every field not read here, such as the lists, the weights and fillingStatus, comes back
     * null.
     */
    protected GetProductProductionFillingByIdOut(Parcel in) {
        orderCode = in.readString();
        orderName = in.readString();
        productId = (Long) in.readValue(Long.class.getClassLoader());
        productName = in.readString();
        specification = in.readString();
        productionOrganizationId = (Long) in.readValue(Long.class.getClassLoader());
        productionOrganizationName = in.readString();
        productionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The write order here is the read contract for the Parcel constructor, so a new field must be
     * added at the same position on both sides. productId, productionOrganizationId and
     * productionStatus use writeValue rather than writeLong or writeInt, because they are boxed
     * and may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderCode);
        dest.writeString(orderName);
        dest.writeValue(productId);
        dest.writeString(productName);
        dest.writeString(specification);
        dest.writeValue(productionOrganizationId);
        dest.writeString(productionOrganizationName);
        dest.writeValue(productionStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray sizes arrays for bulk unparceling.
     */
    public static final Creator<GetProductProductionFillingByIdOut> CREATOR = new Creator<GetProductProductionFillingByIdOut>() {
        @Override
        public GetProductProductionFillingByIdOut createFromParcel(Parcel in) {
            return new GetProductProductionFillingByIdOut(in);
        }

        @Override
        public GetProductProductionFillingByIdOut[] newArray(int size) {
            return new GetProductProductionFillingByIdOut[size];
        }
    };
}
