/*
 * Pairs a batch's scrap weight with its maximum loss as two BigDecimal values. Both start null,
 * and nothing here computes or compares them.
 */
package com.drarovia.api.produce.compound.out;

import java.math.BigDecimal;

/**
 * 报废重量与最大损耗
 */
public class ScrapWeightAndMaxLoss {

    private BigDecimal scrapWeight;//报废重量
    private BigDecimal maxLoss;//最大损耗

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public BigDecimal getMaxLoss() {
        return maxLoss;
    }

    public void setMaxLoss(BigDecimal maxLoss) {
        this.maxLoss = maxLoss;
    }
}
