/*
 * Declares the view/presenter pair for the box list of one packaging record. The presenter loads
 * boxes and product base info by packing id, and handles devanning a box at a list position,
 * adding a box and printing. The view shows the list and opens single-print, add-box or devanning
 * screens.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetAllPackagingBoxDetailByPackagingInfoIdOut;

import java.util.List;

public interface IStorageBoxDetailContract {

    interface View extends BaseView {
        void setRecyclerData(List<GetAllPackagingBoxDetailByPackagingInfoIdOut> boxList);

        void setBaseInfo(String productName, String productCode, String spec);

        void jumpSinglePrint(Bundle bundle);

        void jumpAddBox(Bundle bundle);

        void jumpDevanning(Bundle bundle);

        void showButton();

        void jumpPrint();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Long packingInfoId);

        void onDevanning(int position, Long finishedStorageCardId);

        void onAddBox();

        void toSinglePrint(Bundle bundle);

        void onPrint();

    }
}
