/*
 * Loads the proofing history for an initial id and shows it as a table with a button column.
 * getAllSpecimenByInitId fetches the list. setProofingHistoryListTable then writes display values
 * into each Specimen and builds the table. A row's button opens either the modification screen or
 * the detail screen for that row's id, chosen by the button text.
 */
package com.drarovia.jndsale.proofing.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.SpecimenListBean;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IProofingHistoryListContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ProofingHistoryListPresenterImpl extends BasePresenterImpl<IProofingHistoryListContract.View> implements IProofingHistoryListContract.Presenter {

    /**
     * Passes the list on only when the response code is 200.
     */
    @Override
    public void getAllSpecimenByInitId(Long initId, Long id) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllSpecimenByInitId(initId, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SpecimenListBean> responseData = new ResponseData<SpecimenListBean>(response.body(), SpecimenListBean.class);
                if (responseData.getCode() == 200) {
                    setProofingHistoryListTable(responseData.getData().getSpecimens());
                }
            }
        }));
    }

    private void setProofingHistoryListTable(List<Specimen> specimens) {
        // An empty list returns before showTableData, so the view keeps whatever table it already
        // shows.
        if (specimens.size()==0) { return; }
        for (int i=0,size=specimens.size();i<size;i++) {
            Specimen specimen = specimens.get(i);
            // Rows are numbered from 1 in list order, e.g. the third specimen gets 3.
            specimen.setSort(i+1);
            specimen.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(specimen.getCreateDate()));
            // The button text comes from the delivery status through setOperation. That text later
            // selects both the button color and the target screen.
            specimen.setOperation(specimen.getDeliveryStatus());
            specimen.setReaction(TextUtils.isEmpty(specimen.getReaction())?"-":specimen.getReaction());
            specimen.setYf002UserName(TextUtils.isEmpty(specimen.getYf002UserName())?"-":specimen.getYf002UserName());
        }
        // The second argument names the Specimen property each column reads, so it must match the
        // properties filled in the loop above.
        Column<Integer> serialNumber = new Column<>("序号", "sort");
        Column<String> developer = new Column<>("研发员", "yf002UserName");
        Column<String> createDateStr = new Column<>("创建日期", "createDateStr");
        Column<String> reaction = new Column<>("反应问题", "reaction");
        Column<Specimen> operation = new Column<>("操作","operation", new ButtonColorDrawFormat<Specimen>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // A button whose text equals sale_continue_to gets fillColor, and every other
                // button gets buttonBgColor. Both colors are resolved through SkinUtil.
                if (getContext().getString(R.string.sale_continue_to).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // position indexes the same specimens list the table was built from, so it maps directly
        // to the clicked record.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            if (getContext().getString(R.string.sale_continue_to).equals(value)) {
                getView().jumpModificationFragment(specimens.get(position).getId());
            } else {
                getView().jumpProofingDetailFragment(specimens.get(position).getId());
            }
        });

        developer.setWidth(148);
        createDateStr.setWidth(149);
        reaction.setWidth(595);
        TableData<Specimen> tableData = new TableData<Specimen>("", specimens, serialNumber, developer, createDateStr, reaction, operation);

        getView().showTableData(tableData);

    }
}
