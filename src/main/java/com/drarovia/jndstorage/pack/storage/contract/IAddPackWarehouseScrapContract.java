/*
 * Contract for scrapping stock from a pack storage detail. The presenter loads the detail and the
 * departments, validates the entered count and reason, and submits the scrap with the chosen
 * department. The view shows basic info with a total and unit, shows errors for each field, and
 * opens the scrap detail with a Bundle.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPackWarehouseScrapContract {

    interface Presenter extends BasePresenter<IAddPackWarehouseScrapContract.View> {
        void getPackStorageDetailById(Long id);
        void getDepartment(boolean first);
        void addPackStorageDetailScrap(String id, ChooseBaseBean departBean);
        Boolean validationData(String count,String reason);
    }
    interface View extends BaseView {
        void setBacisInfo(List<KeyValueBean> datas,Integer totalSize, String unit);
        void setDepartment(List<ChooseBaseBean> data);
        void setScrapQuantityError(String message);
        void setReasonError(String message);
        void jumpPackWarehouseScrapDetail(android.os.Bundle bundle);
    }
}
