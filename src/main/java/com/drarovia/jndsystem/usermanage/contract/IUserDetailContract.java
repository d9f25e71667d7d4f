/*
 * User-detail contract. The Presenter loads a user by Long id, handles the delete and reset button
 * clicks, updates the status and deletes the user. The View shows header info, three record
 * tables, button state and a delete warning, and it navigates to sub-record and reset screens.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * 用户明细
 */
public interface IUserDetailContract {

  /**
   * 用户明细
   */
  interface View extends BaseView {
    /**
     * Takes the whole header in one call: name, sex tag, an Integer days count, image strings,
     * key-value rows, a file title and a screen title.
     */
    void showUserInfo(String userName, String userSexTag, Integer days, List<String> imgs,
        List<KeyValueBean> list, String fileTitle, String title);

    void showFamilyMember(TableData tableData);

    void showWorkExperience(TableData tableData);

    void showEducationExperience(TableData tableData);

    void showBtn(Integer type);

    void showDeleteWarningDialog(String userMessage);

    void jumpEducationExperience(Bundle bundle);

    void jumpFamilyMember(Bundle bundle);

    void jumpWorkExperience(Bundle bundle);

    void jumpReset(Bundle bundle);

    void setPdfAndImageList(String pdf, List<String> list);
  }

  interface Presenter extends BasePresenter<View> {

    void getUserInfoById(Long userId);


    void clickDeleteBtn();

    void clickResetBtn();

    void updateUserStatusId(Integer statusId);

    /**
     * 删除用户
     */
    void deleteUserById();
  }
}
