/*
 * Supplies the frame of a generated request class that extends BasePostRequest: getHead opens it
 * up to a function_code constant, and getEnd closes it.
 */
package com.cn.belsanor;

public class Req {
	static String requestHeader = "package com.cn.dy.bean.request;\n"+
			"\n"+
			"import com.cn.dy.custom.BasePostRequest;\n"+
			"import com.comm.util.GsonUtil;\n"+
			"import java.math.BigDecimal;\n";
	static String requestSerialVersionDecl = "private static final long serialVersionUID = 1L;\n";
	static String funCountMethodSource = "@Override\n"+
			"public int getFunCount() {\n"+
			"return function_code;\n"+
			"}\n";
	static String code = "/** 功能码 */\n"+
			"public static final int function_code = ";
			
	public static void main(String[] args) {
		System.out.println(Req.requestHeader);
	}
	

	public static String getHead(String clazz, String tips, String funCode){
		StringBuffer sb = new StringBuffer();
		sb.append(requestHeader);
		sb.append("/** "+tips+" */\n");
		sb.append("public class "+clazz+" extends BasePostRequest {\n");
		sb.append(requestSerialVersionDecl);
		// The prefix ends at "= ", so funCode LOGIN completes it as "public static final int
		// function_code = FunCode.LOGIN;".
		sb.append(code);
		sb.append("FunCode."+funCode+";\n");
		
		return sb.toString();
	}
	public static String getEnd() {
	StringBuffer sb = new StringBuffer();
		// The getFunCount override returns function_code, so it is emitted after all fields, just
		// before the closing brace.
		sb.append(funCountMethodSource);
		sb.append("}");
		return sb.toString();
	}
	
}
