/*
 * Contract for a pack's storage detail screen. The presenter loads the storage either by basic
 * pack id or by storage id. The view shows basic info, an empty view, and a list of
 * GetPackStorageByIdPackStorageDetailOut, the type that PackInventoryDetailAdapter binds. The
 * presenter's jump methods take no arguments while the view's take a Bundle, so the presenter
 * supplies the navigation arguments. The view also declares jumpNoReturn and
 * jumpPackDetailFragment, which have no presenter method of the same name.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetPackStorageByIdPackStorageDetailOut;

import java.util.List;

public interface IPackStorageDetailContract {

    interface Presenter extends BasePresenter<IPackStorageDetailContract.View> {

        void getPackStorageByBasicPackId(Long basicPackId);
        void jumpUnFinishOrderRequireFragment();
        void jumpUnPurchaseDetailFragment();
        void jumpPackDetailByPurchaseFragment();
        void jumpUnBackDetailFragment();
        void jumpUnStorageFragment();
        void jumpPackBatchRecord();
        void jumpPackAddSubscribe();
        void onIsMoreClick();
        void getPackStorageById(Long packStorageId);
    }

    interface View extends BaseView {
       void setBacisInfo(List<KeyValueBean> data);
       void setInventoryDetail(List<GetPackStorageByIdPackStorageDetailOut> details);
        void jumpUnFinishOrderRequireFragment(android.os.Bundle bundle);
        void jumpUnPurchaseDetailFragment(android.os.Bundle bundle);
        void jumpUnStorageFragment(android.os.Bundle bundle);
        void jumpNoReturn(android.os.Bundle bundle);
        void jumpPackBatchRecord(android.os.Bundle bundle);
        void jumpPackAddSubscribe(android.os.Bundle bundle);
        void jumpUnBackDetailFragment(android.os.Bundle bundle);
        void jumpPackDetailFragment(android.os.Bundle bundle);

        void showEmptyView();
    }
}
