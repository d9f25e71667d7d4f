/*
 * Declares the view and presenter pair for checking output. The view shows a ProductProduction
 * table, sets a current maximum and a limit, and fills two recycler views with the same batch
 * type. The presenter loads a detail, saves with a user remark, and creates, edits and clears
 * suits.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetPackagingInfoPhysicalInventoryProductBatchByIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;

import java.util.List;

public interface ICheckOutPutContract {

    interface View extends BaseView {

        void showTable(TableData<ProductProduction> orderBeanList);

        /**
         * Both bounds are boxed Integer, so either may be null and would throw
         * NullPointerException if unboxed.
         */
        void setMax(Integer curMax, Integer maxLimit);

        void setCheckRecyclerView(List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> outList);

        void setSuitRecyclerView(List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> batchList);

        void jumpDetail();

        void showButton();

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The ids are primitive longs, unlike the boxed Long ids in the suit methods below.
         */
        void save(long packagingId, long boxId, String userRemark);

        void getDetail(long packagingId, long boxId);

        void createSuit(String nameBefore);

        /**
         * Both the edit and clean calls identify a suit by a boxed Long id paired with a name
         * string.
         */
        void onSuitEdit(Long id, String name);

        void onSuitClean(Long id, String nameAfter);

    }

}
