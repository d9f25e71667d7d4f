/*
 * Static request builders for the account, company, organization, message, user-record and
 * setup-check endpoints of the backend. Each method packs its arguments into an ArrayMap or takes
 * a prepared request object. It turns that into a JSON string with Gson, or passes the map itself,
 * and hands it with the path, appended to one of the Api base URLs, to OkGoUtil or
 * PostRequestObservable. Callback variants return the Disposable that OkGoUtil yields. Observable
 * variants return a stream typed to UrlBean or Status. The only shared state is the static gson
 * instance, which serializes most of the request objects.
 */
package com.drarovia.api.system;

import android.util.ArrayMap;

import com.base.tools.encryption.RsaCoderUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.system.in.AddAppealJoin;
import com.drarovia.api.system.in.AddCompanyJoin;
import com.drarovia.api.system.in.AddCompanyUpdateJoin;
import com.drarovia.api.system.in.AddUserEducationJoin;
import com.drarovia.api.system.in.AddUserFamilyJoin;
import com.drarovia.api.system.in.AddUserHealthJoin;
import com.drarovia.api.system.in.AddUserIllJoin;
import com.drarovia.api.system.in.AddUserJoin;
import com.drarovia.api.system.in.AddUserWordJoin;
import com.drarovia.api.system.in.ForceResetPasswordJoin;
import com.drarovia.api.system.in.ResetPasswordJoin;
import com.drarovia.api.system.out.Status;
import com.drarovia.api.system.out.UrlBean;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.rx.PostRequestObservable;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static and the class keeps no per-call state, so the methods can be called in
 * any order. The one field, gson, is set when the class is initialized, before any of these
 * methods can run.
 */
public class JndSystemApi {

