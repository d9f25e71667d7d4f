/*
 * An empty serializable type with no fields and no behavior.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingProcess implements Serializable {
    private static final long serialVersionUID = 1L;


}
