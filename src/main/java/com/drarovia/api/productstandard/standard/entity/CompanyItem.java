/*
 * Serializable record pairing an item's id and name with a Block object, a blockType code and a
 * canInconformity code. Its accessors only read and write these fields.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;

public class CompanyItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The setter stores the reference it is given, so changes made to that Block later show
     * through getBlock.
     */
    private Block block;
    private Integer blockType;
    private String name;
    /**
     * A boxed Integer, so it reads as null until set rather than 0.
     */
    private Integer canInconformity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public Integer getBlockType() {
        return blockType;
    }

    public void setBlockType(Integer blockType) {
        this.blockType = blockType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCanInconformity() {
        return canInconformity;
    }

    public void setCanInconformity(Integer canInconformity) {
        this.canInconformity = canInconformity;
    }
}
