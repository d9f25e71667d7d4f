/*
 * Contract shared by every counting rule: return one reported total from the plates it was built
 * with.
 */
package com.gallatix.jndproductstandard.cell.germstrategy;

import java.math.BigDecimal;

/**
 * 供内部继承
 */
public interface IGermStrategy {
    BigDecimal getTotalGerm();
}
