/*
 * Gathers shared literals: format words, short code strings, Chinese label text, ASCII and
 * full-width punctuation, numeric input limits kept as text, named integers, container keys, fully
 * qualified class-name strings and runs of characters. The class has no methods. Nearly every
 * field is a compile-time constant inlined into the classes that use it. The exceptions are ID and
 * TASK_CODE, which are not final, and HUNDRED, which is a boxed Integer; these three are read from
 * this class at run time.
 */
package com.drarovia.api.constant;

public class Constant {

    /**
     * JSON, XML and X_WWW_FORM_URLENCODED are bare subtype words without a leading type and slash,
     * so on their own they are not complete media-type strings.
     */
    public static final String JSON = "json";
    public static final String XML = "xml";
    public static final String TEXT = "text";
    public static final String HTML = "html";
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String X_WWW_FORM_URLENCODED = "x-www-form-urlencoded";

    /**
     * Each of these codes is an opaque literal whose name repeats its own text, so the name tells
     * nothing beyond the literal.
     */
    public static final String YF002 = "YF002";
    public static final String ZZJG015 = "ZZJG015";
    public static final String ZZJG016 = "ZZJG016";
    public static final String ZZJG017 = "ZZJG017";
    public static final String CX001 = "CX001";
    public static final String CX005 = "CX005";
    public static final String CX002 = "CX002";
    public static final String CX004 = "CX004";
    public static final String CC003 = "CC003";
    public static final String GC001 = "GC001";

    /**
     * NULL holds the four-letter word null, not a null reference. Comparing against it matches
     * text that reads null, such as what String.valueOf returns for a null object;
     * NULL_HALF_ANGLE_COMMA adds a trailing ASCII comma to that text.
     */
    public static final String NULL = "null";
    public static final String INVALID = "无效";
    public static final String NUMBER_001 = "0.01";
    public static final String ZERO_STR = "0";
    public static final String IDENTITY_CARD = "身份证";
    /**
     * Integer names such as FIVE or NUMBER_1001 spell out their own value, so a value cannot
     * change without its name becoming misleading. Pairs one apart, such as NUMBER_500 and
     * NUMBER_501, are independent constants.
     */
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final String SIGN_PNG = "sign.PNG";
    /**
     * These brackets and ANGLE_COMMA are full-width CJK punctuation, which are different
     * characters from the ASCII comma in HALF_ANGLE_COMMA. A split or replace on one form leaves
     * the other untouched.
     */
    public static final String ANGLE_LEFT_BRACKET = "（";
    public static final String ANGLE_RIGHT_BRACKET = "）";
    public static final String ANGLE_COMMA = "，";
    public static final String HALF_ANGLE_COMMA = ",";
    public static final String NULL_HALF_ANGLE_COMMA = "null,";
    public static final String POINT_COMMA = ".";
    public static final String T = "t";
    public static final String CELL_CODE = "page_location";
    /**
     * Limits are written as decimal strings, so the exact digits survive as text until a caller
     * parses them. MAX_INPUT_VALUE and MAX_INPUT_VALUE_997 share their digits but place the
     * decimal point differently.
     */
    public static final String MIN_INPUT_VALUE_0001001 = "0.0001001";
    public static final String SPACE = " ";
    public static final String MAX_INPUT_VALUE = "1513480489517997";
    public static final String MAX_INPUT_VALUE_997 = "1513480489517.997";
    public static final int UI_WIDTH = 1200;
    public static final String MAX_INPUT_VALUE_FOR_RETURN = "1008998001";
    public static final String MIN_INPUT_VALUE_1001 = "0.0000000001001";

