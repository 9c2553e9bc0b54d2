/*
 * Shared string constants for wrapping XML output in a namespaced root element and for building
 * handle ids, plus integer flags for metadata entries.
 */
package cn.cyvivia.handle.util;

//XML设定常量的地方

public class XMLHandleConstants {

	/**
	 * Content goes between XML_ROOT_BEGIN and XML_ROOT_END; unlike the other constants, these two
	 * are not final.
	 */
	public static String XML_ROOT_BEGIN = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root xmlns=\"http://xmlns.example/handle\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"> ";
	public static String XML_ROOT_END = "</root>";

	/**
	 * These prefixes end with '.', so a suffix is appended directly, e.g. "relation." + "abc"
	 * gives "relation.abc".
	 */
	public static final String HB_MG_PERMISSION_HANDLEID = "mg.permission.";
	public static final String HB_RELATION_HANDLEID = "relation.";
	public static final String HB_METADATASTANDARD_HANDLEID = "metadatastandard.";
	public static final String METADATASTANDARD_HANDLEID_METADATASTANDARD = "metadatastandard";
	public static final String METADATASTANDARD_HANDLEID_FROM = "from";
	public static final String METADATASTANDARD_HANDLEID_MGPERMISSION = "mgpermission";
	public static final String METADATASTANDARD_HANDLEID_MAPPING = "mapping";
	public static final String METADATASTANDARD_HANDLEID_RELATIONS = "relations";
	public static final String METADATASTANDARD_HANDLEID_PREFIX = "prefix";

	/**
	 * NECESSARY and REPEATABLE are both 1, so a value only has meaning next to the field it is
	 * compared with.
	 */
	public final static Integer METADATAENTRY_NECESSARY					= 1;
	public final static Integer METADATAENTRY_UNECESSARY					= 0;
	public final static Integer METADATAENTRY_REPEATABLE					= 1;
	public final static Integer METADATAENTRY_UNREPEATABLE				= 0;


}
