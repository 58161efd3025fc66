/*
 * Integer codes choosing whether a risk rate divides used margin by net worth or net worth by used
 * margin.
 */
package com.cn.dy.enums;

public class RiskRateCalculation {

	public static final int OccupyWorth = 0;  //占用除以净值
	public static final int WorthOccupy = 1;     //净值除以占用

}
