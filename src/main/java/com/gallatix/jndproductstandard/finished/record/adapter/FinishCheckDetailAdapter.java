/*
 * Binds each CellRecyclerBean to a half_edit_adapter_item row for the detail screen, setting a
 * striped header background and the sort, type, name, status and operation cells. The operation
 * cell is the only clickable view. Its click passes the row position and bean to the
 * IOriginalDetailContract presenter, which decides the follow-up.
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
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalDetailContract;

import java.util.List;

public class FinishCheckDetailAdapter extends JndBaseAdapter<CellRecyclerBean, BaseViewHolder> {

    private IOriginalDetailContract.Presenter mPresenter;
    private Context mContext;

    private FragmentActivity mActivity;
    public FinishCheckDetailAdapter(Context context, List<CellRecyclerBean> data, IOriginalDetailContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.half_edit_adapter_item,data);
        mPresenter = presenter;
        mActivity = activity;
        mContext = context;
    }


    /**
     * Recycled holders are rebound here, so every background, text, color and listener is set
     * again on each call. Values from an earlier row are always overwritten.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CellRecyclerBean item) {

        // Even positions get formbgcolor and odd ones formbgcolor3, so rows 0 and 2 match and row
        // 1 differs. The id is passed through SkinUtil and then resolved against the application
        // instance rather than mContext.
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
        // The position is read when the click happens, not when the row is bound. A row that has
        // moved since binding reports its current adapter position, while item stays the bean
        // bound here.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemClick(helper.getAdapterPosition(),item);
            }
        };
        ((TextView)helper.getView(R.id.tv_operation)).setOnClickListener(listener);
    }

}
