/*
 * Shows a printable label for one weighed ingredient, built from a ScaleMaterialPrintLabel passed
 * in the arguments bundle, and sends a snapshot of the label card to a printer through
 * XPrinterManager. getBundleExtras stores the label, then onView binds every view and calls
 * initData. initData fills the text fields, loads two signature images with Glide and renders a QR
 * code asynchronously into mQrCode. The title bar's right button prints and the left button closes
 * the fragment. getData is empty and no presenter is used, so getPresenter returns null.
 */
package com.drarovia.jndproduce.compound.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.bean.scan.ScaleMaterialQrCodeBean;
import com.drarovia.api.produce.compound.bean.ScaleMaterialPrintLabel;
import com.drarovia.jndproduce.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.TitleBarView;

/**
 * 【配料区】  配料单打印标签
 */
public class ScaleMaterialLabelPrintFragment extends JndFragment {

    /**
     * Label fields bound in onView. initData writes each one once, as a fixed caption prefix
     * followed by the label value.
     */
    private TextView mProductName;
    private TextView mOrderCode;
    private TextView mEquipmentCode;
    private TextView mPlantrawCode;
    private TextView mPlantrawName;
    private TextView mPlantrawDescription;
    private TextView mPhenomenaName;
    private TextView mSort;
    private TextView mShouldWeigh;
    private TextView mAccordingTime;
    private ImageView mOperateSignatureImg;
    private ImageView mCheckSignatureImg;
    private ImageView mQrCode;
    /**
     * Container rendered to a bitmap for printing. The QR image is set asynchronously, so it
     * appears on paper only if it is already in place when the button is pressed.
     */
    private LinearLayout mCardView;

    /**
     * Read from the arguments bundle. Every value on the card comes from it, so it must be
     * non-null before onView runs.
     */
    private ScaleMaterialPrintLabel printLabel;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initTitleBar(@NonNull TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_scale_material_label_print));
        titleBarView.setRightButton(3, new String[]{getString(R.string.produce_print)});
        titleBarView.setOnLeftClickListener(() -> removeFragment(ScaleMaterialLabelPrintFragment.this));
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Does nothing unless XPrinterManager reports printing as enabled. The card is captured at 576
     * by 797 first. If a printer is connected, the bitmap is printed with the arguments 80 and
     * 100. Otherwise the device scan dialog opens, with showLoading as its loading callback.
     */
    private void onTitleBarRightClick(String s, int i) {
        if (XPrinterManager.isEnabled()) {
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardView,576,797);

            if (XPrinterManager.isConnected) {
                XPrinterManager.showToast(true);
                XPrinterManager.printBitmapInner(bitmap, 80, 100);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_scale_material_label_print;
    }

    @Override
    protected void onView(@NonNull View view) {
        // The label page is static, so pull-to-refresh and load-more are turned off.
        setRefreshAndLoadMoreEnable(false);

        mProductName = view.findViewById(R.id.product_name);
        mOrderCode = view.findViewById(R.id.order_code);
        mEquipmentCode = view.findViewById(R.id.equipment_code);
        mPlantrawCode = view.findViewById(R.id.plantraw_code);
        mPlantrawName = view.findViewById(R.id.plantraw_name);
        mPlantrawDescription = view.findViewById(R.id.plantraw_description);
        mPhenomenaName = view.findViewById(R.id.phenomena_name);
        mSort = view.findViewById(R.id.sort);
        mShouldWeigh = view.findViewById(R.id.should_weigh);
        mAccordingTime = view.findViewById(R.id.according_time);
        mOperateSignatureImg = view.findViewById(R.id.operate_signature_img);
        mCheckSignatureImg = view.findViewById(R.id.check_signature_img);
        mQrCode = view.findViewById(R.id.qr_code);

        mCardView = view.findViewById(R.id.card_view_a);

        // Runs only after every view reference above is bound, because initData writes to all of
        // them.
        initData();
    }

    /**
     * Values go through %s, so a null getter result shows as the text "null" instead of throwing.
     * Only getAccordingTime is unboxed with longValue, so it must not be null.
     */
    private void initData() {
        mProductName.setText(String.format("产品名称：%s",printLabel.getProductName()));
        mOrderCode.setText(String.format("订单号：%s",printLabel.getOrderCode()));
        mEquipmentCode.setText(String.format("设备编号：%s",printLabel.getEquipmentCode()));
        mPlantrawCode.setText(String.format("原料编号：%s",printLabel.getPlantrawCode()));
        mPlantrawName.setText(String.format("商品名：%s",printLabel.getPlantrawName()));
        mPlantrawDescription.setText(String.format("标准中文名：%s",printLabel.getPlantrawDescription()));
        mPhenomenaName.setText(String.format("相：%s",printLabel.getPhenomenaName()));
        mSort.setText(String.format("步骤：%s",printLabel.getSort()));
        mShouldWeigh.setText(String.format("应称重量：%skg",printLabel.getShouldWeighStr()));
        mAccordingTime.setText(String.format("称料时间：%s", DateUtil.getDateYYYYMMDDhhmm_java_(printLabel.getAccordingTime().longValue())));
        Glide.with(this).load(printLabel.getOperateSignatureImg()).into(mOperateSignatureImg);
        Glide.with(this).load(printLabel.getCheckSignatureImg()).into(mCheckSignatureImg);

        // The QR payload pairs the ingredient id with the recipe flow id. It is wrapped in a
        // QRCodeTypeBean with type 5, the marker "b" and the confect info id, then serialized to
        // JSON with Gson.
        ScaleMaterialQrCodeBean scaleMaterialQrCodeBean = new ScaleMaterialQrCodeBean();
        scaleMaterialQrCodeBean.setI(printLabel.getPlantrawId());
        scaleMaterialQrCodeBean.setF(printLabel.getRecipeFlowId());

        QRCodeTypeBean<ScaleMaterialQrCodeBean> qRCodeTypeBean = new QRCodeTypeBean<ScaleMaterialQrCodeBean>("",ScaleMaterialQrCodeBean.class);
        qRCodeTypeBean.setD(scaleMaterialQrCodeBean);
        qRCodeTypeBean.setT(5);
        qRCodeTypeBean.setP("b");
        qRCodeTypeBean.setI(printLabel.getConfectInfoId());

        // json转换
        Gson gson = new Gson();
        String data = gson.toJson(qRCodeTypeBean);
        // Generation is callback based: mQrCode gets the bitmap only when QRCodeUtil invokes the
        // lambda. The size argument passed is 180.
        QRCodeUtil.getInstance().getQRCode(this.getContext(), data, 180, bitmap -> mQrCode.setImageBitmap(bitmap));
    }

    @Override
    protected void getBundleExtras(@NonNull Bundle bundle) {
        // The key is ScaleMaterialPrintLabel's simple class name, so the caller must store the
        // label under that same key.
        printLabel = (ScaleMaterialPrintLabel) bundle.getSerializable(ScaleMaterialPrintLabel.class.getSimpleName());
    }

    @Override
    protected void getData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
