/*
 * Static helpers that share state through public static fields. getIp fills localIP and netIP from
 * the machine's network interfaces, and setLocalIpToSiteInfo later writes localIP into copied site
 * records, so getIp must run first. getLocalSite reads siteinfo.json from path, so path must be
 * set before it is called. The two authByXxx methods build handle-admin credentials from a key
 * file or a secret. initSolrServer caches Solr clients in the maps, and getHandleValues resolves
 * handles through a fresh resolver on each call.
 */
package cn.cyvivia.handle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;

import net.handle.apps.simple.SiteInfoConverter;
import net.handle.hdllib.AbstractMessage;
import net.handle.hdllib.AbstractResponse;
import net.handle.hdllib.AuthenticationInfo;
import net.handle.hdllib.Common;
import net.handle.hdllib.HandleException;
import net.handle.hdllib.HandleResolver;
import net.handle.hdllib.HandleValue;
import net.handle.hdllib.MemCache;
import net.handle.hdllib.PublicKeyAuthenticationInfo;
import net.handle.hdllib.ResolutionRequest;
import net.handle.hdllib.ResolutionResponse;
import net.handle.hdllib.SecretKeyAuthenticationInfo;
import net.handle.hdllib.ServerInfo;
import net.handle.hdllib.SiteInfo;
import net.handle.hdllib.Util;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.client.solrj.impl.HttpClientUtil;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.params.ModifiableSolrParams;
import org.apache.solr.core.CoreContainer;

/*******************工具类*******************/
/**
	1 获取当前站点信息
 */
public class PublicUtil {


	/**
	 * Embedded Solr container shared by every core; it is replaced whenever a requested core is
	 * not loaded in it.
	 */
	public static CoreContainer coreContainer = null;
	/**
	 * Keyed by core name, so the server for a core is reused; emptied when the container is replaced.
	 */
	public static HashMap<String, EmbeddedSolrServer> embeddedServerMap = new HashMap<String, EmbeddedSolrServer>();
	/**
	 * HTTP Solr clients keyed by the full core URL, credentials included, so each URL gets one
	 * client.
	 */
	public static HashMap<String, SolrClient> serverMap = new HashMap<String, SolrClient>();
	/**
	 * Last address found by getIp that is not site-local or loopback and has no ':'; it stays
	 * unset when there is none.
	 */
	public static String netIP;


	/**
	 * Holds the address of the last server in the site passed to getIPFromLocalSiteInfo.
	 */
	public static String iPFromLocalSiteInfo;

