/*
 * Wraps a list of StickEntity bars with an ignoreIndex and with up and down colors that default to
 * the shared red and green config values. getMaxMinByStickList finds the highest high and the
 * lowest low over an inclusive index range. It writes them into a two-element array created once
 * in the constructor, so each call overwrites the previous result.
 */
package cn.com.brivelio.bean;

import com.cn.brilaria.config.CommColorConfig;

import java.util.ArrayList;

public class ListStickEntity {
	private ArrayList<StickEntity> mStickList;
	private float[] max_min;
	
	private int ignoreIndex = 0;
	private int upColor = CommColorConfig.mColorRed;
	private int downColor = CommColorConfig.mColorGreen;
	
	public ListStickEntity(ArrayList<StickEntity> mStickList) {
		super();
		// Keeps the caller's list itself rather than a copy.
		this.mStickList = mStickList;
		max_min = new float[2];
	}
	
	public void setIgnoreIndex(int ignoreIndex) {
		this.ignoreIndex = ignoreIndex;
	}

	public int getIgnoreIndex() {
		return ignoreIndex;
	}

	public StickEntity getData(int pos){
		return mStickList.get(pos);
	}
	
	public int getUpColor() {
		return upColor;
	}

	public void setUpColor(int upColor) {
		this.upColor = upColor;
	}

	public int getDownColor() {
		return downColor;
	}

	public void setDownColor(int downColor) {
		this.downColor = downColor;
	}

	public void setStickList(ArrayList<StickEntity> mStickList) {
		this.mStickList = mStickList;
	}

	public ArrayList<StickEntity> getDataList(){
		return mStickList;
	}
	
	public boolean isEmpty(){
		return mStickList == null || mStickList.size() == 0;
	}

	public float[] getMaxMinByStickList(int start, int end) {
		// Start is raised to ignoreIndex, but neither bound is checked against the list size, so
		// both must be valid indices.
		if(start < ignoreIndex)
			start = ignoreIndex;
		
		double max = mStickList.get(start).getHigh();
		double min = mStickList.get(start).getLow();
		// Example: highs [10, 12, 11] and lows [8, 9, 7] over range 0..2 give {12, 7}.
		for (int i = start; i < end+1; i++) {
			StickEntity ent = mStickList.get(i);
			double nowMax = ent.getHigh();
			double nowMin = ent.getLow();
			if(max < nowMax)
				max = nowMax;
			if(min > nowMin)
				min = nowMin;
		}
		max_min[0] = (float) max;
		max_min[1] = (float) min;
		return max_min;
	}

}
