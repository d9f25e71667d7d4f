/*
 * Shows a printable sampling label card for one half-finished product check, collects a signature
 * and sends the card to a printer. getBundleExtras stores the HalfCheck record, onView binds the
 * views and fills them from that record through setData, and setData also builds a QR code whose
 * image arrives later through a callback. The title bar's print button works only once a signature
 * has been drawn. Printing renders the card layout to a bitmap and sends it to a connected
 * printer, or opens a device scan dialog when none is connected.
 */
package com.gallatix.jndproductstandard.half.record.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.contract.IRawHalfLabelPrintContract;
import com.gallatix.jndproductstandard.half.record.presenter.RawHalfLabelPrintPresenterImpl;

/**
 * 半成品抽检标识卡打印
 */
public class RawHalfTakeLabelPrintFragment extends JndFragment implements IRawHalfLabelPrintContract.View {

    private TextView mName;
    private TextView mCode;
    private TextView mBatchNumber;
    private TextView mQuantity;
    private TextView mState;
    private TextView mTestDate;
    private TextView mSignatureName;
    private LinearLayout mLlsignature;
    private Button mSignature;
    private ImageView mSignatureImg;
    private ImageView mQrCode;
    private LinearLayout mCardView;
    private TextView mTitle;

    /**
     * The record passed in the arguments bundle. setData dereferences it in onView, so it must be
     * non-null by then.
     */
    private HalfCheck mData;
    private IRawHalfLabelPrintContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Creates the presenter that getPresenter returns. This fragment does not call it itself.
        mPresenter = new RawHalfLabelPrintPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleView) {
        titleView.setTitle("半成品抽检标识卡打印");
        titleView.setOnLeftClickListener(() -> removeFragment(RawHalfTakeLabelPrintFragment.this));
        titleView.setRightButton(3, new String[]{"打印"});
        titleView.setOnRightClickListener((s, i) -> {
            // The signature image is made visible only in the sign dialog's callback, so GONE
            // means no signature has been captured on this card yet.
            if(mSignatureImg.getVisibility() == View.GONE){
                showMessage("请签名");
            }else {
                print(mCardView);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_take_label;
    }

    @Override
    protected void onView(View view) {
        mCardView = view.findViewById(R.id.card_view);
        mTitle = view.findViewById(R.id.title);
        mName = view.findViewById(R.id.name);
        mCode = view.findViewById(R.id.code);
        mBatchNumber = view.findViewById(R.id.batchNumber);
        mQuantity = view.findViewById(R.id.quantity);
        mState = view.findViewById(R.id.state);
        mTestDate = view.findViewById(R.id.testDate);
        mSignatureName = view.findViewById(R.id.signatureName);
        mLlsignature = view.findViewById(R.id.llsignature);
        mSignature = view.findViewById(R.id.signature);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mQrCode = view.findViewById(R.id.qr_code);

        // After a successful signature, the button is swapped for the drawn image. This changes
        // the visibility check that unlocks printing.
        mSignature.setOnClickListener(v -> {
            ToDoodleUtils.showSignDialog2(getActivity(), bitmap -> {
                mSignatureImg.setVisibility(View.VISIBLE);
                mSignature.setVisibility(View.GONE);
                Glide.with(mSignatureImg.getContext()).load(bitmap).into(mSignatureImg);
            });
        });
        // Fills the card as soon as the views are bound, using the record read from the bundle.
        setData(mData);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the record under the key "half_check_data". The cast throws if another
        // Serializable type is stored there.
        mData = (HalfCheck) extras.getSerializable("half_check_data");
    }

    private void print(View rootView) {
        // When the printer manager is disabled, the method returns without doing anything.
        if (XPrinterManager.isEnabled()) {
            // The card is rendered to a 576 by 316 bitmap before the connection check, so it is
            // also rendered on the scan path, where it goes unused.
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(rootView, 576, 316);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bitmap, 80, 40);
            } else {//搜索蓝牙
                // With no connection, a device scan dialog opens with showLoading as its callback,
                // and this call prints nothing.
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    /**
     * @param data 半成品检测数据
     */
    public void setData(HalfCheck data) {
        mName.setText(String.format("品名：%s", data.getOrderNameList()));
        mCode.setText(String.format("订单号：%s", data.getOrderCodeList()));
        mBatchNumber.setText(String.format("批号：%s", data.getConfectInfoCode()));
        // The sample weight is shown with a "g" suffix appended to the raw value.
        mQuantity.setText(String.format("抽检量：%sg", data.getTakeWeight()));
        mState.setText(String.format("生产日期：%s",
                DateUtil.getDateYYYYMMDD_java(data.getConfectFinishDate())));
        // The sampling date comes from the device clock at the moment setData runs, not from the
        // record.
        mTestDate.setText(String.format("抽检日期：%s",
                DateUtil.getDateYYYYMMDD_java(Long.valueOf(System.currentTimeMillis()))));
        // The QR payload is the Gson JSON of a bean holding the constant t=2, p="h" and the record
        // id as i.
        QRCodeBaseBean qrcode = new QRCodeBaseBean();
        qrcode.setT(2);
        qrcode.setP("h");
        qrcode.setI(data.getId());
        // The finished bitmap is delivered through the Action0 callback, which places it on
        // mQrCode.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrcode), 123, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap v) {
                mQrCode.setImageBitmap(v);
            }
        });
    }
}
