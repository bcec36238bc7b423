/*
 * Named execution backend that says which language runtimes it accepts.
 */
package plug.core.execution;

import plug.core.ILanguageRuntime;

public interface IExecutionModule {
    String getName();

    boolean acceptRuntime(ILanguageRuntime runtime);
}
