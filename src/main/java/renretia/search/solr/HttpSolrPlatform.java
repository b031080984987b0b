/*
 * Supplies SolrJ clients for a search platform, taking the target URL from an injected URL builder
 * and reusing one HTTP client per platform-and-URL pair across every instance. getServer asks
 * getRequestUrl for the URL, then getSolrClient looks it up in a static concurrent map and, on a
 * miss, builds and stores an HTTP client while holding a shared lock. URLs that do not start with
 * http or https get a new file-backed client on each call and are never stored. New HTTP clients
 * take their timeouts, redirect handling, parser and authorisation from platform parameters and
 * superclass hooks.
 */
package renretia.search.solr;

import com.google.common.eventbus.EventBus;
import com.google.inject.Inject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.impl.XMLResponseParser;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.crypto.ConfigurationEncryptor;
import renretia.http.ResourceUrlBuilder;
import renretia.model.Parameter;
import renretia.model.Query;
import renretia.platform.ContentAdapter;
import renretia.platform.PlatformException;
import renretia.platform.QueryAdapter;
import renretia.platform.ResponseAdapter;
import renretia.search.solr.util.query.SolrFileClient;

public class HttpSolrPlatform extends SolrPlatform {

    private static final Logger logger = LoggerFactory.getLogger(HttpSolrPlatform.class);

    /**
     * Static, so the cache is shared by all instances. Nothing here removes entries, so a client
     * lives as long as the class does.
     */
    private static final Map<CacheKey, HttpSolrClient> clients = new ConcurrentHashMap<CacheKey, HttpSolrClient>();

    /**
     * One lock for all instances serialises client creation, while reads on the fast path go
     * straight to the concurrent map.
     */
    private final static Object lock = new Object();

    // Solr runs on port 8983 by default
    private static final int DEFAULT_PORT = 8983;

    private static final String DEFAULT_PROTOCOL = "http";

    private ResourceUrlBuilder urlBuilder;

    @Inject
    public HttpSolrPlatform(@Solr QueryAdapter<SolrQuery> queryAdapter,
                            @Solr ResponseAdapter<QueryResponse> responseAdapter,
                            @Solr ContentAdapter<SolrInputDocument> contentAdapter,
                            @Solr ResourceUrlBuilder urlBuilder, ConfigurationEncryptor configurationEncryptor,
                            EventBus eventBus) {
        // Chains with setDefaultParameters set to true. urlBuilder can only be assigned
        // afterwards, because the chained constructor does not take it.
        this(queryAdapter, responseAdapter, contentAdapter, configurationEncryptor, eventBus, true);
        this.urlBuilder = urlBuilder;
    }

    /**
     * Subclasses can pass false to skip the protocol and port defaults. urlBuilder stays null here
     * unless they set it or override getRequestUrl.
     */
    protected HttpSolrPlatform(QueryAdapter<SolrQuery> queryAdapter,
                               ResponseAdapter<QueryResponse> responseAdapter,
                               ContentAdapter<SolrInputDocument> contentAdapter,
                               ConfigurationEncryptor configurationEncryptor,
                               EventBus eventBus,
                               boolean setDefaultParameters) {
        super(queryAdapter, responseAdapter, contentAdapter, eventBus, configurationEncryptor);

        this.configurationEncryptor = configurationEncryptor;

        // Defaults are stored as ordinary parameters ("http" and 8983), so
        // SolrUrlBuilder.fromComponents picks them up when no url or scheme-prefixed host is
        // given.
        if (setDefaultParameters) {
            setParameter(new Parameter<String>("protocol", DEFAULT_PROTOCOL));
            setParameter(new Parameter<Integer>("port", DEFAULT_PORT));
        }
    }

    @Override
    protected SolrClient getServer(Query query) throws PlatformException {
        String url = getRequestUrl(query);
        logger.debug("Returning HTTP client for {}", url);
        return getSolrClient(url);
    }

    /**
     * Double-checked lookup: an unlocked get first, then a containsKey recheck under the lock, so
     * two threads missing together create only one client. A null URL never matches a stored key,
     * because only non-null HTTP URLs are put, so it logs an error and returns null.
     */
    private SolrClient getSolrClient(String url) {
        CacheKey key = new CacheKey(this, url);
        HttpSolrClient server = clients.get(key);
        if (server == null && url != null) {
            synchronized (lock) {
                if (!clients.containsKey(key)) {
                    // Non-HTTP URLs are served by an uncached file client
                    if (!url.toLowerCase().matches("(http|https)://.*")) {
                        return new SolrFileClient(url);
                    } else {
                        server = createHttpSolrClient(url);
                        clients.put(key, server);
                    }
                } else {
                    server = clients.get(key);
                }

                return server;
            }
        } else {
            if (url == null) {
                logger.error("No URL defined for the platform. Check configuration.");
            }
            return server;
        }
    }

    /**
     * The query is ignored, so the URL depends only on this platform's parameters.
     */
    protected String getRequestUrl(Query query) {
        return urlBuilder.build(this);
    }

    /**
     * preConfigureServer runs before the builder is created. new URL only checks the syntax. A
     * malformed URL is logged and rethrown as an INVALID_CONFIGURATION PlatformException, and
     * nothing is cached.
     */
    private HttpSolrClient createHttpSolrClient(String url) {
        try {
            preConfigureServer();
            URL baseSolrUrl = new URL(url);
            HttpSolrClient.Builder serverBuilder = getServerBuilder(baseSolrUrl.toString());
            // The one "timeOut" parameter sets both the socket and the connection timeout, in
            // milliseconds for SolrJ.
            HttpSolrClient server = serverBuilder.allowCompression(true)
                    .withSocketTimeout(getParameterIntegerValue("timeOut"))
                    .withConnectionTimeout(getParameterIntegerValue("timeOut"))
                    .build();
            server.setFollowRedirects(false);
            if (this.getParameterBooleanValue("backwardsCompatible")) {
                server.setParser(new XMLResponseParser());
            }

            // Authorisation is added after all other settings, just before the client is returned
            // and cached.
            addGlobalAuthorisation(server);

            return server;
        } catch (MalformedURLException ex) {
            logger.error("The base Solr URL {} is malformed", url);
            throw new PlatformException(PlatformException.Type.INVALID_CONFIGURATION, this, ex);
        }
    }

    /**
     * Subclasses can override this to supply their own builder for the base URL.
     */
    protected HttpSolrClient.Builder getServerBuilder(String baseSolrUrl) {
        return new HttpSolrClient.Builder(baseSolrUrl);
    }

    /**
     * Equality uses the platform's own equals together with the URL, so platforms that compare
     * equal share clients. hashCode is null-safe and computes 31 * platformHash + urlHash.
     */
    static class CacheKey {

        private HttpSolrPlatform platform;
        private String url;

        public CacheKey(HttpSolrPlatform platform, String url) {
            this.platform = platform;
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (platform != null ? !platform.equals(cacheKey.platform) : cacheKey.platform != null) return false;
            return url != null ? url.equals(cacheKey.url) : cacheKey.url == null;

        }

        @Override
        public int hashCode() {
            int result = platform != null ? platform.hashCode() : 0;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            return result;
        }
    }
}
