/*
 * Contract for editing an illness record. The Presenter loads the record by Long id, uploads image
 * files and a named file, deletes an image by Integer id, deletes the PDF, and records signature
 * results. The View is filled piecewise through setData, setImageList, setRecord, setPdf and
 * initSignature, and confirms PDF removal through deletePdfSuccess.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.io.File;
import java.util.List;

/**
 * 编辑患病记录
 */
public interface IEditIllnessContract {

  /**
   * 患病记录
   */
  interface View extends BaseView {
    void jumpDetail(Bundle bundle);

    void setData(List<KeyValueBean> list);

    void setImageList(List<String> imgUrls);

    void setRecord(List<String> userStringList, String remark);

    void deletePdfSuccess();

    void setPdf(String title);

    void initSignature(List<SigningMessagesBean> list);
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * 获取患病记录详情
     *
     * @param id
     */
    void getUserIllById(Long id);

    /**
     * 上传图片
     *
     * @param listFile
     */
    void uploadImage(List<File> listFile);

    /**
     * 删除图片
     *
     * @param imageId
     */
    void deleteImage(Integer imageId);

    /**
     * Takes the record id plus two strings: the re-signature value and the next signer's nickname.
     */
    void onSignatureSuccess(Long id, String reSignature, String nextSignatureNickName);


    void deletePdf();

    void uploadFile(String name);
  }
}
