/*
 * Checks that the tag, given a page context whose servlet context holds a Guice injector, leaves a
 * platform in the page. That platform's parameters must carry the request handler, strategy and
 * time-out set on the tag.
 */
package renretia.search.solr.ui.jsp.tags;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.apache.solr.client.solrj.SolrQuery;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import renretia.model.Query;
import renretia.platform.Platform;
import renretia.search.solr.SolrModule;
import renretia.search.solr.SolrQueryAdapter;

import static org.junit.Assert.assertEquals;

public class SolrPlatformTagTest {

    @Test
    public void leavesTheConfiguredPlatformInThePage() {
        MockServletContext servletContext = new MockServletContext();
        // Stored under Injector's class name, where setPageContext looks it up.
        servletContext.setAttribute(Injector.class.getName(), Guice.createInjector(new SolrModule()));
        MockPageContext page = new MockPageContext(servletContext);
        SolrPlatformTag tag = new SolrPlatformTag();
        tag.setPageContext(page);
        tag.setVar("platform");
        tag.setRequestHandler("/select");
        tag.setStrategy("edismax");
        tag.setTimeOut(5000);
        tag.doEndTag();

        Platform platform = (Platform) page.getAttribute("platform");
        // The platform serves as the ParameterSupport, so the built query shows which parameters
        // the tag set.
        SolrQuery query = new SolrQueryAdapter().adapt(new Query("*:*"), platform);

        assertEquals("/select", query.getRequestHandler());
        assertEquals("edismax", query.get("defType"));
        // Read back as an int through the parameter's string form.
        assertEquals(5000, platform.getParameterIntegerValue("timeOut"));
    }
}