    /**
     * 登录获取token
     *
     * @param account
     * @param password
     * @param companyId
     * @param site
     * @return
     */
    public static Disposable userLogging(String account, String password, Long companyId, String site, String verifyCode, StringCallback callback) {
        // Builds the login body from five keys. Default Gson drops map entries whose value is
        // null, so a null companyId, site or verifyCode is left out of the JSON rather than sent
        // as null.
        ArrayMap<String, Object> params = new ArrayMap<>(5);
        params.put("account", account);
        try {
            // Only the result of RsaCoderUtil.encryptByPublicKey goes into the map, never the
            // password as given. If that call throws, the stack trace is printed and the
            // "password" key is never added, so the request still goes out with only account,
            // companyId, site and verifyCode.
            String encryptPassword = RsaCoderUtil.encryptByPublicKey(password);
            params.put("password", encryptPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("companyId", companyId);
        params.put("site", site);
        params.put("verifyCode", verifyCode);
        // The map is serialized to a JSON string here. OkGoUtil.postJson receives the full URL,
        // that string and the caller's callback, and its Disposable is returned unchanged.
        return OkGoUtil.postJson(Api.URL + "/user/userLogging", new Gson().toJson(params), callback);
    }

    public static Disposable getLoginVerifyCode(long companyId, String mobile, StringCallback callback) {
        // companyId is a primitive long, so unlike in the login call it always appears in the JSON
        // as a number.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("companyId", companyId);
        params.put("mobile", mobile);
        return OkGoUtil.postJson(Api.URL + "/user/getLoginVerifyCode", new Gson().toJson(params), callback);
    }

    /**
     * 根据手机号获取所属公司信息
     *
     * @param mobile 账号
     * @return
     */
    public static Disposable getAllCompanyByAccount(String mobile,StringCallback callback) {
        // The mobile argument is sent under the key "account", giving a body of the form
        // {"account":"<mobile>"}.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("account", mobile);
        return OkGoUtil.postJson(Api.URL + "/company/getAllCompanyByAccount", new Gson().toJson(params),callback);
    }

    /***
     * oss获取临时地址
     * @param filePath
     * @return
     */
    public static Disposable getOssUrl(String filePath,StringCallback callback) {
        // Callback form of the temporary OSS address request. The Observable overload below posts
        // the same body to the same path.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("filePath", filePath);
        return OkGoUtil.postJson(Api.URL + "/common/getOssUrl", new Gson().toJson(params),callback);
    }

    /**
     * oss获取临时地址
     *
     * @param filePath
     * @return
     */
    public static Observable<UrlBean> getOssUrl(String filePath) {
        // Sends the same {"filePath":...} body as the callback overload, but builds the request
        // through PostRequestObservable. addTokenHeader is called on the builder before
        // getObservable, and the reply is mapped to UrlBean instead of reaching a StringCallback
        // as text.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("filePath", filePath);
        Observable<UrlBean> observable = PostRequestObservable.getInstance(Api.URL + "/common/getOssUrl"
                , new Gson().toJson(params)).addTokenHeader().getObservable(UrlBean.class);
        return observable;
    }

    /**
     * 营业执照图片识别不需上传
     * 直接返回信用代码
     *
     * @param certificateImg file
     * @param id             公司id
     * @return
     */
    public static Disposable getCreditCodeByCertificateImg(File certificateImg, Long id,StringCallback callback) {
        // Sent as multipart rather than JSON: the File object goes under the part name "File" with
        // the company id beside it. Unlike the ID-card methods further down, id is put even when
        // it is null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("File", certificateImg);
        params.put("id", id);
        return OkGoUtil.postMultipartFile(Api.URL + "/company/getCreditCodeByCertificateImg", params,callback);
    }

    /**
     * 获取（公司）注册验证码
     *
     * @param linkmanphone 手机号
     */
    public static Disposable getRegisterVerifyCodeByMobile(String linkmanphone,StringCallback callback) {
        // The linkmanphone argument is sent under the key "mobile".
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("mobile", linkmanphone);
        return OkGoUtil.postJson(Api.URL + "/company/getRegisterVerifyCodeByMobile", new Gson().toJson(params),callback);
    }

    /**
     * 获取服务协议
     *
     * @return
     */
    public static Disposable getAgreement(StringCallback callback) {
        // Endpoints without arguments post an empty string as the JSON body, not "{}". getCompany,
        // userLogout and the other parameterless postJson calls follow the same pattern.
        return OkGoUtil.postJson(Api.URL + "/agreement/getAgreement", "",callback);
    }

    /**
     * 添加公司
     *
     * @param joinObj
     * @return
     */
    public static Disposable addCompany(AddCompanyJoin joinObj,StringCallback callback) {
        // The whole request object is serialized with a fresh default Gson, not the shared gson
        // field, so the adapter factory registered on that field does not apply here.
        return OkGoUtil.postJson(Api.URL + "/company/addCompany", new Gson().toJson(joinObj),callback);
    }

    /**
     * 提交销毁申请
     *
     * @return
     */
    public static Disposable addAppeal(AddAppealJoin joinObj,StringCallback callback) {
        // Like addCompany, this uses a fresh default Gson. Moving it to the shared gson field
        // could change how the object's fields are written.
        return OkGoUtil.postJson(Api.URL + "/appeal/addAppeal", new Gson().toJson(joinObj),callback);
    }

    /**
     * 忘记密码获取（用户）验证码
     *
     * @param companyId
     * @param account
     * @return
     */
    public static Disposable getResetPasswordVerificationCode(Long companyId, String account,StringCallback callback) {
        // The account argument is sent under the key "mobile", next to companyId.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("companyId", companyId);
        params.put("mobile", account);  //账号
        return OkGoUtil.postJson(Api.URL + "/user/getResetPasswordVerificationCode", new Gson().toJson(params),callback);
    }

    /**
     * 忘记密码
     *
     * @param joinObj
     * @return
     */
    public static Disposable resetPassword(ResetPasswordJoin joinObj,StringCallback callback) {
        // ResetPasswordJoin goes out through a fresh default Gson. forceModifyPassword further
        // down serializes its request object with the shared gson field instead.
        return OkGoUtil.postJson(Api.URL + "/user/resetPassword", new Gson().toJson(joinObj),callback);
    }

    public static Disposable getCompany(StringCallback callback){
        return OkGoUtil.postJson(Api.URL + "/company/getCompany", "",callback);
    }

    /**
     * 修改logo图标
     *
     * @param logoImg
     * @return
     */
    public static Disposable upCompanyLogoImgById(String logoImg,StringCallback callback) {
        // No company id is included; the body is just {"logoImg": ...}.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("logoImg", logoImg);
        return OkGoUtil.postJson(Api.URL + "/company/upCompanyLogoImgById", new Gson().toJson(params),callback);
    }

    public static Disposable getUserMessagePage(int pageNumber, int status, String title,StringCallback callback){
        // Page size is fixed at 20 here and in the other paged queries in this class; only the
        // page number, status filter and title vary. A null title is left out of the JSON.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("status", status);
        params.put("title", title);
        return OkGoUtil.postJson(Api.URL + "/userMessage/getUserMessagePage", new Gson().toJson(params),callback);
    }

    /**
     * 根据id修改已读状态
     * @param ids
     * @return
     */
    public static Disposable upUserMessageByIds(List<Long> ids,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The id list becomes a JSON array. For example, ids [3, 7] gives {"ids":[3,7]}, an empty
        // list gives {"ids":[]}, and a null list drops the key.
        params.put("ids", ids);
        return OkGoUtil.postJson(Api.URL + "/userMessage/upUserMessageByIds", new Gson().toJson(params),callback);
    }

    /**
     * 根据id删除消息
     * @param ids
     * @return
     */
    public static Disposable delUserMessageByIds(List<Long> ids,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Same {"ids":[...]} shape as the read-status update above, posted to the delete path.
        params.put("ids", ids);
        return OkGoUtil.postJson(Api.URL + "/userMessage/delUserMessageByIds", new Gson().toJson(params),callback);
    }

    /**
     * 根据功能标识、id或数据链接修改已读状态
     * @param pathSign
     * @param dataId
     * @param id
     * @return
     */
    public static Disposable upUserMessageByIdOrDataId(String pathSign, Long dataId, long id, int status, StringCallback callback){
        // The capacity of 3 is only a starting size, and ArrayMap grows to hold the fourth entry.
        // dataId is a boxed Long, so a null dataId is omitted from the JSON. id and status are
        // primitives and are always sent.
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("pathSign", pathSign);
        params.put("dataId", dataId);
        params.put("id", id);
        params.put("status", status);
        return OkGoUtil.postJson(Api.URL + "/userMessage/upUserMessageByIdOrDataId", new Gson().toJson(params),callback);
    }

    /**
     * 检测是否还可以修改
     *
     * @return
     */
    public static Disposable detectionCheckStatus(StringCallback callback) {
        // Parameterless check, so the body is the empty string.
        return OkGoUtil.postJson(Api.URL + "/companyUpdate/detectionCheckStatus", "",callback);
    }

    /**
     * 获取根组织列表
     *
     * @return
     */
    public static Disposable getAllCompanyOrganization(StringCallback callback) {
        // The organization and product-line list calls take no arguments and post the empty string
        // to their own paths.
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/getAllCompanyOrganization", "",callback);
    }

    /**
     * 获取生产线列表
     * @param callback
     * @return
     */
    public static Disposable getAllProductLine(StringCallback callback) {
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/getAllProductLine", "",callback);
    }


    /**
     * 获取所有ZZJG014的组织列表
     *
     * @return
     */
    public static Disposable getAllCompanyOrganizationByOrganizationCodeZZJG014(StringCallback callback) {
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/getAllCompanyOrganizationByOrganizationCodeZZJG014", "",callback);
    }

    /**
     * 根据id获取组织数据
     *
     * @param id
     * @return
     */
    public static Disposable getCompanyOrganizationById(long id,StringCallback callback) {
        // Single-id lookup with the body {"id": n}, the id written as a JSON number. The delete
        // below builds the identical body for another path.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/getCompanyOrganizationById", new Gson().toJson(params),callback);
    }

    /**
     * 根据id删除组织数据
     *
     * @param id
     * @return
     */
    public static Disposable delCompanyOrganizationById(long id,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/delCompanyOrganizationById", new Gson().toJson(params),callback);
    }

    /**
     * 添加组织数据
     *
     * @param name
     * @param remark
     * @param scanConfectStatus
     * @return
     */
    public static Disposable addCompanyOrganization(String name, String remark, int scanConfectStatus,
                                                    StringCallback callback) {
        // Capacity 2 is only a hint; three keys are stored. scanConfectStatus is a primitive int
        // and so always appears in the JSON, while a null name or remark is dropped.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("name", name);
        params.put("remark", remark);
        params.put("scanConfectStatus", scanConfectStatus);
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/addCompanyOrganization", new Gson().toJson(params),callback);
    }

    /**
     * 根据id修改组织数据
     *
     * @param id
     * @param name
     * @param remark
     * @param scanConfectStatus
     * @return
     */
    public static Disposable upCompanyOrganizationById(long id, String name, String remark, int scanConfectStatus,
                                                       StringCallback callback) {
        // Same fields as addCompanyOrganization, plus the id of the row to update, which is always
        // present because it is a primitive long.
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("id", id);
        params.put("name", name);
        params.put("remark", remark);
        params.put("scanConfectStatus", scanConfectStatus);
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/upCompanyOrganizationById", new Gson().toJson(params)
                ,callback);
    }

    /**
     * Shared serializer for the request objects of company updates, user records, forced password
     * changes, and health and sick-leave records. It is a Gson with
     * NullStringToEmptyAdapterFactory registered, built once when the class loads. Because the
     * field is static, its position in the middle of the class does not matter. Gson instances
     * keep no per-call state and can be reused across threads.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
            .create();

    /**
     * 添加申请(修改法人、营业执照、修改名称、修改地址)
     *
     * @param companyJoin
     * @return
     */
    public static Disposable addCompanyUpdate(AddCompanyUpdateJoin companyJoin,StringCallback callback) {
        // Serialized with the shared gson field rather than a new Gson, so the registered adapter
        // factory applies to AddCompanyUpdateJoin.
        return OkGoUtil.postJson(Api.URL + "/companyUpdate/addCompanyUpdate", gson.toJson(companyJoin),callback);
    }

    /**
     * 根据id获取用户
     *
     * @param id
     * @return
     */
    public static Disposable getUserById(long id,StringCallback callback) {
        // Same {"id": n} body as the organization lookups, sent to the user path.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/user/getUserById", new Gson().toJson(params),callback);
    }

    /**
     * 根据id删除人员社会关系
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delUserFamilyById(long id, StringCallback callback) {
        // Each delete-by-id method for user sub-records builds the same {"id": n} body; only the
        // path differs.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userFamily/delUserFamilyById", new Gson().toJson(params), callback);
    }

    /**
     * 添加或修改人员社会关系
     *
     * @param joinObj
     * @param callback
     * @return
     */
    public static Disposable addUserFamily(AddUserFamilyJoin joinObj, StringCallback callback) {
        // A single call covers both adding and editing. The AddUserFamilyJoin is sent as it is,
        // serialized by the shared gson.
        return OkGoUtil.postJson(Api.URL + "/userFamily/addUserFamily", gson.toJson(joinObj), callback);
    }

    /**
     * 根据id删除人员词条
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delUserWordById(long id,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userWord/delUserWordById", new Gson().toJson(params),callback);
    }

    /**
     * 添加或修改人员词条
     *
     * @param joinObj
     * @param callback
     * @return
     */
    public static Disposable addUserWord(AddUserWordJoin joinObj,StringCallback callback) {
        // Word entries follow the same pattern as family records: the shared gson writes the
        // request object and the same path is used for add and edit.
        return OkGoUtil.postJson(Api.URL + "/userWord/addUserWord", gson.toJson(joinObj),callback);
    }

    /**
     * 根据id删除人员教育经历
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delUserEducationById(long id,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userEducation/delUserEducationById", new Gson().toJson(params),callback);
    }

    /**
     * 添加或修改人员教育经历
     *
     * @param joinObj
     * @param callback
     * @return
     */
    public static Disposable addUserEducation(AddUserEducationJoin joinObj,StringCallback callback) {
        // Education entries are written by the shared gson like the other user sub-records.
        return OkGoUtil.postJson(Api.URL + "/userEducation/addUserEducation", gson.toJson(joinObj),callback);
    }

    /**
     * 身份证识别
     *
     * @param IdPositiveImg
     * @param id
     * @param callback
     * @return
     */
    public static Disposable distinguishUserIdCard(File IdPositiveImg, Long id,StringCallback callback) {
        // The image goes as the "File" part of a multipart post. id is added only when it is
        // non-null, so a call with a null id sends the file alone, with no id part.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("File", IdPositiveImg);
        if (id != null)
            params.put("id", id);
        return OkGoUtil.postMultipartFile(Api.URL + "/user/distinguishUserIdCard", params,callback);
    }

    /**
     * 身份证背面识别
     *
     * @param idBackImg
     * @param id
     * @param callback
     * @return
     */
    public static Disposable distinguishReverseUserIdCard(File idBackImg, Long id,StringCallback callback) {
        // Back-side counterpart of the call above, with the same rule that the id part is added
        // only when non-null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("File", idBackImg);
        if (id != null)
            params.put("id", id);
        return OkGoUtil.postMultipartFile(Api.URL + "/user/distinguishReverseUserIdCard", params,callback);
    }


    /**
     * 指派权限
     *
     * @param companyRoleId
     * @param userIds
     * @param mobile
     * @return
     */
    public static Disposable addUserRole(long companyRoleId, long userIds, String mobile,StringCallback callback) {
        // The userIds parameter holds a single long and is sent under the singular key "userId".
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("companyRoleId", companyRoleId);
        params.put("userId", userIds);
        params.put("mobile", mobile);
        return OkGoUtil.postJson(Api.URL + "/userRole/addUserRole", new Gson().toJson(params),callback);
    }

    /**
     * 解除权限
     *
     * @param companyRoleId
     * @param userId
     * @param mobile
     * @return
     */
    public static Disposable delUserRole(long companyRoleId, long userId, String mobile,StringCallback callback) {
        // Same three keys as addUserRole, posted to the removal path.
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("companyRoleId", companyRoleId);
        params.put("userId", userId);
        params.put("mobile", mobile);
        return OkGoUtil.postJson(Api.URL + "/userRole/delUserRole", new Gson().toJson(params),callback);
    }

    /**
     * 指派权限
     *
     * @param pageNumber
     * @param companyRoleId
     */
    public static Disposable getUserPageByAppoint(int pageNumber, int status, long companyRoleId, String keyword,StringCallback callback) {
        // Paged with the fixed size 20. A null keyword is omitted, while status and companyRoleId
        // are always present.
        ArrayMap<String, Object> params = new ArrayMap<>(5);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("status", status);
        params.put("companyRoleId", companyRoleId);
        params.put("keyword", keyword);
        return OkGoUtil.postJson(Api.URL + "/user/getUserPageByAppoint", new Gson().toJson(params),callback);
    }

    /**
     * 检测是否有持有部门权限，有则拿组织code OBPRO001
     * false(没部门)
     *
     * @return
     */
    public static Disposable checkCompanyOrganization(StringCallback callback) {
        // Parameterless, posted with an empty string body.
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/checkCompanyOrganization", "",callback);
    }


    /**
     * 根据id获取公司角色
     *
     * @param callback
     * @param id
     * @return
     */
    public static Disposable getCompanyRoleById(long id,StringCallback callback) {
        // Body is {"id": n}; only the default capacity differs from the other single-id calls.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/companyRole/getCompanyRoleById", new Gson().toJson(params),callback);
    }

    /**
     * 修改公司角色名称
     *
     * @param callback
     * @param id
     * @param name
     * @return
     */
    public static Disposable upCompanyRoleNameById(long id, String name,StringCallback callback) {
        // The role id is written as a number and the new name as a string; a null name is dropped.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        return OkGoUtil.postJson(Api.URL + "/companyRole/upCompanyRoleNameById", new Gson().toJson(params),callback);
    }

    /**
     * 根据公司id获取公司用户
     *
     * @param keyword
     * @param status
     * @param pageNumber
     * @return
     */
    public static Disposable getUserPage(String keyword, int status, int healthStatus, int pageNumber,
                                         StringCallback callback) {
        // Unlike most methods here, every numeric value is converted to a string first, and the
        // ArrayMap itself is handed to postJson rather than a JSON string. For example, status 1,
        // healthStatus 0 and page 2 give "status"->"1", "healthStatus"->"0", "pageNumber"->"2" and
        // "pageSize"->"20". The encoding of that map is left to the map overload of postJson.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("status", String.valueOf(status));
        params.put("healthStatus", String.valueOf(healthStatus));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        return OkGoUtil.postJson(Api.URL + "/user/getUserPage", params,callback);
    }

    /**
     * 检测用户手机号（是否已注册）
     *
     * @param id
     * @param mobile
     * @param callback
     * @return
     */
    public static Disposable verifyByLinkmanphone(long id, String mobile,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The value -1 means "no id". For id -1 only linkmanphone is sent, while id 42 adds
        // "id"->"42" as a string. The map goes to postNoToken, not postJson.
        if (id != -1) {
            params.put("id", String.valueOf(id));
        }
        params.put("linkmanphone", mobile);
        return OkGoUtil.postNoToken(Api.URL + "/user/verifyByLinkmanphone", params,callback);
    }

    /**
     * 人员注销头像(不传删除)
     *
     * @param callback
     * @param id
     * @return
     */
    public static Disposable delUserAvatarImgById(long id,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The id is converted to a string, so id 15 produces {"id":"15"} rather than the numeric
        // id used in most other bodies.
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL + "/user/delUserAvatarImgById", new Gson().toJson(params),callback);
    }

