/*
 * Shows the self-inspection results of one mixing batch in three parts: a header with the batch
 * code and key-value details, a list of check items, and a footer with a fixed result line and
 * audit signatures. The batch id comes from the arguments as "confectInfo_Id", and getData asks
 * the presenter for all check details of that id. The presenter calls back setKeyBacisInfo,
 * setConfectCheckDetailRecyclerView and setAuditSignatureData to fill the three parts. In the
 * header grid, the order-code entry is split into separate tappable codes, each opening an order
 * detail fragment looked up by class name.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.SelfInspectionDetailAdapter;
import com.drarovia.jndproduce.compound.contract.ISelfInspectionDetailContract;
import com.drarovia.jndproduce.compound.presenter.SelfInspectionDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【混合区】  自检详情
 */
public class SelfInspectionDetailFragment extends JndFragment implements ISelfInspectionDetailContract.View {

    private RecyclerView mRecyclerView;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKeyText;
    /**
     * Signature view in the footer. It receives the signer list and uses showLoading as its
     * loading callback.
     */
    private JndSignatureNoticeView<Object> mSignView;

    private ISelfInspectionDetailContract.Presenter mPresenter;

    private SelfInspectionDetailAdapter mAdapter;
    private ConfectInfo confectInfo;
    /**
     * 0 when the argument is missing, since Bundle.getLong defaults to 0; it is passed to the
     * presenter as is.
     */
    private Long confectInfoId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelfInspectionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(@NonNull TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_self_inspection_detail));
        titleBarView.setOnLeftClickListener(()-> removeFragment(SelfInspectionDetailFragment.this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllConfectCheckDetailByConfectId(confectInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_self_inspection_detail;
    }

    @Override
    protected void onView(@NonNull View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initView();
    }

    /**
     * Header and footer are inflated without a parent and handed to the adapter, so they scroll
     * together with the check items.
     */
    private void initView() {
        View headView = View.inflate(getContext(), R.layout.produce_self_inspection_header,null);
        mKeyText = headView.findViewById(R.id.key_text);
        mKeyRemark = headView.findViewById(R.id.key_remark);

        View footerView = View.inflate(getContext(), R.layout.produce_self_inspection_footer,null);
        // The footer layout's own result block is hidden; the fixed result row set at the end of
        // this method is shown instead.
        View finalResult = footerView.findViewById(R.id.finalResult);

        finalResult.setVisibility(View.GONE);

        // Shares its id with mKeyText but is looked up in the footer, so it is a separate view
        // from the header's key text.
        KeyLinerLayoutTextView key_text = footerView.findViewById(R.id.key_text);
        key_text.setVisibility(View.VISIBLE);

        mSignView = footerView.findViewById(R.id.sign_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Keeps up to 20 off-screen item views before they are recycled.
        mRecyclerView.setItemViewCacheSize(20);
        //设置setDrawingCacheEnabled为true, 使用缓存代替重绘,提高绘图效率
        mRecyclerView.setDrawingCacheEnabled(true);
        //DRAWING_CACHE_QUALITY_HIGH表示最高质量，即优先使用更多的内存换区更快的绘图速度,默认为 DRAWING_CACHE_QUALITY_AUTO
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mAdapter = new SelfInspectionDetailAdapter();
        mAdapter.addHeaderView(headView);

        mAdapter.addFooterView(footerView);
        // The footer stays visible even when the check list is empty, so the result line and
        // signatures still show.
        mAdapter.setFooterWithEmptyEnable(true);

        mRecyclerView.setAdapter(mAdapter);

        //结果
        key_text.setKeyText("结果：");
        // The result text is fixed here; it is not taken from the check data.
        key_text.addTextView(key_text.getTextView("料体合格可出锅"));
    }

    @Override
    protected void getBundleExtras(@NonNull Bundle bundle) {
        confectInfoId = bundle.getLong("confectInfo_Id");
    }

    @Override
    public void setKeyBacisInfo(@NonNull ConfectInfo confectInfo,@NonNull List<KeyValueBean> keyValueList) {
        this.confectInfo = confectInfo;
        mKeyText.setKeyText("配制编号：");
        mKeyText.addTextView(mKeyText.getTextView(confectInfo.getCode()));
        mKeyRemark.setData(keyValueList);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView holder, KeyValueBean data) {
                // Only the grid item whose key equals the order-code string gets handling here;
                // other items get nothing extra from this listener.
                if (getString(R.string.produce_order_code).equals(data.getKey())) {
                    holder.setKeyText(data.getKey());

                    List<TextView> textViewList = new ArrayList<>();

                    // Comma-separated codes become one coloured view each, with a "," view between
                    // neighbours. Example: "A1,B2" gives A1, ",", B2, and tapping B2 opens the
                    // order detail with order_code "B2".
                    String[] orderCodes = data.getValue().split(",");

                    for (int i = 0; i < orderCodes.length; i++) {
                        // The colour id is looked up through SkinUtil from textClickableColor
                        // before ContextCompat resolves it.
                        textViewList.add(holder.getTextView(orderCodes[i], ContextCompat.getColor(holder.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor))));
                        if (i < orderCodes.length-1) {
                            textViewList.add(holder.getTextView(","));
                        }
                    }

                    holder.addTextView(textViewList.toArray(new TextView[textViewList.size()]));

                    holder.setOnItemClick((kv,pos) -> {
                        // Separator views share the click handler, so taps on a "," are ignored by
                        // comparing the text.
                        if (!kv.getText().toString().equals(",")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_code",kv.getText().toString());
                            addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void setConfectCheckDetailRecyclerView(List<ConfectCheckDetail> confectCheckDetailList) {
        // Replaces the adapter's whole item list; the header and footer stay attached.
        mAdapter.setList(confectCheckDetailList);
    }

    @Override
    public void setAuditSignatureData(@NonNull List<SigningMessagesBean> signingMessagesBeanList) {
        mSignView.setData(signingMessagesBeanList,this::showLoading);
    }
}
