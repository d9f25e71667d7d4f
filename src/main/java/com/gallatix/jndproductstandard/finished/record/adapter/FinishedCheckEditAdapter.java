/*
 * Binds CellRecyclerBean rows for the edit screen through a custom holder that looks up its six
 * views once, instead of calling getView by id on every bind. Row backgrounds alternate by
 * position unless the bean's status is 5, which forces a yellow header. Taps on the operation cell
 * reach the IOriginalEditContract presenter's onItemClick with the tapped position and bound bean.
 */
package com.gallatix.jndproductstandard.finished.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalEditContract;

import java.util.List;

public class FinishedCheckEditAdapter extends JndBaseAdapter<CellRecyclerBean, FinishedCheckEditAdapter.Vh> {

    private IOriginalEditContract.Presenter mPresenter;
    private Context mContext;

    private FragmentActivity mActivity;
    public FinishedCheckEditAdapter(Context context, List<CellRecyclerBean> data, IOriginalEditContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.half_edit_adapter_item,data);
        mPresenter = presenter;
        mActivity = activity;
        mContext = context;
    }


    @Override
    protected void convert(final Vh helper, final CellRecyclerBean item) {
        // Visibility is set on every bind because holders are reused, so the header shows
        // regardless of the row the holder last displayed.
        helper.mBgHeader.setVisibility(View.VISIBLE);
         // The stripe is chosen by parity: even positions use formbgcolor and odd ones use
         // formbgcolor3.
         if (helper.getAdapterPosition() % 2 == 0){
            helper.mBgHeader.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.purchase_background_two_line_formbgcolor)));
        }else {
             helper.mBgHeader.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                     SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.purchase_background_two_line_formbgcolor3)));
        }
         // This must run after the parity branch because it overwrites that background. A status-5
         // bean at position 3 first gets formbgcolor3 and then ends up yellow. Any other status
         // keeps the stripe.
         if (item.getStatus() == 5){
             helper.mBgHeader.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                     SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.purchase_background_two_line_formbgcolor_yellow)));
         }


        // The text is the holder's adapter position, so the row at position 2 reads "2".
        helper.mTvSort.setText(""+helper.getAdapterPosition());
        helper.mTvType.setText(item.getNapeName());
        helper.mTvName.setText(item.getTitle());
        helper.mTvStatus.setText(item.getStatusStr());
        helper.mTvOperation.setText(item.getOperateStr());
        helper.mTvStatus.setTextColor(item.getTextColor());
        helper.mTvOperation.setBackground(item.getBackgroundColor());
        // The position is fetched at click time, so a row that moved after binding sends its
        // current position along with the bean captured at bind time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemClick(helper.getAdapterPosition(),item);
            }
        };
        helper.mTvOperation.setOnClickListener(listener);
    }

    /**
     * Its fields are private, but convert in the enclosing adapter reads them directly, which Java
     * permits for nested classes.
     */
    class Vh extends BaseViewHolder{

        private LinearLayout mBgHeader;
        private TextView mTvSort;
        private TextView mTvType;
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvOperation;

        public Vh(View itemView) {
            super(itemView);
            // bg_header is assigned to a LinearLayout field, so the layout must declare that view
            // as a LinearLayout or the assignment fails with a cast error at holder creation.
            mBgHeader = itemView.findViewById(R.id.bg_header);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvOperation = itemView.findViewById(R.id.tv_operation);
            mTvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
