/*
 * Binds each CellRecyclerBean to one row of the half_edit_adapter_item layout, giving alternate
 * rows different skinned backgrounds and writing the bean's name, title, status and operation
 * texts plus its status colour and operation background. A tap on the operation cell goes to the
 * original-detail presenter's onItemClick with the row's position and bean, so the presenter
 * decides what happens. The context given at construction is what the skin lookup resolves
 * drawables against.
 */
package com.gallatix.jndproductstandard.half.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalDetailContract;

import java.util.List;

public class HalfCheckDetailAdapter extends JndBaseAdapter<CellRecyclerBean, BaseViewHolder> {
    /**
     * Receives every operation-cell tap; onClick calls it with no null check, so it must be set
     * before the first click.
     */
    private IHalfOriginalDetailContract.Presenter mPresenter;
    private FragmentActivity mActivity;

    private Context mContext;

    public HalfCheckDetailAdapter(Context context, List<CellRecyclerBean> data, IHalfOriginalDetailContract.Presenter presenter, FragmentActivity activity) {
        // Every row inflates the same layout; the data list passed to the base adapter sets the
        // item count and which bean reaches convert.
        super(R.layout.half_edit_adapter_item, data);
        mPresenter = presenter;
        this.mActivity = activity;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CellRecyclerBean item) {
        // Row parity picks the background: positions 0, 2, 4 get formbgcolor and 1, 3, 5 get
        // formbgcolor3. SkinUtil turns the base drawable id into the current skin's id using
        // mContext.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.getView(R.id.bg_header).setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.getView(R.id.bg_header).setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        ((TextView) helper.getView(R.id.tv_sort)).setText(helper.getAdapterPosition() + "");
        ((TextView) helper.getView(R.id.tv_type)).setText(item.getNapeName());
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_status)).setText(item.getStatusStr());
        ((TextView) helper.getView(R.id.tv_operation)).setText(item.getOperateStr());
        ((TextView) helper.getView(R.id.tv_status)).setTextColor(item.getTextColor());
        ((TextView) helper.getView(R.id.tv_operation)).setBackground(item.getBackgroundColor());
        // The listener is set again on each bind, replacing the one from the row's previous item,
        // so a recycled row never reports an old bean.
        helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so it follows
                // later moves; it can be -1 (NO_POSITION) if the row is no longer tied to adapter
                // data.
                mPresenter.onItemClick(helper.getAdapterPosition(), item);
            }
        });
    }
}
