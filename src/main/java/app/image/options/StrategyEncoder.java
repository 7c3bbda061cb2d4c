package app.image.options;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encoder that also picks, for a given set of options, which encode strategy applies.
 */
public interface StrategyEncoder extends FileEncoder {

    /**
     * Returns the {@link EncodeStrategy} that should be used to write data for the given options.
     *
     * @param options The options to use to adjust the encoding process.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
