/*
 * Input bean for publishing an instrument scrap task. It gathers the instrument id, a begin date,
 * a price, a cause text and a signature image. Every field is a plain property with a getter and
 * setter and no checks.
 */
package com.drarovia.api.qualityrelate.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class PublishInstrumentScrapTaskJoin implements Serializable{
    private Long instrumentId;
    /**
     * Held as a Long rather than a date object, so callers must agree on its unit and epoch.
     */
    private Long beginDate;
    /**
     * BigDecimal keeps the decimal value exact; nothing here limits its scale or sign.
     */
    private BigDecimal price;
    private String causeDescription;
    /**
     * Stored as a String with no format check.
     */
    private String signatureImg;

    public Long getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Long instrumentId) {
        this.instrumentId = instrumentId;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCauseDescription() {
        return causeDescription;
    }

    public void setCauseDescription(String causeDescription) {
        this.causeDescription = causeDescription;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
}
