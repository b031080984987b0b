/*
 * Guice module wiring the Solr platform. It binds the @Solr-qualified Platform, the query,
 * response and content adapters, and the URL builder to their Solr implementations, adds the
 * hierarchical facet service, and then logs that it loaded.
 */
package renretia.search.solr;

import com.google.inject.TypeLiteral;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.AbstractRenreTiaModule;
import renretia.http.ResourceUrlBuilder;
import renretia.platform.ContentAdapter;
import renretia.platform.Platform;
import renretia.platform.QueryAdapter;
import renretia.platform.ResponseAdapter;
import renretia.search.solr.builder.SolrUrlBuilder;
import renretia.search.solr.service.facet.SolrHierarchicalFacetService;

public class SolrModule extends AbstractRenreTiaModule {

    private static Logger logger = LoggerFactory.getLogger(SolrModule.class);

    @Override
    protected void configure() {
        // No scope is given, so Guice creates a new HttpSolrPlatform for each @Solr Platform
        // injection.
        bind(Platform.class).annotatedWith(Solr.class).to(HttpSolrPlatform.class);
        // The anonymous TypeLiteral subclass keeps the generic argument that erasure would drop,
        // so QueryAdapter<SolrQuery> can be bound separately from other QueryAdapter types.
        bind(new TypeLiteral<QueryAdapter<SolrQuery>>() {
        }).annotatedWith(Solr.class).to(SolrQueryAdapter.class);
        bind(new TypeLiteral<ResponseAdapter<QueryResponse>>() {
        }).annotatedWith(Solr.class).to(SolrResponseAdapter.class);
        bind(new TypeLiteral<ContentAdapter<SolrInputDocument>>() {
        }).annotatedWith(Solr.class).to(SolrContentAdapter.class);
        bind(SolrHierarchicalFacetService.class);
        bind(ResourceUrlBuilder.class).annotatedWith(Solr.class).to(SolrUrlBuilder.class);

        logger.info("Solr Platform Module loaded!");
    }
}
