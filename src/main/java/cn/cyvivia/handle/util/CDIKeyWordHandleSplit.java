/*
 * Parses handle strings where values are chained as "value@KEY" segments, such as "a@AIDg@GIDh".
 * The markers are matched as plain substrings, in the order of keys. getRealHandle keeps the text
 * after the last marker, getId returns the value just before a given marker, and
 * containsCdiKeyWord tests for any marker.
 */
package cn.cyvivia.handle.util;

import net.handle.hdllib.Util;

public class CDIKeyWordHandleSplit {
	
	public static String CDI_KEY_GID = "@GID";
	public static String CDI_KEY_AID = "@AID";
	public static String CDI_KEY_SAID = "@SAID";
	public static String CDI_KEY_SNAID = "@SNAID";
	public static String CDI_KEY_APWD = "@APWD";
	public static String CDI_KEY_LHS = "@LHS";
	public static String CDI_KEY_SLHS = "@SLHS";
	public static String CDI_KEY_SNLHS = "@SNLHS"; 
	public static String CDI_KEY_LHSPWD = "@PWDLHS";
	public static String CDI_KEY_SRLHS = "@SRLHS";
	/**
	 * Search order for the scans below; the first marker found wins.
	 */
	public static String[] keys = {CDI_KEY_GID,CDI_KEY_AID,CDI_KEY_SAID,CDI_KEY_SNAID,CDI_KEY_APWD,CDI_KEY_LHS,CDI_KEY_SLHS,CDI_KEY_SNLHS,CDI_KEY_LHSPWD,CDI_KEY_SRLHS};
	/**
	 * 获取真正的CDI产品的handle
	 * @param handle
	 * @return
	 */
	public static byte[] getRealHandle(byte[] handle) {
		// Decodes and re-encodes with the handle library's Util around the String overload.
		String handleId = getRealHandle(Util.decodeString(handle));
		return Util.encodeString(handleId);
	}
	public static String getRealHandle(String handle) {
		if(!handle.contains("@")){
			return handle;
		}
		String[] arry = handle.split("@");
		String handleId = "@" + arry[arry.length-1];
		for(String key:keys){
			if(handleId.contains(key)){
				handle = handleId.replace(key, "");
				break;
			}
		}
		return handle;
	}

	public static String getGroupIdFromHandle(byte[] handle){
		// Decodes with the platform default charset.
		return getGroupIdFromHandle(new String(handle));
	}
	public static String getGroupIdFromHandle(String handle){
		return getId(handle, CDI_KEY_GID);
	}
	public static String getSLHSJSONFromHandle(String handle){
		return getId(handle, CDI_KEY_SRLHS);
	}
	/**
	 * 判断是否包含cdi的key字符
	 * @param key
	 * @return
	 */
	public static boolean containsCdiKeyWord(String key){
		for(int i=0;i<keys.length;i++){
			if(key.contains(keys[i])){
				return true;
			}
		}
		return false;
	}
	public static String getId(String handle,String keyWord){
		try{
			if(!handle.contains(keyWord)){
				return "";
			}
			String[] arry = handle.split(keyWord);
			if(arry==null||arry.length==0){
				return "";
			}
			String keyID = arry[0];
			if(!keyID.contains("@")){
				return keyID;
			}
			String preKeyAndValue = keyID.substring(keyID.lastIndexOf("@"));
			
			for(String key:keys){
				if(preKeyAndValue.contains(key)){
					if(preKeyAndValue.split(key)!=null&&preKeyAndValue.split(key).length!=0){
						return preKeyAndValue.split(key)[1];
					}else{
						return "";
					}
				}
			}
			return "";
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}
	public static void main(String[] args){
		// Both print an empty line: the text before "@GID" is empty, and the second input lacks
		// "@AID".
		System.out.println(getId("@GID6", "@GID"));
		System.out.println(getId("86.5000.1000/11", "@AID"));
	}
}
