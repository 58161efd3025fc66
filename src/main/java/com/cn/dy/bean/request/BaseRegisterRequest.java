/*
 * Base for registration requests. It signs a request by joining the values returned by
 * getClassInfoForRegister, MD5-hashing the result and upper-casing the digest, then serializes the
 * signed object with Gson.
 */
package com.cn.dy.bean.request;

import com.google.gson.reflect.TypeToken;
import com.util.GsonUtil;
import com.util.MD5Util;
import com.util.ParameterBase;

import java.util.Map;

/**注册接口使用的封装请求
 */
public abstract class BaseRegisterRequest extends ParameterBase {
	private String sign;   //通过获取的token   和 传递参数进行签名
	
	protected void setSign(String sign){
		this.sign = sign;
	}
	
	public String getSign() {
	 return this.sign;
	}
	
	/**给需要求情请求注册请求进行签名
	 * 通过获取的token   和 传递参数进行签名
	 */
	@SuppressWarnings("unchecked")
	public void encodeSign(){
		String signBeforeMD5 = "";
		for(String str : this.getClassInfoForRegister().values()){
			if(null != str){
				// Null values are skipped, so a null entry and a missing entry give the same
				// signature.
				signBeforeMD5 += str;
			}
		}
		setSign(MD5Util.getMD5(signBeforeMD5).toUpperCase());
	}
	/**签名 并转为json形式
	 */
	public String toJson(){
		// Signing comes first, so the sign field in the JSON matches the current values; every
		// call signs again.
		encodeSign();
		return GsonUtil.objectToJson(this);
	}
	
	/**签名返回map对象
	 */
	@SuppressWarnings("unchecked")
	public Map<String,String> toMap(){
		return (Map<String, String>)GsonUtil.jsonToMap(toJson(), new TypeToken<Map<String, String> >() {}.getType());
	}
}