    /**
     * 删除证件
     *
     * @param callback
     * @param id
     * @param flag     是否为身份证反面，否为证信背面
     * @return
     */
    public static Disposable delUserIdCardImgById(long id, boolean flag,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The two values have different JSON types. For example, id 15 with flag true gives
        // "id":"15" and "flag":true.
        params.put("id", String.valueOf(id));
        params.put("flag", flag);
        return OkGoUtil.postJson(Api.URL + "/user/delUserIdCardImgById", new Gson().toJson(params),callback);
    }

    /**
     * 删除（失效）人员
     *
     * @param id
     * @return
     */
    public static Disposable delUserById(String id, String account,StringCallback callback) {
        // Both values are already strings, and the map is passed to postJson directly. The
        // capacity of 1 is only a hint and grows to fit the second key.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);
        params.put("account", account);
        return OkGoUtil.postJson(Api.URL + "/user/delUserById", params,callback);
    }

    /**
     * 锁定或者激活用户状态
     *
     * @return
     */
    public static Disposable upUserStatusById(String id, String mobile, String status,StringCallback callback) {
        // id, mobile and status all arrive as strings and go out unchanged, in a map given
        // straight to postJson.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("mobile", mobile);
        params.put("status", status);
        return OkGoUtil.postJson(Api.URL + "/user/upUserStatusById", params,callback);
    }


