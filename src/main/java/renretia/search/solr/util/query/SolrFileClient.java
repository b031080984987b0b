/*
 * SolrClient that ignores the request and collection and answers every call by parsing one XML
 * response file as UTF-8.
 */
package renretia.search.solr.util.query;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.impl.XMLResponseParser;
import org.apache.solr.common.util.NamedList;

public class SolrFileClient extends SolrClient {

    private final String url;

    public SolrFileClient(String url) {
        this.url = url;
    }

    @Override
    public NamedList<Object> request(SolrRequest request, String collection) throws IOException {
        // Adds "file:" unless the url already starts with it in any case, so "/tmp/r.xml" becomes
        // "file:/tmp/r.xml"; the stream closes after parsing.
        try (InputStream response = new URL(StringUtils.startsWithIgnoreCase(url, "file:") ? url : "file:" + url).openStream()) {
            return new XMLResponseParser().processResponse(response, "UTF-8");
        }
    }

    @Override
    public void close() {
    }
}
