/*
 * String codes "0", "1" and "2" for the duplicate-check policy of handle values, plus the ";"
 * separator placed between error messages.
 */
package cn.cyvivia.handle.util;

public class HandleConstants {

	/**
	 * 重复性检查处理策略-不检查
	 * 0：什么都不做。
	 */
	public static final String CHS_DUPLICATECHECK_NO = "0";
	/**
	 * 重复性检查处理策略-保存
	 * 1：保存，不进行任何处理，允许一个handle下多个标识相同的CHS_HANDLEVALUE数据
	 */
	public static final String CHS_DUPLICATECHECK_NOSAVE = "1";
	/**
	 * 重复性检查处理策略-不保存
	 * 2：不保存并返回错误信息
	 */
	public static final String CHS_DUPLICATECHECK_SAVE = "2";
	
	/**
	 * 错误信息分割符
	 */
	public static final String CHS_ERRORMESSAGE_SEPARATOR = ";";
	
	 
}
