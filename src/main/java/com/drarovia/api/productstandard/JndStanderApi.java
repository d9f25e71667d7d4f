/*
 * Static client calls for the standard service. Each method posts a JSON body to a path under
 * Api.URL_STANDARD through OkGoUtil.postJson and hands the raw response string to the given
 * StringCallback. Bodies come either from Gson serializing a request object whole, or from a small
 * ArrayMap of id-style keys serialized the same way. Each call builds a fresh Gson and holds no
 * shared state, so calls are independent and may run in any order. The caller keeps the returned
 * Disposable to cancel a request in flight.
 */
package com.drarovia.api.productstandard;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.enterprise_standard.in.AddCompanyItemJoin;
import com.drarovia.api.productstandard.enterprise_standard.in.AddCompanyStandardJoin;
import com.drarovia.api.productstandard.enterprise_standard.in.UpCompanyStandardByIdJoin;
import com.drarovia.api.productstandard.standard.GetStanderViewJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class JndStanderApi {

    //分页列表(自己企业)
    public static Disposable getCompanyStandardPage(GetStanderViewJoin in, StringCallback callback) {
        // The three page queries all send GetStanderViewJoin and differ only in endpoint path: own
        // company, browse, or choose-for-clone.
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/getCompanyStandardByCompanyPage", new Gson().toJson(in), callback);
    }

    //分页列表(浏览)
    public static Disposable getBrowseCompanyStandardPage(GetStanderViewJoin in, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/getBrowseCompanyStandardByNationalPage", new Gson().toJson(in), callback);
    }

    //分页列表
    public static Disposable getCompanyStandardPageByCloneNationalChoose(GetStanderViewJoin in, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/getCompanyStandardPageByCloneNationalChoose", new Gson().toJson(in), callback);
    }

    //复制标准
    // nationalStandardId 国家标准id
    public static Disposable cloneNational(Long nationalStandardId, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        // The national standard id is sent under the key id, so 12 becomes a body of {"id":12}.
        map.put("id", nationalStandardId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/cloneNational", new Gson().toJson(map), callback);
    }

    //验证标准编号
    //    id 标准id 可为空
    //    code 标准编号
    public static Disposable verifyCompanyStandardCode(Long id, String code, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        // id may be null; Gson by default omits null map entries, so with no id the body carries
        // only code, e.g. {"code":"X"}.
        map.put("id", id);
        map.put("code", code);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/verifyCompanyStandardCode", new Gson().toJson(map), callback);
    }

    //验证标准名称
    //    id 标准id 可为空
    //    name 标准名称
    public static Disposable verifyCompanyStandardName(Long id, String name, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        // Same null rule as the code check: a null id drops the id key and only name is sent.
        map.put("id", id);
        map.put("name", name);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/verifyCompanyStandardName", new Gson().toJson(map), callback);
    }

    //添加标准
    public static Disposable addCompanyStandard(AddCompanyStandardJoin in, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/addCompanyStandard", new Gson().toJson(in), callback);
    }

    //修改标准
    public static Disposable upCompanyStandardById(UpCompanyStandardByIdJoin in, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/upCompanyStandardById", new Gson().toJson(in), callback);
    }

    //禁用标准
    //    companyStandardId 标准id
    //    remark 标准禁用原因
    public static Disposable invalidCompanyStandardById(Long companyStandardId, String remark, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", companyStandardId);
        // The remark argument goes out under the key fallcause; the key, not the parameter name,
        // is what the request carries.
        map.put("fallcause", remark);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/invalidCompanyStandardById", new Gson().toJson(map), callback);
    }

    //删除标准
    public static Disposable delCompanyStandardById(Long companyStandardId, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", companyStandardId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/delCompanyStandardById", new Gson().toJson(map), callback);
    }

    //栏位选择列表
    public static Disposable getBlockByChoosePage(GetStanderViewJoin in, StringCallback callback) {
        // Uses the /block path instead of /companyStandard while reusing GetStanderViewJoin as the
        // body.
        return OkGoUtil.postJson(Api.URL_STANDARD + "/block/getBlockByChoosePage", new Gson().toJson(in), callback);
    }

    //获取所有栏位
    public static Disposable getCompanyStandardByIdAndItemType(Long id, Integer itemType, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        // A null itemType is dropped from the body by default Gson, leaving only id.
        map.put("itemType", itemType);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", new Gson().toJson(map), callback);
    }

    //获取项明细
    public static Disposable getCompanyItemById(Long baseItemId, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        // baseItemId is sent under the generic key id.
        map.put("id", baseItemId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyItem/getCompanyItemById", new Gson().toJson(map), callback);
    }

    //栏位信息明细
    public static Disposable getBlockById(Long blockId, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", blockId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/block/getBlockById", new Gson().toJson(map), callback);
    }

    //添加项
    public static Disposable addCompanyItem(AddCompanyItemJoin in, StringCallback callback) {
        // Add and update both send AddCompanyItemJoin; only the path differs, so the same object
        // shape serves both.
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyItem/addCompanyItem", new Gson().toJson(in), callback);
    }

    //修改项
    public static Disposable upCompanyItemById(AddCompanyItemJoin in, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyItem/upCompanyItemById", new Gson().toJson(in), callback);
    }

    //删除项
    public static Disposable delCompanyItemById(Long companyItemId, Long companyStandardId, StringCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", companyItemId);
        // Delete sends the item id together with its standard id, e.g. item 5 of standard 2 gives
        // keys id 5 and companyStandardId 2.
        map.put("companyStandardId", companyStandardId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/companyItem/delCompanyItemById", new Gson().toJson(map), callback);
    }
}