	/**
	 * Directory getLocalSite searches for siteinfo.json; a null path makes File resolve the name
	 * against the working directory.
	 */
	public static String path;
	/**
	 * Set by getIp to a private address, falling back to 127.0.0.1.
	 */
	public static String localIP;
	/**
	 * 	1 获取当前IP
	 */
	public static void getIp() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// A site-local address that is neither loopback nor link-local becomes
					// localIP; when there are several, the last one enumerated wins.
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()&& inetAddress.isSiteLocalAddress()) {
						localIP = inetAddress.getHostAddress();
						continue;
					}else if(inetAddress.isSiteLocalAddress()){
						continue;
					}else if(inetAddress.isLoopbackAddress()){
						continue;
					}else if(inetAddress.getHostAddress().indexOf(":")!=-1){
						continue;
					}else{
						netIP =  inetAddress.getHostAddress();
					}
				}
			}
			// No private address found, so loopback is used.
			if("".equals(localIP) || localIP == null) {
				localIP = "127.0.0.1";
			}
		} catch (SocketException ex) {
			// Failing to list interfaces also falls back to loopback and leaves netIP as it was.
			localIP = "127.0.0.1";
		}

	}

	/**
	 * 	2 获取当前站点siteinfo.json 文件
	 */
	public static SiteInfo getLocalSite(){
		SiteInfo site = null;
		File siteInfoJsonFile = new File(path,"siteinfo.json");
		// A missing or unreadable file returns null, so callers must check for null.
		if (!siteInfoJsonFile.exists() || !siteInfoJsonFile.canRead()) {
			return site;
		}

		byte[] siteInfoBytes = Util.getBytesFromFile(siteInfoJsonFile);

		// Any parse error is swallowed, and the method returns null exactly as for a missing file.
		try {
			site = SiteInfoConverter.convertToSiteInfo(new String(siteInfoBytes,
					"UTF-8"));
		} catch (Throwable e) {
		}
		return site;
	}

	public static String getIPFromLocalSiteInfo(SiteInfo site) {
		// site must be non-null; the loop overwrites on each pass, so the last server's address is
		// returned.
		ServerInfo[] servers = site.servers;
		if (servers == null || servers.length == 0) {
			return null;
		}
		for (int i = 0; i < servers.length; i++) {
			iPFromLocalSiteInfo = servers[i].getAddressString();
		}
		return iPFromLocalSiteInfo;
	}

	/**
	 * 	2 通过证书验证
	 */
	public static AuthenticationInfo authByPrivkey(String adminHandle,int adminHandleIndex,String privkeyFile,String password){
		PublicKeyAuthenticationInfo info = null;
		File f;
		byte[] key = null;
		FileInputStream fs = null;
		try {
			f = new File(privkeyFile);
			fs = new FileInputStream(f);
			// The buffer is sized from the file length and filled one byte at a time.
			key = new byte[(int) f.length()];
			int n = 0;
			while (n < key.length) {
				key[n++] = (byte) fs.read();
			}
			fs.read(key);
		} catch (Throwable t) {
			System.err.println("Cannot read private key " + privkeyFile
					+ ": " + t);
			// Any read error terminates the JVM with -1 instead of returning.
			System.exit(-1);
		}finally{
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		PrivateKey privkey = null;
		byte[] secKey = null;// user passphrase for private key;
		try {
			// The passphrase is used only for encrypted keys; otherwise decrypt receives a null
			// secret, and password may then be null.
			if (Util.requiresSecretKey(key)) {
				secKey = password.getBytes();
			}
			key = Util.decrypt(key, secKey);
			privkey = Util.getPrivateKeyFromBytes(key, 0);
		} catch (Throwable t) {
			System.err.println("Can't load private key in " + privkeyFile
					+ ": " + t);
			System.exit(-1);
		}

		try {
			// The admin handle is encoded as UTF-8, and the index selects which of its values
			// holds the public key.
			info = new PublicKeyAuthenticationInfo(adminHandle.getBytes("UTF8"),
					adminHandleIndex, privkey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		return info;
	}

	public static AuthenticationInfo authByPassword(String adminHandle,int adminHandleIndex,String password){
		SecretKeyAuthenticationInfo info = null;
		try {
			// The handle is UTF-8 but the secret uses the platform default charset.
			info = new SecretKeyAuthenticationInfo(adminHandle.getBytes("UTF8"),
					adminHandleIndex, password.getBytes());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		return info;
	}

	public static SiteInfo[] setLocalIpToSiteInfo(SiteInfo[] siteInfos){
		if (siteInfos == null || siteInfos.length==0) {
			return siteInfos;
		}
		byte[] ipAddress = null;
		try {
			InetAddress addr = InetAddress.getByName(localIP);
			byte[] addr1= addr.getAddress();
			ipAddress = new byte[16];
			for (int i=0;i<16; i++) ipAddress[i] = 0;
			System.arraycopy(addr1, 0, ipAddress, ipAddress.length-addr1.length, addr1.length);
		} catch (Exception e) {
		}

		// If localIP cannot be resolved, ipAddress stays null and every server below gets null.
		SiteInfo[] siteInfos_new = new SiteInfo[siteInfos.length];
		for(int i = 0;i<siteInfos.length;i++){
			SiteInfo siteInfo = new SiteInfo(siteInfos[i]);
			 ServerInfo[] servers = new ServerInfo[siteInfo.servers.length];
			 for(int j=0;j<siteInfo.servers.length;j++){
				 ServerInfo sf = siteInfo.servers[j].cloneServerInfo();

				 sf.ipAddress = ipAddress;

				 servers[j] = sf;
			 }
			 siteInfo.servers = servers;
			 siteInfos_new[i] = siteInfo;

		}

		return siteInfos_new;
	}

	/**
	 * 	4 初始化solr-server
	 */
	public static SolrClient initSolrServer(String core,boolean solrHttpFlag) {
		if (!solrHttpFlag) {
			//embedded模式
			if(coreContainer == null || !coreContainer.isLoaded(core)) {
				if(coreContainer != null) {
					coreContainer.shutdown();
					embeddedServerMap.clear();
				}
				// The path is plain concatenation, so cdiConfigFilePath must end with a separator.
				coreContainer = new CoreContainer(new File(ConfigUtil.cdiConfigFilePath + "solrHome").toPath(), new Properties());
				coreContainer.load();
			}
			EmbeddedSolrServer server = null;
			if(embeddedServerMap.get(core) == null) {
				server = new EmbeddedSolrServer(coreContainer, core);
				embeddedServerMap.put(core, server);
			} else {
				server = embeddedServerMap.get(core);
			}

			return server;
		}else {
			//http模式
			//basic认证
			ModifiableSolrParams params = new ModifiableSolrParams();
			params.set(HttpClientUtil.PROP_BASIC_AUTH_USER, "admin");
			params.set(HttpClientUtil.PROP_BASIC_AUTH_PASS, "SOLR_PASSWORD");
			CloseableHttpClient closeableHttpClient = HttpClientUtil.createClient(params);

			String completeUrl = ConfigUtil.solrUrl.replace("//", "//admin:SOLR_PASSWORD@")+core;
			SolrClient solrServer = serverMap.get(completeUrl);
			if(solrServer == null) {
				SolrClient httpSolrServer = new HttpSolrClient.Builder(completeUrl)
											.withHttpClient(closeableHttpClient).build();
				serverMap.put(completeUrl, httpSolrServer);
				return httpSolrServer;
			}else {
				return solrServer;
			}
		}
	}

	/**
	根据需要返回Time
	 */
	public static  String getTime(String type){
		String systemTime = "";
		// type is a SimpleDateFormat pattern; an invalid one throws from this constructor, outside
		// the try.
		SimpleDateFormat sdf = new SimpleDateFormat(type);  
		try {
			Date now = new Date();
			systemTime = sdf.format(now);  
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return systemTime;
	}
	/**
	读取指定文件中的密码
	 */
	public static byte[] getPassWord(String filePath) {
		Properties p = new Properties();
		// A load failure is only printed; with no "password" key, getProperty returns null and the
		// getBytes call below throws NullPointerException.
		try (InputStream is = new FileInputStream(filePath)) {
			p.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String password = p.getProperty("password");

		byte[] b = password.getBytes();

		return b;
	}
	/**
	创建指定长度的随机字符串
	 */
	public static String getRandomString(int length) {
		// Only lowercase ASCII letters; a length of zero or less yields "".
		String base = "abcdefghijklmnopqrstuvwxyz";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}
	public static HandleValue[] getHandleValues(String handleId)throws UnsupportedEncodingException,HandleException{
		// Defaults to a non-authoritative resolution.
		return getHandleValues(handleId,false);

	}
	public static HandleValue[] getHandleValues(String handleId,boolean authoritative)throws UnsupportedEncodingException,HandleException{

		HandleValue[] values = null;
		// Resolver and cache are created per call, so no results are cached between calls.
		HandleResolver resolver = new HandleResolver();
		MemCache memCache = new MemCache(16384, 86400L, true);
		resolver.setCache(memCache);
		ResolutionRequest rReq = new ResolutionRequest(handleId.getBytes("UTF8"),null ,null, null);
		rReq.authoritative = authoritative;
		// Restricted values are left out of the result.
		rReq.ignoreRestrictedValues = true;

		resolver.traceMessages = false;
		AbstractResponse response = resolver.processRequest(rReq);
		// Any response other than success returns null.
		if(response.responseCode == AbstractMessage.RC_SUCCESS) {
			values = ((ResolutionResponse) response).getHandleValues();
		}
		return values;
	}

	public static byte[] getPrefix(byte[] handle) {
		// Handles that begin with the NA prefix (case-insensitive) map to their parent NA; all
		// others map to their zero-NA handle.
		if (Util.startsWithCI(handle, Common.NA_HANDLE_PREFIX))
			return Util.getParentNAOfNAHandle(handle);
		else
			return Util.getZeroNAHandle(handle);
	}
	public static String getPrefix(String handle) {
		return Util.decodeString(getPrefix(Util.encodeString(handle)));
	}

	/**
	 * 字符串转数字
	 * @param value
	 * @return
	 */
	public static Integer StringToInteger(String value) {
		try {
			// Null, non-numeric or out-of-range text all yield null, e.g. "2147483648" overflows
			// int.
			return Integer.parseInt(value);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isEmpty(String value) {
		// Whitespace-only strings count as empty; isNotEmpty is the exact negation.
		if (value == null || value.trim().equals("")) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmpty(String value) {
		if (value == null || "".equals(value.trim())) {
			return false;
		}
		return true;
	}

}
