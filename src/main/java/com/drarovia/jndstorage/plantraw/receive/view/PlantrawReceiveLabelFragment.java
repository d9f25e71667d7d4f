/*
 * Builds and prints a raw-material identification card for one record. The arguments supply the
 * record id and the issued weight. onView binds the card's views, and initView seeds the editable
 * piece number and piece weight; text watchers copy every edit onto the card labels. getData asks
 * the presenter for print data by id, and setLabelInfo fills the card text, the signature image
 * and a QR code. The title bar's print button validates both inputs, then renders the card view to
 * a bitmap and prints it, or opens a device scan dialog when no printer is connected.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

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
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveLabelContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.PlantrawReceiveLabelPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.print.DevicesNiceDialog;
import com.drarovia.resources.print.XPrinterManager;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class PlantrawReceiveLabelFragment extends JndFragment implements IPlantrawReceiveLabelContract.View {
    private IPlantrawReceiveLabelContract.Presenter mPresenter;
    /**
     * Record id read from the "id" argument; getData passes it to the presenter to fetch the
     * card's print data.
     */
    private Long plantrawGrantId;
    /**
     * Issued weight read from the "ISSUE_WEIGHT" argument; initView divides it by 1000 to seed and
     * cap the kilogram field, so it must be set before onView runs.
     */
    private BigDecimal issueWeight;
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
    private JndEditTextView mEtSequence;
    private JndEditTextView mEtMatterWeight;
    /**
     * Container that is rendered to a bitmap when printing, so whatever it shows is what ends up
     * on the printed label.
     */
    private LinearLayout mCardViewA;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReceiveLabelPresenterImpl();
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawGrantPrintDataById(plantrawGrantId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_receive_label;
    }

    @Override
    protected void onView(View findViewById) {
        // Refresh and load-more from the base fragment are switched off because this screen shows
        // a single record.
        setRefreshAndLoadMoreEnable(false);
        mEtSequence = findViewById.findViewById(R.id.et_sequence);
        mEtMatterWeight = findViewById.findViewById(R.id.et_matter_weight);
        mCardViewA = findViewById.findViewById(R.id.card_view_a);
        mName = findViewById.findViewById(R.id.name);
        mCode = findViewById.findViewById(R.id.code);
        mPutDate = findViewById.findViewById(R.id.put_date);
        mBatchCode = findViewById.findViewById(R.id.batch_code);
        mLimitDate = findViewById.findViewById(R.id.limit_date);
        mPutWeight = findViewById.findViewById(R.id.put_weight);
        mCheckDate = findViewById.findViewById(R.id.check_date);
        mThisWeight = findViewById.findViewById(R.id.this_weight);
        mNumber = findViewById.findViewById(R.id.number);
        mSaveRequired = findViewById.findViewById(R.id.save_required);
        mSupplierName = findViewById.findViewById(R.id.supplier_name);
        mTvLocation = findViewById.findViewById(R.id.tv_location);
        mState = findViewById.findViewById(R.id.state);
        mSignatureImg = findViewById.findViewById(R.id.signatureImg);
        mQrCode = findViewById.findViewById(R.id.qr_code);
        // initView writes to the views looked up above, so it has to run after all of them are
        // bound.
        initView();
    }

    private void initView() {
        XPrinterManager.showToast(true);
        mEtSequence.setText("1");
        // Seeds the weight field with the issued weight in kilograms; for example, an issued
        // weight of 2500 divided by 1000 gives 2.5.
        mEtMatterWeight.setText(MathUtil.stripTrailingZeros(MathUtil.divide(issueWeight, new BigDecimal(1000))));
        // The card labels start from the seeded field values, so the card matches the inputs
        // before any edit is made.
        mThisWeight.setText(String.format("本件重量：%skg", mEtMatterWeight.getText()));
        mNumber.setText(String.format("件数：%s", mEtSequence.getText()));
        // The field's upper bound is the smaller of the issued weight in kilograms and the fixed
        // constant, so a single piece cannot be entered heavier than what was issued.
        BigDecimal maxValue = MathUtil.divide(issueWeight, new BigDecimal(1000)).compareTo(new BigDecimal("1513480489517.997")) < 0 ? MathUtil.divide(issueWeight, new BigDecimal(1000)) : new BigDecimal("1513480489517.997");
        mEtMatterWeight.setMaxmumFilter(maxValue, 13);
        // Each edit is copied straight onto the card label, so the rendered bitmap reflects the
        // current input text.
        mEtSequence.setOnTextChange((s, start, before, count) -> {
            mNumber.setText(String.format("件数：%s", s));
        });
        mEtMatterWeight.setOnTextChange((s, start, before, count) -> {
            mThisWeight.setText(String.format("本件重量：%skg", s));
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is absent.
        plantrawGrantId = extras.getLong("id");
        issueWeight = (BigDecimal) extras.getSerializable("ISSUE_WEIGHT");
    }

    @Override
    protected void initTitleBar(TitleBarView mJndTitleBar) {
        mJndTitleBar.setTitle("原料标识卡打印");
        mJndTitleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        mJndTitleBar.setRightButton(3, new String[]{"打印"});
        mJndTitleBar.setOnRightClickListener((title, position) -> {
            // Every check runs before the early return, so both fields can show their error hints
            // at the same time.
            boolean success = true;
            if (TextUtils.isEmpty(mEtSequence.getText())) {
                success = false;
                mEtSequence.setErrorHint("件序不能为空");
            } else if (new BigDecimal(mEtSequence.getText()).compareTo(BigDecimal.ZERO) == 0) {
                success = false;
                mEtSequence.setErrorHint("件序不能为0");
            }
            if (TextUtils.isEmpty(mEtMatterWeight.getText())) {
                success = false;
                mEtMatterWeight.setErrorHint("本件重量不能为空");
            } else if (".".equals(mEtMatterWeight.getText()) || new BigDecimal(mEtMatterWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
                success = false;
                mEtMatterWeight.setErrorHint("本件重量不能为0");
            } else if (new BigDecimal(mEtMatterWeight.getText()).compareTo(new BigDecimal("0.0000000001001")) < 0) {
                success = false;
                mEtMatterWeight.setErrorHint("本件重量不能小于0.0000000001001kg");
            }
            if (!success) {
                return;
            }
            // When the printer manager reports that it is disabled, pressing print does nothing.
            if (XPrinterManager.isEnabled()) {
                // The card view is drawn into a 576 by 797 bitmap, which is the image sent to the
                // printer.
                Bitmap bitmap = ToDoodleUtils.loadBitmapFromViewForScale(mCardViewA, 576, 797);
                if (XPrinterManager.isConnected) {
                    XPrinterManager.printBitmapInner(bitmap, 80, 100);
                } else {
                    // Without a connection nothing is printed; a device scan dialog opens instead,
                    // and its loading callback drives this fragment's loading indicator.
                    DevicesNiceDialog.scanDeviceDialog(getParentFragmentManager(), isLoading -> {
                        showLoading(isLoading);
                    });
                }
            }
        });

    }

    @Override
    public void setLabelInfo(PlantrawDetailPrint plantrawPrintInfo) {
        // A private flag of 1 replaces the material name with a fixed placeholder text.
        if (plantrawPrintInfo.get_private() == 1) {
            mName.setText("原料名称：保密");
        } else {
            mName.setText(String.format("原料名称：%s", plantrawPrintInfo.getPlantrawName()));
        }
        // Each optional field is written only when present: text must be non-empty, and dates and
        // weights must be non-null and non-zero. Otherwise the view keeps the text from its
        // layout.
        if (!TextUtils.isEmpty(plantrawPrintInfo.getPlantrawCode())) {
            mCode.setText(String.format("编号：%s", plantrawPrintInfo.getPlantrawCode()));
        }
        if (plantrawPrintInfo.getPutDate() != null && plantrawPrintInfo.getPutDate() != 0) {
            mPutDate.setText(String.format("回料日期：%s", DateUtil.getDateYYYYMMDD_java(plantrawPrintInfo.getPutDate())));
        }
        if (!TextUtils.isEmpty(plantrawPrintInfo.getPlantrawPutInfoBatch())) {
            mBatchCode.setText(String.format("批号：%s", plantrawPrintInfo.getPlantrawPutInfoBatch()));
        }
        if (plantrawPrintInfo.getExpirationDate() != null && plantrawPrintInfo.getExpirationDate() != 0) {
            mLimitDate.setText(String.format("限用日期：%s", DateUtil.getDateYYYYMMDD_java(plantrawPrintInfo.getExpirationDate())));
        }
        if (plantrawPrintInfo.getPutWeight() != null && plantrawPrintInfo.getPutWeight().compareTo(BigDecimal.ZERO) != 0) {
            // The put weight is converted to kilograms the same way as the issued weight; for
            // example, 1500 becomes 1.5.
            mPutWeight.setText(String.format("回料重量：%skg", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawPrintInfo.getPutWeight(), new BigDecimal(1000)))));
        }
        if (plantrawPrintInfo.getCheckDate() != null && plantrawPrintInfo.getCheckDate() != 0) {
            mCheckDate.setText(String.format("检验日期：%s", DateUtil.getDateYYYYMMDD_java(plantrawPrintInfo.getCheckDate())));
        }
        if (!TextUtils.isEmpty(plantrawPrintInfo.getStockpileRequire())) {
            mSaveRequired.setText(String.format("存储要求：%s", plantrawPrintInfo.getStockpileRequire()));
        }
        if (!TextUtils.isEmpty(plantrawPrintInfo.getSupplierName())) {
            mSupplierName.setText(String.format("供应商：%s", plantrawPrintInfo.getSupplierName()));
        }
        // Each location is built from its x and y numbers and names, plus z when it applies. For
        // example, (1,"A",2,"B",z 0) and (3,"A",4,"B",5,"C") give "1A2B,3A4B5C".
        if (!ListUtils.isNullOrEmpty(plantrawPrintInfo.getPlantrawStorageDetailLocations())) {
            StringBuilder location = new StringBuilder();
            for (int i = 0; i < plantrawPrintInfo.getPlantrawStorageDetailLocations().size(); i++) {
                PlantrawStorageDetailLocation plantrawStorageLocation = (PlantrawStorageDetailLocation) plantrawPrintInfo.getPlantrawStorageDetailLocations().get(i);
                location.append(plantrawStorageLocation.getxLocation()).append(plantrawStorageLocation.getxName());
                location.append(plantrawStorageLocation.getyLocation()).append(plantrawStorageLocation.getyName());
                // The z part is added only when zLocation is greater than 0.
                if (plantrawStorageLocation.getzLocation() > 0) {
                    location.append(plantrawStorageLocation.getzLocation()).append(plantrawStorageLocation.getzName());
                }
                // A comma is placed between entries, with none after the last.
                if (i < plantrawPrintInfo.getPlantrawStorageDetailLocations().size() - 1) {
                    location.append(",");
                }
            }
            mTvLocation.setText(String.format("存放位置：%s", location.toString()));
        }
        // Status 2 shows as passed and 1 as failed; any other value falls to the undefined text.
        if (plantrawPrintInfo.getCheckReportStatus() == 2) {
            mState.setText("检验状态：合格");
        } else if (plantrawPrintInfo.getCheckReportStatus() == 1) {
            mState.setText("检验状态：不合格");
        } else {
            mState.setText("检验状态：未定义");
        }
        ImageLoaderUtil.loadNetImage(this, plantrawPrintInfo.getNameUrl(), mSignatureImg);
        // The QR payload is the Gson JSON of a type wrapper. Its data holds the material id and
        // batch, and the wrapper also carries type 4, the same id and "a".
        PlantrawQrCodeBean printQrBean = new PlantrawQrCodeBean();
        printQrBean.setI(plantrawPrintInfo.getPlantrawId());
        printQrBean.setP(plantrawPrintInfo.getPlantrawPutInfoBatch());
        QRCodeTypeBean<PlantrawQrCodeBean> dataBean = new QRCodeTypeBean<>("", PlantrawQrCodeBean.class);
        dataBean.setD(printQrBean);
        dataBean.setT(4);
        dataBean.setI(plantrawPrintInfo.getPlantrawId());
        dataBean.setP("a");
        // The code is generated at size 185, and the image view is updated only inside the
        // callback.
        QRCodeUtil.getInstance().getQRCode(getContext(), new Gson().toJson(dataBean), 185, bitmap -> {
            mQrCode.setImageBitmap(bitmap);
        });
    }
}
