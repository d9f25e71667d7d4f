/*
 * Binds each supplier certificate into a list row that shows its name, validity date, pictures, a
 * PDF area and edit and delete buttons. isDetail is fixed in the constructor and hides the button
 * area. isMutex is changed through setButtonEnable and greys out and disables the edit, delete and
 * browse controls on every row. A tapped picture is passed as a Bundle to the callback set by
 * setDetailCallBack.
 */
package com.drarovia.purchase.material.supplier.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;
import com.drarovia.purchase.R;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;

import java.util.ArrayList;
import java.util.List;

public class PlantrawSupplierCertificatesAdapter extends JndBaseAdapter<PlantrawSupplierCertificate, BaseViewHolder> {

    private final boolean isDetail;
    private boolean isMutex;
    private Action0<Bundle> detailCallBack;

    public PlantrawSupplierCertificatesAdapter(boolean isDetail) {
        super(R.layout.purchase_adapter_supplier_certificates_item);
        this.isDetail = isDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantrawSupplierCertificate item) {
        List<KeyValueBean> keyValue = new ArrayList<>();

        keyValue.add(new KeyValueBean("资质文件名：", item.getCertificateName()));
        // A null or zero validity date shows "-"; any other value is formatted by DateUtil.
        keyValue.add(new KeyValueBean("资质文件有效期：", item.getCertificateValidDate() == null || item.getCertificateValidDate() == 0 ? "-" : DateUtil.getDateYYYYMMDD_java(item.getCertificateValidDate())));
        keyValue.add(new KeyValueBean("", ""));
        ((JndGridLayout) helper.getView(R.id.key_text)).setData(keyValue);
        JndLinearImageView imageView = helper.getView(R.id.li_detail);
        List<String> imageUrls = new ArrayList<>();
        // When the picture list is null or empty, setData still receives a list, just an empty
        // one.
        if (item.getPlantrawSupplierCertificatePictures() != null && item.getPlantrawSupplierCertificatePictures().size() != 0) {
            for (PlantrawSupplierCertificatePicture certificatePicture : item.getPlantrawSupplierCertificatePictures()) {
                imageUrls.add(certificatePicture.getCertificateImg());
            }

        }
        imageView.setData(imageUrls);
        // The PDF area is gone when certificatePdf is null or empty.
        helper.setGone(R.id.ll_pdf, TextUtils.isEmpty(item.getCertificatePdf()));
        helper.setGone(R.id.ll_but, isDetail);
        // isMutex is one flag for the whole adapter, so it swaps icons and disables the controls
        // on all rows at once.
        helper.setImageResource(R.id.iv_edit, isMutex ? R.drawable.icon_deit_disable : R.drawable.icon_deit);
        helper.setImageResource(R.id.iv_delete, isMutex ? R.drawable.icon_but_delete_grey : R.drawable.icon_but_delete);
        helper.setEnabled(R.id.iv_edit, !isMutex);
        helper.setEnabled(R.id.iv_delete, !isMutex);
        helper.setEnabled(R.id.tbr_browse, !isMutex);

        // The listener is set again on each bind. It puts the URL list under "picture_list" and
        // the tapped position under "picture_pos", and a tap does nothing if no callback has been
        // set.
        imageView.setDetailCallBack((imageUrls1, index) -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("picture_list", (ArrayList<String>) imageUrls1);
            bundle.putInt("picture_pos", index);

            if (detailCallBack != null) {
                detailCallBack.call(bundle);
            }
        });
    }

    public void setButtonEnable(boolean isMutex) {
        this.isMutex = isMutex;
        // Rebinds all rows so the new enabled state reaches the items already on screen.
        notifyDataSetChanged();
    }

    public void setDetailCallBack(Action0<Bundle> detailCallBack) {
        this.detailCallBack = detailCallBack;
    }
}
