/*
 * Shows and prints the identification card of one semi-finished receive record, using the same
 * layout and flow as the storage card. getBundleExtras stores the id and the planned weight,
 * getData asks the presenter to load the card, and setHalfCheckCard fills the labels. Unlike the
 * storage card, the piece number is preset to "1" and the weight field is pre-filled with the
 * whole planned weight in kg and capped by it. The remark map holds only remark text per piece.
 * The print button validates through check() and then renders the card layout into a bitmap for
 * the printer.
 */
package com.drarovia.jndstorage.half.inputstorage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.api.storage.out.GetHalfReceiveCardByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPrintLabelReceiveContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfPrintLabelReceivePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.Map;

public class HalfPrintLabelReceiveFragment extends JndFragment implements IHalfPrintLabelReceiveContract.View {

    private IHalfPrintLabelReceiveContract.Presenter mPresenter;
    private @Nullable
    JndEditTextView mEtCount;
    private @Nullable
    JndEditTextView mEtResult;
    private @Nullable
    TextView mProductName;
    private @Nullable
    TextView mSpecification;
    private @Nullable
    TextView mOrderCode;
    private @Nullable
    TextView mPreparationWeight;
    private @Nullable
    TextView mBatchCode;
    private @Nullable
    TextView mPutWeight;
    private @Nullable
    TextView mBarrels;
    private @Nullable
    TextView mConfectDate;
    private @Nullable
    TextView mRestrictDate;
    private @Nullable
    TextView mTvCheckDate;

    private @Nullable
    TextView mTvCheckStatus;
    private @Nullable
    TextView mRemark;
    private @Nullable
    ImageView mOperateSignatureImg;
    private @Nullable
    ImageView mCheckSignatureImg;
    private @Nullable
    ImageView mSignatureImg;
    private @Nullable
    ImageView mQrCode;
    private @Nullable
    LinearLayout mCardView;
    private Long mHalfStorageId;

    /**
     * Starts as the bundle's "Plan_Confect_Weight" and is turned into kg by setHalfCheckCard.
     * Later edits to the weight field overwrite it. check() and setHalfCheckCard dereference it
     * without a null test, so the bundle must carry this key.
     */
    private BigDecimal mPreparationWeightBigDecimal;

