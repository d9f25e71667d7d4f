/*
 * Declares the view and presenter pair for editing a box. The view sets an input limit, a batch
 * list, a product table and the number input text, shows a button and goes back. The presenter
 * loads data, reacts to text changes, creates a suit from one string, checks data and saves.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetPackagingBoxBatchDetailByIdOut;
import com.drarovia.api.produce.out.GetPackagingBoxProductByIdOut;

import java.util.List;

public interface IEditBoxContract {

    interface View extends BaseView {

        void setMaxInput(int maxInput);

        void setRecyclerView(List<GetPackagingBoxBatchDetailByIdOut> outList);

        void showTable(TableData<GetPackagingBoxProductByIdOut> table);

        /**
         * The number is passed as a String, not a numeric type, so the view receives it as text.
         */
        void setNumberInput(String number);

        void back();

        void showButton();

    }

    interface Presenter extends BasePresenter<View> {

        void getData(Long packagingInfoId, Long boxId);

        void onTextChange(String content);

        /**
         * Takes a single before string, while the add-box contract's createSuit takes two strings.
         */
        void createSuit(String before);

        boolean checkData();

        void onSave();

    }

}
