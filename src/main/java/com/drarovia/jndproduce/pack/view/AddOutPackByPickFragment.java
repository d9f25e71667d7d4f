/*
 * Collects a needed quantity, has the presenter create pick details for it, lists them, and
 * submits them through a signature. Order and organization values from the bundle feed both the
 * presenter constructor and the signature task, so getBundleExtras must run before initPresenter
 * and onView. The quantity is kept in mNeedNumber when details are created, and the presenter
 * checks it again before the signature dialog opens. The presenter drives the list, error hints,
 * scrolling and navigation to the detail screens through the view callbacks.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.out.GetPackReceiveDetailEntityOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.AddOutPackByPickAdapter;
import com.drarovia.jndproduce.pack.contract.IAddOutPackByPickContract;
import com.drarovia.jndproduce.pack.presenter.AddOutPackByPickPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddOutPackByPickFragment extends JndFragment implements IAddOutPackByPickContract.View {
    private IAddOutPackByPickContract.Presenter mPresenter;
    private String mOrName;
    private long mOrderPackingId, mId;
    private RecyclerView mRecyclerView;
    private ContainerLayout mClPick;
    private AddOutPackByPickAdapter mAdapter;
    private JndEditTextView mEtNeedNumber;
    private KeyLinerLayoutTextView mKlNumber;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Upper limit for the needed quantity, read from "order_number". A negative value caps input
     * at zero and labels the limit with a fixed text.
     */
    private int number;
    private TitleBarRightView mTbrCreate;
    private View mEmptyView;
    private long orId;
    private String orderCode;
    private String orderName;
    /**
     * Set only when the create button is pressed and null until then; the signature check receives
     * this value.
     */
    private String mNeedNumber;

    private int mRecyclerScrollDistance;  // 列表累计的纵向滚动距离
    /**
     * Set true when the list becomes idle and false while it is dragging or settling.
     */
    private boolean isScrolling = false;


    private boolean isScrolled=false;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Built from the bundle fields, so getBundleExtras must already have filled them.
        mPresenter = new AddOutPackByPickPresenterImpl(mOrderPackingId, mId, mOrName, orId, orderCode, orderName);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("\u6dfb\u52a0\u5305\u88c5\u5305\u6750\u9886\u6599\u5355");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddOutPackByPickFragment.this);
            }
        });
    }

    /**
     * Nothing is requested on start; the list fills only after the create button leads the
     * presenter to call setRecyclerList.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_out_pack_by_pick;
    }

    @Override
    protected void onView(View view) {
        mKlNumber = view.findViewById(R.id.kl_number);
        mEtNeedNumber = view.findViewById(R.id.et_need_number);
        mTbrCreate = view.findViewById(R.id.tbr_create);
        mClPick = view.findViewById(R.id.cl_pick);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSignature = view.findViewById(R.id.signature);
        mEmptyView = view.findViewById(R.id.view_empty);
        mTbrCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored before validation, so even a rejected value is the one later
                // checked on signature.
                mNeedNumber= mEtNeedNumber.getText();
                if (mPresenter.checkData(mNeedNumber)) {
                    mPresenter.createPickDetail(mNeedNumber);
                }
            }
        });
        initSignatureView();
        // Example: order_number 50 caps input at 50 and shows "50" as the limit; -1 caps input at
        // 0.
        if (number < 0) {
            mEtNeedNumber.setMaxmumFilter(BigDecimal.ZERO, 0);
            mKlNumber.addTextView(mKlNumber.getTextView("\u65e0",
                    ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        } else {
            mEtNeedNumber.setMaxmumFilter(new BigDecimal(number), 0);
            mKlNumber.addTextView(mKlNumber.getTextView(number + "",
                    ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        }
        initRecyclerView();
        mClPick.setTitleLeftText("\u9ec4\u8272\u4e3a\u5e93\u5b58\u4e0d\u8db3",
                ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    private void initRecyclerView() {
        List<GetPackReceiveDetailEntityOut> list = new ArrayList<>();
        mAdapter = new AddOutPackByPickAdapter(list, getContext(), mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the net offset that scrollToPosition subtracts.
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        number = bundle.getInt("order_number");
        mOrderPackingId = bundle.getLong("order_packaging_id");
        mId = bundle.getLong("id");
        mOrName = bundle.getString("organization_name");
        orId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        orderName = bundle.getString("order_name");
    }

    @Override
    public void showErrorHint(String error) {
        mEtNeedNumber.setErrorHint(error);
    }

    @Override
    public void initSignatureView() {
        Map<String, Object> map = new ArrayMap<>();
        // organizationId comes from "Production_Organization_Id" and packType is fixed at 1;
        // initTask receives showLoading as its loading callback.
        map.put("organizationId", orId);
        int packType = 1;
        map.put("packType", packType);
        mSignature.initTask("/storage-server/packReceive/getInitPackReceiveTaskByPackType", map,
                this::showLoading);
        
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog opens only if the presenter accepts the quantity captured at create
                // time. Of the dialog result, only the photo is passed on.
                if (mPresenter.checkRecyclerData(mNeedNumber)) {
                    mSignature.showDialog(getActivity(), new Action1<String, String>() {

                        @Override
                        public void call(String data, String photo) {
                            mPresenter.onSignatureSuccess(photo);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void jumpProductOutPackDetail(Bundle bundle) {
        // Overwrites any "id" the presenter put in the bundle with this fragment's id.
        bundle.putLong("id", mId);
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderPackageDetailFragment"), bundle);
    }

    @Override
    public void jumpPackageDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    @Override
    public void setRecyclerList(List<GetPackReceiveDetailEntityOut> list) {
        // A null or empty list hides the list and shows the empty view; the adapter still receives
        // the list as given.
        if (ListUtils.isNullOrEmpty(list)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void jumpPackReceiveDetail(Bundle bundle) {
        // Removes this fragment while adding the receive detail screen with the presenter's
        // bundle.
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"), bundle);
    }

    // 偏移量 = 输入框高度 + 单项高度(列表高度/条目数) * (位置+1) - 已滚动距离
    @Override
    public void scrollToPosition(int pos) {
        //  dy: y轴方向上的偏移增量
        int dy = mEtNeedNumber.getHeight() + (mRecyclerView.getHeight() / mAdapter.getData().size())*(pos+1) - mRecyclerScrollDistance;
        // Item height is estimated as list height divided by item count, so the adapter data must
        // be non-empty. Example: input height 100 and list height 600 with 6 items give 100 per
        // item; pos 2 with 150 already scrolled scrolls by 100 + 300 - 150 = 250.
        mRecyclerView.smoothScrollBy(0, dy);
    }
}
