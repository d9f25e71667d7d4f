/*
 * Sends JSON POST requests whose paths name get and merge endpoints for test blocks of
 * half-finished and finished product checks, plus a few status, reminder, image and standard
 * lookups. Each method builds a small ArrayMap of keys or takes a caller's bean, turns it into a
 * JSON string with a new Gson, and passes the base address (Api.IP, or Api.URL_STANDARD once) plus
 * a path to OkGoUtil.postJson or PostRequestObservable. Lookups identify a record by dataId,
 * itemId and type. Saves either stamp a fixed block code on the bean and post to a caller-given
 * url, or post the bean unchanged to a fixed merge path. No state is kept between calls, so they
 * may be made in any order, and results reach the caller through its StringCallback, Observable or
 * Single.
 */
package com.drarovia.api.productstandard.cell;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsActivity;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAbsorbancyJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAcetylJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAntiperspirantOneJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAntiperspirantTwoJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinOneJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinTwoJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaOneJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaTwoJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaco3Join;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsChloradineAcetateJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsChlorineJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsDewateringJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsDryJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFallJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFluorinionJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsInunctionJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMagnesiumJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureContainJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsNitrogenJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPerformanceJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPolysaccharideJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsRedissolveJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSaponificationJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSolidJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSulfideJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsVolatileJoin;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsWaterActivityJoin;
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsFrothThreeJoin;
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsSolublesolidJoin;
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.api.productstandard.standard.entity.BlockGermMould;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;
import com.drarovia.api.productstandard.standard.entity.BlockSenseAppearance;
import com.drarovia.api.productstandard.standard.entity.BlockSenseBlocktype;
import com.drarovia.api.productstandard.standard.entity.BlockSenseCharacter;
import com.drarovia.api.productstandard.standard.entity.BlockSenseClarify;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColour;
import com.drarovia.api.productstandard.standard.entity.BlockSenseDefinition;
import com.drarovia.api.productstandard.standard.entity.BlockSenseForm;
import com.drarovia.api.productstandard.standard.entity.BlockSenseFragrance;
import com.drarovia.api.productstandard.standard.entity.BlockSenseImpurity;
import com.drarovia.api.productstandard.standard.entity.BlockSensePasty;
import com.drarovia.api.productstandard.standard.entity.BlockSensePastyStructure;
import com.drarovia.api.productstandard.standard.entity.BlockSensePowder;
import com.drarovia.api.productstandard.standard.entity.BlockSenseSign;
import com.drarovia.api.productstandard.standard.entity.BlockSenseSmell;
import com.drarovia.api.productstandard.standard.entity.BlockSenseTexture;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndhttp.rx.PostRequestObservable;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Has only static methods and no fields, so it is used without an instance. Each call builds its
 * own map, Gson and JSON string, so nothing built here is shared between calls.
 */
public class CellApi {

    /**
     * 细胞
     */
    public static <T> Observable<T> getHalfCellDetailObservable(String url, Long itemId, int nowSteps, String id, Class<T> clazz) {
        // Gson writes this map as a JSON object. By Gson's default, entries whose value is null
        // are left out, so a null id or itemId yields a body without that key rather than a JSON
        // null.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", id);
        // itemId is a boxed Long in this variant, so a caller may pass null. Per the rule above,
        // the itemId key then drops out of the body, while the callback variant below takes a
        // primitive long and always sends a number.
        params.put("itemId", itemId);
        // type is sent as a string. For nowSteps 3 the concatenation gives "3", so the body holds
        // "type":"3". The get…ByTypeAndDataId methods further down put the int itself and send
        // "type":3.
        params.put("type", nowSteps + "");

        // Api.IP is joined straight to url with nothing in between, so url must start with the
        // slash the fixed paths below use, e.g. "/standard-server/…". addTokenHeader is chained
        // before getObservable so it acts on the request the Observable is built from, and clazz
        // fixes the type T that the Observable is declared to emit.
        return PostRequestObservable.getInstance(Api.IP+url, new Gson().toJson(params))
                .addTokenHeader()
                .getObservable(clazz);
    }

    /**
     * 保存
     */
    public static Single<ResponseData> getSaveDataSingle(String url, Object o) {
        // Any object is accepted, and Gson serializes its fields by reflection, so the body has
        // whatever fields o carries and no block code is added. This overload gives back a Single
        // typed as ResponseData and takes no callback, unlike the overload below of the same name.
        return PostRequestObservable.getInstance(Api.IP+url, new Gson().toJson(o))
                .addTokenHeader()
                .getSingleUseRootCallAdapter();
    }

