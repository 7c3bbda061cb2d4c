/*
 * Reads an image's format from a source held by the implementation, using the given parser.
 */
package app.image.options;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;

public interface TypeParser {
   ImageType getType(ImageTypeParser imageTypeParser) throws IOException;
}
