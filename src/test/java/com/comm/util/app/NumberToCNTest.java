/*
 * Pins the money words for a whole amount, a jiao amount, an amount with zero gaps, an amount from
 * a double and zero.
 */
package com.comm.util.app;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberToCNTest {

	@Test
	public void amountsReadAsChineseMoneyWords() {
		assertEquals("壹佰元整", NumberToCN.number2CNMontrayUnit(new BigDecimal(100)));
		assertEquals("壹仟零壹元伍角", NumberToCN.number2CNMontrayUnit(new BigDecimal("1001.5")));
		// The empty group below 拾万 and the zero jiao each add exactly one 零.
		assertEquals("壹拾万零叁元零伍分", NumberToCN.number2CNMontrayUnit(new BigDecimal("100003.05")));
		// the deposit screen passes new BigDecimal(double): rounded to the fen
		assertEquals("壹角", NumberToCN.number2CNMontrayUnit(new BigDecimal(0.1)));
		// Zero returns before any digit is read.
		assertEquals("零元整", NumberToCN.number2CNMontrayUnit(BigDecimal.ZERO));
	}
}
