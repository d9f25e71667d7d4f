package com.drarovia.api.storage.plantraw.out;

import java.io.Serializable;

public class PlantrawPutStorageLocation implements Serializable {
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
