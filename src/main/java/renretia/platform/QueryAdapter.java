/*
 * Contract that turns a Query plus a parameter source into a platform-specific query object.
 */
package renretia.platform;

import renretia.model.ParameterSupport;
import renretia.model.Query;

public interface QueryAdapter<T> {

    T adapt(Query query, ParameterSupport parameterSupport);
}
