/*
 * Shows a printable identification card for a retained finished-product sample and sends it to a
 * label printer. The caller's bundle supplies the record id and an inspection-status string.
 * getData asks the presenter to load the record, and the presenter answers through
 * setData(FinishedReserved), which fills the text fields and requests a QR code. The user must
 * sign in a drawing dialog before printing. The print button then renders the card layout to a
 * bitmap, or opens a device-scan dialog when no printer is connected.
 */
package com.gallatix.jndproductstandard.finished.sample.view;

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
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.sample.contract.IRawFinishLabelPrintContract;
import com.gallatix.jndproductstandard.finished.sample.presenter.RawFinishLabelPrintPresenterImpl;

/**
 * 原料成品标识卡打印
 */
public class RawFinishLabelPrintFragment extends JndFragment implements IRawFinishLabelPrintContract.View {


    private TextView mName;
    private TextView mCode;
    private TextView mBatchNumber;
    private TextView mQuantity;
    private TextView mState;
    private TextView mTestDate;
    private TextView mEffectiveDate;
    private Button mSignature;
    /**
     * Its visibility doubles as the signed flag: the sign dialog's callback makes it VISIBLE, and
     * the print handler refuses to print while it is GONE.
     */
    private ImageView mSignatureImg;
    private ImageView mQr;
    /**
     * Root of the card; print renders this whole layout, including the signature and QR images,
     * into the bitmap that is printed.
     */
    private LinearLayout mCardView;
    private IRawFinishLabelPrintContract.Presenter mPresenter;
    private long mId;
    private String checkStr;
    private boolean isSignature = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RawFinishLabelPrintPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("成品留样标识卡打印");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnRightClickListener((item, value) -> {
            if (mSignatureImg.getVisibility() == View.GONE) {
                showMessage("请签名");
                return;
            }
            print(mCardView);
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_sample_label;
    }

    @Override
    protected void onView(View view) {
        mName = (TextView) view.findViewById(R.id.name);
        mCode = (TextView) view.findViewById(R.id.code);
        mBatchNumber = (TextView) view.findViewById(R.id.batchNumber);
        mQuantity = (TextView) view.findViewById(R.id.quantity);
        mState = (TextView) view.findViewById(R.id.state);
        mTestDate = (TextView) view.findViewById(R.id.testDate);
        mEffectiveDate = (TextView) view.findViewById(R.id.effectiveDate);
        mSignature = (Button) view.findViewById(R.id.signature);
        mSignatureImg = (ImageView) view.findViewById(R.id.signatureImg);
        mQr = (ImageView) view.findViewById(R.id.qr_code);
        mCardView = (LinearLayout) view.findViewById(R.id.card_view);
        mSignature.setOnClickListener(v -> {
            // The dialog returns the drawn signature as a bitmap. Showing the image and hiding the
            // button leaves one signature per screen and makes the card printable.
            ToDoodleUtils.showSignDialog2(getActivity(), bitmap -> {
                mSignatureImg.setVisibility(View.VISIBLE);
                mSignature.setVisibility(View.GONE);
                Glide.with(mSignatureImg.getContext()).load(bitmap).into(mSignatureImg);
            });
        });
        setData();
    }

    private void setData() {


    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The id arrives as a string and must be a decimal number; a missing or non-numeric value
        // makes parseLong throw NumberFormatException here.
        mId = Long.parseLong(extras.getString(Constant.ID));
        checkStr = extras.getString("checkStr");
    }

    @Override
    protected void getData() {
        mPresenter.getData(mId);
    }

    private void print(View view) {
        XPrinterManager.showToast(true);
        // Nothing happens unless the printer manager reports the printer enabled.
        if (XPrinterManager.isEnabled()) {

            // The card is rendered at 576 by 316 before the connection check, so what is printed
            // is the on-screen card scaled to that size.
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(view, 576, 316);

            if (XPrinterManager.isConnected) {
                XPrinterManager.showToast(true);
                XPrinterManager.printBitmapInner(bitmap, 80, 40);
            } else {
                // With no connected printer the rendered bitmap is not sent; only the device scan
                // dialog opens, and its callback toggles the loading indicator, so printing needs
                // another tap.
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), isLoading -> {
                    showLoading(isLoading);
                });
            }
        }
    }

    @Override
    public void setData(FinishedReserved bean) {
        mName.setText("品名：" + bean.getOrderNameList());
        mCode.setText("订单号：" + bean.getOrderCode());
        mBatchNumber.setText("批号：" + bean.getConfectInfoCode());
        // toString is called on the quantity, so it is an object and a null quantity would throw
        // here.
        mQuantity.setText("留样数量：" + bean.getReservedQuantity().toString());
        mState.setText("检验状态：" + checkStr);
        // The retention date is the moment the card is filled, not a field of the record; the
        // expiry date below comes from the record's reserved end date.
        mTestDate.setText(String.format("留样期：%s", DateUtil.getDateYYYYMMDD_java(System.currentTimeMillis())));
        mEffectiveDate.setText(String.format("有效期：%s", DateUtil.getDateYYYYMMDD_java(bean.getReservedEndDate())));
        // The QR payload is the Gson JSON of a QRCodeBaseBean holding the fixed values 2 and "g"
        // plus this record's id.
        QRCodeBaseBean qrCodeBaseBean=new QRCodeBaseBean();
                qrCodeBaseBean.setT(2);
                qrCodeBaseBean.setP("g");
                qrCodeBaseBean.setI(bean.getId());
        String str=new Gson().toJson(qrCodeBaseBean);
        // Builds a QR bitmap of size 123 from that JSON; the callback puts it into mQr.
        QRCodeUtil.getInstance().getQRCode(getContext(), str, 123, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQr.setImageBitmap(bitmap);
            }
        });
    }
}
