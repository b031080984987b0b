/*
 * Contract that converts a platform-specific response into the common Response model.
 */
package renretia.platform;

import renretia.model.Response;

public interface ResponseAdapter<T> {

    Response adapt(T response);
}
