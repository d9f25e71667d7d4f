/*
 * Shows a printable identification card for one returned packaging-material record and prints it
 * as a bitmap. The record id and a quantity come in through the bundle, getData asks the presenter
 * for the record, and the presenter hands the fields back through setFillDataView, which fills the
 * card, sets input ranges and builds the QR image. The two input fields are mirrored live into the
 * card labels. This keeps the printed bitmap in step with what the user typed. The title-bar print
 * button validates those fields before asking the presenter to print, and print() captures the
 * card layout and sends it to the printer.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackPrintLabelReturnContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackPrintLabelReturnPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class PackPrintLabelReturnFragment extends JndFragment implements IPackPrintLabelReturnContract.View {
    private IPackPrintLabelReturnContract.Presenter mPresenter;
    /**
     * Record id read from the bundle key "id"; stays 0 until getBundleExtras runs.
     */
    private long mId = 0;
    /**
     * Starts as the bundle's "number" value and serves as the upper bound for the count field in
     * setFillDataView; after that it tracks the typed count, set to 0 when the field is cleared.
     */
    private Integer mCount;
    private Integer mFrom = -1;
    /**
     * Set in setFillDataView and appended to the quantity label; null before the record arrives.
     */
    private String mUnitName;
    private JndEditTextView mEtResult;
    private JndEditTextView mEtCount;
    private TextView mNumber;
    private TextView mThisQuality;
    private ImageView mSignatureImg;
    private ImageView mQr;
    private TextView mName;
    private TextView mCode;
    private TextView mPutDate;
    private TextView mBatchCode;
    private TextView mSpecification;
    private TextView mPutQuality;
    private TextView mSupplierName;
    private TextView mState;
    private TextView mSaveRequired;
    private TextView mLimitDate;
    private TextView mCheckDate;
    /**
     * Layout that print() turns into the bitmap, so every label shown inside it ends up on paper.
     */
    private LinearLayout mCardView;
    private TextView mTvLocation;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackPrintLabelReturnPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("包材标识卡打印");
        view.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        view.setRightButton(3, new String[]{"打印"});
        view.setOnRightClickListener((v1, position) -> {
            // Printing is refused until both inputs are filled; empty fields only get an error
            // hint.
            if (!check()) {
                return;
            }
            mPresenter.print();
        });
    }

    /**
     * Evaluates both fields without returning early, so both error hints can appear at once. It
     * only tests for emptiness, because the value ranges are enforced by the input filters set in
     * setFillDataView.
     */
    private boolean check() {
        boolean result = true;
        if (TextUtils.isEmpty(mEtResult.getText())) {
            mEtResult.setErrorHint("请填写件序");
            result = false;
        }
        if (TextUtils.isEmpty(mEtCount.getText())) {
            mEtCount.setErrorHint("本件数量必须大于0");
            result = false;
        }
        return result;
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_label_print;
    }

    @Override
    protected void onView(View view) {
        XPrinterManager.showToast(true);
        mCardView = (LinearLayout) view.findViewById(R.id.card_view_a);
        mEtCount = (JndEditTextView) view.findViewById(R.id.et_count);
        mEtResult = (JndEditTextView) view.findViewById(R.id.et_result);
        mName = (TextView) view.findViewById(R.id.name);
        mCode = (TextView) view.findViewById(R.id.code);
        mPutDate = (TextView) view.findViewById(R.id.put_date);
        mSpecification = (TextView) view.findViewById(R.id.specification);
        mLimitDate = (TextView) view.findViewById(R.id.limit_date);
        mBatchCode = (TextView) view.findViewById(R.id.batch_code);
        mCheckDate = (TextView) view.findViewById(R.id.check_date);
        mNumber = (TextView) view.findViewById(R.id.number);
        mSaveRequired = (TextView) view.findViewById(R.id.save_required);
        mSupplierName = (TextView) view.findViewById(R.id.supplier_name);
        mState = (TextView) view.findViewById(R.id.state);
        mSignatureImg = (ImageView) view.findViewById(R.id.signatureImg);
        mQr = (ImageView) view.findViewById(R.id.qr_code);
        mSpecification = (TextView) view.findViewById(R.id.specification);
        mPutQuality = (TextView) view.findViewById(R.id.put_quality);
        mThisQuality = (TextView) view.findViewById(R.id.this_quality);
        mTvLocation = (TextView) view.findViewById(R.id.tv_location);
        // Copies the typed sequence into the card's label so the printed bitmap matches the input;
        // an empty field leaves only the label prefix.
        mEtResult.setOnTextChange((text, start, count, after) -> {
            if (TextUtils.isEmpty(text)) {
                mNumber.setText("件数：");
            } else {
                mNumber.setText(String.format("件数：%s", text));
            }
        });
        // An empty count stores 0 in mCount, and the label then shows just the unit after the
        // prefix.
        mEtCount.setOnTextChange((text, start, count, after) -> {
            if (TextUtils.isEmpty(text)) {
                mCount = 0;
            } else {
                mCount = Integer.valueOf(text);
            }
            mThisQuality.setText(String.format("本件数量：%s%s", text, mUnitName));
        });
        // The presenter receives the context only once the views exist, before getData triggers
        // the record load.
        mPresenter.setContext(getContext());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mFrom = extras.getInt("from");
        mId = extras.getLong("id");
        mCount = extras.getInt("number");
    }

    @Override
    protected void getData() {
        // The result comes back asynchronously through setFillDataView, not as a return value.
        mPresenter.getPackReturnPrintDataById(mId);
    }

    @Override
    public void setFillDataView(String name, String code, String putDate, String batchCode, String access,
                                String putQuality, String supplierName, String state, String saveRequired, String limitDate, String checkDate, String signatureImg, Long id, String location, String unitName) {
        mUnitName = unitName;
        // Sequence input is limited to whole numbers from 1 up to a very large ceiling.
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal("99999999999999999999"), 0);
        // Count input is capped at the quantity from the bundle, which mCount still holds at this
        // point. For example, a bundle number of 50 allows 1 to 50. This line must run before the
        // count field's text can change mCount.
        mEtCount.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(mCount), 0);
        mEtCount.setText(String.valueOf(mCount));
        // The sequence defaults to 1, and the labels are set directly so the card is complete even
        // before any edit.
        mEtResult.setText("1");
        mNumber.setText(String.format("件数：%s", "1"));
        mThisQuality.setText(String.format("本件数量：%s%s", mCount, mUnitName));
        mName.setText(String.format("包材名称：%s", name));
        mCode.setText(String.format("编号：%s", code));
        mPutDate.setText(String.format("回料日期：%s", putDate));
        mBatchCode.setText(String.format("批号：%s", batchCode));
        mSpecification.setText(String.format("规格：%s", access));
        mPutQuality.setText(String.format("回料数量：%s", putQuality));
        mSupplierName.setText(String.format("供应商：%s", supplierName));
        mState.setText(String.format("检验状态：%s", state));
        mSaveRequired.setText(saveRequired);
        mLimitDate.setText(String.format("限用日期：%s", limitDate));
        mCheckDate.setText(String.format("检验日期：%s", checkDate));
        mTvLocation.setText(String.format("存放位置：%s", location));
        // Glide loads the signature image from the given source into the card.
        Glide.with(mSignatureImg.getContext()).load(signatureImg).into(mSignatureImg);
        // The QR payload is the bean serialized to JSON by Gson and carries the record id. The
        // bitmap arrives through a callback and is then placed on the card.
        QRCodeBaseBean qrCodeBaseBean = new QRCodeBaseBean();
        qrCodeBaseBean.setT(2);
        qrCodeBaseBean.setP("k");
        qrCodeBaseBean.setI(id);
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeBaseBean), 185, (bitmap) -> {
            mQr.setImageBitmap(bitmap);
        });
    }

    @Override
    public void print() {
        // Nothing happens when the printer manager is not enabled.
        if (XPrinterManager.isEnabled()) {
            // The card view is rendered to a bitmap scaled to 576 by 797.
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 797);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bitmap,80, 100);
            } else {
                // With no connected printer, a device-scan dialog is opened instead, with
                // showLoading passed as its callback; the bitmap just built is not printed in this
                // case.
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

}
