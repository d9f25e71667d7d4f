/*
 * Declares a view that lists PackagingBox items, shows product code, name and standard, shows a
 * button and navigates to add, print and single print with Bundle arguments. Its presenter loads
 * data by packaging and box id and forwards add and print requests.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.PackagingBox;

import java.util.List;

public interface IEditBoxDetailContract {

    interface View extends BaseView{

        void setRecyclerData(List<PackagingBox> boxList);

        void setBaseInfo(String productCode, String productName, String productStandard);

        void jumpAddBox(Bundle bundle);

        void jumpPrint(Bundle bundle);

        void jumpSinglePrint(Bundle bundle);

        void showButton();

    }

    interface Presenter extends BasePresenter<View>{

        void getData(Long packagingId, Long boxId);

        void onAddBox();

        void onPrint();

        /**
         * The presenter receives a prepared Bundle and passes it to the view's single-print hook,
         * which takes the same type.
         */
        void toSinglePrint(Bundle bundle);

    }

}
