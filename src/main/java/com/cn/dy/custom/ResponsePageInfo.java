package com.cn.dy.custom;

import java.io.Serializable;

/**
 * Paging details a reply reports back: the totals, the Mark flag, and the page number, page size
 * and sort that were applied.
 */
public class ResponsePageInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**总页数*/
	public int TotalCount;
	/**总记录数*/
	public int RecordCount;
	/**标记自定义或TotalCount=0标记**/
	public int Mark;
	
	/**当前页码*/
	public int Number;
	/**每一页返回的记录数*/
	public int RecordPerPage;
	/**排序字段*/
	public String SortField;
	/**排序方式*/
	public int SortOrder;
}
