/*
 * A serializable type with no fields or methods, so an instance carries no data.
 */
package com.drarovia.api.productstandard.half.in;

import java.io.Serializable;

public class GetHalfGreenPageJoin implements Serializable {
    private static final long serialVersionUID = 1L;


}
