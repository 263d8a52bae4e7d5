/*
 * Retrofit converter that returns response bodies as raw text when a call asks for String and
 * otherwise hands them to Jackson. The constructor also turns on lenient parsing of control
 * characters on the mapper it receives.
 */
package com.nd.hy.android.elearning.eleassist.component.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {
    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
        // This changes the ObjectMapper passed in, not a copy, so every other user of the same
        // mapper also accepts raw control characters inside JSON strings.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object ret = null;
        // Only an exact String target skips JSON parsing. For example, a body of plain text such
        // as ok comes back unchanged, while the same body sent to Jackson would fail to parse. A
        // read error is wrapped in ConversionException, which Retrofit reports as a conversion
        // failure.
        if (String.class.equals(type)) {
            try {
                ret = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            ret = super.fromBody(body, type);
        }
        return ret;
    }
}
