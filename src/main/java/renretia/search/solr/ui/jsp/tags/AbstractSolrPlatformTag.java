/*
 * JSP tag base that has Guice inject its members once it is given a page context, and at the end
 * tag publishes the platform as a page attribute named by var.
 */
package renretia.search.solr.ui.jsp.tags;

import com.google.inject.Injector;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import renretia.platform.Platform;

public abstract class AbstractSolrPlatformTag extends TagSupport {

    protected Platform platform;

    private String var;

    @Override
    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
        ((Injector) pageContext.getServletContext().getAttribute(Injector.class.getName())).injectMembers(this);
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setVar(String var) {
        this.var = var;
    }

    @Override
    public int doEndTag() {
        pageContext.setAttribute(var, platform);
        // EVAL_PAGE lets the rest of the page run after the platform is stored.
        return EVAL_PAGE;
    }
}
