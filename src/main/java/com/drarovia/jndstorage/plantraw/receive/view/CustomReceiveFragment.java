/*
 * Lets the user enter issue weights against storage batches for one customer-supplied receive
 * line, then returns the list to the opening screen. The bundle supplies the receive detail and
 * its position. getData loads the storage batches for that detail's plantraw id, and the presenter
 * fills the batch table and the editable list through showChooseBatchTable and
 * setRecyclerEditSendShoes. The totalWeight field holds the running sum of issue weights.
 * setTotalWeight() recomputes it whenever the list changes, and the confirm check reads it.
 * Confirming validates the weights and closes the fragment with result code 1517, carrying the
 * edited list and the original position.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.adapter.EditSendShoesAdapter;
import com.drarovia.jndstorage.plantraw.receive.contract.ICustomReceiveContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.CustomReceivePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Description: 客供领取单
 */
public class CustomReceiveFragment extends JndFragment implements ICustomReceiveContract.View {

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CustomReceivePresenterImpl();
    }

    private ICustomReceiveContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.storage_custom_receive));
        mTitleBar.setRightButton(TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.storage_confirm)));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(CustomReceiveFragment.this));
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * 标题栏右侧按钮点击
     */
    private void onTitleBarRightClick(String tag, int label) {
        // A confirm with no batches in the list is refused before any weight is checked.
        if (mAdapter.getData().size() == 0) {
            showMessage("请选择需要发料的批次");
            return;
        }
        // 判断数据
        for (PlantrawStorageDetail plantrawStorageDetail :
                mAdapter.getData()) {
            // Each row must have an issue weight. The first row that fails stops the confirm with
            // a message.
            if (plantrawStorageDetail.getIssueWeight() == null) {
                showMessage("发料重量不能为空");
                return;
            }
            // Only an exact zero is rejected here. compareTo ignores scale, so 0.00 also counts as
            // zero.
            if (plantrawStorageDetail.getIssueWeight().compareTo(BigDecimal.ZERO) == 0) {
                showMessage("发料重量不能为0");
                return;
            }
        }
        // 判断数据
        if (mAdapter.getData().size() == 1) {
            // 只有一个批号，判断发料重量与需求重量大小
            if (totalWeight.compareTo(MathUtil.divide(plantrawReceiveDetail.getNeedWeight(), new BigDecimal(1000))) < 0) {
                // totalWeight is the sum from the last setTotalWeight() call. For example, a need
                // weight of 2000 becomes 2, so one batch issuing 1.8 is refused and 2 or more
                // passes.
                showMessage("发料量必须大于等于需求量");
                return;
            }
        } else {
            // 有多个批号时，单个批号的发料重量不能大于需求量
            if (totalWeight.compareTo(MathUtil.divide(plantrawReceiveDetail.getNeedWeight(), new BigDecimal(1000))) < 0) {
                // Several batches must also reach the scaled need in total. For a need of 3000,
                // batches of 2 and 0.5 give 2.5 and are refused.
                showMessage("发料量必须大于等于需求量");
                return;
            }
            for (PlantrawStorageDetail plantrawStorageDetail : mAdapter.getData()) {
                if (plantrawStorageDetail.getIssueWeight() == null) {
                    showMessage("发料重量不能为空");
                    return;
                }
                if (plantrawStorageDetail.getIssueWeight().compareTo(BigDecimal.ZERO) == 0) {
                    showMessage("发料重量不能为0");
                    return;
                }
                // Each batch's issue weight must also be at most the need divided by 1000. For a
                // need of 3000, batches of 2 and 1.5 pass (total 3.5), while a batch of 4 is
                // refused.
                if (plantrawStorageDetail.getIssueWeight().compareTo(MathUtil.divide(plantrawReceiveDetail.getNeedWeight(), new BigDecimal(1000))) > 0) {
                    showMessage("只能有一个批号可以大于需求重量");
                    return;
                }
            }
        }

        Bundle bundle = new Bundle();
        // The adapter's list is cast to Serializable, so its list implementation must be
        // serializable for the bundle to hold it.
        bundle.putSerializable("Plantraw_Storage_Detail", (Serializable) mAdapter.getData());
        bundle.putInt("position", position);
        // Returns the position it was given so the caller can tell which receive line to update.
        // Result code 1517 identifies this result to the caller.
        removeFragment(CustomReceiveFragment.this, new FragmentResult(1517, bundle));
    }

    @Override
    protected void getData() {
        // Depends on plantrawReceiveDetail having been read from the bundle before data is loaded.
        mPresenter.getAllPlantrawStorageDetailByPlantrawId(plantrawReceiveDetail.getPlantrawId());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_custom_receive;
    }

    private JndGridLayout mKeyBasicInfo;
    private TableView mTableChooseBatch;
    private ContainerLayout mContainerChooseBatch;
    private RecyclerView mRecyclerEditSendShoes;
    private EditSendShoesAdapter mAdapter;
    private ContainerLayout mContainerEditSendShoes;


    @Override
    protected void onView(View view) {
        // 禁用上拉加载和下拉刷新
        setRefreshAndLoadMoreEnable(false);
        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mTableChooseBatch = view.findViewById(R.id.table_choose_batch);
        mContainerChooseBatch = view.findViewById(R.id.container_choose_batch);
        mRecyclerEditSendShoes = view.findViewById(R.id.recycler_edit_send_shoes);
        mContainerEditSendShoes = view.findViewById(R.id.container_edit_send_shoes);
        initView();
    }

    private BigDecimal totalWeight = BigDecimal.ZERO;

    private void initView() {
        // The presenter turns the receive detail into the key/value rows of the basic info grid.
        mKeyBasicInfo.setData(mPresenter.getBasicInfo(plantrawReceiveDetail));
        mContainerChooseBatch.setTitleLeftText(getString(R.string.storage_custom_receive_container_choose_batch_hint), ContextCompat.getColor
                (mContainerChooseBatch.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerChooseBatch.getContext(), R.color
                        .fillColor)));
        // 已选择批号表
        LinearLayoutManager managerChooseBatch = new LinearLayoutManager(mRecyclerEditSendShoes.getContext());
        managerChooseBatch.setOrientation(RecyclerView.VERTICAL);
        mRecyclerEditSendShoes.setLayoutManager(managerChooseBatch);
        // Keeps up to 20 off-screen rows built, so scrolling back does not rebind them.
        mRecyclerEditSendShoes.setItemViewCacheSize(20);
        mRecyclerEditSendShoes.setDrawingCacheEnabled(true);
        mRecyclerEditSendShoes.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        DividerItemDecoration decoration = new DividerItemDecoration(mRecyclerEditSendShoes.getContext(), DividerItemDecoration.VERTICAL);
        mAdapter = new EditSendShoesAdapter(mPresenter);

        // When skin_2 is 1 the white divider is used, otherwise the standard one. requireNonNull
        // fails at once if the drawable cannot be loaded.
        if (BaseApp.skin_2 == 1) {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerEditSendShoes.getContext(), R.drawable.background_table_title_line_white);
            decoration.setDrawable(Objects.requireNonNull(drawable));
        } else {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerEditSendShoes.getContext(), R.drawable.background_table_title_line);
            decoration.setDrawable(Objects.requireNonNull(drawable));
        }


        mRecyclerEditSendShoes.addItemDecoration(decoration);
        RecyclerViewTable header = new RecyclerViewTable(mRecyclerEditSendShoes.getContext());
        header.addTextViews(getResources().getStringArray(R.array.storage_custom_receive_edit_send_shoes_header));
        // A header row built from the string array supplies the column titles. The empty view
        // below shows when no batch has been chosen.
        mAdapter.addHeaderView(header);
        mRecyclerEditSendShoes.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerEditSendShoes.getContext()));

        // Shows the starting total of 0 in the container title before any data arrives.
        setTotalWeight(totalWeight);
    }

    private void setTotalWeight(BigDecimal totalWeight) {
        if (BaseApp.skin_2 == 1) {
            // stripTrailingZeros trims the display, for example 2.500 shows as 2.5. The text
            // colour follows the same skin_2 check as the divider.
            mContainerEditSendShoes.setTitleRightText(String.format("总发料重量(kg)：%s", MathUtil.stripTrailingZeros(totalWeight)),
                    ContextCompat.getColor(mContainerEditSendShoes.getContext(), R.color.textColor_white));
        } else {
            mContainerEditSendShoes.setTitleRightText(String.format("总发料重量(kg)：%s", MathUtil.stripTrailingZeros(totalWeight)),
                    ContextCompat.getColor(mContainerEditSendShoes.getContext(), R.color.textColor));
        }
    }

    private PlantrawReceiveDetail plantrawReceiveDetail;
    private int position;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The receive detail and position come from the keys "Plantraw_Receive_Detail" and
        // "position". A missing position reads as 0.
        plantrawReceiveDetail = (PlantrawReceiveDetail) extras.getSerializable("Plantraw_Receive_Detail");
        position = extras.getInt("position");
    }

    @Override
    public void showChooseBatchTable(TableData tableData) {
        mTableChooseBatch.showTable(tableData);
    }

    @Override
    public void setRecyclerEditSendShoes(List<PlantrawStorageDetail> data) {
        // Replacing the list invalidates the old sum, so the total is recomputed straight away.
        mAdapter.setList(data);
        setTotalWeight();
    }

    @Override
    public void setTotalWeight() {
        // Resets the sum and adds up the rows, skipping null issue weights. For example, weights
        // 1.5, null and 2 give 3.5. An empty list shows 0.
        totalWeight = BigDecimal.ZERO;
        if (mAdapter.getData().size() == 0) {
            setTotalWeight(totalWeight);
            return;
        }
        for (PlantrawStorageDetail plantrawStorageDetail : mAdapter.getData()) {
            if (plantrawStorageDetail.getIssueWeight() != null)
                totalWeight = MathUtil.add(totalWeight, plantrawStorageDetail.getIssueWeight());
        }
        setTotalWeight(totalWeight);
    }

}
