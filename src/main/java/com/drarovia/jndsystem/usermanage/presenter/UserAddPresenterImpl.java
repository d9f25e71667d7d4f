/*
 * Drives a user add/edit screen and keeps its state between server round trips. Phone and identity
 * numbers are checked for duplicates, and the results feed isRegister and getRegisterUserId.
 * saveUserInfo creates the user and adopts the returned id as mId. Later bundles and most record,
 * contract, avatar and ID-card calls send mId. getUserInfoById turns the loaded user into
 * education, work and family tables plus a contract image list, and each successful delete or
 * image add calls it again to redraw. Contract files go first to OSS storage, then their returned
 * URLs are registered with the server; ID card images are sent for recognition, which sets the
 * front and back flags.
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
import com.drarovia.jndsystem.usermanage.contract.IUserAddContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserAddPresenterImpl extends BasePresenterImpl<IUserAddContract.View> implements IUserAddContract.Presenter {

    /**
     * Id of the user being edited. It starts at -1 and changes only when saveUserInfo receives
     * code 200, so duplicate checks, jump bundles and contract, avatar or ID-card calls send -1
     * until then.
     */
    private Long mId = -1l;


    /**
     * Set true when the server rejects the phone number as already used and reset when a later
     * check passes; numbers failing VerifyUtil never reach the server and leave it unchanged.
     */
    private boolean mPhoneRegister = false;

    /**
     * Identity-number counterpart of mPhoneRegister, set and cleared only by verifyByIdentity.
     */
    private boolean mIdentityRegister = false;

    /**
     * Holds the user id from whichever duplicate check last failed while a context existed. Phone
     * and identity checks overwrite each other, so it belongs to the latest such response, not to
     * a particular flag.
     */
    private Long mRegisterUserId = -1l;
    /**
     * Contract image records of the last loaded user, in the same order as the URLs handed to
     * setImageList, so deleteImage can turn a view index into a record id.
     */
    private List<UserContractImg> userContractImgList = new ArrayList<>();

    /**
     * mIdForce and mIdBack record whether the last front and back ID card recognition succeeded; deleting an
     * image clears its flag. Both start false.
     */
    private Boolean mIdForce=false;
    private Boolean mIdBack=false;

    @Override
    public void checkMobile(String mobile) {
        // Only delegates; the validation and the request live in onPhoneChange.
        onPhoneChange(mobile);
    }

    /**
     * Only numbers accepted by VerifyUtil.isValidMobileNumber are sent, and only onSuccess is
     * handled, so an unanswered request leaves mPhoneRegister as it was.
     */
    private void onPhoneChange(String mobile) {
        if (!VerifyUtil.isValidMobileNumber(mobile))
            return;
        JndSystemApi.verifyByLinkmanphone(mId, mobile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UserVerifyPhone> data = new ResponseData<>(response.body(), UserVerifyPhone.class);
                // A missing payload falls into the else branch, so it counts as registered and
                // sets the flag even though no dialog follows.
                if (data.getData() != null && data.getData().isSuccess()) {
                    mPhoneRegister = false;
                } else {
                    //弹出提示
                    mPhoneRegister = true;
                    // Without a context or a result the flag stays set but no dialog or field error is shown.
                    if (getContext() == null || data.getData() == null)
                        return;
                    // Stored before the dialog is shown so getRegisterUserId returns the
                    // conflicting user while the dialog is up.
                    mRegisterUserId = data.getData().getUserId();
                    getView().showIsRegisterDialog(getContext().getString(R.string.system_is_register),  data.getData().getUserId());
                    // setError takes two parallel lists in which each view id pairs with the
                    // message at the same index; here a single entry marks the mobile field.
                    List<Integer> views = new ArrayList<>();
                    List<String> errorStrings = new ArrayList<>();
                    views.add(R.id.et_mobile);
                    errorStrings.add(getContext().getString(R.string.system_phone_num_is_register));
                    getView().setError(views, errorStrings);
                }
            }

        });
    }

    @Override
    public void verifyByIdentity(String idNum) {
        // Numbers rejected by VerifyUtil.isIdCard send no request and leave mIdentityRegister
        // unchanged.
        if (!VerifyUtil.isIdCard(idNum))
            return;
        JndSystemApi.verifyByIdentity(mId, idNum, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UserVerifyIdentity> data = new ResponseData<>(response.body(), UserVerifyIdentity.class);
                // Unlike the phone check, a missing payload returns before the flag is touched, so
                // mIdentityRegister keeps its previous value.
                if (data.getData() == null)
                    return;
                if (data.getData().isSuccess()) {
                    mIdentityRegister = false;
                } else {
                    //弹出提示
                    mIdentityRegister = true;
                    if (getContext() == null)
                        return;
                    mRegisterUserId = data.getData().getUserId();
                    getView().showIsRegisterDialog(getContext().getString(R.string.system_is_register), data.getData().getUserId());
                    List<Integer> views = new ArrayList<>();
                    List<String> errorStrings = new ArrayList<>();
                    views.add(R.id.et_identity);
                    errorStrings.add(getContext().getString(R.string.system_identity_is_register));
                    getView().setError(views, errorStrings);
                }
            }
        });

    }

    @Override
    public Boolean isRegister() {
        // Both Booleans are unboxed and OR-ed without short-circuit; with phone true and identity
        // false the result is true, and it is false only when both checks last passed.
        return mIdentityRegister | mPhoneRegister;
    }

    @Override
    public Long getRegisterUserId() {
        return mRegisterUserId;
    }

    @Override
    public void jumpAddEducationExperience() {
        // Each jump packs mId under the key "id", so before a successful save the next screen
        // receives -1.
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
    public void saveUserInfo(AddUserJoin addUserJoin) {
        // The progress indicator opens without being cancellable, if the boolean means that; it is
        // closed first thing in onSuccess whatever code comes back.
        getView().startProgress(false);
        addDisposable(JndSystemApi.addUser(addUserJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetUserByIdOut> data =
                        new ResponseData<>(response.body(), GetUserByIdOut.class);
                if (data.getCode() == 200) {
                    // The only assignment to mId; it reads the payload id directly, so a 200
                    // response is expected to carry data.
                    mId = data.getData().getId();
                    getView().showMessage(getContext().getString(R.string.system_add_success));
                    getView().unLockUi(mId);

                    // Code 785 is posted on the default EventBus after both add and edit, so any
                    // subscriber to FragmentResult sees the same value for either.
                    EventBus.getDefault().post(new FragmentResult(785));
                }
            }
        }));
    }

    @Override
    public void upUserInfo(AddUserJoin addUserJoin) {
        getView().startProgress(false);
        addDisposable(JndSystemApi.upUserById(addUserJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetUserByIdOut> data =
                        new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    //上传成功
                    getView().setImgs(addUserJoin.getAvatarImg(), addUserJoin.getCardFrontImg(), addUserJoin.getCardReverseImg());
                    getView().showMessage(getContext().getString(R.string.system_edit_success));
                    getView().unLockUi(mId);
                    EventBus.getDefault().post(new FragmentResult(785));
                }
            }
        }));
    }

    @Override
    public void getUserInfoById(Long id) {
        getView().startProgress(false);
        addDisposable(JndSystemApi.getUserById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUserByIdOut> data = new ResponseData<>(response.body(), GetUserByIdOut.class);
                if (data.getCode() == 200) {
                    // A 200 response without a payload leaves every table and the image list as
                    // they were.
                    if (data.getData() == null)
                        return;
                    handleEducationExperience(data.getData().getUserEducations());
                    handleWorkExperience(data.getData().getUserWords());
                    handleFamilyMember(data.getData().getUserFamilies());
                    handleInfo(data.getData());

                }
            }
        }));
    }

    /**
     * 处理合同信息
     *
     * @param data
     */
    private void handleInfo(GetUserByIdOut data) {
        // setImageList is always called, with an empty list when the user has no contract images.
        List<String> images = new ArrayList<>();
        if (data.getUserContractImgs() != null && data.getUserContractImgs().size() > 0) {
            // The cache is replaced only when records exist, and in the same order as the URLs
            // collected below, keeping deleteImage's indices aligned.
            userContractImgList.clear();
            userContractImgList.addAll(data.getUserContractImgs());
            for (UserContractImg u : data.getUserContractImgs()) {
                images.add(u.getContractImg());
            }

        }
        getView().setImageList(images);
    }

    /**
     * 处理教育经历
     *
     * @param list
     */
    private void handleEducationExperience(List<UserEducation> list) {
        // An empty or null list hands the view null instead of a table.
        if (list == null || list.size() == 0) {
            getView().showEducationExperience(null);
            return;
        }
        // Sort numbers are 1-based (three records get 1, 2, 3), and init runs on each record
        // before any column reads its fields.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        // The second Column argument names the bean field read for each cell; "sort" reads the
        // number assigned just above.
        Column<Integer> columnSort = new Column<>("序号", "sort");
        Column<String> columnSchoolName = new Column<>("学院名", "schoolName");
        Column<String> columnSpecialty = new Column<>("专业", "specialty");
        Column<String> columnEducation = new Column<>("学历", "educationStr");
        Column<String> columnType = new Column<>("类型", "typeStr");
        Column<String> columnBeginData = new Column<>("开始日期", "beginDateStr");
        Column<String> columnEndData = new Column<>("结束日期", "endDateStr");

        // Widths are fixed per column; the sort column keeps the library default.
        columnSchoolName.setWidth(245);
        columnSpecialty.setWidth(222);
        columnEducation.setWidth(131);
        columnType.setWidth(147);
        columnBeginData.setWidth(107);
        columnEndData.setWidth(107);


        // Text colour is resolved through SkinUtil for the current skin. The getColor override
        // ignores value and position, so every row's button gets the same danger colour.
        Column<String> operate = new Column<>("操作", "operation",
                new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                    }
                });
        // position indexes the same list given to TableData, so the click forwards that record's
        // id to the view rather than deleting it here.
        operate.setOnColumnItemClickListener((column, value, o, position) ->
                getView().deleteEducationExperience(list.get(position).getId()));


        // The table title is empty; the column order here is the on-screen order, with the
        // operation column last.
        TableData<UserEducation> data =
                new TableData<>("", list,
                        columnSort, columnSchoolName, columnSpecialty, columnEducation,
                        columnType, columnBeginData, columnEndData, operate);
        getView().showEducationExperience(data);


    }

    /**
     * 处理工作经验
     *
     * @param list
     */
    private void handleWorkExperience(List<UserWord> list) {
        // Same pattern as the education table: null or empty clears the view with null.
        if (list == null || list.size() == 0) {
            getView().showWorkExperience(null);
            return;
        }

        // Numbered from 1 and initialised before the columns bind to sort, beginDateStr and
        // endDateStr.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        Column<Integer> columnSort = new Column<>("序号", "sort");
        Column<String> columnCompanyName = new Column<>("工作单位", "companyName");
        Column<String> columnPosition = new Column<>("职位", "position");
        Column<String> columnDecription = new Column<>("职位简述", "decription");
        Column<String> columnLeaveCause = new Column<>("离职原因", "leaveCause");
        Column<String> columnBeginData = new Column<>("开始日期", "beginDateStr");
        Column<String> columnEndDate = new Column<>("结束日期", "endDateStr");
        // Fixed widths again; the sort column keeps its default.
        columnCompanyName.setWidth(198);
        columnPosition.setWidth(180);
        columnDecription.setWidth(172);
        columnLeaveCause.setWidth(193);
        columnBeginData.setWidth(107);
        columnEndDate.setWidth(107);


        Column<String> operate = new Column<>("操作", "operation",
                new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                    }
                });
        // Clicks map by row position into list and pass the work record id to the view.
        operate.setOnColumnItemClickListener((column, value, o, position) ->
                getView().deleteWorkExperience(list.get(position).getId()));

        TableData<UserWord> data =
                new TableData<>("", list,
                        columnSort, columnCompanyName, columnPosition, columnDecription,
                        columnLeaveCause, columnBeginData, columnEndDate, operate);
        getView().showWorkExperience(data);


    }

    /**
     * 处理家庭成员
     *
     * @param list
     */
    private void handleFamilyMember(List<UserFamily> list) {
        // Null or empty family data clears the table with null.
        if (list == null || list.size() == 0) {
            getView().showFamilyMember(null);
            return;
        }
        // Each member gets a 1-based sort number and init before binding.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        Column<Integer> columnSort = new Column<>("序号", "sort");
        Column<String> columnName = new Column<>("姓名", "name");
        Column<String> columnRelation = new Column<>("关系", "relation");
        Column<String> columnCompanyName = new Column<>("工作单位", "companyName");
        Column<String> columnPosition = new Column<>("职务", "position");
        columnName.setWidth(220);
        columnRelation.setWidth(160);
        columnCompanyName.setWidth(333);
        columnPosition.setWidth(249);

        Column<String> operate = new Column<>("操作", "operation",
                new ButtonColorDrawFormat<String>(5, 63, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                    }
                });
        // Row position picks the family record whose id goes to the view.
        operate.setOnColumnItemClickListener((column, value, o, position) ->
                getView().deleteFamilyMember(list.get(position).getId()));
        TableData<UserFamily> data =
                new TableData<>("", list,
                        columnSort, columnName, columnRelation, columnCompanyName,
                        columnPosition, operate);
        getView().showFamilyMember(data);

    }

    @Override
    public void deleteEducationExperience(Long id) {
        getView().startProgress(false);
        addDisposable(JndSystemApi.delUserEducationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void deleteWorkExperience(Long id) {
        getView().startProgress(false);
        addDisposable(JndSystemApi.delUserWordById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void deleteFamilyMember(Long id) {
        getView().startProgress(false);
        addDisposable(JndSystemApi.delUserFamilyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getUserInfoById(mId);
                }
            }
        }));
    }

    @Override
    public void distinguishUserIdCard(File img, Long userId) {

        getView().startProgress(false);
        addDisposable(JndSystemApi.distinguishUserIdCard(img, userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DistinguishUserIdCardOut> data =
                        new ResponseData<>(response.body(), DistinguishUserIdCardOut.class);
                if (data.getCode() == 200) {
                    DistinguishUserIdCardOut out = data.getData();
                    if (out != null) {
                        mIdForce = true;
                        getView().setIdent(out.getAddress(), out.getBirthday(), out.getIdNumber(),
                                out.getName(), out.getPeople(), out.getSex());
                    }else {
                        mIdForce = false;
                    }
                }else {
                    mIdForce = false;
                }
            }
        }));
    }

    @Override
    public void distinguishReverseUserIdCard(File img, Long userId) {
        getView().startProgress(false);
        addDisposable(JndSystemApi.distinguishReverseUserIdCard(img, userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DistinguishUserIdCardOut> data =
                        new ResponseData<>(response.body(), DistinguishUserIdCardOut.class);
                if (data.getCode() == 200) {
                    mIdBack = true;
                }else {
                    mIdBack = false;
                }
            }
        }));
    }

    @Override
    public void uploadFile(String path) {
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, path, (pdf1, img) -> {
            if (TextUtils.isEmpty(img)) {
                getView().showLoading(false);
                getView().showMessage("合同文件上传失败");
                return;
            }
            uploadPdf(img);


        });

    }

    /**
     * Attaches the stored URL to mId; only on code 200 does the view receive it through setPdf.
     */
    private void uploadPdf(String pdf) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.addUserConfectPdfById(mId, pdf, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getView().setPdf(pdf);

                }
            }
        }));
    }

    @Override
    public void deletePdf() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.delUserContractPdfById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getView().deletePdfSuccess();
                    getView().showMessage("删除资料成功");
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> images) {
        getView().showLoading(true);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG,
                images, (fileName, img, failName, isError) -> {
                    if (img.size() == 0) {
                        getView().showLoading(false);
                        getView().showMessage("图片上传失败");
                        return;
                    }
                    addPicture(img, isError);

                });
    }

    /**
     * Registers the uploaded URLs for mId. The message only appears with a 200 code and non-null
     * payload, and then the user is reloaded so the image list and userContractImgList pick up the
     * new records.
     */
    private void addPicture(List<String> img, Boolean isFailure) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.addUserContractImg(mId, img, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddUserContractImgOut> data =
                        new ResponseData<>(response.body(), AddUserContractImgOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        if (isFailure) {
                            getView().showMessage("部分图片上传失败");
                        } else {
                            getView().showMessage("图片上传成功");
                        }
                        getUserInfoById(mId);
                    }
                }
            }
        }));
    }

    @Override
    public void deleteImage(Integer i) {
        getView().showLoading(true);
        if (i >= userContractImgList.size())
            return;
        addDisposable(JndSystemApi.delUserContractImgById(userContractImgList.get(i).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    // The reload and the message both run only on code 200, which also refreshes
                    // the cache for later indices.
                    getUserInfoById(mId);
                    getView().showMessage("删除图片成功");
                }
            }
        }));
    }

    @Override
    public void delUserAvatarImgById() {
        addDisposable(JndSystemApi.delUserAvatarImgById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(825));
                    getView().delUserAvatarImgSuccess();

                }
            }
        }));
    }

    @Override
    public void delUserIdCardImgById(Boolean isStatus) {
        addDisposable(JndSystemApi.delUserIdCardImgById(mId, isStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    if (isStatus) {
                        mIdForce = false;
                    } else {
                        mIdBack = false;
                    }
                    getView().delUserIdCardImgSuccess(isStatus);
                }
            }
        }));
    }

    @Override
    public Boolean isIdForce() {
        return mIdForce;
    }

    @Override
    public Boolean isIdBack() {
        return mIdBack;
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }


}
