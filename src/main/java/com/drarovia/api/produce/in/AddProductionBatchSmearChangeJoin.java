/*
 * Carries one batch-number change: the change record id, the batch record it applies to, a reason,
 * and the batch number before and after the change. Each number is split into a prefix, three body
 * sections and a suffix. The class only stores these ten parts; it never joins them into a full
 * number or compares the old with the new.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

/**
 * @dec 批号更改实体列
 */
public class AddProductionBatchSmearChangeJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     *表id
     */
    private Long id;

    /**
     *更改原因
     */
    private String reason;
    /**
     * 批号表id
     */
    private Long productBatchId;
    /**
     *更改前批号前缀
     */
    private String beforePrefix;
    /**
     *更改前批号第一节
     */
    private String beforeOneBody;
    /**
     *更改前批号第二节
     */
    private String beforeTwoBody;
    /**
     *更改前批号第三节
     */
    private String beforeThreeBody;
    /**
     *更改前批号后缀
     */
    private String beforeSuffix;
    /**
     *更改后批号前缀
     */
    private String laterPrefix;
    /**
     *更改后批号第一节
     */
    private String laterOneBody;
    /**
     *更改后批号第二节
     */
    private String laterTwoBody;
    /**
     *更改后批号第三节
     */
    private String laterThreeBody;
    /**
     *更改后批号后缀
     */
    private String laterSuffix;

    /**
     * The id names this change record, while productBatchId names the batch record being changed.
     * The two are separate keys and are not checked against each other.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getProductBatchId() {
        return productBatchId;
    }

    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    /**
     * The five before-parts are stored apart. A caller that joins them with string concatenation
     * gets the text "null" for any part left unset, so unset parts need handling before joining.
     */
    public String getBeforePrefix() {
        return beforePrefix;
    }

    public void setBeforePrefix(String beforePrefix) {
        this.beforePrefix = beforePrefix;
    }

    public String getBeforeOneBody() {
        return beforeOneBody;
    }

    public void setBeforeOneBody(String beforeOneBody) {
        this.beforeOneBody = beforeOneBody;
    }

    public String getBeforeTwoBody() {
        return beforeTwoBody;
    }

    public void setBeforeTwoBody(String beforeTwoBody) {
        this.beforeTwoBody = beforeTwoBody;
    }

    public String getBeforeThreeBody() {
        return beforeThreeBody;
    }

    public void setBeforeThreeBody(String beforeThreeBody) {
        this.beforeThreeBody = beforeThreeBody;
    }

    public String getBeforeSuffix() {
        return beforeSuffix;
    }

    public void setBeforeSuffix(String beforeSuffix) {
        this.beforeSuffix = beforeSuffix;
    }

    /**
     * Nothing checks that the after-parts differ from the before-parts, so a change with identical
     * values is stored like any other.
     */
    public String getLaterPrefix() {
        return laterPrefix;
    }

    public void setLaterPrefix(String laterPrefix) {
        this.laterPrefix = laterPrefix;
    }

    public String getLaterOneBody() {
        return laterOneBody;
    }

    public void setLaterOneBody(String laterOneBody) {
        this.laterOneBody = laterOneBody;
    }

    public String getLaterTwoBody() {
        return laterTwoBody;
    }

    public void setLaterTwoBody(String laterTwoBody) {
        this.laterTwoBody = laterTwoBody;
    }

    public String getLaterThreeBody() {
        return laterThreeBody;
    }

    public void setLaterThreeBody(String laterThreeBody) {
        this.laterThreeBody = laterThreeBody;
    }

    public String getLaterSuffix() {
        return laterSuffix;
    }

    public void setLaterSuffix(String laterSuffix) {
        this.laterSuffix = laterSuffix;
    }
}
