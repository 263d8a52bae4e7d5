/*
 * Wraps one HTTP method and URL so the account client can sign that request, then turns the signed
 * JSON into a MAC authorization header. getAuthHeader passes this delegate to getMACContent, and
 * replaceJson reuses getURI and getHost to fill the request_uri and host fields. Headers passed to
 * setRequestHead are dropped.
 */
package nd.erp.android.common;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequestDelegate implements IRequestDelegate {
    private URI mURI;
    private String mMethod;
    public AuthRequestDelegate(String method, String url) {
        // URI.create throws IllegalArgumentException on a malformed URL, so a bad address fails
        // here rather than when the header is built.
        mURI = URI.create(url);
        mMethod = method;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public int getMethod() {
        return stringToMethod(mMethod);
    }

    @Override
    public String getHost() {
        String host = "";
        try {
            host = mURI.getPort() < 0 ? mURI.getHost() : mURI.getHost() + ":" + mURI.getPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    @Override
    public String getURI() {
        String rawPath = mURI.getRawQuery();
        if (TextUtils.isEmpty(rawPath))
            rawPath = mURI.getRawPath();
        else{
            rawPath = String.format("%s?%s", mURI.getRawPath(), mURI.getRawQuery());
        }
        return rawPath;
    }

    @Override
    public void setRequestHead(String name, String value) {

    }

    public String getAuthHeader(){
        // A null or empty result is returned unchanged, without attempting a parse.
        String macContent = UCManager.getInstance().getMACContent(this, false);
        if (!TextUtils.isEmpty(macContent))
            macContent = replaceJson(macContent, this);
        return macContent;
    }

    private static String replaceJson(String json, AuthRequestDelegate delegate){
        JSONObject jsonObject = null;
        try {
            // If any of the three keys is missing, the JSONException is printed and the original
            // JSON is returned instead of a header.
            jsonObject = new JSONObject(json);
            String accessToken = jsonObject.getString("access_token");
            String macToken = jsonObject.getString("mac");
            String nonce = jsonObject.getString("nonce");
            // For example: MAC id="tok",nonce="n",mac="m",request_uri="/p?q=1",host="h:8080".
            String replaceString = "MAC id=\"" + accessToken + "\",nonce=\"" + nonce + "\",mac=\"" + macToken + "\"" +
                    ",request_uri=\"" + delegate.getURI() + "\",host=\"" + delegate.getHost() + "\"";
            return  replaceString;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }



    /**
     * Codes are GET 0, POST 1, PUT 2, DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, PATCH 7 and
     * DEPRECATED_GET_OR_POST -1. Matching is case-sensitive, and any other name, null included,
     * yields 0 like GET.
     */
    private static int stringToMethod(String method) {
        byte retval = 0;
        if("GET".equals(method)) {
            retval = 0;
        } else if("PUT".equals(method)) {
            retval = 2;
        } else if("POST".equals(method)) {
            retval = 1;
        } else if("DELETE".equals(method)) {
            retval = 3;
        } else if("PATCH".equals(method)) {
            retval = 7;
        } else if("HEAD".equals(method)) {
            retval = 4;
        } else if("OPTIONS".equals(method)) {
            retval = 5;
        } else if("TRACE".equals(method)) {
            retval = 6;
        } else if("DEPRECATED_GET_OR_POST".equals(method)) {
            retval = -1;
        }

        return retval;
    }
}
