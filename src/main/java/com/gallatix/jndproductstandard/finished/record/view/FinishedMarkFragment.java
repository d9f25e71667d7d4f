/*
 * Shows a finished-product inspection label card, requires a drawn signature, then prints the card
 * as a bitmap. getBundleExtras supplies the record id and an inspection status. onView binds the
 * card views, wires the back, print and signature actions, and asks the presenter to load the
 * record, whose values come back through setData. The isSignature flag links the signature
 * callback to the print button, and printing goes through the shared XPrinterManager.
 */
package com.gallatix.jndproductstandard.finished.record.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.common.DateUtil;
import com.base.tools.common.FileUtil;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.record.contract.IFinishedMarkContract;
import com.gallatix.jndproductstandard.finished.record.presenter.FinishedMarkPresenterImpl;

import java.io.File;

/**
 * 成品标签卡
 */
public class FinishedMarkFragment extends JndFragment implements IFinishedMarkContract.View {

    private LinearLayout mCardView;
    private TextView mTitle, mName, mQuantity, mState, mTestDate, mEffectiveDate, mBatchNumber;
    private TitleBarRightView mSignature;
    private ImageView mSignatureImg;
    private LinearLayout mLlSignature;
    /**
     * Used both as the title bar text and as the heading printed on the card.
     */
    private String buttonText = "成品检验标识卡";
    private IFinishedMarkContract.Presenter mPresenter;
    private String mId;
    private TitleBarView mTitleBarView;
    /**
     * Taken from the bundle with default 0; setData maps 0 to "正在检验", 1 to "合格" and any other
     * value to "不合格".
     */
    private int status;
    private int printerPos = 1;
    /**
     * Set only in the signature dialog callback; until then the print button just shows a prompt.
     */
    private boolean isSignature = false;//是否签名

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // onView calls mPresenter.getData, so the presenter must exist before the view is built.
        mPresenter = new FinishedMarkPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBarView = titleBarView;
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_mark;
    }

    @Override
    protected void onView(View view) {
        // JndFragment calls onView before initTitleBar
        mTitleBarView = getTitleBar();
        mCardView = view.findViewById(R.id.card_view);
        mTitle = view.findViewById(R.id.title);
        mName = view.findViewById(R.id.name);
        mQuantity = view.findViewById(R.id.quantity);
        mState = view.findViewById(R.id.state);
        mTestDate = view.findViewById(R.id.testDate);
        mEffectiveDate = view.findViewById(R.id.effectiveDate);
        mBatchNumber = view.findViewById(R.id.batchNumber);
        mSignature = view.findViewById(R.id.signature);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mLlSignature = view.findViewById(R.id.llsignature);
        // Back closes only this fragment.
        mTitleBarView.setOnLeftClickListener(() -> {
            removeFragment(FinishedMarkFragment.this);
        });
        mTitleBarView.setTitle(buttonText);
        mTitleBarView.setRightButton(3, new String[]{"打印"});
        // Printing is blocked until a signature has been captured.
        mTitleBarView.setOnRightClickListener((value, position) -> {
            if (!isSignature) {
                showMessage("请先完成签名");
            } else {
                print();
            }
        });
        // showLoading is passed to the dialog so it can drive the loading indicator while the
        // signature is uploaded.
        mLlSignature.setOnClickListener(v -> {
            // The uploaded signature's address is loaded by Glide. The image then replaces the
            // placeholder view.
            ToDoodleUtils.showSignDialog(getBaseActivity(), this::showLoading, (signPicture, url) -> {
                //Glide ImageView显示
                Glide.with(getBaseActivity()).load(url).into(mSignatureImg);
                mSignatureImg.setVisibility(View.VISIBLE);
                mSignature.setVisibility(View.GONE);
                // The flag is set as soon as the callback runs, while Glide is still loading the
                // image into the view.
                isSignature = true;
            });
        });
        // Sends the id stored by getBundleExtras; if that has not run, null is sent.
        mPresenter.getData(mId);
    }

    private void print() {
        // With the printer disabled, the tap does nothing and shows no message.
        if (!XPrinterManager.isEnabled()) {
            return;
        }
        // The on-screen card, including the signature image, is rendered to a bitmap, so what
        // prints is exactly what is shown.
        Bitmap bitmap = ToDoodleUtils.loadBitmapFromView2(mCardView);
        if (XPrinterManager.isConnected) {
            XPrinterManager.printBitmap(bitmap);
        } else {
            // The bitmap is not handed to the scan dialog, so after connecting a printer the user
            // has to tap print again.
            DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getString(Constant.ID);
        status = bundle.getInt("status", 0);
    }

    @Override
    public void setData(String name, String quantity, String batchNumber, String packagingDate, String testDate, String effectiveDate) {
        String stateText = "正在检验";
        if (status == 0) {
            stateText = "正在检验";
        } else if (status == 1) {
            stateText = "合格";
        } else {
            stateText = "不合格";
        }
        // A missing test date or the "-" placeholder is replaced with today's date.
        if (TextUtils.isEmpty(testDate) || "-".equals(testDate)) {
            testDate = DateUtil.getDateYYYYMMDD_java(System.currentTimeMillis());
        }
        mTitle.setText(buttonText);
        mName.setText(String.format("产品名称：%s", name));
        mQuantity.setText(String.format("包装数量：%s", quantity));
        // The view named for state shows the packaging date, and the effective-date view shows the
        // inspection status below.
        mState.setText(String.format("包装日期：%s", packagingDate));
        mTestDate.setText(String.format("检验日期：%s", testDate));
        mEffectiveDate.setText(String.format("检验状态：%s", stateText));
        mBatchNumber.setText(String.format("生产批号：%s", batchNumber));
    }

    @Override
    public void showButton() {
        // Replaces the right button with the single print label.
        mTitleBarView.setRightButton(new String[]{"打印"});
    }

    /**
     * Left empty because loading is started from onView.
     */
    @Override
    protected void getData() {

    }
}
