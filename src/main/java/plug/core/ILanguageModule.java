package plug.core;

public interface ILanguageModule {
    String getName();

    /** File extensions with their leading dot, e.g. ".tla" */
    String[] getExtensions();
}