    /**
     * 添加用户
     *
     * @param joinObj
     * @param callback
     * @return
     */
    public static Disposable addUser(AddUserJoin joinObj,StringCallback callback) {
        // Add, update and self-update all take an AddUserJoin and serialize it with the shared
        // gson; only the path differs.
        return OkGoUtil.postJson(Api.URL + "/user/addUser", gson.toJson(joinObj),callback);
    }

    /**
     * 修改用户
     *
     * @param joinObj
     * @param callback
     * @return
     */
    public static Disposable upUserById(AddUserJoin joinObj,StringCallback callback) {
        // Same request object and serializer as addUser, sent to the update path.
        return OkGoUtil.postJson(Api.URL + "/user/upUserById", gson.toJson(joinObj),callback);
    }

    /**
     * 修改用户信息
     *
     * @param joinObj
     * @param callback
     * @return
     */
    public static Disposable upUserSelfById(AddUserJoin joinObj,StringCallback callback) {
        // Self-update path, with the same AddUserJoin shape as the two calls above.
        return OkGoUtil.postJson(Api.URL + "/user/upUserSelfById", gson.toJson(joinObj),callback);
    }

    /**
     * 退出登录，这里只做了退出请求，返回状态
     */
    public static Disposable userLogout(StringCallback stringCallback) {
        return OkGoUtil.postJson(Api.URL + "/user/userLogout", "",stringCallback);
    }