    /**
     * 保存
     */
    public static Disposable getSaveDataSingle(String url, Object o, StringCallback callback) {
        // Shares its name with the Single version but takes a StringCallback and returns the
        // Disposable from OkGoUtil.postJson. The caller keeps that Disposable to dispose the
        // request, and the reply goes to the callback. The JSON string is built during this call,
        // so later edits to o do not change the body already handed over.
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(o),callback);
    }

    /**
     * 细胞
     */
    public static Disposable getHalfCellDetail(String url, long itemId,int nowSteps, String id, StringCallback callback) {
        // Same three keys as getHalfCellDetailObservable. The caller passes a StringCallback and
        // gets a Disposable instead of subscribing to an Observable.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", id);
        // itemId is a primitive long here, so it can't be null and is always in the body, e.g.
        // "itemId":0 when the caller passes 0.
        params.put("itemId", itemId);
        // Kept as a string, matching the Observable variant: nowSteps 2 gives "type":"2".
        // Switching to the int would change the JSON type the endpoint receives.
        params.put("type", nowSteps + "");

        // No token header is added at this level, unlike the Observable variant. Whatever
        // OkGoUtil.postJson adds is all the request carries.
        return OkGoUtil.postJson(Api.IP + url,new Gson().toJson(params),callback);
    }

    //---------------------------------------理化----------------------------------------------------------------/._＾

    /**
     * 理化 密度差
     */
    public static Disposable mergeBlockPhysicsDensityDiffer(String url, Physics1DensityDifferJoin physics1DensityDiffer, StringCallback callback) {
        // Physics1DensityDifferJoin is also the bean type of mergeBlockPhysicsDensityScope below.
        // Only this block code, physics_1_density_differ against physics_1_density_scope, tells
        // the two saves apart in the posted JSON. So the setter must run before toJson, or the
        // body would go out with whatever code the bean held before.
        physics1DensityDiffer.setBlockCode("physics_1_density_differ");
        // The url comes from the caller, so the same bean can go to any endpoint the caller picks.
        // This method fixes only the block code, not the path.
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(physics1DensityDiffer),callback);
    }

    /**
     * 理化 密度范围
     */
    public static Disposable mergeBlockPhysicsDensityScope(String url, Physics1DensityDifferJoin blockPhysicsDensityScope, StringCallback callback) {
        // Same bean type as the density-difference save, marked here with the scope code instead.
        // A bean reused for both calls keeps whichever code the last call set.
        blockPhysicsDensityScope.setBlockCode("physics_1_density_scope");
        // Serialized after the code is set, so the scope code is part of this body.
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsDensityScope),callback);
    }

    /**
     * 理化 双密度
     */
    public static Disposable mergeBlockPhysicsDensityDouble(String url, BlockPhysicsDensityDouble blockPhysicsDensityDouble, StringCallback callback) {
        // The double-density bean gets the physics_1_density_double code, the third code sharing
        // the physics_1 prefix with the two density saves above.
        blockPhysicsDensityDouble.setBlockCode("physics_1_density_double");
        // As with the other block-code saves, the caller's url decides the endpoint and this line
        // only posts the stamped bean.
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsDensityDouble),callback);
    }

    /**
     * turbid
     */
    public static Disposable mergeBlockPhysicsTurbid(String url, BlockPhysicsTurbid blockPhysicsTurbid, StringCallback callback) {
        // The turbidity bean is stamped physics_2_turbid. The string must match exactly, since it
        // is posted as given.
        blockPhysicsTurbid.setBlockCode("physics_2_turbid");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsTurbid),callback);
    }

    /**
     * 理化 PH
     */
    public static Disposable mergeBlockPhysicsPhSimple(String url, BlockPhysicsPhSimple blockPhysicsPhSimple, StringCallback callback) {
        // PH simple and PH double share the physics_4 prefix and differ only by the _simple or
        // _double suffix set here.
        blockPhysicsPhSimple.setBlockCode("physics_4_ph_simple");
        // Posted to the caller's url with the physics_4_ph_simple code already on the bean.
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsPhSimple),callback);
    }

    /**
     * 理化 PH Double
     */
    public static Disposable mergeBlockPhysicsPhDouble(String url, BlockPhysicsPhDouble blockPhysicsPhDouble, StringCallback callback) {
        // Double PH bean, stamped physics_4_ph_double before serialization so the body carries the
        // double variant's code.
        blockPhysicsPhDouble.setBlockCode("physics_4_ph_double");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsPhDouble),callback);
    }

    /**
     * 硬颗粒
     */
    public static Disposable mergeBlockPhysicsHardParticle(String url, BlockPhysicsHardParticle blockPhysicsHardParticle, StringCallback callback) {
        // Hard-particle bean stamped physics_6_hard_particle. Its position among the methods does
        // not follow the code numbers; only the string sent counts.
        blockPhysicsHardParticle.setBlockCode("physics_6_hard_particle");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsHardParticle),callback);
    }

    /**
     * 理化 氟元素范围
     */
    public static Disposable mergeBlockPhysicsFluorineScope(String url, BlockPhysicsFluorineScope blockPhysicsFluorineScope, StringCallback callback) {
        // The two fluorine-element saves share physics_7 and differ by _scope or _less, set on
        // separate bean types.
        blockPhysicsFluorineScope.setBlockCode("physics_7_fluorine_scope");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsFluorineScope),callback);
    }

    /**
     * 理化 氟元素最大值
     */
    public static Disposable mergeBlockPhysicsFluorineLess(String url, BlockPhysicsFluorineLess blockPhysicsFluorineLess, StringCallback callback) {
        // Stamps the maximum-value fluorine bean with physics_7_fluorine_less, the sibling of the
        // scope code above.
        blockPhysicsFluorineLess.setBlockCode("physics_7_fluorine_less");
        // Same posting step as every block-code save: caller url after Api.IP, bean as JSON, reply
        // to the callback.
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsFluorineLess),callback);
    }


    /**
     * 理化 总氟
     */
    public static Disposable mergeBlockPhysicsTotalFluorine(String url, BlockPhysicsTotalFluorine blockPhysicsTotalFluorine, StringCallback callback) {
        // Total-fluorine bean takes physics_8_total_fluorine, a separate prefix from the physics_7
        // fluorine saves above.
        blockPhysicsTotalFluorine.setBlockCode("physics_8_total_fluorine");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsTotalFluorine),callback);
    }

    /**
     * color_stability
     */
    public static Disposable mergeBlockPhysicsColourStability(String url, BlockPhysicsColourStability blockPhysicsColourStability, StringCallback callback) {
        // Uses the spelling "colour" in physics_3_colour_stability. The sense-side colour
        // stability save below sends sense_13_color_stability with "color", and each string is
        // sent exactly as written here.
        blockPhysicsColourStability.setBlockCode("physics_3_colour_stability");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsColourStability),callback);
    }

    /**
     * 理化 高温耐受
     */
    public static Disposable mergeBlockPhysicsHot(String url, BlockPhysicsHot blockPhysicsHot, StringCallback callback) {
        // The high-temperature bean is stamped physics_9_hot. mergeBlockPhysicsHotContain below
        // uses the same physics_9 prefix with a _contain suffix.
        blockPhysicsHot.setBlockCode("physics_9_hot");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsHot),callback);
    }


    /**
     * 理化 稳定性
     */
    public static Disposable mergeBlockPhysicsStability(String url, BlockPhysicsStability blockPhysicsStability, StringCallback callback) {
        // Stability bean takes physics_5_stability. This is a physics block, apart from the
        // colour-stability codes.
        blockPhysicsStability.setBlockCode("physics_5_stability");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsStability),callback);
    }

    /**
     * 理化 高温 含量
     */
    public static Disposable mergeBlockPhysicsHotContain(String url, BlockPhysicsHotContain blockPhysicsHotContain, StringCallback callback) {
        // Stamped physics_9_hot_contain, so the body differs from the plain hot save only by this
        // code and the bean's own fields.
        blockPhysicsHotContain.setBlockCode("physics_9_hot_contain");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsHotContain),callback);
    }

    /**
     * cold
     */
    public static Disposable mergeBlockPhysicsCold(String url, BlockPhysicsCold blockPhysicsCold, StringCallback callback) {
        // Low-temperature bean takes physics_10_cold. The number has two digits, so the code is
        // not a fixed width.
        blockPhysicsCold.setBlockCode("physics_10_cold");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockPhysicsCold),callback);
    }

    //-------------------------------------加提醒-------------------------------------------------------------------/._＾

    /**
     * 增加新的提醒任务
     */
    public static Disposable addRemindtask(RemindMission requestRemindMission, StringCallback callback) {
        // Posts to a fixed path under /system-server, not the /standard-server paths used by the
        // block calls, so changes to Api.IP affect this call too. The RemindMission bean is sent
        // as is, with no block code.
        return OkGoUtil.postJson(Api.IP+"/system-server/remindtask/addRemindtask", new Gson().toJson(requestRemindMission),callback);
    }

    //-------------------------------------检查状态-------------------------------------------------------------------/._＾

    /**
     * getAllHalfCheckStatusByHalfCheckId
     */
    public static Disposable getAllHalfCheckStatusByHalfCheckId(String checkId, StringCallback callback) {
        // Same checkId parameter as the finished-check lookup below, but sent under halfCheckId.
        // Picking the wrong method sends the id under a key the other endpoint was not called
        // with.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        // A null checkId is dropped by Gson's default null handling, so the body becomes {}.
        params.put("halfCheckId", checkId);//checkId

        // Fixed path; the lookup key is only the half-check id, with no itemId or type.
        return OkGoUtil.postJson(Api.IP+"/standard-server/halfCheckStatus/getAllHalfCheckStatusByHalfCheckId", new Gson().toJson(params),callback);
    }

    /**
     * getAllFinishedCheckStatusByFinishedCheckId
     */
    public static Disposable getAllFinishedCheckStatusByFinishedCheckId(String checkId, StringCallback callback) {
        // Mirror of the half-check lookup, with the key renamed to finishedCheckId.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("finishedCheckId", checkId);//checkId

        // Posts {"finishedCheckId":…} to the finished-check status path under /standard-server.
        return OkGoUtil.postJson(Api.IP+"/standard-server/finishedCheckStatus/getAllFinishedCheckStatusByFinishedCheckId", new Gson().toJson(params),callback);
    }

    //------------------------------------------------------可溶固形物-------------------------------------------------------------/._＾

    /**
     * 可溶固形物
     */
    public static Disposable getBlockPhysicsSolublesolidByTypeAndDataId(String dataId, long itemId, int nowSteps, StringCallback callback) {
        // The three lookup keys used by every fixed-path block get below. type is put as the int
        // nowSteps, so it is sent as a JSON number, e.g. "type":1, unlike the string in
        // getHalfCellDetail.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        // ArrayMap orders its keys by hash, not by insertion, so putting type before or after
        // itemId (both happen in this class) gives the same JSON key order.
        params.put("type", nowSteps);

        // The path ends in ByTypeAndDataIdAndItemId even though the method name stops at DataId.
        // The endpoint is fixed here, and no url parameter is taken.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSolublesolid/getBlockPhysicsSolublesolidByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 可溶固形物 保存
     */
    public static Disposable mergeBlockPhysicsSolublesolid(MergeBlockPhysicsSolublesolidJoin blockPhysicsSolublesolids, StringCallback callback) {
        // Saves of this kind set no block code. The MergeBlockPhysicsSolublesolidJoin bean is
        // posted as is, and the merge path alone names the block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSolublesolid/mergeBlockPhysicsSolublesolid", new Gson().toJson(blockPhysicsSolublesolids),callback);
    }

    //------------------------------------------------------多糖-------------------------------------------------------------/._＾

    /**
     * 多糖
     */
    public static Disposable getBlockPhysicsPolysaccharideByTypeAndDataId(String dataId, long itemId, int nowSteps, StringCallback callback) {
        // Polysaccharide lookup built the same way: dataId string, itemId long, type int.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", nowSteps);

        // Read path for the polysaccharide block under
        // /standard-server/blockPhysicsPolysaccharide.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsPolysaccharide/getBlockPhysicsPolysaccharideByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 多糖 保存
     */
    public static Disposable mergeBlockPhysicsPolysaccharide(BlockPhysicsPolysaccharideJoin blockPhysicsPolysaccharideJoin, StringCallback callback) {
        // Posts the polysaccharide join bean unchanged to its merge path. Any field left null on
        // the bean is omitted from the JSON by Gson's default.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsPolysaccharide/mergeBlockPhysicsPolysaccharide", new Gson().toJson(blockPhysicsPolysaccharideJoin),callback);
    }

    //------------------------------Absorbancy-------------------------------------------------------------/._＾

    /**
     * 吸光度 Absorbancy
     */
    public static Disposable getBlockPhysicsAbsorbancyByTypeAndDataId(String dataId, long itemId, int nowSteps, StringCallback callback) {
        // Absorbancy lookup. The caller passes nowSteps, which ends up as the numeric type key.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", nowSteps);

        // Fixed absorbancy read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAbsorbancy/getBlockPhysicsAbsorbancyByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 吸光度 保存
     */
    public static Disposable mergeBlockPhysicsAbsorbancy(BlockPhysicsAbsorbancyJoin blockPhysicsAbsorbancyJoin, StringCallback callback) {
        // Absorbancy save: the join bean as JSON to the merge path, no code stamped.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAbsorbancy/mergeBlockPhysicsAbsorbancy", new Gson().toJson(blockPhysicsAbsorbancyJoin),callback);
    }
    //-------------------------------------乙酰基-------------------------------------------------------------/._＾

    /**
     * 乙酰基 Acetyl
     */
    public static Disposable getBlockPhysicsAcetylByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // From here the parameter is named type, not nowSteps, but it goes into the same key with
        // the same int value.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Acetyl read path, built like the other ByTypeAndDataIdAndItemId lookups.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAcetyl/getBlockPhysicsAcetylByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 乙酰基 保存
     */
    public static Disposable mergeBlockPhysicsAcetyl(BlockPhysicsAcetylJoin blockPhysicsAcetylJoin, StringCallback callback) {
        // Acetyl save, posting the BlockPhysicsAcetylJoin bean as is.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAcetyl/mergeBlockPhysicsAcetyl", new Gson().toJson(blockPhysicsAcetylJoin),callback);
    }

    //------------------------------------------------------CaOne-------------------------------------------------------------/._＾

    /**
     * CaOne
     */
    public static Disposable getBlockPhysicsCaOneByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // CaOne lookup: same key set, so the endpoint gets dataId, itemId and type as one JSON
        // object.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsCaOne/getBlockPhysicsCaOneByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * CaOne
     */
    public static Disposable mergeBlockPhysicsCaOne(BlockPhysicsCaOneJoin blockPhysicsCaOneJoin, StringCallback callback) {
        // The CaOne save shares its Javadoc text with the lookup above. It differs by path and by
        // posting a bean instead of a key map.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsCaOne/mergeBlockPhysicsCaOne", new Gson().toJson(blockPhysicsCaOneJoin),callback);
    }



    //------------------------------------------------------CaTwo-------------------------------------------------------------/._＾

    /**
     * CaTwo
     */
    public static Disposable getBlockPhysicsCaTwoByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // CaTwo puts type before itemId. As noted above, ArrayMap's hash ordering makes the body
        // identical to the other order.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // CaTwo read path, separate from CaOne's, so the two blocks are fetched by different
        // calls.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsCaTwo/getBlockPhysicsCaTwoByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * CaTwo
     */
    public static Disposable mergeBlockPhysicsCaTwo(BlockPhysicsCaTwoJoin blockPhysicsCaTwoJoin, StringCallback callback) {
        // CaTwo save: bean posted unchanged.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsCaTwo/mergeBlockPhysicsCaTwo", new Gson().toJson(blockPhysicsCaTwoJoin),callback);
    }


    //------------------------------------------------------Magnesium-------------------------------------------------------------/._＾

    /**
     * Magnesium
     */
    public static Disposable getBlockPhysicsMagnesiumByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Magnesium lookup, same three keys.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Magnesium read path under /standard-server/blockPhysicsMagnesium.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMagnesium/getBlockPhysicsMagnesiumByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * Magnesium
     */
    public static Disposable mergeBlockPhysicsMagnesium(BlockPhysicsMagnesiumJoin blockPhysicsMagnesiumJoin, StringCallback callback) {
        // Magnesium save, no block code set.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMagnesium/mergeBlockPhysicsMagnesium", new Gson().toJson(blockPhysicsMagnesiumJoin),callback);
    }

    //------------------------------------------------------BarbaloinOne-------------------------------------------------------------/._＾

    /**
     * BarbaloinOne
     */
    public static Disposable getBlockPhysicsBarbaloinOneByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // BarbaloinOne lookup. It pairs with the save just below, which posts to the matching
        // merge path.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Read path for BarbaloinOne, separate from BarbaloinTwo's.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsBarbaloinOne/getBlockPhysicsBarbaloinOneByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * BarbaloinOne
     */
    public static Disposable mergeBlockPhysicsBarbaloinOne(BlockPhysicsBarbaloinOneJoin barbaloinOneJoin, StringCallback callback) {
        // BarbaloinOne save, posting its join bean.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsBarbaloinOne/mergeBlockPhysicsBarbaloinOne", new Gson().toJson(barbaloinOneJoin),callback);
    }

    //------------------------------------------------------BarbaloinTwo-------------------------------------------------------------/._＾

    /**
     * BarbaloinTwo
     */
    public static Disposable getBlockPhysicsBarbaloinTwoByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // BarbaloinTwo lookup, keys put in dataId, itemId, type order; the body matches the other
        // order.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // BarbaloinTwo read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsBarbaloinTwo/getBlockPhysicsBarbaloinTwoByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * BarbaloinTwo
     */
    public static Disposable mergeBlockPhysicsBarbaloinTwo(BlockPhysicsBarbaloinTwoJoin barbaloinTwoJoin, StringCallback callback) {
        // BarbaloinTwo save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsBarbaloinTwo/mergeBlockPhysicsBarbaloinTwo", new Gson().toJson(barbaloinTwoJoin),callback);
    }


    //------------------------------------------------------Moisture-------------------------------------------------------------/._＾

    /**
     * 水分
     */
    public static Disposable getBlockPhysicsMoistureByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Moisture lookup. A null dataId drops that key, leaving only itemId and type in the body.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Moisture read path, distinct from the moisture-content path below.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMoisture/getBlockPhysicsMoistureByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 水分
     */
    public static Disposable mergeBlockPhysicsMoisture(BlockPhysicsMoistureJoin blockPhysicsMoistureJoin, StringCallback callback) {
        // Moisture save to blockPhysicsMoisture; the moisture-content block has its own bean type
        // and path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMoisture/mergeBlockPhysicsMoisture", new Gson().toJson(blockPhysicsMoistureJoin),callback);
    }


    //------------------------------------------------------MoistureContain-------------------------------------------------------------/._＾

    /**
     * 水分含量
     */
    public static Disposable getBlockPhysicsMoistureContainByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Moisture-content lookup, same keys as the moisture lookup but sent to another path.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Moisture-content read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMoistureContain/getBlockPhysicsMoistureContainByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 水分含量
     */
    public static Disposable mergeBlockPhysicsMoistureContain(BlockPhysicsMoistureContainJoin blockPhysicsMoistureContainJoin, StringCallback callback) {
        // Moisture-content save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMoistureContain/mergeBlockPhysicsMoistureContain", new Gson().toJson(blockPhysicsMoistureContainJoin),callback);
    }


    //------------------------------------------------------Saponification-------------------------------------------------------------/._＾

    /**
     * 皂化值
     */
    public static Disposable getBlockPhysicsSaponificationByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Saponification lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Saponification read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSaponification/getBlockPhysicsSaponificationByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 皂化值
     */
    public static Disposable mergeBlockPhysicsSaponification(BlockPhysicsSaponificationJoin blockPhysicsSaponificationJoin, StringCallback callback) {
        // Saponification save, posting the join bean unchanged.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSaponification/mergeBlockPhysicsSaponification", new Gson().toJson(blockPhysicsSaponificationJoin),callback);
    }


    //------------------------------------------------------Chlorine-------------------------------------------------------------/._＾

    /**
     * 氯
     */
    public static Disposable getBlockPhysicsChlorineByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Chlorine lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Chlorine read path under /standard-server/blockPhysicsChlorine.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsChlorine/getBlockPhysicsChlorineByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 氯
     */
    public static Disposable mergeBlockPhysicsChlorine(BlockPhysicsChlorineJoin blockPhysicsChlorineJoin, StringCallback callback) {
        // Chlorine save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsChlorine/mergeBlockPhysicsChlorine", new Gson().toJson(blockPhysicsChlorineJoin),callback);
    }

    //------------------------------------------------------Sulfide-------------------------------------------------------------/._＾

    /**
     * 硫化物
     */
    public static Disposable getBlockPhysicsSulfideByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Sulfide lookup with keys put in dataId, itemId, type order.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Sulfide read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSulfide/getBlockPhysicsSulfideByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 硫化物
     */
    public static Disposable mergeBlockPhysicsSulfide(BlockPhysicsSulfideJoin blockPhysicsSulfideJoin, StringCallback callback) {
        // Sulfide save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSulfide/mergeBlockPhysicsSulfide", new Gson().toJson(blockPhysicsSulfideJoin),callback);
    }

    //------------------------------------------------------Performance-------------------------------------------------------------/._＾

    /**
     * 性能
     */
    public static Disposable getBlockPhysicsPerformanceByTypeAndDataId(String dataId, int type, long itemId, StringCallback callback) {
        // The parameter order here is (dataId, type, itemId), unlike the (dataId, itemId, type) of
        // its neighbours. A caller holding both values as int compiles with them swapped, which
        // sends each value under the other key.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Performance read path. The body is the same three-key object as the other lookups.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsPerformance/getBlockPhysicsPerformanceByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 性能
     */
    public static Disposable mergeBlockPhysicsPerformance(BlockPhysicsPerformanceJoin blockPhysicsPerformanceJoin, StringCallback callback) {
        // Performance save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsPerformance/mergeBlockPhysicsPerformance", new Gson().toJson(blockPhysicsPerformanceJoin),callback);
    }

    //------------------------------------------------------BlockPhysicsSolid-------------------------------------------------------------/._＾

    /**
     * 含固量
     */
    public static Disposable getBlockPhysicsSolidByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Solid-content lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Solid-content read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSolid/getBlockPhysicsSolidByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 含固量
     */
    public static Disposable mergeBlockPhysicsSolid(BlockPhysicsSolidJoin blockPhysicsSolidJoin, StringCallback callback) {
        // Solid-content save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsSolid/mergeBlockPhysicsSolid", new Gson().toJson(blockPhysicsSolidJoin),callback);
    }


    //------------------------------------------------------BlockPhysicsInunction-------------------------------------------------------------/._＾

    /**
     * 理化 Inunction
     */
    public static Disposable mergeBlockPhysicsInunction(BlockPhysicsInunctionJoin blockPhysicsInunctionJoin, StringCallback callback) {
        // Inunction save: the bean goes to its merge path with no key map and no block code.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsInunction/mergeBlockPhysicsInunction", new Gson().toJson(blockPhysicsInunctionJoin),callback);
    }

    //------------------------------------------------------BlockPhysicsFall-------------------------------------------------------------/._＾

    /**
     * 理化 沉淀
     */
    public static Disposable getBlockPhysicsFallByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Lookup for the settling block under blockPhysicsFall.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Read path for that block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFall/getBlockPhysicsFallByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 理化 沉淀
     */
    public static Disposable mergeBlockPhysicsFall(BlockPhysicsFallJoin blockPhysicsFallJoin, StringCallback callback) {
        // Save for the same block, posting BlockPhysicsFallJoin.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFall/mergeBlockPhysicsFall", new Gson().toJson(blockPhysicsFallJoin),callback);
    }

    //------------------------------------------------------BlockPhysicsDewatering-------------------------------------------------------------/._＾

    /**
     * 脱水
     */
    public static Disposable getBlockPhysicsDewateringByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Dewatering lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Dewatering read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsDewatering/getBlockPhysicsDewateringByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 脱水
     */
    public static Disposable mergeBlockPhysicsDewatering(BlockPhysicsDewateringJoin blockPhysicsDewateringJoin, StringCallback callback) {
        // Dewatering save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsDewatering/mergeBlockPhysicsDewatering", new Gson().toJson(blockPhysicsDewateringJoin),callback);
    }

    //--------------------------------------------------微生物-------------------------------------------------------------/._＾

    /**
     * 大肠菌群
     */
    public static Disposable mergeBlockGermColiform(String url, BlockGermColiform blockGermColiform, StringCallback callback) {
        // Microbe saves work like the physics block-code saves: a fixed code on the bean, a url
        // from the caller. Coliform takes germ_3_coliform.
        blockGermColiform.setBlockCode("germ_3_coliform");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockGermColiform),callback);
    }

    /**
     * 细菌总数
     */
    public static Disposable mergeBlockGermBacterial(String url, BlockGermBacterial blockGermBacterial, StringCallback callback) {
        // Total bacteria bean takes germ_1_bacterial.
        blockGermBacterial.setBlockCode("germ_1_bacterial");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockGermBacterial),callback);
    }

    /**
     * 霉菌
     */
    public static Disposable mergeBlockGermMould(String url, BlockGermMould blockGermMould, StringCallback callback) {
        // Mould bean takes germ_2_mould, completing the germ_1 to germ_3 set stamped in this
        // section.
        blockGermMould.setBlockCode("germ_2_mould");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockGermMould),callback);
    }

    //--------------------------------------------------感官-------------------------------------------------------------/._＾

    /**
     * 色泽
     */
    public static Disposable mergeBlockSenseColour(String url, BlockSenseColour blockSenseColour, StringCallback callback) {
        // Sensory saves use a sense_ prefix, numbered from 1 here with colour to 16 with clarify
        // below; each string is sent exactly as written.
        blockSenseColour.setBlockCode("sense_1_colour");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseColour),callback);
    }

    /**
     * 香气
     */
    public static Disposable mergeBlockSenseFragrance(String url, BlockSenseFragrance blockSenseFragrance, StringCallback callback) {
        // Fragrance bean stamped sense_2_fragrance.
        blockSenseFragrance.setBlockCode("sense_2_fragrance");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseFragrance),callback);
    }

    /**
     * 清晰度
     */
    public static Disposable mergeBlockSenseDefinition(String url, BlockSenseDefinition blockSenseDefinition, StringCallback callback) {
        // Definition bean stamped sense_3_definition; the clarify save further down is a different
        // block, sense_16_clarify.
        blockSenseDefinition.setBlockCode("sense_3_definition");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseDefinition),callback);
    }

    /**
     * 膏体
     */
    public static Disposable mergeBlockSensePasty(String url, BlockSensePasty blockSensePasty, StringCallback callback) {
        // Paste bean stamped sense_4_pasty; the paste-structure save below uses its own bean and
        // sense_5_pasty_structure.
        blockSensePasty.setBlockCode("sense_4_pasty");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSensePasty),callback);
    }

    /**
     * 膏体结构
     */
    public static Disposable mergeBlockSensePastyStructure(String url, BlockSensePastyStructure blockSensePastyStructure, StringCallback callback) {
        // Paste-structure code set on its own bean type, so a BlockSensePasty can't be passed here
        // by mistake.
        blockSensePastyStructure.setBlockCode("sense_5_pasty_structure");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSensePastyStructure),callback);
    }

    /**
     * 性状
     */
    public static Disposable mergeBlockSenseCharacter(String url, BlockSenseCharacter blockSenseCharacter, StringCallback callback) {
        // Character bean stamped sense_6_character.
        blockSenseCharacter.setBlockCode("sense_6_character");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseCharacter),callback);
    }

    /**
     * 外形
     */
    public static Disposable mergeBlockSenseForm(String url, BlockSenseForm blockSenseForm, StringCallback callback) {
        // Form bean stamped sense_7_form.
        blockSenseForm.setBlockCode("sense_7_form");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseForm),callback);
    }

    /**
     * 杂质
     */

    public static Disposable mergeBlockSenseImpurity(String url, BlockSenseImpurity blockSenseImpurity, StringCallback callback) {
        // Impurity bean stamped sense_8_impurity before it is serialized.
        blockSenseImpurity.setBlockCode("sense_8_impurity");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseImpurity),callback);
    }

    /**
     * 外观
     */
    public static Disposable mergeBlockSenseAppearance(String url, BlockSenseAppearance blockSenseAppearance, StringCallback callback) {
        // Appearance bean stamped sense_9_appearance.
        blockSenseAppearance.setBlockCode("sense_9_appearance");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseAppearance),callback);
    }

    /**
     * 气味
     */
    public static Disposable mergeBlockSenseSmell(String url, BlockSenseSmell blockSenseSmell, StringCallback callback) {
        // Smell bean stamped sense_10_smell, a separate block from fragrance (sense_2).
        blockSenseSmell.setBlockCode("sense_10_smell");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseSmell),callback);
    }

    /**
     * 质地
     */
    public static Disposable mergeBlockSenseTexture(String url, BlockSenseTexture blockSenseTexture, StringCallback callback) {
        // Texture bean stamped sense_11_texture.
        blockSenseTexture.setBlockCode("sense_11_texture");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseTexture),callback);
    }

    /**
     * 粉末
     */
    public static Disposable mergeBlockSensePowder(String url, BlockSensePowder blockSensePowder, StringCallback callback) {
        // Powder bean stamped sense_12_powder.
        blockSensePowder.setBlockCode("sense_12_powder");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSensePowder),callback);

    }

    /**
     * 块型
     */
    public static Disposable mergeBlockSenseBlocktype(String url, BlockSenseBlocktype blockSenseBlocktype, StringCallback callback) {
        // Block-type bean stamped sense_14_blocktype. The next method uses sense_13, so the
        // methods don't follow code order; only the string matters to the body.
        blockSenseBlocktype.setBlockCode("sense_14_blocktype");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseBlocktype),callback);

    }

    /**
     * 颜色稳定性
     */
    public static Disposable mergeBlockSenseColourStability(String url, BlockSenseColorStability blockSenseColorStability, StringCallback callback) {
        // The method name says Colour, but the bean type and code use color:
        // sense_13_color_stability. Keep the string as written, since it goes out verbatim.
        blockSenseColorStability.setBlockCode("sense_13_color_stability");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseColorStability),callback);
    }

    /**
     * 标志
     */
    public static Disposable mergeBlockSenseSign(String url, BlockSenseSign blockSenseSign, StringCallback callback) {
        // Sign bean stamped sense_15_sign.
        blockSenseSign.setBlockCode("sense_15_sign");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseSign),callback);
    }
    /**
     * 澄清度
     */
    public static Disposable mergeBlockSenseClarify(String url, BlockSenseClarify blockSenseClarify, StringCallback callback) {
        // Clarity bean stamped sense_16_clarify, the highest sense number in this class.
        blockSenseClarify.setBlockCode("sense_16_clarify");
        return OkGoUtil.postJson(Api.IP+url, new Gson().toJson(blockSenseClarify),callback);
    }

    //------------------------------------------------Dry-------------------------------------------------------------/._＾

    /**
     * 干燥失重
     */
    public static Disposable mergeBlockPhysicsDry(BlockPhysicsDryJoin blockPhysicsDryJoin, StringCallback callback) {
        // Drying-loss save: its join bean goes to a fixed merge path with no block code.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsDry/mergeBlockPhysicsDry", new Gson().toJson(blockPhysicsDryJoin),callback);
    }

    //------------------------------------------------Antiperspirant_one-------------------------------------------------------------/._＾

    /**
     * 止汗 一
     */
    public static Disposable getBlockPhysicsAntiperspirantOneByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Lookup for the first antiperspirant block.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Read path for the first antiperspirant block, separate from the second.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAntiperspirantOne/getBlockPhysicsAntiperspirantOneByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 止汗 一
     */
    public static Disposable mergeBlockPhysicsAntiperspirantOne(BlockPhysicsAntiperspirantOneJoin blockPhysicsAntiperspirantOneJoin, StringCallback callback) {
        // Save for the first antiperspirant block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAntiperspirantOne/mergeBlockPhysicsAntiperspirantOne", new Gson().toJson(blockPhysicsAntiperspirantOneJoin),callback);
    }


    //------------------------------------------------Antiperspirant_two-------------------------------------------------------------/._＾

    /**
     * 止汗 二
     */
    public static Disposable getBlockPhysicsAntiperspirantTwoByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Lookup for the second antiperspirant block, keys in dataId, itemId, type order.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path for the second antiperspirant block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAntiperspirantTwo/getBlockPhysicsAntiperspirantTwoByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 止汗 二
     */
    public static Disposable mergeBlockPhysicsAntiperspirantTwo(BlockPhysicsAntiperspirantTwoJoin blockPhysicsAntiperspirantTwoJoin, StringCallback callback) {
        // Save for the second antiperspirant block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAntiperspirantTwo/mergeBlockPhysicsAntiperspirantTwo", new Gson().toJson(blockPhysicsAntiperspirantTwoJoin),callback);
    }


    //--------------------------------------------------氟离子-------------------------------------------------------------/._＾

    /**
     * 氟离子
     */
    public static Disposable getBlockPhysicsFluorinionByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Fluoride-ion lookup. It is a separate block from the physics_7 fluorine saves above and
        // uses fixed paths, not caller urls.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Fluoride-ion read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFluorinion/getBlockPhysicsFluorinionByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 氟离子
     */
    public static Disposable mergeBlockPhysicsFluorinion(BlockPhysicsFluorinionJoin blockPhysicsFluorinionJoin, StringCallback callback) {
        // Fluoride-ion save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFluorinion/mergeBlockPhysicsFluorinion", new Gson().toJson(blockPhysicsFluorinionJoin),callback);
    }

    //--------------------------------------------------复溶性-------------------------------------------------------------/._＾

    /**
     * 复溶性
     */
    public static Disposable getBlockPhysicsRedissolveByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Redissolve lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Redissolve read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsRedissolve/getBlockPhysicsRedissolveByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 复溶性
     */
    public static Disposable mergeBlockPhysicsRedissolve(BlockPhysicsRedissolveJoin blockPhysicsRedissolveJoin, StringCallback callback) {
        // Redissolve save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsRedissolve/mergeBlockPhysicsRedissolve", new Gson().toJson(blockPhysicsRedissolveJoin),callback);
    }


    //--------------------------------------------------水活度-------------------------------------------------------------/._＾

    /**
     * 水活度
     */
    public static Disposable getBlockPhysicsWaterActivityByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Water-activity lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Water-activity read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsWaterActivity/getBlockPhysicsWaterActivityByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 水活度
     */
    public static Disposable mergeBlockPhysicsWaterActivity(BlockPhysicsWaterActivityJoin blockPhysicsWaterActivityJoin, StringCallback callback) {
        // Water-activity save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsWaterActivity/mergeBlockPhysicsWaterActivity", new Gson().toJson(blockPhysicsWaterActivityJoin),callback);
    }


    //--------------------------------------------------挥发性-------------------------------------------------------------/._＾

    /**
     * 挥发性
     */
    public static Disposable getBlockPhysicsVolatileByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Volatile lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Volatile read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsVolatile/getBlockPhysicsVolatileByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 挥发性
     */
    public static Disposable mergeBlockPhysicsVolatile(BlockPhysicsVolatileJoin blockPhysicsVolatileJoin, StringCallback callback) {
        // Volatile save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsVolatile/mergeBlockPhysicsVolatile", new Gson().toJson(blockPhysicsVolatileJoin),callback);
    }


    //--------------------------------------------------Caco3-------------------------------------------------------------/._＾

    /**
     * Caco3
     */
    public static Disposable getBlockPhysicsCaco3ByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Caco3 lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Caco3 read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsCaco3/getBlockPhysicsCaco3ByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * Caco3
     */
    public static Disposable mergeBlockPhysicsCaco3(BlockPhysicsCaco3Join blockPhysicsCaco3Join, StringCallback callback) {
        // Caco3 save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsCaco3/mergeBlockPhysicsCaco3", new Gson().toJson(blockPhysicsCaco3Join),callback);
    }

    //--------------------------------------------------过氧化物-------------------------------------------------------------/._＾

    /**
     * 过氧化物
     */
    public static Disposable getBlockPhysicsPeroxideByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Built with ArrayMap's default capacity rather than a hint; the three entries and the
        // JSON body are the same as in the other lookups.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Peroxide read path. This method's name already ends in AndItemId, matching its path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsPeroxide/getBlockPhysicsPeroxideByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    //--------------------------------------------------NITROGEN -------------------------------------------------------------/._＾

    /**
     * 氮含量
     */
    public static Disposable getBlockPhysicsNitrogenByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Nitrogen lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // Nitrogen read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsNitrogen/getBlockPhysicsNitrogenByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 氮含量
     */
    public static Disposable mergeBlockPhysicsNitrogen(BlockPhysicsNitrogenJoin blockPhysicsNitrogenJoin, StringCallback callback) {
        // Nitrogen save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsNitrogen/mergeBlockPhysicsNitrogen", new Gson().toJson(blockPhysicsNitrogenJoin),callback);
    }


    //--------------------------------------------------ChloradineAcetate -------------------------------------------------------------/._＾

    /**
     * ChloradineAcetate
     */
    public static Disposable getBlockPhysicsChloradineAcetateByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // ChloradineAcetate lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("type", type);
        params.put("itemId", itemId);

        // ChloradineAcetate read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsChloradineAcetate/getBlockPhysicsChloradineAcetateByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * ChloradineAcetate
     */
    public static Disposable mergeBlockPhysicsChloradineAcetate(BlockPhysicsChloradineAcetateJoin blockPhysicsChloradineAcetateJoin, StringCallback callback) {
        // ChloradineAcetate save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsChloradineAcetate/mergeBlockPhysicsChloradineAcetate", new Gson().toJson(blockPhysicsChloradineAcetateJoin),callback);
    }

    //--------------------------------------------------FrothThree-------------------------------------------------------------/._＾

    /**
     * 泡沫 三
     */
    public static Disposable getBlockPhysicsFrothThreeByTypeAndDataId(String dataId, long itemId, int type, StringCallback callback) {
        // Lookup for the third froth block. The plain froth block further down has its own path.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path under blockPhysicsFrothThree.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFrothThree/getBlockPhysicsFrothThreeByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 泡沫 三
     */
    public static Disposable mergeBlockPhysicsFrothThree(MergeBlockPhysicsFrothThreeJoin mergeBlockPhysicsFrothThreeJoin, StringCallback callback) {
        // Save for the third froth block, using the MergeBlockPhysicsFrothThreeJoin bean from the
        // in package.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFrothThree/mergeBlockPhysicsFrothThree", new Gson().toJson(mergeBlockPhysicsFrothThreeJoin),callback);
    }
    //-------------------------------------另外-------------------------------------------------------------/._＾

    /**
     * 测试项目的要求
     */
    public static Disposable getCompanyItemTestRequireById(long id, StringCallback callback) {
        // A single key, id, sent as a JSON number because the parameter is a primitive long, e.g.
        // {"id":42}.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("id", id);

        // Fixed path under /standard-server/companyItem. The reply's content is left to the
        // callback.
        return OkGoUtil.postJson(Api.IP + "/standard-server/companyItem/getCompanyItemTestRequireById", new Gson().toJson(params),callback);
    }

    //------------------------------------------------------物理-------------------------------------------------------------/._＾

    /**
     * 巯基乙酸 一
     */
    public static Disposable getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // First mercaptoacetic lookup. Its bean for saving comes from the bean package, not the in
        // package of the Join types.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path for the first mercaptoacetic block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMercaptoacetic39one/getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 巯基乙酸 一
     */
    public static Disposable mergeBlockPhysicsMercaptoacetic39one(BlockPhysicsMercaptoacetic39one blockPhysicsMercaptoacetic39one, StringCallback callback) {
        // Posts the BlockPhysicsMercaptoacetic39one bean unchanged. Its fields, not a block code,
        // make up the body.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMercaptoacetic39one/mergeBlockPhysicsMercaptoacetic39one", new Gson().toJson(blockPhysicsMercaptoacetic39one),callback);
    }


    //------------------------------------------------------物理-------------------------------------------------------------/._＾

    /**
     * 巯基乙酸 二
     */
    public static Disposable getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Second mercaptoacetic lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path for the second mercaptoacetic block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMercaptoacetic39two/getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 巯基乙酸 二
     */
    public static Disposable mergeBlockPhysicsMercaptoacetic39two(BlockPhysicsMercaptoacetic39two blockPhysicsMercaptoacetic39two, StringCallback callback) {
        // Save for the second mercaptoacetic block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMercaptoacetic39two/mergeBlockPhysicsMercaptoacetic39two", new Gson().toJson(blockPhysicsMercaptoacetic39two),callback);
    }

    /**
     * 巯基乙酸 三
     */
    public static Disposable getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Third mercaptoacetic lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path for the third mercaptoacetic block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMercaptoacetic39three/getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 巯基乙酸 三
     */
    public static Disposable mergeBlockPhysicsMercaptoacetic39three(BlockPhysicsMercaptoacetic39three blockPhysicsMercaptoacetic39three, StringCallback callback) {
        // Save for the third mercaptoacetic block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsMercaptoacetic39three/mergeBlockPhysicsMercaptoacetic39three", new Gson().toJson(blockPhysicsMercaptoacetic39three),callback);
    }

    /**
     * Hydrogen 范围
     */
    public static Disposable getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Hydrogen range lookup. The maximum-value hydrogen block below has a separate path and
        // bean.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path for the hydrogen range block.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsHydrogenScope/getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * Hydrogen 范围
     */
    public static Disposable mergeBlockPhysicsHydrogenScope(BlockPhysicsHydrogenScope blockPhysicsHydrogenScope, StringCallback callback) {
        // Posts BlockPhysicsHydrogenScope to its merge path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsHydrogenScope/mergeBlockPhysicsHydrogenScope", new Gson().toJson(blockPhysicsHydrogenScope),callback);
    }


    /**
     * Hydrogen 最大值
     */
    public static Disposable getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Hydrogen maximum-value lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path under blockPhysicsHydrogenLess.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsHydrogenLess/getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * Hydrogen 最大值
     */
    public static Disposable mergeBlockPhysicsHydrogenLess(BlockPhysicsHydrogenLess blockPhysicsHydrogenLess, StringCallback callback) {
        // Posts BlockPhysicsHydrogenLess to its merge path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsHydrogenLess/mergeBlockPhysicsHydrogenLess", new Gson().toJson(blockPhysicsHydrogenLess),callback);
    }


    /**
     * 溴酸盐
     */
    public static Disposable getBlockPhysicsBromateByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Bromate lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Bromate read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsBromate/getBlockPhysicsBromateByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 溴酸盐
     */
    public static Disposable mergeBlockPhysicsBromate(BlockPhysicsBromate blockPhysicsBromate, StringCallback callback) {
        // Bromate save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsBromate/mergeBlockPhysicsBromate", new Gson().toJson(blockPhysicsBromate),callback);
    }


    /**
     * 泡沫
     */
    public static Disposable getBlockPhysicsFrothByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Plain froth lookup, separate from FrothThree above.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Read path under blockPhysicsFroth.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFroth/getBlockPhysicsFrothByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 泡沫
     */
    public static Disposable mergeBlockPhysicsFroth(BlockPhysicsFroth blockPhysicsFroth, StringCallback callback) {
        // Posts a BlockPhysicsFroth bean, not the FrothThree join type.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsFroth/mergeBlockPhysicsFroth", new Gson().toJson(blockPhysicsFroth),callback);
    }

    /**
     * 有效性
     */
    public static Disposable getBlockPhysicsValidByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Validity lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Validity read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsValid/getBlockPhysicsValidByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 有效性
     */
    public static Disposable mergeBlockPhysicsValid(BlockPhysicsValid blockPhysicsValid, StringCallback callback) {
        // Validity save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsValid/mergeBlockPhysicsValid", new Gson().toJson(blockPhysicsValid),callback);
    }

    /**
     * 活性
     */
    public static Disposable getBlockPhysicsActivityByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Activity lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Activity read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsActivity/getBlockPhysicsActivityByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 活性
     */
    public static Disposable mergeBlockPhysicsActivity(BlockPhysicsActivity blockPhysicsActivity, StringCallback callback) {
        // Activity save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsActivity/mergeBlockPhysicsActivity", new Gson().toJson(blockPhysicsActivity),callback);
    }

    /**
     * 酸碱
     */
    public static Disposable getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(String dataId, long itemId, int type, StringCallback callback) {
        // Acid-base lookup.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("dataId", dataId);
        params.put("itemId", itemId);
        params.put("type", type);

        // Acid-base read path.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAcidbase/getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId", new Gson().toJson(params),callback);
    }

    /**
     * 酸碱
     */
    public static Disposable mergeBlockPhysicsAcidbase(BlockPhysicsAcidbase blockPhysicsAcidbase, StringCallback callback) {
        // Acid-base save.
        return OkGoUtil.postJson(Api.IP + "/standard-server/blockPhysicsAcidbase/mergeBlockPhysicsAcidbase", new Gson().toJson(blockPhysicsAcidbase),callback);
    }

    /**
     * 新建 更新
     */
    public static Disposable mergeNew(String url, Object object, StringCallback callback) {
        // Generic create-or-update post: any object to any caller path, with no block code and no
        // fixed path. The caller must give both the full path after Api.IP and a bean whose fields
        // match what that endpoint reads.
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(object),callback);
    }

    //-------------------------------------其他-------------------------------------------------------------/._＾

    /**
     * 删除观察图片
     */
    public static Disposable delFinishedReservedObserveImgById(Long finishCheckId, Long id, Long reserId, StringCallback callback) {
        // All three ids are boxed Longs. Any that is null is left out of the body by Gson's
        // default, not sent as null.
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        // The method parameter finishCheckId goes out under the key finishedCheckId, the same key
        // used by the finished-check status lookup.
        params.put("finishedCheckId", finishCheckId);
        params.put("id", id);
        // The reserId parameter is sent under the key reservedObserveId.
        params.put("reservedObserveId", reserId);

        // Fixed path under finishedReservedObserveImg.
        return OkGoUtil.postJson(Api.IP + "/standard-server/finishedReservedObserveImg/delFinishedReservedObserveImgById", new Gson().toJson(params),callback);
    }

    /**
     * 根据ID 拿  标准
     */
    public static Disposable getCompanyStandardByIdAndItemType(Long id, Integer itemType, StringCallback callback) {
        // Typed as Map, not ArrayMap, but it is still an ArrayMap, so Gson writes it as a JSON
        // object the same way.
        Map<String, Object> param = new ArrayMap<>();
        param.put("id", id);
        // itemType is a boxed Integer, so null leaves it out of the body and only id remains.
        param.put("itemType", itemType);
        // The only request here built on Api.URL_STANDARD instead of Api.IP. Its path starts at
        // /companyStandard with no /standard-server segment, so changing either base constant
        // affects only the requests that use it.
        return OkGoUtil.postJson(Api.URL_STANDARD+"/companyStandard/getCompanyStandardByIdAndItemType", new Gson().toJson(param),callback);
    }

}
