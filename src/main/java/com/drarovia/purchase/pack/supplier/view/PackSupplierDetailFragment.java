/*
 * Shows the detail screen of one pack supplier, whose id comes from the bundle. getBundleExtras
 * stores the id, and getData asks the presenter to load it. The results arrive through
 * setBaseInfo, setQualificationDocuments and setQualificationInfo. setBaseInfo also records the
 * supplier code and certificate image URL, which the title-bar actions and the image click read
 * later. It rebuilds the title-bar buttons from the check status and permissions, then sets up the
 * signature view. After a successful signature the screen posts FragmentResult 1515 and reloads
 * itself.
 */
package com.drarovia.purchase.pack.supplier.view;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.purchase.SupplierCheckStatus;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.adapter.PackSupplierCertificatesAdapter;
import com.drarovia.purchase.pack.supplier.contract.IPackSupplierDetailContract;
import com.drarovia.purchase.pack.supplier.presenter.PackSupplierDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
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

/**
 * 供应商详情
 */
public class PackSupplierDetailFragment extends JndFragment implements IPackSupplierDetailContract.View {
    private IPackSupplierDetailContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    /**
     * Read from bundle key "id" in getBundleExtras, so it is 0 if the key is missing. It is used
     * for loading, editing and change requests.
     */
    private long packSupplierId;
    private KeyLinerLayoutTextView mKeyCode;
    private ImageView mImgCompanyCertificate;
    private JndGridLayout mKeyQualification;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerCertificates;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Set only in setBaseInfo, so it stays null until base info arrives. Before that, the
     * change-history action would pass null as "code".
     */
    private String packSupplierCode;
    private PackSupplierCertificatesAdapter mAdapter;
    /**
     * Set in setBaseInfo; the image click handler ignores clicks while this is null or empty.
     */
    private String companyCertificateImg;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackSupplierDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // Kept so that setBaseInfo can replace the right-hand buttons once the supplier data has
        // loaded.
        this.mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.purchase_pack_supplier_detail));

        // The back action removes only this fragment.
        titleBar.setOnLeftClickListener(() -> removeFragment(PackSupplierDetailFragment.this));

        titleBar.setOnRightClickListener((title, pos) -> onTitleBarRightClick(title, pos));
    }

    /**
     * Picks the action by comparing the clicked button's text with string resources, so these must
     * stay the same strings passed to getBlueButton in setBaseInfo. pos is not used.
     */
    private void onTitleBarRightClick(String title, int pos) {
        Bundle bundle = new Bundle();
        if (title.equals(getString(R.string.purchase_edit))) {    //编辑
            bundle.putLong("id", packSupplierId);
            addFragment(new ModifyPackSupplierSignedFragment(), bundle);

        }
        else if (title.equals(getString(R.string.purchase_change_subject_information))) {//变更主体信息
            // The text typed in the dialog is sent as the change reason. On success the presenter
            // returns a new id, and this fragment is replaced by ModifyPackSupplierFragment for
            // that id. The outer bundle is reused inside the callback.
            JNDDialogUtils.showCauseDialogWithTip("提示", "请输入变更原因", getString(R.string.purchase_pack_supplier_change_subject_information_hint), getContext(), (content, dialog) -> {
                mPresenter.changePackSupplier(packSupplierId, content, id -> {
                    bundle.putLong("id", id);
                    removeFragmentAndAddFragment(PackSupplierDetailFragment.this, new ModifyPackSupplierFragment(), bundle);

                });
            });
        }
        else if (title.equals(getString(R.string.purchase_change_history))) {//变更记录
            bundle.putString("code", packSupplierCode);
            addFragment(new PackSupplierChangeHistoryFragment(), bundle);

        }
    }

    @Override
    protected void getData() {
        // Also called again after a successful signature, so the whole screen reloads with the new
        // status.
        mPresenter.getPackSupplierById(packSupplierId);
    }



    @Override
    protected int onLayout() {
        return R.layout.fragment_pack_supplier_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);

        mKeyCode = view.findViewById(R.id.key_code);
        mImgCompanyCertificate = view.findViewById(R.id.img_company_certificate);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mKeyQualification = view.findViewById(R.id.key_qualification);
        mSignature = view.findViewById(R.id.signature);

        // Must run after the findViewById calls above, because it uses mImgCompanyCertificate and
        // mRecyclerCertificates.
        initView();
    }

    private void initView() {
        mImgCompanyCertificate.setOnClickListener(this::onImgCompanyCertificateClick);

        DividerItemDecoration decoration = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // When skin_2 is 1 the white divider line is used, otherwise the normal one.
        // requireNonNull throws if the drawable cannot be resolved.
        if (BaseApp.skin_2 == 1)
            decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        else
            decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        mRecyclerCertificates.addItemDecoration(decoration);

        mAdapter = new PackSupplierCertificatesAdapter(true);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        // Shown in place of rows while the certificate list is empty.
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // Only clicks on tbr_browse reach the child click listener below.
        mAdapter.addChildClickViewIds(R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);

        // Opening pictures from a row goes to ShowPictureFragment, using a bundle built by the
        // adapter.
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is fetched before the view id is checked, so every registered child click reads
        // the row first.
        PackSupplierCertificate item = mAdapter.getItem(position);
        if (view.getId() == R.id.tbr_browse) {
            // Posts the certificate's PDF as an event; this fragment does not open the PDF itself.
            EventBus.getDefault().post(new ShowPdfEvent(item.getCertificatePdf()));
        }
    }

    //查看公司资质证书原件
    private void onImgCompanyCertificateClick(View v) {
        // With one image, the viewer gets a list holding that single URL and starts at position 0.
        if (TextUtils.isEmpty(companyCertificateImg)) return;
        ArrayList<String> list = new ArrayList<>();
        list.add(companyCertificateImg);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", list);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        packSupplierId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(PackSupplier data, List<KeyValueBean> baseInfo) {
        packSupplierCode = data.getCode();
        companyCertificateImg = data.getCompanyCertificateImg();
        // Buttons are offered only while the check status is below FAILURE. Otherwise every button
        // is removed. Each slot gets null when its permission is missing, or, for history, when
        // getRedoHistory is false.
        if ((data.getCheckStatus() < SupplierCheckStatus.FAILURE.status)) {
            mTitleBar.setRightButton(
                SystemInfo.isAuthorization("/purchase-server/packSupplier/upPackSupplierById") ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_edit)) : null,
                SystemInfo.isAuthorization("/purchase-server/packSupplier/changePackSupplier") ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_change_subject_information)) : null,
                data.getRedoHistory() ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.purchase_change_history)) : null);
        } else {
            mTitleBar.removeButton();
        }

        // The key label is set first; the code value and the presenter's gray labels are then
        // added as one row of text views.
        mKeyCode.setKeyText("供应商编号：");
        List<View> codeValues = new ArrayList<>();
        codeValues.add(mKeyCode.getTextView(data.getCode()));
        // getCodeLabel is turned into a String array, and each label becomes a gray label view
        // placed after the code text.
        codeValues.addAll(Arrays.asList(mKeyCode.addGrayLabelArrs(mPresenter.getCodeLabel(data).toArray(new String[mPresenter.getCodeLabel(data).size()]))));
        mKeyCode.addTextView(codeValues.toArray(new TextView[codeValues.size()]));

        // The remark grid is filled with the presenter's key/value pairs.
        mKeyRemark.setData(baseInfo, 2, 0, 30);
        // The image is loaded from the network into the certificate view, tied to this fragment's
        // lifecycle.
        ImageLoaderUtil.loadNetImage(this, data.getCompanyCertificateImg(), mImgCompanyCertificate);


        // Runs on every base-info load, so the reload after signing sets up the signature view
        // again with fresh data.
        initDetailTask(data);
    }

    @Override
    public void setQualificationDocuments(List<PackSupplierCertificate> documents) {
        // Replaces the whole certificate list; an empty list shows the empty view set in initView.
        mAdapter.setList(documents);
    }

    @Override
    public void setQualificationInfo(List<KeyValueBean> baseInfo) {
        // The color is set before setData, so the new values are drawn in green.
        mKeyQualification.setTextColor(R.color.green);
        mKeyQualification.setData(baseInfo);
    }

    private void initDetailTask(PackSupplier data) {
        // The data id and task code are set before initTask is called with the task-detail
        // endpoint and the loading callback.
        mSignature.setDataId(String.valueOf(data.getId()));
        mSignature.setTaskCode(data.getTaskCode());
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The task is marked ended while the check status is below CHECKED, and not ended from
        // CHECKED up.
        mSignature.setEndTask(data.getCheckStatus() < SupplierCheckStatus.CHECKED.status ? true : false);
        mSignature.setOnSignatureClickListener(() -> {
            mSignature.showDialogGoSign(getBaseActivity(), (v) -> {
                if (v) {
                    // Code 1515 is the result PackSupplierManageFragment.onResult listens for, so
                    // the supplier list reloads too. Then this screen reloads through getData.
                    EventBus.getDefault().post(new FragmentResult(1515));
                    getData();
                }
            });
        });
    }
}
