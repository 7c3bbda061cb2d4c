/*
 * Creates a ModelLoader from a LoaderRegistry.
 */
package app.loader;

public interface ModelLoaderFactory {
    ModelLoader build(LoaderRegistry registry);
}
