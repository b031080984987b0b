/*
 * Holds named parameter values in a map and reads them back as strings, ints or booleans, always
 * going through the string form, so missing values fall back to empty, 0 or false.
 */
package renretia.model;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class ParameterSupport {

    /**
     * One value per name; setting a name again replaces the earlier value.
     */
    private final Map<String, Object> parameters = new HashMap<String, Object>();

    public void setParameter(Parameter<?> parameter) {
        setParameterValue(parameter.getName(), parameter.getValue());
    }

    public void setParameterValue(String name, Object value) {
        parameters.put(name, value);
    }

    public String getParameterStringValue(String name) {
        Object value = parameters.get(name);
        return value == null ? "" : value.toString();
    }

    public int getParameterIntegerValue(String name) {
        // NumberUtils.toInt gives 0 for empty or unparseable text: a stored Integer 5000 becomes
        // "5000" and then 5000, while "abc" or "5.5" give 0.
        return NumberUtils.toInt(getParameterStringValue(name));
    }

    public boolean getParameterBooleanValue(String name) {
        // Only text equal to "true", ignoring case, yields true; "yes" or a missing name yield
        // false.
        return Boolean.parseBoolean(getParameterStringValue(name));
    }
}
