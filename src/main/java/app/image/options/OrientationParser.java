/*
 * Reads an image's orientation from a source held by the implementation, using the given parser.
 */
package app.image.options;

import java.io.IOException;

public interface OrientationParser {
   int getOrientation(ImageTypeParser imageTypeParser) throws IOException;
}
