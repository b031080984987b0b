/*
 * Search result holding a total hit count and result rows, each row a map from field name to
 * value.
 */
package renretia.model;

import java.util.List;
import java.util.Map;

public class Response {

    private final long hits;
    private final List<Map<String, Object>> results;

    public Response(long hits, List<Map<String, Object>> results) {
        this.hits = hits;
        this.results = results;
    }

    public long getHits() {
        return hits;
    }

    public List<Map<String, Object>> getResults() {
        return results;
    }
}
