/*
 * Lets the user check and sign off the weighing ("scale material") step of one recipe flow.
 * getBundleExtras reads the flow, organization and info ids, and getData passes them to the
 * presenter, which fills the header remarks and the material list through the view callbacks. Each
 * material must be confirmed by scanning its QR code: onSweepCodeConfirmClick remembers the item
 * and posts a ScanCodeEvent, and the resulting CodeJumpEvent arrives in check, which marks the
 * item as swept. Instruments picked in another fragment come back through onResult as comma-joined
 * code and name strings. Signing and leaving both re-check every material, and only signing sends
 * the collected weights to the presenter.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.bean.scan.PlantrawQrCodeBean;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.in.UpConfectPlantrawByIdAndRecipeFlowIdJoin;
import com.drarovia.api.produce.compound.in.UpOperateSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.EditScaleMaterialAdapter;
import com.drarovia.jndproduce.compound.contract.IEditScaleMaterialContract;
import com.drarovia.jndproduce.compound.presenter.EditScaleMaterialPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's view so the presenter can push step info and materials back, and uses
 * the base fragment's add/remove/result plumbing for navigation.
 */
public class EditScaleMaterialFragment extends JndFragment implements IEditScaleMaterialContract.View {
    private EditScaleMaterialAdapter mAdapter;
    private KeyLinerLayoutTextView mKeyElectronicSaysName;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mContainerBalanceMaterial;
    private ContainerLayout mContainerElectronicSays;
    private SingleChooseView<ChooseBaseBean> mScElectronicSays;
    private RecyclerView mRecyclerView;
    private JndSignatureNoticeView<Object> mSignView;
    /**
     * Filled from the bundle with getLong, which yields 0 when a key is missing, so these ids are
     * never null after getBundleExtras.
     */
    private Long flowId;
    private Long productionOrganizationId;
    private Long mInfoId;
    private IEditScaleMaterialContract.Presenter mPresenter;
    /**
     * Item awaiting a scan, set in onSweepCodeConfirmClick and read by check when the scan result
     * arrives.
     */
    private ConfectPlantraw plantraw;
    /**
     * Comma-joined instrument names and codes, assigned only in onResult and null until an
     * instrument list has come back.
     */
    private String instrumentNames;
    private String instrumentCodes;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditScaleMaterialPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.produce_edit_scale_material));
        // Both the back arrow and the "complete" button go through onback, so completing runs the
        // same unfinished-weighing check as leaving.
        view.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.produce_complete))});
        view.setOnLeftClickListener(() -> onback());
        view.setOnRightClickListener((sender, index) -> onback());
    }

    /**
     * Leaves at once when the list is empty or every material is done. A material with a plantraw
     * counts as unfinished if it was not scanned, or its entered weight is null, zero, or differs
     * from the batch weight by compareTo, which ignores scale (2.50 equals 2.5). Rows without a
     * plantraw are skipped. The first unfinished one opens the confirm dialog and stops the loop.
     */
    private void onback() {
        if (mAdapter.getData().size() != 0) {
            for (FlowAndConfectListBean mData : mAdapter.getData()) {
                if (mData.getConfectPlantraw() != null) {
                    if (!mData.getConfectPlantraw().isSweep()) {
                        showDialog();
                        return;
                    } else if (mData.getConfectPlantraw().getEtWeight() == null) {
                        showDialog();
                        return;
                    } else if (mData.getConfectPlantraw().getEtWeight().compareTo(BigDecimal.ZERO) == 0) {
                        showDialog();
                        return;
                    } else if (mData.getConfectPlantraw().getEtWeight().compareTo(mData.getConfectPlantraw().getWeight()) != 0) {
                        showDialog();
                        return;
                    }
                }
            }

        }
        removeFragment(this);
    }

    private void showDialog() {
        // The fragment is removed only from the dialog's confirm callback, so dismissing any other
        // way keeps the user on this step.
        JNDDialogUtils.showCloseDialog(getContext(), "本步骤秤料尚未完成是否确定退出？", dialog -> {
            dialog.dismiss();
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // Uses the three ids read in getBundleExtras, so those extras must have been read before
        // this request.
        mPresenter.getConfectRecipeFlowScalesById(flowId, mInfoId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_scale_material;
    }

    @Override
    protected void onView(View view) {
        // The list is filled once by the presenter, so pull-to-refresh and load-more are turned
        // off.
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView() {
        // Header and footer are inflated without a parent and handed to the adapter; with the two
        // WithEmpty flags they stay visible even when the empty view is shown.
        View header = View.inflate(getContext(), R.layout.produce_scale_material_header, null);
        mKeyRemark = header.findViewById(R.id.key_remark);
        mContainerElectronicSays = header.findViewById(R.id.container_electronic_says);
        mScElectronicSays = header.findViewById(R.id.sc_electronic_says);
        mKeyElectronicSaysName = header.findViewById(R.id.key_electronic_says_name);
        mContainerBalanceMaterial = header.findViewById(R.id.container_balance_material);
        View footer = View.inflate(getContext(), R.layout.produce_scale_material_footer, null);
        mSignView = footer.findViewById(R.id.sign_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Keeps up to 20 off-screen item views and caches drawing, so scrolling does not rebuild
        // weight rows.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter gets the presenter so row actions can reach it directly.
        mAdapter = new EditScaleMaterialAdapter(mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mAdapter.setEmptyView(EmptyUtils.getEmptyViewtBackground(mRecyclerView.getContext()));
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setFooterWithEmptyEnable(true);
        // Opens the instrument picker by class name, passing the current codes, names and
        // organization id; the chosen instruments return through onResult.
        mScElectronicSays.setOnClick(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("instrumentName", instrumentNames);
            bundle.putString("instrumentCode", instrumentCodes);
            bundle.putLong("organization_id", productionOrganizationId);
            bundle.putString("organization_ode","ZZJG015");
            addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByOrganizationIdFragment"),bundle);
        });
        // Loads the signature data from the presenter and passes showLoading as a callback for the
        // view to use.
        mSignView.setData(mPresenter.getAuditSignatureData(), this::showLoading);
        mSignView.setOnSignatureClickListener(() -> {
            onSignatureClick();
        });
    }

    private void onSignatureClick() {
        // An instrument is required only while the scale container is visible, which
        // setScaleMaterial allows only when there are materials; scrolling to position 0 brings
        // the header with the error hint into view.
        if (TextUtils.isEmpty(instrumentCodes) && TextUtils.isEmpty(instrumentNames) && mContainerElectronicSays.getVisibility() == View.VISIBLE) {
            mScElectronicSays.setErrorHint("电子称不能为空");
            mRecyclerView.scrollToPosition(0);
            return;
        }
        // Uses the same four checks as onback, but shows a message for the first failing item and
        // returns before the signature dialog opens.
        List<UpConfectPlantrawByIdAndRecipeFlowIdJoin> mList = new ArrayList<>();
        if (mAdapter.getData().size() != 0) {
            for (FlowAndConfectListBean mData : mAdapter.getData()) {
                if (mData.getConfectPlantraw() != null) {
                    ConfectPlantraw mConfectPlantraw = mData.getConfectPlantraw();
                    if (!mConfectPlantraw.isSweep()) {
                        showMessage("请先扫码确认");
                        return;
                    } else if (mConfectPlantraw.getEtWeight() == null) {
                        showMessage("称料重量不能为空");
                        return;
                    } else if (mConfectPlantraw.getEtWeight().compareTo(BigDecimal.ZERO) == 0) {
                        showMessage("称料重量不能为0");
                        return;
                    } else if (mConfectPlantraw.getEtWeight().compareTo(mConfectPlantraw.getWeight()) != 0) {
                        showMessage("称料重量和批次使用重量不相等");
                        return;
                    }
                    // Each valid material becomes one update entry whose real weight is the
                    // entered weight, tied to its batch code and recipe flow.
                    UpConfectPlantrawByIdAndRecipeFlowIdJoin mConfectPlantrawJoin = new UpConfectPlantrawByIdAndRecipeFlowIdJoin();
                    mConfectPlantrawJoin.setId(mConfectPlantraw.getId());
                    mConfectPlantrawJoin.setBatchCode(mConfectPlantraw.getBatchCode());
                    mConfectPlantrawJoin.setRealWeight(mConfectPlantraw.getEtWeight());
                    mConfectPlantrawJoin.setRecipeFlowId(mConfectPlantraw.getRecipeFlowId());
                    mList.add(mConfectPlantrawJoin);
                }
            }
        }
        // Runs after the user signs; the base64 image, the flow and info ids, the instrument
        // strings and all update entries go to the presenter in one request.
        mSignView.showDialog(getActivity(), (signData, base64) -> {
            UpOperateSignatureImgByIdJoin mConfectRecipeFlowOperatejoin = new UpOperateSignatureImgByIdJoin();
            mConfectRecipeFlowOperatejoin.setId(flowId);
            mConfectRecipeFlowOperatejoin.setConfectInfoId(mInfoId);
            mConfectRecipeFlowOperatejoin.setOperateSignatureImg(base64);
            mConfectRecipeFlowOperatejoin.setWeighEquipmentCodeList(instrumentCodes);
            mConfectRecipeFlowOperatejoin.setWeighEquipmentNameList(instrumentNames);
            mConfectRecipeFlowOperatejoin.setPlantrawByIdAndRecipeFlowIdJoinList(mList);
            mPresenter.upOperateSignatureImgById(mConfectRecipeFlowOperatejoin);
        });
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        // Key names must match those used by the caller; a missing key silently becomes 0.
        flowId = mBundle.getLong("id");
        productionOrganizationId = mBundle.getLong("organization_id");
        mInfoId = mBundle.getLong("confectInfo_Id");
    }

    @Override
    public void setBasciInfo(ConfectRecipeFlow data, List<KeyValueBean> remarkList) {
        mKeyRemark.setData(remarkList, 2);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView mKeyText, KeyValueBean mData) {
                // Only the step-number row is drawn specially: its value plus two gray labels,
                // where a status of 0 reads as not done and any other value as done (scalesStatus
                // 1 gives "weighing done").
                if (getString(R.string.produce_step_number).equals(mData.getKey())) {
                    mKeyText.setKeyText(mData.getKey());
                    mKeyText.addTextView(mKeyText.getTextView(mData.getValue()),
                            mKeyText.addGrayLabel(data.getScalesStatus() == 0 ? "称料未完成" : "称料已完成"),
                            mKeyText.addGrayLabel(data.getCastStatus() == 0 ? "投料未完成" : "投料已完成"));
                }
            }
        });
    }

    @Override
    public void setScaleMaterial(List<FlowAndConfectListBean> mList) {
        // An empty or null list hides the scale container, which also turns off the instrument
        // check in onSignatureClick, and shows the hint that this step needs no material.
        mAdapter.setList(mList);
        if (mList == null || mList.size() == 0) {
            mContainerBalanceMaterial.setTitleLeftText("本步骤不需投料，按步骤描述操作完成后进行签名即可", ContextCompat.getColor(mContainerBalanceMaterial.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerBalanceMaterial.getContext(), R.color.fillColor)));
            mContainerElectronicSays.setVisibility(View.GONE);
        } else {
            mContainerBalanceMaterial.setTitleLeftText("为保证配方严谨，实秤重量与应称重量必须一致", ContextCompat.getColor(mContainerBalanceMaterial.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerBalanceMaterial.getContext(), R.color.fillColor)));
            mContainerElectronicSays.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void jumpScaleMaterialDetailFragment(Bundle bundle) {
        // Adds the organization id to the caller's bundle and replaces this fragment with the
        // detail screen instead of stacking on top of it.
        bundle.putLong("organization_id",productionOrganizationId);
        removeFragmentAndAddFragment(this, new ScaleMaterialDetailFragment(), bundle);
    }

    @Override
    public void onSweepCodeConfirmClick(ConfectPlantraw bean, int position) {
        // Only one item can wait for a scan at a time; a second request overwrites the first
        // before its result arrives.
        plantraw = bean;
        EventBus.getDefault().post(new ScanCodeEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void check(CodeJumpEvent codeCall) {
        if (codeCall.type == 4) {
            PlantrawQrCodeBean mPlantrawQrCodeBean = (PlantrawQrCodeBean) codeCall.d;
            if (mPlantrawQrCodeBean.getP().equals(plantraw.getBatchCode()) && mPlantrawQrCodeBean.getI().equals(plantraw.getPlantrawId())) {
                showMessage("扫码成功");
                plantraw.setSweep(true);
                // Redraws the whole list so the swept state shows on the row.
                mAdapter.notifyDataSetChanged();
            } else {
                showMessage("原料不匹配");
            }
        } else {
            showMessage("二维码不匹配");
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1507: {//仪器
                // The chosen instruments arrive as a serializable list keyed by the Instrument
                // class's simple name; with no list the current choice is kept.
                List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                if (list == null) {
                    return;
                }
                //拼接仪器编码和仪器名称
                StringBuffer instrumentCode = new StringBuffer();
                StringBuffer instrumentName = new StringBuffer();
                // Appends each value with a trailing comma, then the last comma is cut off: codes
                // A1 and B2 give "A1,B2," and then "A1,B2". An empty list leaves both buffers
                // empty, so both strings become "".
                for (Instrument instrument : list) {
                    instrumentCode.append(instrument.getCode());
                    instrumentCode.append(",");
                    instrumentName.append(instrument.getName());
                    instrumentName.append(",");
                }
                instrumentCodes = TextUtils.isEmpty(instrumentCode) ? "" : (instrumentCode.substring(0, instrumentCode.length() - 1));
                instrumentNames = TextUtils.isEmpty(instrumentName) ? "" : (instrumentName.substring(0, instrumentName.length() - 1));
                //回显
                mScElectronicSays.setText(instrumentCodes);
                mKeyElectronicSaysName.setKeyText("电子称名：");
                mKeyElectronicSaysName.addTextView(mKeyElectronicSaysName.getTextView(instrumentNames));
            }
            // Other result codes are ignored.
            break;
        }
    }
}
