/*
 * Thin BigDecimal arithmetic helpers. Every rounding path uses HALF_UP, and results keep the scale
 * that BigDecimal gives unless a scale is passed.
 */
package com.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

	public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
		return v1.add(v2);
	}

	public static BigDecimal sub(BigDecimal v1, BigDecimal v2) {
		return v1.subtract(v2);
	}

	public static BigDecimal mul(BigDecimal v1, BigDecimal v2) {
		return v1.multiply(v2);
	}

	/**
	 * Product rounded half up to 2 decimals (money).
	 */
	public static BigDecimal mulDec2(BigDecimal v1, BigDecimal v2) {
		return round(v1.multiply(v2), 2);
	}

	public static BigDecimal div(BigDecimal v1, BigDecimal v2, int scale) {
		// Given a scale, 1 / 3 at scale 2 returns 0.33 instead of throwing for a non-terminating
		// quotient. A zero divisor still throws ArithmeticException.
		return v1.divide(v2, scale, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal round(BigDecimal value, int scale) {
		return value.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal round(double value, int scale) {
		// Going through Double.toString keeps 0.1 as 0.1, where new BigDecimal(double) would carry
		// the long binary expansion.
		return round(new BigDecimal(Double.toString(value)), scale);
	}
}
