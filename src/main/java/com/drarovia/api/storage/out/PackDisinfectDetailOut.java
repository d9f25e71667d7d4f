/*
 * Serializable type with no fields or methods beyond its version id.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PackDisinfectDetailOut implements Serializable {
    private static final long serialVersionUID = 1L;


}
