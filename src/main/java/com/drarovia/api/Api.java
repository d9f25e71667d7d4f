/*
 * Central network configuration for the client: a mutable base address, service base URLs built
 * from it, service-relative task paths, response key names and numeric result codes. Static
 * initializers run in source order, so the block that picks URL_QRCODE and BUCKET_NAME reads IP
 * before the URL fields further down are computed from it. setIP is the shown way to move to
 * another address at run time; it reassigns IP, rebuilds each derived URL and reruns the same
 * selection, while IPS keeps the addresses captured at load. Every field is static, so one address
 * is shared by all callers in the process.
 */
package com.drarovia.api;

public final class Api {

    /**
     * Not final, so setIP overwrites it at run time. Its initial text equals IP4's, so at load the
     * static block below takes the IP4 branch and the URL fields are built on this address.
     */
    public static String IP = "http://203.0.113.10:8100";

    /**
     * The static block and setIP match against these candidates with equals, so only the exact
     * text counts: the same host with a trailing slash or another port matches none of them.
     */
    public static String IP1 = "http://192.168.0.210:8100";
    public static String IP2 = "http://192.168.0.2:8100";
    public static String IP3 = "http://192.168.0.190:8100";
    public static String IP4 = "http://203.0.113.10:8100";
    public static String IP5 = "http://192.168.0.105:8100";
    public static String IP6 = "https://system.company.example";
    public static String IP7 = "https://system-demo.company.example";
    public static String IP8 = "http://192.168.0.122:8100";
    public static String IP_NAME = "";

    /**
     * Built once at class load from the references IP1 to IP8 held then; reassigning one of those
     * fields afterwards, or calling setIP, leaves this array unchanged.
     */
    public static String[] IPS = new String[]{IP1, IP2, IP3, IP4, IP5, IP6, IP7, IP8};

    /**
     * Base for QR-code links ending in "orderId=", so an order id can be appended directly. Only
     * the branches in the static block and in setIP assign it; when the address matches none of
     * them it keeps its earlier value.
     */
    public static String URL_QRCODE;

    static {
        // Example at load: IP equals none of IP1, IP2, IP3, IP5 or IP8, so this test fails and the
        // next one, against IP4, assigns the values. The five addresses grouped here share one
        // QR-code base and one bucket name.
        if (IP.equals(IP1) || IP.equals(IP2) || IP.equals(IP3) || IP.equals(IP5) || IP.equals(IP8)) {
            URL_QRCODE = "http://192.168.0.2:8101?orderId=";
            // BUCKET_NAME is declared further down, but a plain assignment to it here is legal
            // Java; because that declaration has no initializer, the value set here is not
            // overwritten when the declaration is reached.
            BUCKET_NAME = "jnd-oss-dev";
        } else if (IP.equals(IP4)) {
            URL_QRCODE = "http://203.0.113.10:8101?orderId=";
            BUCKET_NAME = "jnd-oss-test";
        } else if (IP.equals(IP6)) {
            URL_QRCODE = "https://retrospect.company.example?orderId=";
            BUCKET_NAME = "jnd-oss-prod";
        } else if (IP.equals(IP7)) {
            URL_QRCODE = "https://retrospect-demo.company.example?orderId=";
            BUCKET_NAME = "jnd-oss-demo";
        }
    }

