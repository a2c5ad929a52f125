package com.ixrorio.hsp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class StringUtil {
    public static final String DEFAULT_CHARSET = "UTF-8";
    private static final String TAG = StringUtil.class.getSimpleName();

    private StringUtil() {
    }

    /**
     * InputStream을 String으로 변환하여 리턴한다.
     * 
     * @param is InputStream
     * @return InputStream이 가진 Data를 String으로 변환한 값.
     */
    public static String convertStreamToString(InputStream is) {
        // Returns null for a null stream, but an empty string when reading fails, so callers
        // cannot tell a read error from an empty stream.
        if (is == null)
            return null;

        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // Uses the platform default charset, not DEFAULT_CHARSET.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing "\n", so "a\r\nb" comes back as
                // "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            try {
                // The stream is always closed here, even when it was read fully, so callers must
                // not reuse it.
                is.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
            }
        }
        return sb.toString();
    }

    /**
     * 입력된 문자열의 UTF-8 인코딩에 따른 Byte 길이를 Return
     * 
     * @param text 문자열 메세지
     * @return 입력 문자열의 UTF-8인코딩에 따른 Byte 길이
     */
    public static int getTextByteLength(String text) {
        int byteLen = 0;
        try {
            // Counts UTF-8 bytes, not chars: "한a" is 2 chars but 4 bytes. A null text throws
            // NullPointerException.
            byteLen = text.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, ex.toString(), ex);
        }
        return byteLen;
    }

    /**
     * @param s 문자열 메세지
     * @return url encoding된 문자열
     */
    public static String getUrlEncodedString(String s) {
        // If encoding fails, the input is returned unencoded.
        String encodedText = s;
        try {
            encodedText = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString(), e);
        }
        return encodedText;
    }

    /**
     * @param str 문자열
     * @return 유효한 문자열 여부.
     */
    public static boolean isEmpty(final String str) {
        // A string of only spaces is not empty here; use isSpace for that.
        return (str == null || str.length() == 0) ? true : false;
    }

    /**
     * Treats the full-width ideographic space as blank as well. A null str throws
     * NullPointerException.
     */
    public static boolean isSpace(String str) {
        str = str.replaceAll("　", " ").trim();
        return str.length() == 0;
    }

    /**
     * @param params kay value 형태가 담긴 map 객체
     * @return URL의 파라미터 형태 String.
     */
    public static String makeParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null)
            return "";

        boolean is_first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (is_first)
                is_first = false;
            else
                sb.append('&');

            // Keys are appended as is and only values are URL-encoded, so keys must already be
            // URL-safe.
            sb.append(entry.getKey());
            sb.append('=');

            // A null value becomes "key=", the same as an empty value.
            if (entry.getValue() == null)
                sb.append(getUrlEncodedString(""));
            else
                sb.append(getUrlEncodedString(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * @param base_url param을 붙이고 싶은 URL
     * @param params kay value 형태가 담긴 map 객체
     * @return param이 붙은 URL 문자열.
     */
    public static String makeRequestURLString(String base_url, Map<String, String> params) {
        if (base_url == null)
            return null;

        // An empty map also returns the base URL unchanged, because the loop adds nothing.
        if (params == null)
            return base_url;

        StringBuilder sb = new StringBuilder();
        sb.append(base_url);

        boolean is_first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (is_first) {
                is_first = false;
                // Appends with "&" when the base URL already has a query, so {a=1} on "x?b=2"
                // gives "x?b=2&a=1".
                sb.append(base_url.contains("?") ? "&" : "?");
            } else {
                sb.append('&');
            }

            sb.append(entry.getKey());
            sb.append('=');

            if (entry.getValue() == null)
                sb.append(getUrlEncodedString(""));
            else
                sb.append(getUrlEncodedString(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * @param input
     * @return InputStream을 String 값으로 변환하여 리턴하는 메소드
     * @throws IOException
     */
    public static String toString(InputStream input) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Uses the default charset and does not close the stream; the caller owns it.
        InputStreamReader reader = new InputStreamReader(input);
        char[] buffer = new char[4096];
        int readLen = 0;
        while (-1 != (readLen = reader.read(buffer))) {
            // 버퍼 중 실제로 읽은 길이만큼만 append 한다.
            sb.append(buffer, 0, readLen);
        }
        return sb.toString();
    }
}
