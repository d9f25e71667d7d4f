/*
 * Fills half_edit_adapter_item rows for the report detail screen from CellRecyclerBean items,
 * using the same striped background and five text cells as the record detail adapter. Taps on the
 * operation cell go to an IReportDetailContract presenter with the tapped position and bean, so
 * this adapter routes clicks to a different presenter type.
 */
package com.gallatix.jndproductstandard.finished.record.adapter;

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
import com.gallatix.jndproductstandard.finished.reprot.contract.IReportDetailContract;

import java.util.List;

public class FinishCheckReportDetailAdapter extends JndBaseAdapter<CellRecyclerBean, BaseViewHolder> {

    private IReportDetailContract.Presenter mPresenter;
    private Context mContext;


    private FragmentActivity mActivity;


    public FinishCheckReportDetailAdapter(Context context, List<CellRecyclerBean> data, IReportDetailContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.half_edit_adapter_item,data);
        mPresenter = presenter;
        mActivity = activity;
        mContext  = context;
    }



    /**
     * Invoked for every bind, including rebinding a recycled holder. No view keeps state from a
     * previous row, because each one is reassigned below.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CellRecyclerBean item) {
        // Parity picks the stripe: position 4 uses formbgcolor and position 5 uses formbgcolor3.
        // The drawable id goes through SkinUtil first and is loaded with the application instance
        // as context.
        if (helper.getAdapterPosition() % 2 == 0){
            helper.getView(R.id.bg_header).setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.purchase_background_two_line_formbgcolor)));
        }else {
            helper.getView(R.id.bg_header).setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.purchase_background_two_line_formbgcolor3)));
        }

        ((TextView)helper.getView(R.id.tv_sort)).setText(""+helper.getAdapterPosition());
        ((TextView)helper.getView(R.id.tv_type)).setText(item.getNapeName());
        ((TextView)helper.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView)helper.getView(R.id.tv_status)).setText(item.getStatusStr());
        ((TextView)helper.getView(R.id.tv_operation)).setText(item.getOperateStr());
        ((TextView)helper.getView(R.id.tv_status)).setTextColor(item.getTextColor());
        ((TextView)helper.getView(R.id.tv_operation)).setBackground(item.getBackgroundColor());
        // getAdapterPosition is evaluated inside onClick. The value sent to the presenter is the
        // holder's position at tap time, not the one used for the sort text at bind time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemClick(helper.getAdapterPosition(),item);
            }
        };
        ((TextView)helper.getView(R.id.tv_operation)).setOnClickListener(listener);
    }

}
