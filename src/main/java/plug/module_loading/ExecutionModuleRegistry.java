/*
 * Lazily builds a single process-wide registry of execution modules found through ServiceLoader,
 * keyed by each module's name. getInstance uses double-checked locking on the volatile instance
 * field and fills a local registry completely before publishing it, so callers never see a
 * half-filled map. Lookups by name, by runtime and the full module list all read that one map
 * afterwards.
 */
package plug.module_loading;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import plug.core.ILanguageRuntime;
import plug.core.execution.IExecutionModule;

public class ExecutionModuleRegistry {
    /** Maps module name to IExecutionModule, in load order */
    private final Map<String, IExecutionModule> nameMap = new LinkedHashMap<>();

    private ExecutionModuleRegistry() {}

    public IExecutionModule getModuleByName(String name) {
        return this.nameMap.get(name);
    }

    public Stream<IExecutionModule> getModulesForRuntime(ILanguageRuntime runtime) {
        // Modules come in load order; each call gives a new stream, filtered lazily.
        return this.nameMap.values().stream().filter(m -> m.acceptRuntime(runtime));
    }

    public Collection<IExecutionModule> getModules() {
        // Read-only view backed by the map itself, so iteration follows load order.
        return Collections.unmodifiableCollection(this.nameMap.values());
    }

    private static volatile ExecutionModuleRegistry instance = null;

    public static ExecutionModuleRegistry getInstance() {
        if (instance == null) {
            synchronized(ExecutionModuleRegistry.class) {
                if (instance == null) {
                    ExecutionModuleRegistry registry = new ExecutionModuleRegistry();
                    Iterator<IExecutionModule> iterator = ServiceLoader.load(IExecutionModule.class).iterator();
                    while(iterator.hasNext()) {
                        IExecutionModule module = iterator.next();
                        // When two modules report the same name, the later one replaces the
                        // earlier but keeps the earlier one's position in the LinkedHashMap.
                        registry.nameMap.put(module.getName(), module);
                    }
                    instance = registry;
                }
            }
        }
        return instance;
    }
}
