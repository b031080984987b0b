/*
 * Unchecked platform error whose message joins a Type with the platform's class name, as in
 * "UNAVAILABLE in " followed by that name.
 */
package renretia.platform;

public class PlatformException extends RuntimeException {

    public enum Type {
        INVALID_CONFIGURATION, UNAVAILABLE
    }

    public PlatformException(Type type, Platform platform, Throwable cause) {
        super(type + " in " + platform.getClass().getName(), cause);
    }
}
