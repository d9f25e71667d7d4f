/*
 * Binds CellRecyclerBean rows for the half-check report detail screen using the same item layout
 * as the original-detail adapter. Alternate rows get different skinned backgrounds, and the row's
 * name, title, status and operation texts come from the bean. A tap on the operation cell is
 * passed to the report-detail presenter's onItemClick along with the row's position and bean. The
 * context passed in is the one the skin lookup uses.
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
import com.gallatix.jndproductstandard.half.reprot.contract.IHalfReportDetailContract;

import java.util.List;

public class HalfCheckReportDetailAdapter extends JndBaseAdapter<CellRecyclerBean, BaseViewHolder> {
    /**
     * Receives each operation-cell tap without a null check, so it has to be non-null before the
     * user clicks.
     */
    private IHalfReportDetailContract.Presenter mPresenter;
    private FragmentActivity mActivity;

    private Context mContext;

    public HalfCheckReportDetailAdapter(Context context, List<CellRecyclerBean> data, IHalfReportDetailContract.Presenter presenter, FragmentActivity activity) {
        // All rows share one layout resource, and the list handed to the base adapter sets the row
        // count and the item passed to each convert call.
        super(R.layout.half_edit_adapter_item, data);
        mPresenter = presenter;
        this.mActivity = activity;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CellRecyclerBean item) {
        // Even positions (0, 2, ...) get formbgcolor and odd ones (1, 3, ...) get formbgcolor3;
        // SkinUtil uses mContext to map each to the current skin's drawable.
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
        // Setting the listener on every bind overwrites the listener left by the view's previous
        // item, which stops recycled rows from reporting a stale bean.
        helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is evaluated at click time, so it matches the row's current
                // place; it may be -1 (NO_POSITION) if the row has already been detached from its
                // data.
                mPresenter.onItemClick(helper.getAdapterPosition(), item);
            }
        });
    }
}
