/*
 * Sends HTTP requests to the live server at Settings.server() as any user and returns the answer
 * as Jackson nodes, so a test can act for another user or read server state. call does the work.
 * get reads as user 10001, bytes fetches raw content with no user header, and aidOf finds an
 * application by title through get.
 */
package com.nd.sdp.live;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Settings;

/**
 * Reads (and, as another user would, writes) the live server stand-in's state in a test.
 */
public final class LiveServer {
    private LiveServer() {
    }

    public static JsonNode call(String method, String path, long uid, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Settings.server() + path).openConnection();
        c.setRequestMethod(method);
        // The user is given as the id of a MAC Authorization header, with no signature added.
        c.setRequestProperty("Authorization", "MAC id=\"" + uid + "\"");
        // A null body sends nothing; an empty string still opens output, so a PUT with "" sends a
        // body of zero length.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // Answers with code 400 or above are read from the error stream and returned as an object
        // with the code under error and the text under message, so tests assert on path("error")
        // instead of catching exceptions.
        try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 400) {
                return new ObjectMapper().createObjectNode().put("error", code).put("message", text);
            }
            // A success body must be JSON for readTree to parse it.
            return new ObjectMapper().readTree(text);
        }
    }

    public static byte[] bytes(String path) throws IOException {
        try (InputStream in = new URL(Settings.server() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    public static JsonNode get(String path) throws IOException {
        return call("GET", path, 10001, null);
    }

    /** The signed-in user's newest application of the title. */
    public static String aidOf(String title) throws IOException {
        // aid is overwritten on each match, so with several applications of one title the last one
        // listed wins; with no match the result is null. The list is the one get reads as user
        // 10001.
        String aid = null;
        for (JsonNode a : get("/api/applies/mine").path("items")) {
            if (title.equals(a.path("name").asText())) {
                aid = a.path("aid").asText();
            }
        }
        return aid;
    }
}
