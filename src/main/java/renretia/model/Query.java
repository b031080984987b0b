/*
 * Immutable wrapper for the query text handed to Platform.search and its adapters.
 */
package renretia.model;

public class Query {

    private final String value;

    public Query(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
