/*
 * Maps levels 2 to 6 to bar settings held in static int arrays, ordered as weight, space and max
 * count per the inline comment. resetKlincConfig rescales only the first entry, the weight.
 * getLevelConfig hands out the shared arrays themselves, so a change made by any caller is seen by
 * all.
 */
package cn.com.brivelio.draw;

public class ConfigKlineDrawLevel {
	public static final int minLevel = 2;
	public static final int maxLevel = 6;

	public static final int level_2 = 2;
	public static final int level_3 = 3;
	public static final int level_4 = 4;
	public static final int level_5 = 5;
	public static final int level_6 = 6;

	public static final int defalut_level = level_4;

	// kline_weight,kline_space,kline_maxcount
	public static final int[] level_2_config = { 4, 1, 20 };
	public static final int[] level_3_config = { 6, 1, 13 };
	public static final int[] level_4_config = { 8, 2, 9 };
	public static final int[] level_5_config = { 16, 3, 4 };
	public static final int[] level_6_config = { 36, 5, 2 };

	public static void resetKlincConfig(float baseConfigPix) {
		// Base values are restored first so that repeated calls do not compound the scaling.
		level_2_config[0] = 4;
		level_3_config[0] = 6;
		level_4_config[0] = 8;
		level_5_config[0] = 16;
		level_6_config[0] = 36;
		// Compound assignment casts back to int and truncates; for example 6 * 1.5 gives 9 and 4 *
		// 1.3 gives 5.
		level_2_config[0] *= baseConfigPix;
		level_3_config[0] *= baseConfigPix;
		level_4_config[0] *= baseConfigPix;
		level_5_config[0] *= baseConfigPix;
		level_6_config[0] *= baseConfigPix;
	}
	public static final int[] getLevelConfig(int level){
		switch (level) {
		case level_2:
			 return level_2_config;
		case level_3:
			return level_3_config;
		case level_4:
			return level_4_config;
		case level_5:
			return level_5_config;
		case level_6:
			return level_6_config;
		// Unknown levels fall back to level 3, not to defalut_level, which is 4.
		default:
			return level_3_config;
		}
	}
}
