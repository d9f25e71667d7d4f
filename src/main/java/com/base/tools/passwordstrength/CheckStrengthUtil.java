/*
 * Scores a password as a non-negative integer. It adds points for the character classes present,
 * for combinations and counts of those classes, and for length. It then takes points away for
 * alphabet, keyboard or digit runs, for repeated halves or thirds, for a numeric date shape and
 * for matches against a built-in list of common passwords. checkPasswordStrength drives all of
 * this: it classifies characters through checkCharacterType and rescans the whole string through
 * countLetter for every count it needs. getPasswordLevel maps the score onto five LEVEL bands, and
 * all shared state is static constants.
 */
package com.base.tools.passwordstrength;

import com.base.tools.string.StringUtils;

/**
 * 描述：密码强度工具
 */
public class CheckStrengthUtil {
    /**
     * These codes are what checkCharacterType returns, but the scoring also uses SMALL_LETTER and
     * CAPITAL_LETTER as the count thresholds 2 and 3, so changing a value here changes those
     * thresholds too.
     */
    private static final int NUM = 1;
    private static final int SMALL_LETTER = 2;
    private static final int CAPITAL_LETTER = 3;
    private static final int OTHER_CHAR = 4;

    /***
     *  countType
     * @param pwd 密码
     * @param countType 类型
     * @return 匹配的字符数量
     */
    private static int countLetter(String pwd, int countType) {
        // Gives 0 for a null or empty password, so callers can compare against zero without a null
        // check of their own.
        int count = 0;
        if (pwd != null && pwd.length() > 0) {
            for (char ch : pwd.toCharArray()) {
                if (checkCharacterType(ch) == countType) count++;
            }
        }
        return count;
    }

