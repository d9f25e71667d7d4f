/*
 * Carries the input fields for adding or changing a specimen: client, name, quantity, a unit given
 * as both an id and a name, a delivery date, and free-text requirements for color, form, scent,
 * reaction and packing. Each field is a nullable boxed or String value with plain accessors. No
 * validation happens here.
 */
package com.drarovia.api.sale.in;

public class AddModifySpecimenJoin {
    /**
     * A Long date value; no unit is enforced here.
     */
    private Long deliveryDate;
    /**
     * A numeric code that this class stores without interpreting.
     */
    private Integer imitate;
    /**
     * A Long held next to unitName; the two are not kept consistent here.
     */
    private Long unit;
    private String unitName;
    private String clientName;
    private String color;
    private String form;
    /**
     * Free text, like the other requirement fields; empty and null strings are stored unchanged.
     */
    private String otherRequire;
    private String packRequire;
    private String reaction;
    private String scent;
    /**
     * Boxed Long that may be null; this class gives no meaning to a missing id.
     */
    private Long id;
    /**
     * Sent together with clientName, with no check that they match.
     */
    private Long clientId;
    private String name;
    /**
     * Boxed Integer; null, zero and negative values are all accepted here.
     */
    private Integer quantity;

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Integer getImitate() {
        return imitate;
    }

    public void setImitate(Integer imitate) {
        this.imitate = imitate;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getOtherRequire() {
        return otherRequire;
    }

    public void setOtherRequire(String otherRequire) {
        this.otherRequire = otherRequire;
    }

    public String getPackRequire() {
        return packRequire;
    }

    public void setPackRequire(String packRequire) {
        this.packRequire = packRequire;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getScent() {
        return scent;
    }

    public void setScent(String scent) {
        this.scent = scent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