    /**
     * Maps the piece-number text to its remark string.
     */
    private Map<String, String> mRemarkMap;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfPrintLabelReceivePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品标识卡");
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);


    }

    private void onTitleBarRightClick(String s, int i) {
        if (!check()) {
            return;
        }
        XPrinterManager.showToast(true);
        print();

    }


    /**
     * Both tests run without returning early, so both errors can show together. A weight of zero,
     * set for an empty field or a lone ".", fails.
     */
    private boolean check() {
        boolean isContinue = true;
        if (TextUtils.isEmpty(mEtResult.getText())) {
            mEtResult.setErrorHint("请填写件序");
            isContinue = false;
        }
        if (mPreparationWeightBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            mEtCount.setErrorHint("本桶重量需要大于0");
            isContinue = false;
        }
        return isContinue;
    }

    /**
     * With no printer connected, the device-scan dialog opens in place of printing.
     */
    private void print() {
        if (XPrinterManager.isEnabled()) {
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 797);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bitmap, 80, 100);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    @Override
    protected void getData() {
        // The loaded card comes back through setHalfCheckCard.
        mPresenter.getHalfReceiveCardById(mHalfStorageId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_print_label;
    }

    @Override
    protected void onView(View root) {
        XPrinterManager.showToast(true);
        mEtCount = root.findViewById(R.id.et_count);
        // The weight field is never disabled here, because its range does not depend on the piece.
        mEtResult = root.findViewById(R.id.et_result);
        mProductName = root.findViewById(R.id.product_name);
        mSpecification = root.findViewById(R.id.specification);
        mOrderCode = root.findViewById(R.id.order_code);
        mPreparationWeight = root.findViewById(R.id.preparation_weight);
        mBatchCode = root.findViewById(R.id.batch_code);
        mPutWeight = root.findViewById(R.id.put_weight);
        mRemark = root.findViewById(R.id.tv_remark);
        mBarrels = root.findViewById(R.id.barrels);
        mConfectDate = root.findViewById(R.id.confect_date);
        mRestrictDate = root.findViewById(R.id.restrict_date);
        mOperateSignatureImg = root.findViewById(R.id.operate_signature_img);
        mCheckSignatureImg = root.findViewById(R.id.check_signature_img);
        mSignatureImg = root.findViewById(R.id.signature_img);
        mQrCode = root.findViewById(R.id.qr_code);
        mCardView = root.findViewById(R.id.card_view_a);
        mTvCheckDate = root.findViewById(R.id.tv_check_date);
        mTvCheckStatus = root.findViewById(R.id.tv_check_status);
        // Changing the piece updates only the barrel label and the remark; the weight cap is the
        // same for every piece.
        mEtResult.setOnTextChange((s, i, i1, i2) -> {
            if (TextUtils.isEmpty(s)) {
                mBarrels.setText("桶数：");
            } else {
                mBarrels.setText(String.format("桶数：%s", s));
                String remarkText = "-";
                if (mRemarkMap != null && mRemarkMap.size() > 0) {
                    remarkText = mRemarkMap.get(s);
                }
                mRemark.setText(String.format("备注：%s", remarkText));
            }

        });
        // An empty field or a lone "." sets the weight to ZERO. Any other text must be numeric,
        // because new BigDecimal throws otherwise.
        mEtCount.setOnTextChange((s, i, i1, i2) -> {
            if (TextUtils.isEmpty(s) || ".".equals(s)) {
                mPreparationWeightBigDecimal = BigDecimal.ZERO;
            } else {
                mPreparationWeightBigDecimal = new BigDecimal(s);
            }
            mPutWeight.setText(String.format("本桶重量：%s%s", s, "kg"));
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mHalfStorageId = extras.getLong("half_storage_id");
        // The cast expects the bundle value to be a BigDecimal.
        mPreparationWeightBigDecimal = (BigDecimal) extras.getSerializable("Plan_Confect_Weight");
    }

    @Override
    public void setHalfCheckCard(GetHalfReceiveCardByIdOut getHalfReceiveCardByIdOut) {
        // Divides the field in place, so each call divides it again; for example, 25000 becomes
        // 25, and a second call would give 0.025. It has to run once for each time the bundle is
        // read.
        mPreparationWeightBigDecimal = mPreparationWeightBigDecimal.divide(new BigDecimal(1000));
        // The cap is set before the field is pre-filled at the cap value, so the initial text lies
        // inside the range.
        mEtCount.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), mPreparationWeightBigDecimal, 13);
        // The map is assigned before the piece is set to "1", so a text-change lookup triggered by
        // that setText uses the new data.
        mRemarkMap = getHalfReceiveCardByIdOut.getRemarkMap();
        mEtResult.setText("1");
        mEtCount.setText(MathUtil.stripTrailingZeros(mPreparationWeightBigDecimal));
        mBarrels.setText(String.format("桶数：%s", "1"));
        mPutWeight.setText(String.format("本桶重量：%s%s", MathUtil.stripTrailingZeros(mPreparationWeightBigDecimal), "kg"));
        mProductName.setText(String.format("产品名：%s", getHalfReceiveCardByIdOut.getProductName()));
        mSpecification.setText(String.format("规格：%s", getHalfReceiveCardByIdOut.getSpecification()));
        mOrderCode.setText(String.format("订单号：%s", getHalfReceiveCardByIdOut.getOrderCode()));
        mPreparationWeight.setText(String.format("配制重量：%skg", MathUtil.stripTrailingZeros(getHalfReceiveCardByIdOut.getPlanConfectWeight().divide(new BigDecimal(1000)))));
        mBatchCode.setText(String.format("生产批号：%s", getHalfReceiveCardByIdOut.getProductBatchCode()));
        mConfectDate.setText(String.format("配制日期：%s", DateUtil.getDateYYYYMMDD_java(getHalfReceiveCardByIdOut.getConfectDate())));
        mRestrictDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(getHalfReceiveCardByIdOut.getRestrictDate())));
        Glide.with(this)
                .load(getHalfReceiveCardByIdOut.getOperateSignatureImg())
                .into(mOperateSignatureImg);

        Glide.with(this)
                .load(getHalfReceiveCardByIdOut.getCheckSignatureImg())
                .into(mCheckSignatureImg);

        Glide.with(this)
                .load(getHalfReceiveCardByIdOut.getSignatureImg())
                .into(mSignatureImg);

        mTvCheckDate.setText(String.format("检验日期: %s", DateUtil.getDateYYYYMMDD_java(getHalfReceiveCardByIdOut.getDecideDate())));
        // The remark for piece "1" is read directly, so the label is correct even without the
        // listener.
        String remarkText = "-";
        int size = 1;
        if (mRemarkMap != null && mRemarkMap.size() > 0) {
            remarkText = mRemarkMap.get("1");
            size = mRemarkMap.size();
        }
        // The range is 1 to the map size, or 1 to 1 without a map. The preset "1" always lies
        // within it.
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(size), 0);
        mRemark.setText(String.format("备注：%s", remarkText));
        // A status that matches none of the three values leaves the status label unchanged.
        if (getHalfReceiveCardByIdOut.getStatus() == HalfCheckStatus.CHECKING.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "正在检验"));
        } else if (getHalfReceiveCardByIdOut.getStatus() == HalfCheckStatus.QUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "合格"));
        } else if (getHalfReceiveCardByIdOut.getStatus() == HalfCheckStatus.DISQUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "不合格"));
        }
        // Builds the same JSON payload as the storage card, with this record's id inside. The QR
        // code is built at width 185 and delivered to mQrCode through the callback.
        SemiFinishedQrCodeBean semiFinishedQrCodeBean = new SemiFinishedQrCodeBean();
        semiFinishedQrCodeBean.setP(getHalfReceiveCardByIdOut.getProductBatchCode());
        semiFinishedQrCodeBean.setI(getHalfReceiveCardByIdOut.getProductId());
        QRCodeTypeBean<SemiFinishedQrCodeBean> qrCodeTypeBean = new QRCodeTypeBean<>("", SemiFinishedQrCodeBean.class);
        qrCodeTypeBean.setD(semiFinishedQrCodeBean);
        qrCodeTypeBean.setT(6);
        qrCodeTypeBean.setP("f");
        qrCodeTypeBean.setI(mHalfStorageId);
        String json = new Gson().toJson(qrCodeTypeBean);
        int width = 185;
        QRCodeUtil.getInstance().getQRCode(getContext(), json, width, bitmap -> {
            mQrCode.setImageBitmap(bitmap);
        });
    }

}
