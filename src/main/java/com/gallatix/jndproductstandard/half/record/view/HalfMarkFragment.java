/*
 * Shows a semi-finished product inspection mark card and prints it as a bitmap once the user has
 * signed. onView binds the card's text views, wires the title bar and the signature area, then
 * asks the presenter for data for the id taken from the arguments, and setData fills the card.
 * Printing is refused until a signature image has been loaded into the card. After that, print
 * captures the card layout and either sends it to a connected printer or opens the device scan
 * dialog.
 */
package com.gallatix.jndproductstandard.half.record.view;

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
import com.gallatix.jndproductstandard.half.record.contract.IHalfMarkContract;
import com.gallatix.jndproductstandard.half.record.presenter.HalfMarkPresenterImpl;

import java.io.File;

public class HalfMarkFragment extends JndFragment implements IHalfMarkContract.View {
    private IHalfMarkContract.Presenter mPresenter;
    private String mId;
    private LinearLayout mCardView;
    private TextView mTitle;
    private TextView mName;
    private TextView mQuantity;
    private TextView mState;
    private TextView mTestDate;
    private TextView mEffectiveDate;
    private TextView mBatchNumber;
    private TitleBarRightView mSignature;
    private ImageView mSignatureImg;
    private TitleBarView mTitleBarView;
    private LinearLayout mLlSignature;
    /**
     * Inspection status read from the arguments, defaulting to 0 when absent; setData turns it
     * into the status label: 0 is in progress, 1 is passed, anything else is failed.
     */
    private int status;
    /**
     * Used both as the title bar title and as the card's own title text, so the printed image
     * carries it too.
     */
    private String buttonText="半成品检验标识卡";
    private int printerPos = 1;
    /**
     * Set to true only by the signature callback; the print button shows a prompt instead of
     * printing while it is false.
     */
    private boolean isSignature = false;

    @Override
    public void showButton() {
        mTitleBarView.setRightButton("打印");
    }
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfMarkPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_mark;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBarView = titleBarView;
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
        // Back closes this fragment; the right button is checked against isSignature before print
        // is reached.
        mTitleBarView.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        mTitleBarView.setTitle(buttonText);
        mTitleBarView.setRightButton(3, "打印");
        mTitleBarView.setOnRightClickListener((button, position) -> {
            if (!isSignature) {
                showMessage("请先完成签名");
            } else {
                print();
            }
        });
        // The uploaded signature's address is shown in the image view, and the placeholder is
        // hidden so the card rendered for printing shows only the signature.
        mLlSignature.setOnClickListener(v -> ToDoodleUtils.showSignDialog(getBaseActivity(), this::showLoading, (name, url) -> {
            Glide.with(getBaseActivity()).load(url).into(mSignatureImg);
            mSignatureImg.setVisibility(View.VISIBLE);
            mSignature.setVisibility(View.GONE);
            isSignature = true;
        }));
        // mId is whatever getBundleExtras stored, so it is null here if the arguments held no id.
        mPresenter.getData(mId);

    }

    /**
     * Does nothing when the printer manager reports it is disabled. The bitmap is rendered from
     * mCardView on each press, so it reflects the current texts and signature. It is only sent
     * when a printer is already connected; otherwise the scan dialog is shown and nothing is
     * printed for this press.
     */
    private void print() {
        if (XPrinterManager.isEnabled()) {
            Bitmap bitmap = ToDoodleUtils.loadBitmapFromView2(mCardView);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmap(bitmap);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
        status = extras.getInt("status", 0);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void setData(String name, String quantity, String batchNumber, String prepareDate, String testDate,String effectiveDate) {
        String stateTag="";
        // Example: status 1 gives the passed label, while status 5 or -1 both fall through to the
        // failed label.
        if (status==0){
            stateTag="正在检验";
        }else if (status==1){
            stateTag="合格";
        }else {
            stateTag="不合格";
        }
        String date=testDate;
        // An empty or "-" test date is replaced by today's date from the device clock, so the card
        // never prints a blank test date.
        if (TextUtils.isEmpty(testDate)||"-".equals(testDate)){
            date= DateUtil.getDateYYYYMMDD_java(System.currentTimeMillis());
        }
        mTitle.setText(buttonText);
        mName.setText(String.format("产品名称：%s", name));
        mQuantity.setText(String.format("配制重量：%s", quantity));
        // The view held in mState shows the preparation date and the one in mEffectiveDate shows
        // the status label; the effectiveDate argument is not displayed.
        mState.setText(String.format("配制日期：%s", prepareDate));
        mTestDate.setText(String.format("检验日期：%s", date));
        mEffectiveDate.setText(String.format("检验状态：%s", stateTag));
        mBatchNumber.setText(String.format("生产批号：%s", batchNumber));
    }
}