    public static final String INSTRUMENT_CODE_LIST = "instrument_code_list";
    public static final String A_INSTRUMENT_CODE_LIST = "a_instrument_code_list";
    public static final String B_INSTRUMENT_CODE_LIST = "b_instrument_code_list";
    public static final String OIL_INSTRUMENT_CODE_LIST = "oil_instrument_code_list";
    public static final String WATER_INSTRUMENT_CODE_LIST = "water_instrument_code_list";
    public static final String PHYSICS_1_DENSITY_DOUBLE = "physics_1_density_double";
    public static final String PHYSICS_1_DENSITY_TWO_DOUBLE = "physics_1_density_two_double";
    public static final String PHYSICS_4_PH_DOUBLE = "physics_4_ph_double";
    /**
     * HUNDRED is a boxed Integer, while NUMBER_100 is an int with the same value. Because 100 lies
     * in the range that Integer.valueOf caches, autoboxing returns the same object, but a field of
     * type Integer is not a compile-time constant.
     */
    public static final Integer HUNDRED = 100;
    public static final int THREE_HUNDRED = 300;
    public static final int ONE_THOUSAND = 1000;
    public static final int NUMBER_10 = 10;
    public static final int NUMBER_11 = 11;
    public static final int NUMBER_12 = 12;
    public static final int NUMBER_13 = 13;
    public static final int NUMBER_15 = 15;
    public static final int NUMBER_16 = 16;
    public static final int NUMBER_18 = 18;
    public static final int NUMBER_20 = 20;
    public static final int NUMBER_25 = 25;
    public static final int NUMBER_26 = 26;
    public static final int NUMBER_30 = 30;
    public static final int NUMBER_31 = 31;
    public static final int NUMBER_48 = 48;
    public static final int NUMBER_50 = 50;
    public static final int NUMBER_51 = 51;
    public static final int NUMBER_57 = 57;
    public static final int NUMBER_60 = 60;
    public static final int NUMBER_65 = 65;
    public static final int NUMBER_90 = 90;
    public static final int NUMBER_91 = 91;
    public static final int NUMBER_97 = 97;
    public static final int NUMBER_99 = 99;
    public static final int NUMBER_100 = 100;
    public static final int NUMBER_122 = 122;
    public static final int NUMBER_150 = 150;
    public static final int NUMBER_151 = 151;
    public static final int NUMBER_200 = 200;
    public static final int NUMBER_280 = 280;
    public static final int NUMBER_281 = 281;
    public static final int NUMBER_500 = 500;
    public static final int NUMBER_501 = 501;
    public static final int NUMBER_800 = 800;
    public static final int NUMBER_1001 = 1001;
    public static final int NUMBER_1200 = 1200;
    public static final int NUMBER_1201 = 1201;
    public static final int NUMBER_1950 = 1950;
    public static final int NUMBER_2050 = 2050;
    public static final int NUMBER_3200 = 3200;
    public static final int NUMBER_3201 = 3201;
    public static final int NUMBER_10000 = 10000;
    public static final int NUMBER_10001 = 10001;
    public static final int NUMBER_35000 = 35000;
    public static final int NUMBER_35001 = 35001;
    public static final int NUMBER_150000 = 150000;
    public static final int NUMBER_150001 = 150001;
    public static final int NUMBER_500000 = 500000;
    public static final int NUMBER_500001 = 500001;
    public static final String CELL_REFRESH = "cell_refresh";
    public static final String CELL_PASS_BEAN = "cell_pass_bean";
    public static final int THREE = 3;
    public static final int TWO = 2;
    public static final int ONE = 1;
    public static final int ZERO = 0;
    public static final String CROSS = "-";
    /**
     * CROSS is a bare hyphen. The _STR fields hold the texts -1, -2 and -3, and CROSS_TWO and
     * CROSS_THREE are the matching int values; there is no int field for -1.
     */
    public static final String CROSS_ONE_STR = "-1";
    public static final int CROSS_TWO = -2;
    public static final String CROSS_TWO_STR = "-2";
    public static final int CROSS_THREE = -3;
    public static final String CROSS_THREE_STR = "-3";
    /**
     * ID is not final, so it is not inlined: other classes read its current value at run time, and
     * any assignment to it is seen by every later reader. TASK_CODE below is the same.
     */
    public static String ID = "ID";

    public static String TASK_CODE = "TASK_CODE";

    public static final int FOUR = 4;
    /**
     * Despite the three-digit names, EVENT_CODE_001 and EVENT_CODE_002 hold the one-character
     * texts 1 and 2.
     */
    public static final String EVENT_CODE_001 = "1";
    public static final String EVENT_CODE_002 = "2";
    public static final String EMPTY_VIEW = "empty_view";
    public static final String LOGIN_FRAGMENT = "LoginFragment";
    /**
     * These are fully qualified class names held as text. The compiler does not check them, so
     * moving or renaming those classes leaves these strings pointing at names that no longer
     * exist.
     */
    public static final String EDIT_FEEDING_FRAGMENT_PATH = "com.drarovia.jndproduce.compound.view.EditFeedingFragment";
    public static final String PRODUCT_STANDARD_SELECTION_FRAGMENT_PATH = "com.drarovia.jndexploit.recipe.view.ProductStandardSelectionFragment";
    public static final String SELECT_RECIPE_TYPE_FRAGMENT_PATH = "com.drarovia.jndexploit.recipetype.view.SelectRecipeTypeFragment";

    public static final String HTTP = "http";

    /**
     * Chinese label texts: confirm, unreviewed, reviewed, voided, expired, scrap, scrapped,
     * return, handle, put into storage, detail, conforms, does not conform, no instrument used,
     * please select, pass and fail.
     */
    public static final String CONFIRM = "确定";
    public static final String UNCHECK = "未审核";
    public static final String CHECK = "已审核";
    public static final String FAIL = "作废";
    public static final String FAILURE = "失效";
    public static final String SCRAP = "报废";
    public static final String SCRAPPED = "已报废";
    public static final String BACK = "退货";
    public static final String HANDLE = "处理";
    public static final String IN = "入库";
    public static final String DETAIL = "详情";
    public static final String FIT = "符合";
    public static final String UNFIT = "不符合";
    public static final String NO_USE_INSTRUMENT = "无使用仪器";
    public static final String CHOOSE = "请选择";
    public static final String PASS = "合格";
    public static final String UNPASS = "不合格";

    public static final String QD_UPLOAD_FRAGMENT_PATH = "com.drarovia.jndsale.shipment.view.QdUploadFragment";

    public static final String PASSWORD = "PASSWORD_PLACEHOLDER";
    /**
     * These hold the upper- and lower-case Latin alphabets, the three letter rows of a QWERTY
     * keyboard, and the digits in rising and falling order, each digit run with 0 at both ends.
     */
    public static final String PASS_WORD_CAPITAL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String PASS_WORD_LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
    public static final String PASS_WORD_ASDFGHJKL = "asdfghjkl";
    public static final String PASS_WORD_01234567890= "01234567890";
    public static final String PASS_WORD_QWERTYUIOP = "qwertyuiop";
    public static final String PASS_WORD_ZXCVBNM = "zxcvbnm";
    public static final String PASS_WORD_09876543210 = "09876543210";
    /**
     * TASK_001 holds SELL_001_TASK_PAGE_01, so the literal carries more than the field name shows.
     */
    public static final String TASK_001 = "SELL_001_TASK_PAGE_01";
}
