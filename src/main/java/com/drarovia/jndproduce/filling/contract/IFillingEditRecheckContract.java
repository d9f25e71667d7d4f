/*
 * Declares the paired View and Presenter for editing a recheck entry of filling info. The
 * Presenter loads data by id and handles order-code and batch-code clicks, image, video and
 * signature changes, and adding a record. It reports back through View callbacks such as
 * setFillingInfo and showTable. Presenter is typed on this View through BasePresenter, so an
 * implementation is tied to this exact View.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IFillingEditRecheckContract {

    /**
     * Every jump method here takes its navigation arguments as a Bundle that the caller has
     * already filled.
     */
    interface View extends BaseView{
        void setFillingInfo(String title, List<KeyValueBean> keyValueList);
        void showTable(TableData tableData);
        void jumpDetail(Bundle bundle);

        /**
         * 设置录像视图和显示图片
         * @param videoUrl 录像地址
         * @param imageUrl 图片地址
         * @param imageUrlList 图片列表
         */
        void setVideoAndPhoto(String videoUrl, String imageUrl, List<String> imageUrlList);
        void jumpFillingProcessRecheckDetail(Bundle bundle);
        void jumpOrderDetail(Bundle bundle);
        void jumpProductBatchDetail(Bundle bundle);
        void displayNullDataDialog();
        void initSignatureView(List<SigningMessagesBean> signingMessagesBeans);
        void jumpFillingAddRecheck(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * The id is a boxed Long, so a null id can reach the implementation without a compile
         * error.
         */
        void getFillingInfoEditCheckDataById(Long recheckId);

        void clickOrderCode();

        void clickBatchCode();

        /**
         * Returns a boxed Boolean. A caller that tests it directly in a condition unboxes it, and
         * that throws NullPointerException if the result is null.
         */
        Boolean checkData();

        /**
         * 批量新增图片
         * @param imageUrlList
         */
        void addFillingImg(List<String> imageUrlList);


        /**
         * 根据图片ID删除图片
         * @param imageId 图片Id
         * @param imageUrl 图片地址
         */
        void delFillingImgById(Integer imageId, String imageUrl);
        /**
         * 根据视频id,删除视频
         * @param videoId
         */
        void delFillingInfoVedioById(String videoId);

        void uploadFillingInfoVedio(String videoPath);

        /**
         * 签名成功
         * @param signatureImageUrl
         */
        void onSignatureSuccess(String signatureImageUrl);

        void addRecord();

        Long getOrganizationId();
    }
}
