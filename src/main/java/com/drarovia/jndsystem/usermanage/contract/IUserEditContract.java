/*
 * User-edit contract. It mirrors the add contract's identity-card reading, image, PDF and
 * related-record handling. It also fills the View from a GetUserByIdOut, and its image-deletion
 * methods take an explicit user id. Updates go through either upUserInfo or upUserSelfById.
 */
package com.drarovia.jndsystem.usermanage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddUserJoin;
import com.drarovia.api.system.out.GetUserByIdOut;

import java.io.File;
import java.util.List;

public interface IUserEditContract {

  interface View extends BaseView {

    void unLockUi(Long userId);

    void lockUi();

    void setIdent(String name, String idType, String sex, String idAddress,
        String timeStart, String timeEnd);

    void setError(List<Integer> indexes, List<String> errorTexts);

    void showFamilyMember(TableData data);

    void showWorkExperience(TableData data);

    void showEducationExperience(TableData data);

    void delUserIdCardImgSuccess(Boolean front);

    void delUserAvatarImgSuccess();

    void setImageList(List<String> list);

    void jumpAddFamilyMember(Bundle arguments);

    void deleteFamilyMember(Long id);

    void jumpAddWorkExperience(Bundle arguments);

    void deleteWorkExperience(Long id);

    void jumpAddEducationExperience(Bundle arguments);

    void deleteEducationExperience(Long id);

    /**
     * Sets the PDF and the images together, while setPdf and setImageList set them one at a time.
     */
    void setPdfAndImageList(String pdf, List<String> imgs);

    void setPdf(String title);

    void deletePdfSuccess();

    /*
     * 显示是否在职注册对应流程
     */
    void showIsRegisterDialog(String idNumber, Long userId);

    /**
     * Receives the whole GetUserByIdOut rather than the separate strings that setIdent takes.
     */
    void setBaseInfo(GetUserByIdOut out);
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * 识别用户身份证
     *
     * @param imgFile
     * @param userId
     */
    void distinguishUserIdCard(File imgFile, Long userId);

    /**
     * 识别用户身份证背面
     *
     * @param imgFile
     * @param userId
     */
    void distinguishReverseUserIdCard(File imgFile, Long userId);

    /**
     * Takes the user id explicitly along with the side flag.
     */
    void delUserIdCardImgById(Long userId, Boolean front);

    void delUserAvatarImgById(Long userId);

    void getUserInfoById(Long userId);

    void uploadImage(List<File> listFile);

    void deleteImage(Integer imageId);

    void jumpAddFamilyMember();

    void jumpAddWorkExperience();

    void jumpAddEducationExperience();

    void deleteFamilyMember(Long id);

    void deleteWorkExperience(Long id);

    void deleteEducationExperience(Long id);

    /**
     * 验证身份证
     *
     * @param idCard
     */
    void verifyByIdentity(String idCard);

    void upUserInfo(AddUserJoin join);

    /**
     * Takes the same AddUserJoin as upUserInfo; the caller chooses which of the two applies.
     */
    void upUserSelfById(AddUserJoin join);

    void uploadFile(String name);

    void deletePdf();

    void checkMobile(String mobile);

    /**
     * These getters return boxed Boolean and Long values, so callers must handle null before
     * unboxing.
     */
    Boolean isIdBack();

    Boolean isIdForce();

    Boolean isRegister();

    Long getRegisterUserId();
  }
}
