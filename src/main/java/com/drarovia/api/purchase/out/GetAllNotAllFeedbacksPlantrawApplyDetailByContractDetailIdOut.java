/*
 * Serializable holder for a list of PlantrawApplyDetail entries, with a fixed serial version of 1.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class GetAllNotAllFeedbacksPlantrawApplyDetailByContractDetailIdOut implements Serializable{
    private static final long serialVersionUID = 1L;

    private List<PlantrawApplyDetail> plantrawApplyDetails;
}
