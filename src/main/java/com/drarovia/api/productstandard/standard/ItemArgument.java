/*
 * Holds one BigDecimal value and an English name, tied by id to an item and to a block requirement
 * argument.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;
import java.math.BigDecimal;

public class ItemArgument implements Serializable {

    private Long id;

    private Long itemId;

    private Long blockRequireArgumentId;

    private BigDecimal value;

    private String englishName;

}
