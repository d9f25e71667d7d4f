/*
 * Shows the identification card for one semi-finished storage record, lets the user set the piece
 * number and this barrel's weight, and prints the card as an image. getBundleExtras reads the
 * record id and a weight, getData asks the presenter for the card by that id, and setHalfCheckCard
 * fills the card, divides the stored weight by 1000 to show it in kg, sets the input ranges and
 * builds the QR code. Two text watchers keep the barrel, remark and weight labels in step with the
 * inputs. The title bar's print button runs check() and then renders mCardView to a bitmap for the
 * printer.
 */
package com.drarovia.jndstorage.half.inputstorage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.api.storage.out.GetHalfReceiveCardByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPrintLabelReturnContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfPrintLabelReturnPresenterImpl;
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

/**
 * 半成品入库-》退料
 */
public class HalfPrintLabelReturnFragment extends JndFragment implements IHalfPrintLabelReturnContract.View {

    private JndEditTextView mEtCount;
    private JndEditTextView mEtResult;
    private Long mHalfStorageId;
    /**
     * Holds the bundle weight until setHalfCheckCard divides it by 1000. After that it tracks the
     * edited barrel weight in kg and is set to zero for empty input. check() and the mEtCount
     * range filter both depend on it.
     */
    private BigDecimal mPreparationWeightBigDecimal;

    private TextView mOrderCode;
    private TextView mProductName;
    private TextView mSpecification;
    private TextView mBatchCode;
    private TextView mConfectDate;
    private TextView mRestrictDate;
    private TextView mPreparationWeight;
    private TextView mPutWeight;
    private TextView mBarrels;
    private TextView mRemark;
    private ImageView mQrCode;
    private ImageView mOperateSignatureImg;
    private ImageView mCheckSignatureImg;
    private ImageView mSignatureImg;
    private LinearLayout mCardView;
    private TextView mTvCheckDate;
    private TextView mTvCheckStatus;

