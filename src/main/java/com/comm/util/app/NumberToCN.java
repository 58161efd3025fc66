/*
 * Spells a money amount in Chinese capital numerals. The amount is rounded to whole fen and its
 * digits are read from the lowest up, each nonzero digit being prepended with its unit. A run of
 * zeros becomes a single 零, and amounts with no jiao or fen end in 整.
 */
package com.comm.util.app;

import java.math.BigDecimal;

/**
 * 金额转中文大写，如 1001.5 为 "壹仟零壹元伍角"，100 为 "壹佰元整"
 */
public class NumberToCN {

	private static final String[] CN_NUMBERS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	/**
	 * 从分开始的各位单位
	 */
	private static final String[] CN_UNITS = { "分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾",
			"佰", "仟", "兆", "拾", "佰", "仟" };

	/**
	 * 四舍五入到分
	 */
	public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
		StringBuilder sb = new StringBuilder();
		int signum = numberOfMoney.signum();
		if (signum == 0) {
			return "零元整";
		}
		// The amount is turned into a count of fen, so 1001.5 gives 100150. The sign is handled on
		// its own and added at the end.
		long number = numberOfMoney.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).abs().longValue();
		long scale = number % 100;
		int numUnit;
		int numIndex = 0;
		boolean getZero = false;
		// 没有角分时从元开始
		if (scale <= 0) {
			// With no jiao or fen, reading starts at the 元 unit: 100.00 gives 10000 fen, which
			// becomes 100.
			numIndex = 2;
			number = number / 100;
			getZero = true;
		}
		// With jiao but no fen, reading starts at 角, so no 零分 is written: 100150 becomes 10015.
		if (scale > 0 && scale % 10 <= 0) {
			numIndex = 1;
			number = number / 10;
			getZero = true;
		}
		int zeroSize = 0;
		while (number > 0) {
			numUnit = (int) (number % 10);
			if (numUnit > 0) {
				// If the three digits below were zero, the 万 (or at index 13 the 亿) was skipped at
				// its own slot, so it is inserted here instead. 10000000 yuan therefore reads
				// 壹仟万元整.
				if (numIndex == 9 && zeroSize >= 3) {
					sb.insert(0, CN_UNITS[6]);
				}
				if (numIndex == 13 && zeroSize >= 3) {
					sb.insert(0, CN_UNITS[10]);
				}
				sb.insert(0, CN_UNITS[numIndex]);
				sb.insert(0, CN_NUMBERS[numUnit]);
				getZero = false;
				zeroSize = 0;
			} else {
				++zeroSize;
				// getZero is true right after a zero or at the lowest digit read. It lets a run of
				// zeros add one 零 and trailing zeros add none.
				if (!getZero) {
					sb.insert(0, CN_NUMBERS[numUnit]);
				}
				// 元 is written even when the yuan digit is zero, as long as higher digits remain,
				// so 10.5 reads 壹拾元零伍角.
				if (numIndex == 2) {
					if (number > 0) {
						sb.insert(0, CN_UNITS[numIndex]);
					}
				} else if ((numIndex - 2) % 4 == 0 && number % 1000 > 0) {
					// A zero at a 万, 亿 or 兆 slot still gets its unit when one of that group's
					// other three digits is nonzero.
					sb.insert(0, CN_UNITS[numIndex]);
				}
				getZero = true;
			}
			number = number / 10;
			++numIndex;
		}
		if (signum == -1) {
			sb.insert(0, "负");
		}
		if (scale <= 0) {
			sb.append("整");
		}
		return sb.toString();
	}
}
