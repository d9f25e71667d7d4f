/*
 * Builds an identification card for one returned plant raw material and prints it as a bitmap.
 * getBundleExtras takes the grant id and return weight, and getData asks the presenter for the
 * print data. The presenter answers through setLabelInfo, which fills the card text, the signature
 * image and a QR code. The piece-sequence and piece-weight inputs start from defaults and are
 * mirrored into the card by text listeners. The print button validates both inputs, renders the
 * card layout to a bitmap and sends it to XPrinterManager, or opens a device scan dialog when no
 * printer is connected.
 */
package com.drarovia.jndstorage.plantraw.returns.view;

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
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnLabelContract;
import com.drarovia.jndstorage.plantraw.returns.presenter.PlantrawReturnLabelPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class PlantrawReturnLabelFragment extends JndFragment implements IPlantrawReturnLabelContract.View {

    private IPlantrawReturnLabelContract.Presenter mPresenter;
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
    private TextView mState;
    private ImageView mSignatureImg;
    private ImageView mQrCode;
    private TextView mTvLocation;
    /**
     * Arrives under the bundle key "id" and is the only argument of the print-data request.
     */
    private Long plantrawGrantId;
    /**
     * Arrives as a Serializable under "RETURN_WEIGHT". initView divides it by 1000 for the kg
     * default and for the input cap.
     */
    private BigDecimal returnWeight;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReturnLabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("原料标识卡打印");
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBar.setRightButton(3, "打印");
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Every check runs before the early return, so both inputs can show their error hints from one
     * press.
     */
    private void onTitleBarRightClick(String text, int buttonTextID) {
        boolean notEnterValue = false;
        if (TextUtils.isEmpty(mEtSequence.getText())) {
            mEtSequence.setErrorHint("件序不能为空");
            notEnterValue = true;
        } else {
            BigDecimal sequenceBig = new BigDecimal(mEtSequence.getText());
            // compareTo ignores scale, so "0", "00" and "0.0" are all rejected as zero.
            if (sequenceBig.compareTo(BigDecimal.ZERO) == 0) {
                mEtSequence.setErrorHint("件序不能为0");
                notEnterValue = true;
            }
        }

        if (TextUtils.isEmpty(mEtMatterWeight.getText())) {
            mEtMatterWeight.setErrorHint("本件重量不能为空");
            notEnterValue = true;
        } else {
            // A lone "." is treated as zero and reported as such, because new BigDecimal(".")
            // would throw a NumberFormatException.
            BigDecimal matterBig = ".".equals(mEtMatterWeight.getText()) ? BigDecimal.ZERO : new BigDecimal(mEtMatterWeight.getText());
            if (matterBig.compareTo(BigDecimal.ZERO) == 0) {
                mEtMatterWeight.setErrorHint("本件重量不能为0");
                notEnterValue = true;
            } else if (matterBig.compareTo(new BigDecimal("0.0000000001001")) < 0) {
                mEtMatterWeight.setErrorHint("本件重量不能小于0.0000000001001kg");
                notEnterValue = true;
            }
        }

        if (notEnterValue) {
            return;
        }

        // Nothing happens while printing is disabled. When the printer is not connected, the
        // rendered bitmap is discarded and only the scan dialog opens, so the user must press
        // print again after connecting.
        if (XPrinterManager.isEnabled()) {
            // The card view itself is rendered, so whatever setLabelInfo and the text listeners
            // put on screen is exactly what prints.
            Bitmap printBitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardViewA, 576, 797);
            if (XPrinterManager.isConnected) {
                XPrinterManager.printBitmapInner(printBitmap, 80, 100);
            } else {
                DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), this::showLoading);
            }
        }
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawReturnPrintDataById(plantrawGrantId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_return_label;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);

        mEtSequence = rootView.findViewById(R.id.et_sequence);
        mEtMatterWeight = rootView.findViewById(R.id.et_matter_weight);
        mCardViewA = (LinearLayout) rootView.findViewById(R.id.card_view_a);
        mName = (TextView) rootView.findViewById(R.id.name);
        mCode = (TextView) rootView.findViewById(R.id.code);
        mPutDate = (TextView) rootView.findViewById(R.id.put_date);
        mBatchCode = (TextView) rootView.findViewById(R.id.batch_code);
        mLimitDate = (TextView) rootView.findViewById(R.id.limit_date);
        mPutWeight = (TextView) rootView.findViewById(R.id.put_weight);
        mCheckDate = (TextView) rootView.findViewById(R.id.check_date);
        mThisWeight = (TextView) rootView.findViewById(R.id.this_weight);
        mNumber = (TextView) rootView.findViewById(R.id.number);
        mSaveRequired = (TextView) rootView.findViewById(R.id.save_required);
        mSupplierName = (TextView) rootView.findViewById(R.id.supplier_name);
        mTvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        mState = (TextView) rootView.findViewById(R.id.state);
        mSignatureImg = (ImageView) rootView.findViewById(R.id.signatureImg);
        mQrCode = (ImageView) rootView.findViewById(R.id.qr_code);

        initView();
    }

    private void initView() {
        XPrinterManager.showToast(true);

        // Defaults are piece sequence 1 and the whole return weight in kg with trailing zeros
        // stripped; a returnWeight of 2500 becomes "2.5".
        mEtSequence.setText("1");
        mEtMatterWeight.setText(MathUtil.stripTrailingZeros(MathUtil.divide(returnWeight, new BigDecimal(1000))));
        // The card text is written directly because the listeners are only attached below and
        // would not see these initial setText calls.
        mThisWeight.setText(String.format("本件重量：%skg", mEtMatterWeight.getText()));
        mNumber.setText(String.format("件数：%s", mEtSequence.getText()));
        // The weight input cap is the smaller of returnWeight/1000 and the fixed constant. A 2500
        // return caps input at 2.5, while a larger quotient is clamped to 1513480489517.997.
        BigDecimal maxNum = MathUtil.divide(returnWeight, new BigDecimal(1000));
        if (maxNum.compareTo(new BigDecimal("1513480489517.997")) < 0) {
            maxNum = MathUtil.divide(returnWeight, new BigDecimal(1000));
        } else {
            maxNum = new BigDecimal("1513480489517.997");
        }
        mEtMatterWeight.setMaxmumFilter(maxNum, 13);
        mEtSequence.setOnTextChange((string, start, before, count) -> mNumber.setText(String.format("件数：%s", string)));
        mEtMatterWeight.setOnTextChange((string, start, before, count) -> mThisWeight.setText(String.format("本件重量：%skg", string)));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        plantrawGrantId = bundle.getLong("id");
        returnWeight = (BigDecimal) bundle.getSerializable("RETURN_WEIGHT");
    }

    @Override
    public void setLabelInfo(PlantrawDetailPrint plantraw) {
        // A _private value of 1 hides the material name behind a fixed text on the card.
        if (plantraw.get_private() == 1) {
            mName.setText("原料名称：保密");
        } else {
            mName.setText(String.format("原料名称：%s", plantraw.getPlantrawName()));
        }
        // Each optional field below is written only when present: empty text, null or 0 dates, and
        // a null or zero put weight leave that view as the layout defines it.
        if (!TextUtils.isEmpty(plantraw.getPlantrawCode())) {
            mCode.setText(String.format("编号：%s", plantraw.getPlantrawCode()));
        }
        if (plantraw.getPutDate() != null && plantraw.getPutDate() != 0) {
            mPutDate.setText(String.format("回料日期：%s", DateUtil.getDateYYYYMMDD_java(plantraw.getPutDate())));
        }
        if (!TextUtils.isEmpty(plantraw.getPlantrawPutInfoBatch())) {
            mBatchCode.setText(String.format("批号：%s", plantraw.getPlantrawPutInfoBatch()));
        }
        if (plantraw.getExpirationDate() != null && plantraw.getExpirationDate() != 0) {
            mLimitDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(plantraw.getExpirationDate())));
        }
        if (plantraw.getPutWeight() != null && plantraw.getPutWeight().compareTo(BigDecimal.ZERO) != 0) {
            // The put weight is shown in kg with the same divide-by-1000 and trailing-zero
            // stripping as the default piece weight.
            mPutWeight.setText(String.format("回料重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(plantraw.getPutWeight(), new BigDecimal(1000)))));
        }
        if (plantraw.getCheckDate() != null && plantraw.getCheckDate() != 0) {
            mCheckDate.setText(String.format("检验日期：%s", DateUtil.getDateYYYYMMDD_java(plantraw.getCheckDate())));
        }
        if (!TextUtils.isEmpty(plantraw.getStockpileRequire())) {
            mSaveRequired.setText(String.format("存储要求：%s", plantraw.getStockpileRequire()));
        }
        if (!TextUtils.isEmpty(plantraw.getSupplierName())) {
            mSupplierName.setText(String.format("供应商：%s", plantraw.getSupplierName()));
        }
        // Each location is written as x number+name, then y number+name, with z added only when
        // its number is above 0, and locations are joined by commas. Locations (3,"R",2,"L",z 0)
        // and (1,"R",1,"L",1,"B") give "3R2L,1R1L1B".
        if (!ListUtils.isNullOrEmpty(plantraw.getPlantrawStorageDetailLocations())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < plantraw.getPlantrawStorageDetailLocations().size(); i++) {
                PlantrawStorageDetailLocation plantrawStorageDetailLocation = plantraw.getPlantrawStorageDetailLocations().get(i);
                builder.append(plantrawStorageDetailLocation.getxLocation());
                builder.append(plantrawStorageDetailLocation.getxName());
                builder.append(plantrawStorageDetailLocation.getyLocation());
                builder.append(plantrawStorageDetailLocation.getyName());
                if (plantrawStorageDetailLocation.getzLocation() > 0) {
                    builder.append(plantrawStorageDetailLocation.getzLocation());
                    builder.append(plantrawStorageDetailLocation.getzName());
                }
                if (i < plantraw.getPlantrawStorageDetailLocations().size() - 1) {
                    builder.append(",");
                }
            }
            mTvLocation.setText(String.format("存放位置：%s", builder.toString()));
        }
        // Status 2 shows qualified and 1 shows unqualified. Any other value shows undefined.
        if (plantraw.getCheckReportStatus() == 2) {
            mState.setText("检验状态：合格");
        } else if (plantraw.getCheckReportStatus() == 1) {
            mState.setText("检验状态：不合格");
        } else {
            mState.setText("检验状态：未定义");
        }
        ImageLoaderUtil.loadNetImage(this, plantraw.getNameUrl(), mSignatureImg);

        // The QR payload nests the plantraw id and batch inside a typed wrapper that also carries
        // the id. It is serialized to JSON with Gson, drawn at size 185, and set on the image view
        // when the callback delivers the bitmap.
        PlantrawQrCodeBean plantrawQrCodeBody = new PlantrawQrCodeBean();
        plantrawQrCodeBody.setI(plantraw.getPlantrawId());
        plantrawQrCodeBody.setP(plantraw.getPlantrawPutInfoBatch());
        QRCodeTypeBean<PlantrawQrCodeBean> qrCodeType = new QRCodeTypeBean<>("", PlantrawQrCodeBean.class);
        qrCodeType.setD(plantrawQrCodeBody);
        qrCodeType.setT(4);
        qrCodeType.setI(plantraw.getPlantrawId());
        qrCodeType.setP("a");
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(qrCodeType), 185, bitmap -> mQrCode.setImageBitmap(bitmap));
    }

}
