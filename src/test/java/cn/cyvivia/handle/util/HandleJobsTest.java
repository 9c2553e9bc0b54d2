/*
 * Runs PublicUtil's handle operations against HandleServerStub: resolution, reading the local site
 * from siteinfo.json, rewriting site addresses to the local IP, and building password and
 * private-key authentication. The stub's constructor writes the siteinfo.json and client
 * configuration that these calls read, so it is started once before any test. The static block
 * sets PublicUtil.path first, so the stub writes into the folder that PublicUtil reads.
 */
package cn.cyvivia.handle.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import net.handle.hdllib.HandleValue;
import net.handle.hdllib.PublicKeyAuthenticationInfo;
import net.handle.hdllib.SecretKeyAuthenticationInfo;
import net.handle.hdllib.ServerInfo;
import net.handle.hdllib.SiteInfo;
import net.handle.hdllib.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import handlestub.HandleServerStub;

public class HandleJobsTest {
	static {
		PublicUtil.path = new File("server").getAbsolutePath();
	}
	private static HandleServerStub stub;

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@BeforeClass
	public static void startStub() throws Exception {
		// Port 0 lets the system choose a free port, and the site test reads it back through
		// getPort.
		stub = new HandleServerStub(new File(PublicUtil.path), new File("stubs/handles.json"), 0);
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

	@Test
	public void handleValuesAreResolved() throws Exception {
		HandleValue[] values = PublicUtil.getHandleValues("86.1/x");
		assertEquals(2, values.length);
		assertEquals(1, values[0].getIndex());
		assertEquals("URL", values[0].getTypeAsString());
		assertEquals("https://example.org/x", values[0].getDataAsString());
		assertEquals(HandleValueType.CHS_DATALEVEL, values[1].getTypeAsString());
		assertNull(PublicUtil.getHandleValues("86.1/unknown"));
	}

	@Test
	public void localSiteIsReadFromSiteinfoJson() {
		SiteInfo site = PublicUtil.getLocalSite();
		assertEquals("127.0.0.1", PublicUtil.getIPFromLocalSiteInfo(site));
		assertEquals(stub.getPort(), site.servers[0].interfaces[0].port);
		String path = PublicUtil.path;
		try {
			// An empty temporary folder has no siteinfo.json, so getLocalSite is expected to give
			// null. The finally restores the shared static path for the other tests.
			PublicUtil.path = temp.getRoot().getPath();
			assertNull(PublicUtil.getLocalSite());
		} finally {
			PublicUtil.path = path;
		}
	}

	@Test
	public void localIpIsSetOnEveryServer() {
		SiteInfo site = PublicUtil.getLocalSite();
		// Two servers, and the same site twice in the array, check that every server of every site
		// is rewritten. They also check that new SiteInfo objects come back while the original
		// keeps 127.0.0.1.
		site.servers = new ServerInfo[] {site.servers[0], site.servers[0].cloneServerInfo()};
		PublicUtil.localIP = "127.0.0.2";
		SiteInfo[] sites = PublicUtil.setLocalIpToSiteInfo(new SiteInfo[] {site, site});
		assertEquals(2, sites.length);
		for (SiteInfo newSite : sites) {
			assertNotSame(site, newSite);
			assertEquals(2, newSite.servers.length);
			for (ServerInfo server : newSite.servers) {
				assertEquals("127.0.0.2", server.getAddressString());
			}
		}
		assertEquals("127.0.0.1", PublicUtil.getIPFromLocalSiteInfo(site));
	}

	@Test
	public void passwordAuthentication() {
		SecretKeyAuthenticationInfo info = (SecretKeyAuthenticationInfo) PublicUtil.authByPassword("0.NA/86.1", 300, "secret");
		assertEquals("0.NA/86.1", Util.decodeString(info.getUserIdHandle()));
		assertEquals(300, info.getUserIdIndex());
		assertArrayEquals("secret".getBytes(), info.getSecretKey());
	}

	@Test
	public void privateKeyFileAuthentication() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		File keyFile = temp.newFile("admpriv.bin");
		// The key file holds the private key encrypted with the passphrase, which authByPrivkey is
		// expected to decrypt with "phrase".
		Files.write(keyFile.toPath(), Util.encrypt(Util.getBytesFromPrivateKey(pair.getPrivate()), "phrase".getBytes()));
		PublicKeyAuthenticationInfo info = (PublicKeyAuthenticationInfo) PublicUtil.authByPrivkey("0.NA/86.1", 300, keyFile.getPath(), "phrase");
		assertEquals(300, info.getUserIdIndex());
		assertTrue(Util.isMatchingKeyPair(pair.getPublic(), info.getPrivateKey()));
	}
}
