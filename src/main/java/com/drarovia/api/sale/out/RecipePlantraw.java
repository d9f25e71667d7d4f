/*
 * Serializable record of one raw-material line in a recipe, holding its ratio, ids, company,
 * status and a privacy flag. Callers fill it through setters and then call init. init derives the
 * displayed ratio string, and it replaces the name and description when the line is flagged
 * private.
 */
package com.drarovia.api.sale.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class RecipePlantraw implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long recipeId;

    private BigDecimal ratio;

    private Long plantrawId;

    /**
     * Privacy flag read by init, where only the value 1 masks the text fields. It must be non-null
     * before init runs, because the comparison unboxes it and a null throws NullPointerException.
     */
    private Integer _private;

    private Integer status;

    private Long companyId;

    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * Display form of ratio, written by init and null until init has run.
     */
    private String ratioStr;
    /**
     * Ordering value stored for callers; nothing in this class reads it.
     */
    private int sort;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(Long recipeId) {
        this.recipeId = recipeId;
    }

    public BigDecimal getRatio() {
        return ratio;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer privateFlag) {
        this._private = privateFlag;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }
    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getRatioStr() {
        return ratioStr;
    }

    public void setRatioStr(String ratioStr) {
        this.ratioStr = ratioStr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Derives display fields in place. With _private equal to 1, both plantrawName and
     * plantrawDescription become the literal "保密" (confidential), whatever was set before; any
     * other value leaves them as they are. The ratio string is rebuilt from the current ratio on
     * every call through MathUtil.stripTrailingZeros, so init must be called again after ratio
     * changes.
     */
    public void init(){
        if(_private == 1){
            this.plantrawName = "保密";
            this.plantrawDescription = "保密";
        }
        this.setRatioStr(MathUtil.stripTrailingZeros(ratio));
    }

    public static long getSerialVersionUid() {
        return 1L;
    }

}
