/*
 * Declares a presenter/view pair for editing an operation process. The Presenter loads all flow
 * steps for a confect id and recipe id, sets a video URL, and adds or deletes images. The View
 * shows the step table with a video flag, sets video and photo data, and can jump to edit or
 * detail screens for scaling and feeding.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ConfectImg;

import java.util.List;

public interface IEditOperationProcessContract {
    interface Presenter extends BasePresenter<View> {
        void getAllConfectRecipeFlowByConfectInfoId(Long confectInfoId, Long recipeId);
        void upVideoById(Long confectInfoId, String url);
        void addConfectImg(Long confectInfoId, String url);
        /**
         * Argument order differs from the other methods here: the image id comes first and the
         * confect id second.
         */
        void delConfectImgById(Long id, Long confectInfoId);
    }

    interface View extends BaseView {
        /**
         * The boolean tells the View whether a video exists alongside the table.
         */
        void showOperationProcessDetailTable(TableData tableData,boolean hasVideo);
        void jumpEditScaleMaterialFragment(Bundle bundle);
        void jumpEditFeedingFragment(Bundle bundle);
        void jumpScaleMaterialDetailFragment(Bundle bundle);

        void jumpFeedingDetailFragment(Bundle bundle);
        /**
         * Photos arrive twice, as plain URL strings and as ConfectImg objects, so the View can
         * show them and still hold their records.
         */
        void setVideoPhotoViewData(String videoUrl, String photoUrl, List<String> photoList, List<ConfectImg> confectImgList);
    }

}
