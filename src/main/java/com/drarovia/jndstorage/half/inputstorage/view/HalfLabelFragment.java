/*
 * Displays a semi-finished product identification card for a list of barrels taken from the
 * arguments bundle, fills its header from a card fetched by half-storage id, and prints the card
 * view as a bitmap. initView reads mPieceDetails and mInteger, so it relies on getBundleExtras
 * having filled them before onView runs. The print-method flag picks between printing every barrel
 * in turn through the Handler and printing the single barrel typed into mEtResult. The per-barrel
 * fields (weight, remark, barrel count) are rewritten before each print, so the bitmap captured
 * from mCardView always shows the barrel being printed.
 */
package com.drarovia.jndstorage.half.inputstorage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.api.storage.out.GetHalfStorageCardByIdOut;
import com.drarovia.api.storage.out.HalfPutPiece;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfLabelContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfLabelPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.dialog.PrintDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 半成品标识卡
 */
public class HalfLabelFragment extends JndFragment implements IHalfLabelContract.View {
    /**
     * Barrels from the bundle; index i is barrel number i + 1, and each weight is divided by 1000
     * before being shown with a "kg" suffix.
     */
    private List<HalfPutPiece> mPieceDetails;
    private TextView mBarrels;
    private LinearLayout mCardView;
    private TextView mRemark;
    private IHalfLabelContract.Presenter mPresenter;
    /**
     * Planned preparation weight from the bundle, shown with trailing zeros stripped but without
     * the division by 1000 applied to barrel weights.
     */
    private BigDecimal mPreparationWeightBigDecimal;
    private JndEditTextView mEtResult;
    private TextView mProductName;
    private TextView mSpecification;
    private TextView mOrderCode;
    private TextView mPreparationWeight;
    private TextView mBatchCode;
    private TextView mPutWeight;
    private TextView mConfectDate;
    private TextView mRestrictDate;
    private ImageView mOperateSignatureImg;
    private ImageView mCheckSignatureImg;
    private ImageView mSignatureImg;
    private ImageView mQrCode;
    private Long mConfectInfoId;
    private Long mHalfStorageId;
    private String  mConfectInfoCode;
    /**
     * Print method from bundle key "print_method": 0 hides the input and prints all barrels, 1
     * demands a typed barrel number, and any other value prints the current card with no input
     * check.
     */
    private int mInteger;
    private TextView mLocation;
    private TextView mTvCheckDate;
    private TextView mTvCheckStatus;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfLabelPresenterImpl();

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品标识卡");
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);

    }

    /**
     * Example with three barrels in mode 0: messages 0, 1 and 2 are posted, and the progress
     * dialog opens at 3 barrels only when the printer is already connected. Mode 1 with a number
     * typed, or any other mode, prints just the card as it stands.
     */
    private void onTitleBarRightClick(String s, int i) {
        if (mInteger == 1 && TextUtils.isEmpty(mEtResult.getText())) {
            mEtResult.setErrorHint("桶序不能为空");

        } else if (mInteger == 0) {

            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).show(mPieceDetails.size(), 1);
                XPrinterManager.showToast(false);
            }

            // Every message gets the same 300 ms delay, so all of them fire back to back in
            // posting order about 300 ms after the click, not 300 ms apart.
            for (int integer = 0; integer < mPieceDetails.size(); integer++) {
                myHander.sendEmptyMessageDelayed(integer, 300);
            }
        } else {
            XPrinterManager.showToast(true);
            print();
        }

    }

    @Override
    protected void getData() {
        // The reply arrives through setHalfCheckCard, which fills the header fields.
        mPresenter.getHalfStorageCardById(mHalfStorageId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_label;
    }

    @Override
    protected void onView(View view) {
        mEtResult = view.findViewById(R.id.et_result);
        mProductName = view.findViewById(R.id.product_name);
        mSpecification = view.findViewById(R.id.specification);
        mOrderCode = view.findViewById(R.id.order_code);
        mPreparationWeight = view.findViewById(R.id.preparation_weight);
        mBatchCode = view.findViewById(R.id.batch_code);
        mPutWeight = view.findViewById(R.id.put_weight);
        mRemark = view.findViewById(R.id.tv_remark);
        mBarrels = view.findViewById(R.id.barrels);
        mConfectDate = view.findViewById(R.id.confect_date);
        mRestrictDate = view.findViewById(R.id.restrict_date);
        mOperateSignatureImg = view.findViewById(R.id.operate_signature_img);
        mCheckSignatureImg = view.findViewById(R.id.check_signature_img);
        mSignatureImg = view.findViewById(R.id.signature_img);
        mQrCode = view.findViewById(R.id.qr_code);
        mCardView = view.findViewById(R.id.card_view_a);
        mTvCheckDate = view.findViewById(R.id.tv_check_date);
        mTvCheckStatus = view.findViewById(R.id.tv_check_status);
        mLocation = view.findViewById(R.id.tv_location);
        initView();
    }


    private void initView() {
        mEtResult.setVisibility(mInteger == 0 ? View.GONE : View.VISIBLE);
        // Limits the typed barrel number to the range 1 to mPieceDetails.size().
        mEtResult.getInputText().setValueRangeIntFilter(1, mPieceDetails.size());

        // Both branches start on barrel 1; for four barrels the count reads "桶数：1/4". Only the
        // second branch checks the list for emptiness and also puts "1" into the input.
        if (mInteger == 0) {
            mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(0).getWeight(), new BigDecimal(1000)))));
            mRemark.setText(String.format("备注：%s", mPieceDetails.get(0).getOtherRemark()));
            mBarrels.setText(String.format("桶数：%s", 1 + "/" + mPieceDetails.size()));

        } else {
            if (!ListUtils.isNullOrEmpty(mPieceDetails)) {
                mEtResult.setText("1");
                mRemark.setText(String.format("备注：%s", mPieceDetails.get(0).getOtherRemark()));
                mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(0).getWeight(), new BigDecimal(1000)))));
                mBarrels.setText(String.format("桶数：%s", 1 + "/" + mPieceDetails.size()));

            }
        }

        // The typed number n selects index n - 1. For example, "2" of four barrels shows the piece
        // at index 1 and "2/4". A number above the size shows a message and leaves the card
        // unchanged.
        mEtResult.setOnTextChange((s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                int integer = Integer.parseInt(s);
                if (integer > mPieceDetails.size()) {
                    showMessage("桶序最大值为" + mPieceDetails.size());
                } else {
                    mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(integer - 1).getWeight(), new BigDecimal(1000)))));
                    mRemark.setText(String.format("备注：%s", mPieceDetails.get(integer - 1).getOtherRemark()));
                    mBarrels.setText(String.format("桶数：%s", s + "/" + mPieceDetails.size()));
                }


            }
        });


    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Unchecked cast of the serialized list; the bundle keys must match those used by the
        // caller that opens this fragment.
        mPieceDetails = (List<HalfPutPiece>) bundle.getSerializable("Half_Put_Piece_Detail");
        mInteger = bundle.getInt("print_method");
        mConfectInfoId = bundle.getLong("confectInfo_Id");
        mHalfStorageId = bundle.getLong("half_storage_id");
        mConfectInfoCode = bundle.getString("confectInfo_Code");
        mPreparationWeightBigDecimal = (BigDecimal) bundle.getSerializable("Plan_Confect_Weight");

    }


    /**
     * Fills the fixed header. The batch code and preparation weight come from the bundle, not from
     * this response. A status that matches none of the three checked values leaves the status text
     * unchanged.
     */
    @Override
    public void setHalfCheckCard(GetHalfStorageCardByIdOut getHalfStorageCardByIdOut) {
        mProductName.setText(String.format("产品名：%s", getHalfStorageCardByIdOut.getProductName()));
        mSpecification.setText(String.format("规格：%s", getHalfStorageCardByIdOut.getSpecification()));
        mOrderCode.setText(String.format("订单号：%s", getHalfStorageCardByIdOut.getOrderCode()));
        mPreparationWeight.setText(String.format("配制重量：%skg", MathUtil.stripTrailingZeros(mPreparationWeightBigDecimal)));
        mBatchCode.setText(String.format("生产批号：%s", mConfectInfoCode));
        mConfectDate.setText(String.format("配制日期：%s", DateUtil.getDateYYYYMMDD_java(getHalfStorageCardByIdOut.getConfectDate())));
        mRestrictDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(getHalfStorageCardByIdOut.getRestrictDate())));
        Glide.with(this).load(getHalfStorageCardByIdOut.getOperateSignatureImg()).into(mOperateSignatureImg);
        Glide.with(this).load(getHalfStorageCardByIdOut.getCheckSignatureImg()).into(mCheckSignatureImg);
        Glide.with(this).load(getHalfStorageCardByIdOut.getSignatureImg()).into(mSignatureImg);
        mTvCheckDate.setText(String.format("检验日期: %s", DateUtil.getDateYYYYMMDD_java(getHalfStorageCardByIdOut.getDecideDate())));
        if (getHalfStorageCardByIdOut.getStatus() == HalfCheckStatus.CHECKING.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "正在检验"));
        } else if (getHalfStorageCardByIdOut.getStatus() == HalfCheckStatus.QUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "合格"));
        } else if (getHalfStorageCardByIdOut.getStatus() == HalfCheckStatus.DISQUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "不合格"));
        }

        // The QR payload wraps the confect code and product id in a typed bean that also carries
        // type 6, "f" and the half-storage id. Gson serializes it to JSON, and the code renders
        // into mQrCode at size 185 through a callback.
        SemiFinishedQrCodeBean semiFinishedQrCodeBean = new SemiFinishedQrCodeBean();
        semiFinishedQrCodeBean.setP(mConfectInfoCode);
        semiFinishedQrCodeBean.setI(getHalfStorageCardByIdOut.getProductId());
        QRCodeTypeBean qrCodeBean = new QRCodeTypeBean<SemiFinishedQrCodeBean>("", SemiFinishedQrCodeBean.class);
        qrCodeBean.setD(semiFinishedQrCodeBean);
        qrCodeBean.setT(6);
        qrCodeBean.setP("f");
        qrCodeBean.setI(mHalfStorageId);
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeBean), 185, bitmap -> mQrCode.setImageBitmap(bitmap));
        // An empty location string is shown as "-".
        mLocation.setText(String.format("存放位置：%s", TextUtils.isEmpty(getHalfStorageCardByIdOut.getLocationStr()) ? "-" : getHalfStorageCardByIdOut.getLocationStr()));

    }

    // 按桶序依次刷新标识卡内容并打印，msg.what 为桶的下标
    Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Example: what = 2 with three barrels shows the third piece and "3/3", moves the
            // dialog to 3, prints, and then dismisses the dialog because 3 >= 3.
            mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(what).getWeight(), new BigDecimal(1000)))));
            mRemark.setText(String.format("备注：%s", mPieceDetails.get(what).getOtherRemark()));
            mBarrels.setText(String.format("桶数：%s", (what + 1) + "/" + mPieceDetails.size()));
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).update(mPieceDetails.size(), (what + 1));
            }
            print();
            // The dialog is dismissed only after the last barrel and only while connected,
            // matching the condition under which it was shown.
            if ((what + 1) >= mPieceDetails.size() && XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).dismiss();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Drops pending batch-print messages so none of them touches views or prints after the
        // view is destroyed.
        myHander.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Does nothing unless the printer is enabled. It renders mCardView into a 576 by 797 bitmap
     * and prints it when connected; otherwise it opens the device scan dialog, so that click
     * prints nothing.
     */
    private void print() {
        if (XPrinterManager.isEnabled()) {
            Bitmap anyViewBitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 797);
            if (XPrinterManager.isConnected) {

                XPrinterManager.printBitmapInner(anyViewBitmap, 80, 100);

            } else {

                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);

            }
        }
    }


}
