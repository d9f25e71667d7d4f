/*
 * Shows the detail screen for one Plantraw supplier. getBundleExtras reads the supplier id,
 * getData asks the presenter to load it, and the View-contract callbacks setBaseInfo,
 * setQualificationDocuments and setQualificationInfo fill the views. setBaseInfo stores the code,
 * certificate image and check record id in fields, and the click listeners wired in initView and
 * initTitleBar read those fields later, so they act on whatever the last load stored. Buttons in
 * the title bar and the base-info container appear only when the supplier's flags, its check
 * status and the SystemInfo permission paths allow them, and every click is routed by comparing
 * the button's label text. A completed signature posts FragmentResult 1514 and reloads the screen.
 */
package com.drarovia.purchase.material.supplier.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.glide.ImageLoaderUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.purchase.SupplierCheckStatus;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.adapter.PlantrawSupplierCertificatesAdapter;
import com.drarovia.purchase.material.supplier.contract.IPlantrawSupplierDetailContract;
import com.drarovia.purchase.material.supplier.presenter.PlantrawSupplierDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PlantrawSupplierDetailFragment extends JndFragment implements IPlantrawSupplierDetailContract.View {

    private ImageView mImgCompanyCertificate;
    private ContainerLayout mContainerBaseInfo;
    private KeyLinerLayoutTextView mKeyCode, mKeyFallcause;
    private JndGridLayout mKeyRemark, mKeyQualification;
    private RecyclerView mRecyclerCertificates;
    private PlantrawSupplierCertificatesAdapter mAdapter;
    private JndSignatureNoticeView<Object> mSignature;

    private IPlantrawSupplierDetailContract.Presenter mPresenter;

    /**
     * Read from the "id" argument, which is 0 when absent because Bundle.getLong defaults to 0; it
     * keys the load, the edit screen, the change request and check-record creation.
     */
    private long plantrawSupplierId;
    /**
     * Stays null until setBaseInfo runs; it is passed on as "code" to the change-history screen.
     */
    private String plantrawSupplierCode;
    /**
     * Image reference cached by setBaseInfo; the image click does nothing while it is null or
     * empty.
     */
    private String companyCertificateImg;

    /**
     * Boxed so the absence of a record can be null; the inspection button treats null and 0 the
     * same, as "no record yet".
     */
    private Long plantrawSupplierCheckRecordId;

    /**
     * Kept because setBaseInfo adds the right-hand buttons after the data arrives, well after this
     * title bar was handed over.
     */
    private TitleBarView mTitleBar;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawSupplierDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        this.mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.purchase_plantraw_supplier_detail));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));

        // The listener receives the clicked button's label, so each label compared here must match
        // the string used when setBaseInfo created that button.
        titleBar.setOnRightClickListener((s, position) -> {
            // A new bundle is built on each click; in the change branch it is filled only once the
            // presenter's callback delivers an id.
            Bundle bundle = new Bundle();
            if (s.equals(getString(R.string.purchase_edit))) {
                bundle.putLong("id", plantrawSupplierId);
                addFragment(new ModifyPlantrawSupplierSignedFragment(), bundle);
            } else if (s.equals(getString(R.string.purchase_change_subject_information))) {
                // 变更主体信息
                JNDDialogUtils.showCauseDialogWithTip(
                        "提示",
                        "请输入变更原因",
                        getString(R.string.purchase_change_subject_information_hint),
                        getContext(), (result, dialog) -> {
                            // The dialog's entered reason goes to the presenter together with the
                            // current id; the modify screen receives the id returned by the
                            // callback, not plantrawSupplierId.
                            mPresenter.changePlantrawSupplier(plantrawSupplierId, result, id -> {
                                bundle.putLong("id", id);
                                removeFragmentAndAddFragment(this, new ModifyPlantrawSupplierFragment(), bundle);
                            });
                        });

            } else if (s.equals(getString(R.string.purchase_change_history))) {
                // The change-history button is only added by setBaseInfo, so the code has already
                // been cached by the time it can be clicked.
                bundle.putString("code", plantrawSupplierCode);
                addFragment(new PlantrawSupplierChangeHistoryFragment(), bundle);
            }
        });
    }

    @Override
    protected void getData() {
        // Also called again after a successful signature, so the whole screen is reloaded with the
        // same id.
        mPresenter.getPlantrawSupplierById(plantrawSupplierId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_plantraw_supplier_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);

        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mKeyCode = view.findViewById(R.id.key_code);
        mImgCompanyCertificate = view.findViewById(R.id.img_company_certificate);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mKeyFallcause = view.findViewById(R.id.key_fallcause);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mKeyQualification = view.findViewById(R.id.key_qualification);
        mSignature = view.findViewById(R.id.signature);


        // Runs last because it attaches listeners and the adapter to the views found above.
        initView();
    }

    private void initView() {
        // The container holds at most one button per load, and its label picks the branch: the
        // "done" label opens the read-only record detail, while any other label opens the record
        // editor.
        mContainerBaseInfo.setButtonClickListenerByString((buttonStr) -> {
            Bundle bundle = new Bundle();
            if (buttonStr.equals(getString(R.string.purchase_site_inspection_has_been_done))) {
                bundle.putLong("id", plantrawSupplierCheckRecordId);
                addFragment(new FieldInspectionRecordDetailFragment(), bundle);
            } else {
                // Null and 0 both mean no check record exists yet. In that case the presenter
                // creates one first, and the editor opens with the id passed to the callback.
                if (plantrawSupplierCheckRecordId != null && plantrawSupplierCheckRecordId != 0L) {
                    bundle.putLong("id", plantrawSupplierCheckRecordId);
                    addFragment(new EditFieldInspectionRecordFragment(), bundle);
                } else {
                    mPresenter.addPlantrawSupplierCheckRecord(plantrawSupplierId, id -> {
                        bundle.putLong("id", id);
                        addFragment(new EditFieldInspectionRecordFragment(), bundle);
                    });
                }
            }
        });

        // Opens a single-image viewer at position 0 with the cached certificate image.
        mImgCompanyCertificate.setOnClickListener(v -> {
            if (TextUtils.isEmpty(companyCertificateImg)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(companyCertificateImg);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("picture_list", list);
            bundle.putInt("picture_pos", 0);
            addFragment(new ShowPictureFragment(), bundle);
        });


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // A skin_2 value of 1 selects the white divider; any other value uses the default line.
        // requireNonNull makes a drawable that fails to load throw a NullPointerException right
        // here.
        if (BaseApp.skin_2 == 1) {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white);
            Objects.requireNonNull(drawable);
            dividerItemDecoration.setDrawable(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line);
            Objects.requireNonNull(drawable);
            dividerItemDecoration.setDrawable(drawable);
        }
        mRecyclerCertificates.addItemDecoration(dividerItemDecoration);
        mAdapter = new PlantrawSupplierCertificatesAdapter(true);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        // Shown by the adapter whenever its list is empty, including before the first load.
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));

        // The child view id must be registered here, or taps on it never reach the child click
        // listener below.
        mAdapter.addChildClickViewIds(R.id.tbr_browse);
        // 查看 点击事件
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            PlantrawSupplierCertificate item = mAdapter.getItem(position);
            if (view.getId() == R.id.tbr_browse) {
                EventBus.getDefault().post(new ShowPdfEvent(item.getCertificatePdf()));
            }
        });

        // The adapter builds the picture bundle itself; this fragment only pushes the viewer with
        // it.
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        plantrawSupplierId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(PlantrawSupplier plantrawSupplier, List<KeyValueBean> qualificationInfo) {
        // These three fields are what the click listeners read later; they are overwritten on
        // every load.
        plantrawSupplierCode = plantrawSupplier.getCode();
        companyCertificateImg = plantrawSupplier.getCompanyCertificateImg();
        plantrawSupplierCheckRecordId = plantrawSupplier.getPlantrawSupplierCheckRecordId();

        // A true flag shows the blue "inspection done" button. Otherwise the yellow "go and
        // inspect" button is added only when the user holds the dispose-check-record permission,
        // so without that permission the container gets no button.
        if (plantrawSupplier.getFlag()) {
            mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(R.string.purchase_site_inspection_has_been_done)));
        } else if (SystemInfo.isAuthorization("/purchase-server/plantrawSupplierCheckRecord/disposePlantrawSupplierCheckRecord")) {
            mContainerBaseInfo.addButton(TitleBarRightView.getYellowButton(mContainerBaseInfo.getContext(), getString(R.string.purchase_go_and_do_an_onsite_inspection)));
        }

        // Statuses below FAILURE get title-bar actions. Each action stays null unless its
        // permission path, or for history the redo flag, allows it, and the nulls are passed to
        // setRightButton as they are. Any other status removes the buttons from both the container
        // and the title bar.
        if (plantrawSupplier.getCheckStatus() < SupplierCheckStatus.FAILURE.status) {
            // 编辑
            TitleBarRightView edit = null;
            if (SystemInfo.isAuthorization(
                    "/purchase-server/plantrawSupplier/upPlantrawSupplierById"
            )) {
                edit = TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_edit));
            }

            // 变更主体信息
            TitleBarRightView changeMainInfo = null;
            if (SystemInfo.isAuthorization(
                    "/purchase-server/plantrawSupplier/changePlantrawSupplier"
            )) {
                changeMainInfo = TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_change_subject_information));
            }

            // 变更记录
            TitleBarRightView changeHistory = null;
            if (plantrawSupplier.getRedoHistory()) {
                changeHistory = TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_change_history));
            }

            mTitleBar.setRightButton(
                    edit,
                    changeMainInfo,
                    changeHistory
            );
        } else {
            mContainerBaseInfo.removerButton();
            mTitleBar.removeButton();
        }

        mKeyCode.setKeyText("供应商编号：");

        // The code row shows the code text first, followed by the gray labels the presenter
        // derives from the same supplier.
        List<TextView> codes = new ArrayList<>();
        codes.add(mKeyCode.getTextView(plantrawSupplier.getCode()));
        codes.addAll(Arrays.asList(mKeyCode.addGrayLabelArrs(mPresenter.getCodeLabel(plantrawSupplier).toArray(new String[mPresenter.getCodeLabel(plantrawSupplier).size()]))));
        mKeyCode.addTextView(codes.toArray(new TextView[codes.size()]));

        // The list passed in with the base info fills the remark grid; the separate qualification
        // grid is filled only by setQualificationInfo.
        mKeyRemark.setData(qualificationInfo, 2, 0, 50);
        // The change-reason row is visible only when the reason is non-empty, and it is hidden
        // otherwise.
        if (!TextUtils.isEmpty(plantrawSupplier.getFallcause())) {
            mKeyFallcause.setVisibility(View.VISIBLE);
            mKeyFallcause.setKeyText("变更原因：");
            mKeyFallcause.addTextView(mKeyFallcause.getTextView(plantrawSupplier.getFallcause()));
        } else {
            mKeyFallcause.setVisibility(View.GONE);
        }
        ImageLoaderUtil.loadNetImage(this, plantrawSupplier.getCompanyCertificateImg(), mImgCompanyCertificate);


        // The signature panel is configured last, from the same supplier object.
        initDetailTask(plantrawSupplier);
    }

    @Override
    public void setQualificationDocuments(List<PlantrawSupplierCertificate> qualificationDocuments) {
        // Replaces the adapter's whole list; an empty list brings up the empty view set in
        // initView.
        mAdapter.setList(qualificationDocuments);
    }

    @Override
    public void setQualificationInfo(List<KeyValueBean> qualificationInfo) {
        // The text colour is set before the data so the grid's entries use green.
        mKeyQualification.setTextColor(R.color.green);
        mKeyQualification.setData(qualificationInfo);
    }

    private void initDetailTask(PlantrawSupplier plantrawSupplier) {
        // The supplier id, converted to a string, and its task code together identify the task
        // whose details are fetched from the path passed to initTask.
        mSignature.setDataId(String.valueOf(plantrawSupplier.getId()));
        mSignature.setTaskCode(plantrawSupplier.getTaskCode());
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The end-task flag is true while the check status is still below CHECKED.
        mSignature.setEndTask(plantrawSupplier.getCheckStatus() < SupplierCheckStatus.CHECKED.status);
        // After a successful signing, the result code 1514 is what
        // PlantrawSupplierManageFragment.onResult listens for to reload its table, and getData
        // then reloads this screen.
        mSignature.setOnSignatureClickListener(() -> mSignature.showDialogGoSign(getBaseActivity(), result -> {
            if (result) {
                EventBus.getDefault().post(new FragmentResult(1514));
                getData();
            }
        }));
    }

}
