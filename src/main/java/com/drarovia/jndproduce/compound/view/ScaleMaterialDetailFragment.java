/*
 * Shows the weighing step of one recipe flow. It has a header with remarks and electronic-scale
 * data, a list of the materials to weigh, and a footer with audit signatures. The three ids from
 * the bundle go to the presenter, which returns its data through setBasciInfo, setScaleMaterial
 * and setAuditSignatureData. Printing a label takes two steps. setPrintLabelClick remembers the
 * chosen material and asks for the scales card, then jumpScaleMaterialLabelPrintFragment merges
 * that card with the stored recipe flow and material. Because of this, setBasciInfo must have
 * stored the recipe flow before a label is printed.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.bean.ScaleMaterialPrintLabel;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.api.produce.compound.out.GetScalesCardByConfectInfoIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.ScaleMaterialDetailAdapter;
import com.drarovia.jndproduce.compound.contract.IScaleMaterialDetailContract;
import com.drarovia.jndproduce.compound.presenter.ScaleMaterialDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * @desc 称料详情
 */
public class ScaleMaterialDetailFragment extends JndFragment
        implements IScaleMaterialDetailContract.View {
    private IScaleMaterialDetailContract.Presenter mPresenter;
    /**
     * recipeFlowId, mInfoId and productionOrganizationId come from the bundle and go to the
     * presenter together in getData. A missing key gives 0.
     */
    private Long recipeFlowId;
    private Long mInfoId;
    private Long productionOrganizationId;
    private RecyclerView mRecyclerView;

    private JndGridLayout mKeyRemark;
    private ContainerLayout mContainerElectronicSays;
    private LinearLayout mLlElectronicSays;
    private JndGridLayout mKeyElectronicSays;
    /**
     * Footer signature widget. A click opens its signing dialog, and the signed image is uploaded
     * through the presenter.
     */
    private JndSignatureNoticeView<Object> mSignView;
    private ScaleMaterialDetailAdapter mAdapter;
    /**
     * Set in setBasciInfo and later read for the confect info id and the signature, time and sort
     * fields of the printed label.
     */
    private ConfectRecipeFlow recipeFlow;
    /**
     * Set in setPrintLabelClick and kept until the scales card arrives, so the label uses the
     * material that was clicked.
     */
    private FlowPlantraw flowPlantraw;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ScaleMaterialDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_scale_material_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getConfectRecipeFlowScalesById(recipeFlowId, mInfoId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_scale_material_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView() {
        // The header and footer are inflated without a parent, because the adapter attaches them
        // to the list.
        View mHeader = View.inflate(getContext(), R.layout.produce_scale_material_header, null);
        mKeyRemark = mHeader.findViewById(R.id.key_remark);
        mContainerElectronicSays = mHeader.findViewById(R.id.container_electronic_says);
        mLlElectronicSays = mHeader.findViewById(R.id.ll_electronic_says);
        mKeyElectronicSays = mHeader.findViewById(R.id.key_electronic_says);

        View mFooter = View.inflate(getContext(), R.layout.produce_scale_material_footer, null);
        mSignView = mFooter.findViewById(R.id.sign_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter gets the presenter itself, so actions taken inside list rows go straight to
        // the presenter.
        mAdapter = new ScaleMaterialDetailAdapter(mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeader);
        mAdapter.addFooterView(mFooter);
        // Keeping the header and footer with the empty view means the remarks and the signature
        // area stay visible even when there are no materials.
        mAdapter.setEmptyView(EmptyUtils.getEmptyViewtBackground(mRecyclerView.getContext()));
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setFooterWithEmptyEnable(true);
        // Of the two electronic-scale views, only the grid is used. The linear layout stays hidden
        // here and again in setBasciInfo.
        mLlElectronicSays.setVisibility(View.GONE);
        mKeyElectronicSays.setVisibility(View.VISIBLE);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    private void onSignatureClick() {
        // The dialog returns both the signer and the image, but only the image is sent, together
        // with recipeFlowId.
        mSignView.showDialog(getActivity(), (signer, signatureImg) ->
                mPresenter.upCheckSignatureImgById(recipeFlowId, signatureImg));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        recipeFlowId = extras.getLong("id");
        mInfoId = extras.getLong("confectInfo_Id");
        productionOrganizationId = extras.getLong("organization_id");

    }

    @Override
    public void setBasciInfo(ConfectRecipeFlow data, List<KeyValueBean> remarkList, List<KeyValueBean> electronicSaysList) {
        recipeFlow = data;
        // Cleared before it is refilled, since this method runs on every load of the flow.
        mKeyRemark.removeAllViews();
        mKeyRemark.setData(remarkList, 2);
        // Only the step-number row is drawn in a custom way: its value plus two gray status
        // labels. A status of 0 means weighing or feeding is not finished, and any other value
        // means it is finished.
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView ll, KeyValueBean keyValueBean) {
                if (getString(R.string.produce_step_number).equals(keyValueBean.getKey())) {
                    ll.setKeyText(keyValueBean.getKey());
                    ll.addTextView(ll.getTextView(keyValueBean.getValue()),
                            ll.addGrayLabel(data.getScalesStatus() == 0 ? "称料未完成" : "称料已完成"),
                            ll.addGrayLabel(data.getCastStatus() == 0 ? "投料未完成" : "投料已完成"));
                }
            }
        });
        mLlElectronicSays.setVisibility(View.GONE);
        // Cleared and refilled on every load, like the remark grid.
        mKeyElectronicSays.removeAllViews();
        mKeyElectronicSays.setData(electronicSaysList);
    }

    @Override
    public void setScaleMaterial(List<FlowAndConfectListBean> flowAndConfectListBeans) {
        mAdapter.setList(flowAndConfectListBeans);
        // The electronic-scale container is shown only when at least one material is listed, so a
        // null or empty list hides it.
        if (flowAndConfectListBeans != null && flowAndConfectListBeans.size() != 0) {
            mContainerElectronicSays.setVisibility(View.VISIBLE);
        } else {
            mContainerElectronicSays.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAuditSignatureData(List<SigningMessagesBean> list) {
        // Passes showLoading so the signature view can show the loading state while it works.
        mSignView.setData(list, this::showLoading);
    }

    @Override
    public void setPrintLabelClick(FlowPlantraw flowPlantraw, int position) {
        // The material is stored before the request because the scales card arrives in a separate
        // callback. The request uses the stored recipe flow's confect info id.
        this.flowPlantraw = flowPlantraw;
        //获取称料卡信息
        mPresenter.getScalesCardByConfectInfoId(recipeFlow.getConfectInfoId());
    }

    /**
     * 跳转 标签打印
     */
    @Override
    public void jumpScaleMaterialLabelPrintFragment(GetScalesCardByConfectInfoIdOut getScalesCardByConfectInfoIdOut) {
        // Builds the label from three sources: the chosen material, the recipe flow and the scales
        // card. It then passes the label to the print page under the class's simple name as the
        // bundle key.
        ScaleMaterialPrintLabel mPrintLable = new ScaleMaterialPrintLabel();
        //原料ID
        mPrintLable.setPlantrawId(flowPlantraw.getPlantrawId());
        //配制ID
        mPrintLable.setConfectInfoId(recipeFlow.getConfectInfoId());
        //时间标记
        mPrintLable.setAccordingTime(recipeFlow.getOperateSignatureDate());
        //审核签名图片地址
        mPrintLable.setCheckSignatureImg(recipeFlow.getCheckSignatureImg());
        //操作签名图片地址
        mPrintLable.setOperateSignatureImg(recipeFlow.getOperateSignatureImg());
        //现象名称
        mPrintLable.setPhenomenaName(recipeFlow.getPhenomenaName());
        //原料编码
        mPrintLable.setPlantrawCode(flowPlantraw.getPlantrawCode());
        //原料描述
        mPrintLable.setPlantrawDescription(flowPlantraw.getPlantrawDescriptionStr());
        //原料名称
        mPrintLable.setPlantrawName(flowPlantraw.getPlantrawNameStr());
        //建议称重数量
        mPrintLable.setShouldWeighStr(flowPlantraw.getShouldWeighStr());
        //流程排序序号
        mPrintLable.setSort(recipeFlow.getSort());
        //设备编号
        mPrintLable.setEquipmentCode(getScalesCardByConfectInfoIdOut.getEquipmentCode());
        //订单编码
        mPrintLable.setOrderCode(getScalesCardByConfectInfoIdOut.getOrderCode());
        //产品名称
        mPrintLable.setProductName(getScalesCardByConfectInfoIdOut.getProductName());
        //配方流程ID
        mPrintLable.setRecipeFlowId(recipeFlow.getId());
        // jump
        Bundle bundle = new Bundle();
        bundle.putSerializable(ScaleMaterialPrintLabel.class.getSimpleName(), mPrintLable);
        addFragment(new ScaleMaterialLabelPrintFragment(), bundle);
    }
}
