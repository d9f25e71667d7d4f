/*
 * Shows a sample-retention label card for the raw material check report passed in through the
 * bundle, and prints it. The report fills the card's text fields and a QR code, and the user must
 * draw a signature before printing is allowed. Printing renders the card layout into a bitmap and
 * sends it to the printer, or opens a device scan dialog when no printer is connected. setData
 * reads the report stored by getBundleExtras, so the bundle must be applied before onView runs.
 */
package com.drarovia.purchase.material.check.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.GetPlantrawCheckReportByIdOut;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.IRawMaterialLabelPrintContract;
import com.drarovia.purchase.material.check.presenter.RawMaterialLabelPrintPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.TitleBarView;

public class RawMaterialLabelPrintFragment extends JndFragment implements IRawMaterialLabelPrintContract.View {

    private IRawMaterialLabelPrintContract.Presenter mPresenter;
    /**
     * Read from the bundle key "plant_raw_check_report". setData dereferences it with no null
     * check, so the key must always be supplied.
     */
    private GetPlantrawCheckReportByIdOut mPlantrawCheckReport;

    private ImageView mQr;
    private TextView mName, mCode, mBatchNumber, mQuantity, mState, mTestDate, mEffectiveDate;
    private Button mSignature;
    private ImageView mSignatureImg;
    /**
     * This layout is the exact area captured as the printed image, so anything placed inside it
     * appears on the label.
     */
    private LinearLayout mCardView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RawMaterialLabelPrintPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("原料留样标识卡打印");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setRightButton(3, new String[]{"打印"});
        titleBar.setOnRightClickListener((left, index) -> {
            // The signature image becomes VISIBLE only after the sign dialog returns a result.
            // While it is GONE, printing is refused and the user is prompted to sign.
            if (mSignatureImg.getVisibility() == View.GONE) {
                showMessage("请签名");
                return;
            }
            print();
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_raw_material_label_print;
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

        mSignature.setOnClickListener(v -> {
            // On a successful signature, the sign button is replaced by the image, and the
            // returned file path is loaded into the image with Glide.
            ToDoodleUtils.showSignDialog2(getActivity(), resultPath -> {
                mSignatureImg.setVisibility(View.VISIBLE);
                mSignature.setVisibility(View.GONE);

                Glide.with(mSignatureImg.getContext()).load(resultPath).into(mSignatureImg);
            });
        });

        setData();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mPlantrawCheckReport = extras.getParcelable("plant_raw_check_report");
    }

    @Override
    protected void getData() {
    }



    private void setData() {
        // Status code 2 maps to qualified and 1 to disqualified. Any other value, for example 0,
        // shows the undefined text.
        String state = mPlantrawCheckReport.getCheckReportStatus() == 2 ? getContext().getString(R.string.purchase_qualified) : mPlantrawCheckReport.getCheckReportStatus() == 1 ? getContext().getString(R.string.purchase_disqualification) : getContext().getString(R.string.purchase_Undefined);

        // When getPrivate() is 1, the real name is replaced with a fixed confidential placeholder,
        // so the label never shows it.
        if (mPlantrawCheckReport.getPrivate() == 1) {
            mName.setText(String.format("品名：%s", "保密"));
        } else {
            mName.setText(String.format("品名：%s", mPlantrawCheckReport.getPlantrawName()));
        }
        mCode.setText(String.format("编号：%s", mPlantrawCheckReport.getPlantrawCode()));
        mBatchNumber.setText(String.format("批号：%s", mPlantrawCheckReport.getBatchCode()));
        // The keep weight is shown with trailing zeros stripped and a gram suffix.
        mQuantity.setText(String.format("留样量：%sg", MathUtil.stripTrailingZeros(mPlantrawCheckReport.getKeepWeight())));
        mState.setText(String.format("检验状态：%s", state));
        mTestDate.setText(String.format("留样期：%s", DateUtil.getDateYYYYMMDD_java(mPlantrawCheckReport.getConfirmCheckDate())));
        mEffectiveDate.setText(String.format("有效日期：%s", DateUtil.getDateYYYYMMDD_java(mPlantrawCheckReport.getKeepExpirationDate())));

        QRCodeBaseBean qrCodeBaseBean = new QRCodeBaseBean();
        qrCodeBaseBean.setT(2);
        qrCodeBaseBean.setP("j");
        qrCodeBaseBean.setI(mPlantrawCheckReport.getId());
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeBaseBean), 123, data -> {
            mQr.setImageBitmap(data);
        });
    }


    private void print() {
        //调用XPrinter打印方法
        if (XPrinterManager.isEnabled()) {

            /**
             * 注意：此打印按80mm小票纸（宽80mm 高40mm）缩放
             * 可根据不同的打印机调整下面的图片宽高的像素值
             */
            Bitmap bmp = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 316);
            // With a connection, the card is printed as a 576×316 bitmap on 80×40 paper. Without
            // one, the scan dialog opens and is given showLoading as its callback.
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bmp, 80, 40);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }
}
