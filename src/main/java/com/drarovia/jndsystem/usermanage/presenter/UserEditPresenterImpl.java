/*
 * Backs a user-edit screen. It loads one user record by id, hands its fields, three experience
 * tables and the contract PDF and images to the view, and sends edits, deletions, ID-card
 * recognition and file uploads through JndSystemApi. getUserInfoById must complete first: it sets
 * mId and mData, which the duplicate checks, jump bundles, deletions and uploads rely on, and most
 * changes reload through it afterwards. Uploads go to OSS first, and the string OSS returns is
 * then recorded on the server. Each successful save, deletion or upload posts a FragmentResult
 * with code 825 on the default EventBus.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.common.VerifyUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddUserJoin;
import com.drarovia.api.system.out.AddUserContractImgOut;
import com.drarovia.api.system.out.DistinguishUserIdCardOut;
import com.drarovia.api.system.out.GetUserByIdOut;
import com.drarovia.api.system.out.UserContractImg;
import com.drarovia.api.system.out.UserEducation;
import com.drarovia.api.system.out.UserFamily;
import com.drarovia.api.system.out.UserVerifyIdentity;
import com.drarovia.api.system.out.UserVerifyPhone;
import com.drarovia.api.system.out.UserWord;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserEditContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * getView, getContext and addDisposable used throughout come from BasePresenterImpl; every network
 * callback here handles only onSuccess and branches on the parsed response code.
 */