    /**
     * 添加身份证检测
     *
     * @param id
     * @param identity
     * @param callback
     * @return
     */
    public static Disposable verifyByIdentity(long id, String identity,StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Follows the same -1 rule as verifyByLinkmanphone: the id key is left out for -1 and
        // otherwise sent as a string next to the identity value.
        if (id != -1) {
            params.put("id", String.valueOf(id));
        }
        params.put("identity", identity);
        return OkGoUtil.postNoToken(Api.URL + "/user/verifyByIdentity", params,callback);
    }

    /**
     * 获取备案基本包材代码
     *
     * @param callback
     * @return
     */
    public static Disposable getAllBasePackUnit(StringCallback callback) {
        // Dictionary lookups pass an empty HashMap as the body argument to postNoToken.
        // getAllAppearance below passes an empty ArrayMap instead.
        return OkGoUtil.postNoToken(Api.URL + "/dictionary/getAllBasePackUnit", new HashMap<>(0), callback);
    }

    /**
     * 获取成品单位
     *
     * @param callback
     * @return
     */
    public static Disposable getAllProductUnit(StringCallback callback) {
        return OkGoUtil.postNoToken(Api.URL + "/dictionary/getAllProductUnit", new HashMap<>(0), callback);
    }

    /**
     * 获取样品单位
     *
     * @param callback
     * @return
     */
    public static Disposable getAllSpecimenUnit(StringCallback callback) {
        return OkGoUtil.postNoToken(Api.URL + "/dictionary/getAllSpecimenUnit", new HashMap<>(0), callback);
    }

    /**
     * 获取销售人员
     *
     * @param callback
     * @return
     */
    public static Disposable getAllUserByRoleCodeXS003(StringCallback callback) {
        // Role-code lookups take no arguments because the role code is part of the path: XS003
        // here and XS002 in the next method.
        return OkGoUtil.postNoToken(Api.URL + "/user/getAllUserByRoleCodeXS003", new HashMap<>(0), callback);
    }

    /**
     * 所有销售经理
     *
     * @param callback
     * @return
     */
    public static Disposable getAllUserByRoleCodeXS002(StringCallback callback) {
        return OkGoUtil.postNoToken(Api.URL + "/user/getAllUserByRoleCodeXS002", new HashMap<>(0), callback);
    }

    /***
     * 获取所有人或者特定销售人员的客户
     * @param perfectStatus 0全部
     * @param callback
     * @return
     */
    public static Disposable getClientPageByUserId(long userId, int status, int perfectStatus, String keyword, int pageNumber,StringCallback callback) {
        // Uses the base URL Api.URL_SALE instead of Api.URL. Unlike the dictionary calls, it
        // passes a JSON string to postNoToken. A null keyword is dropped from the JSON, while the
        // numeric filters are always sent.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);  //0为查询所有人
        params.put("status", status);
        params.put("perfectStatus", perfectStatus);
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postNoToken(Api.URL_SALE + "/client/getClientPageByUserId", new Gson().toJson(params),callback);
    }

