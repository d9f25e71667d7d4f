/*
 * Builds and sends the quality-related HTTP requests for calibration companies, their certificates
 * and pictures, instrument calibrations, instruments and instrument scrap records. Each static
 * method either packs its arguments into an android.util.ArrayMap or takes a prepared join object,
 * turns it into a JSON string and posts it through OkGoUtil to Api.URL_QUALITYRELATE plus a fixed
 * path; one method sends a multipart upload instead. The reply goes to the caller's
 * StringCallback, and the Disposable from OkGoUtil is handed back unchanged for the caller to
 * hold. The class keeps no state beyond the shared gson, and no method calls another, so they can
 * be used in any order.
 */
package com.drarovia.api.qualityrelate;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.qualityrelate.in.AddCalibrationCompanyJoin;
import com.drarovia.api.qualityrelate.in.AddInstrumentJoin;
import com.drarovia.api.qualityrelate.in.PublishInstrumentScrapTaskJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class JndQualityrelateApi {
    /**
     * Shared serializer with NullStringToEmptyAdapterFactory registered; every method that calls
     * gson.toJson goes through that factory, while the methods that call new Gson().toJson build a
     * default Gson on each call and bypass it.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
            .create();

    /**
     * Page query for calibration companies with the page size pinned at 20, so the caller only
     * advances pageNumber. It serializes with a fresh default Gson, which skips null values, so
     * with keyword null and pageNumber 1 the body holds checkStatus, conformStatus, pageNumber and
     * pageSize 20, with no keyword key at all.
     */
    public static Disposable getCalibrationCompanyPage(int checkStatus, int conformStatus, int pageNumber, String keyword, StringCallback callback) {
        // ArrayMap orders its entries by key hash rather than by insertion, so the JSON key order
        // need not follow the put calls below.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("checkStatus", checkStatus);
        params.put("conformStatus", conformStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("keyword", keyword);//取值范围：字符串
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/getCalibrationCompanyPage", new Gson().toJson(params), callback);
    }

    /**
     * The file itself goes under the capitalized key "File" beside the id, and
     * OkGoUtil.postMultipartFile receives the map without any JSON step, so the server must read
     * exactly that field name.
     */
    public static Disposable distinguishCalibrationCompanyBusinessLicense(File file, Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("File", file);
        params.put("id", id);
        return OkGoUtil.postMultipartFile(Api.URL_QUALITYRELATE + "/calibrationCompany/distinguishCalibrationCompanyBusinessLicense", params, callback);
    }

    /**
     * Serializes the whole join object with the shared gson, so its fields as gson writes them
     * form the body; upCalibrationCompanyById below sends the same join type to the update path.
     */
    public static Disposable addCalibrationCompany(AddCalibrationCompanyJoin join, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/addCalibrationCompany", gson.toJson(join), callback);
    }

    public static Disposable upCalibrationCompanyById(AddCalibrationCompanyJoin join, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/upCalibrationCompanyById", gson.toJson(join), callback);
    }

    /**
     * The long id is boxed into the map and can never be null here; the methods taking Long
     * instead accept null and pass it on to gson as it is.
     */
    public static Disposable getCalibrationCompanyById(long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/getCalibrationCompanyById", gson.toJson(params), callback);
    }

    public static Disposable delCalibrationCompanyCertificateById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificate/delCalibrationCompanyCertificateById", gson.toJson(params), callback);
    }

    public static Disposable getCalibrationCompanyCertificateById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificate/getCalibrationCompanyCertificateById", gson.toJson(params), callback);
    }

    /**
     * Creates a certificate under the company given by calibrationCompanyId;
     * upCalibrationCompanyCertificateById below sends the same three keys plus the certificate's
     * own id.
     */
    public static Disposable addCalibrationCompanyCertificate(Long calibrationCompanyId, String certificateName, Long certificateValidDate, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("calibrationCompanyId", calibrationCompanyId);
        params.put("certificateName", certificateName);
        params.put("certificateValidDate", certificateValidDate);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificate/addCalibrationCompanyCertificate", gson.toJson(params), callback);
    }

    public static Disposable upCalibrationCompanyCertificateById(Long id, Long calibrationCompanyId, String certificateName, Long certificateValidDate, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("calibrationCompanyId", calibrationCompanyId);
        params.put("certificateName", certificateName);
        params.put("certificateValidDate", certificateValidDate);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificate/upCalibrationCompanyCertificateById", gson.toJson(params), callback);
    }

    /**
     * certificateImg is written as one JSON array of strings, so several pictures go in a single
     * request; an empty list sends an empty array.
     */
    public static Disposable addCalibrationCompanyCertificatePicture(Long calibrationCompanyCertificateId, List<String> certificateImg, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("calibrationCompanyCertificateId", calibrationCompanyCertificateId);
        params.put("certificateImg", certificateImg);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificatePicture/addCalibrationCompanyCertificatePicture", gson.toJson(params), callback);
    }

    public static Disposable delCalibrationCompanyCertificatePictureById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificatePicture/delCalibrationCompanyCertificatePictureById", gson.toJson(params), callback);
    }

    /**
     * Posts the certificate's own id, not the company id, with the certificatePdf string;
     * delCalibrationCompanyCertificatePdf below sends only that id to the matching delete path.
     */
    public static Disposable addCalibrationCompanyCertificatePdf(Long id, String certificatePdf, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("certificatePdf", certificatePdf);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificate/addCalibrationCompanyCertificatePdf", gson.toJson(params), callback);
    }

    public static Disposable delCalibrationCompanyCertificatePdf(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompanyCertificate/delCalibrationCompanyCertificatePdf", gson.toJson(params), callback);
    }

    public static Disposable delCalibrationCompanyById(long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/delCalibrationCompanyById", gson.toJson(params), callback);
    }

    /**
     * Sends a fallcause string with the company id; getChangeCalibrationCompanyHistory below is
     * keyed by a code string instead of by this numeric id.
     */
    public static Disposable changeCalibrationCompany(String fallcause, long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fallcause", fallcause);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/changeCalibrationCompany", gson.toJson(params), callback);
    }

    public static Disposable getChangeCalibrationCompanyHistory(String code, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/getChangeCalibrationCompanyHistory", gson.toJson(params), callback);
    }

    public static Disposable getCalibrationCompanyByLately(long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("instrumentId", instrumentId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/getCalibrationCompanyByLately", gson.toJson(params), callback);
    }

    /**
     * The company name is supplied by the caller alongside calibrationCompanyId and is sent as
     * given, not looked up from the id.
     */
    public static Disposable addInstrumentCalibration(long calibrationCompanyId, String calibrationCompanyName, long calibrationDate, long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("calibrationCompanyId", calibrationCompanyId);
        params.put("calibrationCompanyName", calibrationCompanyName);
        params.put("calibrationDate", calibrationDate);
        params.put("instrumentId", instrumentId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentCalibration/addInstrumentCalibration", gson.toJson(params), callback);
    }

    /**
     * Picture rows for a calibration are posted with both the calibration record id and the
     * instrument id; the picture delete and the PDF methods below likewise carry instrumentId next
     * to the record id.
     */
    public static Disposable addInstrumentCalibrationPicture(List<String> certificateImgs, long instrumentCalibrationId, long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("certificateImgs", certificateImgs);
        params.put("instrumentCalibrationId", instrumentCalibrationId);
        params.put("instrumentId", instrumentId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentCalibrationPicture/addInstrumentCalibrationPicture", gson.toJson(params), callback);
    }

    public static Disposable delInstrumentCalibrationPictureById(long id, long instrumentId, long instrumentCalibrationId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("instrumentId", instrumentId);
        params.put("instrumentCalibrationId", instrumentCalibrationId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentCalibrationPicture/delInstrumentCalibrationPictureById", gson.toJson(params), callback);
    }

    public static Disposable upInstrumentCalibrationCertificatePdfById(String certificatePdf, long id, long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("certificatePdf", certificatePdf);
        params.put("instrumentId", instrumentId);
        params.put("id", id);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentCalibration/upInstrumentCalibrationCertificatePdfById", gson.toJson(params), callback);
    }

    public static Disposable delInstrumentCalibrationCertificatePdfById(long id, Long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("instrumentId", instrumentId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentCalibration/delInstrumentCalibrationCertificatePdfById", gson.toJson(params), callback);
    }

    /**
     * Uses the same fixed page size of 20 as the other page queries, but takes no status filters
     * and goes through the shared gson.
     */
    public static Disposable getCalibrationCompanyPageByChoose(String keyword, int pageNumber, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/calibrationCompany/getCalibrationCompanyPageByChoose", gson.toJson(params), callback);
    }

    public static Disposable getInstrumentCalibrationById(long id, long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("instrumentId", instrumentId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentCalibration/getInstrumentCalibrationById", gson.toJson(params), callback);
    }

    /**
     * organizationId is a boxed Long and a default Gson is used, so a null organizationId or
     * keyword is dropped from the body rather than sent as null; status is a primitive int and is
     * always present.
     */
    public static Disposable getInstrumentPage(Long organizationId, int pageNumber, int status, String keyword, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("organizationId", organizationId);
        params.put("status", status);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("keyword", keyword);//取值范围：字符串
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/getInstrumentPage", new Gson().toJson(params), callback);
    }

    /**
     * With a null id the default Gson leaves the id key out, so only code reaches the server;
     * cloneInstrument below sends the same two keys with a primitive id that is always present.
     */
    public static Disposable verificationInstrumentByCode(Long id, String code, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/verificationInstrumentByCode", new Gson().toJson(params), callback);
    }

    /**
     * Add and update both take AddInstrumentJoin and go through the shared gson; the two methods
     * differ only in the path they post to.
     */
    public static Disposable addInstrument(AddInstrumentJoin join, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/addInstrument", gson.toJson(join), callback);
    }

    public static Disposable upInstrumentById(AddInstrumentJoin join, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/upInstrumentById", gson.toJson(join), callback);
    }

    public static Disposable getInstrumentById(long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/getInstrumentById", new Gson().toJson(params), callback);
    }

    /**
     * The scrap task goes out as one PublishInstrumentScrapTaskJoin via the shared gson, while the
     * two scrap reads below send a single id key through a default Gson.
     */
    public static Disposable publishInstrumentScrapTask(PublishInstrumentScrapTaskJoin join, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentScrap/publishInstrumentScrapTask", gson.toJson(join), callback);
    }

    public static Disposable delInstrumentById(long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/delInstrumentById", new Gson().toJson(params), callback);
    }

    public static Disposable cloneInstrument(long id, String code, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/cloneInstrument", new Gson().toJson(params), callback);
    }

    public static Disposable getInstrumentScrapByInstrumentId(Long instrumentId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("instrumentId", instrumentId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentScrap/getInstrumentScrapByInstrumentId", new Gson().toJson(params), callback);
    }

    public static Disposable getInstrumentScrapById(Long id, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrumentScrap/getInstrumentScrapById", new Gson().toJson(params), callback);
    }

    public static Disposable getAllInstrumentByOrganizationCodeZZJG007(StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/getAllInstrumentByOrganizationCodeZZJG007", new ArrayMap<>(), callback);
    }

    /**
     * Both keys are reference types sent through a default Gson, so whichever is null is omitted;
     * organizationId 5 with a null organizationCode sends only {"organizationId":5}.
     */
    public static Disposable getAllInstrumentByOrganizationId(Long organizationId, String organizationCode, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("organizationId", organizationId);
        params.put("organizationCode", organizationCode);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/getAllInstrumentByOrganizationId", new Gson().toJson(params), callback);
    }

    /**
     * A null blockId leaves the map with one null entry, which the default Gson drops, so the body
     * becomes an empty JSON object {}.
     */
    public static Disposable getDefaultInstrumentByBlockId(Long blockId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("blockId", blockId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/getDefaultInstrumentByBlockId", new Gson().toJson(params), callback);
    }

    /**
     * Follows the same rule as the method above: the default Gson drops whichever of
     * organizationId and fillingInfoId is null, and sends the other alone.
     */
    public static Disposable getAllInstrumentFillingCheckDefaultByOrganizationId(Long organizationId, Long fillingInfoId, StringCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("organizationId", organizationId);
        params.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_QUALITYRELATE + "/instrument/getAllInstrumentFillingCheckDefaultByOrganizationId", new Gson().toJson(params), callback);
    }
}
