/*
 * Shows the identification card of one semi-finished storage record and prints it as an image.
 * getBundleExtras stores the record id, getData asks the presenter to load it, and the presenter's
 * answer arrives in setHalfCheckCard. That method fills the labels, keeps the per-piece map,
 * limits the piece-number field and builds the QR code. Typing a piece number looks up that
 * piece's remark and maximum weight and enables the weight field; typing a weight updates
 * mPreparationWeightBigDecimal. The title-bar print button runs check() and then print(), which
 * turns the card layout into a bitmap for the printer.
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
import com.drarovia.api.storage.out.GetHalfStorageCardByIdOut;
import com.drarovia.api.storage.out.GetHalfStorageCardDetailByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPrintLabelContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfPrintLabelPresenterImpl;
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

public class HalfPrintLabelFragment extends JndFragment implements IHalfPrintLabelContract.View {

    /**
     * Created in initPresenter; getData calls it, so initPresenter has to run before getData.
     */
    private IHalfPrintLabelContract.Presenter mPresenter;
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
    /**
     * Read from the bundle key "half_storage_id"; Bundle.getLong gives 0 when the key is missing.
     * Used both for the fetch and inside the QR payload.
     */
    private Long mHalfStorageId;

    /**
     * Weight in kg taken from the weight field. It stays null until that field first changes, and
     * check() rejects null as well as zero.
     */
    private BigDecimal mPreparationWeightBigDecimal;

    /**
     * Per-piece entries keyed by the piece-number text. Each entry supplies the remark and the
     * weight cap, and the map's size sets the highest allowed piece number.
     */
    private Map<String, GetHalfStorageCardDetailByIdOut> mRemarkMap;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfPrintLabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品标识卡");
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Validation comes first, so an invalid card is never rendered or sent.
     */
    private void onTitleBarRightClick(String s, int i) {
        if (!check()) {
            return;
        }
        XPrinterManager.showToast(true);
        print();

    }


    /**
     * Both tests run without returning early, so both fields can show their error at the same
     * time. The result is true only when a piece number is present and the weight is non-null and
     * non-zero.
     */
    private boolean check() {
        boolean isContinue = true;
        if (TextUtils.isEmpty(mEtResult.getText())) {
            mEtResult.setErrorHint("请填写件序");
            isContinue = false;
        }
        if ((mPreparationWeightBigDecimal == null || mPreparationWeightBigDecimal.compareTo(BigDecimal.ZERO) == 0)) {
            mEtCount.setErrorHint("本桶重量需要大于0");
            isContinue = false;
        }
        return isContinue;
    }

    /**
     * Does nothing when printing is disabled. The on-screen card layout, including the QR code and
     * signatures, is rendered at the fixed size given here. With no printer connected, the
     * device-scan dialog opens in place of printing.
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
        mPresenter.getHalfStorageCardById(mHalfStorageId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_print_label;
    }

    @Override
    protected void onView(View root) {
        XPrinterManager.showToast(true);
        mEtCount = root.findViewById(R.id.et_count);
        // Stays disabled until a piece is chosen, because its range filter depends on that piece's
        // weight.
        mEtCount.setEnabled(false);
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
        // An empty piece number clears the barrel label and disables the weight field again.
        // Otherwise the matching entry gives the remark and the weight cap divided by 1000; for
        // example, 12500 allows at most 12.5. Without a map the remark shows "-" and the weight
        // filter is left unchanged.
        mEtResult.setOnTextChange((s, i, i1, i2) -> {
            if (TextUtils.isEmpty(s)) {
                mBarrels.setText("桶数：");
                mEtCount.setEnabled(false);
            } else {
                mBarrels.setText(String.format("桶数：%s", s));
                mEtCount.setEnabled(true);
                String remarkText = "-";
                if (mRemarkMap != null && mRemarkMap.size() > 0) {
                    remarkText = mRemarkMap.get(s).getRemark();
                    BigDecimal weight = mRemarkMap.get(s).getWeight();
                    // Cleared before the filters are swapped, so a value typed for the previous
                    // piece does not stay in the field.
                    mEtCount.setText("");
                    mEtCount.getInputText().removeAllFilters();
                    mEtCount.getInputText()
                            .setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), weight.divide(new BigDecimal(1000)), 13);
                }
                mRemark.setText(String.format("备注：%s", remarkText));
            }
        });
        // Empty text or a lone "." (left by deleting the digit before it) resets the weight to
        // ZERO, which makes check() fail. Other text must be numeric, because new BigDecimal
        // throws on anything else.
        mEtCount.setOnTextChange((s, i, i1, i2) -> {
            if (TextUtils.isEmpty(s) || ".".equals(s)) {
                mPreparationWeightBigDecimal = BigDecimal.ZERO;
            } else {
                mPreparationWeightBigDecimal = new BigDecimal(s);
            }
            // Shows the raw text, so an empty field displays only the "kg" suffix while the stored
            // weight is ZERO.
            mPutWeight.setText(String.format("本桶重量：%s%s", s, "kg"));
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mHalfStorageId = extras.getLong("half_storage_id");
    }

    @Override
    public void setHalfCheckCard(GetHalfStorageCardByIdOut getHalfStorageCardByIdOut) {
        // The barrel and weight labels start blank because no piece has been chosen yet.
        mRemarkMap = getHalfStorageCardByIdOut.getRemarkMap();
        mBarrels.setText(String.format("桶数：%s", ""));
        mPutWeight.setText(String.format("本桶重量：%s", ""));

        mProductName.setText(String.format("产品名：%s", getHalfStorageCardByIdOut.getProductName()));
        mSpecification.setText(String.format("规格：%s", getHalfStorageCardByIdOut.getSpecification()));
        mOrderCode.setText(String.format("订单号：%s", getHalfStorageCardByIdOut.getOrderCode()));
        // Dividing by 1000 always terminates, since 1000 has only the factors 2 and 5, so divide()
        // without rounding cannot throw. stripTrailingZeros then turns, for example, 25000 into
        // 25.
        mPreparationWeight.setText(String.format("配制重量：%skg", MathUtil.stripTrailingZeros(getHalfStorageCardByIdOut.getPlanConfectWeight().divide(new BigDecimal(1000)))));
        mBatchCode.setText(String.format("生产批号：%s", getHalfStorageCardByIdOut.getProductBatchCode()));
        mConfectDate.setText(String.format("配制日期：%s", DateUtil.getDateYYYYMMDD_java(getHalfStorageCardByIdOut.getConfectDate())));
        mRestrictDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(getHalfStorageCardByIdOut.getRestrictDate())));
        Glide.with(this)
                .load(getHalfStorageCardByIdOut.getOperateSignatureImg())
                .into(mOperateSignatureImg);

        Glide.with(this)
                .load(getHalfStorageCardByIdOut.getCheckSignatureImg())
                .into(mCheckSignatureImg);

        Glide.with(this)
                .load(getHalfStorageCardByIdOut.getSignatureImg())
                .into(mSignatureImg);

        mTvCheckDate.setText(String.format("检验日期: %s", DateUtil.getDateYYYYMMDD_java(getHalfStorageCardByIdOut.getDecideDate())));
        // The piece-number range is 1 to the map size, or 1 to 1 without a map; three entries
        // allow 1 to 3. The last argument is 0 here and 13 for the weight field.
        int size = 1;
        if (mRemarkMap != null && mRemarkMap.size() > 0) {
            size = mRemarkMap.size();
        }
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(size), 0);
        mRemark.setText(String.format("备注：%s", ""));
        // A status that matches none of the three values leaves the status label unchanged.
        if (getHalfStorageCardByIdOut.getStatus() == HalfCheckStatus.CHECKING.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "正在检验"));
        } else if (getHalfStorageCardByIdOut.getStatus() == HalfCheckStatus.QUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "合格"));
        } else if (getHalfStorageCardByIdOut.getStatus() == HalfCheckStatus.DISQUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "不合格"));
        }

        // The bean carries the batch code and product id and is wrapped together with the storage
        // id. Gson turns it into JSON, and the QR code is built at width 185 and handed to mQrCode
        // in the callback.
        SemiFinishedQrCodeBean semiFinishedQrCodeBean = new SemiFinishedQrCodeBean();
        semiFinishedQrCodeBean.setP(getHalfStorageCardByIdOut.getProductBatchCode());
        semiFinishedQrCodeBean.setI(getHalfStorageCardByIdOut.getProductId());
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
