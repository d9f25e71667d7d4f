/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class FillingProcess implements Serializable {
    private static final long serialVersionUID = 1L;


}
