/*
 * Holds string literals used as parameter keys, so that one piece of code can put a value under a
 * key and another can read it back under the same key. The class has no methods or state, and
 * every field is a public static final String, so it is a compile-time constant: the compiler
 * copies each literal into every class that uses it, and an edited literal takes effect there only
 * after those classes are recompiled. Lookups go by the exact literal, so the string on the right,
 * not the Java name, is what writer and reader must share.
 */
package com.drarovia.api.constant;

/**
 * 页面参数相关常量类
 **/
public class BundleKeyConstant {

    /**
     * Keys match as exact, case-sensitive strings, and the literals here mix snake_case,
     * camelCase, Capitalised and upper-case forms as each one stands. A caller must pass the
     * constant itself rather than retype a look-alike; for example, equipment_id would not find a
     * value stored under EQUIPMENT_ID, whose text is Equipment_id. Two constants with the same
     * literal would address the same slot, so a new key's literal must differ from every existing
     * one.
     */
    public static final String FLAG = "flag";
    public static final String DATE = "date";
    public static final String TARGET_TIME = "target_time";
    public static final String ZONE_ID = "zone_id";
    public static final String EQUIPMENT_ID = "Equipment_id";
    public static final String PACKING_FINISHED = "packing_finished";
    public static final String START = "start";
    public static final String END = "end";
    /**
     * BATCH_ID (batch_id) and ORDER_BATCH_ID (order_batch_id) are separate keys, as are
     * ORDER_BATCH_CODE and CODE. A value written under one is not found by a read under another,
     * even when the names look related.
     */
    public static final String BATCH_ID = "batch_id";
    public static final String CREATE_USER_NAME = "createUserName";
    public static final String CREATE_USER_ID = "createUserId";
    public static final String ORDER_BATCH_ID = "order_batch_id";
    public static final String ORDER_BATCH_CODE = "order_batch_code";
    public static final String EQUIPMENT_INFO = "Equipment_info";
    public static final String EQUIPMENT = "Equipment";
    public static final String PACKAGING_INFO_ID = "packaging_info_if";
    public static final String FILLING_INFO_ID = "filling_info_id";
    public static final String CONFECTINFO_ID = "confectInfo_Id";
    public static final String CONFECTINFO_CODE = "confectInfo_Code";
    public static final String CONFECTINFO_STATUS = "confectInfo_status";
    public static final String CONFECTINFO = "confectInfo";
    public static final String PACKAGING_STATUS = "packaging_status";
    public static final String FILLING_STATUS = "filling_status";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String ORDER_PACK_NUMBER = "order_pack_number";
    public static final String ORDER_BACKUP_NUMBER = "order_backup_number";
    public static final String ORDER_PACK_BACK_UP = "order_pack_back_up";
    public static final String PACK_RECEIVE_ID = "pack_receive_id";
    public static final String NUMBER = "number";
    public static final String QUANTITY = "quantity";
    public static final String PRODUCT_WEIGHT = "product_weight";
    public static final String PRODUCT_ID = "product_id";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String CODE = "code";
    /**
     * DATA_ID (dataId) and DATA (data) are unrelated keys that share only a prefix. ACTION_MERGE
     * holds just the word merge, so the ACTION prefix in its name does not appear in the key text.
     */
    public static final String DATA_ID = "dataId";
    public static final String ACTION_MERGE = "merge";
    /**
     * HAVE_UPDATE and the four UPDATE_ keys below use upper-case literals equal to their names,
     * unlike most keys here. The literal is still what counts, so lower-casing it would stop any
     * reader that uses the current text from finding the value.
     */
    public static final String HAVE_UPDATE = "HAVE_UPDATE";
    /**
     * TYPE (type) and DATA (data) below, and TEXT further down, have the same literals as
     * Constant.TYPE, Constant.DATA and Constant.TEXT. In one container, a value put under either
     * class's constant is read back under the other's.
     */
    public static final String TYPE = "type";
    public static final String PLANTRAW_ID = "plantrawId";
    public static final String PLANTRAW = "plantraw";
    public static final String CODE_F = "codeF";
    public static final String UPDATE_FORCE = "UPDATE_FORCE";
    public static final String UPDATE_VER_NAME = "UPDATE_VER_NAME";
    public static final String UPDATE_URL = "UPDATE_URL";
    public static final String UPDATE_MSG = "UPDATE_MSG";
    public static final String ALL = "all";
    public static final String CAUSE = "cause";
    public static final String QUCIKLY = "quickly";
    public static final String PRODUCT_STATUS = "product_status";
    public static final String PACKAGE_ID = "package_id";
    public static final String HALF_PUT_PIECE_DETAIL = "Half_Put_Piece_Detail";
    public static final String HALF_PUT_STORAGE_ID = "half_put_storage_id";
    public static final String MATERIAL_CODE = "material_code";
    public static final String SMAPLE_END_STATUS = "sample_end_status";
    public static final String RESIDUE_STATUS = "residue_status";
    public static final String DATA = "data";
    public static final String CODE_SELECT = "code_select";
    public static final String BASIC_PACK = "basic_pack";
    public static final String BASIC_BEAN = "basic_bean";
    public static final String PACKAGE_TYPE = "package_type";
    public static final String INSTRUCT_ID = "instruct_id";
    public static final String SCAN_CODE = "scan_code";
    public static final String STORAGE_LIST = "storage_list";
    public static final String CLIENT_BEAN = "client_bean";
    public static final String PRINT_METHOD = "print_method";
    public static final String IS_PRINT = "is_print";
    public static final String CLONE_STANDARD = "clone_standard";
    public static final String COMPANY_STANDARD = "company_standard";
    public static final String UNIT_NAME = "unitName";
    public static final String ORGANIZATION_CODE = "organization_ode";
    public static final String ORGANIZATION_ID = "organization_id";
    public static final String ORGANIZATION_NAME = "organization_name";
    public static final String COMPANY_STANDARD_ID = "company_standard_id";
    public static final String SIGN_FIRST_TWO = "sign_first_two";
    public static final String TOTAL_WEIGHT = "totalWeight";
    public static final String ORDER_INIT = "order_init";
    public static final String HALF_SAMPLE_INFO_ID = "half_sample_info_id";
    public static final String RESIDUE_WEIGHT = "residue_weight";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_PRODUCTION_ID = "order_production_id";
    public static final String ORDER_STATUS = "order_status";
    public static final String STANDARD_TYPE = "standard_type";
    public static final String USE_TYPE = "useType";
    public static final String SUBSCRIPT = "subscript";
    public static final String INIT_ID = "init_id";
    public static final String IS_CHANGE = "is_change";
    public static final String IS_CLONE = "is_clone";
    public static final String IS_SUBSCRIBE = "is_subscribe";
    public static final String HALF_STORAGE_ID = "half_storage_id";
    /**
     * Weight keys follow no single form: RESIDUE_WEIGHT is residue_weight, RETURN_WEIGHT is
     * RETURN_WEIGHT, PLAN_CONFECT_WEIGHT is Plan_Confect_Weight, REALITY_EXIST_WEIGHT is
     * Reality_Exist_Weight, and PLANTRAW_RESIDUE_WEIGHT is residueWeightStr. No key can be derived
     * from another by a rule, so each must come from its own constant.
     */
    public static final String PLAN_CONFECT_WEIGHT = "Plan_Confect_Weight";
    public static final String ORDER_NUMBER = "order_number";
    public static final String PRODUCTION_STATUS = "production_status";
    public static final String INSTRUMENT_CALIBRATION_ID = "instrumentCalibrationId";
    public static final String USER_IDS = "user_ids";
    public static final String RECORD_PRODUCT_ID = "record_product_id";
    public static final String RECORD_PRODUCT_DETAIL_ID = "record_product_detail_id";
    public static final String PACK_STORAGE_ID = "packStorageId";
    public static final String FROM_HISTORY = "from_history";
    /**
     * PAGE_LOCATION holds page_location, the same text as Constant.CELL_CODE. Either constant
     * therefore reaches the same value in a shared container, and changing one literal without the
     * other splits them into two keys.
     */
    public static final String PAGE_LOCATION = "page_location";
    public static final String RETURN_WEIGHT = "RETURN_WEIGHT";
    public static final String REALITY_EXIST_WEIGHT = "Reality_Exist_Weight";
    public static final String IS_BACK = "is_back";
    public static final String IMG_URL = "imaUrl";
    public static final String PICTURE_LIST = "picture_list";
    public static final String PLANTRAW_STORAGE_ID = "plantrawStorageId";
    /**
     * INSTRUMENT_CODES and INSTRUMENT_NAMES hold the singular literals instrumentCode and
     * instrumentName. The plural Java names do not change the key text, and
     * Constant.INSTRUMENT_CODE_LIST (instrument_code_list) is a different key again.
     */
    public static final String INSTRUMENT_CODES = "instrumentCode";
    public static final String INSTRUMENT_NAMES = "instrumentName";
    public static final String INSTRUMENT_ID = "instrumentId";
    public static final String INSTRUMENT_POSITION = "instrumentPosition";
    public static final String CALIBRATION_MODE = "calibrationMode";
    public static final String MAINTAIN_TYPR = "maintainType";
    public static final String CALIBRATION_COMPANY = "calibrationCompany";
    public static final String TASK_CODE = "taskCode";
    public static final String PICTURE_POS = "picture_pos";
    public static final String SIGN_IMG_URL = "sign_img_url";
    public static final String SPECIMEN_INFO = "specimen_info";
    public static final String SPECIMEN_SIGNATURE_INFO = "specimen_signature_info";
    public static final String IDS = "ids";
    public static final String ISSUE_WEIGHT = "ISSUE_WEIGHT";
    public static final String ORDER_NAME = "order_name";
    public static final String FINISH_STORAGE = "finish_storage";
    public static final String RATIO = "ratio";
    public static final String RATIO_COMBINED = "ratioCombined";
    public static final String RATIO_COMBINED_TOTAL = "ratioCombinedTotal";
    public static final String SORT = "sort";
    public static final String TEXT = "text";
    public static final String POSITION = "position";
    public static final String TITLE = "title";
    public static final String HALF_CHECK_DATA = "half_check_data";
    public static final String DISINFECT_ID = " disinfect_id";
    public static final String PRODUCT_BATCH = "Product_Batch";
    public static final String PROCESS = "process";
    public static final String QRCODE_SCAN_ID = "qrcode_scan_id";
    public static final String QRCODE_PASS = "qrcode_pass";
    public static final String STANDARD_SYSTEM_CODE = "standard_System_Code";
    public static final String STANDARD_CODE = "standard_Code";
    public static final String ORDER_CODE = "order_code";
    public static final String ORDER_TYPE = "order_type";
    public static final String PACKAGING_NUMBER = "packaging_number";
    public static final String OUT_PACKAGE_NUMBER = "out_package_number";
    public static final String SUBSCRIBE_ID = "subscribe_id";
    public static final String SEND_OUT_ID = "send_out_id";
    public static final String SEND_OUT_DETAIL = "send_out_detail";
    public static final String PLANT_RAW_CHECK_REPORT = "plant_raw_check_report";
    public static final String PLANT_RAW_PUT_INFO = "plant_raw_put_info";
    /**
     * IS_SHOW and IS_STORAGE start with a capital (Is_Show, Is_Storage), while IS_PACK, IS_BATCH,
     * IS_BOX and the other IS_ keys are all lower case. Reader and writer must agree on the exact
     * casing.
     */
    public static final String IS_SHOW = "Is_Show";
    public static final String IS_STORAGE = "Is_Storage";
    public static final String HAS_NUMBER = "has_number";
    public static final String PACK_TYPE_BEAN = "pack_type_bean";
    public static final String PACK_TYPE_ITEM_BEAN = "pack_type_item_bean";
    public static final String BUSINESS_BEAN = "business_bean";
    public static final String BRAND_BEAN = "brand_bean";
    public static final String LINKMAN_BEAN = "linkman_bean";
    public static final String MOBILE = "mobile";
    public static final String BASIC_PACK_ID = "basic_pack_id";
    public static final String ORDER_PACKING_ID = "order_packaging_id";
    public static final String BASIC_PACK_BEAN = "basic_pack_bean";
    public static final String RECIPE_PLANTRAW_ID = "recipePlantrawId";
    public static final String ADD_SUBSCRIBE = "add_subscribe";
    public static final String ADD_RESULT = "add_result";
    public static final String SELECT_BOILER = "select_boiler";
    public static final String SELECT_FLOW = "select_flow";
    /**
     * PRODUCT_PRODUCTION and PRODUCT_PRODUCTION_ID differ only by the _Id suffix, so they name two
     * slots. The same holds for PRODUCT_BATCH and PRODUCT_BATCH_ID.
     */
    public static final String PRODUCT_PRODUCTION = "Product_Production";
    public static final String PRODUCT_PRODUCTION_ID = "Product_Production_Id";
    public static final String RECIPE_CODE = "recipe_code";
    public static final String RECIPE_DETAIL = "recipe_detail";
    public static final String RECIPE_ID = "recipeId";
    public static final String RECIPE_NAME = "recipe_Name";
    public static final String SIGN_FIRST_ONE = "sign_first_one";
    public static final String FROM_HALF = "from_half";
    public static final String BLOCK_ID = "block_id";
    public static final String IS_DETAIL = "is_detail";
    public static final String PLANTRAW_RESIDUE_WEIGHT = "residueWeightStr";
    public static final String PACK_STORAGE_DETAIL = "Pack_Storage_Detail";
    public static final String PLANTRAW_STORAGE_DETAIL = "Plantraw_Storage_Detail";
    public static final String PLANTRAW_RECEIVE_DETAIL = "Plantraw_Receive_Detail";
    public static final String IS_PACK = "is_pack";
    /**
     * The literal PackPutInfoById does not follow the field name's pattern, so searching for
     * pack_put_info_id in key text finds nothing. The field name can be renamed freely, since only
     * the literal travels with the value.
     */
    public static final String PACK_PUT_INFO_ID = "PackPutInfoById";
    public static final String PRODUCTION_BATCHE = "Production_Batche";
    public static final String IS_INPUT = "is_input";
    public static final String IS_PURCHASE = "is_purchase";
    public static final String PRODUCTION_ORGANIZATION_ID = "Production_Organization_Id";
    public static final String PRODUCTION_ORGANIZATION_NAME = "Production_Organization_Name";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String PRODUCT_BATCH_ID = "Product_Batch_Id";
    public static final String ORDER_MATERIAL_PURCHASE_ID = "order_material_purchase_id";
    public static final String TARGET_ID = "target_id";
    public static final String SUPPLIER_ID = "supplier_id";
    public static final String ORDER_MATERIAL_DETAIL = "order_material_detail";
    public static final String SCAN_CONFECT_STATUS = "scanConfectStatus";
    public static final String UP_TYPE = "up_type";
    /**
     * DISTINGUISH_RESOURCE is another upper-case literal, while its neighbour EQUIPMENT_FILTRATE
     * holds the camelCase equipmentFiltrate.
     */
    public static final String DISTINGUISH_RESOURCE = "DISTINGUISH_RESOURCE";
    public static final String EQUIPMENT_FILTRATE = "equipmentFiltrate";
    public static final String IS_BATCH = "is_batch";
    public static final String IS_FROM_MENU = "is_from_menu";
    public static final String IS_BOX = "is_box";
    public static final String CURRENT_BOX = "current_box";
    public static final String FROM = "from";
    public static final String IS_REWORK = "is_rework";
    public static final String IS_DISPOSE = "is_dispose";
    public static final String UN_COMPLETE_MAP = "unCompleteMap";
    public static final String FILE_PATH = "file_path";
    public static final String FILE_SELECT_RESULT = "file_select_result";

    /**
     * This key is set apart by a blank line but is an ordinary key like the rest. The order of
     * declarations has no effect on compile-time constants, so new keys may go anywhere in the
     * class.
     */
    public static final String IS_FROM_RETURN_DETAIL = "is_from_return_detail";
}
