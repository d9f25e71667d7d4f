/*
 * Runs the vehicle inspection step of a finished-product shipment. setInfo builds a four-row
 * checklist table, whose third column toggles each row's pass flag, and asks the view for two
 * signature slots. checkData must find every row ticked before the caller submits.
 * onSignatureSuccess then either saves at once or first uploads the photos to object storage, and
 * posts the car record. The list mList is shared by table drawing, click handling and checkData,
 * so setInfo has to run before checkData.
 */
package com.drarovia.jndstorage.finishproduct.shipment.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.action.Action3;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.bean.FinishedDeliverCar;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.api.storage.in.AddFinishedDeliverCarJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IEditCarContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditCarPresenterImpl extends BasePresenterImpl<IEditCarContract.View> implements IEditCarContract.Presenter {

    /**
     * Backing rows for the checklist table and the only store of each row's ticked state; the draw
     * format and the click listener both index it by table row, so its order must match the
     * table's order.
     */
    private List<CarBean> mList;

    @Override
    public void setInfo(long id) {
        // Builds the table first, which replaces mList with fresh, unticked rows on every call.
        handleCarTable();

        // Two signature slots, each with the same text for name and role.
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean1 = new SigningMessagesBean();
        bean1.setName("检查人");
        bean1.setRoleName("检查人");
        list.add(bean1);
        SigningMessagesBean bean2 = new SigningMessagesBean();
        bean2.setName("复核人");
        bean2.setRoleName("复核人");
        list.add(bean2);

        getView().initSignatureView(list);
    }

    private void handleCarTable() {
        mList = new ArrayList<>();
        mList.add(new CarBean(1, "运输车辆必须符合要求，年检合格，不能使用敞篷车辆"));
        mList.add(new CarBean(2, "运输车辆洁净，干净无污染，装货前车辆是运行正常"));

        mList.add(new CarBean(3, " 司机持有有效驾驶证，熟悉有关的道路法律法规，不可饮酒，更不可吸食会引起 神经麻痹的药物"));
        mList.add(new CarBean(4, "车内无异物、异味、不脏污"));
        Column<String> col1 = new Column<>("序号", "sort");
        Column<String> col2 = new Column<>("检查项目", "project");
        Column<Boolean> col3 = new Column<>("检查结果", "isSelect");
        col2.setWidth(800);
        col3.setWidth(124);
        // isCheck reads the flag from mList, so a toggle made by the click listener shows on the
        // next redraw.
        col3.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "合格") {
            @Override
            protected boolean isCheck(int row) {
                return mList.get(row).isSelect();
            }
        });
        col3.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // Flips the flag at the clicked position, so a second click on the same row clears
                // it again.
                mList.get(position).setSelect(!mList.get(position).isSelect());
            }
        });
        // The columns bind by field name to CarBean's sort, project and isSelect properties; the
        // table title is empty.
        TableData<CarBean> tableData = new TableData<>("", mList, col1, col2, col3);
        getView().showCarTable(tableData);
    }

    @Override
    public void onSignatureSuccess(String signatureImg, String mCode, String mCom, String mRemark, List<File> picList, long mId) {
        // With no photos the record is posted straight away, with a null picture list.
        if (ListUtils.isNullOrEmpty(picList)) {
            AddFinishedDeliverCarJoin join = new AddFinishedDeliverCarJoin();
            join.setCarcode(mCode);
            join.setCheckSignatureImg(signatureImg);
            join.setFinishedDeliverCarPictures(null);
            join.setFinishedDeliverId(mId);
            join.setFreightcompany(mCom);
            join.setRemark(mRemark);
            saveInfo(null, null, join);
        } else {
            OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, picList, new Action3<List<String>, List<String>, List<File>, Boolean>() {
                @Override
                public void call(List<String> cloudList, List<String> successList, List<File> failList, Boolean isAllSuccess) {
                    // Saving goes ahead on partial success, but only successList goes into the
                    // record; for example, if 2 of 3 photos upload, the car is saved with 2
                    // pictures and the failed one is dropped.
                    if (successList.size() == 0) {
                        getView().showLoading(false);
                        getView().showMessage("图片上传失败,请再次尝试");
                    } else {

                        AddFinishedDeliverCarJoin join = new AddFinishedDeliverCarJoin();
                        join.setCarcode(mCode);
                        join.setCheckSignatureImg(signatureImg);
                        join.setFinishedDeliverCarPictures(successList);
                        join.setFinishedDeliverId(mId);
                        join.setFreightcompany(mCom);
                        join.setRemark(mRemark);
                        saveInfo(cloudList, isAllSuccess, join);
                    }
                }
            });
        }

    }

    /**
     * The loading indicator is turned on here and turned off only in onSuccess.
     */
    private void saveInfo(List<String> cloudList, Boolean isAllSuccess, AddFinishedDeliverCarJoin join) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.addFinishedDeliverCar(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<FinishedDeliverCar> data = new ResponseData<>(response.body(), FinishedDeliverCar.class);
                // Any code other than 200 shows no message and does not navigate, though loading
                // is already hidden.
                if (data.getCode() == 200) {
                    getView().showMessage("添加车辆信息成功");
                    Bundle bundle = new Bundle();
                    // The detail screen gets the id of the newly created car record plus the
                    // shipment id taken from the join.
                    bundle.putLong("id", data.getData().getId());
                    bundle.putLong("send_out_id", join.getFinishedDeliverId());
                    getView().jumpToDetail(bundle);
                }
            }
        }));
    }

    @Override
    public boolean checkData() {
        // Stops at the first unticked row; an empty list passes.
        for (CarBean bean : mList) {
            if (!bean.isSelect()) {
                getView().showMessage("请检查车辆信息，并勾选");
                return false;
            }
        }
        return true;
    }
}
