/*
 * Shows a searchable, paged table of basic packaging items from which the user picks one, with all
 * loading done by the presenter through getBasicPackPage. The filter state it sends (selected ids,
 * mKeyword, packtypeId) is shared by every request, so the search bar, the pack-type chooser and
 * the table's refresh and load-more all just update that state and call the same method. Choosing
 * an item posts a FragmentResult carrying it on the EventBus and closes the fragment, while a row
 * click opens that item's detail screen. setAllPackType relies on mCtvPackType having been created
 * by setupCtvPackType.
 */
package com.drarovia.purchase.pack.storesubscribe.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IBasicPackChooseContract;
import com.drarovia.purchase.pack.storesubscribe.presenter.BasicPackChoosePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.todoodle.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BasePackChooseFragment extends BaseTableFragment implements IBasicPackChooseContract.View {

    private IBasicPackChooseContract.Presenter mPresenter;

    private String mKeyword = "";

    private List<Long> ids; //已选数据
    private SingleChooseView mCtvPackType;
    /**
     * -1 means no pack-type filter and matches the id of the leading "all" entry built in
     * setAllPackType.
     */
    private long packtypeId = -1L;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("选择基础包材");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Unchecked cast of the serialized list; it is null when the key is absent, and it is
        // passed unchanged on every page request.
        ids = (List<Long>) extras.getSerializable("ids"); //已选数据ID集合
    }

    @Override
    protected void getData() {
        // Loads the first page, since neither the load-more nor the refresh flag is set, and
        // fetches the pack-type list alongside it.
        getBasicPackPage(false, false);
        mPresenter.getAllPackType("");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BasicPackChoosePresenterImpl();
    }

    @Override
    public void setAllPackType(final List<PackType> packTypes) {
        // The list starts with a synthetic "all" entry, so chooser positions are one ahead of
        // packTypes; for example, index 3 maps to packTypes.get(2).
        List<ChooseBaseBean> datas = new ArrayList<>();
        datas.add(new ChooseBaseBean("全部", -1L));
        for (PackType packType : packTypes) {
            datas.add(new ChooseBaseBean(packType.getName(), packType.getId()));
        }
        mCtvPackType.setData(datas, (Action1<Integer, ChooseBaseBean>) (index, bean) -> {
            if (index == 0) {
                packtypeId = -1;
            } else {
                packtypeId = packTypes.get(index - 1).getId();
            }
            // Any new type selection reloads from the first page with the updated filter.
            getBasicPackPage(false, false);
        });
    }

    @Override
    protected void onTableRefresh() {
        getBasicPackPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        getBasicPackPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("包材编号/包材名/规格", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(final String str) {
                mKeyword = str;
                getBasicPackPage(false, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(final String str) {
                // Typing only stores the keyword without reloading, so a later refresh or
                // load-more already uses the typed text even if search was never pressed.
                mKeyword = str;
            }
        });

        // The tab click handling comes from the presenter, so this view only supplies the three
        // labels.
        addTabView(mPresenter.onTypeClickListener(), null, new String[][]{{"全部", "内包材", "外包材"}});

        smartTable.setIsRowClick(true);
        smartTable.setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(final int i) {
                // Only the row index is handed over; the presenter owns the row data.
                mPresenter.jumpPackageDetail(i);
            }
        });
        setupCtvPackType();
    }

    @Override
    protected void onResult(final FragmentResult fragmentResult) {

        //刷新页面
        if (fragmentResult.code == 786) {
            // Result code 786 reloads both the table and the pack-type list.
            getData();
        }
    }

    @Override
    public void setTotalCount(final int total) {
        super.setTotalCount(total);
    }

    @Override
    public void showTableData(final TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void onColumnItemSelectClick(final BasicPack basicPack) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("basic_bean", basicPack);
        // The chosen item travels in the bundle under "basic_bean" with result code 2506, and the
        // fragment removes itself right after posting.
        EventBus.getDefault().post(new FragmentResult(2506, bundle));
        removeCurrentFragment();
    }

    private void getBasicPackPage(final boolean isLoadMore, final boolean isRefresh) {
        mPresenter.getBasicPackPageByChoose(ids, mKeyword, isLoadMore, isRefresh, packtypeId);
    }

    @Override
    public void jumpBasePackDetailFragment(final int index, final List<BasicPack> data) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", data.get(index).getId());
        // The detail fragment is looked up by class name and receives the id of the clicked row.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    private void setupCtvPackType() {
        mCtvPackType = new SingleChooseView<>(getContext());

        // The width of 180 is in raw pixels and the height of -1 is MATCH_PARENT, while the
        // vertical margins are converted from 2dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(180, -1);
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 2);
        layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(), 2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        addTopChildView(mCtvPackType);
        mCtvPackType.setEditTextNoPadding();
        mCtvPackType.setLayoutParams(layoutParams);
        mCtvPackType.setTitle("包材检验类型");
        mCtvPackType.setText("全部");
        mCtvPackType.setJndEditTextViewBackgroundResource(R.drawable.edittext_round_background_blue);
        mCtvPackType.getJndEditTextView().getInputText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Opening the chooser while it has no data fetches the pack types again, which covers a
        // failed or empty first load.
        mCtvPackType.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getAllPackType("");
            }
        });
    }
}
