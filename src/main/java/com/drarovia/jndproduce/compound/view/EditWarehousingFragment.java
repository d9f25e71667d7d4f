/*
 * A screen for editing a half-finished product storage entry. It takes production batches and a
 * total weight from its bundle and lets the user set each batch's inbound weight and bucket count.
 * From those it builds per-bucket detail rows, averages the bucket weights, prints labels, and
 * after a signature submits the whole task through the presenter. Bucket weights are held at 1000
 * times the inbound weight's unit, so every check scales by 1000 before comparing. The maps keyed
 * by row index record the count and weight each row's details were last built from, and
 * regeneration is skipped while they still match. getBundleExtras must run before onView, because
 * initView reads the batches, the reality weight and the organization id.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskDetailJoin;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskJoin;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.EditWarehousingAdapter;
import com.drarovia.jndproduce.compound.contract.IEditWarehousingContract;
import com.drarovia.jndproduce.compound.presenter.EditWarehousingPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditWarehousingFragment extends JndFragment implements IEditWarehousingContract.View {

    private IEditWarehousingContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private EditWarehousingAdapter mAdapter;
    /**
     * Together with mToPosition, this marks a scroll still pending. It is set when the target row
     * was below the screen, and the scroll listener finishes the scroll once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private List<ProductBatch> productionBatches;
    /**
     * The total weight from the bundle. On submit it must equal the sum of all inbound weights
     * times 1000.
     */
    private BigDecimal realityExistWeight;
    private Long confectInfoId;
    private String confectInfoCode;
    private Long mOrganizationId;
    /**
     * Maps a row index to the bucket count its piece details were last generated for. It is set to
     * 0 when the details are cleared.
     */
    private final HashMap<Integer, Integer> barrels = new HashMap<>();
    /**
     * Maps a row index to the inbound weight its piece details were last generated for.
     * onSignatureClick also records the weight for every row.
     */
    private final HashMap<Integer, BigDecimal> inboundWeight = new HashMap<>();
    private JndSignatureNoticeView<Object> mSignView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditWarehousingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        //设置TitleBar的标题
        titleBarView.setTitle(getString(R.string.produce_edit_warehousing));
        //设置左侧点击事件
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The cast is unchecked. A missing key leaves the list null, the adapter then shows its
        // empty view, and the code stays unset.
        productionBatches = (List<ProductBatch>) bundle.getSerializable("Production_Batche");
        realityExistWeight = (BigDecimal) bundle.getSerializable("Reality_Exist_Weight");
        if (productionBatches != null && productionBatches.size() != 0) {
            // The code for the whole task comes from the first batch only.
            confectInfoCode = productionBatches.get(0).getConfectInfoCode();
        }
        // Bundle.getLong returns 0 for a missing key, so both ids are 0 rather than null when
        // absent.
        confectInfoId = bundle.getLong("confectInfo_Id");
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    protected int onLayout() {
        //配置Fragment布局
        return R.layout.fragment_edit_warehousing;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView() {
        // Both views are inflated without a parent and attached to the adapter below. The footer
        // carries the signature view used for submission.
        View headView = View.inflate(getContext(), R.layout.produce_edit_warehousing_header, null);
        View footView = View.inflate(getContext(), R.layout.produce_edit_warehousing_footer, null);
        mSignView = footView.findViewById(R.id.sign_view);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mRecyclerView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置缓存
        mRecyclerView.setItemViewCacheSize(20);
        //开启绘制缓存
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter gets the presenter and the reality weight. Its row actions reach this
        // fragment through the contract's view methods below.
        mAdapter = new EditWarehousingAdapter(getContext(), mPresenter, realityExistWeight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(footView);

        // The header and footer stay visible even with no batches, so the signature view still
        // shows.
        mAdapter.setEmptyView(EmptyUtils.getEmptyViewtBackground(mRecyclerView.getContext()));
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setFooterWithEmptyEnable(true);

        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", mOrganizationId);
        // Starts the signature view's initial task request for this organization, with showLoading
        // as its loading callback.
        mSignView.initTask("/storage-server/halfPutStorage/getInitHalfStorageTask", params, this::showLoading);

        //绑定数据
        mAdapter.setList(productionBatches);

        mSignView.setOnSignatureClickListener(this::onSignatureClick);

        // This is the second stage of smoothMoveToPosition. When a scroll toward a row below the
        // screen comes to rest, the row is now visible, so calling again scrolls it to the top.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
    }

    /**
     * 提交
     */
    private void onSignatureClick() {
        // Checks every row and marks each error on the row itself. firstPosition is the row to
        // scroll to. Weight and bucket-count errors keep the first failing row, while the detail
        // checks further down overwrite it with the current row.
        int firstPosition = 0;
        boolean isEnable = false;
        for (int j = 0; j < mAdapter.getData().size(); j++) {
            ProductBatch data = mAdapter.getItem(j);
            if (data.getInboundWeight() == null) {
                data.setInboundWeightError("入库重量不能为空");
                if (!isEnable) {
                    firstPosition = j;
                    isEnable = true;
                }
            } else if (data.getInboundWeight().compareTo(BigDecimal.ZERO) == 0) {
                data.setInboundWeightError("入库重量不能为0");
                if (!isEnable) {
                    firstPosition = j;
                    isEnable = true;
                }
            }
            // Runs for every row whether or not it is valid, so the weight cache matches the
            // current inputs before any averaging.
            inboundWeight.put(j, data.getInboundWeight());
            if (data.getBucketQuantity() == null) {
                data.setStorageBarrelsError("入库桶数不能为空");
                if (data.getPieceDetails() != null) {
                    data.getPieceDetails().clear();
                }
                // When the bucket count is null, its cached count is replaced by that null and the
                // details are cleared.
                barrels.put(j, data.getBucketQuantity());
                if (!isEnable) {
                    firstPosition = j;
                    isEnable = true;
                }
            }
            // A row without piece details counts as an error even when its weight and count are
            // valid.
            if (data.getPieceDetails() == null || data.getPieceDetails().size() == 0) {
                showMessage("请生成桶数明细");
                firstPosition = j;
                isEnable = true;
            }
            // The number of piece details must equal the bucket count, for example 3 buckets with
            // 3 detail rows.
            if (data.getPieceDetails() != null && data.getBucketQuantity() != null) {
                if (data.getBucketQuantity() != data.getPieceDetails().size()) {
                    showMessage("入库桶数跟桶数明细不一致，请重新生成桶数明细");
                    firstPosition = j;
                    isEnable = true;
                }
            }
        }
        // The list is refreshed so the error texts set above appear. The data index is shifted by
        // the header count because adapter positions include header views.
        if (isEnable) {
            mAdapter.notifyDataSetChanged();
            smoothMoveToPosition(mRecyclerView, firstPosition + mAdapter.getHeaderLayoutCount());
        } else {
            publishHalfStorageTask(firstPosition);
        }
    }

    /**
     * Builds one detail join per row and returns early at the first failing check, leaving nothing
     * submitted. The signature dialog only opens after every row and the overall total pass.
     */
    private void publishHalfStorageTask(int firstPosition) {
        BigDecimal totalInboundWeight = BigDecimal.ZERO;
        List<PublishHalfStorageTaskDetailJoin> joins = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            ProductBatch data = mAdapter.getItem(i);
            totalInboundWeight = MathUtil.add(totalInboundWeight, data.getInboundWeight());
            PublishHalfStorageTaskDetailJoin joinDetail = new PublishHalfStorageTaskDetailJoin();
            joinDetail.setBucketQuantity(data.getBucketQuantity());
            joinDetail.setOrderBatchCode(data.getConfectInfoCode());
            joinDetail.setOrderBatchId(data.getId());
            joinDetail.setProductProductionId(data.getProductProductionId());
            // The put weight is sent scaled by 1000, the same scale as the piece weights.
            joinDetail.setPutWeight(MathUtil.multiply(data.getInboundWeight(), new BigDecimal("1000")));
            List<PublishHalfStorageTaskHalfPutPieceDetail> halfPutPieceDetails = new ArrayList<>();
            BigDecimal totalInboundWeightByEach = BigDecimal.ZERO;
            if (data.getPieceDetails() != null) {
                for (PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail : data.getPieceDetails()) {
                    halfPutPieceDetails.add(putPieceDetail);
                    if (putPieceDetail.getWeight() == null) {
                        showMessage("桶重量不能为空");
                        smoothMoveToPosition(mRecyclerView, i + mAdapter.getHeaderLayoutCount());
                        return;
                    }

                    if (putPieceDetail.getWeight().compareTo(BigDecimal.ZERO) == 0) {
                        showMessage("桶重量不能为0");
                        smoothMoveToPosition(mRecyclerView, i + mAdapter.getHeaderLayoutCount());
                        return;
                    }

                    totalInboundWeightByEach = MathUtil.add(totalInboundWeightByEach, putPieceDetail.getWeight());
                }
                // The piece weights, divided by 1000, must equal the inbound weight. For example,
                // pieces of 1000 and 1500 sum to 2500, which gives 2.5 and matches an inbound
                // weight of 2.5. BigDecimal.compareTo ignores scale, so 2.50 also matches.
                if (data.getInboundWeight().compareTo(MathUtil.divide(totalInboundWeightByEach, new BigDecimal("1000"))) != 0) {
                    showMessage("入库重量和桶总重量不相等");
                    smoothMoveToPosition(mRecyclerView, i + mAdapter.getHeaderLayoutCount());
                    return;
                }
            }
            joinDetail.setPublishHalfStorageTaskHalfPutPieceDetails(halfPutPieceDetails);
            joins.add(joinDetail);
        }
        // For example, inbound weights of 2.5 and 1.5 total 4, times 1000 gives 4000, which must
        // equal the reality weight.
        if (realityExistWeight.compareTo(MathUtil.multiply(totalInboundWeight, new BigDecimal(1000))) != 0) {
            showMessage("总入库重量不等于总出锅重量");
            return;
        }

        PublishHalfStorageTaskJoin join = new PublishHalfStorageTaskJoin();
        join.setConfectInfoCode(confectInfoCode);
        join.setConfectInfoId(confectInfoId);
        join.setPublishHalfStorageTaskDetailJoins(joins);

        // The submission happens in the dialog's callback, posted onto the signature view, with
        // the signature image attached to the join built above.
        mSignView.showDialog(getBaseActivity(), (sign, signatureImg) -> mSignView.post(() -> {
            //提交数据
            join.setSignatureImg(signatureImg);
            mPresenter.publishHalfPutStorageTask(join);
        }));
    }


    /**
     * 平滑移动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView rv, final int position) {
        // The first and last attached children give the range of rows currently laid out on
        // screen.
        int firstVisibleItem = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastVisibleItem = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        // A row above the screen can be reached directly, because smoothScrollToPosition stops
        // when it lands at the top.
        if (position < firstVisibleItem) {
            rv.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            int movePosition = position - firstVisibleItem;
            if (movePosition >= 0 && movePosition < rv.getChildCount()) {
                int top = rv.getChildAt(movePosition).getTop();
                rv.smoothScrollBy(0, top);
            }
        } else {
            // A row below the screen would only reach the bottom edge. The target is saved so the
            // scroll listener can move it to the top afterwards.
            rv.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    // 入库任务发布成功后提示并关闭页面
    @Override
    public void jumpWarehousingDetailFragment() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "配制已完成，请检任务已发送到检验室，半成品入库任务已发送给半成品仓管员，请及时入库。", v -> removeFragment(this));
    }

    // 校验桶重量后打印入库标签
    @Override
    public void setPrintStorageLabelClick(int position) {
        // With an empty list there is no row to check.
        if (mAdapter.getData().size() == 0) {
            return;
        }
        // Label printing needs existing piece details. Without them the click does nothing.
        if (position >= 0 && mAdapter.getData().get(position) != null && ((ProductBatch) mAdapter.getItem(position)).getPieceDetails() != null && ((ProductBatch) mAdapter.getItem(position)).getPieceDetails().size() != 0) {
            ProductBatch data = mAdapter.getData().get(position);
            BigDecimal totalBucketWeight = BigDecimal.ZERO;
            for (PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail : data.getPieceDetails()) {
                if (putPieceDetail.getWeight() == null) {
                    showMessage("桶重量不能为空");
                    return;
                }

                if (putPieceDetail.getWeight().compareTo(BigDecimal.ZERO) == 0) {
                    showMessage("桶重量不能为0");
                    return;
                }

                totalBucketWeight = MathUtil.add(totalBucketWeight, putPieceDetail.getWeight());
            }
            // Applies the same rule as submission: the bucket weights over 1000 must equal the
            // inbound weight before any label is printed.
            if (MathUtil.divide(totalBucketWeight, new BigDecimal(1000)).compareTo(data.getInboundWeight()) != 0) {
                showMessage("桶总重量必须等于入库重量");
                return;
            }
            // The index picked in the print dialog is passed on with this row's details, ids, and
            // inbound weight to the label screen.
            JNDDialogUtils.showSelectPrintDialog(getContext(), position1 -> {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position1);
                bundle.putSerializable("Half_Put_Piece_Detail", (Serializable) data.getPieceDetails());
                bundle.putLong("confectInfo_Id", confectInfoId);
                bundle.putString("confectInfo_Code", confectInfoCode);
                bundle.putSerializable("Plan_Confect_Weight", data.getInboundWeight());
                bundle.putLong("Product_Batch_Id", data.getId());
                addFragment(new SemiFinishedLabelFragment(), bundle);
            });
        }
    }

    // 根据入库桶数生成桶数明细
    @Override
    public void setResidualQuantityClick(int position) {
        if (mAdapter.getData().size() == 0) {
            return;
        }
        if (position >= 0 && mAdapter.getData().get(position) != null) {
            // A null or zero bucket count clears any details and resets the cached count, then
            // refreshes the list without building anything.
            if (mAdapter.getItem(position).getBucketQuantity() == null || mAdapter.getItem(position).getBucketQuantity() == 0) {
                if (((ProductBatch) mAdapter.getItem(position)).getPieceDetails() != null) {
                    ((ProductBatch) mAdapter.getItem(position)).getPieceDetails().clear();
                    barrels.put(position, 0);
                }
                mAdapter.notifyDataSetChanged();
                return;
            }
            ProductBatch data = mAdapter.getItem(position);
            // If the details were already built for this exact count and weight, they are kept as
            // they are, so weights the user typed are not lost.
            if (barrels.get(position) != null && barrels.get(position).equals(data.getBucketQuantity())) {
                if (inboundWeight.get(position) != null && inboundWeight.get(position).compareTo(data.getInboundWeight()) == 0) {
                    return;
                }
            }
            List<PublishHalfStorageTaskHalfPutPieceDetail> halfPutPieceDetails = new ArrayList<>();
            // A single bucket takes the whole inbound weight at the ×1000 scale. With several
            // buckets, each detail row starts without a weight and gets a sort remark from 1 to n.
            if (data.getBucketQuantity() == 1) {
                PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail = new PublishHalfStorageTaskHalfPutPieceDetail();
                putPieceDetail.setSortRemark(String.valueOf(1));
                putPieceDetail.setWeight(MathUtil.multiply(data.getInboundWeight(), new BigDecimal("1000")));
                halfPutPieceDetails.add(putPieceDetail);
            } else {
                for (int i = 0; i < data.getBucketQuantity(); i++) {
                    PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail = new PublishHalfStorageTaskHalfPutPieceDetail();
                    putPieceDetail.setSortRemark(String.valueOf(i + 1));
                    halfPutPieceDetails.add(putPieceDetail);
                }
            }
            // The new details replace the old ones, and the cache records the count and weight
            // they were built from.
            data.setPieceDetails(halfPutPieceDetails);
            mAdapter.notifyDataSetChanged();
            barrels.put(position, data.getBucketQuantity());
            inboundWeight.put(position, data.getInboundWeight());
        }
    }

    // 设置计算平均值, 点击将桶数明细重量平均
    @Override
    public void setAverageResidualWeightClick(int position, List<PublishHalfStorageTaskHalfPutPieceDetail> halfPutPieceDetails) {
        if (mAdapter.getData().size() == 0) {
            return;
        }
        if (position >= 0 && mAdapter.getData().get(position) != null) {
            // Handles a null or zero bucket count the same way setResidualQuantityClick does.
            if (mAdapter.getItem(position).getBucketQuantity() == null || mAdapter.getItem(position).getBucketQuantity() == 0) {
                if (((ProductBatch) mAdapter.getItem(position)).getPieceDetails() != null) {
                    ((ProductBatch) mAdapter.getItem(position)).getPieceDetails().clear();
                    barrels.put(position, 0);
                }
                mAdapter.notifyDataSetChanged();
                return;
            }
            calculatedMean(position, halfPutPieceDetails);
        }
    }

    // 桶数明细重量计算
    private void calculatedMean(int position, List<PublishHalfStorageTaskHalfPutPieceDetail> halfPutPieceDetails) {
        ProductBatch data = mAdapter.getItem(position);
        List<PublishHalfStorageTaskHalfPutPieceDetail> halfPutPieceDetails1 = new ArrayList<>();
        // When the cache matches, the current details belong to this count and weight, so only the
        // blank weights are filled. Otherwise the details are rebuilt by an even split.
        if (barrels.get(position) != null && barrels.get(position).equals(data.getBucketQuantity())) {
            if (inboundWeight.get(position) != null && inboundWeight.get(position).compareTo(data.getInboundWeight()) == 0) {
                if (data.getBucketQuantity() == 1) {
                    showMessage("已平均");
                    return;
                }
                boolean isEnable = true;
                BigDecimal result = BigDecimal.ZERO;
                int count = 0;
                // Adds up only the weights already entered. count is how many buckets have one.
                for (PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail : halfPutPieceDetails) {
                    if (putPieceDetail.getWeight() != null) {
                        result = result.add(putPieceDetail.getWeight());
                        count += 1;
                    }
                }
                // If the entered weights already add up to the full scaled inbound weight, nothing
                // is left to share out.
                if (result.compareTo(MathUtil.multiply(data.getInboundWeight(), new BigDecimal(1000))) == 0) {
                    showMessage("已平均");
                    return;
                }
                BigDecimal newValueDivide;
                // The rest of the weight is split among the blank buckets. For example, an inbound
                // weight of 10 over 4 buckets with one entered 4000 gives (10000 − 4000) / 3 =
                // 2000 each.
                if (data.getBucketQuantity() != count) {
                    newValueDivide = MathUtil.divide(MathUtil.subtract(MathUtil.multiply(data.getInboundWeight(), new BigDecimal("1000")), result), new BigDecimal(data.getBucketQuantity() - count));
                } else {
                    newValueDivide = MathUtil.divide(MathUtil.multiply(data.getInboundWeight(), new BigDecimal("1000")), new BigDecimal(data.getBucketQuantity()));
                }
                BigDecimal onNewValueMean = MathUtil.divide(newValueDivide, new BigDecimal("1000"));
                // The per-bucket value over 1000 is rejected when getNumberOfDecimalPlace reports
                // more than 3. The blanks then stay null and the message reports that averaging
                // failed.
                if (MathUtil.getNumberOfDecimalPlace(onNewValueMean) != 0 && MathUtil.getNumberOfDecimalPlace(onNewValueMean) > 3) {
                    showMessage("无法平均");
                    isEnable = false;
                } else {
                    showMessage("已平均");
                }
                for (int i = 0; i < data.getBucketQuantity(); i++) {
                    PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail = new PublishHalfStorageTaskHalfPutPieceDetail();
                    putPieceDetail.setSortRemark(String.valueOf(i + 1));
                    // Entered weights are kept and only null ones receive the computed share. This
                    // relies on the passed list having at least bucket-quantity entries, since it
                    // is indexed up to that count.
                    putPieceDetail.setWeight(halfPutPieceDetails.get(i).getWeight() != null ? halfPutPieceDetails.get(i).getWeight() : isEnable ? newValueDivide : null);
                    putPieceDetail.setOtherRemark(halfPutPieceDetails.get(i).getOtherRemark());
                    halfPutPieceDetails1.add(putPieceDetail);
                }
            } else {
                calculateDivExecute(data, halfPutPieceDetails1);
            }
        } else {
            calculateDivExecute(data, halfPutPieceDetails1);
        }
        // Whichever branch ran, its rows replace the details, and the cache is updated so a later
        // click takes the fill-in branch.
        data.setPieceDetails(halfPutPieceDetails1);
        mAdapter.notifyDataSetChanged();
        barrels.put(position, data.getBucketQuantity());
        inboundWeight.put(position, data.getInboundWeight());
    }

    // 按入库重量平均生成桶数明细
    private void calculateDivExecute(ProductBatch data, List<PublishHalfStorageTaskHalfPutPieceDetail> halfPutPieceDetails1) {
        // A single bucket takes the whole scaled weight with no decimal check.
        if (data.getBucketQuantity() == 1) {
            PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail = new PublishHalfStorageTaskHalfPutPieceDetail();
            putPieceDetail.setSortRemark(String.valueOf(1));
            putPieceDetail.setWeight(MathUtil.multiply(data.getInboundWeight(), new BigDecimal("1000")));
            halfPutPieceDetails1.add(putPieceDetail);
            return;
        }
        boolean isEnable = true;
        // An even share at the ×1000 scale. For example, an inbound weight of 10 over 4 buckets
        // gives 2500 per bucket and a mean of 2.5, which passes the check.
        BigDecimal newValueDivide = MathUtil.divide(MathUtil.multiply(data.getInboundWeight(), new BigDecimal("1000")), new BigDecimal(data.getBucketQuantity()));
        BigDecimal onNewValueMean = MathUtil.divide(newValueDivide, new BigDecimal("1000"));
        if (MathUtil.getNumberOfDecimalPlace(onNewValueMean) != 0 && MathUtil.getNumberOfDecimalPlace(onNewValueMean) > 3) {
            showMessage("无法平均");
            isEnable = false;
        } else {
            showMessage("已平均");
        }
        // When the share fails the decimal check, all n rows are still created but left without
        // weights.
        for (int i = 0; i < data.getBucketQuantity(); i++) {
            PublishHalfStorageTaskHalfPutPieceDetail putPieceDetail = new PublishHalfStorageTaskHalfPutPieceDetail();
            putPieceDetail.setSortRemark(String.valueOf(i + 1));
            putPieceDetail.setWeight(isEnable ? newValueDivide : null);
            halfPutPieceDetails1.add(putPieceDetail);
        }
    }
}
