/*
 * Presenter for creating a raw-material return. It loads the grants that still have residue weight
 * for a product production and shows them as a checkable table. It keeps the per-row return
 * weights in step with the check marks, and it submits the checked rows as a new return. The
 * loaded PlantrawGrant list is shared state: the checkbox column and its click listener read and
 * flip isCheck on it by position, handleNeedEdit derives the editable subset from it, and the
 * chosen grants come back into addPlantrawReturn. After a successful submit the view opens the
 * detail screen for the created return.
 */
package com.drarovia.jndstorage.plantraw.returns.presenter;

import android.os.Bundle;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawGrantListBean;
import com.drarovia.api.storage.plantraw.in.AddPlantrawReturnDetailJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawReturnJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IAddPlantrawReturnContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawReturnPresenterImpl extends BasePresenterImpl<IAddPlantrawReturnContract.View> implements IAddPlantrawReturnContract.Presenter {

    /**
     * Shows the loading state, then on a 200 response builds the selection table from the returned
     * grants; any other code leaves the table as it was.
     */
    @Override
    public void doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId(Long productProductionId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawGrantListBean> responseData = new ResponseData<>(response.body(), PlantrawGrantListBean.class);
                if (responseData.getCode() == 200) {
                    setSelectReturnPlantrawTable(responseData.getData().getPlantrawGrants());
                }
            }
        }));
    }

    /**
     * Fills the request header from the ids and texts, then builds one detail per selected grant;
     * a null or empty selection only shows a prompt and sends no request.
     */
    @Override
    public void addPlantrawReturn(List<PlantrawGrant> plantrawGrants,
                                  Long productProductionId,
                                  Long orderProductionId,
                                  Long organizationId,
                                  String remark,
                                  String reason,
                                  String orderCode,
                                  String productName,
                                  String signatureImg) {
        AddPlantrawReturnJoin addPlantrawReturnJoin = new AddPlantrawReturnJoin();
        addPlantrawReturnJoin.setProductProductionId(productProductionId);
        addPlantrawReturnJoin.setOrderProductionId(orderProductionId);
        addPlantrawReturnJoin.setOrganizationId(organizationId);
        addPlantrawReturnJoin.setOrderCode(orderCode);
        addPlantrawReturnJoin.setProductName(productName);
        addPlantrawReturnJoin.setReason(reason);
        addPlantrawReturnJoin.setSignatureImg(signatureImg);
        // Receive ids are collected in grant order, one per selected grant, with duplicates kept.
        List<Long> plantrawReceiveIds = new ArrayList<>();
        List<AddPlantrawReturnDetailJoin> plantrawReturnDetailJoins = new ArrayList<>();
        if (plantrawGrants == null || plantrawGrants.size() == 0) {
            getView().showMessage("请选择需退原料");
        } else {
            for (PlantrawGrant plantrawGrant : plantrawGrants) {
                plantrawReceiveIds.add(plantrawGrant.getPlantrawReceiveId());
                AddPlantrawReturnDetailJoin addPlantrawReturnDetailJoin = new AddPlantrawReturnDetailJoin();
                addPlantrawReturnDetailJoin.set_private(plantrawGrant.get_private());
                addPlantrawReturnDetailJoin.setBatchCode(plantrawGrant.getBatchCode());
                addPlantrawReturnDetailJoin.setGrantId(plantrawGrant.getId());
                addPlantrawReturnDetailJoin.setPlantrawCode(plantrawGrant.getPlantrawCode());
                addPlantrawReturnDetailJoin.setPlantrawDescription(plantrawGrant.getPlantrawDescription());
                addPlantrawReturnDetailJoin.setPlantrawId(plantrawGrant.getPlantrawId());
                addPlantrawReturnDetailJoin.setPlantrawName(plantrawGrant.getPlantrawName());
                // The entered return weight is scaled by 1000 before sending, so an input of 2.5
                // goes out as 2500.
                addPlantrawReturnDetailJoin.setReturnWeight(MathUtil.multiply(plantrawGrant.getInputReturnWeight(), new BigDecimal(1000)));
                plantrawReturnDetailJoins.add(addPlantrawReturnDetailJoin);
            }
            addPlantrawReturnJoin.setPlantrawReceiveIds(plantrawReceiveIds);
            addPlantrawReturnJoin.setPlantrawReturnDetailJoins(plantrawReturnDetailJoins);

            getView().showLoading(true);
            addDisposable(JndStorageApi.addPlantrawReturn(addPlantrawReturnJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<PlantrawGrant> responseData = new ResponseData<>(response.body(), PlantrawGrant.class);
                    if (responseData.getCode() == 200) {
                        getView().showMessage(getContext().getString(R.string.storage_add_successful));
                        // Posts a FragmentResult with code 1519 on the default EventBus before
                        // moving to the detail screen.
                        EventBus.getDefault().post(new FragmentResult(1519));
                        Bundle bundle = new Bundle();
                        // The detail screen is opened with the id of the created return, read from
                        // the response data.
                        bundle.putLong("id", responseData.getData().getId());
                        getView().jumpPlantrawReturnDetailFragment(bundle);
                    }
                }
            }));
        }
    }

    /**
     * A null or empty list gives the view a null table instead of an empty one.
     */
    private void setSelectReturnPlantrawTable(List<PlantrawGrant> plantrawGrants) {
        if (plantrawGrants == null || plantrawGrants.size() == 0) {
            getView().showSelectReturnPlantrawTable(null);
        } else {
            for (PlantrawGrant plantrawGrant : plantrawGrants) {
                // Each grant is initialised before any column reads it.
                plantrawGrant.init();
            }
            // Each column binds to a PlantrawGrant property by the field name in its second
            // argument, so these strings must match the bean's fields.
            Column<String> column0 = new Column<>("工厂原料编号", "plantrawCode");
            Column<String> column1 = new Column<>("商品名", "plantrawNameStr");
            Column<String> column2 = new Column<>("标准中文名", "plantrawDescriptionStr");
            Column<String> column3 = new Column<>("回料批号", "batchCode");
            Column<String> column4 = new Column<>("发料重量(kg)", "issueWeightStr");
            Column<String> column5 = new Column<>("配制剩余重量(kg)", "residueWeightStr");
            // The checkbox state comes from the grant at the same row position, so the table rows
            // and plantrawGrants must stay in the same order.
            Column<Object> column6 = new Column<>("选择", "isCheck", new CheckBoxDrawFormat<Object>(getContext(), 63.0F) {
                @Override
                protected boolean isCheck(Object t, String value, int position) {
                    return plantrawGrants.get(position).isCheck();
                }
            });
            column0.setWidth(136);
            column1.setWidth(210);
            column2.setWidth(204);
            column3.setWidth(167);
            column4.setWidth(119);
            column5.setWidth(123);
            // A click toggles the grant's check flag and then rebuilds the edit list. For example,
            // checking row 2 adds that grant to the list passed to setRecyclerEditReturnWeight.
            column6.setOnColumnItemClickListener((column, value, o, position) -> {
                PlantrawGrant plantrawGrant = plantrawGrants.get(position);
                plantrawGrant.setCheck(!plantrawGrant.isCheck());
                handleNeedEdit(plantrawGrants);
            });
            TableData<PlantrawGrant> tableData = new TableData<>("", plantrawGrants, column0, column1, column2, column3, column4, column5, column6);
            getView().showSelectReturnPlantrawTable(tableData);
        }
    }

    /**
     * Rebuilds the editable subset from the check flags, keeping list order.
     */
    @Override
    public void handleNeedEdit(List<PlantrawGrant> plantrawGrants) {
        List<PlantrawGrant> plantrawSelects = new ArrayList<>();
        for (PlantrawGrant plantrawGrant : plantrawGrants) {
            if (plantrawGrant.isCheck()) {
                // A newly checked grant defaults its return weight to the full residue, and a
                // weight already entered is kept. residueWeightStr must parse as a decimal, or the
                // BigDecimal constructor throws NumberFormatException.
                if (plantrawGrant.getInputReturnWeight() == null) {
                    plantrawGrant.setInputReturnWeight(new BigDecimal(plantrawGrant.getResidueWeightStr()));
                }
                plantrawSelects.add(plantrawGrant);
            } else {
                // Unchecking clears any entered weight, so checking the row again starts once more
                // from the residue.
                plantrawGrant.setInputReturnWeight(null);
            }
        }
        getView().setRecyclerEditReturnWeight(plantrawSelects);
    }
}
