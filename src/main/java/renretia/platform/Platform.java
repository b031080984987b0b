/*
 * Base search platform that carries its own parameters as a ParameterSupport and must implement
 * searching and storing field maps.
 */
package renretia.platform;

import java.util.Map;

import renretia.model.ParameterSupport;
import renretia.model.Query;
import renretia.model.Response;

public abstract class Platform extends ParameterSupport {

    public abstract Response search(Query query);

    public abstract void store(Map<String, Object> content);
}
