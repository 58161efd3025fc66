/*
 * Paging request settings, defaulting to page 1 with 200 records per page, sort order 0 and no
 * total count asked for.
 */
package com.cn.dy.custom;

import java.io.Serializable;

public class RequestPageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**当前页码*/
	public int Number = 1;
	/**每一页返回的记录数*/
	public int RecordPerPage = 200;
	/**排序字段*/
	public String SortField;
	/**排序方式*/
	public int SortOrder = 0;
	/**=1 必要*/ 
	public int NeedTotalCount = 0;
	/**标记自定义**/
	public int Mark;
}
