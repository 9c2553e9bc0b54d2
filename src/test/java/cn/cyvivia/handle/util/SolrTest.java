/*
 * Checks PublicUtil.initSolrServer in two modes: embedded on the bundled solrHome, and over HTTP
 * against Solr run in Jetty with basic authentication. A second call with the same arguments must
 * return the cached client. The embedded container is kept in the static PublicUtil.coreContainer.
 * The tests share that static state and the shipped index, so the first test deletes every
 * document before adding its own.
 */
package cn.cyvivia.handle.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.core.CoreContainer;
import org.apache.solr.core.SolrCore;
import org.apache.solr.security.Sha256AuthenticationProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SolrTest {
	static {
		PublicUtil.path = new File("server").getAbsolutePath();
	}

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static SolrInputDocument document(String id) {
		SolrInputDocument doc = new SolrInputDocument();
		doc.addField("id", id);
		return doc;
	}

	@Test
	public void embeddedServerIndexesAndFinds() throws Exception {
		SolrClient solr = PublicUtil.initSolrServer("handle", false);
		solr.deleteByQuery("*:*");
		solr.add(document("86.1/a"));
		solr.add(document("86.1/b"));
		solr.commit();
		assertEquals(2, solr.query(new SolrQuery("*:*")).getResults().getNumFound());
		assertEquals(1, solr.query(new SolrQuery("id:\"86.1/b\"")).getResults().getNumFound());
		assertSame(solr, PublicUtil.initSolrServer("handle", false));
	}

	@Test
	public void embeddedServerReleasesCoreAndReplacedContainer() throws Exception {
		PublicUtil.initSolrServer("handle", false);
		PublicUtil.initSolrServer("handle", false);
		SolrCore core = PublicUtil.coreContainer.getCore("handle");
		// After two initSolrServer calls only two references are open, the container's and the one
		// getCore just took, so reusing the client opens no extra core; close balances getCore.
		assertEquals("the container's reference and this one", 2, core.getOpenCount());
		core.close();
		CoreContainer replaced = PublicUtil.coreContainer;
		// A different core name replaces the container, and the old container must be shut down. A
		// later call for handle then builds a working client again.
		PublicUtil.initSolrServer("nosuchcore", false);
		assertTrue(replaced.isShutDown());
		assertEquals(0, PublicUtil.initSolrServer("handle", false).query(new SolrQuery("*:*")).getStatus());
	}

	@Test
	public void httpClientQueriesWithBasicAuthentication() throws Exception {
		// A copy of the shipped solrHome without its index, with basic authentication turned on.
		Path source = Paths.get(ConfigUtil.cdiConfigFilePath, "solrHome");
		Path home = temp.getRoot().toPath().resolve("solrHome");
		try (Stream<Path> paths = Files.walk(source)) {
			// Paths whose relative form contains "data" are skipped, so the index stays behind.
			// Files.walk yields each folder before its contents, so folders exist before files are
			// copied into them.
			Iterator<Path> it = paths.filter(p -> !source.relativize(p).toString().contains("data")).iterator();
			while (it.hasNext()) {
				Path p = it.next();
				Files.copy(p, home.resolve(source.relativize(p).toString()));
			}
		}
		// The credential is Solr's salted SHA-256 hash of SOLR_PASSWORD for user admin, and
		// blockUnknown refuses any request without credentials.
		String credentials = Sha256AuthenticationProvider.getSaltedHashedValue("SOLR_PASSWORD");
		Files.write(home.resolve("security.json"), ("{\"authentication\": {\"class\": \"solr.BasicAuthPlugin\", "
				+ "\"blockUnknown\": true, \"credentials\": {\"admin\": \"" + credentials + "\"}}}")
				.getBytes(StandardCharsets.UTF_8));
		// The container is shut down before Jetty opens the same home, so only one server holds
		// the index at a time.
		CoreContainer container = new CoreContainer(home, new Properties());
		container.load();
		EmbeddedSolrServer embedded = new EmbeddedSolrServer(container, "handle");
		embedded.add(document("86.1/http"));
		embedded.commit();
		embedded.close();
		container.shutdown();

		JettySolrRunner jetty = new JettySolrRunner(home.toString(),
				JettyConfig.builder().setHost("127.0.0.1").setPort(0).setContext("/solr").build());
		jetty.start();
		try {
			ConfigUtil.solrUrl = jetty.getBaseUrl() + "/";
			SolrClient solr = PublicUtil.initSolrServer("handle", true);
			assertEquals("86.1/http", solr.query(new SolrQuery("*:*")).getResults().get(0).getFieldValue("id"));
			assertSame(solr, PublicUtil.initSolrServer("handle", true));
			try (SolrClient anonymous = new HttpSolrClient.Builder(jetty.getBaseUrl() + "/handle").build()) {
				anonymous.query(new SolrQuery("*:*"));
				fail("a query without credentials was answered");
			} catch (BaseHttpSolrClient.RemoteSolrException e) {
				// A 401 shows that anonymous queries are refused, so the earlier answer depended
				// on the client's credentials.
				assertEquals(401, e.code());
			}
			solr.close();
		} finally {
			jetty.stop();
		}
	}
}
