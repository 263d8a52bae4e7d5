// Stand-in for the maker's security core: signs requests for the signed-in user (MAC: HMAC-SHA256 over nonce,
// method, request uri and host with the user's key), answering {"access_token","nonce","mac"} as JSON.
package com.nd.smartcan.core.security;

import android.util.Base64;

import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH", "HEAD"};
    private final SecureRandom random = new SecureRandom();

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    /** method: a method name, or its number (0 GET, 1 POST, 2 PUT, 3 DELETE...). */
    public String calculateMACContent(Object method, String host, String requestUri, boolean forceRefresh) {
        long uid = UCManager.getInstance().getCurrentUserId();
        if (uid == 0) {
            return "";
        }
        String name = String.valueOf(method).toUpperCase();
        if (method instanceof Integer && (Integer) method >= 0 && (Integer) method < METHODS.length) {
            name = METHODS[(Integer) method];
        }
        String token = "standin-" + uid;
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(random.nextLong());
        String text = nonce + "\n" + name + "\n" + requestUri + "\n" + host + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(("key-" + token).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            JSONObject json = new JSONObject();
            json.put("access_token", token);
            json.put("nonce", nonce);
            json.put("mac", sig);
            return json.toString();
        } catch (GeneralSecurityException | JSONException e) {
            return "";
        }
    }

    public String calculateMACContent(IRequestDelegate request, boolean forceRefresh) {
        return calculateMACContent(request.getMethod(), request.getHost(), request.getURI(), forceRefresh);
    }
}
