/*
 * Supplies the frame of a generated response class that extends BasePostResponse, with a
 * function_code constant taken from FunCode; unlike the request frame, getEnd adds no getFunCount
 * override.
 */
package com.cn.belsanor;

public class Res {
	static String responseHeader = "package com.cn.dy.bean.response;\n"
			+ "import com.cn.dy.custom.BasePostResponse;\n"
			+ "import java.math.BigDecimal;\n";
	static String responseSerialVersionDecl = "private static final long serialVersionUID = 1L;\n";

	public static String getHead(String resClassesName, String content,
			String funCode) {
		StringBuffer sb = new StringBuffer();
		sb.append(responseHeader);
		sb.append("/** " + content + " */\n");
		sb.append("public class " + resClassesName
				+ " extends BasePostResponse {\n");
		sb.append(responseSerialVersionDecl);
		// The constant is written as one literal line, e.g. funCode X gives FunCode.X.
		sb.append("/** 功能码 */\n"+
"public static final int function_code = FunCode."+funCode+";\n");

		return sb.toString();
	}

	public static String getEnd() {
		StringBuffer sb = new StringBuffer();
		sb.append("}");
		return sb.toString();
	}
}
