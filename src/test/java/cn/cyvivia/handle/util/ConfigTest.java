/*
 * Checks that InstallConfig and ConfigUtil fill their static fields from the bundled server
 * folder, and that ConfigUtil also publishes the cdi folder as the LHS_CDI system property. It
 * checks that both loadProperties read classpath files and give an empty Properties for a missing
 * one, and that input2byte returns a whole stream. The static block sets PublicUtil.path to the
 * absolute server folder before any test runs, because ConfigUtil's paths are built from it.
 */
package cn.cyvivia.handle.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

public class ConfigTest {
	static {
		PublicUtil.path = new File("server").getAbsolutePath();
	}

	@Test
	public void installConfigReadsTheBundledSettingsAndMessages() {
		new InstallConfig().getConfig();
		assertEquals("admin", InstallConfig.username);
		assertEquals("tcp://127.0.0.1:61616", InstallConfig.mq_brokerURL);
		assertEquals("changeit", InstallConfig.appVerifyPassword);
		assertNotNull(InstallConfig.resourceBundle);
	}

	@Test
	public void configUtilReadsTheServerCdiFolder() {
		new ConfigUtil().getConfig();
		String cdi = PublicUtil.path + File.separator + "cdi" + File.separator;
		assertEquals(cdi, ConfigUtil.cdiConfigFilePath);
		assertEquals(cdi, System.getProperty("LHS_CDI"));
		assertEquals(10, ConfigUtil.length);
		assertEquals(cdi + "admpriv.bin", ConfigUtil.auth_private_key);
		assertTrue(ConfigUtil.solrUrl.endsWith("/"));
		assertEquals("3600", ConfigUtil.relationCacheTime);
	}

	@Test
	public void loadPropertiesReadsClasspathFiles() {
		String name = "cn/cyvivia/handle/cdi/installParams.properties";
		assertEquals("cdi", InstallConfig.loadProperties(name).getProperty("appId"));
		assertEquals("cdi", ConfigUtil.loadProperties(name).getProperty("appId"));
		assertTrue(InstallConfig.loadProperties("missing.properties").isEmpty());
		assertTrue(ConfigUtil.loadProperties("missing.properties").isEmpty());
	}

	@Test
	public void input2byteReturnsAllBytes() throws Exception {
		// A non-zero last byte makes any result that stops short or pads with zeros fail the
		// comparison.
		byte[] data = new byte[250];
		data[249] = 7;
		assertArrayEquals(data, InstallConfig.input2byte(new ByteArrayInputStream(data)));
	}
}
