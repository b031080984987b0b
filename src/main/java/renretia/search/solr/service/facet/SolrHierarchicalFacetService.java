/*
 * Declares SolrHierarchicalFacetService, a class with no members.
 */
package renretia.search.solr.service.facet;

public class SolrHierarchicalFacetService {
}