    /**
     * 获取所有内外包外观
     *
     * @param callback
     * @return
     */
    public static Disposable getAllAppearance(StringCallback callback) {
        // Empty ArrayMap body for postNoToken, on the dictionary path.
        return OkGoUtil.postNoToken(Api.URL + "/dictionary/getAllAppearance", new ArrayMap<>(), callback);
    }

    /**
     * 外用所有组织
     *
     * @param callback
     * @return
     */
    public static Disposable getAllCompanyOrganizationAndChildOut(StringCallback callback) {
        // Parameterless organization list posted with an empty string body through postJson.
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/getAllCompanyOrganizationAndChildOut", "",callback);
    }


    /**
     * 获取档案人员
     *
     * @param roleType 人员筛选，0市场部人员、1研发部人员、4销售部人员
     * @return
     */
    public static Disposable getAllCompanyOrganizationByTokenAndRoleType(int roleType, StringCallback callback) {
        // roleType is written as a JSON number, so roleType 4 gives {"roleType":4}. The JSON
        // string is given to postNoToken.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("roleType", roleType);
        return OkGoUtil.postNoToken(Api.URL + "/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", new Gson().toJson(params), callback);
    }

    /**
     * 强制修改密码获取验证码
     *
     * @param userId
     * @param callback
     * @return
     */
    public static Disposable getForceModifyPasswordVerificationCode(Long userId, StringCallback callback) {
        // userId is a boxed Long. If it is null, Gson drops it and the body becomes {}.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("userId", userId);
        return OkGoUtil.postJson(Api.URL + "/user/getForceModifyPasswordVerificationCode", new Gson().toJson(params), callback);
    }

    /**
     * 强制修改密码
     *
     * @param callback
     * @param joinObj
     * @return
     */
    public static Disposable forceModifyPassword(ForceResetPasswordJoin joinObj, StringCallback callback) {
        // ForceResetPasswordJoin goes through the shared gson. ResetPasswordJoin in resetPassword
        // uses a fresh default Gson instead.
        return OkGoUtil.postJson(Api.URL + "/user/forceModifyPassword", gson.toJson(joinObj), callback);
    }

    /**
     * 补传营业执照
     *
     * @param permissionImg  营业执照
     * @param permissionDate 营业执照有效期
     * @param callback
     * @return
     */
    public static Disposable upPermissionImg(String permissionImg, Long permissionDate, StringCallback callback) {
        // permissionDate is a boxed Long: it is written as a JSON number when set and omitted when
        // null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("permissionImg", permissionImg);
        params.put("permissionDate", permissionDate);
        return OkGoUtil.postJson(Api.URL + "/company/upPermissionImg", new Gson().toJson(params), callback);
    }


