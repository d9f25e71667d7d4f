/*
 * A read-only RecyclerView adapter for warehouse detail. It has a header showing the warehouse
 * name, remark and unit, and a zone section that switches between a heading and an empty state
 * depending on whether areas exist. Each row turns one warehouse area into an ordered list of
 * label/value pairs and hands it to a grid view. It offers no editing controls: data comes in only
 * through showDetail and setFinishWarehouseArea.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.tools.ListUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IWarehouseDetailContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

import java.util.ArrayList;
import java.util.List;

public class WarehouseDetailAdapter extends JndBaseAdapter<FinishWarehouseArea, WarehouseDetailAdapter.Vh> {
    private IWarehouseDetailContract.Presenter mPresenter;
    private View mHeaderView;
    private LinearLayout mLlDetail;
    private KeyLinerLayoutTextView mKlName;
    private KeyLinerLayoutTextView mKlRemark;
    private ContainerLayout mClBaseInfo;
    private ContainerHeadLayout mChlZone;
    private ContainerLayout mClEmpty;

    public WarehouseDetailAdapter(List<FinishWarehouseArea> finishWarehouseAreas, Context context, FragmentActivity activity, IWarehouseDetailContract.Presenter presenter) {
        super(R.layout.storage_adapter_finish_detail_warehouse, finishWarehouseAreas);
        mPresenter = presenter;
        mHeaderView = View.inflate(context, R.layout.storage_adapter_finish_detail_warehouse_header, null);
        mClBaseInfo = mHeaderView.findViewById(R.id.cl_base_info);
        mLlDetail = mHeaderView.findViewById(R.id.ll_detail);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKlRemark = mHeaderView.findViewById(R.id.kl_remark);
        mChlZone = mHeaderView.findViewById(R.id.chl_zone);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        // The list must be non-null here; an empty list shows the empty-state container instead of
        // the zone heading.
        if (finishWarehouseAreas.size() == 0) {
            mChlZone.setVisibility(View.GONE);
            mClEmpty.setVisibility(View.VISIBLE);
        } else {
            mChlZone.setVisibility(View.VISIBLE);
            mClEmpty.setVisibility(View.GONE);
        }
        addHeaderView(mHeaderView);
    }

    /**
     * 展示基本信息
     */
    public void showDetail(String name, String remark, String unitName) {
        // The remark is shown exactly as passed, without turning an empty value into "-" as the
        // rows do.
        mKlName.addTextView(mKlName.getTextView(name), mKlName.addGrayLabel(unitName));
        mKlRemark.addTextView(mKlRemark.getTextView(remark));
    }

    @Override
    protected void convert(Vh holder, FinishWarehouseArea item) {
        // The header takes position 0, so rows are numbered from 1.
        holder.mTvSort.setText(holder.getAdapterPosition() + "");
        // The grid is filled in list order. For single-layer areas a blank pair stands in for Z
        // quantity, so X and Y codes stay at the seventh and eighth slots in both cases. A
        // multilayer area yields 9 entries; any other yields 8, with no Z code.
        List<KeyValueBean> beans = new ArrayList<>();
        beans.add(new KeyValueBean("分区名：", item.getName()));
        beans.add(new KeyValueBean("是否多层：", item.getMultilayer() == 1 ? "是" : "否"));
        beans.add(new KeyValueBean("备注：", TextUtils.isEmpty(item.getRemark()) ? "-" : item.getRemark()));
        // intValue drops any fractional part, so a quantity of 3.7 is shown as 3.
        beans.add(new KeyValueBean("X数量：", item.getxQuantity().intValue()));
        beans.add(new KeyValueBean("Y数量：", item.getyQuantity().intValue()));
        if (item.getMultilayer() == 1) {
            beans.add(new KeyValueBean("Z数量：", item.getzQuantity().intValue()));
        } else {
            beans.add(new KeyValueBean("", ""));
        }
        beans.add(new KeyValueBean("X代号：", item.getxName()));
        beans.add(new KeyValueBean("Y代号：", item.getyName()));
        if (item.getMultilayer() == 1) {
            beans.add(new KeyValueBean("Z代号：", item.getzName()));
        }
        holder.mKeyRemark.setData(beans);
    }

    /**
     * A null or empty list shows the empty-state container; the rows are then replaced with the
     * given list.
     */
    public void setFinishWarehouseArea(List<FinishWarehouseArea> finishWarehouseArea) {
        if (ListUtils.isNullOrEmpty(finishWarehouseArea)) {
            mClEmpty.setVisibility(View.VISIBLE);
            mChlZone.setVisibility(View.GONE);
        } else {
            mClEmpty.setVisibility(View.GONE);
            mChlZone.setVisibility(View.VISIBLE);
        }
        setList(finishWarehouseArea);
    }

    /**
     * Holds the row's sequence label and the grid that receives the label/value pairs built in
     * convert.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mRoot;
        private TextView mTvSort;
        private JndGridLayout mKeyRemark;

        public Vh(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mKeyRemark = (JndGridLayout) itemView.findViewById(R.id.key_remark);
        }
    }
}
