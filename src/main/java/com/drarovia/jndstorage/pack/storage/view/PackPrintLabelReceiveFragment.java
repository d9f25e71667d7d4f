/*
 * Shows a label card for one pack grant detail record and prints it as a bitmap. The arguments
 * give the record id and a quantity; getData asks the presenter for grant print data by that id,
 * and the presenter fills the card through setFillDataView. That method also pre-fills the form
 * with piece 1 and the full quantity, so the card can be printed without edits. Edits to either
 * field are copied onto the card, and the title-bar button checks both before asking the presenter
 * to print, which ends in print rendering the card view. mCount starts as the argument quantity,
 * serves as both cap and default, and then follows the typed value.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackPrintLabelReceiveContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackPrintLabelReceivePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class PackPrintLabelReceiveFragment extends JndFragment implements IPackPrintLabelReceiveContract.View{

    private IPackPrintLabelReceiveContract.Presenter mPresenter;

    private LinearLayout mCardView;

    private TextView mName;
    private TextView mCode;
    private TextView mPutDate;
    private TextView mSpecification;
    private TextView mLimitDate;
    private TextView mBatchCode;
    private TextView mCheckDate;
    private TextView mNumber;
    private TextView mSaveRequired;
    private TextView mSupplierName;
    private TextView mState;
    private ImageView mSignatureImg;
    private ImageView mQr;
    private TextView mThisQuality;
    private TextView mPutQuality;
    private JndEditTextView mEtCount;
    private JndEditTextView mEtResult;
    private TextView mTvLocation;

    /**
     * Holds the "number" argument until setFillDataView uses it as both the quantity cap and the
     * pre-filled value; after that, the quantity listener replaces it with the typed value, or
     * with 0 when the field is cleared.
     */
    private Integer mCount;

    private long mId;

    /**
     * Unit appended to the per-piece quantity line; it stays null until setFillDataView stores it.
     */
    private String mUnitName;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackPrintLabelReceivePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("包材标识卡打印");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setRightButton(3,new String[]{"打印"});
        // Validation runs first, so a field the user has cleared shows its hint and the presenter
        // is not asked to print.
        titleBarView.setOnRightClickListener((s, a)->{
            if(!check()) return;
            mPresenter.print();
        });
    }

    /**
     * Both fields are always checked, so clearing both shows both hints and the method returns
     * false. Only emptiness is tested; value ranges come from the input filters.
     */
    private boolean check(){
        boolean check = true;
        if(TextUtils.isEmpty(mEtResult.getText())){
            check = false;
            mEtResult.setErrorHint("请填写件序");
        }
        if(TextUtils.isEmpty(mEtCount.getText())){
            check = false;
            mEtCount.setErrorHint("本件数量必须大于0");
        }
        return check;
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_label_print;
    }

    @Override
    protected void onView(View view) {
        XPrinterManager.showToast(true);
        mCardView = view.findViewById(R.id.card_view_a);
        mEtCount = view.findViewById(R.id.et_count);
        mEtResult = view.findViewById(R.id.et_result);
        mName = view.findViewById(R.id.name);
        mCode = view.findViewById(R.id.code);
        mPutDate = view.findViewById(R.id.put_date);
        mSpecification = view.findViewById(R.id.specification);
        mLimitDate = view.findViewById(R.id.limit_date);
        mBatchCode = view.findViewById(R.id.batch_code);
        mCheckDate = view.findViewById(R.id.check_date);
        mNumber = view.findViewById(R.id.number);
        mSaveRequired = view.findViewById(R.id.save_required);
        mSupplierName = view.findViewById(R.id.supplier_name);
        mState = view.findViewById(R.id.state);
        mSignatureImg = view.findViewById(R.id.signatureImg);
        mQr = view.findViewById(R.id.qr_code);
        mSpecification = view.findViewById(R.id.specification);
        mPutQuality = view.findViewById(R.id.put_quality);
        mThisQuality = view.findViewById(R.id.this_quality);
        mTvLocation = view.findViewById(R.id.tv_location);
        // Copies the piece number onto the card, e.g. "2" gives "件数：2"; an empty field leaves just
        // the label.
        mEtResult.setOnTextChange((text, start, before, count) -> {
                                      if(TextUtils.isEmpty(text)){
                                          mNumber.setText("件数：");
                                      }else{
                                          mNumber.setText(String.format("件数：%s", text));
                                      }
                                  }
        );
        // Keeps mCount and the card line in step with the quantity field, e.g. "8" with unit "pcs"
        // gives mCount 8 and "本件数量：8pcs"; empty gives mCount 0.
        mEtCount.setOnTextChange((text, start, before, count) -> {
            if(TextUtils.isEmpty(text)){
                mCount = 0;
            }else{
                mCount = Integer.parseInt(text);
            }
            mThisQuality.setText(String.format("本件数量：%s%s",text,mUnitName));
        }
        );
        mPresenter.setContext(getContext());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // Bundle getters return 0 for missing keys, so an absent "number" pre-fills 0 and caps the
        // quantity at 0.
        mCount = extras.getInt("number");
    }

    @Override
    protected void getData() {
        // The presenter answers through setFillDataView.
        mPresenter.getPackGrantDetailPrintDataById(mId);
    }

    @Override
    public void setFillDataView(String name, String code, String putDate, String batchCode, String specification, String putQuality, String supplierName, String state, String saveRequired, String limitDate, String checkDate, String signatureImg, Long id, String locationName, String unit) {
        mUnitName = unit;
        // Piece number accepts whole numbers from 1 up to a 20-digit bound.
        mEtResult.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1),new BigDecimal("99999999999999999999"),0);
        // The cap equals the value pre-filled just below, so the default quantity sits at the top
        // of the allowed range, e.g. mCount 20 allows 1 to 20 and starts at 20.
        mEtCount.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(1),new BigDecimal(mCount),0);
        mEtCount.setText(String.valueOf(mCount));
        // Pre-fills piece 1; together with the line above, both checks in check pass without user
        // input.
        mEtResult.setText("1");
        mNumber.setText(String.format("件数：%s","1" ));
        // The card lines are set directly to match the pre-filled fields, e.g. mCount 20 with unit
        // "pcs" shows "件数：1" and "本件数量：20pcs".
        mThisQuality.setText(String.format("本件数量：%s%s",mCount,unit));
        mName.setText(String.format("包材名称：%s", name));
        mCode.setText(String.format("编号：%s", code));
        mPutDate.setText(String.format("回料日期：%s", putDate));
        mBatchCode.setText(String.format("批号：%s", batchCode));
        mSpecification.setText(String.format("规格：%s", specification));
        mPutQuality.setText(String.format("回料数量：%s", putQuality));
        mSupplierName.setText(String.format("供应商：%s", supplierName));
        mState.setText(String.format("检验状态：%s", state));
        mSaveRequired.setText(saveRequired);
        mLimitDate.setText(String.format("限用日期：%s", limitDate));
        mCheckDate.setText(String.format("检验日期：%s", checkDate));
        mTvLocation.setText(String.format("存放位置：%s", locationName));
        Glide.with(mSignatureImg.getContext())
                .load(signatureImg)
                .into(mSignatureImg);

        QRCodeBaseBean bean = new QRCodeBaseBean();
        bean.setT(2);
        bean.setP("k");
        bean.setI(id);
        // The bean's JSON (T=2, P="k", I=record id) is turned into a QR code asynchronously; the
        // image is set only when the callback runs.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(bean), 185, bitmap -> {
            mQr.setImageBitmap(bitmap);
        });
    }

    @Override
    public void print() {
        // Nothing happens when the printer manager is not enabled.
        if(XPrinterManager.isEnabled()) {
            Bitmap bit = ToDoodleUtils.loadBitmapFromViewForScale(mCardView,576,797);
            if(XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(bit,80,100);
            }else{
                // Without a connection the rendered bitmap is not printed; the device-scan dialog
                // opens instead, with showLoading as its callback.
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }
}
