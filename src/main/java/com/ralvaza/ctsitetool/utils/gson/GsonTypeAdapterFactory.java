/*
 * Wraps every adapter a Gson instance would otherwise use so that a value that fails to parse
 * becomes null instead of stopping the whole document. create asks Gson for the next adapter in
 * its chain, and writes go straight to that adapter. Reads call it inside a try. On any Throwable,
 * the recursive consumeAll moves the reader past the rest of the current value, and null is
 * returned.
 */
package com.ralvaza.ctsitetool.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 防止json字符串与obj不一致，导致json解析失败
 *
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper gets the adapter Gson would have
        // picked without it and does not wrap itself again.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {

                    return delegate.read(in);
                } catch (Throwable e) {
                    // Skips whatever is left at the reader's position so the parent adapter can
                    // carry on with the next field or element; for example, a string found where
                    // an object was expected is consumed by nextString and the field ends up null.
                    consumeAll(in);
                    return null;
                }
            }

            // Consumes one JSON value, recursing into arrays and objects until hasNext reports
            // their end and then closing them; it returns at once when the current container has
            // no more elements.
            private void consumeAll(JsonReader in) throws IOException {
                if (!in.hasNext()) {
                    return;
                }
                JsonToken token = in.peek();
                if (token == JsonToken.STRING) {
                    in.nextString();
                } else if (token == JsonToken.BEGIN_ARRAY) {
                    in.beginArray();
                    while (in.hasNext()) {
                        consumeAll(in);
                    }
                    in.endArray();
                } else if (token == JsonToken.BEGIN_OBJECT) {
                    in.beginObject();
                    while (in.hasNext()) {
                        consumeAll(in);
                    }
                    in.endObject();
                } else if (token == JsonToken.END_ARRAY) {
                    in.endArray();
                } else if (token == JsonToken.END_OBJECT) {
                    in.endObject();
                } else if (token == JsonToken.NUMBER) {
                    // nextString also accepts a number token and returns its text without
                    // converting it, so numbers too large for long or double are skipped without a
                    // parse error.
                    in.nextString();
                } else if (token == JsonToken.BOOLEAN) {
                    in.nextBoolean();
                } else if (token == JsonToken.NAME) {
                    // A property name is always followed by its value, so both are consumed here,
                    // keeping the enclosing object's name/value pairing intact.
                    in.nextName();
                    consumeAll(in);
                } else if (token == JsonToken.NULL) {
                    in.nextNull();
                }
            }
        };
    }

}
