/*
 * Something that belongs to a module's app context.
 */
package unnamed;

public interface AppContextProvider {
    ModuleContext getAppContext();
}
