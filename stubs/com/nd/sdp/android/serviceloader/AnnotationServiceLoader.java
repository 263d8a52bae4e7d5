// Stand-in for the maker's service loader: finds the @Service implementations of an interface. The
// maker's build lists them at compile time; here the list is META-INF/services/<interface> (one
// class a line), and each listed class must carry @Service naming that interface.
package com.nd.sdp.android.serviceloader;

import android.util.Log;

import com.nd.sdp.android.serviceloader.annotation.Service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AnnotationServiceLoader {
    private AnnotationServiceLoader() {
    }

    public static <T> List<T> load(Class<T> service) {
        Set<String> names = new LinkedHashSet<>();
        try {
            ClassLoader cl = AnnotationServiceLoader.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources("META-INF/services/" + service.getName());
            while (urls.hasMoreElements()) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(urls.nextElement().openStream(),
                        StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        line = line.trim();
                        if (!line.isEmpty() && !line.startsWith("#")) {
                            names.add(line);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.w("ServiceLoader", "cannot list " + service.getName(), e);
        }
        List<T> out = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name);
                Service ann = c.getAnnotation(Service.class);
                if (ann != null && ann.value() == service) {
                    out.add(service.cast(c.getDeclaredConstructor().newInstance()));
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w("ServiceLoader", "cannot load " + name, e);
            }
        }
        return out;
    }
}
