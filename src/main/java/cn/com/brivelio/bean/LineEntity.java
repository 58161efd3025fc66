/*
 * Holds one chart line: a list of float values with a title, color, display flag and an
 * ignoreIndex below which values count as absent. The constructors copy the given list or array
 * into a fresh ArrayList, while setLineData stores the caller's list directly. getValue returns 0
 * outside the valid range, and getMaxMin scans an inclusive index range, writing into a reused
 * two-element array.
 */
package cn.com.brivelio.bean;

import java.util.ArrayList;

public class LineEntity {
	private ArrayList<Float> lineData; 
	private String title;
	private int lineColor;
	private boolean display = true;
	
	private int ignoreIndex = 0;
	/**
	 * Reused by every getMaxMin call, so a result held by a caller is overwritten by the next
	 * call.
	 */
	private float[] max_min  = new float[2];
	
	/**
	 * Needs lineData to be non-null; it clears the current values before copying the array in.
	 */
	public void setLineDatas(float[] lineDatas){
		lineData.clear();
		for (int i = 0; i < lineDatas.length; i++) {
			lineData.add(lineDatas[i]);
		}
	}
	
	/**
	 * Leaves lineData null, so setLineData must come before getSize, put, setLineDatas or
	 * getMaxMin.
	 */
	public LineEntity() {
		super();
	}
	
	public LineEntity(ArrayList<Float> lineData, String title, int lineColor) {
		super();
		this.lineData = new ArrayList<Float>();
		this.lineData.addAll(lineData);
		this.title = title;
		this.lineColor = lineColor;
	}
	
	public LineEntity(ArrayList<Float> lineData, String title, int lineColor, int ignoreIndex){
		this.lineData = new ArrayList<Float>();
		this.lineData.addAll(lineData);
		this.title = title;
		this.lineColor = lineColor;
		this.ignoreIndex = ignoreIndex;
	}
	
	public LineEntity(float[] lineData, String title, int lineColor) {
		super();
		this.lineData = new ArrayList<Float>();
		setLineDatas(lineData);
		this.title = title;
		this.lineColor = lineColor;
	}

	public LineEntity(float[] lineData, String title, int lineColor, int ignoreIndex){
		this.lineData = new ArrayList<Float>();
		setLineDatas(lineData);
		this.title = title;
		this.lineColor = lineColor;
		this.ignoreIndex = ignoreIndex;
	}
	
	public int getIgnoreIndex() {
		return ignoreIndex;
	}

	public void setIgnoreIndex(int ignoreIndex) {
		this.ignoreIndex = ignoreIndex;
	}
	
	public float getValue(int index){
		// Example: with ignoreIndex 3 and 10 values, index 2 or index 10 gives 0, and index 5
		// gives the stored value.
		return lineData != null && index >= ignoreIndex && index < lineData.size() ? lineData.get(index) : 0;
	}
	
	public int getSize(){
		return lineData.size();
	}
	
	public void put(float value){
		lineData.add(value);
	}

	public ArrayList<Float> getLineData() {
		return lineData;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show up here.
	 */
	public void setLineData(ArrayList<Float> lineData) {
		this.lineData = lineData;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	/**
	 * 获取指定区间的最值。
	 * @param start
	 * @param end
	 * @return
	 */
	public float[] getMaxMin(int start, int end){
		// Start is raised to ignoreIndex; end is not clamped, so it must be below getSize.
		if(start < ignoreIndex)
			start = ignoreIndex;
		// Returns null when no value exists at or after the clamped start.
		if(ignoreIndex >= lineData.size() || start >= lineData.size())
			return null;
		
		double max = lineData.get(start);
		double min = lineData.get(start);
		// Inclusive range. Example: values [5, 2, 9, 4], ignoreIndex 1, start 0 and end 3 give a
		// start of 1, a max of 9 and a min of 2.
		for (int i = start; i <= end; i++) {
			double temp = lineData.get(i);
			if(max < temp)
				max = temp;
			if(min > temp)
				min = temp;
		}
		max_min[0] = (float) max;
		max_min[1] = (float) min;
		return max_min;
	}
}
