/*
 * Holds a display name plus either a numeric id or a string code for one entry in a single-choice
 * list. toString returns the name, so a list widget that renders items with toString shows it.
 * Equality and hashing use only the id. Two beans with the same id match even if their names
 * differ. Beans built with the name-and-code constructor leave the id null, so they all equal one
 * another.
 */
package com.drarovia.resources.view.choose;

import java.util.Objects;

public class ChooseBaseBean {
    private String singleChooseName;
    private Long singleChooseId;
    private String singleChooseCode;

    public String getSingleChooseCode() {
        return singleChooseCode;
    }

    public void setSingleChooseCode(String singleChooseCode) {
        this.singleChooseCode = singleChooseCode;
    }

    /**
     * Accepts a null id, unlike the primitive overload below.
     */
    public ChooseBaseBean(String singleChooseName, Long singleChooseId) {
        this.singleChooseName = singleChooseName;
        this.singleChooseId = singleChooseId;
    }

    public ChooseBaseBean(String singleChooseName, long singleChooseId) {
        this.singleChooseName = singleChooseName;
        this.singleChooseId = singleChooseId;
    }

    public ChooseBaseBean(String singleChooseName, String singleChooseCode) {
        this.singleChooseName = singleChooseName;
        this.singleChooseCode = singleChooseCode;
    }

    public String getSingleChooseName() {
        return singleChooseName;
    }

    public void setSingleChooseName(String singleChooseName) {
        this.singleChooseName = singleChooseName;
    }

    /**
     * A null id, as left by the code constructor, reads as 0, so callers cannot tell an unset id
     * from a real 0.
     */
    public long getSingleChooseId() {
        return singleChooseId == null ? 0L : singleChooseId;
    }

    public void setSingleChooseId(long singleChooseId) {
        this.singleChooseId = singleChooseId;
    }

    @Override
    public String toString() {
        return singleChooseName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class check, so an instance of a subclass never equals a plain
        // ChooseBaseBean with the same id.
        if (o==null||getClass() != o.getClass()){
            return false;
        }

        ChooseBaseBean baseBean = (ChooseBaseBean) o;
        return Objects.equals(singleChooseId, baseBean.singleChooseId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(singleChooseId);
    }
}