    /**
     * Reassigns IP, then rebuilds each service URL, then reselects URL_QRCODE and BUCKET_NAME; the
     * selection must come after the assignment because it tests the new IP. A null argument turns
     * each URL into text starting with "null" and then throws NullPointerException at the first
     * equals, with the URLs already overwritten.
     */
    public static void setIP(String ip) {
        IP = ip;
        // Plain concatenation with no separator handling. Example: a base B gives B +
        // "/system-server"; if B ended with "/", the result would contain "//system-server".
        URL = IP + "/system-server";
        URL_SALE = IP + "/sell-server";
        URL_RND = IP + "/exploit-server";
        URL_PURCHASE = IP + "/purchase-server";
        URL_SDS = IP + "/standard-server";
        URL_QES = IP + "/qualityrelate-server";
        URL_STORAGE = IP + "/storage-server";
        URL_PRODUCT = IP + "/production-server";

        // These carry the same suffixes as URL_QES and URL_SDS, so URL_QUALITYRELATE equals
        // URL_QES and URL_STANDARD equals URL_SDS. A suffix change must be made both here and in
        // the field initializers below to keep them in step.
        URL_PRODUCTIONRELATE = IP + "/productionrelate-server";
        URL_QUALITYRELATE = IP + "/qualityrelate-server";
        URL_STANDARD = IP + "/standard-server";

        // An argument equal to none of the candidates skips every branch: the service URLs then
        // point at the new address while URL_QRCODE and BUCKET_NAME keep the previous address's
        // values.
        if (IP.equals(IP1) || IP.equals(IP2) || IP.equals(IP3) || IP.equals(IP5) || IP.equals(IP8)) {
            URL_QRCODE = "http://192.168.0.2:8101?orderId=";
            BUCKET_NAME = "jnd-oss-dev";
        } else if (IP.equals(IP4)) {
            URL_QRCODE = "http://203.0.113.10:8101?orderId=";
            BUCKET_NAME = "jnd-oss-test";
        } else if (IP.equals(IP6)) {
            URL_QRCODE = "https://retrospect.company.example?orderId=";
            BUCKET_NAME = "jnd-oss-prod";
        } else if (IP.equals(IP7)) {
            URL_QRCODE = "https://retrospect-demo.company.example?orderId=";
            BUCKET_NAME = "jnd-oss-demo";
        }
    }

    /**
     * Evaluated once at class load, after the static block, from IP's value at that moment; a
     * later change to IP reaches these fields only through setIP, which repeats each suffix.
     */
    public static String URL = IP + "/system-server";
    public static String URL_SALE = IP + "/sell-server";
    public static String URL_RND = IP + "/exploit-server";
    public static String URL_PURCHASE = IP + "/purchase-server";
    public static String URL_SDS = IP + "/standard-server";
    public static String URL_QES = IP + "/qualityrelate-server";
    public static String URL_STORAGE = IP + "/storage-server";
    public static String URL_PRODUCT = IP + "/production-server";

    public static String URL_PRODUCTIONRELATE = IP + "/productionrelate-server";
    public static String URL_QUALITYRELATE = IP + "/qualityrelate-server";
    public static String URL_STANDARD = IP + "/standard-server";

    // 由上方静态代码块按当前IP赋值
    public static String BUCKET_NAME;
    public static final String ACCESS_ID = "YOUR_ACCESS_ID";

    /**
     * 任务类型
     * 销售订单
     */
    public static final String SALE_ORDER_INIT_TASK = "/sell-server/order/getInitOrderTask";

    /**
     * 样品任务
     */
    public static final String SALE_SPECIMEN_INIT_TASK = "/sell-server/specimen/getInitSpecimenTask";

    /**
     * 修改配方
     */
    public static final String SELL_GET_INIT_CHANGE_RECIPE_TASK = "/sell-server/changeRecipe/getInitChangeRecipeTask";

    /**
     * 订单配方
     */
    public static final String RND_ORDER_RECIPE_INIT_TASK = "/exploit-server/orderRecipe/getInitOrderRecipeTask";

    /**
     * 采购类型
     * 原辅料清单
     */
    public static final String GET_INIT_PURCHASE_TASK = "/purchase-server/plantrawApply/getInitPlantrawApplyTask";
    /**
     * 包材清单
     */
    public static final String GET_INIT_PURCHASE_PACK_TASK = "/purchase-server/packApply/getInitPackApplyTask";

    /**
     * 最终验单
     */
    public static final String FINISHED_CHECK_TASK = "/standard-server/finishedCheck/getInitFinishedCheckTask";

