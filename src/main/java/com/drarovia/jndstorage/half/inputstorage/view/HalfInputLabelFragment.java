/*
 * Shows a semi-finished storage-entry label card and prints it as a bitmap rendered from the card
 * layout. The card is filled from two sources: bundle arguments (the piece list, print mode, ids
 * and planned weight) and the check-card data passed to setHalfCheckCard. initView reads
 * mPieceDetails, so getBundleExtras must have run before onView. In full mode the print button
 * queues one handler message per piece, and each message rewrites the per-piece fields and prints
 * the card again. In by-index mode the typed piece number picks the piece shown, and a single
 * print is made.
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
import com.drarovia.api.produce.compound.out.GetHalfCheckCardByIdOut;
import com.drarovia.api.storage.out.HalfPutPiece;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfInputLabelContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfInputLabelPresenterImpl;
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
 * 功能描述 ：半成品入库标签卡
 */

public class HalfInputLabelFragment extends JndFragment implements IHalfInputLabelContract.View {

    //打印全部桶
    private static final int TYPE_FULL_PRINT = 0;
    //按桶序打印
    private static final int TYPE_BE_PRINT = 1;

    private IHalfInputLabelContract.Presenter mPresenter;

    private LinearLayout mCardView;

    private JndEditTextView mEtResult;
    private TextView mProductName, mSpecification, mOrderCode, mPreparationWeight, mBatchCode, mPutWeight, mRemark, mBarrels, mTvStatus, mConfectDate, mRestrictDate, mLocation;
    private ImageView mOperateSignatureImg, mCheckSignatureImg, mQrCode;
    /**
     * Shown as the production batch number and also written into the QR payload.
     */
    private String mConfectInfoCode;
    /**
     * 0 prints every piece in turn and hides the index field; 1 prints only the piece whose number
     * is typed in mEtResult.
     */
    private int mPrintMethod;
    /**
     * Both ids are passed to the presenter in getData to fetch the check card.
     */
    private Long mConfectInfoId, mHalfStorageId;
    /**
     * One entry per barrel. Each weight is divided by 1000 through MathUtil before it is shown
     * with a kg suffix.
     */
    private List<HalfPutPiece> mPieceDetails;
    /**
     * Shown as the preparation weight without the divide-by-1000 step used for piece weights.
     */
    private BigDecimal mPreparationWeightBigDecimal;
    private long mOrderBatchId;

