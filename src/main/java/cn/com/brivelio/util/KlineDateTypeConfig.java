/*
 * Integer codes for candlestick chart periods from one minute to one month, plus K_Time. The
 * values run from 1000 to 1009 with no gaps, so each code is distinct.
 */
package cn.com.brivelio.util;

public class KlineDateTypeConfig {
    /** K线时间*/
    public final static int K_Time = 1000;
    /** 一分钟K线*/
    public final static int M1 = 1001;
    /** 五分钟K线*/
    public final static int M5 = 1002;
    /** 十五分钟K线*/
    public final static int M15 = 1003;
    /** 三十分钟K线*/
    public final static int M30 = 1004;
    /** 60分钟K线*/
    public final static int M60 = 1005;
    /** 4小时K线*/
    public final static int H4 = 1006;
    /** 日K线*/
    public final static int D1 = 1007;
    /** 周K线*/
    public final static int W1 = 1008;
    /** 月K线*/
    public final static int MN1 = 1009;

}
