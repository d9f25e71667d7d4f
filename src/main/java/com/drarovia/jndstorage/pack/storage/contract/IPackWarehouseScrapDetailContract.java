/*
 * Contract for the detail of a scrap record. The presenter loads the record by id and invalidates
 * it with a user id and a message. The view shows the basic info and the scrap record together
 * with its unit.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackStorageDetailScrap;

import java.util.List;

public interface IPackWarehouseScrapDetailContract {

    interface Presenter extends BasePresenter<IPackWarehouseScrapDetailContract.View> {
        void getPackStorageDetailScrapById(Long id);
        void invalidPackStorageDetailScrapById(Long id, Long userId,String msg);
    }

    interface View extends BaseView {
        void setBacisInfo(List<KeyValueBean> datas);
        void setPackStorageDetailScrap(PackStorageDetailScrap packStorageDetailScrap,String unit);
    }
}
