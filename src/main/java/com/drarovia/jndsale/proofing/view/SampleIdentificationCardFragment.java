/*
 * Shows a printable identification card for one sample and prints it as many times as the user
 * asks. getBundleExtras stores the specimen and its signature list. getData fills the card's text
 * fields, loads up to two signature images and generates a QR code for the specimen id. The title
 * bar's print button checks the count field, then posts one delayed job per copy on a shared
 * handler. Each job renders the card view to a bitmap and sends it to the printer, and onDestroy
 * cancels any jobs still queued.
 */
package com.drarovia.jndsale.proofing.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndsale.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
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

public class SampleIdentificationCardFragment extends JndFragment {

    private JndEditTextView mEtResult;
    private TextView mName;
    private TextView mCode;
    private TextView mRecipeCode;
    private TextView mQuantityUnitName;
    private TextView mCreateDate;
    private Specimen specimen;
    private ImageView mOperateSignatureImg;
    private ImageView mCheckSignatureImg;
    private List<SigningMessagesBean> messagesBeans;
    private ImageView mQrCode;
    private LinearLayout mCardViewA;
    /**
     * Created with the fragment, so the print jobs run on the thread that built it. It is shared
     * by every job so that onDestroy can cancel them all with one call.
     */
    private final Handler mPrintHandler = new Handler();

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_sample_identification_card));

        titleBar.setOnLeftClickListener(() -> removeFragment(SampleIdentificationCardFragment.this));

        titleBar.setRightButton(new String[]{getString(R.string.sale_print_label)});

        // Checks the count field for empty and then for zero before anything is queued. Each check
        // shows an error hint on the field and returns, so no job is posted.
        titleBar.setOnRightClickListener((button, index) -> {
            if (TextUtils.isEmpty(mEtResult.getText())) {
                mEtResult.setErrorHint("需打印张数不能为空");
                return;
            }
            // intValue truncates, so "0", "00", "0.0" and any count below one are all rejected
            // here.
            if (new BigDecimal(mEtResult.getText()).intValue() == 0) {
                mEtResult.setErrorHint("需打印张数不能为0");
                return;
            }

            // The progress dialog and toast appear only if a printer is already connected. Copies
            // are queued in either case.
            if (XPrinterManager.isConnected) {
                PrintDialog.get(getContext()).show(new BigDecimal(mEtResult.getText()).intValue(), 1);
                XPrinterManager.showToast(false);
            }
            // Print each copy with a 300 ms delay between them
            for (int i = 0; i < new BigDecimal(mEtResult.getText()).intValue(); i++) {
                // index2 captures the loop value for the lambda. For a count of 3, jobs run at 0,
                // 300 and 600 ms with index2 set to 0, 1 and 2.
                int index2 = i;
                Handler handler = mPrintHandler;
                handler.postDelayed(() -> {
                    // When the printer is not enabled the copy is skipped with no message.
                    if (XPrinterManager.isEnabled()) {
                        // The card is captured again for every copy at a fixed 576 by 313 size. A
                        // copy therefore shows whatever the card view holds at the moment it runs.
                        Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardViewA, 576, 313);
                        if (XPrinterManager.isConnected) {
                            XPrinterManager.printBitmapInner(bitmap, 80, 40);
                            if (XPrinterManager.isConnected) {
                                PrintDialog.get(getContext()).update(new BigDecimal(mEtResult.getText()).intValue(), index2 + 1);
                            }
                            // The count is read again from the field here. With a count of 3, only
                            // the job with index2 2 reaches 3 >= 3 and closes the dialog.
                            if (index2 + 1 >= new BigDecimal(mEtResult.getText()).intValue()) {
                                if (XPrinterManager.isConnected) {
                                    PrintDialog.get(getContext()).dismiss();
                                }
                            }
                        } else {
                            // When no printer is connected, the job opens the device-scan dialog
                            // instead of printing, with showLoading as its callback.
                            DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
                        }
                    }
                }, i * 300);
            }
        });
    }

    @Override
    protected void getData() {
        mName.setText(String.format("品名：%s", specimen.getName()));
        mCode.setText(String.format("订单号：%s", specimen.getCode()));
        mRecipeCode.setText(String.format("配方号：%s", specimen.getRecipeCode()));
        mQuantityUnitName.setText(String.format("打样量：%s", specimen.getQuantity() + specimen.getUnitName()));
        mCreateDate.setText(String.format("打样期：%s", DateUtil.getDateYYYYMMDD_java(specimen.getCreateDate())));
        // The first signature goes to the operator image and the second to the checker image. Any
        // further entries are ignored, and a null or empty list leaves both images untouched.
        if (messagesBeans != null && messagesBeans.size() != 0) {
            if (messagesBeans.size() > 0) {
                Glide.with(this).load(messagesBeans.get(0).getSignatureImg()).into(mOperateSignatureImg);
            }
            if (messagesBeans.size() > 1) {
                Glide.with(this).load(messagesBeans.get(1).getSignatureImg()).into(mCheckSignatureImg);
            }
        }

        // The QR content is the JSON form of this bean, carrying type 2, the "e" marker and the
        // specimen id. The result is rendered at size 120 and set on mQrCode in a callback.
        QRCodeTypeBean bean = new QRCodeTypeBean("", null);
        bean.setT(2);
        bean.setP("e");
        bean.setI(specimen.getId());
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(bean), 120, bitmap -> {
            mQrCode.setImageBitmap(bitmap);
        });

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_sample_identification_card;
    }

    @Override
    protected void onView(View contentView) {
        mEtResult = contentView.findViewById(R.id.et_result);
        mName = contentView.findViewById(R.id.name);
        mCode = contentView.findViewById(R.id.code);
        mRecipeCode = contentView.findViewById(R.id.recipe_code);
        mQuantityUnitName = contentView.findViewById(R.id.quantity_unitName);
        mCreateDate = contentView.findViewById(R.id.create_date);
        mOperateSignatureImg = contentView.findViewById(R.id.operate_signature_img);
        mCheckSignatureImg = contentView.findViewById(R.id.check_signature_img);
        mQrCode = contentView.findViewById(R.id.qr_code);
        mCardViewA = contentView.findViewById(R.id.card_view_a);
        // The count field starts at 1, so a plain tap on print produces one copy.
        mEtResult.setText("1");
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both values are read by key from the arguments bundle. The signature list is an
        // unchecked cast from a Serializable.
        specimen = (Specimen) extras.getSerializable("specimen_info");
        messagesBeans = (List<SigningMessagesBean>) extras.getSerializable("specimen_signature_info");
    }

    @Override
    public void onDestroy() {
        // Removes every delayed print job still queued, so none of them runs against the views
        // after the fragment is destroyed.
        mPrintHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
