/*
 * Reads text files into lists or buffers of trimmed, non-blank lines and writes strings or line
 * lists back, using the platform default charset unless a charset name is given. The read and
 * write methods catch every exception and only print its stack trace, so callers get partial or
 * empty results instead of errors. Most of them close their streams in a finally block. renameFile
 * renames directory entries by text replacement.
 */
package com.cn.belsanor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class TfileUtil {
	public static void main(String[] args) {
		System.out.println("Test");
	}

	// readFile
	/**
	 * 读取文件.跳过空行，其余行存到链表；
	 * 
	 * @param input
	 *            :文件
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> readFileReturnArrayList(File input) {
		// Lines are trimmed at both ends and kept only if not empty. A missing or unreadable file
		// yields the lines gathered so far, which is an empty list for a missing file.
		ArrayList<String> readList = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new FileReader(input)); // 以FileReader对象传入对象
			try {
			String read;
			while ((read = br.readLine()) != null) {
				read = read.trim(); // 去空格
				if (read.length() > 0) { // 跳过空行
					readList.add(read); // 把每行放入链表
				}
			}
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readList;
	}

	public static ArrayList<String> readFileReturnArrayList(String filepath){
		return readFileReturnArrayList(new File(filepath));
	}
	/**
	 * 
	 * @param input
	 *            读取文件
	 * @param charset
	 *            字符集
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> readFileReturnArrayList(File input,
			String charset) {
		// Same as the one-argument version but decodes with the named charset; an unknown charset
		// name is caught like any I/O error and gives an empty list.
		ArrayList<String> readList = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(input), charset)); // 以InputStreamReader对象传入对象
			try {
			String read;
			while ((read = br.readLine()) != null) {
				read = read.trim(); // 去空格
				if (read.length() > 0) { // 跳过空行

					readList.add(read); // 把每行放入链表
				}
			}
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readList;
	}

	public static StringBuffer readFileReturnStringBuffer(File input) {

		// Each kept line is followed by a newline, including the last, while blank lines and
		// indentation are lost.
		StringBuffer buffer = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new FileReader(input)); // 以FileReader对象传入对象
			try {
			String read;
			while ((read = br.readLine()) != null) {
				read = read.trim(); // 去空格
				if (read.length() > 0) { // 跳过空行
					buffer.append(read);
					buffer.append("\n");
				}
			}
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	public static StringBuffer readFileReturnStringBuffer(File input,
			String charset) {

		StringBuffer buffer = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(input), charset)); // 以InputStreamReader对象传入对象
			try {
			String read;
			while ((read = br.readLine()) != null) {
				read = read.trim(); // 去空格
				if (read.length() > 0) { // 跳过空行
					buffer.append(read);
					buffer.append("\n");
				}
			}
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	// writeFile
	public static void writeFile(ArrayList<String> writerList, File output,
			boolean append) {
		// With append true the text goes after the existing content; otherwise the file is
		// truncated. Every element gets a trailing newline, so n elements write n lines.
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(output,
					append)); // new FileWriter第二个参数为true时文件如果存在则追写文件
			try {
			for (String writer : writerList) {
				bw.write(writer);
				bw.write("\n");
			}
			bw.flush();
			} finally {
				bw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void writeFile(ArrayList<String> writerList, File output) {
		// Always overwrites the file, using the platform default charset.
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(output));
			try {
			for (String writer : writerList) {
				bw.write(writer);
				bw.write("\n");
			}
			bw.flush();
			} finally {
				bw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void writeFile(ArrayList<String> writerList, String path) {
		writeFile(writerList, new File(path));
	}

	public static void writeFile(String writer, File output, boolean append) {
		// Writes the string exactly as given, adding no newline.
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(output,
					append)); // new FileWriter第二个参数为true时文件如果存在则追写文件
			try {
			bw.write(writer);
			bw.flush();
			} finally {
				bw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void writeFile(String writer, File output) {
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(output));
			try {
			bw.write(writer);
			bw.flush();
			} finally {
				bw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void writeFile(String writer, File output, String charset) {
		try {

			// PrintWriter does not throw on write errors, so only failures while opening the file
			// or an unknown charset reach the catch block.
			PrintWriter out = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(output),
							charset)));
			out.write(writer);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 批量修改文件名称
	public static void renameFile(String path, String charbef, String charafter) {
		// The replacement covers the whole absolute path, parent folder names included; e.g. with
		// "a" to "z", x/abc/a.txt becomes x/zbc/z.txt.
		File[] fs = new File(path).listFiles();
		for (File f : fs) {
			String basePath = f.getAbsolutePath();
			File rfile = new File(basePath.replace(charbef, charafter));

			f.renameTo(rfile);
		}
	}
}
