/*
 * Builds and prints a retained-sample label card for a half product. getBundleExtras parses the
 * record id and keeps the inspection-status text. getData asks the presenter for the HalfReserved
 * record, and the presenter returns it through setData(HalfReserved), which fills the text fields
 * and requests a QR code bitmap. The user must sign through the signature dialog before the print
 * button is accepted. Printing renders the card layout to a bitmap and sends it to the Bluetooth
 * printer, or opens a device-scan dialog when no printer is connected.
 */
package com.gallatix.jndproductstandard.half.sample.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IRawHalfLabelPrintContract;
import com.gallatix.jndproductstandard.half.sample.presenter.RawHalfLabelPrintPresenterImpl;

/**
 * 半成品留样标识卡打印页面
 */
public class RawHalfLabelPrintFragment extends JndFragment implements IRawHalfLabelPrintContract.View {

    private TextView mName;
    private TextView mCode;
    private TextView mBatchNumber;
    private TextView mQuantity;
    private TextView mState;
    private TextView mTestDate;
    private TextView mEffectiveDate;
    private Button mSignature;

    private ImageView mSignatureImg;
    private ImageView mQr;


    private IRawHalfLabelPrintContract.Presenter mPresenter;
    /**
     * Parsed with Long.parseLong from a string extra, so a missing or non-numeric Constant.ID
     * value throws NumberFormatException when the arguments are read.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RawHalfLabelPrintPresenterImpl();
    }

    private boolean isSignature = false;
    private LinearLayout mCardView;
    /**
     * Inspection-status text from the "checkStr" extra, shown as-is on the state line of the card.
     */
    private String checkStr;
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品留样标识卡打印");
        titleBarView.setOnLeftClickListener(() -> removeFragment(RawHalfLabelPrintFragment.this));
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnRightClickListener((action, actionId) -> {
            // The signature image is made visible only in the signing callback, so GONE is treated
            // as "not signed yet". Printing is refused with a prompt.
            if (mSignatureImg.getVisibility()==View.GONE){
                showMessage("请签名");
                return;
            }
            // Only the card layout is printed, not the whole screen.
            print(mCardView);
        });
    }

    /**
     * 打印
     */
    private void print(View view) {
        XPrinterManager.showToast(true);
        // When Bluetooth is not enabled, nothing is printed and no message is shown from this
        // method.
        if (XPrinterManager.isEnabled()) {//蓝牙可用
            // The card view is rendered into a bitmap scaled with the size arguments 576 and 316
            // before the connection is checked.
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(view, 576, 316);
            if (XPrinterManager.isConnected) {//已连接
                XPrinterManager.showToast(true);
                XPrinterManager.printBitmapInner(bitmap, 80, 40);
            }else {
                // Without a connection, the device-scan dialog opens instead. The bitmap built
                // above is not kept, so the user has to press print again after connecting.
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_sample_label;
    }

    @Override
    protected void onView(View view) {
        mName = view.findViewById(R.id.name);
        mCode = view.findViewById(R.id.code);
        mBatchNumber = view.findViewById(R.id.batchNumber);
        mQuantity = view.findViewById(R.id.quantity);
        mState = view.findViewById(R.id.state);
        mTestDate = view.findViewById(R.id.testDate);
        mEffectiveDate = view.findViewById(R.id.effectiveDate);
        mSignature = view.findViewById(R.id.signature);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mQr = view.findViewById(R.id.qr_code);
        mCardView = view.findViewById(R.id.card_view);
        // Tapping the sign button opens the signature dialog. When it returns an image, the button
        // is hidden, the image view is shown, and Glide loads the signature into it.
        mSignature.setOnClickListener(v -> {
            ToDoodleUtils.showSignDialog2(getActivity(), img -> {
                mSignatureImg.setVisibility(View.VISIBLE);
                mSignature.setVisibility(View.GONE);
                Glide.with(mSignatureImg.getContext()).load(img).into(mSignatureImg);
            });
        });
        setData();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = Long.parseLong(extras.getString(Constant.ID));
        checkStr = extras.getString("checkStr");
    }

    @Override
    protected void getData() {
        // The record arrives later through setData(HalfReserved), not as a return value.
        mPresenter.getData(mId);
    }

    private void setData() {
    }

    @Override
    public void setData(HalfReserved data) {
        mName.setText(String.format("品名：%s", data.getOrderNameList()));
        mCode.setText(String.format("订单号：%s", data.getOrderCodeList()));
        mBatchNumber.setText(String.format("批号：%s", data.getConfectInfoCode()));
        // The reserved weight is shown in grams, formatted by MathUtil.stripTrailingToString.
        mQuantity.setText(String.format("留样量：%sg", MathUtil.stripTrailingToString(data.getReservedWeight())));
        mState.setText(String.format("检验状态：%s", checkStr));
        // The sample date is the device's current date at the moment the data is displayed, not a
        // value from the record.
        mTestDate.setText(String.format("留样期：%s", DateUtil.getDateYYYYMMDD_java(System.currentTimeMillis())));
        // The expiry date comes from the record's reserved end date.
        mEffectiveDate.setText(String.format("有效期：%s", DateUtil.getDateYYYYMMDD_java(data.getReservedEndDate())));
        // The QR content is the Gson JSON of this bean, which carries the record id in field i
        // together with the fixed t and p values.
        QRCodeBaseBean qrCodeBaseBean = new QRCodeBaseBean();
        qrCodeBaseBean.setT(2);
        qrCodeBaseBean.setP("i");
        qrCodeBaseBean.setI(data.getId());
        // The QR bitmap is delivered through the callback and only then placed into mQr, so the
        // card can be shown before its code appears.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeBaseBean), 123, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQr.setImageBitmap(bitmap);
            }
        });
    }
}
