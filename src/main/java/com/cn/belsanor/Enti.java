/*
 * Builds the opening text of a generated entity class source (package, import, doc comment, class
 * line) and its closing brace.
 */
package com.cn.belsanor;

public class Enti{
	public static String getHead(String entityClassesName,String enp){
		StringBuffer sb = new StringBuffer();
		sb.append("package com.cn.dy.base;\n");
		sb.append("import java.math.BigDecimal;\n");
		sb.append("/**"+enp+"*/\n");
		sb.append("public class "+entityClassesName+" {\n");
		
		return sb.toString();
	}
	public static String getEnd(){
		StringBuffer sb = new StringBuffer();
		sb.append("}");
		return sb.toString();
	}
}
