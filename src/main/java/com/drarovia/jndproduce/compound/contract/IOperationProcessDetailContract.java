/*
 * Declares a presenter/view pair for viewing an operation process. The Presenter loads all flow
 * steps for a confect id and recipe id. The View shows the table, sets video, cover and photo
 * data, and jumps to edit or detail screens.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IOperationProcessDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getAllConfectRecipeFlowByConfectInfoId(Long confectInfoId, Long recipeId);
    }

    interface View extends BaseView {
        /**
         * Takes only the table, with no video flag.
         */
        void showOperationProcessDetailTable(TableData tableData);
        void jumpEditScaleMaterialFragment(Bundle bundle);
        void jumpEditFeedingFragment(Bundle bundle);
        void jumpScaleMaterialDetailFragment(Bundle bundle);

        void jumpFeedingDetailFragment(Bundle bundle);

        /**
         * Photos arrive only as URL strings, next to a video and a cover String.
         */
        void setVideoPhotoViewData(String video, String cover, List<String> photoList);
    }

}
