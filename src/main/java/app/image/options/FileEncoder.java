package app.image.options;

import java.io.File;

/**
 * Contract for writing data to a file, where the given options may change how it is encoded.
 */
public interface FileEncoder {
  /**
   * Writes the given data to the given output file and returns True if successful.
   *
   * @param data The data to write.
   * @param file  The File to write the data to.
   * @param options The options that may modify the encoding of the data.
   * @return true if the data was successfully written to the output.
   */
  boolean encode(Object data, File file, Options options);
}
