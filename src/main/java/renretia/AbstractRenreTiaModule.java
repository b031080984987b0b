/*
 * Abstract Guice module base class that declares no bindings of its own.
 */
package renretia;

import com.google.inject.AbstractModule;

public abstract class AbstractRenreTiaModule extends AbstractModule {
}
