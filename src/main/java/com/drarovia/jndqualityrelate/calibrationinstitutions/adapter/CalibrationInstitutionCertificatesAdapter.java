/*
 * Renders each calibration-company certificate as a list card. Each card holds a key/value grid
 * with the certificate name and validity date, a row of certificate images, a PDF button shown
 * only when a PDF exists, and edit and delete buttons. isDetail is fixed at construction and hides
 * the button row. isMutex is set through setButtonEnable and greys out and disables edit, delete
 * and browse on every row at once by rebinding the list. Tapping an image packs the image list and
 * the tapped position into a Bundle and passes it to the callback from setDetailCallBack.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;

import java.util.ArrayList;
import java.util.List;

//校准机构详情 - 校准机构资质 - list适配
public class CalibrationInstitutionCertificatesAdapter extends JndBaseAdapter<CalibrationCompanyCertificate, BaseViewHolder> {
    /**
     * Optional; image taps do nothing until this is set.
     */
    private Action0<Bundle> detailCallBack;
    private final boolean isDetail;
    /**
     * Defaults to false, so the buttons start enabled until setButtonEnable(true) is called.
     */
    private boolean isMutex;

    //增加列表是否显示操作
    public CalibrationInstitutionCertificatesAdapter(boolean isDetail) {
        super(R.layout.qulityrelate_adapter_calibration_institution_certificates_item);
        this.isDetail = isDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalibrationCompanyCertificate item) {
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("资质文件名：", item.getCertificateName()));
        // A null or 0 validity date shows "-"; any other value is formatted by DateUtil.
        data.add(new KeyValueBean("资质文件有效期：", item.getCertificateValidDate() != null && item.getCertificateValidDate() != 0L ?
                DateUtil.getDateYYYYMMDD_java(item.getCertificateValidDate()) : "-"));
        data.add(new KeyValueBean("", ""));
        JndGridLayout keyText = helper.getView(R.id.key_text);
        keyText.setData(data);

        JndLinearImageView detail = helper.getView(R.id.li_detail);
        List<String> certificatesImgList = new ArrayList<>();
        // A null or empty picture list leaves certificatesImgList empty, and setData is still
        // called with that empty list.
        if (item.getCalibrationCompanyCertificatePictures() != null && item.getCalibrationCompanyCertificatePictures().size() != 0) {
            for (CalibrationCompanyCertificatePicture picture : item.getCalibrationCompanyCertificatePictures()) {
                certificatesImgList.add(picture.getCertificateImg());
            }
        }
        detail.setData(certificatesImgList);

        /**没有pdf时隐藏该按钮*/
        helper.setGone(R.id.ll_pdf, TextUtils.isEmpty(item.getCertificatePdf()));

        /**编辑*/
        helper.setGone(R.id.ll_but, isDetail);
        // The icon and the enabled state both follow isMutex, so a disabled button also looks
        // disabled.
        helper.setImageResource(R.id.iv_edit, isMutex ? R.drawable.icon_deit_disable : R.drawable.icon_deit);
        helper.setImageResource(R.id.iv_delete, isMutex ? R.drawable.icon_but_delete_grey : R.drawable.icon_but_delete);
        helper.setEnabled(R.id.iv_edit, !isMutex);
        helper.setEnabled(R.id.iv_delete, !isMutex);
        helper.setEnabled(R.id.tbr_browse, !isMutex);

        /**查看具体图片*/
        detail.setDetailCallBack((list, position) -> {
            Bundle bundle = new Bundle();
            // putStringArrayList takes an ArrayList, so the list delivered by the image view must
            // be one for this cast to succeed.
            bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
            bundle.putInt("picture_pos", position);
            // With no callback set, the tap is dropped after the bundle is built.
            if (detailCallBack != null) detailCallBack.call(bundle);
        });
    }

    public void setButtonEnable(boolean isMutex) {
        this.isMutex = isMutex;
        // Rebinds every row so that convert reapplies the new icons and enabled states.
        notifyDataSetChanged();
    }

    /**
     * The callback receives a Bundle holding "picture_list" and "picture_pos".
     */
    public void setDetailCallBack(Action0<Bundle> detailCallBack) {
        this.detailCallBack = detailCallBack;
    }
}
