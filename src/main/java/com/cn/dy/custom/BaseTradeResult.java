/*
 * Result whose object string holds a BaseResultPost as JSON; initDataObect decodes it in two
 * steps, first object into dataPost, then dataPost's Data into dataObject of the caller's class.
 */
package com.cn.dy.custom;

import com.util.GsonUtil;

public class BaseTradeResult<T> extends BaseResult{
	private static final long serialVersionUID = 1L;
	public BaseResultPost<T> dataPost;
	public T dataObject;

	public BaseTradeResult() {
		super();
	}
	public void initDataObect(Class<T> clazz) {
		if(object==null){
			dataPost = null;
		}else {
			// The raw BaseResultPost class is passed here, so its payload gets its real type only
			// in the second parse below.
			dataPost = GsonUtil.jsonToBean(object,BaseResultPost.class);
			if(dataPost==null){
				dataObject = null;
			}else {
				dataPost.initDataObect(clazz);
				dataObject = dataPost.dataObject;
			}
		}
	}
}