    /**
     * 半成品验收
     */
    public static final String HALF_CHECK_TASK = "/standard-server/halfCheck/initHalfCheckTask";

    /**
     * 原辅料请购单
     */
    public static final String GET_INIT_PURCHASE_ORDER_TASK = "/purchase-server/plantrawOrder/getInitPlantrawOrderTask";

    /**
     * 包材请购单
     */
    public static final String GET_INIT_PURCHASE_PACK_ORDER_TASK = "/purchase-server/packOrder/getInitPackOrderTask";

    /**
     * 原辅料检验报告
     */
    public static final String PURCHASE_PLANTRAW_CHECK_REPORT_INIT_TASK = "/purchase-server/plantrawCheckReport/getInitPlantrawCheckReportTask";

    /**
     * 包材检验报告
     */
    public static final String PURCHASE_PACK_CHECK_REPORT_INIT_TASK = "/purchase-server/packCheckReport/getInitPackCheckReportTask";

    /**
     * 指令任务
     */
    public static final String GET_INIT_INSTRUCT_TASK = "/exploit-server/instruct/getInitInstructTask";

    /**
     * 销售
     * 强制放行
     */
    public static final String GET_INIT_ORDER_FORCECAUSE_TASK = "/sell-server/orderForcecause/getInitOrderForcecauseTask";

    /**
     * 原辅料验收
     * 采购订单
     */
    public static final String PLANTRAW_RECEIVE_INIT_TASK = "/storage-server/plantrawReceive/getInitPlantrawReceiveTask";

    /**
     * 原辅料退库
     */
    public static final String PLANTRAW_RETURN_INIT_TASK = "/storage-server/plantrawReturn/getInitPlantrawReturnTask";

    /**
     * 原辅料库存报废
     */
    public static final String PLANTRAW_STORAGE_DETAIL_SCRAP_INIT_TASK = "/storage-server/plantrawStorageDetailScrap/getInitPlantrawStorageDetailScrapTask";

    /**
     * 包材验收
     * 包材采购
     */
    public static final String GET_INIT_PACK_RECEIVE_TASK_BY_PACK_TYPR = "/storage-server/packReceive/getInitPackReceiveTaskByPackType";

    /**
     * 成品验收
     * 入库
     */
    public static final String GET_INIT_FINISHED_STORAGE_IN_TASK = "/storage-server/finishedPutStorage/getInitFinishedPutStorageTask";

    /**
     * 半成品出库
     * 半成品领用
     */
    public static final String STORAGE_STOCK_PICK = "/storage-server/halfReceive/getInitHalfReceiveTask";

    /**
     * 半成品出库
     * 半成品报废
     */
    public static final String STORAGE_STOCK_SCRAP = "/storage-server/halfStorScrap/getInitHalfStorScrapTask";

    /**
     * 半成品出库
     * 半成品退库
     */
    public static final String STORAGE_STOCK_RETURN = "/storage-server/halfReturn/getInitHalfReturnTask";

    /**
     * 半成品出库
     * 半成品生产报废
     */
    public static final String STORAGE_STOCK_PRODUCTION_SCRAP = "/storage-server/halfOperationScrap/getInitHalfOperationScrapTask";

    /**
     * 成品发货
     */
    public static final String GET_INIT_FINISH_DELIVER_TASK = "/storage-server/finishedDeliver/getInitFinishedDeliverTask";

    /**
     * 成品返工
     * 成品返工
     */
    public static final String GET_INIT_FINISHED_STORAGE_REWORK_TASK = "/storage-server/finishedRework/getInitFinishedReworkTask";

    /**
     * 成品报废
     * 成品报废
     */
    public static final String GET_INIT_FINISHED_STORAGE_SCRAP_TASK = "/storage-server/finishedStorScrap/getInitFinishedScrapTask";

    /**
     * 半成品入库
     */
    public static final String GET_INIT_HALF_STORAGE_TASK = "/storage-server/halfPutStorage/getInitHalfStorageTask";

