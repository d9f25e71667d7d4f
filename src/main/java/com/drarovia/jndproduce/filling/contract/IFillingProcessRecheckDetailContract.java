/*
 * Carries the same display, media, navigation and signature callbacks as the edit recheck View.
 * Its Presenter only loads data by id and handles order-code and batch-code clicks, with no image,
 * video, signature or record methods.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IFillingProcessRecheckDetailContract {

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
        void setVideoAndPhoto(String videoUrl, String imageUrl,List<String> imageUrlList);
        void jumpOrderDetail(Bundle bundle);
        void jumpProductBatchDetail(Bundle bundle);
        void initSignatureView(List<SigningMessagesBean> signingMessagesBeans);
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * Has the same name and Long parameter as the edit recheck Presenter's loader, but the two
         * interfaces are unrelated types.
         */
        void getFillingInfoEditCheckDataById(Long recheckId);

        void clickOrderCode();

        void clickBatchCode();
    }
}
