/*
 * Lists a pack receipt for editing with two row types. Type 0 shows a basic pack's details with an
 * edit button. Type 1 hosts a nested list that edits the issue quantities of its grants. Edits in
 * the nested list are written back into the bean's grant objects. After each edit the presenter's
 * setTotalQuantity is called with this row's adapter position minus one. The presenter also
 * supplies the edit button's listener and handles pack code clicks.
 */
package com.drarovia.jndstorage.pack.receive.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseMultiItemAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackGrantOut;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.bean.PackReceivedEditBean;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceivedEditContract;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PackReceivedEditAdapter extends JndBaseMultiItemAdapter<PackReceivedEditBean, PackReceivedEditAdapter.Vh> {
    /**
     * Supplies the edit listener, opens pack codes and recomputes totals.
     */
    IPackReceivedEditContract.Presenter mPresenter;

    public PackReceivedEditAdapter(IPackReceivedEditContract.Presenter presenter) {
        // Each bean's item type picks its layout: 0 for the pack details, 1 for the grant table.
        addItemType(0, R.layout.storage_view_pack_received_edit);
        addItemType(1, R.layout.storage_view_pack_received_edit_b);
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, PackReceivedEditBean receivedEditBean) {
        if (receivedEditBean.getItemType() == 0) {
            // 基本包材
            GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut item = receivedEditBean.getDataA();

            vh.mTvSort.setText(String.valueOf(item.getSort()));


            List<KeyValueBean> mDatas = new ArrayList<>();
            mDatas.add(new KeyValueBean("包材编号：", item.getBasicPackCode(), R.color.textClickableColor));
            mDatas.add(new KeyValueBean("包材名称：", item.getBasicPackName()));
            mDatas.add(new KeyValueBean("规格：", item.getSpecification()));
            mDatas.add(new KeyValueBean(String.format("需求数量(%s)：", item.getUnitName()), item.getNeedQuantity().intValue()));
            // The total issued comes from the item's grant quantity count, shown as an integer.
            mDatas.add(new KeyValueBean(String.format("总发料数量(%s)：", item.getUnitName()), item.getGrantQuantityCount().intValue()));
            vh.mKeyRemark.setData(mDatas);
            vh.mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
                @Override
                public void onValueClick(KeyValueBean keyValueBean, int i, int i1, int i2) {
                    if (getContext().getString(R.string.storage_key_basic_pack_code).equals(keyValueBean.getKey())) {
                        mPresenter.onCodeClick(item.getBasicPackId());
                    }

                }
            });

            // The presenter builds the listener from the item and this row's adapter position
            // minus one.
            vh.mEdit.setOnClickListener2(mPresenter.onClick(item, vh.getAdapterPosition() - 1));

        } else {
            // 发料表格

            if (ListUtils.isNullOrEmpty(receivedEditBean.getPackGrants())) {
                // With no grants, nothing in the nested list is bound.
                return;
            }

            List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> packGrants = receivedEditBean.getPackGrants();


            RecyclerView recyclerView = vh.getView(R.id.recycler_view);
            // A new layout manager and adapter are created on each bind of this row.
            LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            DividerItemDecoration dividerDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);

            PackReceiveEditItemTwoAdapter adapter = new PackReceiveEditItemTwoAdapter();

            // Skin value 1 selects the white background and divider drawables. Any other value
            // selects the default ones.
            if (BaseApp.skin_2 == 1) {
                recyclerView.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
                dividerDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.background_table_title_line_white)));
            } else {
                recyclerView.setBackgroundResource(R.drawable.background_two_line_in_left_right);
                dividerDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.background_table_title_line)));
            }

            // Clears existing decorations before adding the divider, so repeated binds do not
            // stack dividers.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(dividerDecoration);

            // The header's seven titles follow the order of the cells that
            // PackReceiveEditItemTwoAdapter adds for each grant.
            RecyclerViewTable head = new RecyclerViewTable(recyclerView.getContext());
            head.addTextViews("回料批号", "供应商编号", "供应商", "有效日期", "储存位置", String.format("库存数量(%s)", receivedEditBean.getUnitName()),
                    String.format("发料数量(%s)", receivedEditBean.getUnitName()));
            // The header occupies position 0, which is why the inner adapter subtracts 1 from its
            // positions.
            adapter.addHeaderView(head);

            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(recyclerView.getContext()));
            adapter.setList(packGrants);

            // Writes the parsed input into the grant at that index, with empty input stored as 0.
            // The presenter then recomputes the totals.
            adapter.onInputCall((position, s) -> {
                if (!TextUtils.isEmpty(s)) {
                    packGrants.get(position).setIssueQuantity(Integer.valueOf(s));
                } else {
                    packGrants.get(position).setIssueQuantity(0);
                }

                mPresenter.setTotalQuantity(vh.getAdapterPosition() - 1);
            });
        }
    }

    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final JndGridLayout mKeyRemark;
        private final TitleBarRightView mEdit;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mEdit = itemView.findViewById(R.id.edit);
        }
    }
}
