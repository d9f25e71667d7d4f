/*
 * Declares the MVP pair for a work-experience form: the Presenter uploads an AddUserWordJoin with
 * its image attachment and deletes images, and the View reacts to a picture being removed.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddUserWordJoin;

public interface IAddWorkExperienceContract {
  interface View extends BaseView {

    void onDeletePic();
  }

  interface Presenter extends BasePresenter<View> {
    /**
     * 上传图片附件工作经历证明信息
     */
    void uploadImage(final AddUserWordJoin wordJoin);

    /**
     * 删除图片
     */
    void deleteImage();
  }
}
