package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PackPutStorageLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String operation;
    private Long id;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
