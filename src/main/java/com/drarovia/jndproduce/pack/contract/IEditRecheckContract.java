/*
 * Declares the view and presenter pair for editing a recheck. The view shows base info, a
 * PackagingCheck table, a video with photos and a signature view, opens a dialog and navigates.
 * The presenter uploads and deletes images and video, checks data, loads a detail, exposes the
 * order id and takes a signature.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingCheck;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IEditRecheckContract {

    interface View extends BaseView{

        void jumpDetail(Bundle bundle);

        void setBaseInfo(String remarkBaseInfoName, List<KeyValueBean> baseInfo);

        void showTable(TableData<PackagingCheck> table);

        /**
         * A single video URL, a list of image URLs and an icon string arrive together in one call.
         */
        void setVideoAndPhoto(String videoUrl, List<String> imgList, String imgIcon);

        void initSignatureView(List<SigningMessagesBean> signatureData);

        void jumpRecheckDetail(Bundle bundle);

        void displayDialog();

    }

    interface Presenter extends BasePresenter<View>{

        void addPackImg(String imgPath);

        /**
         * An image is deleted by a boxed Integer id together with its path, so both must be
         * supplied; the id may be null.
         */
        void delPackImgById(Integer id, String imgPath);

        /**
         * The video id is passed as a String, unlike the Integer id used for images.
         */
        void delPackInfoVedioById(String id);

        void uploadPackInfoVedio(String videoPath);

        /**
         * Returns nothing, so the outcome of the check can only reach the view through its own
         * hooks.
         */
        void checkData();

        long getOrderId();

        void getDetail(long orderId);

        void onSignatureSuccess(String signature);

    }

}
