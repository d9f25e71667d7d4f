/*
 * Shows a packaging-material label card and prints it as a bitmap. getBundleExtras reads the print
 * method and id, getData asks the presenter for the label data, and the presenter fills the card
 * through setFillDataView and setPiece. When the print method is 1, a quantity box is shown,
 * bounded from 1 to the total count, and its text changes go to a listener the presenter supplies.
 * The print button passes the print method to the presenter. print() renders the card layout to a
 * bitmap and sends it to a connected printer, or opens a device scan dialog when none is
 * connected.
 */
package com.drarovia.purchase.pack.check.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IPackLabelPrintContract;
import com.drarovia.purchase.pack.check.presenter.PackLabelPrintPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

/**
 * 功    能：包材标识卡打印界面
 */
public class PackLabelPrintFragment extends JndFragment implements IPackLabelPrintContract.View {

    /**
     * Card text views; each is written as a label followed by its value, except mSaveRequired.
     */
    private TextView mName, mCode, mSpecification, mState, mPutDate, mNumber,
            mBatchCode, mSaveRequired, mCheckDate, mLimitDate, mSupplierName, mPutQuality, mThisQuality, mTvLocation;
    /**
     * The signature image is loaded by Glide from the userSign string, and the QR image is
     * generated from the pack tag id.
     */
    private ImageView mSignatureImg, mQr;
    private IPackLabelPrintContract.Presenter mPresenter;
    private JndEditTextView mEtResult;
    // 打印方式，为 1 时显示数量输入框
    private int mPrintMethod = 0;
    private long mId;
    /**
     * Only this layout is rendered into the printed bitmap; views outside it are not printed.
     */
    private LinearLayout mCardView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackLabelPrintPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包材标识卡打印");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setRightButton(3, new String[]{"打印"});
        titleBar.setOnRightClickListener((s, i) -> mPresenter.print(mPrintMethod));
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_pack_label_print;
    }

    @Override
    protected void onView(View view) {
        mCardView = view.findViewById(R.id.card_view_a);
        mEtResult = view.findViewById(R.id.et_result);
        mName = view.findViewById(R.id.name);
        mCode = view.findViewById(R.id.code);
        mPutDate = view.findViewById(R.id.put_date);
        mSpecification = view.findViewById(R.id.specification);
        mLimitDate = view.findViewById(R.id.limit_date);
        mBatchCode = view.findViewById(R.id.batch_code);
        mCheckDate = view.findViewById(R.id.check_date);
        mNumber = view.findViewById(R.id.number);
        mSaveRequired = view.findViewById(R.id.save_required);
        mSupplierName = view.findViewById(R.id.supplier_name);
        mState = view.findViewById(R.id.state);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mQr = view.findViewById(R.id.qr_code);
        mSpecification = view.findViewById(R.id.specification);
        mPutQuality = view.findViewById(R.id.put_quality);
        mThisQuality = view.findViewById(R.id.this_quality);
        mTvLocation = view.findViewById(R.id.tv_location);

        // Both calls need mPresenter, so initPresenter must have run before onView.
        mEtResult.setOnTextChange(mPresenter.onTextChange());
        mPresenter.setContext(getContext());

        if (mPrintMethod == 1) {
            mEtResult.setVisibility(View.VISIBLE);
            // The box starts at 1, the lowest value the bound set in setFillDataView allows.
            mEtResult.setText("1");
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
        mPresenter.getPackTagPrintDateById(mId);
    }

    @Override
    public void setFillDataView(Integer number, String name, String code, String putDate, String batchCode, String specification, String putQuality, String supplierName, String state,
                                String saveRequired, String limitDate, String checkDate, String userSign, Long packTagId, String ypWarehouseSpaceName) {
        // Bounds the quantity input from 1 to the total count; with number 5, values 1 to 5 are
        // accepted.
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(number), 0);
        // Visibility is applied again here so the box matches mPrintMethod once the data arrives.
        if (mPrintMethod == 1) {
            mEtResult.setVisibility(View.VISIBLE);
        } else {
            mEtResult.setVisibility(View.GONE);
        }
        mName.setText(String.format("包材名称：%s", name));
        mCode.setText(String.format("编号：%s", code));
        mPutDate.setText(String.format("回料日期：%s", putDate));
        mBatchCode.setText(String.format("批号：%s", batchCode));
        mSpecification.setText(String.format("规格：%s", specification));
        mPutQuality.setText(String.format("回料数量：%s", putQuality));
        mSupplierName.setText(String.format("供应商：%s", supplierName));
        mState.setText(String.format("检验状态：%s", state));
        // The storage requirement is shown as given, without a label prefix.
        mSaveRequired.setText(saveRequired);
        mLimitDate.setText(String.format("限用日期：%s", limitDate));
        mCheckDate.setText(String.format("检验日期：%s", checkDate));
        mTvLocation.setText(String.format("存放位置：%s", ypWarehouseSpaceName));
        Glide.with(mSignatureImg.getContext()).load(userSign).into(mSignatureImg);

        // The QR content is the JSON form of this bean carrying the pack tag id, rendered at size
        // 185. The bitmap arrives asynchronously and is set in the callback.
        QRCodeBaseBean qrCodeBaseBean = new QRCodeBaseBean();
        qrCodeBaseBean.setT(2);
        qrCodeBaseBean.setP("k");
        qrCodeBaseBean.setI(packTagId);
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeBaseBean), 185, new Action0<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mQr.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void setPiece(String piece, String putQuality) {
        // Written separately from setFillDataView; only these two card lines change here.
        mThisQuality.setText(String.format("本件数量：%s", putQuality));
        mNumber.setText(String.format("件数：%s", piece));
    }

    @Override
    public void print() {
        print(mCardView);
    }

    /**
     * Nothing happens unless the printer manager is enabled. The card is scaled to a 576 by 797
     * bitmap, and a connected printer prints it with 80 and 100. Otherwise the device scan dialog
     * opens, with showLoading as its loading callback.
     */
    private void print(View viewA) {
        if (XPrinterManager.isEnabled()) {
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 797);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bitmap, 80, 100);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

}
