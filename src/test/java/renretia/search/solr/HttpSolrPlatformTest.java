/*
 * Tests the Solr platform obtained from Guice in three ways. Against an embedded Jetty Solr
 * instance, it stores two documents over HTTP and finds one. It searches a stored XML response
 * named either by file URL or by plain path. It expects a PlatformException when neither host nor
 * URL is set.
 */
package renretia.search.solr;

import com.google.inject.Guice;
import com.google.inject.Key;

import java.io.File;
import java.util.Collections;

import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.Platform;
import renretia.platform.PlatformException;

import static org.junit.Assert.assertEquals;

public class HttpSolrPlatformTest {

    private static JettySolrRunner solr;

    @BeforeClass
    public static void startSolr() throws Exception {
        // Port 0 picks a free port, which is read back later through getLocalPort.
        solr = new JettySolrRunner("target/test-classes/solr", JettyConfig.builder().setPort(0).build());
        solr.start();
    }

    @AfterClass
    public static void stopSolr() throws Exception {
        solr.stop();
    }

    static Platform platform() {
        // Creates a new injector on each call; each test sets parameters only on the platform it
        // gets.
        return Guice.createInjector(new SolrModule()).getInstance(Key.get(Platform.class, Solr.class));
    }

    @Test
    public void storesAndFindsDocumentsOverHttp() {
        Platform platform = platform();
        platform.setParameterValue("host", "localhost");
        platform.setParameterValue("port", solr.getLocalPort());
        platform.setParameterValue("collection", "docs");
        platform.setParameterValue("userName", "solr");
        platform.setParameterValue("password", "SolrRocks");
        platform.setParameterValue("backwardsCompatible", true);
        // Each store commits, so the search below sees both documents, and id:2 must match exactly
        // one of them.
        platform.store(Collections.<String, Object>singletonMap("id", "1"));
        platform.store(Collections.<String, Object>singletonMap("id", "2"));

        Response response = platform.search(new Query("id:2"));

        assertEquals(1, response.getHits());
        assertEquals("2", response.getResults().get(0).get("id"));
    }

    @Test
    public void searchesAStoredResponseNamedByUrlOrHost() {
        File file = new File("target/test-classes/response.xml");
        // Each pair is a parameter name and value; both forms name the same file, whose second
        // result has id 2.
        String[][] settings = {{"url", file.toURI().toString()}, {"host", file.getAbsolutePath()}};
        for (String[] setting : settings) {
            Platform platform = platform();
            platform.setParameterValue(setting[0], setting[1]);

            Response response = platform.search(new Query("*:*"));

            assertEquals(2, response.getHits());
            assertEquals("2", response.getResults().get(1).get("id"));
        }
    }

    @Test(expected = PlatformException.class)
    public void refusesToSearchWithoutHostOrUrl() {
        // No parameters are set, so search must fail with PlatformException.
        platform().search(new Query("*:*"));
    }
}
