/*
 * Presenter for a finished-goods shipment detail screen: getDetail fetches one delivery, keeps the
 * response in mData, and then turns it into view content. That content is key/value header rows,
 * an order table with per-row action buttons, car info, signature and voucher sections, and the
 * bottom buttons. The car-related sections are built by onViewInflateOk. Every jump, check and
 * handler reads the stored mData, so they all need a successful getDetail first. Void and redo
 * call the server, post a result event and then leave or open the edit screen.
 */
package com.drarovia.jndstorage.finishproduct.shipment.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.SendOutCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.bean.FinishedDeliverCar;
import com.drarovia.api.storage.bean.FinishedDeliverCarPicture;
import com.drarovia.api.storage.bean.FinishedDeliverVoucherPicture;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.api.storage.out.GetFinishedDeliverByIdOut;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.ISendOutDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName SendOutDetailPresenterImpl
 * @Description 发货图详单model
 */
public class SendOutDetailPresenterImpl extends BasePresenterImpl<ISendOutDetailContract.View> implements ISendOutDetailContract.Presenter {
    /**
     * Last response whose code was 200 with non-null data; a failed request leaves the previous
     * value in place, so the screen keeps showing the older delivery.
     */
    private ResponseData<GetFinishedDeliverByIdOut> mData;
    //判断是否为第一次获取数据
    private boolean isFirst = true;


    /**
     * @description 处理数据TableData
     */

    private void handleTableData(List<GetFinishedDeliveryDetailByIdOut> o) {
        // An empty list clears the table and returns before mData is read; a non-empty list needs
        // mData already set, because the operation column reads its check status.
        if (o.size() == 0) {
            getView().showTable(null);
            return;
        }
        // Each row gets init() before its box quantity is read, plus a 1-based sort number, so the
        // first row shows 1. A null or zero box quantity gives the "去出库" label, and any other
        // value gives the "详   情" label; the color and click code below test this label.
        for (int i = 0; i < o.size(); i++) {
            GetFinishedDeliveryDetailByIdOut data = o.get(i);
            data.init();
            data.setSort(i + 1);
            if (data.getBoxQuantity() != null && data.getBoxQuantity() != 0)
                data.setOperation("详   情");
            else
                data.setOperation("去出库");
        }
        Column sort = new Column("序号", "sort");
        Column orderCode = new Column("订单号", "orderCode");
        Column orderType = new Column("订单类型", "orderTypeStr");
        Column orderName = new Column("订单名", "orderName");
        Column brandName = new Column("品牌", "brandName");
        Column quantity = new Column("发货数量", "quantity");
        Column boxQuantity = new Column("发货箱数量", "boxQuantity");
        Column showRemark = new Column("出库备注", "showRemark");
        Column operation = new Column("操作", "operation");

        // Widths are set only on these columns; sort and operation keep the table's default width.
        orderCode.setWidth(137);
        orderType.setWidth(80);
        orderName.setWidth(191);
        brandName.setWidth(143);
        quantity.setWidth(94);
        boxQuantity.setWidth(94);
        showRemark.setWidth(207);


        // Captured once per build, so the colors and clicks below use the status from the moment
        // the table was built until getDetail rebuilds it.
        Integer checkStatus = mData.getData().getCheckStatus();
        operation.setDrawFormat(new ButtonColorDrawFormat(5, 80f) {
            @Override
            protected int getColor(String value, int position) {
                // Detail button color: enabled color when the status is SEND_OUT. When it is
                // CHECK, the enabled color shows only with authorization for the storage add
                // endpoint. Any other status gets the disabled color. The "去出库" button depends
                // only on that authorization, using the fill color or the disabled color.
                if ("详   情".equals(value)) {
                    // Fetched here but not used by the color choice.
                    GetFinishedDeliveryDetailByIdOut data = o.get(position);
                    if (checkStatus == SendOutCheckStatus.SEND_OUT.status) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else if (checkStatus == SendOutCheckStatus.CHECK.status) {
                        if (SystemInfo.isAuthorization("/storage-server/finishedDeliverDetail/addFinishedDeliverDetailByStorage"))
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                        else
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    } else
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                } else {
                    if (SystemInfo.isAuthorization("/storage-server/finishedDeliverDetail/addFinishedDeliverDetailByStorage"))
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    else
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });

        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object t, int position) {
                // The click depends on the check status, not on the button label. Under CHECK an
                // authorized user opens the storage edit screen with the row id, whichever label
                // the row shows, and an unauthorized user gets a message. Under SEND_OUT the
                // storage detail screen opens. Any other status does nothing.
                GetFinishedDeliveryDetailByIdOut data = o.get(position);
                if (checkStatus == SendOutCheckStatus.CHECK.status) {
                    if (SystemInfo.isAuthorization("/storage-server/finishedDeliverDetail/addFinishedDeliverDetailByStorage")) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", data.getId());
                        getView().jumpEditStorage(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else if (checkStatus == SendOutCheckStatus.SEND_OUT.status) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getId());
                    getView().jumpEditStorageDetail(bundle);
                }
            }
        });

