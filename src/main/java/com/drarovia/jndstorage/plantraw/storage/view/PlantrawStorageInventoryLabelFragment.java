/*
 * Builds a raw-material identification card for one storage detail and prints it. The bundle
 * supplies the detail id and residue weight, and initView uses the weight to cap the per-piece
 * weight input, so the bundle must be read before the view is built. getData asks the presenter
 * for print data, which arrives in setLabelInfo and fills the card's text lines, signature image
 * and QR code. Typing in the two inputs rewrites the matching card lines. The print button
 * validates both inputs, then renders the card view to a bitmap and sends it to the printer or
 * opens the device scan dialog.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.bean.scan.PlantrawQrCodeBean;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageInventoryLabelContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.PlantrawStorageInventoryLabelPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

/**
 *
 * <p>
 * Title: 原料标识卡打印<p>
 */
public class PlantrawStorageInventoryLabelFragment extends JndFragment implements IPlantrawStorageInventoryLabelContract.View{
    private IPlantrawStorageInventoryLabelContract.Presenter mPresenter;
    /**
     * From bundle key "id"; the presenter uses it to fetch the print data.
     */
    private Long storageDetailId;
    private JndEditTextView mEtSequence;
    private JndEditTextView mEtMatterWeight;
    private LinearLayout mCardViewA;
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
    private TextView mTvLocation;
    private TextView mState;
    private ImageView mSignatureImg;
    private ImageView mQrCode;
    /**
     * Passed by the detail screen as a BigDecimal. initView divides it by 1000 to cap the piece
     * weight, which the card labels in kg.
     */
    private BigDecimal residueWeight;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawStorageInventoryLabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("原料标识卡打印");
        titleBar.setOnLeftClickListener(()->{
            removeFragment(this);
        });
        titleBar.setRightButton(3, "打印");
        titleBar.setOnRightClickListener((string, viewId)->{
            onTitleBarRightClick(string, viewId);
        });
    }

    /**
     * Every check runs before returning, so the sequence and the weight can both show an error
     * hint at once; printing goes ahead only when neither fails.
     */
    private void onTitleBarRightClick(String string, int viewId) {
        boolean isError = false;
        if (TextUtils.isEmpty(mEtSequence.getText())){
            mEtSequence.setErrorHint("件序不能为空");
            isError = true;
        }else if (new BigDecimal(mEtSequence.getText()).compareTo(BigDecimal.ZERO)==0){
            mEtSequence.setErrorHint("件序不能为0");
            isError = true;
        }

        if (TextUtils.isEmpty(mEtMatterWeight.getText())){
            mEtMatterWeight.setErrorHint("本件重量不能为空");
            isError = true;
        }else if (".".equals(mEtMatterWeight.getText()) || new BigDecimal(mEtMatterWeight.getText()).compareTo(BigDecimal.ZERO)==0){
            mEtMatterWeight.setErrorHint("本件重量不能为0");
            isError = true;
        }else if (new BigDecimal(mEtMatterWeight.getText()).compareTo(new BigDecimal("0.0000000001001"))<0){
            mEtMatterWeight.setErrorHint("本件重量不能小于0.0000000001001kg");
            isError = true;
        }

        if (isError){
            return;
        }

        // Nothing happens when the printer manager is not enabled. The card view is captured at
        // 576 by 797 and printed directly only when a printer is connected; otherwise the scan
        // dialog opens with showLoading as its callback.
        if (XPrinterManager.isEnabled()){
            Bitmap printBitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardViewA,576,797);
            if (XPrinterManager.isConnected){
                XPrinterManager.printBitmapInner(printBitmap, 80, 100);
            }else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(),this::showLoading);
            }
        }
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId(storageDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_storage_inventory_label;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtSequence = view.findViewById(R.id.et_sequence);
        mEtMatterWeight = view.findViewById(R.id.et_matter_weight);
        mCardViewA = view.findViewById(R.id.card_view_a);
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
        mTvLocation = view.findViewById(R.id.tv_location);
        mState = view.findViewById(R.id.state);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mQrCode = view.findViewById(R.id.qr_code);
        initView();
    }

    private void initView(){
        XPrinterManager.showToast(true);
        // Cap is residueWeight divided by 1000, or the fixed ceiling when that quotient reaches
        // it. For example, a residue of 25000 gives 25, which is passed with 13 to
        // setMaxmumFilter.
        BigDecimal limitNumber = MathUtil.divide(residueWeight,new BigDecimal(1000)).compareTo(new BigDecimal("1513480489517.997"))<0?
                MathUtil.divide(residueWeight,new BigDecimal(1000)):
                new BigDecimal("1513480489517.997");
        mEtMatterWeight.setMaxmumFilter(limitNumber,13);
        // Each edit rewrites the card's count and weight lines, so the bitmap captured at print
        // time matches what was typed.
        mEtSequence.setOnTextChange((text, start, lengthBefore, lengthAfter)->{
            mNumber.setText(String.format("件数：%s",text));
        });
        mEtMatterWeight.setOnTextChange((text, start, lengthBefore, lengthAfter)->{
            mThisWeight.setText(String.format("本件重量：%skg",text));
        });
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        storageDetailId = bundle.getLong("id");
        // A direct cast, so the sender must put a BigDecimal, or nothing, under this key.
        residueWeight = (BigDecimal) bundle.getSerializable("residueWeightStr");
    }

    @Override
    public void setLabelInfo(PlantrawDetailPrint bean) {
        // A _private value of 1 replaces the material name with the word for confidential.
        if (bean.get_private()==1){
            mName.setText("原料名称：保密");
        }else {
            mName.setText(String.format("原料名称：%s",bean.getPlantrawName()));
        }
        // Each later line is set only when its value is present (and, for dates and weights,
        // non-zero), so missing fields keep whatever the layout shows.
        if (!TextUtils.isEmpty(bean.getPlantrawCode())){
            mCode.setText(String.format("编号：%s",bean.getPlantrawCode()));
        }
        if (bean.getPutDate()!=null&&bean.getPutDate()!=0){
            mPutDate.setText(String.format("回料日期：%s", DateUtil.getDateYYYYMMDD_java(bean.getPutDate())));
        }
        if (!TextUtils.isEmpty(bean.getPlantrawPutInfoBatch())){
            mBatchCode.setText(String.format("批号：%s",bean.getPlantrawPutInfoBatch()));
        }
        if (bean.getExpirationDate()!=null&&bean.getExpirationDate()!=0){
            mLimitDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(bean.getExpirationDate())));
        }
        if (bean.getPutWeight()!=null&&bean.getPutWeight().compareTo(BigDecimal.ZERO)!=0){
            // Put weight is divided by 1000 and trailing zeros are stripped. For example, 12500
            // gives 12.5kg.
            mPutWeight.setText(String.format("回料重量：%skg",MathUtil.stripTrailingZeros(MathUtil.divide(bean.getPutWeight(),new BigDecimal(1000)))));
        }
        if (bean.getCheckDate()!=null&&bean.getCheckDate()!=0){
            mCheckDate.setText(String.format("检验日期：%s",DateUtil.getDateYYYYMMDD_java(bean.getCheckDate())));
        }
        if (!TextUtils.isEmpty(bean.getStockpileRequire())){
            mSaveRequired.setText(String.format("存储要求：%s",bean.getStockpileRequire()));
        }
        if (!TextUtils.isEmpty(bean.getSupplierName())){
            mSupplierName.setText(String.format("供应商：%s",bean.getSupplierName()));
        }
        if (!ListUtils.isNullOrEmpty(bean.getPlantrawStorageDetailLocations())){
            // Each location is written as the x value and name, then the y value and name, then
            // the z pair only when z is above 0. Locations are comma-separated with no trailing
            // comma. For example, x 1 "A", y 2 "B", z 0 gives "1A2B".
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<bean.getPlantrawStorageDetailLocations().size();i++){
                PlantrawStorageDetailLocation location = bean.getPlantrawStorageDetailLocations().get(i);
                sb.append(location.getxLocation());
                sb.append(location.getxName());
                sb.append(location.getyLocation());
                sb.append(location.getyName());
                if (location.getzLocation()>0){
                    sb.append(location.getzLocation());
                    sb.append(location.getzName());
                }
                if (i<bean.getPlantrawStorageDetailLocations().size()-1){
                    sb.append(",");
                }
            }
            mTvLocation.setText(String.format("存放位置：%s",sb.toString()));
        }
        // Status 2 shows pass and 1 shows fail; any other value shows undefined.
        if (bean.getCheckReportStatus()==2){
            mState.setText("检验状态：合格");
        }else if (bean.getCheckReportStatus()==1){
            mState.setText("检验状态：不合格");
        }else {
            mState.setText("检验状态：未定义");
        }
        ImageLoaderUtil.loadNetImage(this,bean.getNameUrl(),mSignatureImg);

        // The QR content is the JSON of a wrapper that holds the material id and batch in its
        // payload, with the fixed type 4 and marker "a". The resulting bitmap is set on the image
        // view from the callback.
        PlantrawQrCodeBean qrCodeBean = new PlantrawQrCodeBean();
        qrCodeBean.setI(bean.getPlantrawId());
        qrCodeBean.setP(bean.getPlantrawPutInfoBatch());
        QRCodeTypeBean<PlantrawQrCodeBean> qrCodeTypeBean = new QRCodeTypeBean<>("",PlantrawQrCodeBean.class);
        qrCodeTypeBean.setD(qrCodeBean);
        qrCodeTypeBean.setT(4);
        qrCodeTypeBean.setI(bean.getPlantrawId());
        qrCodeTypeBean.setP("a");
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeTypeBean), 185, bitmap -> {
            mQrCode.setImageBitmap(bitmap);
        });
    }
}
