/*
 * Converts a SolrJ QueryResponse into a Response.
 */
package renretia.search.solr;

import java.util.ArrayList;
import java.util.Map;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocumentList;

import renretia.model.Response;
import renretia.platform.ResponseAdapter;

public class SolrResponseAdapter implements ResponseAdapter<QueryResponse> {

    @Override
    public Response adapt(QueryResponse response) {
        SolrDocumentList documents = response.getResults();
        // getNumFound is the total match count, which can exceed the rows returned; the documents
        // are copied into a plain list of maps.
        return new Response(documents.getNumFound(), new ArrayList<Map<String, Object>>(documents));
    }
}
