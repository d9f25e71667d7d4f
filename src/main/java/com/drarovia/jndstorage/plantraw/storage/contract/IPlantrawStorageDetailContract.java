/*
 * MVP contract for a raw-material stock screen. The presenter loads the stock either by its own id
 * or by raw material id. The view receives key-value basic info together with the raw material id,
 * the location ids, and a list of stock detail records. Each of the five jump actions is split:
 * the presenter methods take no arguments while their view counterparts take a Bundle. The
 * presenter therefore builds navigation arguments from state it holds after loading.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;

import java.util.List;

public interface IPlantrawStorageDetailContract {

    interface View extends BaseView {
        /**
         * The raw material id and location ids come with the display list so the view can keep
         * them for later actions.
         */
        void setBacisInfo(List<KeyValueBean> list, Long plantrawId, List<Long> plantrawStorageDetailLocationsIds);
        void setInventoryDetail(List<PlantrawStorageDetail> list);
        void jumpUnPurchaseDetailFragment(Bundle bundle);
        void jumpUnStorageFragment(Bundle bundle);
        void jumpUnBackDetailFragment(Bundle bundle);
        void jumpUnFinishOrderRequireFragment(Bundle bundle);
        void jumpPlantMaterialDetailByPurchaseFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawStorageById(Long plantStorageId);
        void getPlantrawStorageByPlantrawId(Long plantrawId);
        void jumpUnPurchaseDetailFragment();
        void jumpUnStorageFragment();
        void jumpUnBackDetailFragment();
        void jumpUnFinishOrderRequireFragment();
        void jumpPlantMaterialDetailByPurchaseFragment();
    }
}
