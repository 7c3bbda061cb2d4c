/*
 * Contract for turning a model, a target size and options into LoadData, and for reporting whether
 * a model is accepted.
 */
package app.loader;

import app.image.options.Options;

public interface ModelLoader {
    LoadData buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model);
}
