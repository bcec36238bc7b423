/*
 * Memberless marker that execution modules test by class or identity.
 */
package plug.core;

public interface ILanguageRuntime {
}