    /**
     * 派发任务列表
     * 半成品返工
     */
    public static final String STORAGE_HALF_PRODUCT_REWORK = "/storage-server/halfRework/initHalfReworkTask";

    /**
     * 供应商清单管理
     * 原辅料供货商清单
     */
    public static final String PURCHASE_PLANTRAW_SUPPLIER_INIT_TASK = "/purchase-server/plantrawSupplier/getInitPlantrawSupplierTask";
    /**
     * 包材供货商清单
     */
    public static final String PURCHASE_PACK_SUPPLIER_INIT_TASK = "/purchase-server/packSupplier/getInitPackSupplierTask";

    /**
     * 日志信息
     * 订单日志
     */
    public static final String TASK_DETAIL_ALL = "/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode";
    /**
     * Same path as TASK_DETAIL_ALL, and so are the next two; the four differ only in name. Like
     * the other task paths they begin with their service segment, so they join to IP: IP +
     * FILLING_STOCK_SCRAP gives IP followed by
     * "/production-server/fillingProductScrap/getInitFillingProductScrapTask", while URL_PRODUCT +
     * it would repeat "/production-server".
     */
    public static final String STORAGE_BACK_DETAIL_TASK = "/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode";
    public static final String FINISHED_REPORT_DETAIL = "/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode";
    public static final String HALF_PASS_DETAIL = "/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode";
    public static final String FILLING_STOCK_SCRAP = "/production-server/fillingProductScrap/getInitFillingProductScrapTask";
    public static final String INIT_HALF_CONFECT_SCRAP_TASK = "/production-server/halfConfectScrap/getInitHalfConfectScrapTask";
    public static final String INIT_PACKAGING_SCRAP_TASK = "/production-server/packagingScrap/getInitPackagingScrapTask";
    public static final String GET_INIT_PRODUCTION_BATCH_SMEAR_CHANGE = "/production-server/productionBatchSmearChange/getInitProductionBatchSmearChangeTask";
    /**
     * Unlike the four task-detail paths it lacks "/system-server", so URL + NEW_SIGN_PATH yields
     * the same full address as IP + TASK_DETAIL_ALL.
     */
    public static final String NEW_SIGN_PATH = "/taskDetail/getTaskDetailAllByDataIdAndTaskCode";

    /**
     * 原辅料报废
     */
    public static final String PLANTRAW_OPERATION_SCRAP_INIT_TASK = "/storage-server/plantrawOperationScrap/getInitPlantrawOperationScrapTask";

    /**
     * 包材仓库预存
     * 包材报废
     */
    public static final String STORAGE_PACK_STORAGE_SCRAP_TASK = "/storage-server/packStorageDetailScrap/getInitPackStorageDetailScrapTask";

    /**
     * 包材退库
     */
    public static final String GET_INIT_PACK_RETURN_TASK = "/storage-server/packReturn/getInitPackReturnTask";
    /**
     * 报废
     */
    public static final String GET_INIT_PACK_SCRAP_TASK = "/storage-server/packOperationScrap/getInitPackOperationScrapTask";

    /**
     * 设备报废
     */
    public static final String PRODUCTIONRELATE_EQUIPMENT_SCRAP_INIT_TASK = "/productionrelate-server/equipmentScrap/getInitEquipmentScrapTask";

    /**
     * 设备维修申请
     */
    public static final String PRODUCTIONRELATE_EQUIMENT_REPAIR_INIT_TASK = "/productionrelate-server/equipmentRepair/getInitEquipmentRepairTask";
    /**
     * 设备评估
     */
    public static final String PRODUCTIONRELATE_EQUIMENT_EVALUATE_INIT_TASK = "/productionrelate-server/equipmentEvaluate/getInitEquipmentEvaluateTask";
    /**
     * 设备筛选
     */
    public static final String PRODUCTIONRELATE_EQUIMENT_FILTRATE_INIT_TASK = "/productionrelate-server/equipmentFiltrate/getInitEquipmentFiltrateTask";
    /**
     * 设备接收
     */
    public static final String PRODUCTIONRELATE_EQUIMENT_RECEIVE_INIT_TASK = "/productionrelate-server/equipmentReceive/getInitEquipmentReceiveTask";

