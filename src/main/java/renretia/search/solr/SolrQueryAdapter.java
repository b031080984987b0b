/*
 * Builds a SolrQuery from the query text, taking the request handler and defType from the supplied
 * parameters.
 */
package renretia.search.solr;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

import renretia.model.ParameterSupport;
import renretia.model.Query;
import renretia.platform.QueryAdapter;

public class SolrQueryAdapter implements QueryAdapter<SolrQuery> {

    @Override
    public SolrQuery adapt(Query query, ParameterSupport parameterSupport) {
        SolrQuery solrQuery = new SolrQuery(query.getValue());
        // trimToNull turns a missing or blank parameter into null, which leaves Solr's default in
        // place; " edismax " becomes "edismax".
        solrQuery.setRequestHandler(StringUtils.trimToNull(parameterSupport.getParameterStringValue("requestHandler")));
        solrQuery.set("defType", StringUtils.trimToNull(parameterSupport.getParameterStringValue("strategy")));
        return solrQuery;
    }
}
