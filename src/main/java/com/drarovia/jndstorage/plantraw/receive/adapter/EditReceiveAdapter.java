/*
 * Binds a receive-edit list where each EditReceiveBean is drawn either as a material summary card
 * (view type 0) or as a nested grant table where issue weights are typed (any other type). Stored
 * weights are divided by 1000 for the kg labels and multiplied by 1000 when typed back. Card
 * clicks ask the presenter to open detail or custom-receive screens. Each typed weight updates the
 * bean's grant and then asks the presenter to recompute that item's total. The header added in the
 * constructor takes adapter position 0, so a data index is the adapter position minus one.
 */
package com.drarovia.jndstorage.plantraw.receive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseMultiItemAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.plantraw.bean.EditReceiveBean;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IEditReceiveContract;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.RecyclerViewTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EditReceiveAdapter extends JndBaseMultiItemAdapter<EditReceiveBean, BaseViewHolder> {

    private final IEditReceiveContract.Presenter mPresenter;

    public EditReceiveAdapter(IEditReceiveContract.Presenter mPresenter, Context context) {
        // Type 0 and type 1 are registered with their layouts, and convert handles every type
        // other than 0 with the type 1 branch.
        addItemType(0, R.layout.storage_adapter_edit_receive_item_one);
        addItemType(1, R.layout.storage_adapter_edit_receive_item_two);
        this.mPresenter = mPresenter;

        //设置表格头部数据
        addHeaderView(View.inflate(context, R.layout.storage_adapter_edit_receive_item_header, null));
    }

    @Override
    protected void convert(BaseViewHolder holder, EditReceiveBean data) {
        switch (holder.getItemViewType()) {
            case 0:
                PlantrawReceiveDetail plantrawReceiveDetail = data.getPlantrawReceiveDetails();
                // init() is called on each bind before any getter is read. The sort number shown
                // comes from the bean's own position value, not from the adapter position.
                plantrawReceiveDetail.init();

                //设置序号
                holder.setText(R.id.tv_sort, String.valueOf(data.getPosition()));

                //设置界面数据
                JndGridLayout gridLayout = holder.getView(R.id.key_remark);

                // For the two weight rows, a null or zero weight prints "0". compareTo is used, so
                // zero at any scale, such as 0.000, counts as zero. Any other weight is divided by
                // 1000, so 12500 is shown in kg as 12.5.
                List<KeyValueBean> keyValueBeans = new ArrayList<>();
                keyValueBeans.add(new KeyValueBean("工厂原料编号：", plantrawReceiveDetail.getPlantrawCode(),R.color.textClickableColor));
                keyValueBeans.add(new KeyValueBean("商品名：", plantrawReceiveDetail.getPlantrawName()));
                keyValueBeans.add(new KeyValueBean("标准中文名：", plantrawReceiveDetail.getPlantrawDescription()
                ));
                //需求重量
                keyValueBeans.add(new KeyValueBean("需求重量(kg)：",
                        (plantrawReceiveDetail.getNeedWeight() == null || plantrawReceiveDetail.getNeedWeight().compareTo(BigDecimal.ZERO) == 0) ? "0"
                                : MathUtil.stripTrailingZeros(MathUtil.divide(plantrawReceiveDetail.getNeedWeight(), new BigDecimal("1000")))
                ));
                //总发料重量
                keyValueBeans.add(new KeyValueBean("总发料重量(kg)：",
                        (plantrawReceiveDetail.getTotalWeight() == null || plantrawReceiveDetail.getTotalWeight().compareTo(BigDecimal.ZERO) == 0) ? "0"
                                : MathUtil.stripTrailingZeros(MathUtil.divide(plantrawReceiveDetail.getTotalWeight(), new BigDecimal("1000")))
                ));

                gridLayout.setData(keyValueBeans);
                // A click acts only when the clicked key equals the text of the
                // storage_factory_raw_material_number string; clicks on any other cell do nothing.
                gridLayout.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
                    @Override
                    public void onValueClick(KeyValueBean bean, int x, int y, int size) {
                        if (getContext().getString(R.string.storage_factory_raw_material_number).equals(bean.getKey())) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("plantrawId", plantrawReceiveDetail.getPlantrawId());
                            mPresenter.jumpPlantrawStorageDetailFragment(bundle);
                        }
                    }
                });

                holder.getView(R.id.title_send_shose).setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Plantraw_Receive_Detail", plantrawReceiveDetail);
                    // This is the raw adapter position, which still counts the header row.
                    bundle.putInt("position", holder.getAdapterPosition());
                    mPresenter.jumpCustomReceiveFragment(bundle);
                });

                // skin_2 equal to 1 picks the white variant of each background; any other value
                // picks the default one.
                if (BaseApp.skin_2==1){
                    holder.getView(R.id.root).setBackgroundResource(R.drawable.background_two_line_in_left_top_right_white);
                }else {
                    holder.getView(R.id.root).setBackgroundResource(R.drawable.background_two_line_in_left_top_right);
                }

                break;

            default:
                //编辑
                List<PlantrawGrant> plantrawGrants=data.getPlantrawGrants();

                // The nested list is rebuilt on every bind: a new layout manager, divider and
                // EditReceiveItemTwoAdapter replace whatever the recycled view held.
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                EditReceiveItemTwoAdapter mAdapter = new EditReceiveItemTwoAdapter();

                if (BaseApp.skin_2==1){
                    itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(recyclerView.getContext(),R.drawable.background_table_title_line_white)));
                }else {
                    itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(recyclerView.getContext(),R.drawable.background_table_title_line)));
                }
                // Old decorations are removed first because a recycled view keeps the divider from
                // an earlier bind, and adding a new one without clearing would stack dividers.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                recyclerView.addItemDecoration(itemDecoration);

                RecyclerViewTable recyclerViewTable = new RecyclerViewTable(getContext());
                recyclerViewTable.addTextViews(getContext().getResources().getStringArray(R.array.storage_multiple_line_receive_header));
                // This header takes position 0 of the nested adapter, which is why that adapter
                // subtracts one before reporting a grant index.
                mAdapter.addHeaderView(recyclerViewTable);
                recyclerView.setAdapter(mAdapter);

                //设置空布局
                mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(recyclerView.getContext()));
                // With no grants, the nested table shows the empty view set above instead of rows.
                mAdapter.setList(plantrawGrants);

                if (BaseApp.skin_2==1){
                    recyclerView.setBackgroundResource(R.drawable.background_two_line_left_right_white);
                }else {
                    recyclerView.setBackgroundResource(R.drawable.background_two_line_left_right);
                }

                // position is the grant index supplied by the nested adapter. Typed kg text is
                // scaled back to stored units, so "2.5" becomes 2500, and a cleared field stores
                // null. After each change the outer adapter position minus one, the bean's index,
                // is passed to setTotalWeight.
                mAdapter.onInputCall((position, weight) -> {
                    if (!TextUtils.isEmpty(weight)) {
                        plantrawGrants.get(position).setIssueWeight(MathUtil.multiply(new BigDecimal(weight),new BigDecimal("1000")));
                    } else {
                        plantrawGrants.get(position).setIssueWeight(null);
                    }

                    //设置总重量
                    mPresenter.setTotalWeight(holder.getAdapterPosition() - 1);
                });


                break;
        }
    }
}