    /**
     * 校准单位
     */
    public static final String QUALITYRELATE_CALIBRATION_COMPANY_INIT_TASK = "/qualityrelate-server/calibrationCompany/getInitCalibrationCompanyTask";
    /**
     * 仪器报废
     */
    public static final String QUALITYRELATE_INSTRUMENT_SCRAP_INIT_TASK = "/qualityrelate-server/instrumentScrap/getInitInstrumentScrapTask";

    /**
     * 请求成功
     */
    public static final String SUCCESS = "success";
    /**
     * These hold the lower-case names "code", "data" and "message"; a key lookup with them matches
     * only that exact spelling, so "Code" or "msg" would not match.
     */
    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String MSG = "message";
    /**
     * The success code in two types: CODE_SUCCESS for a code held as text and CODE_SUCCESS_INT for
     * one held as a number. Mixing them never matches; for example "200".equals(200) is false
     * because the int is boxed to an Integer.
     */
    public static final String CODE_SUCCESS = "200";
    public static final int CODE_SUCCESS_INT = 200;

    /**
     * All static final int and String constants here are compile-time constants, so Java copies
     * their values into the classes that use them; after changing a value, those classes must be
     * recompiled too.
     */
    public static final int TOKEN_NULL = 101;
    public static final int TOKEN_INVALID = 102;

    public static final int LOGIN_INVALID = 104;


    /**
     * Ends with a colon and no space, so any text joined to it follows right after the colon.
     */
    public final static String ERROR_PREFIX = "Api Error:";

    /**
     * The only negative constant in this class, so it cannot collide with any of the positive
     * result codes.
     */
    public final static int NETWORK_ERROR = -100;
    /**
     * Same number as the HTTP status for an internal server error, just as CODE_SUCCESS_INT
     * matches HTTP 200 OK.
     */
    public final static int ERROR = 500;

    public final static int CELL_SAVE_FAIL = 72704;
    public final static int CELL_COVER_CODE = 49999;

    /**
     * Six-digit codes; unlike the duplicated pairs noted further down, each value in this group
     * belongs to one constant only.
     */
    public static final int THERE_IS_AN_UNAPPROVED_SCRAP_APPLICATION_FOR_SEMI_FINISHED_PRODUCTS = 102737;
    public static final int COMPLETED_SELF_INSPECTION = 102733;
    public static final int FEEDING_HAS_BEEN_COMPLETED = 105111;
    public static final int OPERATOR_HAS_SIGNED = 105104;
    public static final int REVIEWER_HAS_SIGNED_HIS_NAME = 105105;
    public static final int BATCH_TRACEABILITY_FILE_IS_BEING_GENERATED = 100022;

    //设备编号已存在
    public static final int DEVICE_NUMBER_ALREADY_EXISTS = 101212;

    public static final int INCORRECT_BUSINESS_LICENSE = 10034;

    public final static int PASS_CHANGE = 12131;

    //    12117 / 12118
    public final static int INCORRECT_ACCOUNT_OR_PASSWORD = 12117;
    /**
     * Same value, 12118, as PASSWORD_IS_TOO_SIMPLE_CHANGE_PASSWORD below, so a code of 12118
     * matches both names, and using both as case labels in one switch would not compile.
     */
    public final static int PASSWORD_TO_EASY = 12118;

    //    登录手机号已被注册 10028
    public final static int PHONE_ALREADY_BEEN_REGISTERED = 10028;

    //    密码过于简单，请重新修改密码 12118
    public final static int PASSWORD_IS_TOO_SIMPLE_CHANGE_PASSWORD = 12118;

