/*
 * Builds one table row per package item in a RecyclerViewTable. The row shows sort, name, product
 * number and needed number, then an editable backup number and a total cell. Each backup edit is
 * written to the item and reported to the presenter through onBackupChange. The total cell for
 * each package id is kept in a map, so setTotalNumber can change its text later without rebinding
 * the row.
 */
package com.drarovia.jndsale.order.adapter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.sale.bean.MultiProductPackageBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IMultiProductPackageContract;
import com.drarovia.resources.view.BorderTextView;
import com.drarovia.resources.view.RecyclerViewTable;

public class PackEditAdapter extends JndBaseAdapter<MultiProductPackageBean, BaseViewHolder> {

    /**
     * Points at the table view of the most recently bound row; every convert call replaces it.
     */
    private RecyclerViewTable addViews;
    /**
     * Maps each package id to that package's total cell; each bind replaces the entry for its id
     * with the cell it just created.
     */
    private ArrayMap<Long,BorderTextView> mTextViewMap;

    private IMultiProductPackageContract.Presenter mPresenter;


    public PackEditAdapter(IMultiProductPackageContract.Presenter presenter) {
        super(R.layout.sale_adapter_pack_suit);
        mPresenter = presenter;
        mTextViewMap = new ArrayMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiProductPackageBean item) {
        // Marking the holder not recyclable stops RecyclerView from rebinding it to a different
        // item; the calls below add its cells each time it is bound.
        helper.setIsRecyclable(false);
        addViews = helper.getView(R.id.addView);

        // Even and odd adapter positions get the two alternating form colours.
        if (helper.getAdapterPosition() % 2 == 0) {
            addViews.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor)));

        } else {

            addViews.setBackgroundColor(ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
        }

        addViews.addTextView(item.getSort() + "");
        addViews.addTextView(TextUtils.isEmpty(String.valueOf(item.getName())) ? "-" : String.valueOf(item.getName()));
        addViews.addTextView(TextUtils.isEmpty(item.getProductNumber() + "") ? "-" : item.getProductNumber() + "", true);
        addViews.addTextView(TextUtils.isEmpty(String.valueOf(item.getNeedNumber())) ? "-" : String.valueOf(item.getNeedNumber()), true);

        addViews.addEditText(item.getBackupNumber() == 0 ? "0" : item.getBackupNumber() + "", 9999.0, 0);
        addViews.setUnitGone();
        addViews.onInputCall(value -> {
            // Empty input counts as 0, so clearing the field stores 0 on the item and sends 0 to
            // the presenter.
            item.setBackupNumber(TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value));
            mPresenter.onBackupChange(item.getId(), item.getBackupNumber());
        });

        BorderTextView borderTextView = addViews.addTextViewLeftLine(TextUtils.isEmpty(String.valueOf(item.getTotalNumber())) ? "" : String.valueOf(item.getTotalNumber()));
        mTextViewMap.remove(item.getId());
        mTextViewMap.put(item.getId(), borderTextView);
    }

    /**
     * Does nothing if no row for packId has been bound yet, because the map lookup returns null.
     */
    public void setTotalNumber(long packId, int total) {
        BorderTextView borderTextView = mTextViewMap.get(packId);
        if (borderTextView != null) {
            borderTextView.setText( total + "");
        }
    }
}
