/*
 * Builds a raw-material tag card and prints it as a bitmap. getData asks the presenter for tag
 * data by id, and the presenter fills the card through setFillDataView and setPiece, which also
 * builds a QR code from a JSON payload. The title-bar print button passes the print method to the
 * presenter, which calls back print() to render the card and send it to the printer. A print
 * method of 1 shows a quantity input bounded by the wrapping quantity, whose text changes go to
 * the presenter.
 */
package com.drarovia.purchase.material.check.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.bean.scan.PlantrawQrCodeBean;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.ILabelPrintContract;
import com.drarovia.purchase.material.check.presenter.LabelPrintPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class LabelPrintFragment extends JndFragment implements ILabelPrintContract.View {

    private ILabelPrintContract.Presenter mPresenter;

    private long mId;
    /**
     * Read from the "print_method" extra. Only the value 1 shows the quantity input, both in
     * onView and again in setFillDataView.
     */
    private int mPrintMethod = 0;


    private ImageView mQr;
    private TextView mName;
    private TextView mCode;
    private TextView mPutDate;
    private TextView mBatchCode;
    private TextView mLimitDate;
    private TextView mPutWeight;
    private TextView mCheckDate;
    private TextView mThisWeight;
    private TextView mNumber;
    private TextView mSaveRequired;
    private TextView mSupplierName;
    private TextView mState;
    private ImageView mSignatureImg;
    private JndEditTextView mEtResult;
    private TextView mLocation;

    private LinearLayout mCardView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LabelPrintPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("原料标识卡打印");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnRightClickListener((rightText, tag) -> mPresenter.print(mPrintMethod));
    }

    @Override
    public void print() {
        // Delegates to the private print method with the card layout as the view to print.
        print(mCardView);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_label_print;
    }

    @Override
    protected void onView(View view) {
        mCardView = view.findViewById(R.id.card_view_a);
        mEtResult = view.findViewById(R.id.et_result);
        mName = view.findViewById(R.id.name);
        mCode = view.findViewById(R.id.code);
        mPutDate = view.findViewById(R.id.put_date);
        mBatchCode = view.findViewById(R.id.batch_code);
        mLimitDate = view.findViewById(R.id.limit_date);
        mPutWeight = view.findViewById(R.id.put_weight);
        mCheckDate = view.findViewById(R.id.check_date);
        mThisWeight = view.findViewById(R.id.this_weight);
        mNumber = view.findViewById(R.id.number);
        mSaveRequired = view.findViewById(R.id.save_required);
        mSupplierName = view.findViewById(R.id.supplier_name);
        mState = view.findViewById(R.id.state);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mQr = view.findViewById(R.id.qr_code);
        mLocation = view.findViewById(R.id.tv_location);

        // The change listener comes from the presenter, so quantity edits reach it directly.
        mEtResult.setOnTextChange(mPresenter.onTextChange());

        mPresenter.setContext(getContext());

        // The input starts at "1", the lower bound of the range set later in setFillDataView.
        if (mPrintMethod == 1) {
            mEtResult.setText("1");
            mEtResult.setVisibility(View.VISIBLE);
        } else {
            mEtResult.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mPrintMethod = extras.getInt("print_method");
        mId = extras.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawTagPrintDateById(mId);
    }

    @Override
    public void setFillDataView(Integer wrappingQuantity, String name, String code, String putDate, String batchCode, String putWeight,
                                String supplierName, String state, String reservedSampleStorageRequest, String limitDate, String checkDate,
                                String signatureUrl, Long plantrawPutInfoId, String storageLocation) {

        // wrappingQuantity must be non-null. The range is 1 to wrappingQuantity with 0 decimal
        // places, so a quantity of 12 allows whole numbers 1 to 12.
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(wrappingQuantity), 0);
        if (mPrintMethod == 1) {
            mEtResult.setVisibility(View.VISIBLE);
        } else {
            mEtResult.setVisibility(View.GONE);
        }
        // Each value is prefixed with its label. A null value is formatted by String.format as the
        // text "null".
        mName.setText(String.format("原料名称：%s", name));
        mCode.setText(String.format("编号：%s", code));
        mPutDate.setText(String.format("回料日期：%s", putDate));
        mBatchCode.setText(String.format("批号：%s", batchCode));
        mPutWeight.setText(String.format("回料重量：%skg", putWeight));
        mSupplierName.setText(String.format("供应商：%s", supplierName));
        mLocation.setText(String.format("存放位置：%s", storageLocation));
        mState.setText(String.format("检验状态：%s", state));
        mSaveRequired.setText(String.format("存储要求：%s", reservedSampleStorageRequest));
        mLimitDate.setText(String.format("限用日期：%s", limitDate));
        mCheckDate.setText(String.format("检验日期：%s", checkDate));
        // Glide loads the signature image asynchronously into the card.
        Glide.with(mSignatureImg.getContext()).load(signatureUrl).into(mSignatureImg);

        // The QR payload nests a bean holding the put-in id and batch code inside a type bean with
        // type 4, the same id and P set to "a". Gson serializes the whole structure, and the code
        // is generated at size 185.
        PlantrawQrCodeBean qrCodeBean = new PlantrawQrCodeBean();
        qrCodeBean.setI(plantrawPutInfoId);
        qrCodeBean.setP(batchCode);
        QRCodeTypeBean<PlantrawQrCodeBean> typeBean = new QRCodeTypeBean<>("", PlantrawQrCodeBean.class);
        typeBean.setD(qrCodeBean);
        typeBean.setT(4);
        typeBean.setI(plantrawPutInfoId);
        typeBean.setP("a");
        // The bitmap arrives in a callback and is set on the image view only then.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(typeBean), 185, (Bitmap bitmap) -> {
            mQr.setImageBitmap(bitmap);
        });

    }

    @Override
    public void setPiece(String boxQuantity, String boxCurrentWeight) {

        // The piece weight and count are filled separately from the other card fields, through
        // their own presenter callback.
        mThisWeight.setText(String.format("本件重量：%skg", boxCurrentWeight));
        mNumber.setText(String.format("件数：%s", boxQuantity));

    }

    /**
     * 打印实际数据
     *
     * @param view 打印view
     */
    private void print(View view) {
        // When the printer is not enabled, nothing happens at all.
        if (XPrinterManager.isEnabled()) {
            // The card is rendered at 576 by 797 before the connection is checked, so it is built
            // even when only the scan dialog opens.
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 797);
            if (XPrinterManager.isConnected) {

                XPrinterManager.printBitmapInner(bitmap, 80, 100);

            } else {
                //扫描设备
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }


        }

    }
}
