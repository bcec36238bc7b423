/*
 * Prints what the language and execution registries report. main first lists every language
 * module. It then resolves each command-line path to the module claiming its extension, and checks
 * that looking that module up again by name returns the same instance. Last, it lists the
 * execution modules, fetches one by name and prints those whose acceptRuntime admits a fresh
 * TlaRuntime.
 */
import java.io.File;

import plug.core.ILanguageModule;
import plug.core.ILanguageRuntime;
import plug.core.execution.IExecutionModule;
import plug.module_loading.ExecutionModuleRegistry;
import plug.module_loading.LanguageModuleRegistry;

/** A caller of the registries; its modules are listed in example/META-INF/services/. */
public class Example {
    public static class Tla implements ILanguageModule {
        public String getName() { return "TLA+"; }

        public String[] getExtensions() { return new String[] {".tla"}; }
    }

    public static class Text implements ILanguageModule {
        public String getName() { return "Text"; }

        public String[] getExtensions() { return new String[] {".txt", ".md"}; }
    }

    public static class TlaRuntime implements ILanguageRuntime {}

    public static class Simulator implements IExecutionModule {
        public String getName() { return "simulator"; }

        /**
         * Accepts TlaRuntime and its subclasses only, so the final loop in main should print this
         * module.
         */
        public boolean acceptRuntime(ILanguageRuntime runtime) { return runtime instanceof TlaRuntime; }
    }

    public static class Printer implements IExecutionModule {
        public String getName() { return "printer"; }

        /**
         * Rejects every runtime, so it appears only in the plain listing and the name lookup,
         * never in the runtime-filtered output.
         */
        public boolean acceptRuntime(ILanguageRuntime runtime) { return false; }
    }

    public static void main(String[] args) {
        LanguageModuleRegistry languages = LanguageModuleRegistry.getInstance();
        for (ILanguageModule module : languages.getModules()) {
            System.out.println("language module: " + module.getName());
        }
        for (String arg : args) {
            // File.toURI makes a relative argument absolute against the working directory, giving
            // a file: URI that still ends with the argument's name.
            ILanguageModule module = languages.getModuleByExtension(new File(arg).toURI());
            System.out.println(arg + ": " + (module == null ? "none claims it" : module.getName()
                    + ", found again by name: " + (languages.getModuleByName(module.getName()) == module)));
        }
        ExecutionModuleRegistry executions = ExecutionModuleRegistry.getInstance();
        for (IExecutionModule module : executions.getModules()) {
            System.out.println("execution module: " + module.getName());
        }
        System.out.println("by name: " + executions.getModuleByName("printer").getName());
        executions.getModulesForRuntime(new TlaRuntime())
                .forEach(module -> System.out.println("accepts a TLA+ runtime: " + module.getName()));
    }
}
