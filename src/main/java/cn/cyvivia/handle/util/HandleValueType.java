package cn.cyvivia.handle.util;

/**
 * Each constant's value equals its name, so a handle value's type string matches it only when
 * spelled exactly the same, case included. Changing a value changes which stored type it matches.
 * Per its Javadoc, notReturnTypes lists the types whose values are never returned, among them
 * CHS_APWD and both certificate locator types. Adding a type there hides it too.
 */
public class HandleValueType {

	/**
	 * 关系值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,005</li>
	 * 关系描述：不能有逗号
	 */
	public static final String CHS_RELATION = "CHS_RELATION";
	
	/**
	 * 元数据标准值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:</li>
	 */
	public static final String CHS_METADATASTANDARD = "CHS_METADATASTANDARD";
	
	/**
	 * 服务等级值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,004</li>
	 */
	public static final String CHS_DATALEVEL = "CHS_DATALEVEL";
	
	/**
	 * 数据项等级值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,003</li>
	 */
	public static final String CHS_DATAITEMLEVEL = "CHS_DATAITEMLEVEL";
	
	/**
	 * 重复性处理策略值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,006</li>
	 */
	public static final String CHS_DUPLICATECHECK = "CHS_DUPLICATECHECK";
	
	/**
	 * 权限管理系统地址值类型（HS_SERV）
	 * <li>type:URL </li>
	 * <li>index:1，005</li>
	 * <li>ttl:86400</li>
	 */
	public static final String CHS_AID = "CHS_AID";
	
	/**
	 * 私钥解密密码值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,009</li>
	 */
	public static final String CHS_APWD = "CHS_APWD";
	
	/**
	 * 证书定位点值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,010</li>
	 */
	public static final String CHS_SAID = "CHS_SAID";
	
	/**
	 * 证书定位点值类型（CHS_HANDLEVALUE）
	 * <li>type:string </li>
	 * <li>index:1,010</li>
	 */
	public static final String CHS_SNAID = "CHS_SNAID";
	
	/**
	 * 数据搜集系统WSDL(CHS_HANDLEVALUE)
	 * <li>type:JSON </li>
	 * <li>index:</li>
	 * <li>[{"naID":"","data":[ {"URL":"","username":"","password":""}...]}...]</li>
	 */
	public static final String CHS_COLLECTION_WSDL = "CHS_COLLECTION_WSDL";
	
	/**
	 * 数据搜集系统公钥(CHS_HANDLEVALUE)
	 * <li>type:JSON </li>
	 * <li>index:</li>
	 * <li>[{"naID":"","publicKey":"","ISO_timestamp":"","pl":""}] </li>
	 */
	public static final String CHS_COLLECTION_PUBLICKEY = "CHS_COLLECTION_PUBLICKEY";
	
	/**
	 * 数据搜集系统鉴权服务WSDL(CHS_HANDLEVALUE)
	 * <li>type:JSON </li>
	 * <li>index:</li>
	 * <li>[{"naID":"","authWsdl":"","ISO_timestamp":"","pl":""}]</li>
	 */
	public static final String CHS_COLLECTION_ATUH_WSDL = "CHS_COLLECTION_ATUH_WSDL";
	
	/**
	 * 权限管理系统鉴权服务WSDL(CHS_HANDLEVALUE)
	 * <li>type:JSON </li>
	 * <li>index:</li>
	 * <li>[{"URL":"","ISO_timestamp":"","pl":""}] </li>
	 */
	public static final String CHS_LHSAUTH_WSDL = "CHS_LHSAUTH_WSDL";
	
	/**
	 * 权限管理系统的值类型（CHS_HANDLEVALUE）
	 * <li>type:URL </li>
	 * <li>index:1，00X</li>
	 * <li>type:String </li>
	 * <li>index:1，00X</li>
	 * <li>type:String </li>
	 * <li>index:1，00X</li>
	 * <li>type:number </li>
	 * <li>index:1，00X</li>
	 */
	public static final String CHS_LHS_PERMISSION = "CHS_LHS_PERMISSION";
	
	/**
	 * 不允许返回的handlevalue type
	 * CHS_DATALEVEL
	 * CHS_APWD
	 * CHS_AID
	 * CHS_DATAITEMLEVEL
	 * CHS_SAID
	 * CHS_SNAID
	 */
	public static String[] notReturnTypes = new String[]{CHS_DATALEVEL,CHS_DATAITEMLEVEL,CHS_AID,CHS_APWD,CHS_SAID,CHS_SNAID};

}
