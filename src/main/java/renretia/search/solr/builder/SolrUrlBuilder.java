package renretia.search.solr.builder;

import org.apache.commons.lang3.StringUtils;

import renretia.http.ResourceUrlBuilder;
import renretia.model.ParameterSupport;

public class SolrUrlBuilder implements ResourceUrlBuilder {

    public static final String URL = "url";
    public static final String PROTOCOL = "protocol";
    public static final String PORT = "port";
    public static final String COLLECTION = "collection";

    /**
     * Compared against the lowercased host. "/" lets an absolute path such as "/var/solr" pass
     * through unchanged as a file location.
     */
    private String[] protocols = new String[]{"http", "https", "file", "/"};

    @Override
    public String build(ParameterSupport parameterSupport) {
        if (!parameterSupport.getParameterStringValue(URL).isEmpty()) {
            return parameterSupport.getParameterStringValue(URL);
        } else {
            if (StringUtils.startsWithAny(parameterSupport.getParameterStringValue("host").toLowerCase(), protocols)) {
                return parameterSupport.getParameterStringValue("host");
            } else {
                // A null return reaches HttpSolrPlatform, which logs a configuration error and
                // returns no client.
                return isValid(parameterSupport) ? fromComponents(parameterSupport) : null;
            }
        }
    }

    /**
     * Only checks that each part is non-empty, not its format.
     */
    public boolean isValid(ParameterSupport parameterSupport) {
        return !parameterSupport.getParameterStringValue(PROTOCOL).isEmpty() &&
                !parameterSupport.getParameterStringValue("host").isEmpty() &&
                !parameterSupport.getParameterStringValue(PORT).isEmpty() &&
                !parameterSupport.getParameterStringValue(COLLECTION).isEmpty();
    }

    public String fromComponents(ParameterSupport parameterSupport) {
        return parameterSupport.getParameterStringValue(PROTOCOL) + "://" +
                parameterSupport.getParameterStringValue("host") + ":" +
                parameterSupport.getParameterStringValue(PORT) + "/solr/" +
                parameterSupport.getParameterStringValue(COLLECTION);
    }
}
