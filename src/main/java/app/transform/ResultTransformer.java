/*
 * Declares a single transformation from a resource and options to a resource.
 */
package app.transform;

import app.image.options.Options;
import app.resource.Resource;

public interface ResultTransformer {
    Resource transform(Resource resource, Options options);
}
