/*
 * Empty marker interface for a plugin binding; it declares no methods.
 */
package plugin;

public interface PluginBinding {
}
