/*
 * Parses a URI string into its scheme, its authority (exposed as the action) and its query
 * parameters. Parameter names are lower-cased when stored and when looked up, so reads ignore
 * case. When the query is not valid URL encoding, the constructor falls back to splitting the raw
 * text after '?' by hand.
 */
package com.ixrorio.hsp.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public final class UriData {

    private static final String TAG = UriData.class.getSimpleName();

    private URI mUri;
    private final Map<String, String> mParameter = new HashMap<String, String>();

    private UriData(String uriString) throws URISyntaxException {
        Log.v(TAG, "URI String = " + uriString);
        mUri = new URI(uriString);
        Log.v(TAG, "URI scheme: " + mUri.getScheme());
        Log.v(TAG, "URI action: " + mUri.getAuthority());

        try {
            List<NameValuePair> params = URLEncodedUtils.parse(mUri, StringUtil.DEFAULT_CHARSET);
            Log.v(TAG, "URI param: " + params);

            for (NameValuePair param : params) {
                // A name that appears more than once keeps the last value seen.
                mParameter.put(param.getName().toLowerCase(), param.getValue());
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "URI String is not url encoded");

            int idx = uriString.indexOf("?");
            if (idx != -1) {
                String allParameter = uriString.substring(idx + 1, uriString.length());
                int i = 0;
                int k = 0;
                do {
                    i = allParameter.indexOf("&", k);
                    String uriParameter = null;
                    if (i == -1) {
                        uriParameter = allParameter.substring(k, allParameter.length());
                    } else {
                        uriParameter = allParameter.substring(k, i);
                        k = i + 1;
                    }
                    setParameter(uriParameter);
                } while (i != -1);
            }
        }
    }

    /**
     * Returns null for null input, or when any exception is thrown while parsing, instead of
     * passing the exception on.
     */
    public static UriData createUriData(String uriString) {
        UriData uriData = null;
        if (uriString != null) {
            try {
                uriData = new UriData(uriString);
            } catch (Exception e) {
                Log.d(TAG, e.toString(), e);
            }
        }
        return uriData;
    }

    /**
     * Values on this path are stored without decoding. A piece with no '=' makes substring(0, -1)
     * throw, which aborts the constructor, so createUriData returns null.
     */
    private void setParameter(String parameter) {
        int idx = parameter.indexOf("=");
        String key = parameter.substring(0, idx);
        String value = parameter.substring(idx + 1, parameter.length());
        Log.v(TAG, "URI param: " + key + "=" + value);
        mParameter.put(key.toLowerCase(), value);
    }

    public String getAction() {
        return mUri.getAuthority();
    }

    public String getParameter(String key) {
        if (key == null) {
            return null;
        }
        return mParameter.get(key.toLowerCase());
    }

    public Map<String, String> getParameter() {
        // Returns the internal map itself, so changes the caller makes show up in later lookups.
        return mParameter;
    }

    public String getScheme() {
        return mUri.getScheme().toUpperCase();
    }

    @Override
    public String toString() {
        return mUri + "?" + mParameter;
    }
}