    /** 按桶数存储的备注 */
    private Map<String, String> mRemarkMap;
    /**
     * Created in initPresenter and handed to the base class through getPresenter; getData uses it
     * to load the card.
     */
    private IHalfPrintLabelReturnContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfPrintLabelReturnPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品标识卡");
        titleBar.setRightButton(3, new String[]{"打印"});
        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
        // Nothing is printed while check() fails; the toast flag is only set once the inputs pass.
        titleBar.setOnRightClickListener((text, position) -> {
            if (!check()) {
                return;
            }
            XPrinterManager.showToast(true);
            print();
        });
    }

    /**
     * Both tests always run, with no early return, so both error hints can show at once. compareTo
     * is used instead of equals so that a zero with any scale, such as 0.00, still counts as zero.
     */
    private boolean check() {
        boolean result = true;
        if (TextUtils.isEmpty(mEtResult.getText())) {
            mEtResult.setErrorHint("请填写件序");
            result = false;
        }
        if (mPreparationWeightBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            mEtCount.setErrorHint("本桶重量需要大于0");
            result = false;
        }
        return result;
    }

    /**
     * Does nothing when the printer manager is disabled. The card view is drawn into a 576 by 797
     * bitmap first. If no printer is connected, the device scan dialog opens and that bitmap is
     * not printed in this call.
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
        // Uses the id read in getBundleExtras; if the bundle had no id, getLong returned 0 and
        // that is what gets requested.
        mPresenter.getHalfReturnCardById(mHalfStorageId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_print_label;
    }

    @Override
    protected void onView(View view) {
        XPrinterManager.showToast(true);
        mEtCount = view.findViewById(R.id.et_count);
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

        // The typed piece number is used directly as the remark key, so typing 2 looks up the
        // entry stored under "2". With no remarks loaded the label shows "-". Clearing the field
        // resets only the barrel label, and the remark label keeps its last text.
        mEtResult.setOnTextChange((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mBarrels.setText("桶数：");
            } else {
                mBarrels.setText(String.format("桶数：%s", s));
                String remark = "-";
                if (mRemarkMap != null && mRemarkMap.size() > 0) {
                    remark = mRemarkMap.get(s);
                }
                mRemark.setText(String.format("备注：%s", remark));
            }
        });
        // An empty field or a lone "." maps to zero, which check() rejects before printing. The
        // weight label shows the text as typed, not the parsed value.
        mEtCount.setOnTextChange((s, start, before, count) -> {
            if (TextUtils.isEmpty(s) || ".".equals(s)) {
                mPreparationWeightBigDecimal = BigDecimal.ZERO;
            } else {
                mPreparationWeightBigDecimal = new BigDecimal(s);
            }
            mPutWeight.setText(String.format("本桶重量：%s%s", s, "kg"));
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The weight arrives as a Serializable BigDecimal in the caller's raw unit; the
        // received-detail adapter puts the item's real weight here without dividing it.
        mHalfStorageId = bundle.getLong("half_storage_id");
        mPreparationWeightBigDecimal = (BigDecimal) bundle.getSerializable("Plan_Confect_Weight");
    }

    @Override
    public void setHalfCheckCard(GetHalfReceiveCardByIdOut halfCheckCardOut) {
        // Converts to kg, for example 2500 becomes 2.5. Dividing by 1000 always gives a
        // terminating decimal, so divide without a MathContext cannot throw here.
        mPreparationWeightBigDecimal = mPreparationWeightBigDecimal.divide(new BigDecimal(1000));
        // The largest weight that can be entered is the full weight just computed, so one barrel
        // cannot exceed the whole batch. The lower bound is a tiny positive value rather than
        // zero.
        mEtCount.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), mPreparationWeightBigDecimal, 13);
        mRemarkMap = halfCheckCardOut.getRemarkMap();
        // Starts on piece 1 with the full weight. The barrel and weight labels are also set
        // directly below, so they are correct even before any text change reaches the watchers.
        mEtResult.setText("1");
        mEtCount.setText(MathUtil.stripTrailingZeros(mPreparationWeightBigDecimal));
        mBarrels.setText(String.format("桶数：%s", "1"));
        mPutWeight.setText(String.format("本桶重量：%s%s", MathUtil.stripTrailingZeros(mPreparationWeightBigDecimal), "kg"));
        mProductName.setText(String.format("产品名：%s", halfCheckCardOut.getProductName()));
        mSpecification.setText(String.format("规格：%s", halfCheckCardOut.getSpecification()));
        mOrderCode.setText(String.format("订单号：%s", halfCheckCardOut.getOrderCode()));
        // This planned weight comes from the response, not the bundle, and gets its own conversion
        // to kg, so it can differ from the weight being printed for this barrel.
        mPreparationWeight.setText(String.format("配制重量：%skg", MathUtil.stripTrailingZeros(halfCheckCardOut.getPlanConfectWeight().divide(new BigDecimal(1000)))));
        mBatchCode.setText(String.format("生产批号：%s", halfCheckCardOut.getProductBatchCode()));
        mConfectDate.setText(String.format("配制日期：%s", DateUtil.getDateYYYYMMDD_java(halfCheckCardOut.getConfectDate())));
        mRestrictDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(halfCheckCardOut.getRestrictDate())));
        Glide.with(this).load(halfCheckCardOut.getOperateSignatureImg()).into(mOperateSignatureImg);
        Glide.with(this).load(halfCheckCardOut.getCheckSignatureImg()).into(mCheckSignatureImg);
        Glide.with(this).load(halfCheckCardOut.getSignatureImg()).into(mSignatureImg);
        mTvCheckDate.setText(String.format("检验日期: %s", DateUtil.getDateYYYYMMDD_java(halfCheckCardOut.getDecideDate())));

        // The remark map sets the allowed piece numbers. With three entries the field accepts 1 to
        // 3 and the first remark comes from key "1". With no map, or an empty one, only 1 is
        // accepted and the remark shows "-".
        String remark = "-";
        int mNum = 1;
        if (mRemarkMap != null && mRemarkMap.size() > 0) {
            remark = mRemarkMap.get("1");
            mNum = mRemarkMap.size();
        }
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal(mNum), 0);
        mRemark.setText(String.format("备注：%s", remark));

        // A status that matches none of the three values leaves the status label unchanged.
        if (halfCheckCardOut.getStatus().intValue() == HalfCheckStatus.CHECKING.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "正在检验"));
        } else if (halfCheckCardOut.getStatus().intValue() == HalfCheckStatus.QUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "合格"));
        } else if (halfCheckCardOut.getStatus().intValue() == HalfCheckStatus.DISQUALIFICATION.status) {
            mTvCheckStatus.setText(String.format("检验状态：%s", "不合格"));
        }

        // The batch code and product id go into the inner bean, and the storage id goes into the
        // outer wrapper. The wrapper is serialized to JSON with Gson, and QRCodeUtil delivers the
        // bitmap through the callback that fills mQrCode.
        SemiFinishedQrCodeBean semiFinishedQrCodeBean = new SemiFinishedQrCodeBean();
        semiFinishedQrCodeBean.setP(halfCheckCardOut.getProductBatchCode());
        semiFinishedQrCodeBean.setI(halfCheckCardOut.getProductId());
        QRCodeTypeBean<SemiFinishedQrCodeBean> codeTypeBean = new QRCodeTypeBean<>("", SemiFinishedQrCodeBean.class);
        codeTypeBean.setD(semiFinishedQrCodeBean);
        codeTypeBean.setT(6);
        codeTypeBean.setP("f");
        codeTypeBean.setI(mHalfStorageId);
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(codeTypeBean), 185, v -> mQrCode.setImageBitmap(v));
    }
}
