/*
 * Serializable result that carries the per-entry items for half-finished storage alongside a
 * separate list of InstructProductHalfStorage rows. Each item also holds its own
 * InstructProductHalfStorage list, so the same kind of row can appear at both levels; this class
 * does not link or compare the two. Both lists are stored and returned by reference and are null
 * until set.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllHalfStorageByRecipeIdAndOrganizationIdOut
 * Description: 指定制品半成品库存Out
 */
public class GetAllHalfStorageByRecipeIdAndOrganizationIdOut  implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The display strings of each element stay unset until that element's init() is called; this
     * class never calls it.
     */
    private List<GetAllHalfStorageByRecipeIdAndOrganizationIdItemOut>getAllHalfStorageByRecipeIdAndOrganizationIdItemOuts;
    private List<InstructProductHalfStorage>instructProductHalfStorageList;

    public List<GetAllHalfStorageByRecipeIdAndOrganizationIdItemOut> getGetAllHalfStorageByRecipeIdAndOrganizationIdItemOuts() {
        return getAllHalfStorageByRecipeIdAndOrganizationIdItemOuts;
    }

    public void setGetAllHalfStorageByRecipeIdAndOrganizationIdItemOuts(List<GetAllHalfStorageByRecipeIdAndOrganizationIdItemOut> getAllHalfStorageByRecipeIdAndOrganizationIdItemOuts) {
        this.getAllHalfStorageByRecipeIdAndOrganizationIdItemOuts = getAllHalfStorageByRecipeIdAndOrganizationIdItemOuts;
    }

    public List<InstructProductHalfStorage> getInstructProductHalfStorageList() {
        return instructProductHalfStorageList;
    }

    public void setInstructProductHalfStorageList(List<InstructProductHalfStorage> instructProductHalfStorageList) {
        this.instructProductHalfStorageList = instructProductHalfStorageList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
