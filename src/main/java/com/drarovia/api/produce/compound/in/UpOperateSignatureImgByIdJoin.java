/*
 * Serializable holder for one operate-signature submission. It holds an id, an operate signature
 * image string, weigh-equipment code and name strings, a confect info id, and a list of
 * UpConfectPlantrawByIdAndRecipeFlowIdJoin rows. The accessors only read or write single fields,
 * with no validation or defaulting.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.util.List;

public class UpOperateSignatureImgByIdJoin implements Serializable {

    private Long id;
    private String operateSignatureImg;
    /**
     * Despite the List suffix, both equipment fields are single Strings, and no separator or
     * format is applied here. ConfectRecipeFlow carries the same two String fields.
     */
    private String weighEquipmentCodeList;
    private String weighEquipmentNameList;
    private Long confectInfoId;
    /**
     * Held by reference, since the setter does not copy. The getter returns null if the list was
     * never set.
     */
    private List<UpConfectPlantrawByIdAndRecipeFlowIdJoin> plantrawByIdAndRecipeFlowIdJoinList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public String getWeighEquipmentCodeList() {
        return weighEquipmentCodeList;
    }

    public void setWeighEquipmentCodeList(String weighEquipmentCodeList) {
        this.weighEquipmentCodeList = weighEquipmentCodeList;
    }

    public String getWeighEquipmentNameList() {
        return weighEquipmentNameList;
    }

    public void setWeighEquipmentNameList(String weighEquipmentNameList) {
        this.weighEquipmentNameList = weighEquipmentNameList;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public List<UpConfectPlantrawByIdAndRecipeFlowIdJoin> getPlantrawByIdAndRecipeFlowIdJoinList() {
        return plantrawByIdAndRecipeFlowIdJoinList;
    }

    public void setPlantrawByIdAndRecipeFlowIdJoinList(List<UpConfectPlantrawByIdAndRecipeFlowIdJoin> plantrawByIdAndRecipeFlowIdJoinList) {
        this.plantrawByIdAndRecipeFlowIdJoinList = plantrawByIdAndRecipeFlowIdJoinList;
    }
}
