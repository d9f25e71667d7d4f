/*
 * Declares the view and presenter pair for the box detail screen. The view lists PackagingBox
 * items, shows base info and a delete dialog, scrolls, and navigates to edit, add, batch print and
 * single print through Bundle arguments. The presenter loads data by packaging and box id and
 * handles copy, add, edit, delete, delete-all and print requests.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.PackagingBox;

import java.util.List;

public interface IBoxDetailContract {

    interface View extends BaseView {

        void setRecyclerData(List<PackagingBox> boxList);

        void displayDeleteBoxDialog();

        void setBaseInfo(String productCode, String productName, String orderCode);

        void showButton();

        void scrollToBottom(int position);

        void jumpEditBox(Bundle bundle);

        void jumpAddBox(Bundle bundle);

        void jumpPrint(Bundle bundle);

        void jumpSinglePrint(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        void getData(Long packagingInfoId, Long boxId);

        /**
         * Two separate no-argument entry points for removing every box are declared, and the view
         * also has a dialog hook for box deletion.
         */
        void onDeleteAllBox();

        void deleteAllBox();

        /**
         * Both copy and edit receive the whole PackagingBox object along with the packaging id,
         * not just the box id.
         */
        void onCopyBox(Long packagingInfoId, PackagingBox boxBeen);

        void onAddBox();

        void onDeleteBox(Long boxId);

        void onEditBox(Long packagingInfoId, PackagingBox boxBeen);

        /**
         * The presenter receives a prepared Bundle and passes on to the view's single-print hook,
         * which also takes a Bundle.
         */
        void toSinglePrint(Bundle bundle);

        void onPrint();

    }
}
