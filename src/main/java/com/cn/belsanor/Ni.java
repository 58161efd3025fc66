/*
 * Supplies the frame of a generated notice class that extends BasePostResponse: getHead writes
 * package, imports, doc comment, class line and serialVersionUID, and getEnd writes only the
 * closing brace.
 */
package com.cn.belsanor;

public class Ni {
	static String noticeHeader = "package com.cn.dy.notice;\n"
			+ "import com.cn.dy.custom.BasePostResponse;\n"
			+ "import java.math.BigDecimal;\n";

	public static String getHead(String notiClassesName, String content) {
		StringBuffer sb = new StringBuffer();
		sb.append(noticeHeader);
		sb.append("/**" + content + "*/\n");
		sb.append("public class " + notiClassesName
				+ " extends BasePostResponse {\n");
		sb.append("private static final long serialVersionUID = 1L;\n");
		return sb.toString();
	}

	public static String getEnd() {
		StringBuffer sb = new StringBuffer();
		sb.append("}");
		return sb.toString();
	}
}
