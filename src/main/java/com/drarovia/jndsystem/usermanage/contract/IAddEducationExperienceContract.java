/*
 * Declares the paired View and Presenter for adding an education record: the Presenter takes an
 * AddUserEducationJoin to submit, and can delete an image.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddUserEducationJoin;

public interface IAddEducationExperienceContract {
  interface View extends BaseView {

    /**
     * Paired with Presenter.deleteImage; neither method takes an argument saying which picture.
     */
    void onDeletePic();
  }

  interface Presenter extends BasePresenter<View> {
    /**
     * 上传教育经历
     *
     * @param addJoin
     */
    void addUserEducation(AddUserEducationJoin addJoin);

    /**
     * 删除图片
     */
    void deleteImage();
  }
}
