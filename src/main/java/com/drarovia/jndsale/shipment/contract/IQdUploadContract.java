/*
 * Defines the upload screen. The presenter uploads images as a File list and a single file by
 * String, deletes images by URL string and deletes the PDF without arguments, then saves with or
 * without a flag.
 */
package com.drarovia.jndsale.shipment.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.io.File;
import java.util.List;

/**
 * 文件上传 契约类
 */
public interface IQdUploadContract {
    interface View extends BaseView {

        void back();

        void displayDialog();

        void showButton();

    }

    interface Presenter extends BasePresenter<View> {
        void deletePdf();

        void deleteImage(String imageUrl);

        void event();

        void uploadImage(List<File> ignoreHeadFileList);

        void uploadFile(String s);

        void save(boolean b);

        void onSave();
    }
}
