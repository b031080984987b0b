/*
 * Copies each entry of a field map into a new SolrInputDocument as a field with the same name and
 * value, ready for SolrClient.add.
 */
package renretia.search.solr;

import java.util.Map;

import org.apache.solr.common.SolrInputDocument;

import renretia.platform.ContentAdapter;

public class SolrContentAdapter implements ContentAdapter<SolrInputDocument> {

    @Override
    public SolrInputDocument adapt(Map<String, Object> content) {
        SolrInputDocument document = new SolrInputDocument();
        // An empty map yields a document with no fields.
        for (Map.Entry<String, Object> field : content.entrySet()) {
            document.addField(field.getKey(), field.getValue());
        }
        return document;
    }
}
