package app.animation2;

import app.convert.BodyConverter;
import app.network.HttpBody;
import app.value.ScalePair;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.parser.moshi.JsonReader$Token;

/**
 * Reads a scale given as two percentage values, optionally wrapped in a JSON array,
 * and also serves as a converter that closes the body and yields nothing.
 */
public final class ScaleXyParser implements JsonValueParser, BodyConverter {
    public static final ScaleXyParser INSTANCE = new ScaleXyParser();
    public static final ScaleXyParser ALTERNATE_INSTANCE = new ScaleXyParser();

    @Override
    public Object convert(Object o) {
        ((HttpBody) o).close();
        return null;
    }

    @Override
    public Object parse(JsonReader reader, float scale) {
        // Values may come bare or wrapped in an array; only the wrapped form needs the matching
        // begin and end calls.
        boolean isArray = reader.peek() == JsonReader$Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Values after the first two are skipped so that endArray finds the array's end.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }

        // Percent becomes a fraction times scale: x = 150 with scale 2 gives 3.0.
        return new ScalePair((x / 100f) * scale, (y / 100f) * scale);
    }

}
