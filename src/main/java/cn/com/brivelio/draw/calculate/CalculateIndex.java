/*
 * Serves as data source for a secondary indicator chart: it holds the indicator lines and optional
 * stick series, registers their draw controls on the view, and computes the vertical range over
 * the visible window. The window, bar layout and data size are all forwarded from the
 * CalculateKline passed in, so this chart follows the main chart's scrolling. Callers add entities
 * and optionally call setMaxMin, then call initView, which recomputes the range and posts a
 * redraw. The per-bar object and list accessors return null.
 */
package cn.com.brivelio.draw.calculate;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.bean.LineEntity;
import cn.com.brivelio.bean.ListStickEntity;
import cn.com.brivelio.draw.ConfigBaseDraw;
import cn.com.brivelio.draw.DataCenter;
import cn.com.brivelio.draw.DrawIndexLine;
import cn.com.brivelio.draw.DrawIndexSticks;
import cn.com.brivelio.draw.InterfaceGetKlineDrawConfig;
import cn.com.brivelio.draw.view.BaseChartView;

import java.util.ArrayList;

/**
 * 副图指标类
 */
public class CalculateIndex implements DataCenter, InterfaceGetKlineDrawConfig {
    private ArrayList<LineEntity> mLineDataList;
    private ListStickEntity mListStickEntity;
    private CalculateKline calculateKline;
	/**
	 * When true, initView uses setMax/setMin as the range instead of computing it from the data.
	 */
	private boolean isUseSetMaxMin = false;
	/**
	 * newMax and newMin hold the current range returned by getMaxValue and getMinValue; they keep
	 * their old values when calMaxMin returns early.
	 */
	private float setMax, setMin, newMax, newMin;
	/**
	 * Decimal places reported through getDecNumber; callers can set it directly because it is
	 * public.
	 */
	public int decNumber = 4;
    private BaseChartView mView;
    private DrawIndexLine mDrawIndexLine;
    private DrawIndexSticks mDrawIndexSticks;

	/**
	 * Both draw controls are created once with this object as their data source, but neither is
	 * added to the view until entities are supplied.
	 */
	public CalculateIndex(CalculateKline calculateKline, BaseChartView mView, ConfigBaseDraw mConfig) {
	    this.mView=mView;
        this.calculateKline = calculateKline;
        mLineDataList = new ArrayList<LineEntity>();
        mDrawIndexLine = new DrawIndexLine(mView,mConfig, this);
        mDrawIndexSticks = new DrawIndexSticks(mView,mConfig, this);
    }

    /**
     * The entity fields are not cleared here, so a later initView still computes the range from
     * the old lines and sticks.
     */
    public void clearIndex(){
        mView.clearDrawControl();
        mDrawIndexSticks.setListStickEntity(null);
        mDrawIndexLine.setLineEntityList(null);
    }

	/**
	 * A line whose title matches one already held is ignored; each accepted line causes the whole
	 * list to be handed to the line control again.
	 */
	public void addLineEntity(LineEntity entity) {
        for (LineEntity ent : mLineDataList)
            if (ent.getTitle().equals(entity.getTitle()))
                return;
        mLineDataList.add(entity);
        mDrawIndexLine.setLineEntityList(mLineDataList);
        mView.addDrawControl(mDrawIndexLine);
    }

    public void addLineEntity(ArrayList<LineEntity> entity) {
        // The caller's list object itself becomes the held list, so changes the caller makes to it
        // later are seen by drawing and by range calculation.
        mLineDataList = entity;
        mDrawIndexLine.setLineEntityList(mLineDataList);
        mView.addDrawControl(mDrawIndexLine);
    }

    public void setListStickEntity(ListStickEntity mListStickEntity) {
        this.mListStickEntity = mListStickEntity;
        mDrawIndexSticks.setListStickEntity(mListStickEntity);
        mView.addDrawControl(mDrawIndexSticks);
    }

    /**
     * 设置最大最小
     */
    public void setMaxMin(boolean isUseSet, float setMax, float setMin){
        this.isUseSetMaxMin=isUseSet;
        if(isUseSet){
            this.setMax = setMax;
            this.setMin = setMin;
        }else{
            // In automatic mode these -1 values are still passed to calMaxMin and become the range
            // when no line yields one.
            this.setMax = -1;
            this.setMin = -1;
        }
    }
    /**
     * 重新初始化绘制
     */
    public void initView() {
    	// The flag is inverted because calMaxMin's parameter means "compute automatically".
    	calMaxMin(!isUseSetMaxMin, setMax, setMin);
        mView.postInvalidate();
    }

