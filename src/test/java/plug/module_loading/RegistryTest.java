/*
 * Checks what the two registry singletons return for the modules declared as nested classes here,
 * which the registries are expected to discover on the test classpath. Language lookups are tested
 * by name and by the extension at the end of a URI path. Execution lookups are tested by name, by
 * load order and by which runtime a module's acceptRuntime admits. Subclasses keep the parent's
 * fields and change one or two values in instance initializers.
 */
package plug.module_loading;

import static org.junit.Assert.*;

import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

import plug.core.ILanguageModule;
import plug.core.ILanguageRuntime;
import plug.core.execution.IExecutionModule;

public class RegistryTest {
    /**
     * Two distinct anonymous instances; First and its subclasses accept a runtime by reference
     * equality, so each module matches only one of them.
     */
    static final ILanguageRuntime RUNTIME = new ILanguageRuntime() {};
    static final ILanguageRuntime OTHER = new ILanguageRuntime() {};

    public static class Tla implements ILanguageModule {
        String name = "tla";
        /**
         * ".m" is shared with Other, so the extension test pins which of the two modules claims
         * x.m.
         */
        String[] extensions = {".tla", ".m"};

        public String getName() { return name; }

        public String[] getExtensions() { return extensions; }
    }

    public static class Other extends Tla {
        { name = "other"; extensions = new String[] {".m"}; }
    }

    public static class First implements IExecutionModule {
        String name = "a";
        /**
         * Default accepted runtime for First and Second; Replacement switches it to RUNTIME while
         * keeping the name "a".
         */
        ILanguageRuntime accepted = OTHER;

        public String getName() { return name; }

        public boolean acceptRuntime(ILanguageRuntime runtime) { return runtime == accepted; }
    }

    public static class Second extends First {
        { name = "b"; }
    }

    public static class Replacement extends First {
        { accepted = RUNTIME; }
    }

    @Test
    public void listsLanguageModules() {
        assertEquals(Set.of("tla", "other"), LanguageModuleRegistry.getInstance().getModules().stream()
                .map(ILanguageModule::getName).collect(Collectors.toSet()));
    }

    @Test
    public void findsLanguageModuleByName() {
        assertEquals("tla", LanguageModuleRegistry.getInstance().getModuleByName("tla").getName());
        assertNull(LanguageModuleRegistry.getInstance().getModuleByName("none"));
    }

    @Test
    public void findsLanguageModuleByExtension() {
        LanguageModuleRegistry registry = LanguageModuleRegistry.getInstance();
        assertEquals("tla", registry.getModuleByExtension(URI.create("file:/m/x.tla")).getName());
        assertEquals("other", registry.getModuleByExtension(URI.create("file:/m/x.m")).getName());
        // Expects no match for a path without a dot, even though its last segment equals a module
        // name.
        assertNull(registry.getModuleByExtension(URI.create("file:/m/tla")));
        assertNull(registry.getModuleByExtension(URI.create("file:/m/x.txt")));
    }

    @Test
    public void listsExecutionModulesInLoadOrder() {
        // Expects exactly these two in this order; First itself is not among them, and Replacement
        // answers to First's name "a".
        assertEquals(List.of(Replacement.class, Second.class),
                ExecutionModuleRegistry.getInstance().getModules().stream().map(Object::getClass).toList());
    }

    @Test
    public void findsExecutionModuleByName() {
        assertEquals(Second.class, ExecutionModuleRegistry.getInstance().getModuleByName("b").getClass());
        assertNull(ExecutionModuleRegistry.getInstance().getModuleByName("none"));
    }

    @Test
    public void filtersExecutionModulesByRuntime() {
        ExecutionModuleRegistry registry = ExecutionModuleRegistry.getInstance();
        // Each runtime should select exactly one module: RUNTIME selects only Replacement, named
        // "a", and OTHER selects only Second, named "b".
        assertEquals(List.of(registry.getModuleByName("a")), registry.getModulesForRuntime(RUNTIME).toList());
        assertEquals(List.of(registry.getModuleByName("b")), registry.getModulesForRuntime(OTHER).toList());
    }
}
