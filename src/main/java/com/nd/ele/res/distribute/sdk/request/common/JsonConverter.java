/*
 * Extends the Jackson converter so that a String result type returns the raw response text and an
 * empty body maps to null instead of a Jackson parse failure.
 */
package com.nd.ele.res.distribute.sdk.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Jackson JsonConverter 扩展转换器
 */
public class JsonConverter extends JacksonConverter {
    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This configures the mapper that was passed in, so every other user of that mapper also
        // accepts raw control characters inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    /**
     * 反序列化读取过程
     * @param body
     * @param type
     * @return Object
     * @throws ConversionException
     */
    @Override
    public Object fromBody(TypedInput body, Type type)
            throws ConversionException {
        Object fromBody;
        if (String.class.equals(type)) {
            try {
                fromBody = IOUtils.readToString(body.in());
            }catch (IOException e){
                throw new ConversionException(e);
            }
        } else {
            // A length of 0 gives null; an unknown length of -1 still goes to Jackson.
            fromBody = (body.length()==0)?(null):super.fromBody(body, type);
        }
        return fromBody;
    }
}
