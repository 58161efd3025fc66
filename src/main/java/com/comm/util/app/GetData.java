/*
 * Declares one method that returns data as a String.
 */
package com.comm.util.app;

public interface GetData {
	/**
	 * activity获取子项返回的数据集合信息
	 * 
	 * @return
	 */
	public String getData();
}
