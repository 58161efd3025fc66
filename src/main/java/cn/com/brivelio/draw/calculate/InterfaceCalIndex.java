/*
 * Base for chart indicators. A subclass fills mArrayList with LineEntity lines from bar data in
 * calIndexData, and getMaxMin merges the ranges of those lines over a bar window. pars and colors
 * are typed by the subclass, and getPriceInterface defaults to the close-price helper.
 */
package cn.com.brivelio.draw.calculate;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.bean.LineEntity;
import cn.com.brivelio.util.GetPriceHelpManager;
import cn.com.brivelio.util.GetPriceInterface;

import java.util.ArrayList;

public abstract class InterfaceCalIndex<P, C> {

	public GetPriceInterface getPriceInterface = GetPriceHelpManager.getCloseHelp;
	public P pars;
	public C colors;
	public String tagKey;

	public InterfaceCalIndex(P pars, C colors,String tagKey) {
		this.pars = pars;
		this.colors = colors;
		this.tagKey = tagKey;
	}

	public abstract void calIndexData(ArrayList<BaseKlineDataBean> mKlineData);

	/**
	 * Read directly by CalculateRealTime in the same package, which hands it to the indicator's
	 * drawer.
	 */
	protected ArrayList<LineEntity> mArrayList = new ArrayList<>();
	private double[] max_min = new double[2];

	/**
	 * 得到所有entity最大值与最小值
	 * 
	 * @param startPos
	 * @param endPos
	 */
	public double[] getMaxMin(int startPos, int endPos) {

		// The first pass seeds the result from the first line with a range in the window,
		// returning null when none has one; the second pass widens it over all lines. The same
		// array is returned each call, and with no lines it comes back unchanged, 0..0 at first.
		if (mArrayList.size() > 0) {
			int i = 0;
			float[] fmm = null;
			for (i = 0; i < mArrayList.size(); i++) {
				LineEntity ent = mArrayList.get(i);
				fmm = ent.getMaxMin(startPos, endPos);
				if (fmm != null)
					break;
			}
			if (fmm == null)
				return null;
			max_min[0] = fmm[0];
			max_min[1] = fmm[1];
			for (i = 0; i < mArrayList.size(); i++) {
				LineEntity ent = mArrayList.get(i);
				float[] fmm1 = ent.getMaxMin(startPos, endPos);
				if (fmm1 != null) {
					if (max_min[0] < fmm1[0])
						max_min[0] = fmm1[0];
					if (max_min[1] > fmm1[1])
						max_min[1] = fmm1[1];

				}
			}
		}
		return max_min;
	}
}