    /***
     * 检测密码强度
     * @param pwd 密码
     * @return 性密码强度。
     *
     */
    public static int checkPasswordStrength(String pwd) {
        // The score only gains or loses one point per rule and has no upper cap; the single floor
        // is the clamp just before the return.
        int iRet = 0;
        //字符不存在
        if (StringUtils.equalsNull(pwd)) return iRet;
        //密码长度计算
        int passwdLength = pwd.length();
        // Any password shorter than 8 characters scores 0 here, so every later step sees at least
        // 8 characters.
        if (passwdLength < 8) return iRet;
        // 包含数字
        if (countLetter(pwd, NUM) > 0) iRet++;
        //包含小写字母
        if (countLetter(pwd, SMALL_LETTER) > 0) iRet++;
        //包含大写字母
        if (passwdLength > 4 && countLetter(pwd, CAPITAL_LETTER) > 0) iRet++;
        //包含特殊字符
        if (passwdLength > 6 && countLetter(pwd, OTHER_CHAR) > 0) iRet++;
        //铭文加分（不重要）
        if (passwdLength > 4 && countLetter(pwd, NUM) > 0 && countLetter(pwd, SMALL_LETTER) > 0
                || countLetter(pwd, NUM) > 0 && countLetter(pwd, CAPITAL_LETTER) > 0
                || countLetter(pwd, NUM) > 0 && countLetter(pwd, OTHER_CHAR) > 0
                || countLetter(pwd, SMALL_LETTER) > 0 && countLetter(pwd, CAPITAL_LETTER) > 0
                || countLetter(pwd, SMALL_LETTER) > 0 && countLetter(pwd, OTHER_CHAR) > 0
                || countLetter(pwd, CAPITAL_LETTER) > 0 && countLetter(pwd, OTHER_CHAR) > 0)
            iRet++;
        //暗文加分（重要）
        if (passwdLength > 6 && countLetter(pwd, NUM) > 0 && countLetter(pwd, SMALL_LETTER) > 0 && countLetter(pwd, CAPITAL_LETTER) > 0) {
            // Only the first matching three-class branch scores, so this chain adds at most one
            // point. For Abcdef12, the class checks and the pair bonus above give 4, this branch
            // makes it 5, and the four-class check below is skipped because the length is not over
            // 8.
            iRet++;
        } else if (countLetter(pwd, NUM) > 0 && countLetter(pwd, SMALL_LETTER) > 0 && countLetter(pwd, OTHER_CHAR) > 0) {
            iRet++;
        } else if (countLetter(pwd, NUM) > 0 && countLetter(pwd, CAPITAL_LETTER) > 0 && countLetter(pwd, OTHER_CHAR) > 0) {
            iRet++;
        } else if (countLetter(pwd, SMALL_LETTER) > 0 && countLetter(pwd, CAPITAL_LETTER) > 0 && countLetter(pwd, OTHER_CHAR) > 0) {
            iRet++;
        }

        if (passwdLength > 8 && countLetter(pwd, NUM) > 0 && countLetter(pwd, SMALL_LETTER) > 0 && countLetter(pwd, CAPITAL_LETTER) > 0 && countLetter(pwd, OTHER_CHAR) > 0) {
            // The extra point needs all four classes and more than 8 characters.
            iRet++;
        }
        //密码全覆盖加分（不重要）
        if (passwdLength > 6 && countLetter(pwd, NUM) >= CAPITAL_LETTER && countLetter(pwd, SMALL_LETTER) >= CAPITAL_LETTER) {
            // The first branch that holds adds one point. Each branch needs two classes with at
            // least 3 characters each, or at least 3 of one class and 2 symbols.
            iRet++;
        } else if (countLetter(pwd, NUM) >= CAPITAL_LETTER && countLetter(pwd, CAPITAL_LETTER) >= CAPITAL_LETTER) {
            iRet++;
        } else if (countLetter(pwd, NUM) >= CAPITAL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            iRet++;
        } else if (countLetter(pwd, SMALL_LETTER) >= CAPITAL_LETTER && countLetter(pwd, CAPITAL_LETTER) >= CAPITAL_LETTER) {
            iRet++;
        } else if (countLetter(pwd, SMALL_LETTER) >= CAPITAL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            iRet++;
        } else if (countLetter(pwd, CAPITAL_LETTER) >= CAPITAL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            iRet++;
        }

        if (passwdLength > 8 && countLetter(pwd, NUM) >= SMALL_LETTER && countLetter(pwd, SMALL_LETTER) >= SMALL_LETTER && countLetter(pwd, CAPITAL_LETTER) >= SMALL_LETTER) {
            // At most one point: three classes with at least 2 characters each.
            iRet++;
        } else if (countLetter(pwd, NUM) >= SMALL_LETTER && countLetter(pwd, SMALL_LETTER) >= SMALL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            iRet++;
        } else if (countLetter(pwd, NUM) >= SMALL_LETTER && countLetter(pwd, CAPITAL_LETTER) >= SMALL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            iRet++;
        } else if (countLetter(pwd, SMALL_LETTER) >= SMALL_LETTER && countLetter(pwd, CAPITAL_LETTER) >= SMALL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            iRet++;
        }
        if (passwdLength > 10 && countLetter(pwd, NUM) >= SMALL_LETTER && countLetter(pwd, SMALL_LETTER) >= SMALL_LETTER && countLetter(pwd, CAPITAL_LETTER) >= SMALL_LETTER && countLetter(pwd, OTHER_CHAR) >= SMALL_LETTER) {
            // All four classes with at least 2 characters each, plus more than 10 characters, earn
            // one more point.
            iRet++;
        }
        //特殊字符加分
        if (countLetter(pwd, OTHER_CHAR) >= CAPITAL_LETTER) iRet++;
        // A sixth symbol adds a second point on top of the one for three symbols.
        if (countLetter(pwd, OTHER_CHAR) >= 6) iRet++;

        //密码长度加分
        if (passwdLength > 12) {
            // Lengths 13 to 15 add one point, and 16 or more add two.
            iRet++;
            if (passwdLength >= 16) {
                iRet++;
            }
        }
        //对于连续字母序列的密码，减分
        if ("abcdefghijklmnopqrstuvwxyz".indexOf(pwd) >= 0 || "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(pwd) >= 0)
            iRet--;
        //对纯英文密码设延伸排序，如：qwerty形式，在QWERTY键盘存在，这里就简单认为key
        if ("qwertyuiop".indexOf(pwd) >= 0 || "asdfghjkl".indexOf(pwd) >= 0 || "zxcvbnm".indexOf(pwd) >= 0)
            iRet--;
        //减分：对于纯数字密码减分
        if (StringUtils.isNumeric(pwd)) {
            // An all-digit password loses a point when it is a substring of either digit run, so
            // 12345678 or 87654321 qualifies.
            if ("01234567890".indexOf(pwd) >= 0 || "09876543210".indexOf(pwd) >= 0) iRet--;
        }
        //减分：字符全为同一类型（全数字、全小写或全大写）。
        if (countLetter(pwd, NUM) == passwdLength || countLetter(pwd, SMALL_LETTER) == passwdLength
                || countLetter(pwd, CAPITAL_LETTER) == passwdLength) iRet--;
        //减分：密码字符重复出现校验。判断标准可进一步细化。
        if (passwdLength % 2 == 0) {
            // An even length is split into equal halves, so abcdabcd gives abcd twice and loses a
            // point.
            String subPWD1 = pwd.substring(0, passwdLength / 2);
            String subPWD2 = pwd.substring(passwdLength / 2);
            if (subPWD1.equals(subPWD2)) iRet--;
            if (StringUtils.isCharEqual(subPWD1) && StringUtils.isCharEqual(subPWD2))
                iRet--;
        }
        if (passwdLength % 3 == 0) {
            // A length divisible by 3 is split into thirds, so abcabcabc gives abc three times and
            // loses a point.
            String subPWD1 = pwd.substring(0, passwdLength / 3);
            String subPWD2 = pwd.substring(passwdLength / 3, 2 * passwdLength / 3);
            String subPWD3 = pwd.substring(2 * passwdLength / 3);
            if (subPWD1.equals(subPWD2) && subPWD2.equals(subPWD3)) iRet--;
        }
        //减分：数字密码的数字是出生年月日时。
        if (StringUtils.isNumeric(pwd) && passwdLength >= 6) {
            try {
                // The year stays 0 unless the length is 8 or 6, and with a length of 8 it is the
                // first four digits.
                int year = 0;
                if (passwdLength == 8 || passwdLength == 6)
                    year = Integer.parseInt(pwd.substring(0, passwdLength - 4));

                // The month and day offsets depend on StringUtils.sizeOfInt(year), so the split
                // point moves with the year value.
                int month = Integer.parseInt(pwd.substring(StringUtils.sizeOfInt(year), (StringUtils.sizeOfInt(year) + 2)));
                int day = Integer.parseInt(pwd.substring((StringUtils.sizeOfInt(year) + 2), passwdLength));
                // The penalty applies only when all three parts fall inside these ranges. Parse or
                // substring failures are caught below and leave the score unchanged.
                if ((year >= 1950 && year < 2050) && (month >= 1 && month <= 12) && (day >= 1 && day <= 31))
                    iRet--;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //减分：密码是否为常用密码
        if (DICTIONARY.length > 0) {
            // The break stops after the first hit, so there is at most one deduction even though
            // the list repeats entries.
            for (String s : DICTIONARY) {
                //从顺序比较上来看是否为常用字符出现
                if (pwd.equals(s)) {
                    iRet--;
                    break;
                }
                //匹配有序组合字符
                if (s.contains(pwd)) {
                    // Here the password only needs to appear inside an entry, and the match is
                    // case-sensitive.
                    iRet--;
                    break;
                }
            }
        }

        //减分 密码长度
        if (passwdLength <= 6) iRet--;
        if (passwdLength <= 4) iRet--;
        // Three characters or fewer force a score of zero no matter what was added above.
        if (passwdLength <= 3) iRet = 0;
        if (StringUtils.isCharEqual(pwd)) iRet = 0;
        // Clamps the result so callers never see a negative score.
        iRet = (iRet < 0) ? 0 : iRet;

        return iRet;
    }

    /**
     * Only ASCII ranges count as digits or letters. A space, punctuation or any non-ASCII letter
     * falls through to OTHER_CHAR.
     */
    private static int checkCharacterType(char ch) {
        if (ch >= '0' && ch <= '9') return NUM;
        else if (ch >= 'A' && ch <= 'Z') return CAPITAL_LETTER;
        else if (ch >= 'a' && ch <= 'z') return SMALL_LETTER;
        else return OTHER_CHAR;
    }

    /***
     * 密码强度等级
     *
     * 说明：
     * (所以初级、中级、高级、超级之间没有绝对的鸿沟，只有很小的分值误差，
     * 那么密码的安全性也就大不了多少)
     */

    public enum LEVEL {
        /**
         * Declared from weakest to strongest, which matches the score bands in getPasswordLevel.
         */
        EASY,
        MIDIUM,
        STRONG,
        VERY_STRONG,
        EXTREMELY_STRONG
    }

    public static LEVEL getPasswordLevel(String pwd) {
        // The score is at least 0, so the cases cover 0 to 12 and anything from 13 upward goes to
        // EXTREMELY_STRONG.
        int iRet = checkPasswordStrength(pwd);
        switch (iRet) {
            case 0:
            case 1:
            case 2:
            case 3:
                return LEVEL.EASY;
            case 4:
            case 5:
            case 6:
                return LEVEL.MIDIUM;
            case 7:
            case 8:
            case 9:
                return LEVEL.STRONG;
            case 10:
            case 11:
            case 12:
                return LEVEL.VERY_STRONG;
            default:
                return LEVEL.EXTREMELY_STRONG;
        }

    }

    /**
     * Entries are compared with equals and contains as written, and duplicates have no extra
     * effect because the lookup loop stops at the first match.
     */
    private static final String[] DICTIONARY = new String[]{
            "123456", "123456789", "111111", "5201314", "12345678", "123123", "password", "1314520",
            "123321", "7758521", "1234567", "5211314", "666666", "520520", "woaini", "520131",
            "11111111", "888888", "hotmail.com", "112233", "123654", "654321", "1234567890",
            "a123456", "88888888", "163.com", "000000", "yahoo.com.cn", "sohu.com", "yahoo.cn",
            "111222tianya", "163.COM", "tom.com", "139.com", "namefive2", "pp.com", "yahoo.com",
            "147258369",

            "123123123", "147258", "987654321", "100200", "zxcvbnm",

            "123456a", "521521", "7758258", "111222", "110110",

            "1314521", "11111111", "12345678", "a321654", "111111",

            "123123", "5201314", "00000000", "q123456", "123123123",

            "LubanUtils", "a123456789", "qq123456", "11112222", "woaini1314",

            "a123123", "a111111", "123321", "a5201314", "z123456",

            "nameone", "a000000", "1314520", "asd123", "88888888",

            "1234567890", "7758521", "1234567", "woaini520", "147258369",

            "123456789a", "woaini123", "q1q1q1q1", "a12345678", "qwe123",

            "123456q", "121212", "asdasd", "999999", "1111111",

            "123698745", "137900", "159357", "iloveyou", "222222",

            "31415926", "123456", "111111", "123456789", "123123",

            "9958123", "woaini521", "5201314", "18n28n24a5", "abc123",

            "password", "123qwe", "123456789", "12345678", "11111111",

            "dearbook", "00000000", "123123123", "1234567890", "88888888",

            "111111111", "147258369", "987654321", "aaaaaaaa", "1111111111",

            "66666666", "a123456789", "11223344", "1qaz2wsx", "namethree",

            "789456123", "password", "87654321", "qqqqqqqq", "000000000",

            "qwertyuiop", "qq123456", "iloveyou", "31415926", "12344321",

            "0000000000", "asdfghjkl", "1q2w3e4r", "123456abc", "0123456789",

            "123654789", "12121212", "qazwsxedc", "abcd1234", "12341234",

            "110110110", "asdasdasd", "123456", "22222222", "123321123",

            "abc123456", "a12345678", "123456123", "a1234567", "1234qwer",

            "qwertyui", "123456789a", "qq.com", "369369", "163.com",

            "ohwe1zvq", "nametwo1121", "19860210", "1984130", "81251310",

            "502058", "162534", "690929", "601445", "1814325",

            "as1230", "zz123456", "280213676", "198773", "4861111",

            "328658", "19890608", "198428", "880126", "6516415",

            "111213", "195561", "780525", "6586123", "caonima99",

            "168816", "123654987", "qq776491", "hahabaobao", "198541",

            "540707", "namefour123", "5403693",

            "123456", "123456789", "111111", "5201314", "123123", "12345678", "1314520", "123321",
            "7758521", "1234567", "5211314", "520520", "woaini", "520131", "666666",
            "RAND#a#8","hotmail.com","112233", "123654", "888888","654321", "1234567890",
            "a123456"};
}
