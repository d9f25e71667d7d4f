/*
 * Shows the detail page of one production batch and lets the user act on it from title-bar
 * buttons. The batch id comes from the arguments bundle and is handed to the presenter, which
 * loads the batch and calls back setBasicInfo. That callback fills the key/value grid and the
 * spray-code row, then rebuilds the title buttons from what the batch contains. The buttons open
 * inspection or storage pages by class name, or start a download. The download posts a
 * storage-permission request over EventBus, asks the presenter for the batch's traceability
 * records, writes them under external storage, and then offers to open the folder.
 */
package com.drarovia.jndproduce.compound.view;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.ProductionBatchStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectOut;
import com.drarovia.api.produce.compound.out.GetProductionBatchByIdOut;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.jndpermission.callback.PermissionCallBack;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IProductBatchDetailContract;
import com.drarovia.jndproduce.compound.presenter.ProductBatchDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.sharefile.ShareFileFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductBatchDetailFragment extends JndFragment implements IProductBatchDetailContract.View {

    /**
     * Filled by getBundleExtras from the "id" key, where Bundle.getLong yields 0 when the key is
     * absent. It must be set before initPresenter, because the presenter receives it in its
     * constructor.
     */
    private Long productBatchId;

    private TitleBarView mTitleBar;
    private IProductBatchDetailContract.Presenter mPresenter;

    private JndGridLayout mKeyBacisInfo;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductBatchDetailPresenterImpl(productBatchId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;
        titleBarView.setTitle(getString(R.string.produce_product_batch_detail));
        // The back arrow removes only this fragment.
        titleBarView.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        // Right-hand buttons are told apart by their title text, so the handler compares against
        // the same string resources that initView uses to build them.
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String title, int id) {
        if (title.equals(getString(R.string.produce_download_traceability_of_this_batch))) {
            // Only the download branch guards against a batch that has not loaded yet; the other
            // buttons exist only after setBasicInfo has stored data.
            if (data == null) return;
            RequestPermissionEvent requestPermissionEvent = new RequestPermissionEvent();
            requestPermissionEvent.setCallback(new PermissionCallBack() {
                @Override
                public void call(boolean changeSign) {
                    // The presenter request runs only when the permission callback reports true;
                    // otherwise nothing is downloaded and the button stays enabled.
                    if (changeSign == true) {
                        mPresenter.dowmProductionBatchAllRetrospect(productBatchId);
                    }
                }
            });
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissionEvent.setPermissionList(permissionList);
            EventBus.getDefault().post(requestPermissionEvent);
        } else if (title.equals(getString(R.string.produce_half_inspection_report))) {
            // The report button is built only when this list is non-empty, and this check repeats
            // that rule before the list is used.
            if (data.getHalfChecks() == null || data.getHalfChecks().size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // A single inspection opens its detail page directly by id, passed as a string.
            // Several inspections open a record list filtered by batch id under a different key.
            if (data.getHalfChecks().size() == 1) {
                bundle.putString(Constant.ID, String.valueOf(data.getHalfChecks().get(0).getId()));
                addFragment(getFragment("com.gallatix.jndproductstandard.half.record.view.HalfOriginalDetailFragment"), bundle);
            } else {
                bundle.putLong("Product_Batch_Id", productBatchId);
                addFragment(getFragment("com.drarovia.jndstorage.half.storage.view.HalfCheckRecordFragment"), bundle);
            }
        } else if (title.equals(getString(R.string.produce_finish_product_inspection_report))) {
            if (data.getFinishedChecks() == null || data.getFinishedChecks().size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            if (data.getFinishedChecks().size() == 1) {
                bundle.putString(Constant.ID, String.valueOf(data.getFinishedChecks().get(0).getId()));
                addFragment(getFragment("com.gallatix.jndproductstandard.finished.reprot.view.ReportDetailFragment"), bundle);
            } else {
                // The multi-report list takes the batch id under "id", with "is_batch" marking it
                // as a batch filter.
                bundle.putLong("id", productBatchId);
                bundle.putBoolean("is_batch", true);
                addFragment(getFragment("com.drarovia.jndstorage.finishproduct.storage.view.FinishedCheckRecordFragment"), bundle);
            }
        } else if (title.equals(getString(R.string.produce_half_godown_entry))) {
            Bundle bundle = new Bundle();
            // The storage entry page is keyed by the batch's init batch id, not by productBatchId.
            bundle.putLong("order_batch_id", data.getInitBatchId());
            addFragment(getFragment("com.drarovia.jndstorage.half.inputstorage.view.HalfInputStorageDetailFragment"), bundle);
        }
    }

    @Override
    protected void getData() {
        mPresenter.getProductionBatchById(productBatchId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_product_batch_detail;
    }

    private TextView mPrefix;
    private TextView mOneBody;
    private TextView mTwoBody;
    private TextView mThreeBody;
    private TextView mSuffix;

    private LinearLayout mContentSpurtingCode;


    @Override
    protected void onView(View view) {
        // The page shows a single batch, so pull-to-refresh and load-more are turned off.
        setRefreshAndLoadMoreEnable(false);

        mKeyBacisInfo = view.findViewById(R.id.key_bacis_info);

        mPrefix = view.findViewById(R.id.prefix);
        mOneBody = view.findViewById(R.id.oneBody);
        mTwoBody = view.findViewById(R.id.twoBody);
        mThreeBody = view.findViewById(R.id.threeBody);
        mSuffix = view.findViewById(R.id.suffix);

        mContentSpurtingCode = view.findViewById(R.id.content_spurting_code);
    }

    private void initView(GetProductionBatchByIdOut data) {
        // Old buttons are cleared first, so a reload never keeps buttons from an earlier state.
        mTitleBar.removeButton();
        // A scrapped batch ends with no right-hand buttons at all.
        if (data.getStatus() == ProductionBatchStatus.SCRAP.status) {
            return;
        }
        // The download button is always offered. The other three slots are null when their data is
        // absent: no half checks, no finished checks, or no half storage.
        mTitleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.produce_download_traceability_of_this_batch)),
                data.getHalfChecks() == null || data.getHalfChecks().size() == 0 ? null : TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.produce_half_inspection_report)),
                data.getFinishedChecks() == null || data.getFinishedChecks().size() == 0 ? null : TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.produce_finish_product_inspection_report)),
                data.getHalfStorage() == null ? null : TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.produce_half_godown_entry))});
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        productBatchId = data.getLong("id");
    }

    /**
     * Last batch loaded by the presenter. The click handler, the download flow and the success
     * dialog all read it.
     */
    private GetProductionBatchByIdOut data;

    @Override
    public void setBasicInfo(GetProductionBatchByIdOut data, List<KeyValueBean> keyValueBeans) {
        this.data = data;
        mKeyBacisInfo.setData(keyValueBeans);
        mKeyBacisInfo.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int childCount, int position, int spanCount) {
                // The key is compared with the label after the unit name is filled in, so only the
                // row for the maximum filling quantity shows the formula tip when its image is
                // tapped.
                if (key.equals(String.format(getString(R.string.produce_maximum_filling_quantity_of_this_batch), data.getUnitName()))) {
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "本批次最大可灌装数量 = 实际配制重量 ÷ 单品重量");
                }
            }
        });

        // The spray-code block shows only when the batch has smear data. Each of its five parts is
        // then hidden on its own when its text is null or empty.
        mContentSpurtingCode.setVisibility(data.getProductionBatchSmear() == null ? View.GONE : View.VISIBLE);
        if (data.getProductionBatchSmear() != null) {
            ProductionBatchSmear smear = data.getProductionBatchSmear();

            mPrefix.setVisibility(TextUtils.isEmpty(smear.getPrefix()) ? View.GONE : View.VISIBLE);
            mPrefix.setText(smear.getPrefix());

            mOneBody.setVisibility(TextUtils.isEmpty(smear.getOneBody()) ? View.GONE : View.VISIBLE);
            mOneBody.setText(smear.getOneBody());

            mTwoBody.setVisibility(TextUtils.isEmpty(smear.getTwoBody()) ? View.GONE : View.VISIBLE);
            mTwoBody.setText(smear.getTwoBody());

            mThreeBody.setVisibility(TextUtils.isEmpty(smear.getThreeBody()) ? View.GONE : View.VISIBLE);
            mThreeBody.setText(smear.getThreeBody());

            mSuffix.setVisibility(TextUtils.isEmpty(smear.getSuffix()) ? View.GONE : View.VISIBLE);
            mSuffix.setText(smear.getSuffix());
        }

        // Buttons are built last, after the data is stored and the views are filled.
        initView(data);
    }

    /**
     * Template with two slots, for product name and confect info code. After the first download it
     * holds the resolved path relative to external storage, which the dialog and the share page
     * reuse.
     */
    private String filePath = "/妆溯系统/溯源文件/%s%s溯源";

    @Override
    public void setDowmProductionBatchAllRetrospect(DowmProductionBatchAllRetrospectOut data) {
        // An empty or missing record list ends the flow silently, with no file work and no button
        // change.
        if (data == null) return;
        if (data.getProductionBatchAllRetrospects() == null || data.getProductionBatchAllRetrospects().size() == 0)
            return;
        // With product name "A" and code "B", the path ends in the folder "AB溯源". The template is
        // overwritten by the result.
        filePath = String.format(filePath, this.data.getProductName(), this.data.getConfectInfoCode());
        // The target path under external storage is passed to FileUtils.delete before the
        // presenter writes into it.
        FileUtils.delete(Environment.getExternalStorageDirectory() + filePath);
        // The button is disabled while writing and re-enabled in the callback on success or
        // failure; only success shows the dialog.
        mTitleBar.setButtonEnable(getString(R.string.produce_download_traceability_of_this_batch), false);
        mPresenter.dowmProductionBatchAllRetrospect(Environment.getExternalStorageDirectory() + filePath, data.getProductionBatchAllRetrospects(), isSuccess -> {
            mTitleBar.setButtonEnable(getString(R.string.produce_download_traceability_of_this_batch), true);
            if (isSuccess) {
                showDownloadSuccessfulDialog();
            }
        });
    }

    private void showDownloadSuccessfulDialog() {
        // Same text that names the traceability folder, so it can be found in the message and
        // colored.
        String productName = data.getProductName() + data.getConfectInfoCode() + "溯源";
        // This local shadows the field and adds a display prefix only for the message. The field
        // itself is what goes to the share page.
        String filePath = "SD存储卡" + this.filePath;

        String dialogTips = "下载%s到%s路径成功，是否马上前往文件夹？";

        String tips = String.format(dialogTips, productName, filePath);

        // indexOf finds the first match. With product "A" and code "B", productName "AB溯源" starts
        // at index 2, after the two-character "下载", and ends at 6. The file path follows the
        // one-character separator at index 7. The product name also appears inside the path, but
        // its first match is the earlier one, so the two colored ranges do not overlap.
        int productNameStart = tips.indexOf(productName);
        int productNameEnd = productName.length() + productNameStart;
        int filePathStart = tips.indexOf(filePath);
        int filePathEnd = filePath.length() + filePathStart;


        SpannableString span = new SpannableString(tips);
        // Both ranges use the skin's fill color, resolved through SkinUtil so the highlight
        // follows the active theme.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mTitleBar.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))), productNameStart, productNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mTitleBar.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))), filePathStart, filePathEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        JNDDialogUtils.showTipsDialog(mTitleBar.getContext(), span, is -> {
            // Cancelling the dialog leaves the page as is. Confirming opens the share page with
            // the path relative to external storage.
            if (!is) return;
            Bundle bundle = new Bundle();
            bundle.putString("file_path", this.filePath);
            addFragment(new ShareFileFragment(), bundle);
        });
    }
}
