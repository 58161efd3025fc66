/*
 * Validates login and registration input: it shows a toast for the first rule an input breaks and
 * returns true only when every rule passes.
 */
package com.cn.brilaria.activityhelp;

import android.content.Context;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.example.demotrade.R;

public class LoginRegHelp
{
	//用户名以字母开头，由字母和数字组成
	private final static String regName = "^[a-zA-Z][a-zA-Z0-9]*$";
	//密码可以为大小写，数字，以及特殊符号(!@#$%^&*_)
	private final static String regPwd = "[a-zA-Z0-9!@#$%^&*_]*$";
	
	
	
	public static boolean checkUserName(Context context,String username)
	{
		boolean is=false;
		// Checks run in order: empty, then length 3 to 20, then the pattern. For example, "ab"
		// fails on length, "1abc" fails on the pattern and "abc1" passes.
		if(username.length()==0)
		{
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_usename_not_null, context), context);
		}else
		if(username.length()>20||username.length()<3)
		{
			LogUtil.showToast("用户名长度只能在3-20位之间", context);
		}
		//目前只支持用数字，字母的方式登录
		else
		if(!username.matches(regName))
		{
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_, context), context);
		}
		else
		{
			is=true;
		}
		
		return is;
	}
	public static boolean checkPwd(Context context,String pwd)
	{
		boolean is=false;
		// Passwords follow the same order with a length of 4 to 16. matches() needs the whole
		// string to fit regPwd, so "abc d" fails on the space.
		if(pwd.length()==0)
		{
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_not_null, context), context);
		}else if(pwd.length()>16||pwd.length()<4)
		{
			LogUtil.showToast("密码长度只能在4-16位之间", context);
		}else if(!pwd.matches(regPwd))
		{
			LogUtil.showToast("密码只能为字母,数字及以下特殊符号(!@#$%^&*_)", context);
		}else 
		{
			is=true;
		}
		return is;
	}
}
