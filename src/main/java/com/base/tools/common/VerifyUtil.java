/*
 * Validates strings: IPv4 addresses, mobile and landline numbers, email addresses, plain content,
 * resident ID numbers and vehicle plates. Most checks are a single regular expression. isIdCard
 * goes through the nested IdCardValidator, which widens a 15-digit number to 18 characters by
 * expanding the birth year and appending a check character, then compares the last character with
 * one computed from a weighted digit sum mod 11. The instance methods isIdcard, is15Idcard and
 * is18Idcard check layout only.
 */
package com.base.tools.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtil {

	/**
	 * IP检查
	 */
	public static boolean isIP(String addr) {
		if (addr == null)
			return false;
		if (addr.length() < 7 || addr.length() > 15 || "".equals(addr))
			return false;
		// 判断IP格式和范围
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		// matches() requires the whole string to fit. The first octet must be 1 to 255, the
		// later ones 0 to 255.
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(addr);
		return mat.matches();
	}

	/**
	 * true:is a valid mobile number,otherwise is not
	 */
	public static boolean isValidMobileNumber(String mobileNumber) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(mobileNumber)) {
			// Spaces, dashes and plus signs are stripped, then exactly eleven digits starting with
			// 1 and a digit from 3 to 9 must remain. "139 1234-5678" passes, while a number with a
			// country code left in it has 13 digits and fails.
			mobileNumber = mobileNumber.replace(" ", "")
					.replace("-", "")
					.replace("+", "").trim();
			String expression = REGEX_PHONE;
			CharSequence inputStr = mobileNumber;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isValid = true;
			}
		}
		return isValid;
	}

	//手机号
	private static final String REGEX_PHONE = "^1[3-9][0-9]\\d{8}$";

	/**
	 * 校验电话
	 */
	public static boolean isPhone(String phoneNum) {
		// Longer than 9 characters must be 0, then 2 to 3 digits from 0 to 9, a dash and 5 to 10
		// digits. Nine or fewer must be 6 to 9 digits with no leading zero. A null input throws.
		Pattern p1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
		Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
		if (phoneNum.length() > 9) {
			Matcher isNum = p1.matcher(phoneNum);
			if (isNum.matches()) {
				return true;
			} else {
				return false;
			}
		} else {
			Matcher isNum = p2.matcher(phoneNum);
			if (isNum.matches()) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * 校验是否是电子邮件地址
	 * @return :true:is a valid email address,otherwise is not
	 */
	public static boolean isValidEmailAddress(String emailAddress) {
		if (!TextUtils.isEmpty(emailAddress))
			return Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", emailAddress);
		return false;
	}

	/**
	 * 验证是否内容合法(数字、汉字、字母)
	 * @return :true:is valid content,otherwise is not
	 */
	public static boolean isValidContent(String content) {
		// In Java, \w means ASCII letters, digits and underscore, so underscores pass along with
		// characters in U+4E00 to U+9FA5; spaces and punctuation fail.
		if (!TextUtils.isEmpty(content))
			return Pattern.matches("^[\\w\\u4e00-\\u9fa5]+$", content);
		return false;
	}

	/**
	 * 验证是否是身份证号码
	 * @return :true:is a valid id card number,otherwise is not
	 */
	public static boolean isIdCard(String id_card) {
		return IdCardValidator.isValidateIdCard(id_card);
	}

	private static class IdCardValidator {

		private static final String codeAndCity[][] = {
				{"11", "\u5317\u4EAC"}, {"12", "\u5929\u6D25"}, {"13", "\u6CB3\u5317"},
				{"14", "\u5C71\u897F"}, {"15", "\u5185\u8499\u53E4"}, {"21", "\u8FBD\u5B81"},
				{"22", "\u5409\u6797"}, {"23", "\u9ED1\u9F99\u6C5F"}, {"31", "\u4E0A\u6D77"},
				{"32", "\u6C5F\u82CF"}, {"33", "\u6D59\u6C5F"}, {"34", "\u5B89\u5FBD"},
				{"35", "\u798F\u5EFA"}, {"36", "\u6C5F\u897F"}, {"37", "\u5C71\u4E1C"},
				{"41", "\u6CB3\u5357"}, {"42", "\u6E56\u5317"}, {"43", "\u6E56\u5357"},
				{"44", "\u5E7F\u4E1C"}, {"45", "\u5E7F\u897F"}, {"46", "\u6D77\u5357"},
				{"50", "\u91CD\u5E86"}, {"51", "\u56DB\u5DDD"}, {"52", "\u8D35\u5DDE"},
				{"53", "\u4E91\u5357"}, {"54", "\u897F\u85CF"}, {"61", "\u9655\u897F"},
				{"62", "\u7518\u8083"}, {"63", "\u9752\u6D77"}, {"64", "\u5B81\u590F"},
				{"65", "\u65B0\u7586"}, {"71", "\u53F0\u6E7E"}, {"81", "\u9999\u6E2F"},
				{"82", "\u6FB3\u95E8"}, {"91", "\u56FD\u5916"}
		};

		/**
		 * Weights for the first 17 digits, applied by index in getPowerSum.
		 */
		private static final int[] power = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
				8, 4, 2};

		/**
		 * The first 17 characters must be digits. The last one is compared, ignoring case, with
		 * the check character from their weighted sum, so X and x both match a computed x.
		 */
		private static boolean isValidate18IdCard(String id_card) {
			// 15位号码转换失败时为null
			if (id_card == null || "".equals(id_card) || id_card.length() != 18) {
				return false;
			}
			String id_card_17 = id_card.substring(0, 17);
			String id_card_last = id_card.substring(17, 18);
			if (!isDigital(id_card_17)) {
				return false;
			}
			char[] ch = id_card_17.toCharArray();
			if (ch != null) {
				int sum = getPowerSum(convertCharToInt(ch));
				String iDStr = getCheckCodeBySum(sum);

				if (iDStr == null) {
					return false;
				}

				if (!id_card_last.equalsIgnoreCase(iDStr))
					return false;
			}
			return true;
		}

		/**
		 * Takes the yyMMdd birth date at positions 6 to 11, resolves the two-digit year through
		 * SimpleDateFormat relative to the current date, and rebuilds the number from the first 6
		 * digits, the four-digit year and the rest from position 8. That gives 17 digits, and one
		 * check character is appended. Wrong length or non-digits return null.
		 */
		public static String convertIdcarBy15bit(String id_card) {
			if (id_card.length() != 15) {
				return null;
			}

			if (isDigital(id_card)) {
				String birthday_15 = id_card.substring(6, 12);
				Date bir_date = null;
				try {
					bir_date = new SimpleDateFormat("yyMMdd").parse(birthday_15);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				Calendar cday = Calendar.getInstance();
				cday.setTime(bir_date);
				String year = String.valueOf(cday.get(Calendar.YEAR));
				String new_id_card = id_card.substring(0, 6) + year + id_card.substring(8);

				char[] ch = new_id_card.toCharArray();
				if (ch != null) {
					String iDStr = null;
					int sum = getPowerSum(convertCharToInt(ch));
					iDStr = getCheckCodeBySum(sum);
					if (iDStr == null) {
						return null;
					}
					new_id_card += iDStr;
				}
				return new_id_card;
			} else {
				return null;
			}

		}

		public static boolean isDigital(String str) {
			return str != null && !"".equals(str) && str.matches("^[0-9]*$");
		}

		/**
		 * Multiplies each digit by the weight at the same index and sums them; an array whose
		 * length is not 17 gives 0.
		 */
		public static int getPowerSum(int[] iArr) {
			int iSum = 0;
			if (power.length != iArr.length) {
				return iSum;
			}

			for (int i = 0; i < iArr.length; i++) {
				for (int j = 0; j < power.length; j++) {
					if (i == j) {
						iSum = iSum + iArr[i] * power[j];
					}
				}
			}
			return iSum;
		}

		/**
		 * Maps the sum mod 11 to a check character: 0 gives 1, 1 gives 0, 2 gives x, and 3 to 10
		 * give 9 down to 2. Example: a sum of 100 leaves 1, so the check is 0.
		 */
		private static String getCheckCodeBySum(int iSum) {
			String iDStr = null;
			switch (iSum % 11) {
				case 0:
					iDStr = "1";
					break;
				case 1:
					iDStr = "0";
					break;
				case 2:
					iDStr = "x";
					break;
				case 3:
					iDStr = "9";
					break;
				case 4:
					iDStr = "8";
					break;
				case 5:
					iDStr = "7";
					break;
				case 6:
					iDStr = "6";
					break;
				case 7:
					iDStr = "5";
					break;
				case 8:
					iDStr = "4";
					break;
				case 9:
					iDStr = "3";
					break;
				case 10:
					iDStr = "2";
					break;
			}
			return iDStr;
		}

		/**
		 * Any non-digit makes Integer.parseInt throw NumberFormatException, which is why callers
		 * check isDigital first.
		 */
		private static int[] convertCharToInt(char[] c) throws NumberFormatException {
			int[] iArr = new int[c.length];
			int j = 0;
			for (char x : c) {
				iArr[j++] = Integer.parseInt(String.valueOf(x));
			}
			return iArr;
		}

		/**
		 * Null, empty and lengths other than 15 or 18 return false; a failed 15-digit conversion
		 * yields null, which isValidate18IdCard rejects.
		 */
		public static boolean isValidateIdCard(String id_card) {
			if (!TextUtils.isEmpty(id_card)) {
				if (id_card.length() == 15) {
					return isValidate18IdCard(convertIdcarBy15bit(id_card));
				} else if (id_card.length() == 18) {
					return isValidate18IdCard(id_card);
				}
			}
			return false;
		}
	}

	/**
	 * 验证车牌号
	 */
	public static boolean isCarCode(String name) {
		boolean flag = true; //默认验证通过
		if (name.length() < 7) {
			return false; //长度不能小于7
		}
		char c1 = name.charAt(0);
		char c2 = name.charAt(1);
		for (int j = 2; j < name.length(); j++) {
			char a = name.charAt(j);
			String canshu = String.valueOf(a);
			if (!canshu.matches("[0-9ABCDEFGHJKLMNPQRSTUVWXYZ]")) {
				flag = false;
				break;
			}
		}
		if (!String.valueOf(c1).matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]")) {
			flag = false;
		} else if (!String.valueOf(c2).matches("[A-Z]")) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证身份证号
	 */
	public boolean isIdcard(String cardNum) {
		if (!TextUtils.isEmpty(cardNum)) {
			// Pattern.matches needs the whole string to match, so the second branch still means
			// exactly 17 digits plus a digit or x. No check character is computed.
			return Pattern.matches("(^\\d{15}$)|(\\d{17}(?:\\d|x|X)$)", cardNum);
		}
		return false;
	}

	/**
	 * 验证15位身份证号
	 */
	public boolean is15Idcard(String cardNum) {
		if (!TextUtils.isEmpty(cardNum)) {
			return Pattern.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", cardNum);
		}
		return false;
	}

	/**
	 * 验证18位身份证号
	 */
	public boolean is18Idcard(String cardNum) {
		if (!TextUtils.isEmpty(cardNum)) {
			return Pattern.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([\\d|x|X]{1})$", cardNum);
		}
		return false;
	}

}
