/*
 * An instance wrapper over the shared Jackson mapper in MarsBaseDao, so parsing and output both
 * use that mapper's configuration.
 */
package com.torsavio.smartbaseutils.utils;

import com.torsavio.smartbaseutils.net.MarsBaseDao;

import java.io.IOException;

public class JackJsonParser {
    public <T> T parseObject(String json, Class<T> cls) throws IOException {
        return MarsBaseDao.MAPPER.readValue(json, cls);
    }

    public String toJson(Object o) throws IOException {
        return MarsBaseDao.MAPPER.writeValueAsString(o);
    }
}
