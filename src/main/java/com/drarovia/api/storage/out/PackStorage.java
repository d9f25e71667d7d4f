/*
 * Holds the remaining quantity for one basic pack as a pair of basicPackId and residueQuantity,
 * with no derived fields or init step.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PackStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long basicPackId;
    private Integer residueQuantity;

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
    }
}
