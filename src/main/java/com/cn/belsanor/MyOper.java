/*
 * Generates Java bean source files from plain-text class lists and HTML help pages. Each exe
 * method reads a GBK list whose lines name a class, its comment and, for requests and responses, a
 * function code. getHtmlBody turns the hidden rows of that class's page into commented field
 * declarations, Req, Res, Ni or Enti wrap them in a class frame, and TfileUtil writes one .java
 * file per class. 转换FunCode and funcodetest separately rework and cross-check function code
 * constant listings.
 */
package com.cn.belsanor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyOper {
	/**
	 * The lookarounds keep the tr tags out of each match, and the lazy .+? ends a match at the
	 * first closing tr, so each match is the inside of one hidden row.
	 */
	public static final String par1 = "(?<=<tr style=\"display:none;\">).+?(?=</tr>)";
	static Pattern rowPattern;
	public static String publicPath = "Z:/Tas二级接口帮助文档/Tas/BusinessManager/DataContract/";

	static {
		rowPattern = Pattern.compile(par1);
	}

	public static void main(String[] args) {
	}

	/**
	 * Returns the first element that contains key, or an empty string when none does; an empty key
	 * matches the first element, since indexOf("") is 0.
	 */
	public static String getHaveString(ArrayList<String> list, String key) {
		String res = "";
		for (String str : list) {
			if (str.indexOf(key) >= 0) {
				res = str;
				break;
			}
		}
		return res;
	}

	public static void 转换FunCode() {
		ArrayList<String> list = TfileUtil.readFileReturnArrayList(new File(
				"z:/FunCode.cs"), "gbk");
		ArrayList<String> listToWrite = new ArrayList<String>();
		String str1 = "/// <summary>";
		String str2 = "/// </summary>";
		String str3 = "const";
		for (String str : list) {
			str = str.trim();
			if (str.indexOf("///") >= 0) {
				if (!(str.equals(str1) || str.equals(str2))) {
					str = str.replace("///", "");
					str = "/**" + str + "*/";
					listToWrite.add(str);
				}
			} else {
				// The test is >= 0, so a trimmed line that starts with const is converted too.
				if (str.indexOf(str3) >= 0) {
					str = str.replace(str3, "static final");
				}
				listToWrite.add(str);
			}
		}
		TfileUtil.writeFile(listToWrite, new File("z://test.txt"));
	}

	public static String readHtml(File read) {
		// Joining the lines with no separator lets a row spread over several lines be matched,
		// since rowPattern's dot does not cross line breaks; words on adjacent lines run together.
		ArrayList<String> list = TfileUtil.readFileReturnArrayList(read);
		StringBuffer sb = new StringBuffer();
		for (String str : list) {
			sb.append(str);
		}
		return sb.toString();
	}

	// 去html标签
	public static String getNewString(String oldStr) {
		// Each tag is removed separately; entities such as &lt; are kept, and getVer's List
		// mapping relies on them.
		return oldStr.replaceAll("<.+?>", "");
	}

	/**
	 * Index 0 holds the text before the attribute marker and index 1 the declaration, e.g. "
	 * List&lt;Foo&gt;" becomes " Foo[]". A row without the marker throws at strs[1].
	 */
	public static String[] getVer(String className, String newStr) {
		newStr = newStr.replace(className + ".", "");
		newStr = newStr.replace("属性", "");

		// Both markers become ===, so the text splits into the part before the attribute, the
		// declaration, and whatever follows the getter marker; split drops a trailing empty
		// string.
		newStr = newStr.replace("[DataMemberAttribute]", "===");
		newStr = newStr.replace("{ get; set; }", "===");
		String[] strs = newStr.split("===");
		String typeString = strs[1];
		// Each mapping needs a space on both sides, so only whole words change; e.g. " public
		// double Amount " becomes " public BigDecimal Amount ".
		typeString = typeString.replace(" string ", " String ");
		typeString = typeString.replace(" double ", " BigDecimal ");
		typeString = typeString.replace(" long ", " String ");
		typeString = typeString.replace(" Decimal ", " BigDecimal ");
		typeString = typeString.replace(" DateTime ", " String ");
		typeString = typeString.replace(" List&lt;", " ");
		typeString = typeString.replace("&gt;", "[]");
		strs[1] = typeString;
		return strs;

	}

	public static String getHtmlBody(File read, String className) {
		// A missing page gives the literal ====, which the exe methods put into the class body
		// unchanged.
		if (read.exists()) {

		} else {
			return "====";
		}
		String str = readHtml(read);
		System.out.println(str);
		Matcher m = rowPattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			str = m.group();
			String newStr = getNewString(str);
			String[] aaa = getVer(className, newStr);
			// These three replacements reduce any run of up to ten spaces to one; e.g. four spaces
			// become two, then one.
			aaa[0] = aaa[0].replace("   ", " ");
			aaa[0] = aaa[0].replace("  ", " ");
			aaa[0] = aaa[0].replace("  ", " ");
			// Index 1 is the first word only when the text starts with a space: " Name desc"
			// splits to "", "Name", "desc".
			String[] strs1 = aaa[0].split(" ");
			sb.append("/**" + strs1[1] + " "
					+ aaa[1].replace("public ", "") + "*/" + "\n");
			sb.append(aaa[1]);
			sb.append(";\n");
		}
		return sb.toString();
	}



	/**
	 * Reads a listing where each comment line is followed by its constant declaration, maps
	 * comment text to constant name, then prints each request and response entry with the constant
	 * whose comment contains the entry's second field.
	 */
	public void funcodetest() {

		ArrayList<String> m = TfileUtil.readFileReturnArrayList(new File(
				"z:/FunCode.txt"));
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<String> listmap = new ArrayList<String>();
		for (int i = 0; i < m.size(); i++) {
			String a = m.get(i);
			i++;
			String b = m.get(i);
			a = a.replace("/**", "").replace("*/", "").trim();
			// For example, "public static final int LOGIN = 1;" yields LOGIN.
			b = b.split("=")[0].replace("public static final int ", "").trim();
			listmap.add(a);
			map.put(a, b);
		}

		ArrayList<String> list = TfileUtil.readFileReturnArrayList(new File(
				"z:/Request.txt"), "gbk"); // 读取文档到链表
		ArrayList<String> list2 = TfileUtil.readFileReturnArrayList(new File(
				"z:/Response.txt"), "gbk"); // 读取文档到链表
		for (String str : list) {
			String[] s = str.split(" "); // 根据空格分割字符串
			s[0] = s[0].trim(); // 去空格
			s[1] = s[1].trim(); // 去空格
			String ss = getHaveString(listmap, s[1]);
			if (ss.length() > 0) {
				System.out.println(s[0] + " " + s[1] + " " + map.get(ss));
			} else {
				System.out.println(s[0] + " " + s[1]);
			}
		}
		for (String str : list2) {
			String[] s = str.split(" "); // 根据空格分割字符串
			s[0] = s[0].trim(); // 去空格
			s[1] = s[1].trim(); // 去空格
			String ss = getHaveString(listmap, s[1]);
			if (ss.length() > 0) {
				System.out.println(s[0] + " " + s[1] + " " + map.get(ss));
			} else {
				System.out.println(s[0] + " " + s[1]);
			}
		}

	}

	/**
	 * Each list line must hold class name, comment and function code separated by single spaces,
	 * so the comment cannot contain a space. The output folder is created first so that the writes
	 * below have a directory.
	 */
	public static void exeReq() {
		String mPath = "z:/Request";
		File mFile = new File(mPath);
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		ArrayList<String> list = TfileUtil.readFileReturnArrayList(new File(
				"z:/Request.txt"), "gbk"); // 读取文档到链表
		for (String str : list) {
			String[] s = str.split(" "); // 根据空格分割字符串
			String name = s[0]; // 请求类名
			String content = s[1]; // 注释

			String funCode = s[2]; // 功能码
			File tt = new File(publicPath + "Request/" + name + ".html");
			String aa = getHtmlBody(tt, name);
			String res = Req.getHead(name, content, funCode) + aa
					+ Req.getEnd();
			TfileUtil.writeFile(res, new File(mPath + "/" + name + ".java"));
		}
	}

	public static void exeRes() {
		String mPath = "z:/Response";
		File mFile = new File(mPath);
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		ArrayList<String> list = TfileUtil.readFileReturnArrayList(new File(
				"z:/Response.txt"), "gbk"); // 读取文档到链表
		for (String str : list) {
			String[] s = str.split(" "); // 根据空格分割字符串
			String name = s[0]; // 类名
			String content = s[1]; // 注释
			String funCode = s[2]; // 功能码
			File tt = new File(publicPath + "Response/" + name + ".html");
			String aa = getHtmlBody(tt, name);
			String res = Res.getHead(name, content, funCode) + aa
					+ Res.getEnd();
			TfileUtil.writeFile(res, new File(mPath + "/" + name + ".java"));
		}
	}

	/**
	 * Notice and entity lines need only name and comment, as their frames have no function code.
	 */
	public static void exeNoti() {
		String mPath = "z:/Notice";
		File mFile = new File(mPath);
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		ArrayList<String> list = TfileUtil.readFileReturnArrayList(new File(
				"z:/Notice.txt"), "gbk"); // 读取文档到链表
		for (String str : list) {
			String[] s = str.split(" "); // 根据空格分割字符串
			String name = s[0]; // 类名
			String content = s[1]; // 注释
			File tt = new File(publicPath + "Notice/" + name + ".html");
			String aa = getHtmlBody(tt, name);
			String res = Ni.getHead(name, content) + aa + Ni.getEnd();
			TfileUtil.writeFile(res, new File(mPath + "/" + name + ".java"));
		}
	}

	public static void exeEnti() {
		String mPath = "z:/Entity";
		File mFile = new File(mPath);
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		ArrayList<String> list = TfileUtil.readFileReturnArrayList(new File(
				"z:/Entity.txt"), "gbk"); // 读取文档到链表
		for (String str : list) {
			String[] s = str.split(" "); // 根据空格分割字符串
			String name = s[0]; // 类名
			String content = s[1]; // 注释
			File tt = new File(publicPath + "Entity/" + name + ".html");
			String aa = getHtmlBody(tt, name);
			String res = Enti.getHead(name, content) + aa + Enti.getEnd();
			TfileUtil.writeFile(res, new File(mPath + "/" + name + ".java"));
		}
	}
}
