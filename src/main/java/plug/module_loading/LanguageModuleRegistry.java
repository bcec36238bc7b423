/*
 * Lazily builds one shared registry of language modules found through ServiceLoader, indexing each
 * module by its name and by every file extension it reports. getInstance uses double-checked
 * locking on the volatile instance field and publishes the registry only after both maps are
 * filled. Callers then resolve a module either by name or from a file URI, whose path suffix is
 * looked up in the extension map.
 */
package plug.module_loading;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

import plug.core.ILanguageModule;

public class LanguageModuleRegistry {
    /** Maps language name to ILanguageModule */
    private final Map<String, ILanguageModule> languageNameMap = new HashMap<>();
    /** Maps file extension to ILanguageModule */
    private final Map<String, ILanguageModule> extensionMap = new HashMap<>();

    private LanguageModuleRegistry() {}

    public ILanguageModule getModuleByName(String name) {
        return this.languageNameMap.get(name);
    }

    public ILanguageModule getModuleByExtension(URI fileURI) {
        int dotIndex = fileURI.getPath().lastIndexOf(".");
        // Gives null when the path has no dot (index -1) or its last dot is the first character
        // (index 0).
        if (dotIndex < 1) return null;
        // For a path such as "/a/model.fcr" the dot is at index 8 and the key is ".fcr", so the
        // key keeps its leading dot and only extensions registered with that dot can match.
        String fileExtension = fileURI.getPath().substring(dotIndex);
        return this.extensionMap.get(fileExtension);
    }

    public Collection<ILanguageModule> getModules() {
        return Collections.unmodifiableCollection(this.languageNameMap.values());
    }

    private static volatile LanguageModuleRegistry instance = null;

    public static LanguageModuleRegistry getInstance() {
        if (instance == null) {
            synchronized(LanguageModuleRegistry.class) {
                if (instance == null) {
                    LanguageModuleRegistry registry = new LanguageModuleRegistry();
                    Iterator<ILanguageModule> iterator = ServiceLoader.load(ILanguageModule.class).iterator();
                    while(iterator.hasNext()) {
                        ILanguageModule ilm = iterator.next();
                        registry.languageNameMap.put(ilm.getName(), ilm);
                        for (String extension : ilm.getExtensions()) {
                            // When two modules claim the same extension, the one loaded later
                            // wins; the name map above behaves the same way for duplicate names.
                            registry.extensionMap.put(extension, ilm);
                        }
                    }
                    instance = registry;
                }
            }
        }
        return instance;
    }
}