public class UserEditPresenterImpl extends BasePresenterImpl<IUserEditContract.View>
        implements IUserEditContract.Presenter {
    /**
     * Mirrors mData's contract images in the same order that handleInfo sends their URLs to the
     * view, so a view position passed to deleteImage selects the matching image id; only
     * handleInfo refills it.
     */
    private List<UserContractImg> userContractImgList;
    /**
     * Holds the record from the last successful getUserInfoById and is null until then;
     * onPhoneChange, verifyByIdentity and handleInfo dereference it directly, so they require a
     * completed load.
     */
    private GetUserByIdOut mData;
    /**
     * Each flag holds the last server answer for its own field, or false once the field is back to
     * the stored value; a response without data leaves it unchanged.
     */
    private boolean mPhoneRegister = false,
            mIdentityRegister = false;  //电话号码已注册 身份证已注册
    /**
     * Both duplicate checks write this field, so the later conflicting answer wins; it stays -1
     * until some check reports a conflict.
     */
    private Long mRegisterUserId = -1L;
    /**
     * Id of the user being edited, assigned by getUserInfoById before its request goes out; -1
     * until then. Jump bundles, reloads and the contract PDF and image calls all use it.
     */
    private Long mId = -1L;
    /**
     * Set to true when the loaded record has a front or back ID card image, or when recognition
     * succeeds. A failed recognition or a deleted image sets them back to false; a reload never does.
     */
    private Boolean mIdForce = false, mIdBack = false;

    public UserEditPresenterImpl() {
        super();
        // Created once here; afterwards it is cleared and refilled in place, never replaced.
        userContractImgList = new ArrayList<>();
    }

    @Override
    public void checkMobile(String phone) {
        onPhoneChange(phone);
    }

    /**
     * 电话号码防重
     */
    private void onPhoneChange(String phone) {
        // A malformed number is dropped silently: no request is sent and mPhoneRegister keeps
        // whatever value it had.
        if (!VerifyUtil.isValidMobileNumber(phone)) {
            return;
        }

        // A number equal to the stored one belongs to this user, so no duplicate check is sent and
        // the flag is cleared.
        if (mData.getMobile().equals(phone)) {
            mPhoneRegister = false;
            return;
        }
        // The request carries mId together with the number; the callback acts only on responses
        // whose data part is present.
        JndSystemApi.verifyByLinkmanphone(mId, phone, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UserVerifyPhone> responseData =
                        new ResponseData<>(response.body(), UserVerifyPhone.class);
                if (responseData.getData() == null) {
                    return;
                }

                // isSuccess true means the number is free, which clears the flag with no view
                // update.
                if (responseData.getData().isSuccess()) {
                    //若是没有注册过
                    mPhoneRegister = false;
                } else {
                    mPhoneRegister = true;
                    // The flag is raised before the context check, so with no context isRegister
                    // still reports true and only the dialog and field error are skipped.
                    if (getContext() == null) {
                        return;
                    }

                    mRegisterUserId = responseData.getData().getUserId();
                    // The dialog also gets the conflicting user's id; setError takes parallel
                    // lists of view ids and messages, here one entry marking et_mobile.
                    getView().showIsRegisterDialog(getContext().getString(R.string.system_is_register),
                            responseData.getData().getUserId());
                    List<Integer> viewIdList = new ArrayList<>();
                    List<String> messageList = new ArrayList<>();
                    viewIdList.add(R.id.et_mobile);
                    messageList.add(getContext().getString(R.string.system_phone_num_is_register));
                    getView().setError(viewIdList, messageList);
                }
            }
        });
    }

    @Override
    public void verifyByIdentity(String identity) {
        // Repeats the phone check for the ID number: invalid input is ignored, the stored identity
        // clears the flag, and a conflict sets mIdentityRegister and marks et_identity.
        if (!VerifyUtil.isIdCard(identity)) {
            return;
        }

        // An identity equal to the stored one belongs to this user, so no check is sent and the
        // flag is cleared.
        if (mData.getIdentity().equals(identity)) {
            mIdentityRegister = false;
            return;
        }

        JndSystemApi.verifyByIdentity(mId, identity, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UserVerifyIdentity> responseData =
                        new ResponseData<>(response.body(), UserVerifyIdentity.class);
                if (responseData.getData() == null) {
                    return;
                }

                if (responseData.getData().isSuccess()) {
                    //若是没有注册过
                    mIdentityRegister = false;
                } else {
                    // As with the phone, the flag and mRegisterUserId are set even when the dialog
                    // is skipped for lack of a context.
                    mIdentityRegister = true;
                    if (getContext() == null) {
                        return;
                    }
                    mRegisterUserId = responseData.getData().getUserId();
                    getView().showIsRegisterDialog(getContext().getString(R.string.system_is_register),
                            responseData.getData().getUserId());
                    List<Integer> viewIdList = new ArrayList<>();
                    List<String> messageList = new ArrayList<>();
                    viewIdList.add(R.id.et_identity);
                    messageList.add(getContext().getString(R.string.system_identity_is_register));
                    getView().setError(viewIdList, messageList);
                }
            }
        });
    }

    @Override
    public Boolean isRegister() {
        // True when either field was last reported as taken; the non-short-circuit | gives the
        // same result as || here, e.g. phone false and identity true yield true.
        return mIdentityRegister | mPhoneRegister;
    }

    @Override
    public Long getRegisterUserId() {
        // Returns -1 unless a phone or identity check has reported a conflict.
        return mRegisterUserId;
    }

    @Override
    public void jumpAddEducationExperience() {
        // Each jump passes only the current user id under key "id", so before any load the target
        // screen receives -1.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpAddEducationExperience(bundle);
    }

    @Override
    public void jumpAddWorkExperience() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpAddWorkExperience(bundle);
    }

    @Override
    public void jumpAddFamilyMember() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpAddFamilyMember(bundle);
    }

    @Override
    public void upUserInfo(AddUserJoin addUserJoin) {
        // On code 200 it posts 825, shows the success text, asks the view to unlock for mId, then
        // posts FragmentResult 785; other codes only close the progress.
        getView().startProgress(false);
        addDisposable(JndSystemApi.upUserById(addUserJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getView().showMessage(getContext().getString(R.string.system_edit_success));
                    getView().unLockUi(mId);
                    EventBus.getDefault().post(new FragmentResult(785));
                }
            }
        }));
    }

    /**
     * 修改自己的信息
     */
    @Override
    public void upUserSelfById(AddUserJoin addUserJoin) {
        // Same sequence as upUserInfo, but the edit goes to the self-edit endpoint instead.
        getView().startProgress(false);
        addDisposable(JndSystemApi.upUserSelfById(addUserJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getView().showMessage(getContext().getString(R.string.system_edit_success));
                    getView().unLockUi(mId);
                    EventBus.getDefault().post(new FragmentResult(785));
                }
            }
        }));
    }


    @Override
    public void getUserInfoById(Long id) {
        // mId changes before the request, so even a failed load moves later jumps, deletions and
        // uploads to the new id.
        mId = id;
        getView().startProgress(false);
        addDisposable(JndSystemApi.getUserById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Deletions and image uploads call back into this method, so it is the single
                // refresh path for the whole screen.
                getView().showLoading(false);
                ResponseData<GetUserByIdOut> responseData =
                        new ResponseData<>(response.body(), GetUserByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // mData is replaced as a whole; handleInfo further down reads the new object,
                    // so this assignment must come first.
                    mData = responseData.getData();
                    // The image flags are set before setBaseInfo, so anything reading isIdForce or
                    // isIdBack during that call already sees the loaded state.
                    if (!TextUtils.isEmpty(responseData.getData().getCardFrontImg())) {
                        mIdForce = true;
                    }

                    if (!TextUtils.isEmpty(responseData.getData().getCardReverseImg())) {
                        mIdBack = true;
                    }


                    // Base fields go first, then the education, work and family tables, then the
                    // contract PDF and images.
                    getView().setBaseInfo(responseData.getData());
                    handleEducationExperience(responseData.getData().getUserEducations());
                    handleWorkExperience(responseData.getData().getUserWords());
                    handleFamilyMember(responseData.getData().getUserFamilies());
                    handleInfo();
                }
            }
        }));
    }


    /**
     * When the list is null or empty the view gets null instead of a table, and no columns are
     * built.
     */
    private void handleEducationExperience(List<UserEducation> datas) {

        if (datas == null || datas.size() == 0) {
            getView().showEducationExperience(null);
            return;
        }

        // Rows are numbered from 1 and init() is called on each before any column reads them;
        // three rows get sort 1, 2 and 3. The rows are changed in place inside the response list.
        for (int i = 0; i < datas.size(); i++) {
            UserEducation educationDto = datas.get(i);
            educationDto.setSort(i + 1);
            datas.get(i).init();
        }
        // The first argument is the header text and the second names the row field the column
        // reads, so renaming a UserEducation field means changing the matching string here.
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> schoolColumn = new Column<>("学院名", "schoolName");
        Column<String> professionalColumn = new Column<>("专业", "specialty");
        Column<String> educationalBackColumn = new Column<>("学历", "educationStr");
        Column<String> typeColumn = new Column<>("类型", "typeStr");
        Column<String> workBeginTimeColumn = new Column<>("开始日期", "beginDateStr");
        Column<String> workEndTimeColumn = new Column<>("结束日期", "endDateStr");
        // Only the six text columns get explicit widths; the sort and operation columns have no
        // setWidth call.
        schoolColumn.setWidth(245);
        professionalColumn.setWidth(222);
        educationalBackColumn.setWidth(131);
        typeColumn.setWidth(147);
        workBeginTimeColumn.setWidth(97);
        workEndTimeColumn.setWidth(97);
        // Operation cells are drawn by ButtonColorDrawFormat with the skin's text color passed to
        // its constructor; the getColor override returns the skin's danger color for every cell,
        // whatever the value or position.
        Column<String> operationColumn = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(5, 83,
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(UserEditPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(UserEditPresenterImpl.this.getContext(), R.color.buttonDangerousColor));
                    }
                });
        // A click maps the row position back into the same datas list, so that list must keep the
        // order in which it was shown; the view receives that row's server id.
        operationColumn.setOnColumnItemClickListener((column, value, o, position) ->
                getView().deleteEducationExperience(datas.get(position).getId()));
        // The varargs order of the columns is the left-to-right order on screen; the table title
        // is empty.
        TableData<UserEducation> educationTableData = new TableData<>("",
                datas,
                sortColumn,
                schoolColumn,
                professionalColumn,
                educationalBackColumn,
                typeColumn,
                workBeginTimeColumn,
                workEndTimeColumn,
                operationColumn);
        getView().showEducationExperience(educationTableData);
    }

    /**
     * Built exactly like the education table, but from UserWord rows with their own field names
     * and widths.
     */
    private void handleWorkExperience(List<UserWord> datas) {

        if (datas == null || datas.size() == 0) {
            getView().showWorkExperience(null);
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            UserWord workDto = datas.get(i);
            workDto.setSort(i + 1);
            datas.get(i).init();
        }

        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> unitColumn = new Column<>("工作单位", "companyName");
        Column<String> jobColumn = new Column<>("职位", "position");
        Column<String> jobIntroduceColumn = new Column<>("职位简述", "decription");
        Column<String> workerOutColumn = new Column<>("离职原因", "leaveCause");
        Column<String> workBeginTimeColumn = new Column<>("开始日期", "beginDateStr");
        Column<String> workEndTimeColumn = new Column<>("结束日期", "endDateStr");

        unitColumn.setWidth(198);
        jobColumn.setWidth(180);
        jobIntroduceColumn.setWidth(172);
        workerOutColumn.setWidth(193);
        workBeginTimeColumn.setWidth(97);
        workEndTimeColumn.setWidth(97);
        Column<String> operationColumn = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(5, 83,
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(UserEditPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(UserEditPresenterImpl.this.getContext(), R.color.buttonDangerousColor));
                    }
                });

        // As in the education table, the clicked position indexes datas and only the row id
        // reaches the view.
        operationColumn.setOnColumnItemClickListener((column, value, o, position) ->
                getView().deleteWorkExperience(datas.get(position).getId()));
        TableData<UserWord> workTableData = new TableData<>("",
                datas,
                sortColumn,
                unitColumn,
                jobColumn,
                jobIntroduceColumn,
                workerOutColumn,
                workBeginTimeColumn,
                workEndTimeColumn,
                operationColumn);
        getView().showWorkExperience(workTableData);
    }

    /**
     * Same construction for family rows: five data columns plus the operation column, with widths
     * set on the four text columns only.
     */
    private void handleFamilyMember(List<UserFamily> datas) {

        if (datas == null || datas.size() == 0) {
            getView().showFamilyMember(null);
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            UserFamily familyDto = datas.get(i);
            familyDto.setSort(i + 1);
            datas.get(i).init();
        }

        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> nameColumn = new Column<>("姓名", "name");
        Column<String> relationShipColumn = new Column<>("关系", "relation");
        Column<String> unitColumn = new Column<>("工作单位", "companyName");
        Column<String> jobColumn = new Column<>("职务", "position");
        nameColumn.setWidth(220);
        relationShipColumn.setWidth(160);
        unitColumn.setWidth(323);
        jobColumn.setWidth(239);
        Column<String> operationColumn = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(5, 83,
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(UserEditPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(UserEditPresenterImpl.this.getContext(), R.color.buttonDangerousColor));
                    }
                });
        // The clicked position indexes datas, and the view receives the family row's server id.
        operationColumn.setOnColumnItemClickListener((column, value, o, position) ->
                getView().deleteFamilyMember(datas.get(position).getId()));
        TableData<UserFamily> familyTableData = new TableData<>("",
                datas,
                sortColumn,
                nameColumn,
                relationShipColumn,
                unitColumn,
                jobColumn,
                operationColumn);
        getView().showFamilyMember(familyTableData);
    }


    //教育经历移除
    @Override
    public void deleteEducationExperience(Long id) {
        // Each deletion follows one pattern: on 200 it posts 825 and reloads through
        // getUserInfoById(mId), which rebuilds all three tables and the image list; other codes
        // leave the screen unchanged.
        getView().startProgress(false);
        addDisposable(JndSystemApi.delUserEducationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void deleteWorkExperience(Long id) {
        // Same delete-then-reload pattern, for a work row.
        getView().startProgress(false);
        addDisposable(JndSystemApi.delUserWordById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void deleteFamilyMember(Long id) {
        // Same delete-then-reload pattern, for a family row.
        getView().startProgress(false);
        addDisposable(JndSystemApi.delUserFamilyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void distinguishUserIdCard(File file, Long userId) {
        // Front-side recognition succeeds only with code 200 and data present; setIdent then
        // receives address, birthday, ID number, name, people and sex in that order. Any other
        // answer clears mIdForce.
        getView().startProgress(false);
        addDisposable(JndSystemApi.distinguishUserIdCard(file, userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DistinguishUserIdCardOut> responseData = new ResponseData<>(response.body(), DistinguishUserIdCardOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    DistinguishUserIdCardOut object = responseData.getData();
                    mIdForce = true;
                    getView().setIdent(object.getAddress(),
                            object.getBirthday(), object.getIdNumber(),
                            object.getName(),
                            object.getPeople(),
                            object.getSex());
                } else {
                    mIdForce = false;
                }
            }
        }));
    }

    //反面
    @Override
    public void distinguishReverseUserIdCard(File file, Long userId) {
        // Only the response code is checked and the parsed data goes unused: 200 raises mIdBack,
        // anything else clears it.
        getView().startProgress(false);
        addDisposable(JndSystemApi.distinguishReverseUserIdCard(file, userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DistinguishUserIdCardOut> responseData = new ResponseData<>(response.body(), DistinguishUserIdCardOut.class);
                if (responseData.getCode() == 200) {
                    mIdBack = true;
                } else {
                    mIdBack = false;
                }
            }
        }));
    }

    @Override
    public void uploadFile(String fileUrl) {
        // A two-step upload: the file goes to the OSS PDF folder, then uploadPdf records the
        // returned string against mId. An empty result ends with a failure message and no server
        // call.
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, fileUrl, (decode, data) -> {
            if (TextUtils.isEmpty(data)) {
                getView().showLoading(false);
                getView().showMessage("合同文件上传失败");
                return;
            }
            // uploadPdf opens the loading state again itself, so the state stays visible across
            // both steps.
            uploadPdf(data);
        });
    }

    private void uploadPdf(String otherCertificatePdf) {
        getView().showLoading(true);

        // Once the server accepts the string, the same string goes to setPdf, so the view shows
        // exactly what was stored.
        addDisposable(JndSystemApi.addUserConfectPdfById(mId, otherCertificatePdf, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getView().setPdf(otherCertificatePdf);
                }
            }
        }));
    }

    @Override
    public void deletePdf() {
        // On 200 the view is told to drop the PDF and a message is shown; unlike image deletion,
        // nothing is reloaded.
        getView().showLoading(true);
        addDisposable(JndSystemApi.delUserContractPdfById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getView().deletePdfSuccess();
                    getView().showMessage("删除资料成功");
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        // All files go to the OSS image folder in one call; only the size of decodeList is
        // checked, and zero entries stop with a failure message before any server call.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, (fileList, decodeList, mLocalPathList, isMore) -> {
            if (decodeList.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
                return;
            }
            // isMore is passed on as isFail and only decides which message addPicture shows after
            // the server saves the list.
            addPicture(decodeList, isMore);
        });
    }

    private void addPicture(List<String> data, Boolean isFail) {
        getView().showLoading(true);
        // Every string in the list is sent in one request; on 200 with data it shows the message,
        // posts 825 and reloads, which refreshes both the shown images and userContractImgList.
        addDisposable(JndSystemApi.addUserContractImg(mId, data, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddUserContractImgOut> responseData = new ResponseData<>(response.body(), AddUserContractImgOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    EventBus.getDefault().post(new FragmentResult(825));
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void deleteImage(Integer position) {
        // Positions at or past the end of userContractImgList are ignored; the index follows the
        // order handleInfo gave the view.
        if (position >= userContractImgList.size()) {
            return;
        }
        getView().showLoading(true);
        addDisposable(JndSystemApi.delUserContractImgById(userContractImgList.get(position).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    // The reload rebuilds the list, so positions shift: after deleting position 0
                    // of three images, the old position 1 becomes 0.
                    getUserInfoById(mId);
                    getView().showMessage("删除图片成功");
                }
            }
        }));
    }

    private void handleInfo() {
        // URLs are collected in the same order as userContractImgList so that view positions and
        // image ids line up; with no images the view receives an empty list.
        List<String> picList = new ArrayList<>();
        if (mData.getUserContractImgs() != null && mData.getUserContractImgs().size() > 0) {
            userContractImgList.clear();
            userContractImgList.addAll(mData.getUserContractImgs());
            for (UserContractImg img : mData.getUserContractImgs()) {
                picList.add(img.getContractImg());
            }
        }
        // The PDF value is passed exactly as stored in mData, together with the picture list.
        getView().setPdfAndImageList(mData.getContractPdf(), picList);
    }

    @Override
    public void delUserAvatarImgById(Long id) {
        // Unlike most calls, this one does not open a progress view itself; on 200 it posts 825
        // and tells the view the avatar is gone.
        addDisposable(JndSystemApi.delUserAvatarImgById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getView().delUserAvatarImgSuccess();
                }
            }
        }));
    }

    @Override
    public void delUserIdCardImgById(Long id, Boolean isFront) {
        // isFront goes to the server, picks which recognition flag to clear, and is passed back to
        // the view, so one method serves both sides of the card.
        addDisposable(JndSystemApi.delUserIdCardImgById(id, isFront, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    if (isFront) {
                        mIdForce = false;
                    } else {
                        mIdBack = false;
                    }
                    getView().delUserIdCardImgSuccess(isFront);
                }
            }
        }));
    }

    @Override
    public Boolean isIdForce() {
        // Returns the front-image flag as last set by a load, a recognition or a deletion.
        return mIdForce;
    }

    @Override
    public Boolean isIdBack() {
        // Returns the back-image flag, which is set by the same three paths as the front one.
        return mIdBack;
    }


}