    /**
     * 计算最大和最小
     */
    private void calMaxMin(boolean isAutoSetMaxMin,float max, float min) {
        // Sticks, when present, set the base range and lines only widen it. Without sticks, the
        // first line with a non-null range seeds it and every line then widens it. With line A at
        // [5, 2] and line B at [8, 3], the result is max 8 and min 2.
        if (isAutoSetMaxMin) {
            if (mListStickEntity == null || mListStickEntity.isEmpty()) {
                // With no sticks and no lines, the previous range is left unchanged.
                if (mLineDataList == null || mLineDataList.size() <= 0)
                    return;
                float[] max_min = null;
                int i;
                for (i = 0; i < mLineDataList.size(); i++) {
                    LineEntity ent = mLineDataList.get(i);
                    max_min = ent.getMaxMin(getStartIndex(), getEndIndex());
                    if (max_min != null) {
                        break;
                    }
                }
                // No line has data in the window, so the fallback values are used; in automatic
                // mode those are the stored setMax/setMin.
                if (max_min == null) {
                    newMax = max;
                    newMin = min;
                    return;
                }
                newMax = max_min[0];
                newMin = max_min[1];
                for (i = 0; i < mLineDataList.size(); i++) {
                    LineEntity ent = mLineDataList.get(i);
                    float[] _max_min = ent.getMaxMin(getStartIndex(), getEndIndex());
                    if (_max_min != null) {
                        if (newMax < _max_min[0])
                            newMax = _max_min[0];
                        if (newMin > _max_min[1])
                            newMin = _max_min[1];
                    }
                }
            } else {
                // Index 0 of the returned array is the maximum and index 1 the minimum, the same
                // order the line ranges use.
                float[] max_min = mListStickEntity.getMaxMinByStickList(getStartIndex(), getEndIndex());
                newMax = max_min[0];
                newMin = max_min[1];
                if (mLineDataList == null || mLineDataList.size() <= 0)
                    return;
                for (int i = 0; i < mLineDataList.size(); i++) {
                    LineEntity ent = mLineDataList.get(i);
                    float[] _max_min = ent.getMaxMin(getStartIndex(), getEndIndex());
                    if (_max_min != null) {
                        if (newMax < _max_min[0])
                            newMax = _max_min[0];
                        if (newMin > _max_min[1])
                            newMin = _max_min[1];
                    }
                }
            }
        }else{
        	newMax = max;
        	newMin = min;
        }
    }

    @Override
    public double getMaxValue() {
        return newMax;
    }

    @Override
    public double getMinValue() {
        return newMin;
    }

    /**
     * This source reports no minimum change step and no draw counts.
     */
    @Override
    public double getMinChangeValue() {
        return 0;
    }

	@Override
	public int getDecNumber() {
		return decNumber;
	}

    @Override
    public int getDrawCount() {
        return 0;
    }

    @Override
    public int getDrawMinChangeCount() {
        return 0;
    }

    @Override
    public int getDataSize() {
        return calculateKline.getDataSize();
    }

    /**
     * No per-bar objects are exposed here; only window, layout and size values are forwarded.
     */
    @Override
    public Object getDataObject(int pos) {
        return null;
    }

	@Override
	public Object getDataObjectByAll(int pos) {
		return null;
	}

	@Override
    public int getKlineLevel() {
        return calculateKline.getKlineLevel();
    }

    @Override
    public double getDefaultGridWidth() {
        return calculateKline.getDefaultGridWidth();
    }

    @Override
    public int getStartIndex() {
        // Start and end come from the main chart's calculator, so the range is taken over the bars
        // it currently shows.
        return calculateKline.getStartIndex();
    }

    @Override
    public int getEndIndex() {
        return calculateKline.getEndIndex();
    }

    /**
     * Same value as getDataSize; both are taken from the main chart's data size.
     */
    @Override
    public int getKlineDataSize() {
        return calculateKline.getDataSize();
    }

    @Override
    public int getOneKlineCount() {
        return calculateKline.getOneKlineCount();
    }

    @Override
    public double getKlineCenterPaddingLeft() {
        return calculateKline.getKlineCenterPaddingLeft();
    }

    @Override
    public double getKlineWidth() {
        return calculateKline.getKlineWidth();
    }

    @Override
    public double getKlinePadding() {
        return calculateKline.getKlinePadding();
    }

    /**
     * Neither data list is exposed; callers get null.
     */
    @Override
    public ArrayList<BaseKlineDataBean> getUseDataList() {
        return null;
    }

    @Override
    public ArrayList<BaseKlineDataBean> getAllDataList() {
        return null;
    }
}