    //    组织架构未完善 12119
    public final static int ORGANIZATIONAL_STRUCTURE_IS_NOT_PERFECT = 12119;

    //    根据查询条件无法找到有效用户
    public final static int UNABLE_TO_FIND_ACTIVE_USERS = 12130;

//    失败次数过多，账号已处于风险状态
    public static final int AXXOUNT_IS_AT_RISK = 12124;

//    功能未分配
    public static final int FUNCTION_ASSIGNMENT_NOT_COMPLETED = 12189;

//    审计任务未配置完全
    public static final int AUDIT_TASK_CONFIGURATION_NOT_COMPLETE = 12190;

//    工作任务未配置完全
    public static final int WORK_TASK_CONFIGURATION_NOT_COMPLETED = 12191;

    /**
     * 公司管理
     * 公司id不能为空
     * 公司名称不能为空
     * 省不能为空
     * 市不能为空
     * 区不能为空
     * 详细地址不能为空
     * 联系人姓名不能为空
     * 联系电话不能为空
     */
    public static final int THE_COMPANY_ID_CANNOT_BE_EMPTY = 10001;
    /**
     * Together with THE_COMPANY_ID_CANNOT_BE_EMPTY these run from 10001 to 10008 without gaps, one
     * per field of the Javadoc list above and in its order.
     */
    public static final int THE_COMPANY_NAME_CANNOT_BE_EMPTY = 10002;
    public static final int THE_PROVINCE_ADDRESS_CANNOT_BE_EMPTY = 10003;
    public static final int THE_CITY_ADDRESS_CANNOT_BE_EMPTY = 10004;
    public static final int THE_AREA_ADDRESS_CANNOT_BE_EMPTY = 10005;
    public static final int THE_FULL_ADDRESS_CANNOT_BE_EMPTY = 10006;
    public static final int THE_CONTACT_NAME_CANNOT_BE_EMPTY = 10007;
    public static final int THE_CONTACT_NUMBER_CANNOT_BE_EMPTY = 10008;

    /**
     * 联系人证件号不能为空
     * 公司统一信用代码不能为空
     * 营业执照图片不能为空
     * 公司名称已存在
     * 信用代码已存在
     * 信用代码不合法
     * 无效的公司名称
     * 联系人手机号码格式不正确
     * 联系人手机号码格式错误
     * 联系人邮箱格式错误
     * 营业执照审核中
     * 营业执照审核未通过
     * 未核准，无法登录
     * 未审核，无法登录
     * 验证码无效
     * 手机号码已注册
     */
    public static final int THE_CONTACT_ID_NUMBER_CANNOT_BE_EMPTY = 10010;
    /**
     * Declared in the Javadoc's order, but the values are not sequential: 10013 and 10014 are
     * skipped, and CONTACT_PHONE_FORMAT_IS_INCORRECT uses 13005 rather than a 100xx value.
     */
    public static final int THE_COMPANY_CREDIT_NUMBER_CANNOT_BE_EMPTY = 10011;
    public static final int THE_BUSINESS_LICENSE_PICTURE_CANNOT_BE_EMPTY = 10012;
    public static final int THE_COMPANY_NAME_ALREADY_EXISTS = 10015;
    public static final int THE_CREDIT_NUMBER_NAME_ALREADY_EXISTS = 10016;
    public static final int THE_CREDIT_NUMBER_NAME_ILLEGAL = 10030;
    public static final int THE_COMPANY_NAME_INVALID = 10032;
    public static final int CONTACT_PHONE_FORMAT_IS_INCORRECT = 13005;
    public static final int CONTACT_PHONE_FORMAT_ERROR = 10019;
    public static final int CONTACT_EMAIL_FORMAT_ERROR = 10020;
    public static final int BUSINESS_LICENSE_IS_UNDER_EXAMINATION = 10017;
    public static final int BUSINESS_LICESE_REGISTRATION_AUDIT_FAILED_TO_PASS = 10021;
    public static final int NOT_APPROVED_UNABLE_LOG = 10023;
    /**
     * Equal to THE_COMPANY_NAME_INVALID, both 10032; code that compares against either name also
     * accepts the other's case.
     */
    public static final int NOT_AUDIT_UNABLE_LOG = 10032;
    public static final int THE_VERIFY_CODE_INVALID = 12138;
    public static final int PHONE_REGISTER = 10036;


