/*
 * Declares the view and presenter pair for creating a plantraw return. The presenter loads grants
 * for a product production, takes the chosen grants into weight editing, and submits them with
 * department, warehouse, operator, remark and receiver details.
 */
package com.drarovia.jndstorage.plantraw.returns.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;

import java.util.List;

public interface IAddPlantrawReturnContract {

    interface View extends BaseView {

        void setRecyclerEditReturnWeight(List<PlantrawGrant> show);

        /**
         * Navigation to the detail screen carries its arguments in a Bundle.
         */
        void jumpPlantrawReturnDetailFragment(Bundle bundle);

        void showSelectReturnPlantrawTable(TableData tableData);
    }

    interface Presenter extends BasePresenter<IAddPlantrawReturnContract.View> {

        void doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId(Long productProductionId);

        void addPlantrawReturn(List<PlantrawGrant> inputList, Long departmentId, Long productProductionId, Long warehouseId, String operatorName, String operatorCode, String remark, String departmentReceiverName, String departmentReceiverMobile);

        void handleNeedEdit(List<PlantrawGrant> needReturnList);
    }
}
