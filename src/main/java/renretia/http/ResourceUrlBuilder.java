/*
 * Contract that builds a string from the parameters held in a ParameterSupport.
 */
package renretia.http;

import renretia.model.ParameterSupport;

public interface ResourceUrlBuilder {

    String build(ParameterSupport parameterSupport);
}
