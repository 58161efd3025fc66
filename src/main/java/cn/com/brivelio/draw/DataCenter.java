package cn.com.brivelio.draw;

import cn.com.brivelio.bean.BaseKlineDataBean;

import java.util.ArrayList;

/**
 * Supplies the series and the visible window to the draw controls. Both getDataObject methods
 * return Object, which callers cast to BaseKlineDataBean.
 */
public interface DataCenter {
 
	public abstract int getDataSize();

	public abstract double getMinChangeValue();

	/**
	 * return object  is BaseKlineDataBean
	 * 
	 * @param index
	 * @return
	 */
	public abstract Object getDataObject(int index);

	/**
	 * return object  is BaseKlineDataBean
	 * 
	 * @param index
	 * @return
	 */
	public abstract Object getDataObjectByAll(int index);

	public abstract int getDecNumber();

	public abstract double getMinValue();

	/**
	 * 最小变动值
	 * @return
	 */
	public abstract int getDrawMinChangeCount();

	public abstract double getMaxValue();

	/**
	 * 绘制间隔的长度
	 * 
	 * @return
	 */
	public abstract double getDefaultGridWidth();

	/**
	 * 绘制条目数量
	 * 
	 * @return
	 */
	public abstract int getDrawCount();

	/**
	 * 从源数据到绘制数据的转换
	 * 
	 * @return
	 */
	public abstract int getStartIndex();

	/**
	 * 从源数据到绘制数据的转换
	 * 
	 * @return
	 */
	public abstract int getEndIndex();

	/**
	 * kline level for lineview
	 * 
	 * @return
	 */
	public abstract int getKlineLevel();

	public abstract ArrayList<BaseKlineDataBean> getAllDataList();
	
	/**
	 * a sub of getAllDataList.
	 * @return
	 */
	public abstract ArrayList<BaseKlineDataBean> getUseDataList();

}
