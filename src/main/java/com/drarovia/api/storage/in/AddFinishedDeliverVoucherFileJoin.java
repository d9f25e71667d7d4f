/*
 * Input for attaching voucher files to a finished-goods delivery: a list of voucher image strings
 * and one signed PDF string, keyed by delivery id.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddFinishedDeliverVoucherFileJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long finishedDeliverId;

    private List<String> voucherImgs;

    /**
     * A single string, unlike the image list, so each request carries at most one signed PDF.
     */
    private String signPdf;

    public Long getFinishedDeliverId() {
        return finishedDeliverId;
    }

    public void setFinishedDeliverId(Long finishedDeliverId) {
        this.finishedDeliverId = finishedDeliverId;
    }

    public List<String> getVoucherImgs() {
        return voucherImgs;
    }

    public void setVoucherImgs(List<String> voucherImgs) {
        this.voucherImgs = voucherImgs;
    }

    public String getSignPdf() {
        return signPdf;
    }

    public void setSignPdf(String signPdf) {
        this.signPdf = signPdf;
    }
}
