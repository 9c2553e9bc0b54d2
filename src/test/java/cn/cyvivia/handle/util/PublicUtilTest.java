/*
 * Checks PublicUtil's small helpers: prefix handles, time formatting, random lower-case strings,
 * the password read from config.properties, integer parsing, blank-string tests and the local IP
 * lookup.
 */
package cn.cyvivia.handle.util;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class PublicUtilTest {
	static {
		PublicUtil.path = new File("server").getAbsolutePath();
	}

	@Test
	public void prefixOfHandleAndOfPrefixHandle() {
		// A handle gives 0.NA/ plus its prefix. A prefix handle, in any case, gives the 0.NA
		// handle of its parent, so 0.na/86.1 becomes 0.NA/86.
		assertEquals("0.NA/86.1", PublicUtil.getPrefix("86.1/x"));
		assertEquals("0.NA/86", PublicUtil.getPrefix("0.na/86.1"));
	}

	@Test
	public void timeRandomStringAndPassword() {
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), PublicUtil.getTime("yyyyMMdd"));
		assertTrue(PublicUtil.getRandomString(12).matches("[a-z]{12}"));
		assertEquals("", PublicUtil.getRandomString(0));
		assertEquals("changeit", new String(PublicUtil.getPassWord(ConfigUtil.cdiConfigFilePath + "config.properties")));
	}

	@Test
	public void stringChecks() {
		assertEquals(Integer.valueOf(-12), PublicUtil.StringToInteger("-12"));
		// 2147483648 is one past Integer.MAX_VALUE, so input out of range gives null, as null
		// input does.
		assertNull(PublicUtil.StringToInteger("2147483648"));
		assertNull(PublicUtil.StringToInteger(null));
		// A string of only whitespace counts as empty, and surrounding spaces do not make " a "
		// empty.
		assertTrue(PublicUtil.isEmpty(" \t"));
		assertFalse(PublicUtil.isNotEmpty(null));
		assertTrue(PublicUtil.isNotEmpty(" a "));
		assertFalse(PublicUtil.isEmpty("a"));
	}

	@Test
	public void localIpIsAnAddress() throws Exception {
		PublicUtil.getIp();
		InetAddress address = InetAddress.getByName(PublicUtil.localIP);
		assertTrue(address.isSiteLocalAddress() || address.isLoopbackAddress());
	}
}
