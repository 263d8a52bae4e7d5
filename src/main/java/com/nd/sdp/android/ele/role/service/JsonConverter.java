/*
 * Jackson converter that returns String responses as the raw body text and passes every other type
 * to the standard Jackson path.
 */
package com.nd.sdp.android.ele.role.service;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {


    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the passed mapper itself, so any code sharing that instance also accepts
        // unquoted control characters inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);

    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // String responses are returned as the raw body text
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        return super.fromBody(body, type);
    }
}
