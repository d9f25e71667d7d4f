/*
 * Fetches one shipment's car inspection record and splits it into separate parts for the view.
 * `getDetail` requests the record using both its argument and the id fixed at construction. On a
 * response code of 200 it stores the result in `mData` and runs the remark, checklist, photo and
 * signer builders in turn. Each builder reads from `mData`, as do `setInfo` and
 * `onSignatureSuccess`, so they rely on a successful `getDetail` having run first.
 * `onSignatureSuccess` uploads a reviewer signature and then calls `getDetail` again, which
 * rebuilds every part.
 */
package com.drarovia.jndstorage.finishproduct.shipment.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.bean.FinishedDeliverCar;
import com.drarovia.api.storage.bean.FinishedDeliverCarPicture;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.ICarDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CarDetailPresenterImpl extends BasePresenterImpl<ICarDetailContract.View> implements ICarDetailContract.Presenter {
    /**
     * Set once in the constructor and sent as the second id on every detail request.
     */
    private long mSendOutId;
    /**
     * The last response with code 200, replaced each time a new one arrives; it stays null until
     * the first such response.
     */
    private ResponseData<FinishedDeliverCar> mData;

    public CarDetailPresenterImpl(long sendOutId) {
        this.mSendOutId = sendOutId;
    }

    /**
     * Builds exactly two signer entries, the inspector first and the reviewer second, from the
     * stored record; the `id` argument is not read.
     */
    @Override
    public void setInfo(long id) {
        //回显复核人或者检查人图片
        FinishedDeliverCar data = mData.getData();
        List<SigningMessagesBean> mDatas = new ArrayList<>();
        SigningMessagesBean check = new SigningMessagesBean();
        check.setName("检验人");
        check.setRoleName("检验人");
        check.setSignatureImg(data.getCheckSignatureImg());
        mDatas.add(check);

        SigningMessagesBean recheck = new SigningMessagesBean();
        recheck.setName("复核人");
        recheck.setRoleName("复核人");
        // The reviewer image is copied only when it is non-empty, while the inspector image is
        // copied whatever its value.
        if (!TextUtils.isEmpty(data.getRecheckSignatureImg())) {
            recheck.setSignatureImg(data.getRecheckSignatureImg());
        }
        mDatas.add(recheck);
        getView().initSignatureView(mDatas);
    }

    /**
     * 处理车辆图片
     */
    private void handleCarPhoto() {
        List<FinishedDeliverCarPicture> finishedDeliverCarPictures = mData.getData().getFinishedDeliverCarPictures();
        List<String> mList = new ArrayList<>();
        // A null or empty picture list still reaches the view, as an empty list, so the view is
        // called on every load.
        if (ListUtils.isNullOrEmpty(finishedDeliverCarPictures)) {
            getView().showCarImage(mList);
            return;
        }
        // One URL per picture, kept in the order the record lists them.
        for (FinishedDeliverCarPicture item : finishedDeliverCarPictures) {
            mList.add(item.getCarImg());
        }
        getView().showCarImage(mList);
    }

    /**
     * 处理车辆备注
     */
    private void handleCarKeyRemark() {
        // Always three rows in a fixed order: freight company, plate number, remark. Values are
        // passed through as the record holds them.
        List<KeyValueBean> mList = new ArrayList<>();
        FinishedDeliverCar data = mData.getData();
        mList.add(new KeyValueBean("货运公司：", data.getFreightcompany()));
        mList.add(new KeyValueBean("车牌号：", data.getCarcode()));
        mList.add(new KeyValueBean("备注：", data.getRemark()));
        getView().showCarKeyRemark(mList);
    }

    /**
     * 处理车辆条目信息
     */
    private void handleCarTable() {
        // The four checklist items and their numbers 1 to 4 are fixed here, not read from the
        // record.
        List<CarBean> mDatas = new ArrayList<>();
        mDatas.add(new CarBean(1, "运输车辆必须符合要求，年检合格，不能使用敞篷车辆"));
        mDatas.add(new CarBean(2, "运输车辆洁净，干净无污染，装货前车辆是运行正常"));
        mDatas.add(new CarBean(3, " 司机持有有效驾驶证，熟悉有关的道路法律法规，不可饮酒，更不可吸食会引起 神经麻痹的药物"));
        mDatas.add(new CarBean(4, "车内无异物、异味、不脏污"));
        // The second argument of each `Column` names the `CarBean` field that the column reads.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> project = new Column<>("检查项目", "project");
        Column<String> result = new Column<>("检查结果", "result");
        // Only the project and result columns get explicit widths, 800 and 124; the sort column
        // keeps the table's default.
        project.setWidth(800);
        result.setWidth(124);
        // Every cell in the result column is drawn in the skin's baseGreen, whatever its text.
        result.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
            }
        });
        TableData<CarBean> tableData = new TableData<>("", mDatas, sort, project, result);
        getView().showCarTable(tableData);
    }

    @Override
    public void onSignatureSuccess(long sendOutId, String url) {
        getView().showLoading(true);
        // Sends the shipment id, the signature URL and the `finishedDeliverId` from the stored
        // record, so `mData` must already be loaded.
        addDisposable(JndStorageApi.upFinishedDeliverCarByRecheckSign(sendOutId, url, mData.getData().getFinishedDeliverId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No bean class is given because only the response code is checked.
                ResponseData<String> res = new ResponseData<>(response.body(),
                        null);
                if (res.getCode() == 200) {
                    getView().showMessage("签名成功");
                    // Reloading refreshes the signer entries, so the new reviewer image appears.
                    getDetail(sendOutId);
                }
            }
        }));
    }


    @Override
    public void getDetail(long sendOutId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedDeliverCarById(sendOutId, mSendOutId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<FinishedDeliverCar> res = new ResponseData<>(response.body(),
                        FinishedDeliverCar.class);
                if (res.getCode() == 200) {
                    // `mData` is assigned before the builders run because each of them reads it;
                    // `setInfo` runs last, once the other parts are built.
                    mData = res;
                    handleCarKeyRemark();
                    handleCarTable();
                    handleCarPhoto();
                    setInfo(sendOutId);
                }
            }
        }));
    }
}
