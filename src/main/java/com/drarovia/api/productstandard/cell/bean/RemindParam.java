package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class RemindParam implements Serializable {
    private static final long serialVersionUID = 1L;


}
