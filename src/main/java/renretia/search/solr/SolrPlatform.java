/*
 * Base Solr platform that sends searches and stores through a SolrClient that subclasses supply
 * via getServer. A search builds a SolrQuery from the query and this platform's own parameters,
 * runs it, converts the reply to a Response and posts that Response on the EventBus. A store
 * converts a field map to a document, adds it and commits. A null client becomes
 * INVALID_CONFIGURATION, and Solr or I/O failures become UNAVAILABLE, both thrown as
 * PlatformException.
 */
package renretia.search.solr;

import com.google.common.eventbus.EventBus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.apache.http.HttpHeaders;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpClientUtil;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;

import renretia.crypto.ConfigurationEncryptor;
import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.ContentAdapter;
import renretia.platform.Platform;
import renretia.platform.PlatformException;
import renretia.platform.QueryAdapter;
import renretia.platform.ResponseAdapter;

public abstract class SolrPlatform extends Platform {

    private final QueryAdapter<SolrQuery> queryAdapter;
    private final ResponseAdapter<QueryResponse> responseAdapter;
    private final ContentAdapter<SolrInputDocument> contentAdapter;
    private final EventBus eventBus;

    protected ConfigurationEncryptor configurationEncryptor;

    public SolrPlatform(QueryAdapter<SolrQuery> queryAdapter,
                        ResponseAdapter<QueryResponse> responseAdapter,
                        ContentAdapter<SolrInputDocument> contentAdapter,
                        EventBus eventBus, ConfigurationEncryptor configurationEncryptor) {
        this.queryAdapter = queryAdapter;
        this.responseAdapter = responseAdapter;
        this.contentAdapter = contentAdapter;
        this.eventBus = eventBus;
        this.configurationEncryptor = configurationEncryptor;
    }

    /**
     * A null result is turned into INVALID_CONFIGURATION by configuredServer; store calls this
     * with a null query.
     */
    protected abstract SolrClient getServer(Query query) throws PlatformException;

    @Override
    public Response search(Query query) {
        try {
            // The client is obtained before the query is built. The platform itself is passed as
            // the adapter's parameter source, so its parameters shape the SolrQuery.
            Response response = responseAdapter.adapt(configuredServer(query).query(queryAdapter.adapt(query, this)));
            // Posted only after a successful query, so subscribers receive each Response that
            // search returns.
            eventBus.post(response);
            return response;
        } catch (SolrServerException | IOException e) {
            throw new PlatformException(PlatformException.Type.UNAVAILABLE, this, e);
        }
    }

    @Override
    public void store(Map<String, Object> content) {
        try {
            SolrClient server = configuredServer(null);
            // Commits right after each add so the document is visible to later searches; storing
            // two maps means two commits.
            server.add(contentAdapter.adapt(content));
            server.commit();
        } catch (SolrServerException | IOException e) {
            throw new PlatformException(PlatformException.Type.UNAVAILABLE, this, e);
        }
    }

    private SolrClient configuredServer(Query query) {
        SolrClient server = getServer(query);
        if (server == null) {
            throw new PlatformException(PlatformException.Type.INVALID_CONFIGURATION, this, null);
        }
        return server;
    }

    protected void preConfigureServer() {
    }

    protected void addGlobalAuthorisation(HttpSolrClient server) {
        if (!getParameterStringValue("userName").isEmpty()) {
            String credentials = getParameterStringValue("userName") + ":" + getParameterStringValue("password");
            // For example, userName u and password p give "u:p", encoded as "Basic dTpw"; a
            // missing password leaves "u:".
            String authorisation = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
            // The interceptor is registered through the static HttpClientUtil rather than on the
            // given server. Each call adds one more interceptor that sets this header on outgoing
            // requests.
            HttpClientUtil.addRequestInterceptor((request, context) -> request.setHeader(HttpHeaders.AUTHORIZATION, authorisation));
        }
    }
}
