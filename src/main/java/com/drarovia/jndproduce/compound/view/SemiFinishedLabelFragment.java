/*
 * Previews a semi-finished check card and prints it as a bitmap through XPrinterManager. The
 * bundle supplies the per-barrel details, a mode flag and the ids. getData asks the presenter for
 * the card, and setHalfCheckCard fills the shared header fields and the QR code. The print button
 * either prints every barrel in turn or prints the single barrel chosen in the input field. Each
 * print rewrites the weight, barrel and note fields first, because print snapshots mCardView as it
 * currently looks.
 */
package com.drarovia.jndproduce.compound.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.api.produce.compound.out.GetHalfCheckCardByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.ISemiFinishedLabelContract;
import com.drarovia.jndproduce.compound.presenter.SemiFinishedLabelPresenterImpl;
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

/*
 *半成品检查卡 预览
 * */
public class SemiFinishedLabelFragment extends JndFragment implements ISemiFinishedLabelContract.View {

    /**
     * Barrel-number input, shown only when position is not 0; it accepts values from 1 to
     * pieceDetails.size().
     */
    private JndEditTextView mEtResult;
    /**
     * One entry per barrel; initView reads element 0 unconditionally, so the list must hold at
     * least one entry.
     */
    private List<PublishHalfStorageTaskHalfPutPieceDetail> pieceDetails;
    /**
     * 0 prints all barrels in sequence; any other value prints the single barrel typed into
     * mEtResult.
     */
    private int position;
    /**
     * Shown as the preparation weight with trailing zeros stripped and not divided by 1000, unlike
     * the per-barrel weights.
     */
    private BigDecimal inboundWeight;
    private Long confectInfoId;
    /**
     * Used both as the batch-code text and as field p of the QR payload.
     */
    private String confectInfoCode;
    /**
     * The view that print renders into the bitmap sent to the printer.
     */
    private LinearLayout mCardView;
    private TextView mProductName,mSpecification,mOrderCode,mPreparationWeight,mBatchCode,mPutWeight,mBarrels,mConfectDate,mRestrictDate,mNote;
    private ImageView mOperateSignatureImg,mCheckSignatureImg,mQrCode;
    private ISemiFinishedLabelContract.Presenter mPresenter;
    /**
     * Becomes field i of the outer QR bean.
     */
    private Long productBatchId;
    /**
     * Bound to the main looper so that delayed print callbacks update views on the UI thread;
     * onDestroyView clears it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SemiFinishedLabelPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_semi_finished_label_print));
        titleBar.setRightButton(3,getString(R.string.produce_print));
        titleBar.setOnLeftClickListener(()->removeFragment(this));
        titleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String text, int index) {
        // In single-barrel mode an empty barrel number shows an error hint and aborts before
        // anything is printed.
        if (position==1){
            if (TextUtils.isEmpty(mEtResult.getText())){
                mEtResult.setErrorHint("桶序不能为空");
                return;
            }
        }
        if (position == 0) {//全部标签
            // If printing is enabled but no printer is connected, the device scan dialog opens and
            // no jobs are scheduled.
            if (XPrinterManager.isEnabled() && !XPrinterManager.isConnected) {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
                return;
            }
            if (XPrinterManager.isConnected){
                PrintDialog.get(getContext()).show(pieceDetails.size(),1);
                XPrinterManager.showToast(false);
            }
            // Barrel i is scheduled at i*300 ms, so 3 barrels print at 0, 300 and 600 ms. Each
            // callback sets that barrel's fields before print captures the card, and j freezes the
            // index for the lambda.
            for (int i = 0; i < pieceDetails.size(); i++) {
                final int j=i;
                mHandler.postDelayed(() -> {
                    // The weight is divided by 1000 for the kg label, so a stored 25000 shows as
                    // 25kg.
                    mPutWeight.setText(String.format("本桶重量：%skg",MathUtil.stripTrailingZeros(MathUtil.divide(pieceDetails.get(j).getWeight(),new BigDecimal("1000")))));
                    mBarrels.setText(String.format("桶数：%s", (j+1)+"/"+pieceDetails.size()));
                    mNote.setText(String.format("备注：%s",pieceDetails.get(j).getOtherRemark()));
                    if (XPrinterManager.isConnected){
                        PrintDialog.get(getContext()).update(pieceDetails.size(),j+1);
                    }
                    // The callback for the last barrel closes the progress dialog.
                    if (j+1>=pieceDetails.size()&&XPrinterManager.isConnected){
                        PrintDialog.get(getContext()).dismiss();
                    }
                    print();
                }, i * 300);//延迟执行
            }
            // These lines run before any posted callback, even the one delayed 0 ms, so the
            // preview shows barrel 1 at once; once every callback has run, the card is left
            // showing the last barrel.
            mPutWeight.setText(String.format("本桶重量：%skg",MathUtil.stripTrailingZeros(MathUtil.divide(pieceDetails.get(0).getWeight(),new BigDecimal("1000")))));
            mBarrels.setText(String.format("桶数：%s", "1/"+pieceDetails.size()));
            mNote.setText(String.format("备注：%s",pieceDetails.get(0).getOtherRemark()));
        } else {//单桶标签
            // Prints the card as it stands, which the text listener has already set to the typed
            // barrel.
            XPrinterManager.showToast(true);
            print();
        }
    }

    private void print() {
        // 打印机可用时才打印
        if (XPrinterManager.isEnabled()){
            // Renders the card into a 576 by 797 bitmap. When no printer is connected, this call
            // only opens the scan dialog and nothing is printed.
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
        // The response arrives later in setHalfCheckCard.
        mPresenter.getHalfCheckCardById(confectInfoId);
    }

    @Override
    public void onDestroyView() {
        // Drops pending per-barrel print callbacks so they cannot touch views after the view is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_semi_finished_label;
    }

    @Override
    protected void onView(View contain) {
        mEtResult = contain.findViewById(R.id.et_result);
        mProductName = contain.findViewById(R.id.product_name);
        mSpecification = contain.findViewById(R.id.specification);
        mOrderCode = contain.findViewById(R.id.order_code);
        mPreparationWeight = contain.findViewById(R.id.preparation_weight);
        mBatchCode = contain.findViewById(R.id.batch_code);
        mPutWeight = contain.findViewById(R.id.put_weight);
        mBarrels = contain.findViewById(R.id.barrels);
        mConfectDate = contain.findViewById(R.id.confect_date);
        mRestrictDate = contain.findViewById(R.id.restrict_date);
        mNote = contain.findViewById(R.id.note);
        mOperateSignatureImg = contain.findViewById(R.id.operate_signature_img);
        mCheckSignatureImg = contain.findViewById(R.id.check_signature_img);
        mQrCode = contain.findViewById(R.id.qr_code);
        mCardView = contain.findViewById(R.id.card_view_a);
        // initView reads pieceDetails and position, so getBundleExtras must already have run.
        initView();
    }

    private void initView() {
        //打印      单独打印显示输入框给指定打印那个   全部打印数据直接替换
        mEtResult.setVisibility(position==0?View.GONE:View.VISIBLE);
        // Limits typed barrel numbers to the list's 1-based range, e.g. 1 to 4 for four barrels.
        mEtResult.getInputText().setValueRangeIntFilter(1,pieceDetails.size());
        if (position!=0){
            // Single-barrel mode starts on barrel 1, matching the fields set below.
            mEtResult.setText("1");
        }
        mPutWeight.setText(String.format("本桶重量：%skg",MathUtil.stripTrailingZeros(MathUtil.divide(pieceDetails.get(0).getWeight(),new BigDecimal("1000")))));
        mBarrels.setText(String.format("桶数：%s", "1/"+pieceDetails.size()));
        mNote.setText(String.format("备注：%s",pieceDetails.get(0).getOtherRemark()));
        mEtResult.setOnTextChange((text,i,i1,i2)->{
            if (!TextUtils.isEmpty(text)){
                // The text is a 1-based barrel number, so "3" reads index 2. Empty text leaves the
                // fields unchanged.
                mPutWeight.setText(String.format("本桶重量：%skg",MathUtil.stripTrailingZeros(MathUtil.divide(pieceDetails.get(Integer.parseInt(text)-1).getWeight(),new BigDecimal("1000")))));
                mBarrels.setText(String.format("桶数：%s", text+"/"+pieceDetails.size()));
                mNote.setText(String.format("备注：%s",pieceDetails.get(Integer.parseInt(text)-1).getOtherRemark()));
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        pieceDetails = (List<PublishHalfStorageTaskHalfPutPieceDetail>) bundle.getSerializable("Half_Put_Piece_Detail");
        position = bundle.getInt("position");
        confectInfoId = bundle.getLong("confectInfo_Id");
        confectInfoCode = bundle.getString("confectInfo_Code");
        // Bundle key Plan_Confect_Weight supplies the preparation weight shown on the card.
        inboundWeight = (BigDecimal) bundle.getSerializable("Plan_Confect_Weight");
        productBatchId = bundle.getLong("Product_Batch_Id");
    }

    @Override
    public void setHalfCheckCard(GetHalfCheckCardByIdOut out) {
        // Combines server fields with bundle values (weight, batch code, batch id). The two
        // signature images load asynchronously through Glide.
        mProductName.setText(String.format("产品名：%s",out.getProductName()));
        mSpecification.setText(String.format("规格：%s",out.getSpecification()));
        mOrderCode.setText(String.format("订单号：%s",out.getOrderCode()));
        mPreparationWeight.setText(String.format("配制重量：%skg",MathUtil.stripTrailingZeros(inboundWeight)));
        mBatchCode.setText(String.format("生产批号：%s",confectInfoCode));
        mConfectDate.setText(String.format("配制日期：%s", DateUtil.getDateYYYYMMDD_java(out.getConfectDate())));
        mRestrictDate.setText(String.format("限用日期：%s",DateUtil.getDateYYYYMMDD_java(out.getRestrictDate())));
        Glide.with(this).load(out.getOperateSignatureImg()).into(mOperateSignatureImg);
        Glide.with(this).load(out.getCheckSignatureImg()).into(mCheckSignatureImg);
        // The inner bean carries the batch code as p and the product id as i. It is wrapped with
        // t=6, p="c" and the batch id as i, then serialized with Gson.
        SemiFinishedQrCodeBean d=new SemiFinishedQrCodeBean();
        d.setP(confectInfoCode);
        d.setI(out.getProductId());
        QRCodeTypeBean<SemiFinishedQrCodeBean> qrCodeTypeBean=new QRCodeTypeBean("",SemiFinishedQrCodeBean.class);
        qrCodeTypeBean.setD(d);
        qrCodeTypeBean.setT(6);
        qrCodeTypeBean.setP("c");
        qrCodeTypeBean.setI(productBatchId);
        // The QR bitmap, requested at size 185, is set only when the callback delivers it.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeTypeBean),185,(v)->{mQrCode.setImageBitmap(v);});
    }



}
