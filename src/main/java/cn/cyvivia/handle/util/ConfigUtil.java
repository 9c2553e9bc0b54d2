/*
 * Loads server settings into static fields. getConfig initializes log4j from log4j2.xml in the cdi
 * directory, then reads config.properties from that directory into the fields, prefixing file-path
 * entries with the directory. The fields stay unset until getConfig has run on some instance.
 * loadProperties is a separate helper that reads a classpath resource into a new Properties and
 * touches no field.
 */
package cn.cyvivia.handle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.Configurator;

/** 
 * @description 参数获取工具类
 */
public class ConfigUtil {
	public static String handleType = "2";
	/**
	 * Directory of config.properties, log4j2.xml and every relative store and file path; fixed at
	 * class load from PublicUtil.path plus the cdi subfolder.
	 */
	public static String cdiConfigFilePath =  PublicUtil.path + File.separator + "cdi" + File.separator;
	public static Properties prop = new Properties();
	public static String sslKeyDevLHSLocalStore;
	public static String sslKeyDevLHSLocalStorePwd;
	public static String sslDevLHSLocalTrustStore;
	public static String sslDevLHSLocalTrustStorePwd;
	public static String httpsurl;
	public static int port;// 端口号
	public static String verifyLHSPermission;
	public static String verifyAPPPermission;
	public static String verifyHandleVersion;
	public static String resolutionControl;
	public static String handleSqlUrl;
	public static String handleSqlDriver;
	public static String handleSqlUserName;
	public static String handleSqlPassWord;
	public static String solrUrl;
	public static String auth_private_key;
	public static String auth_private_key_password;

	public static String sslKeyCollectionStore;
	public static String sslKeyCollectionStorePwd;
	public static String sslTrustCollectionStore;
	public static String sslTrustCollectionStorePwd;
	
	public static String password;
	public static String filePath;
	public static String copyfilePath;
	public static int length;
	public static String toEmail;
	public static String toGHREmail;
	public static String collection_handleid;
	public static String fromEmailAddress;
	public static String fromEmailPwd;
	public static String collectionAuthTimeout;
	public static String collectionAuthIntervalsTime;
	public static String jetty_port_http;// http连接端口
	public static String jetty_port_https;// https连接端口
	public static String server_keystore;
	public static String serverTrust_keystore;
	public static String server_keystore_password;
	public static String serverTrust_keystore_password;
	public static String server_distributed_deployment_flag;
	public static String database_name;
	public static String collectionControl;
	public static String handle_version;
	public static String metadataStandardCacheTime;
	public static String relationCacheTime;
	public void getConfig() {
		try {
			File configFile = new File(cdiConfigFilePath + "config.properties");
			// Set as the system property LHS_CDI before log4j is initialized, so the directory is
			// already published while the log4j configuration is read.
			System.setProperty("LHS_CDI", cdiConfigFilePath);
			// A missing or unreadable log4j2.xml only prints a warning; reading config.properties
			// still goes ahead.
			try(InputStream log4jConfig = new FileInputStream(cdiConfigFilePath + "log4j2.xml")){
				ConfigurationSource source = new ConfigurationSource(log4jConfig);
				Configurator.initialize(null, source);
			}catch(Exception e){
				System.err.println("log4j WARN : " + cdiConfigFilePath + "log4j2.xml not found");
			}
			// If config.properties is missing this throws, the outer catch prints the trace, and
			// every field keeps its previous value.
			InputStream config = new FileInputStream(configFile);
			// Loads into the JVM system properties, not the static prop field, which stays empty.
			// File keys overwrite system properties of the same name, and a key the file lacks
			// falls back to any existing system property.
			Properties prop = System.getProperties();
			if (config != null) {
				try {
					prop.load(config);
				} finally {
					config.close();
				}
				verifyLHSPermission = prop.getProperty("verifyLHSPermission");
				verifyAPPPermission = prop.getProperty("verifyAPPPermission");
				verifyHandleVersion = prop.getProperty("verifyHandleVersion");
				resolutionControl = prop.getProperty("resolutionControl");
				// For path entries a missing key yields the directory followed by the text "null",
				// not null.
				sslKeyDevLHSLocalStore = cdiConfigFilePath + prop.getProperty("sslKeyDevLHSLocalStore");
				sslKeyDevLHSLocalStorePwd = prop.getProperty("sslKeyDevLHSLocalStorePwd");
				sslDevLHSLocalTrustStore = cdiConfigFilePath + prop.getProperty("sslDevLHSLocalTrustStore");
				sslDevLHSLocalTrustStorePwd = prop.getProperty("sslDevLHSLocalTrustStorePwd");
				handleSqlUrl = prop.getProperty("handleSqlUrl");
				handleSqlDriver = prop.getProperty("handleSqlDriver");
				handleSqlUserName = prop.getProperty("handleSqlUserName");
				handleSqlPassWord = prop.getProperty("handleSqlPassWord");
				solrUrl = prop.getProperty("solrUrl");
				auth_private_key = cdiConfigFilePath + prop.getProperty("auth_private_key");

				sslKeyCollectionStore = cdiConfigFilePath + prop.getProperty("sslKeyCollectionStore");
				sslKeyCollectionStorePwd = prop.getProperty("sslKeyCollectionStorePwd");
				sslTrustCollectionStore = cdiConfigFilePath + prop.getProperty("sslTrustCollectionStore");
				sslTrustCollectionStorePwd = prop.getProperty("sslTrustCollectionStorePwd");
				
				password = prop.getProperty("password");
				filePath = cdiConfigFilePath + prop.getProperty("filePath");
				copyfilePath = cdiConfigFilePath + prop.getProperty("copyfilePath");
				// A missing or non-numeric length throws NumberFormatException. The outer catch
				// then ends loading here, so the fields above are set while toEmail and every
				// later field keep their previous values.
				length = Integer.valueOf(prop.getProperty("length"));
				toEmail=prop.getProperty("toEmail");
				toGHREmail=prop.getProperty("toGHREmail");
				collection_handleid=prop.getProperty("collection_handleid");
				fromEmailAddress=prop.getProperty("fromEmailAddress");
				fromEmailPwd=prop.getProperty("fromEmailPwd");
				collectionAuthTimeout=prop.getProperty("collectionAuthTimeout");
				collectionAuthIntervalsTime=prop.getProperty("collectionAuthIntervalsTime");
				auth_private_key_password = prop.getProperty("auth_private_key_password");
				jetty_port_http = prop.getProperty("jetty_port_http");
				jetty_port_https = prop.getProperty("jetty_port_https");
				
				server_keystore = cdiConfigFilePath + prop.getProperty("server_keystore");
				serverTrust_keystore = cdiConfigFilePath + prop.getProperty("serverTrust_keystore");
				server_keystore_password = prop.getProperty("server_keystore_password");
				serverTrust_keystore_password = prop.getProperty("serverTrust_keystore_password");
				server_distributed_deployment_flag = prop.getProperty("server_distributed_deployment_flag");
				database_name = prop.getProperty("database_name");
				handle_version = prop.getProperty("handle_version");
				collectionControl = prop.getProperty("collectionControl");
				metadataStandardCacheTime = prop.getProperty("metadataStandardCacheTime");
				relationCacheTime = prop.getProperty("relationCacheTime");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取jar 中的properties信息
	 *
	 * @param filePath
	 * @return
	 */
	public static Properties loadProperties(String filePath) {
		Properties properties = new Properties();
		InputStream inputStream = ConfigUtil.class.getClassLoader().getResourceAsStream(filePath);
		if (inputStream != null) {
			try {
				properties.load(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}
}
