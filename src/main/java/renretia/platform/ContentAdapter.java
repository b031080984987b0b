/*
 * Contract for converting a field-name-to-value map into a platform-specific document type.
 */
package renretia.platform;

import java.util.Map;

public interface ContentAdapter<T> {

    T adapt(Map<String, Object> content);
}
