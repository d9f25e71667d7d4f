/*
 * Declares the presenter and view pair for editing packaging boxes. The presenter reacts to text
 * changes against a list of box batches, loads data for a list position and saves. The view
 * scrolls to a position, shows a batch table with a box prefix, lists unpacked boxes and goes
 * back.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.UnpackBoxBean;
import com.drarovia.api.storage.finish.out.GetPackagingBoxBatchByIdOut;

import java.util.List;

public interface IEditBoxContract {
    interface Presenter extends BasePresenter<View> {
        void onTextChange(String str, List<GetPackagingBoxBatchByIdOut> list);

        void getData(int position, Long id);

        void save();
    }

    interface View extends BaseView {
        void scrollTo(int position);

        void showTable(TableData<GetPackagingBoxBatchByIdOut> tableData, String packBoxPrefix);

        void showButton();

        void setRecyclerView(List<UnpackBoxBean> boxBeanList);

        void back();
    }
}