    //是否有权限操作
    public static final int JURISDICTION = 103;

    /**
     * 生产线已存在
     */
    public static final int PRODUCTION_LINES_ALREADY_EXIST = 10303;

    /**
     * 仪器编号已存在
     */
    public static final int INSTRUMENT_NUMBER_ALREADY_EXISTS = 80016;


    /**
     * 成品仓名称已存在
     */
    public static final int FINISH_STORAGE_NAME_EXISTS = 85702;


    /**
     * 成品仓分区已存在
     */
    public static final int FINISH_STORAGE_ZONE_NAME_EXISTS = 86007;

    /**
     * 该原材料编号已存在
     */
    public static final int RAW_MATERIAL_NUMBER_ALREADY_EXISTS = 30902;


    /**
     * 供应商已存在(验证采购管理-供应商清单-原材料供应商清单合法)
     */
    public static final int SAME_RAW_MATERIAL_MATERIAL_SUPPLIER_NAME_ALREADY_EXISTS = 50020;

    /**
     * 供应商已存在(验证采购管理-供应商清单-包装材料供应商清单合法)
     */
    public static final int SAME_PACKAGING_MATERIAL_SUPPLIER_NAME_ALREADY_EXISTS = 56013;

    /**
     * 该订单已存在
     */
    public static final int ORDER_NAME_AGAIN = 22162;

    public static final int ORDER_PRODUCT_UPDATE_PACKAGE = 22427;
    public static final int ORDER_PRODUCT_UPDATE_ELEMENT = 22432;

    /**
     * 该配方类型编号已存在
     */
    public static final int RECIPE_TYPE_CODE_ALREADY_EXIST = 36605;

    /**
     * 该配方类型名称已存在
     */
    public static final int RECIPE_TYPE_NAME_ALREADY_EXIST = 36604;

    /**
     * 该物料类型编号已存在
     */
    public static final int MATERIAL_TYPE_CODE_ALREADY_EXIST = 36003;

    /**
     * 物料类型名称已存在
     */
    public static final int MATERIAL_TYPE_NAME_ALREADY_EXIST = 36004;

    /**
     * 相同配方编号已存在
     */
    public static final int SAME_RECIPE_NUMBER_ALREADY_EXISTS = 32406;


    /**
     * 原料属性名称已存在
     */
    public static final int FACTORY_RAW_MATERIAL_ATTRIBUTE_NAME_ALREADY_EXISTS = 31216;

    /**
     * 质检报告无校验供应商
     */
    public static final int VERIFY_PLANTRAW_SUPPLIER_ERROR_CODE = 33008;

    public static final int PRODUCT_STANDARD_HAS_EXPIRED = 92403;

    public static final int STANDARD_CODE_ALREADY_EXISTS = 92409;

    public static final int STANDARD_NAME_ALREADY_EXISTS = 92410;

    /**
     * The two *_FAIL_EXISTS codes sit exactly nine above their *_ALREADY_EXISTS counterparts:
     * 92409 to 92418 for the code pair and 92410 to 92419 for the name pair.
     */
    public static final int STANDARD_CODE_FAIL_EXISTS = 92418;

    public static final int STANDARD_NAME_FAIL_EXISTS = 92419;

    public static final int EQUIPMENT_MAINTENANCE_TYPE_NAME_EXISTS = 40002;

    public static final int EQUIPMENT_MAINTENANCE_REGULATION_NAME_EXISTS = 40305;


    public static final int EQUIPENT_EVALUATION_REPOR_FACTORY_TIME = 101823;

}