    /**
     * 是否有ZZJG014组织
     * @return
     */
    public static Observable<Status> detectionByOrganizationCodeZZJG014() {
        // The setup checks from here on share one pattern. Each posts an empty body through
        // PostRequestObservable, calls addTokenHeader, and maps the reply to Status. Only the base
        // URL and path change: Api.URL here, then Api.URL_RND, URL_SALE, URL_PURCHASE,
        // URL_STORAGE, URL_QUALITYRELATE and URL_PRODUCTIONRELATE further down.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL
                + "/companyOrganization/detectionByOrganizationCodeZZJG014"
                , "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有人员
     * @return
     */
    public static Observable<Status> detectionUser() {
        // User check on Api.URL with an empty body.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL
                + "/user/detectionUser", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有部门
     * @return
     */
    public static Observable<Status> detectionCompanyOrganization() {
        // Organization check on Api.URL with an empty body.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL
                + "/companyOrganization/detectionCompanyOrganization", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有包装材质
     * @return
     */
    public static Observable<Status> detectionPackType() {
        // Sent to Api.URL_RND, as are detectionPlantraw and detectionRecipe.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_RND
                + "/packType/detectionPackType", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有客户
     * @return
     */
    public static Observable<Status> detectionClient() {
        // The client and basicPack checks both go to Api.URL_SALE.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_SALE
                + "/client/detectionClient", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }


    /***
     * 是否有内外包
     * @return
     */
    public static Observable<Status> detectionBasicPack() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_SALE
                + "/basicPack/detectionBasicPack", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有原料
     * @return
     */
    public static Observable<Status> detectionPlantraw() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_RND
                + "/plantraw/detectionPlantraw", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有配方
     * @return
     */
    public static Observable<Status> detectionRecipe() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_RND
                + "/recipe/detectionRecipe", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有原料供应商
     * @return
     */
    public static Observable<Status> detectionPlantrawSupplier() {
        // Both supplier checks use Api.URL_PURCHASE.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_PURCHASE
                + "/plantrawSupplier/detectionPlantrawSupplier", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有内外包供应商
     * @return
     */
    public static Observable<Status> detectionPackSupplier() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_PURCHASE
                + "/packSupplier/detectionPackSupplier", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有内外包仓库
     * @return
     */
    public static Observable<Status> detectionPackWarehouse() {
        // The four warehouse checks (pack, plantraw, half, finished) all use Api.URL_STORAGE and
        // differ only in path.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_STORAGE
                + "/packWarehouse/detectionPackWarehouse", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有原料仓库
     * @return
     */
    public static Observable<Status> detectionPlantrawWarehouse() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_STORAGE
                + "/plantrawWarehouse/detectionPlantrawWarehouse", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有半成品仓库
     * @return
     */
    public static Observable<Status> detectionHalfWarehouse() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_STORAGE
                + "/halfWarehouse/detectionHalfWarehouse", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有成品仓库
     * @return
     */
    public static Observable<Status> detectionFinishedWarehouse() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_STORAGE
                + "/finishedWarehouse/detectionFinishedWarehouse", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有校验公司
     * @return
     */
    public static Observable<Status> detectionCalibrationCompany() {
        // Api.URL_QUALITYRELATE serves this check and detectionInstrument, while the
        // maintenance-type check uses Api.URL_PRODUCTIONRELATE.
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_QUALITYRELATE
                + "/calibrationCompany/detectionCalibrationCompany", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有维护公司
     * @return
     */
    public static Observable<Status> detectionCompanyMaintainType() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_PRODUCTIONRELATE
                + "/companyMaintainType/detectionCompanyMaintainType", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 是否有仪器
     * @return
     */
    public static Observable<Status> detectionInstrument() {
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_QUALITYRELATE
                + "/instrument/detectionInstrument", "").addTokenHeader().getObservable(Status.class);
        return observable;
    }

    /***
     * 有无设备
     * 类型 0空调 1制液设备 2包衣设备 3配液设备  5通用
     * @return
     */
    public static Observable<Status> detectionEquipmentByUseType(int useType) {
        // The only setup check that sends a body. useType is converted to a string, so useType 3
        // becomes {"useType":"3"}.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("useType", String.valueOf(useType));
        Observable<Status> observable = PostRequestObservable.getInstance(Api.URL_PRODUCTIONRELATE
                + "/equipment/detectionEquipmentByUseType", new Gson().toJson(params)).addTokenHeader().getObservable(Status.class);
        return observable;
    }


    //检测版本
    public static Disposable getSysVersionManagementBySystemTypeAndPortType(StringCallback callback) {
        // Both fixed selectors are sent as the strings "1" and "0", in a map passed directly to
        // postJson rather than as JSON text.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("portType", String.valueOf(1));    //0生产端  1 数字端
        params.put("systemType", String.valueOf(0));  //0纯生产管理系统   1医疗包材系统  2 全系统
        return OkGoUtil.postJson(Api.URL + "/sysVersionManagement/getSysVersionManagementBySystemTypeAndPortType", params
                , callback);
    }

    /**
     * 获取制度组织
     * @param keyword
     * @param callback
     */
    public static Disposable getAllDocumentOrganization(String keyword, StringCallback callback) {
        // Like getUserPage, this passes the map itself to postJson, not a JSON string.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        return OkGoUtil.postJson(Api.URL + "/documentOrganization/getAllDocumentOrganization", params,callback);
    }

    /***
     * 根据组织拿到制度列表
     * @param documentOrganizationId
     * @param callback
     * @return
     */
    public static Disposable getDocumentDetailByDocumentOrganizationId(Long documentOrganizationId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("documentOrganizationId", documentOrganizationId);
        // documentOrganizationId is a boxed Long; a null value is dropped, leaving {}.
        return OkGoUtil.postJson(Api.URL + "/documentDetail/getDocumentDetailByDocumentOrganizationId", new Gson().toJson(params),callback);
    }

    /***
     * 客户转移
     * @param callback
     * @param lastUserId
     * @param lastUserName
     * @param userId
     * @param userName
     * @param clientIds
     * @return
     */
    public static Disposable addClientTransfer(Long lastUserId, String lastUserName, Long userId, String userName, List<Long> clientIds, StringCallback callback) {
        // Sends both the previous and the new owner by id and name, together with the client id
        // list; for example, clientIds [5, 9] becomes "clientIds":[5,9]. The request goes to
        // Api.URL_SALE. Null ids or names are dropped from the JSON.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("lastUserId", lastUserId);
        params.put("lastUserName", lastUserName);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("clientIds", clientIds);
        return OkGoUtil.postJson(Api.URL_SALE + "/clientTransfer/addClientTransfer", new Gson().toJson(params), callback);
    }

    /***
     * 添加人员合同pdf
     * @param callback
     * @param id
     * @param pdfUrl
     * @return
     */
    public static Disposable addUserConfectPdfById(Long id, String pdfUrl, StringCallback callback) {
        // Body is {"id":…, "pdfUrl":…}, and a null pdfUrl is omitted.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("pdfUrl", pdfUrl);
        return OkGoUtil.postJson(Api.URL + "/user/addUserConfectPdfById", new Gson().toJson(params),callback);
    }

    /***
     * 删除人员合同pdf
     * @param callback
     * @param id
     * @return
     */
    public static Disposable delUserContractPdfById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/user/delUserContractPdfById", new Gson().toJson(params),callback);
    }

    /***
     * 添加人员合同
     * @param callback
     * @param userId
     * @param contractImg
     * @return
     */
    public static Disposable addUserContractImg(Long userId, List<String> contractImg, StringCallback callback) {
        // contractImg is a list of image strings written as a JSON array, so several images go in
        // one call. delUserContractImgById removes them one id at a time.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("contractImg", contractImg);
        return OkGoUtil.postJson(Api.URL + "/userContractImg/addUserContractImg", new Gson().toJson(params),callback);
    }

    /***
     * 删除人员合同
     * @param callback
     * @param id
     * @return
     */
    public static Disposable delUserContractImgById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userContractImg/delUserContractImgById", new Gson().toJson(params),callback);
    }

    /***
     * 指定教育经历
     * @param callback
     * @param id
     * @return
     */
    public static Disposable getUserEducationById(Long id, StringCallback callback) {
        // Single-id fetch. A null boxed id is dropped from the body, leaving {}, and the same
        // holds for the word and family fetches below.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userEducation/getUserEducationById", new Gson().toJson(params),callback);
    }

    /***
     * 指定人员词条
     * @param callback
     * @param id
     * @return
     */
    public static Disposable getUserWordById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userWord/getUserWordById", new Gson().toJson(params),callback);
    }

    /***
     * 指定人员的社会关系
     * @param callback
     * @param id
     * @return
     */
    public static Disposable getUserFamilyById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userFamily/getUserFamilyById", new Gson().toJson(params),callback);
    }

    /***
     * 添加人员健康建档
     * @param callback
     * @param joinObj
     * @return
     */
    public static Disposable addUserHealth(AddUserHealthJoin joinObj, StringCallback callback) {
        // Health and sick-leave records are written by the shared gson, like the other user
        // sub-records.
        return OkGoUtil.postJson(Api.URL + "/userHealth/addUserHealth", gson.toJson(joinObj),callback);
    }

    /***
     * 用户健康档
     * @param callback
     * @param userId
     * @return
     */
    public static Disposable getUserHealthByUserId(Long userId, StringCallback callback) {
        // Keyed by userId rather than by record id, unlike getUserHealthById below.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        return OkGoUtil.postJson(Api.URL + "/userHealth/getUserHealthByUserId", new Gson().toJson(params),callback);
    }

    /***
     * 用户因病缺勤
     * @param callback
     * @param userId
     * @return
     */
    public static Disposable getUserIllByUserId(Long userId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        return OkGoUtil.postJson(Api.URL + "/userIll/getUserIllByUserId", new Gson().toJson(params),callback);
    }

    /***
     * 指定指定健康档
     * @param callback
     * @param id
     * @return
     */
    public static Disposable getUserHealthById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userHealth/getUserHealthById", new Gson().toJson(params),callback);
    }

    /***
     * 添加因病缺勤
     * @param callback
     * @param joinObj
     * @return
     */
    public static Disposable addUserIll(AddUserIllJoin joinObj, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL + "/userIll/addUserIll", gson.toJson(joinObj),callback);
    }

