/*
 * Loads one basic packing material and turns it into a key-value summary and a supplier table for
 * the detail view, and runs the delete, void and stock-warning actions against it.
 * getBasicPackById stores the loaded pack's id in mId. upBasicPackGuardById and
 * jumpPackStorageDetail both read that id, so they need a detail load first. Void and warning
 * updates reload the detail on success so the view shows the server's new state. Delete and void
 * also post a FragmentResult event on the EventBus.
 */
package com.drarovia.jndsale.basepack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPackSupplierRel;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础包材详情
 */
public class BasicPackDetailPresenterImpl extends BasePresenterImpl<IBasicPackDetailContract.View>
        implements IBasicPackDetailContract.Presenter {
    /**
     * Id of the pack from the last successful detail load, and null before any; it is the target
     * of guard updates and the storage jump.
     */
    private Long mId;

    /**
     * 删除基础包材
     */
    @Override
    public void delBasicPackById(Long id) {
        addDisposable(JndSaleApi.delBasicPackById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No body type is given, so only the response code is read.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.sale_delete_success));
                    // Posts a FragmentResult with code 786 on the EventBus before telling the view
                    // the delete succeeded.
                    EventBus.getDefault().post(new FragmentResult(786));
                    getView().onDeleteSuccess();
                }
            }
        }));
    }

    /**
     * 作废基础包材
     */
    @Override
    public void invalideBasicPackById(final Long id, String reason) {
        addDisposable(JndSaleApi.invalideBasicPackById(id, reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(786));
                    // Reloads the detail so the view shows the void time and reason and the new
                    // status.
                    getBasicPackById(id);
                }
            }
        }));
    }

    /**
     * 获取基础包材
     */
    @Override
    public void getBasicPackById(Long id) {
        getView().startProgress(false);
        addDisposable(JndSaleApi.getBasicPackById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<BasicPack> data = new ResponseData<>(response.body(), BasicPack.class);
                if (data.getCode() == 200) {
                    List<KeyValueBean> verticalInfoList;
                    if (data.getData() != null) {
                        //基础包材id
                        mId = data.getData().getId();
                        //供应商表格
                        handleData(data.getData().isUsed(), data.getData().getBasicPackSupplierRels());
                        verticalInfoList = new ArrayList<>();
                        data.getData().init();
                        List<KeyValueLabelBean> labelBeans = new ArrayList<>();
                        // The guard and status texts become labels on the code row, which spans
                        // three columns.
                        labelBeans.add(new KeyValueLabelBean(data.getData().getGuardStr()));
                        labelBeans.add(new KeyValueLabelBean(data.getData().getStatusStr()));
                        verticalInfoList.add(new KeyValueBean.Builder()
                                        .setKey("基础包材编号：")
                                        .setValue(data.getData().getCode())
                                        .setColumn(3)
                                        .setLabelList(labelBeans)
                                        .build()
                        );
                        verticalInfoList.add(new KeyValueBean("包材类型：", data.getData().getTypeStr()));
                        verticalInfoList.add(new KeyValueBean("包材名：", data.getData().getName()));
                        verticalInfoList.add(new KeyValueBean("包材单位：", data.getData().getUnitName()));
                        verticalInfoList.add(new KeyValueBean("规格：", data.getData().getSpecification()));
                        verticalInfoList.add(new KeyValueBean("检验类型：", data.getData().getPacktypeName()));
                        verticalInfoList.add(new KeyValueBean("存储要求：", data.getData().getStockpileRequire()));
                        String otherRequreStr = data.getData().getOtherRequire();
                        // An empty or null other-requirement shows as "-" so the row is never
                        // blank.
                        otherRequreStr = (TextUtils.isEmpty(otherRequreStr)) ? "-" : otherRequreStr;
                        verticalInfoList.add(new KeyValueBean("其他要求：", otherRequreStr));
                        // The warning quantity row appears only when guard equals 1.
                        if (data.getData().getGuard() == 1) {
                            verticalInfoList.add(new KeyValueBean("库存预警数量：", String.valueOf(data.getData().getGuardQuantity())));
                        }
                        // A non-empty void reason marks a voided pack, and only then are the void
                        // time and reason rows added.
                        if (!TextUtils.isEmpty(data.getData().getFallcause())) {
                            verticalInfoList.add(new KeyValueBean("作废时间：", DateUtil.getDateYYYYMMDDhhmm_java_(data.getData().getFallDate())));
                            verticalInfoList.add(new KeyValueBean("作废原因：", data.getData().getFallcause()));
                        }
                        // A warning quantity of zero or less is passed as an empty string, so for
                        // example 0 becomes "" and 15 becomes "15".
                        String guardQuantity = data.getData().getGuardQuantity() > 0 ? String.valueOf(data.getData().getGuardQuantity()) : "";
                        getView().showBasicPackInfo(data.getData(), verticalInfoList, guardQuantity);
                    }
                }
            }
        }));
    }

    /**
     * 展示基础包材详情供应商表格
     */
    private void handleData(boolean isUses, List<BasicPackSupplierRel> basicPackSupplierRels) {
        if (basicPackSupplierRels != null && basicPackSupplierRels.size() != 0) {
            int temp = 0;
            for (BasicPackSupplierRel rel : basicPackSupplierRels) {
                rel.setSort(++temp);
                rel.setUse(isUses);
                rel.init();
            }

            Column<Integer> sort = new Column<>("序号", "sort");
            Column<String> name = new Column<>("供应商名称", "supplierName");
            Column<String> code = new Column<>("供应商编号", "supplierCode");
            Column<String> price = new Column<>("预报价(元)", "priceStr");
            name.setWidth(421);
            code.setWidth(428);
            price.setWidth(170);
            TableData<BasicPackSupplierRel> tableData = new TableData<>("", basicPackSupplierRels, sort,
                    name, code, price);
            getView().showTableData(tableData);
        } else {
            getView().showTableData(null);
        }
    }

    @Override
    public void upBasicPackGuardById(Integer guard, Integer guardQuantity) {
        getView().startProgress(false);
        // Uses mId rather than a parameter, then reloads the detail on success so the new warning
        // setting is shown.
        addDisposable(JndSaleApi.upBasicPackGuardById(mId, guard, guardQuantity, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("设置成功");
                    getBasicPackById(mId);
                }
            }
        }));
    }

    @Override
    public void jumpPackStorageDetail() {
        Bundle bundle = new Bundle();
        // putLong needs a primitive, so the detail must have been loaded and mId set before this
        // is called.
        bundle.putLong("basic_pack_id", mId);
        getView().jumpPackStorageDetail(bundle);
    }
}