        TableData tableData;
        // The operation column is added only for CHECK and SEND_OUT, so other statuses show a
        // read-only table with nine columns.
        if (checkStatus == SendOutCheckStatus.CHECK.status || checkStatus == SendOutCheckStatus.SEND_OUT.status) {
            tableData = new TableData<>("",
                    o,
                    sort,
                    orderCode,
                    orderType,
                    orderName,
                    brandName,
                    quantity,
                    boxQuantity,
                    showRemark,
                    operation);
        } else {
            tableData = new TableData<>("",
                    o,
                    sort,
                    orderCode,
                    orderType,
                    orderName,
                    brandName,
                    quantity,
                    boxQuantity,
                    showRemark
            );
        }
        getView().showTable(tableData);
    }

    /**
     * @description 处理KeyRemark
     */

    private void handleKeyRemark() {
        // Header rows, in display order: delivery code with a status label spanning three columns,
        // date, client, contact name, contact phone, address, and the void/redo reason when
        // present.
        List<KeyValueBean> bean = new ArrayList<>();
        GetFinishedDeliverByIdOut data = mData.getData();
        // init() runs before getCheckStatusStr() is read for the label.
        data.init();
        //label
        List<KeyValueLabelBean> labelBeanList = new ArrayList<>();
        labelBeanList.add(new KeyValueLabelBean(data.getCheckStatusStr()));

        KeyValueBean keyValueBean = new KeyValueBean.Builder().setKey("发货单号：").setValue(data.getCode()).setColumn(3)
                .setLabelList(labelBeanList).build();
        bean.add(keyValueBean);
        bean.add(new KeyValueBean("发货日期：", DateUtil.getDateYYYYMMDD_java(data.getShipmentDate())));
        bean.add(new KeyValueBean("客户名：", data.getClientName()));
        bean.add(new KeyValueBean("联系人姓名：", data.getLinkman()));
        bean.add(new KeyValueBean("联系人号码：", data.getLinkmanphone()));
        String address = "";
        // When the province equals the city, the province is dropped so it is not shown twice.
        // With province P, city P, area A and street S the address is "PAS"; with province Q
        // instead it is "QPAS". A null province throws here.
        if (data.getProvince().equals(data.getCity())) {
            address = data.getCity() + data.getArea() + data.getAddress();
        } else {
            address = data.getProvince() + data.getCity() + data.getArea() + data.getAddress();
        }
        bean.add(new KeyValueBean("收货地址：", address));
        // The void/redo reason row appears only when the text is non-empty.
        if (!TextUtils.isEmpty(data.getFallcause())) {
            bean.add(new KeyValueBean("作废/重做原因：", data.getFallcause()));
        }

        getView().showKeyRemark(bean);
    }


    /**
     * @description 处理车辆检查表格
     */
    private void handleCarTable() {
        // The four checklist rows are built here, not read from the delivery, so every delivery
        // shows the same car inspection table.
        List<CarBean> beanList = new ArrayList<>();
        beanList.add(new CarBean(1, "运输车辆必须符合要求，年检合格，不能使用敞篷车辆"));
        beanList.add(new CarBean(2, "运输车辆洁净，干净无污染，装货前车辆是运行正常"));
        beanList.add(new CarBean(3, " 司机持有有效驾驶证，熟悉有关的道路法律法规，不可饮酒，更不可吸食会引起 神经麻痹的药物"));
        beanList.add(new CarBean(4, "车内无异物、异味、不脏污"));


        Column sort = new Column("序号", "sort");
        Column project = new Column("检查项目", "project");
        Column result = new Column("检查结果", "result");
        project.setWidth(800);
        result.setWidth(124);
        // The result column is drawn in the skin's green for every row, whatever the value.
        result.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
            }
        });

        TableData tableData = new TableData<>("",
                beanList,
                sort,
                project,
                result);
        getView().showCarTable(tableData);
    }

    /**
     * @description 处理车辆信息备注
     */

    private void handleCarKeyRemark() {

        List<KeyValueBean> bean = new ArrayList<>();
        // Reads the car record without a null check, so it needs a loaded delivery with car data;
        // it runs from onViewInflateOk.
        FinishedDeliverCar finishedDeliverCar = mData.getData().getFinishedDeliverCar();

        bean.add(new KeyValueBean("货运公司：", finishedDeliverCar.getFreightcompany()));
        bean.add(new KeyValueBean("车牌号：", finishedDeliverCar.getCarcode()));
        bean.add(new KeyValueBean("备注：", finishedDeliverCar.getRemark()));
        getView().showCarKeyRemark(bean);
    }

    /**
     * @description 获取发货单详情
     */

    @Override
    public void getDetail(long id) {
        // The loading indicator is turned off in onSuccess; the view is only updated when the code
        // is 200 and data is non-null.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedDeliverById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedDeliverByIdOut> data = new ResponseData<GetFinishedDeliverByIdOut>(response.body(), GetFinishedDeliverByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // Stored before the handlers run, because each of them reads mData rather than
                    // taking the response as a parameter.
                    mData = data;
                    handleKeyRemark();
                    handleTableData(mData.getData().getGetFinishedDeliveryDetailByIdOuts());
                    handleCarInfo();
                    // On the first load, sign info is left to onViewInflateOk; later reloads
                    // refresh it here. Then isFirst is set to false.
                    if (!isFirst)
                        handleSignInfo();
                    handleButton();
                    getView().initSignatureView(id, mData.getData().getTaskCode(), mData.getData().getCheckStatus());
                    isFirst = false;
                }
            }
        }));
    }

    /**
     * @description 处理按钮
     */

    private void handleButton() {
        // A delivery counts as signed when it has a non-empty sign PDF or at least one voucher
        // picture. For example, a null PDF with two pictures is signed.
        String signPdf = mData.getData().getSignPdf();
        List<FinishedDeliverVoucherPicture> pics = mData.getData().getFinishedDeliverVoucherPictures();
        boolean isSign = !TextUtils.isEmpty(signPdf) || !ListUtils.isNullOrEmpty(pics);
        getView().showButton(mData.getData().getCheckStatus(), isSign, mData.getData().getRedoHistory());
    }

    /**
     * @description 作废
     */

    @Override
    public void onLoss(long id, String remark) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidFinishedDeliverById(id, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code is checked; the body is parsed with no data class.
                ResponseData<String> data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("发货单作废成功");
                    // Posts result code 2512 on the default EventBus for any subscriber, then
                    // closes this screen.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    /**
     * @description 重做
     */

    @Override
    public void onRework(long id, String remark) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.renewalFinishedDeliver(id, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The id passed to the edit screen comes from the response data, not from the id
                // argument, so the edit screen opens the delivery the server returned.
                ResponseData<GetFinishedDeliverByIdOut> data = new ResponseData(response.body(), GetFinishedDeliverByIdOut.class);
                if (data.getCode() == 200) {
                    getView().showMessage("发货单重做成功");
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getData().getId());
                    getView().jumpToEdit(bundle);
                }
            }
        }));
    }

    /**
     * @description 跳转编辑
     */
    @Override
    public void jumpEdit() {
        Bundle bundle = new Bundle();
        // Passes the current detail rows as a parcelable list under "send_out_detail"; the cast
        // needs the stored list to be an ArrayList of Parcelable rows.
        bundle.putParcelableArrayList("send_out_detail", (ArrayList<? extends Parcelable>) mData.getData().getGetFinishedDeliveryDetailByIdOuts());
        getView().jumpEditStorage(bundle);
    }

    /**
     * @description 发货前监测
     */

    @Override
    public boolean checkData() {
        // Checks before shipping: the delivery needs a car record with a recheck signature, and
        // every order row needs a non-zero box quantity.
        GetFinishedDeliverByIdOut baseData = mData.getData();
        FinishedDeliverCar dataCar = baseData.getFinishedDeliverCar();
        List<GetFinishedDeliveryDetailByIdOut> data = baseData.getGetFinishedDeliveryDetailByIdOuts();
        boolean isSelectStorage = true;
        // A null or empty row list leaves isSelectStorage true. A row with null or zero boxes sets
        // it false and stops the loop.
        if (!ListUtils.isNullOrEmpty(data)) {
            for (GetFinishedDeliveryDetailByIdOut bean : data) {
                String remark = bean.getRemark();
                if (bean.getBoxQuantity() == null || bean.getBoxQuantity() == 0) {
                    isSelectStorage = false;
                    break;
                }
            }
        }
        // The order of the branches decides the message. No car and missing boxes gives the
        // combined message. A car that has no recheck signature, together with missing boxes,
        // shows only the car message. A signed car with missing boxes shows the box message.
        if (dataCar == null && !isSelectStorage) {
            getView().showMessage("请添加车辆信息以及选择出库箱");
            return false;
        } else if (dataCar == null || TextUtils.isEmpty(dataCar.getRecheckSignatureImg())) {
            getView().showMessage("请添加车辆信息");
            return false;
        } else if (!isSelectStorage) {
            getView().showMessage("请选择出库箱");
            return false;
        }
        return true;
    }

    /**
     * @description 界面展示完成
     */

    @Override
    public void onViewInflateOk() {
        // All five handlers read mData, so this must run after getDetail has stored a response,
        // and the car signature handler also needs a car record.
        handleCarKeyRemark();
        handleCarTable();
        handleCarPhoto();
        handleCarSignatureView();
        handleSignInfo();
    }


    /**
     * @description 跳转车辆编辑
     */

    @Override
    public void jumpCarEdit() {
        FinishedDeliverCar data = mData.getData().getFinishedDeliverCar();
        Bundle bundle = new Bundle();
        // "id" starts as the delivery id and is used when no car exists. For an existing car, it
        // is replaced by the car id and the delivery id moves to "send_out_id".
        bundle.putLong("id", mData.getData().getId());
        if (data == null) {
            getView().jumpEditCar(bundle);
        } else {
            bundle.putLong("id", data.getId());
            bundle.putLong("send_out_id", mData.getData().getId());
            getView().jumpCarDetail(bundle);
        }
    }

    /**
     * @description 跳转重做
     */

    @Override
    public void jumpRework() {
        Bundle bundle = new Bundle();
        // The redo screen gets both the delivery code and its id.
        bundle.putString("code", mData.getData().getCode());
        bundle.putLong("id", mData.getData().getId());
        getView().jumpRework(bundle);
    }

    /**
     * @description 显示车辆信息
     */

    private void handleCarInfo() {
        FinishedDeliverCar data = mData.getData().getFinishedDeliverCar();
        // The car info section is shown only when a car exists and it has a non-empty recheck
        // signature; otherwise it is hidden.
        if (data == null) {
            getView().hideCarInfo();
        } else if (!TextUtils.isEmpty(data.getRecheckSignatureImg())) {
            getView().showCarInfo();
        } else {
            getView().hideCarInfo();
        }
    }


    /**
     * @description 处理签收信息
     */

    private void handleSignInfo() {
        FinishedDeliverCar data = mData.getData().getFinishedDeliverCar();
        // With no car record, returns without touching the sign section, so it keeps its current
        // visibility.
        if (data == null)
            return;
        String signPdf = mData.getData().getSignPdf();
        List<FinishedDeliverVoucherPicture> pics = mData.getData().getFinishedDeliverVoucherPictures();
        // Hidden when there is neither a PDF nor a voucher picture. Otherwise it is shown and gets
        // the PDF and images together, the PDF alone, or the images alone, depending on which are
        // present.
        if (TextUtils.isEmpty(signPdf) && ListUtils.isNullOrEmpty(pics)) {
            getView().hideSignInfo();
        } else {
            getView().showSignInfo();
            if (!TextUtils.isEmpty(signPdf) && !ListUtils.isNullOrEmpty(pics)) {
                List<String> picStr = handleImageList(pics);
                getView().setSignPdfAndImage(signPdf, picStr);
            } else if (!TextUtils.isEmpty(signPdf)) {
                getView().setSignPdf(signPdf);
            } else if (!ListUtils.isNullOrEmpty(pics)) {
                List<String> picStr = handleImageList(pics);
                getView().setSignImage(picStr);
            }
        }
    }

    /**
     * @description 处理对象数组转字符串数组
     */

    private List<String> handleImageList(List<FinishedDeliverVoucherPicture> pics) {
        // Maps each voucher picture to its image string, keeping the list order.
        List<String> str = new ArrayList<>();
        for (FinishedDeliverVoucherPicture pic : pics)
            str.add(pic.getVoucherImg());
        return str;
    }


    /**
     * @description 车辆签名信息
     */

    private void handleCarSignatureView() {
        FinishedDeliverCar car = mData.getData().getFinishedDeliverCar();
        List<SigningMessagesBean> list = new ArrayList<>();

        // Two signature entries in fixed order, inspector first and then rechecker, each taking
        // its image from the car record.
        SigningMessagesBean bean1 = new SigningMessagesBean();
        bean1.setName("检验人");
        bean1.setRoleName("检验人签名");
        bean1.setSignatureImg(car.getCheckSignatureImg());
        list.add(bean1);

        SigningMessagesBean bean2 = new SigningMessagesBean();
        bean2.setName("复核人");
        bean2.setRoleName("复核人签名");
        bean2.setSignatureImg(car.getRecheckSignatureImg());
        list.add(bean2);
        getView().initCarSignatureView(list);
    }

    /**
     * @description 车辆照片
     */
    private void handleCarPhoto() {
        // With no car pictures, an empty list is still sent so the view shows no images.
        List<FinishedDeliverCarPicture> pics = mData.getData().getFinishedDeliverCarPictures();
        List<String> carPhotos = new ArrayList<>();

        if (ListUtils.isNullOrEmpty(pics)) {
            getView().showCarImage(carPhotos);
            return;
        }
        for (FinishedDeliverCarPicture pic : pics)
            carPhotos.add(pic.getCarImg());
        getView().showCarImage(carPhotos);
    }

}