    /***
     * 指定因病缺勤
     * @param callback
     * @param id
     * @return
     */
    public static Disposable getUserIllById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userIll/getUserIllById", new Gson().toJson(params),callback);
    }

    /***
     * 处理体检
     * @param callback
     * @param id
     * @param checkUserSignatureImg
     * @return
     */
    public static Disposable disposeUserHealthById(Long id, String checkUserSignatureImg, StringCallback callback) {
        // Sends the record id together with the signature image value.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("checkUserSignatureImg", checkUserSignatureImg);
        return OkGoUtil.postJson(Api.URL + "/userHealth/disposeUserHealthById", new Gson().toJson(params),callback);
    }

    /***
     * 处理因病缺勤
     * @param callback
     * @param id
     * @param dispose
     * @param checkUserSignatureImg
     * @return
     */
    public static Disposable disposeUserIllById(Long id, String dispose, String checkUserSignatureImg, StringCallback callback) {
        // Adds the dispose text to the same id and signature fields that disposeUserHealthById
        // sends.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("checkUserSignatureImg", checkUserSignatureImg);
        params.put("dispose", dispose);
        return OkGoUtil.postJson(Api.URL + "/userIll/disposeUserIllById", new Gson().toJson(params),callback);
    }

    /***
     * 添加因病缺勤证明材料
     * @param callback
     * @param illId
     * @param certificateImg
     * @return
     */
    public static Disposable addUserIllImg(Long illId, List<String> certificateImg, StringCallback callback) {
        // illId names the sick-leave record the images belong to, and the certificateImg list
        // becomes a JSON array.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("illId", illId);
        params.put("certificateImg", certificateImg);
        return OkGoUtil.postJson(Api.URL + "/userIllImg/addUserIllImg", new Gson().toJson(params),callback);
    }

    /***
     * 删除因病缺勤证明材料
     * @param callback
     * @param id
     * @return
     */
    public static Disposable delUserIllImgById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userIllImg/delUserIllImgById", new Gson().toJson(params),callback);
    }

    /***
     * 添加因病缺勤证明材料pdf
     * @param callback
     * @param id
     * @param pdfUrl
     * @return
     */
    public static Disposable addUserIllPdfById(Long id, String pdfUrl, StringCallback callback) {
        // The PDF attach and delete calls for sick-leave records mirror the contract PDF pair on
        // /user, but take the id of the sick-leave record.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("pdfUrl", pdfUrl);
        return OkGoUtil.postJson(Api.URL + "/userIll/addUserIllPdfById", new Gson().toJson(params),callback);
    }

    /***
     * 删除因病缺勤证明材料pdf
     * @param callback
     * @param id
     * @return
     */
    public static Disposable delUserIllPdfById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL + "/userIll/delUserIllPdfById", new Gson().toJson(params),callback);
    }

    /***
     * 获取所有具有直接负责人的组织
     * @param callback
     * @return
     */
    public static Disposable getAllResponsibleCompanyOrganization(StringCallback callback) {
        // Parameterless, so the body is the empty string, like the other organization list calls.
        return OkGoUtil.postJson(Api.URL + "/companyOrganization/getAllResponsibleCompanyOrganization", "",callback);
    }
}
