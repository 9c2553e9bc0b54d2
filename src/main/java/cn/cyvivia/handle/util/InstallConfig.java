/*
 * Reads fifteen installation settings from the classpath resource installParams.properties into
 * static fields, then loads the messages resource bundle for the default locale. getConfig must
 * run first; until then the settings hold "" and locale and resourceBundle are null.
 */
package cn.cyvivia.handle.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class InstallConfig {
	public static Locale locale = null;
	public static ResourceBundle resourceBundle = null;
	public static Properties prop = new Properties();

	public static String username = "";
	public static String password = "";
	public static String mongoUsername = "";
	public static String mongoPassword = "";
	public static String developerPlatformURL = "";
	public static String developerPlatformPassword = "";
	public static String mq_brokerURL = "";
	public static String mq_userName = "";
	public static String mq_password = "";
	public static String mq_sessionCacheSize = "";
	public static String mq_pool_maxConnections = "";
	public static String collection_handleid = "";
	public static String appId = "";
	public static String applicationCertificationPassword="";
	public static String appVerifyPassword = "";

	public void getConfig() {
		try {
			// Absolute path resolved from the classpath root. When the resource is absent nothing
			// is loaded and no field changes.
			InputStream config = getClass().getResourceAsStream("/cn/cyvivia/handle/cdi/installParams.properties");
			// Loads into the JVM system properties, not the static prop field. A key missing from
			// both the file and the system properties sets its field to null, replacing the ""
			// default.
			Properties prop = System.getProperties();
			if (config != null) {
				prop.load(config);//properties以输入流形式被读取  
				username = prop.getProperty("username");
				password = prop.getProperty("password");
				mongoUsername = prop.getProperty("mongoUsername");
				mongoPassword = prop.getProperty("mongoPassword");
				developerPlatformURL = prop.getProperty("developerPlatformURL");
				developerPlatformPassword = prop.getProperty("developerPlatformPassword");
				mq_brokerURL = prop.getProperty("mq_brokerURL");
				mq_userName = prop.getProperty("mq_userName");
				mq_password = prop.getProperty("mq_password");
				mq_sessionCacheSize = prop.getProperty("mq_sessionCacheSize");
				mq_pool_maxConnections = prop.getProperty("mq_pool_maxConnections");
				collection_handleid = prop.getProperty("collection_handleid");
				appId = prop.getProperty("appId");
				applicationCertificationPassword = prop.getProperty("applicationCertificationPassword");
				appVerifyPassword = prop.getProperty("appVerifyPassword");
				config.close();//关闭流
				// valid language configuration
				locale = Locale.getDefault();
				if (locale == null) {
					System.out.println("Language configuration error!");
				} else {
					// If no bundle is found for the locale, getBundle throws; the catch prints it,
					// and the settings already read stay set.
					resourceBundle = ResourceBundle.getBundle("cn.cyvivia.handle.cdi.messages", locale);
				}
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
		// Same lookup as ConfigUtil.loadProperties: path from the class loader root, and an empty
		// result when absent.
		Properties properties = new Properties();
		InputStream inputStream = InstallConfig.class.getClassLoader().getResourceAsStream(filePath);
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

	public static void main(String[] args) throws Exception{
		new InstallConfig().getConfig();
	}
	/**
	 * Copies the stream into a byte array in chunks of up to 100 bytes until read returns -1 or 0.
	 * For example, reads yielding 100, 100 and 50 then -1 give a 250-byte array. The stream is
	 * left open for the caller.
	 */
	public static final byte[] input2byte(InputStream inStream) throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		while ((rc = inStream.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
		}
		return swapStream.toByteArray();
	}
}
