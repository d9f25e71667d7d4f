/*
 * Binds each supplier certificate to one list row: a grid of label/value pairs for the name and
 * validity date, an image strip of the certificate pictures, a PDF row and an edit/delete button
 * row. The detail flag is fixed at construction and hides the button row. setButtonEnable sets a
 * shared flag, read on every bind, that greys out and disables the edit, delete and browse
 * controls on all rows. Tapping an image packs the picture list and position into a Bundle and
 * passes it to the callback set with setDetailCallBack.
 */
package com.drarovia.purchase.pack.supplier.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;
import com.drarovia.purchase.R;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;

import java.util.ArrayList;
import java.util.List;

public class PackSupplierCertificatesAdapter extends JndBaseAdapter<PackSupplierCertificate, BaseViewHolder> {

    /**
     * When true, rows are bound with grey edit/delete icons and disabled edit, delete and browse
     * controls; it only takes effect when rows are rebound.
     */
    private boolean isMutex;
    /**
     * When true the ll_but button row is gone on every row; it cannot change after construction.
     */
    private final boolean isDetail;
    /**
     * May stay null, in which case image taps build a Bundle but nothing receives it.
     */
    private Action0<Bundle> detailCallBack;

    public PackSupplierCertificatesAdapter(boolean isDetail) {
        super(R.layout.purchase_adapter_supplier_certificates_item);
        this.isDetail = isDetail;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PackSupplierCertificate item) {
        List<KeyValueBean> baseList = new ArrayList<>();
        baseList.add(new KeyValueBean("资质文件名：", item.getCertificateName()));
        // A null or zero date shows "-". The null test must come first because comparing the boxed
        // Long with 0 unboxes it, and a null would throw.
        baseList.add(new KeyValueBean("资质文件有效期：", item.getCertificateValidDate() != null && item.getCertificateValidDate() != 0 ? DateUtil.getDateYYYYMMDD_java(item.getCertificateValidDate()) : "-"));
        baseList.add(new KeyValueBean("", ""));
        ((JndGridLayout) baseViewHolder.getView(R.id.key_text)).setData(baseList);

        JndLinearImageView iv_detail = baseViewHolder.getView(R.id.li_detail);
        List<String> imgList = new ArrayList<>();
        // With a null or empty picture list, imgList stays empty and is still passed to setData,
        // so the row gets this item's (empty) list.
        if (item.getPackSupplierCertificatePictures() != null && item.getPackSupplierCertificatePictures().size() != 0) {
            for (PackSupplierCertificatePicture packSupplierCertificatePicture : item.getPackSupplierCertificatePictures()) {
                imgList.add(packSupplierCertificatePicture.getCertificateImg());
            }
        }
        iv_detail.setData(imgList);
        // TextUtils.isEmpty covers both null and "", so the PDF row is hidden whenever there is no
        // PDF path.
        baseViewHolder.setGone(R.id.ll_pdf, TextUtils.isEmpty(item.getCertificatePdf()));
        baseViewHolder.setGone(R.id.ll_but, isDetail);
        baseViewHolder.setImageResource(R.id.iv_edit, isMutex ? R.drawable.icon_deit_disable : R.drawable.icon_deit);
        baseViewHolder.setImageResource(R.id.iv_delete, isMutex ? R.drawable.icon_but_delete_grey : R.drawable.icon_but_delete);
        // Enabled states are set on each bind because recycled row views would otherwise keep the
        // state of the item they last showed.
        baseViewHolder.setEnabled(R.id.iv_edit, !isMutex);
        baseViewHolder.setEnabled(R.id.iv_delete, !isMutex);
        baseViewHolder.setEnabled(R.id.tbr_browse, !isMutex);
        // detailCallBack is read when the tap happens, not when the row is bound, so a callback
        // set after binding still receives taps. The Bundle keys are "picture_list" and
        // "picture_pos".
        iv_detail.setDetailCallBack((data, currPostion) -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("picture_list", (ArrayList<String>) data);
            bundle.putInt("picture_pos", currPostion);
            if (detailCallBack != null) {
                detailCallBack.call(bundle);
            }
        });
    }

    /**
     * Passing true disables the buttons, because the value is stored as isMutex.
     * notifyDataSetChanged rebinds every row so that visible rows pick up the new state.
     */
    public void setButtonEnable(boolean b) {
        isMutex = b;
        notifyDataSetChanged();
    }


    /**
     * Replaces any earlier callback; passing null makes image taps do nothing.
     */
    public void setDetailCallBack(Action0<Bundle> detailCallBack) {
        this.detailCallBack = detailCallBack;
    }
}
