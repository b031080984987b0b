/*
 * JSP tag whose request handler, strategy and timeout attributes write straight into the injected
 * Solr platform's parameters.
 */
package renretia.search.solr.ui.jsp.tags;

import com.google.inject.Inject;

import renretia.platform.Platform;
import renretia.search.solr.Solr;

public class SolrPlatformTag extends AbstractSolrPlatformTag {

    @Inject
    @Override
    public void setPlatform(@Solr Platform platform) {
        super.setPlatform(platform);
    }

    public void setRequestHandler(String requestHandlerName) {
        platform.setParameterValue("requestHandler", requestHandlerName);
    }

    public void setStrategy(String strategy) {
        platform.setParameterValue("strategy", strategy);
    }

    /**
     * HttpSolrPlatform reads this only when it creates a client, so an already cached client for
     * the same platform and URL keeps its old timeouts.
     */
    public void setTimeOut(int timeout) {
        platform.setParameterValue("timeOut", timeout);
    }
}
