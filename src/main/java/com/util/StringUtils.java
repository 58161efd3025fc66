/*
 * Checks user input by format: ID numbers, ID validity periods, email addresses, passwords and
 * bank card numbers.
 */
package com.util;

public class StringUtils {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 18位二代身份证号：17位数字加校验位(数字或X)，出生日期有效，校验位符合 GB 11643
	 */
	public static boolean isIDNumber(String idNumber) {
		if (idNumber == null || !idNumber.matches("^\\d{17}[0-9Xx]$")) {
			return false;
		}
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing makes a month of 13 or a day of 32 fail instead of rolling over into
		// the next month or year.
		sdf.setLenient(false);
		try {
			sdf.parse(idNumber.substring(6, 14));
		} catch (java.text.ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The weighted sum mod 11 picks the expected check character: a remainder of 2 must be X,
		// in either case.
		return Character.toUpperCase(idNumber.charAt(17)) == ID_CHECK_CODES[sum % 11];
	}

	/**
	 * 身份证有效期限，如 2010.01.01-2030.01.01，今天须在期限内
	 */
	public static boolean isEffitiveIdDate(String date) {
		return date != null && TimeUtil.isEffitiveDate(date.replace(".", ""));
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 交易密码：6-16位，字母、数字及特殊符号(!@#$%^&*_)，与登录时的密码规则相符
	 */
	public static boolean isPassword(String password) {
		return password != null && password.matches("^[a-zA-Z0-9!@#$%^&*_]{6,16}$");
	}

	/**
	 * 银行卡号：16-19位数字，末位为 Luhn 校验位
	 */
	public static boolean isBankNumber(String number) {
		if (number == null || !number.matches("^\\d{16,19}$")) {
			return false;
		}
		int sum = 0;
		// Luhn check: n counts from 0 at the last digit, and every digit with odd n is doubled,
		// with 9 taken off any result over 9, so 7 becomes 14 and then 5.
		for (int i = number.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = number.charAt(i) - '0';
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
