/*
 * Lets the user fill in and sign the self-inspection check rows of one confect record. getData
 * asks the presenter for the rows, and the presenter pushes back header info, the row list and
 * signature data through the View callbacks. The RecyclerView adapter holds the rows plus one
 * header (key info) and one footer (final-result checkbox and signature view). A signature click
 * checks every row, then submits the rows with the signature image and swaps to
 * SelfInspectionDetailFragment on success. Instrument picking goes to another fragment and comes
 * back through onResult, and two-stage scrolling shares the mToPosition/mShouldScroll state.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.compound.in.UpCheckUserSignatureImgByIdConfectCheckDetailJoin;
import com.drarovia.api.produce.compound.in.UpCheckUserSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.EditSelfInspectionAdapter;
import com.drarovia.jndproduce.compound.contract.IEditSelfInspectionContract;
import com.drarovia.jndproduce.compound.presenter.EditSelfInspectionPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

public class EditSelfInspectionFragment extends JndFragment implements IEditSelfInspectionContract.View {
    /**
     * Read from the bundle key "confectInfo_Id", or from "id" when that is 0. It is used both to
     * load the rows and as the id of the submit request.
     */
    private Long confectInfoId;
    private CheckBox mFinalResult;
    private JndSignatureNoticeView<Object> mSignView;
    private EditSelfInspectionAdapter mAdapter ;
    /**
     * Comes from the bundle first. setKeyBacisInfo replaces it with the presenter's value only
     * when it is null or 0. It is passed to the instrument picker.
     */
    private Long productionOrganizationId;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerView;
    private IEditSelfInspectionContract.Presenter mPresenter;
    /**
     * Data index of the row whose instrument picker is open, or -1 when none is pending. onResult
     * uses it to refresh just that row and then resets it.
     */
    private int adapterPosition = -1;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditSelfInspectionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_edit_self_inspection));
        titleBar.setOnLeftClickListener(() -> EditSelfInspectionFragment.this.removeFragment(EditSelfInspectionFragment.this));

    }

    @Override
    protected void getData() {
        // The results arrive asynchronously through setKeyBacisInfo,
        // setConfectCheckDetailRecyclerView and setAuditSignatureData.
        mPresenter.getAllConfectCheckDetailByConfectId(confectInfoId);
    }

    @Override
    protected int onLayout() {

        return R.layout.fragment_edit_self_inspection;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView(){
        // The header is added to the adapter below, so every data index i sits at layout position
        // i + 1.
        View headerView = View.inflate(getContext(), R.layout.produce_self_inspection_header, null);
        mKeyText = headerView.findViewById(R.id.key_text);
        mKeyRemark = headerView.findViewById(R.id.key_remark);
        ContainerLayout containerCheckDetail = headerView.findViewById(R.id.container_check_detail);
        containerCheckDetail.setTitleLeftText(getString(R.string.produce_edit_selfinspection_container_check_detail_title_left_text), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        View footerView = View.inflate(getContext(), R.layout.produce_self_inspection_footer, null);
        mFinalResult = footerView.findViewById(R.id.finalResult);
        mSignView = footerView.findViewById(R.id.sign_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The same permission path also gates the checkbox and the signature view's clickability,
        // so one permission controls all editing.
        mAdapter = new EditSelfInspectionAdapter(mPresenter, SystemInfo.isAuthorization("/production-server/confectInfo/upCheckUserSignatureImgById"));
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        // The footer stays visible with an empty list, so the checkbox and signature view are
        // still reachable.
        mAdapter.setFooterWithEmptyEnable(true);
        mSignView.setOnSignatureClickListener(EditSelfInspectionFragment.this::onSignatureClick);
        mFinalResult.setEnabled(SystemInfo.isAuthorization("/production-server/confectInfo/upCheckUserSignatureImgById"));
        // Needed for the second stage of smoothMoveToPosition when the target is below the visible
        // rows.
        mRecyclerView.addOnScrollListener(onScrollListener());
    }

    /**
     * Walks every row. It marks an error on each row with an empty result, or with
     * instrumentStatus 1 and no instrument name, and remembers the first such index. It builds the
     * request list from all rows either way. Example: with 5 rows where rows 2 and 4 have no
     * result, both get errors and the list scrolls to layout position 3. Only with no invalid row
     * and the checkbox ticked does it open the signature dialog.
     */
    private void onSignatureClick(){
        UpCheckUserSignatureImgByIdJoin upCheckUserSignatureImgByIdJoin = new UpCheckUserSignatureImgByIdJoin();
        List<UpCheckUserSignatureImgByIdConfectCheckDetailJoin> list = new ArrayList<>();
        boolean isNull = false;
        int mToFosition = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            ConfectCheckDetail confectCheckDetail = mAdapter.getItem(i);
            if (TextUtils.isEmpty(confectCheckDetail.getResult())) {
                confectCheckDetail.setResultError("检验结果不能为空");
                if (!isNull) {
                    mToFosition = i;
                    isNull = true;
                }
            }
            // A status of 1 makes an instrument mandatory for that row. Both the name and code
            // error texts are set so both fields show the problem.
            if (confectCheckDetail.getInstrumentStatus() == 1) {
                if (TextUtils.isEmpty(confectCheckDetail.getInstrumentName())) {
                    confectCheckDetail.setInstrumentNameError("请选择仪器");
                    confectCheckDetail.setInstrumentCodeError("请选择仪器");
                    if (!isNull) {
                        mToFosition = i;
                        isNull = true;
                    }
                }
            }
            UpCheckUserSignatureImgByIdConfectCheckDetailJoin upCheckUserSignatureImgByIdConfectCheckDetailJoin = new UpCheckUserSignatureImgByIdConfectCheckDetailJoin();
            upCheckUserSignatureImgByIdConfectCheckDetailJoin.setId(confectCheckDetail.getId());
            upCheckUserSignatureImgByIdConfectCheckDetailJoin.setInstrumentCode(confectCheckDetail.getInstrumentCode());
            upCheckUserSignatureImgByIdConfectCheckDetailJoin.setInstrumentName(confectCheckDetail.getInstrumentName());
            upCheckUserSignatureImgByIdConfectCheckDetailJoin.setInstrumentStatus(confectCheckDetail.getInstrumentStatus());
            upCheckUserSignatureImgByIdConfectCheckDetailJoin.setResult(confectCheckDetail.getResult());
            list.add(upCheckUserSignatureImgByIdConfectCheckDetailJoin);
        }
        if (isNull) {
            // A full refresh is needed because errors may have been set on any number of rows.
            mAdapter.notifyDataSetChanged();
            // +1 skips the header view, because layout positions include it.
            smoothMoveToPosition(mRecyclerView, mToFosition + 1);
        } else {
            if (!mFinalResult.isChecked()) {
                showMessage("请勾选料体合格可出锅");
                smoothMoveToPosition(mRecyclerView, mAdapter.getData().size() - 1);
            }else{
                // The request is filled only after validation passes. The dialog callback adds the
                // signature image and submits. Success comes back through
                // upCheckUserSignatureImgSuccessful.
                upCheckUserSignatureImgByIdJoin.setId(confectInfoId);
                upCheckUserSignatureImgByIdJoin.setConfectCheckDetailJoins(list);
                mSignView.showDialog(getActivity(), (type, value) -> {
                    upCheckUserSignatureImgByIdJoin.setCheckUserSignatureImg(value);
                    mPresenter.upCheckUserSignatureImgById(upCheckUserSignatureImgByIdJoin);
                });
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, so 0 is what triggers the fallback to the
        // "id" key.
        confectInfoId = extras.getLong("confectInfo_Id");
        if(confectInfoId==0){
            confectInfoId = extras.getLong("id");
        }
        productionOrganizationId = extras.getLong("organization_id");
    }

    @Override
    public void setKeyBacisInfo(ConfectInfo confectInfo, Long productionOrganizationId, List<KeyValueBean> confectInfoKeyValueBeanList) {
        // The bundle value wins when present. The presenter's value is used only when no non-zero
        // id came in.
        if(this.productionOrganizationId == null || this.productionOrganizationId == 0){
            this.productionOrganizationId = productionOrganizationId;
        }
        mKeyText.setKeyText("配制编号：");
        mKeyText.addTextView(mKeyText.getTextView(confectInfo.getCode()));
        mKeyRemark.setData(confectInfoKeyValueBeanList);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView keyText, KeyValueBean keyValueBean) {
                // Only the row whose key equals the order-code label gets custom rendering; this
                // listener leaves other rows alone.
                if(getString(R.string.produce_order_code).equals(keyValueBean.getKey())){
                    keyText.setKeyText(keyValueBean.getKey());
                    List<TextView> textViewList = new ArrayList<>();
                    // The value is split on commas into coloured clickable views, with plain ","
                    // views between them. Example: "A,B" becomes [A, ",", B], so separators are
                    // never added after the last code.
                    String[] vakueArr = keyValueBean.getValue().split(",");
                    for(int i = 0; i<vakueArr.length;i++){
                        textViewList.add(keyText.getTextView(vakueArr[i],ContextCompat.getColor(keyText.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor))));
                        if(i<vakueArr.length-1){
                            textViewList.add(keyText.getTextView(","));
                        }
                    }
                    keyText.addTextView(textViewList.toArray(new TextView[textViewList.size()]));
                    keyText.setOnItemClick((textView, position) -> {
                        // Separator views share the click listener, so they are filtered out by
                        // their text. Any other view opens order detail with its code.
                        if(!textView.getText().toString().equals(",")){
                            Bundle bundle = new Bundle();
                            bundle.putString("order_code",textView.getText().toString());
                            addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setConfectCheckDetailRecyclerView(List<ConfectCheckDetail> confectCheckDetail) {
        // The adapter is attached only once data arrives, so the header and footer appear together
        // with the rows.
        mAdapter.setList(confectCheckDetail);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setAuditSignatureData(List<SigningMessagesBean> list) {
        mSignView.setData(list,this::showLoading);
        mSignView.setIsSignClick(SystemInfo.isAuthorization("/production-server/confectInfo/upCheckUserSignatureImgById"));
    }

    @Override
    public void upCheckUserSignatureImgSuccessful() {
        Bundle bundle = new Bundle();
        bundle.putLong("confectInfo_Id", confectInfoId);
        // Replaces this fragment with the read-only detail view for the same record.
        removeFragmentAndAddFragment(EditSelfInspectionFragment.this, new SelfInspectionDetailFragment(), bundle);
    }


    @Override
    public void jumpMultiSelectInstrumentByOrganizationIdFragment(int index) {
        // Also sent as "instrumentPosition" and echoed back in the result bundle, which is what
        // onResult uses to find the row.
        adapterPosition = index;
        ConfectCheckDetail confectCheckDetail = mAdapter.getItem(index);
        Bundle bundle = new Bundle();
        // Unboxing a null productionOrganizationId here would throw, so an id must be set by the
        // bundle or the presenter first.
        bundle.putLong("organization_id", productionOrganizationId);
        bundle.putInt("instrumentPosition",index);
        bundle.putString("instrumentName",confectCheckDetail.getInstrumentName());
        bundle.putString("instrumentCode",confectCheckDetail.getInstrumentCode());
        bundle.putString("organization_ode", "ZZJG015");

        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByOrganizationIdFragment"), bundle);
    }

    @Override
    public void jumpSelfInspectionDetailFragment(Bundle bundle) {
        removeFragmentAndAddFragment(EditSelfInspectionFragment.this, new SelfInspectionDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 is the instrument picker's result. Its bundle holds the chosen instruments
        // under Instrument's simple class name. A null list means nothing was chosen and the row
        // is left as is.
        if(result.code==1507){
            List<Instrument> instruments = (List<Instrument>)result.mBundle.getSerializable(Instrument.class.getSimpleName());
            if(instruments == null){
                return;
            }
            int instrumentPosition = result.mBundle.getInt("instrumentPosition");
            ConfectCheckDetail confectCheckDetail = mAdapter.getItem(instrumentPosition);
            // Codes and names are joined with a trailing comma that is then cut off. Example:
            // codes X and Y give "X,Y," and then "X,Y". An empty selection yields "" for both
            // fields.
            StringBuffer instrumentCode = new StringBuffer();
            StringBuffer instrumentName = new StringBuffer();
            for (Instrument instrument : instruments
            ) {
                instrumentCode.append(instrument.getCode());
                instrumentCode.append(",");
                instrumentName.append(instrument.getName());
                instrumentName.append(",");
            }
            confectCheckDetail.setInstrumentCode(TextUtils.isEmpty(instrumentCode)?"":instrumentCode.substring(0,instrumentCode.length()-1));
            confectCheckDetail.setInstrumentName(TextUtils.isEmpty(instrumentName)?"":instrumentName.substring(0,instrumentName.length()-1));
            // Clears the errors that onSignatureClick may have set, since an instrument is now
            // chosen.
            confectCheckDetail.setInstrumentNameError("");
            confectCheckDetail.setInstrumentCodeError("");
            // The +1 turns the data index into the adapter position past the header. Without a
            // recorded index, the whole list is refreshed.
            if(adapterPosition !=-1){
                mAdapter.notifyItemChanged(adapterPosition+1);
                adapterPosition = -1;
            }else{
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 目标项不在可见范围时，滚动结束后再进行第二次滚动
     */
    private boolean mShouldScroll;
    /**
     * Layout position still to be reached once the first scroll stops; it is valid only while
     * mShouldScroll is true.
     */
    private int mToPosition;
    /**
     * When a scroll ends with mShouldScroll set, the flag is cleared first so the second call
     * cannot loop. It then calls smoothMoveToPosition again, which now finds the target on screen
     * and aligns its top.
     */
    private RecyclerView.OnScrollListener onScrollListener(){
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //在这里进行第二次滚动
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }

        };
    }

    /**
     * Takes a layout position, header included. Above the first visible child,
     * smoothScrollToPosition brings the target into view. When visible, it scrolls by the child's
     * top so the target lands at the top edge. Example: with positions 3 to 8 visible and target
     * 5, child index 2 is used. Below the last visible child, smoothScrollToPosition stops with
     * the target at the bottom, so the target is recorded for a second pass.
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            // 记录目标项位置
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