    /**
     * 打印
     */
    Handler myHander = new Handler() {
        // msg.what is the zero-based piece index queued by the print button. The per-piece fields
        // are rewritten before print() renders mCardView, so each print shows that piece.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(what).getWeight(), new BigDecimal(1000)))));
            mRemark.setText(String.format("备注：%s", mPieceDetails.get(what).getOtherRemark()));
            // The index is shown one-based, e.g. what 0 with 3 pieces reads 1/3.
            mBarrels.setText(String.format("桶数：%s", (what + 1) + "/" + mPieceDetails.size()));
            // The progress dialog is only updated while a printer is connected, matching the show
            // call in the click handler.
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).update(mPieceDetails.size(), (what + 1));
            }
            print();
            // Closes the progress dialog after the last piece, e.g. what 2 when there are 3
            // pieces.
            if ((what + 1) >= mPieceDetails.size() && XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).dismiss();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Drops queued print messages so none of them writes to card views after the view is torn
        // down.
        myHander.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfInputLabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品入库标识卡");
        titleBarView.setRightButton(3, new String[]{"打印"});
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener((function, id) -> onTitleBarRightClick(function, id));
    }

    private void onTitleBarRightClick(String title, int id) {

        //暂未设置打印桶序 弹出提示框
        if (mPrintMethod == TYPE_BE_PRINT && TextUtils.isEmpty(mEtResult.getText())) {
            mEtResult.setErrorHint("桶序不能为空");
            return;
        }

        if (mPrintMethod == TYPE_FULL_PRINT) {
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).show(mPieceDetails.size(), 1);
                XPrinterManager.showToast(false);
            }
            // All messages use the same 300 ms delay, so after that pause they are handled back to
            // back in index order.
            for (int i = 0; i < mPieceDetails.size(); i++) {
                myHander.sendEmptyMessageDelayed(i, 300);
            }
        } else {
            // By-index mode prints whatever piece the index field currently shows.
            XPrinterManager.showToast(true);
            print();
        }
    }

    /**
     * Nothing happens unless XPrinterManager reports printing enabled. Without a connection, a
     * device scan dialog opens instead of printing.
     */
    private void print() {
        if (XPrinterManager.isEnabled()) {
            Bitmap printBitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView, 576, 797);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(printBitmap, 80, 100);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    @Override
    protected void getData() {
        // The card's header, status, signatures and QR code are filled later, when
        // setHalfCheckCard receives the response.
        mPresenter.getHalfCheckCardById(mConfectInfoId, mHalfStorageId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_input_label;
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
        mTvStatus = view.findViewById(R.id.tv_status);
        mConfectDate = view.findViewById(R.id.confect_date);
        mRestrictDate = view.findViewById(R.id.restrict_date);
        mOperateSignatureImg = view.findViewById(R.id.operate_signature_img);
        mCheckSignatureImg = view.findViewById(R.id.check_signature_img);
        mQrCode = view.findViewById(R.id.qr_code);
        // The region rendered to a bitmap in print().
        mCardView = view.findViewById(R.id.card_view_a);
        mLocation = view.findViewById(R.id.tv_location);
        initView();
    }

    private void initView() {
        mEtResult.setVisibility(mPrintMethod == TYPE_FULL_PRINT ? View.GONE : View.VISIBLE);
        // Limits typed piece numbers to the range 1 to the number of pieces.
        mEtResult.getInputText().setValueRangeIntFilter(1, mPieceDetails.size());
        // Full mode starts by showing the first piece, which the first queued message then prints
        // again.
        if (mPrintMethod == TYPE_FULL_PRINT) {
            //全部打印默认展示第一桶
            mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(0).getWeight(), new BigDecimal(1000)))));
            mRemark.setText(String.format("备注：%s", mPieceDetails.get(0).getOtherRemark()));
            mBarrels.setText(String.format("桶数：%s", "1/" + mPieceDetails.size()));
        } else {
            if (!ListUtils.isNullOrEmpty(mPieceDetails)) {
                //默认桶序填1
                mEtResult.setText("1");
                mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(0).getWeight(), new BigDecimal(1000)))));
                mRemark.setText(String.format("备注：%s", mPieceDetails.get(0).getOtherRemark()));
                mBarrels.setText(String.format("桶数：%s", "1/" + mPieceDetails.size()));
            }
        }
        // Maps a typed one-based number to a piece, e.g. typing 2 with 3 pieces shows index 1 and
        // 2/3. A value above the count only shows a message and leaves the previous piece
        // displayed.
        mEtResult.setOnTextChange((s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                if (Integer.parseInt(s) > mPieceDetails.size()) {
                    showMessage("桶序最大值为" + mPieceDetails.size());
                    return;
                }
                mPutWeight.setText(String.format("本桶重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(mPieceDetails.get(Integer.parseInt(s) - 1).getWeight(), new BigDecimal(1000)))));
                mRemark.setText(String.format("备注：%s", mPieceDetails.get(Integer.parseInt(s) - 1).getOtherRemark()));
                mBarrels.setText(String.format("桶数：%s", s + "/" + mPieceDetails.size()));
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        //0全部打印 1按桶序打印
        mPieceDetails = (List<HalfPutPiece>) bundle.getSerializable("Half_Put_Piece_Detail");
        mPrintMethod = bundle.getInt("print_method");
        mConfectInfoId = bundle.getLong("confectInfo_Id");
        mConfectInfoCode = bundle.getString("confectInfo_Code");
        mOrderBatchId = bundle.getLong("order_batch_id");
        mHalfStorageId = bundle.getLong("half_put_storage_id");
        // Planned preparation weight, shown as is in setHalfCheckCard.
        mPreparationWeightBigDecimal = (BigDecimal) bundle.getSerializable("Plan_Confect_Weight");
    }

    @Override
    public void setHalfCheckCard(GetHalfCheckCardByIdOut data) {
        mProductName.setText(String.format("产品名：%s", data.getProductName()));
        mSpecification.setText(String.format("规格：%s", data.getSpecification()));
        mOrderCode.setText(String.format("订单号：%s", data.getOrderCode()));
        mPreparationWeight.setText(String.format("配制重量：%skg", MathUtil.stripTrailingZeros(mPreparationWeightBigDecimal)));
        mBatchCode.setText(String.format("生产批号：%s", mConfectInfoCode));
        mConfectDate.setText(String.format("配制日期：%s", DateUtil.getDateYYYYMMDD_java(data.getConfectDate())));
        mRestrictDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(data.getRestrictDate())));
        Glide.with(this).load(data.getOperateSignatureImg()).into(mOperateSignatureImg);
        Glide.with(this).load(data.getCheckSignatureImg()).into(mCheckSignatureImg);
        // A status that matches none of the three values leaves the status text unchanged.
        if (data.getStatus() == HalfCheckStatus.CHECKING.status) {
            mTvStatus.setText(String.format("检验状态：%s", "正在检验"));
        } else if (data.getStatus() == HalfCheckStatus.QUALIFICATION.status) {
            mTvStatus.setText(String.format("检验状态：%s", "合格"));
        } else if (data.getStatus() == HalfCheckStatus.DISQUALIFICATION.status) {
            mTvStatus.setText(String.format("检验状态：%s", "不合格"));
        }
        // The QR payload nests a bean holding the batch number and product id inside a typed
        // wrapper holding the order batch id. It is serialized with Gson and rendered at size 185,
        // and the callback sets the image once the bitmap is ready.
        SemiFinishedQrCodeBean semiFinishedQrCodeBean = new SemiFinishedQrCodeBean();
        semiFinishedQrCodeBean.setP(mConfectInfoCode);
        semiFinishedQrCodeBean.setI(data.getProductId());
        QRCodeTypeBean<SemiFinishedQrCodeBean> semiFinishedQrCodeTypeBean = new QRCodeTypeBean<>("", SemiFinishedQrCodeBean.class);
        semiFinishedQrCodeTypeBean.setD(semiFinishedQrCodeBean);
        semiFinishedQrCodeTypeBean.setT(6);
        semiFinishedQrCodeTypeBean.setP("c");
        semiFinishedQrCodeTypeBean.setI(mOrderBatchId);
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(semiFinishedQrCodeTypeBean), 185, bitmap -> {
            mQrCode.setImageBitmap(bitmap);
        });
        // An empty location string is shown as "-".
        mLocation.setText(String.format("存放位置：%s", TextUtils.isEmpty(data.getLocationStr()) ? "-" : data.getLocationStr()));
    }
}
