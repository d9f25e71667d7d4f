/*
 * Defines the view-presenter pair for creating a plantraw operation scrap. The presenter loads the
 * grants with weight left and the department choices, and the view shows them. When the user
 * submits, the presenter receives the edited grant list along with the order and organization
 * details.
 */
package com.drarovia.jndstorage.plantraw.scrap.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPlantrawOperationScrapContract {
    interface View extends BaseView {
        void showSelectScrapPlantrawTable(TableData tableData);

        void jumpPlantrawOperationScrapDetailFragment(Bundle bundle);

        void setRecyclerEditScrapWeight(List<PlantrawGrant> plantrawGrants);

        void setDepartment(List<ChooseBaseBean> departmentList);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Its result is sent to the view through setRecyclerEditScrapWeight.
         */
        void getAllResidueWeightGreaterThanZeroPlantrawGrantByProductProductionId(Long productProductionId);

        /**
         * Its result is sent to the view through setDepartment.
         */
        void getDepartment(boolean auto);

        /**
         * The grant list is the one the edit adapter wrote entered weights into, so each item's
         * input weight comes from the user.
         */
        void addPlantrawOperationScrap(List<PlantrawGrant> plantrawGrants, Long productProductionId, Long orderProductionId, Long productionOrganizationId,
                                       String orderCode, String productName, String productionOrganizationName, String orderCodeStr, String remarkStr, ChooseBaseBean department);

    }
}
