/*
 * Defines a contract whose Presenter loads by a boxed Long boxId and starts print, single print,
 * add and devanning actions. The View fills a list of box details and three text fields and opens
 * the matching pages; three of its four jump methods take a Bundle.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.GetAllPackagingBoxDetailByFinishedStorageIdOut;

import java.util.List;

public interface IStorageBoxDetailContract {
    interface View extends BaseView {

        void setRecyclerData(List<GetAllPackagingBoxDetailByFinishedStorageIdOut> data);

        void setBaseInfo(String remark, String boxLabelNumber, String deposit);

        void jumpPrint();

        void jumpSinglePrint(Bundle bundle);

        void jumpDevanning(Bundle bundle);

        void jumpAddBox(Bundle bundle);

        void showButton();
    }

    interface Presenter extends BasePresenter<View> {

        void getData(Long boxId);

        void onPrint();

        void toSinglePrint(Bundle bundle);

        void onAddBox();

        /**
         * size is primitive while boxId is boxed, so only the id can arrive as null.
         */
        void onDevanning(int size, Long boxId);
    }
}
