/*
 * Retrofit converter factory whose response bodies are decrypted before Gson parses them. Each
 * body is read whole, its first 16 characters are taken as the IV, the rest goes to
 * CryptoUtils.decrypt, and the resulting text is fed to the type's Gson adapter. Request bodies
 * skip Gson and send the value's toString(). create() with no argument uses GsonUtils' shared
 * Gson, and the inner ResponseBodyConverter reads that Gson through its enclosing factory.
 */
package api;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.StringHelper;

import app.input.bus.CryptoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class DecryptingGsonConverterFactory extends Converter.Factory {


    public static DecryptingGsonConverterFactory create(com.google.gson.Gson gson) {
        return new DecryptingGsonConverterFactory(gson);
    }

    public final com.google.gson.Gson gson;

    /**
     * A null Gson is refused here with a NullPointerException, so both converters can rely on
     * having one.
     */
    public DecryptingGsonConverterFactory(com.google.gson.Gson gson) {
        if (gson == null)
            throw new NullPointerException(StringHelper.combine("", ""));
        this.gson = gson;
    }

    /**
     * Static accessor through which the inner ResponseBodyConverter reaches its enclosing
     * factory's Gson.
     */
    public static com.google.gson.Gson getGson(DecryptingGsonConverterFactory factory) {
        return factory.gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit calls this for @Body parameters of the given type.
        return new RequestBodyConverter<>(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit calls this once per service method return type; the adapter looked up here is
        // reused for every response of that method.
        return new ResponseBodyConverter<>(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    public static DecryptingGsonConverterFactory create() {
        return create(GsonUtils.getGson());
    }

    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        public final com.google.gson.TypeAdapter<T> adapter;
        public final com.google.gson.Gson gson;

        public ResponseBodyConverter(com.google.gson.Gson gson, com.google.gson.TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            return parseBody(responseBody);
        }

        public final Reader toReader(String text) {
            return new StringReader(text);
        }

        /**
         * responseBody.string() reads the whole body into memory and closes it. The body must be
         * at least 16 characters long, or substring throws. For example, a 40-character body gives
         * a 16-character prefix and a 24-character payload. A failed decrypt is swallowed, json
         * stays empty, and the adapter then reads empty text.
         */
        public T parseBody(ResponseBody responseBody) throws IOException {
            String json = "";
            String body = responseBody.string();
            // the first 16 characters precede the encoded payload and are passed along with it
            String prefix = body.substring(0, 16);
            try {
                json = CryptoUtils.decrypt(body.substring(16, body.length()), prefix);
            } catch (Exception ignored) {
            }
            Reader reader = toReader(json);
            // The reader comes from the enclosing factory's Gson, so that Gson's reader settings,
            // such as leniency, apply.
            com.google.gson.stream.JsonReader jsonReader = DecryptingGsonConverterFactory.getGson(DecryptingGsonConverterFactory.this).newJsonReader(reader);
            try {
                return this.adapter.read(jsonReader);
            } finally {
                reader.close();
                jsonReader.close();
            }
        }
    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.parse(StringHelper.combine("", ""));

        public final com.google.gson.TypeAdapter<T> adapter;
        public final com.google.gson.Gson gson;

        public RequestBodyConverter(com.google.gson.Gson gson, com.google.gson.TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) {
            // The body is value.toString() with a media type parsed from StringHelper, so a
            // non-String value is sent as whatever its toString() returns.
            return RequestBody.create(MediaType.parse(StringHelper.combine("", "")), value.toString());
        }
    }
}
