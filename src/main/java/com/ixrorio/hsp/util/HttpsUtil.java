package com.ixrorio.hsp.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * Simple HTTP Utility
 * 
 */
public final class HttpsUtil {
  /** Logging tag */
  private static final String TAG = "HttpsUtil";
  /** HTTP connection timeout */
  private static final int CONNECTION_TIMEOUT_MILLISEC = 20000;
  /** HTTP socket timeout */
  private static final int SOCKET_TIMEOUT_MILLISEC = 20000;

  /**
   * HTTP method enumerations
   * 
   */
  public enum Method {
    /** HTTP GET */
    GET,
    /** HTTP POST */
    POST,
    /** HTTP PUT */
    PUT,
    /** HTTP DELETE */
    DELETE
  }

  /**
   * EasySSLSocketFactory
   * 
   */
  private static class EasySSLSocketFactory extends SSLSocketFactory {
    /** {@link SSLContext} */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * Constructor
     * 
     * @param truststore Key Store
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws UnrecoverableKeyException
     */
    private EasySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
        KeyManagementException, KeyStoreException, UnrecoverableKeyException {
      // The trust store is handed to the superclass; sockets themselves come from sslContext
      // below, so the store does not decide which certificates are accepted.
      super(truststore);

      // initialize the SSL context with the platform's default trust management
      sslContext.init(null, null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket() throws IOException {
      // Unconnected sockets come from the platform-initialised context rather than the
      // superclass's own context.
      return sslContext.getSocketFactory().createSocket();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException, UnknownHostException {
      // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
      // socket also closes the underlying one.
      return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
  }

  /**
   * Constructor
   */
  private HttpsUtil() {}

  /**
   * Connect with HTTP method GET
   * 
   * @param requestUrl URL to request
   * @return Result string
   * @throws Exception
   */
  public static String execute(String requestUrl) throws Exception {
    // Plain GET with the default 20000 ms connect and read timeouts and no SSL client.
    return requestHttpClient(requestUrl, Method.GET, null, null, CONNECTION_TIMEOUT_MILLISEC,
        SOCKET_TIMEOUT_MILLISEC, false);
  }

  /**
   * Connect with HTTP method GET
   * 
   * @param requestUrl URL to request
   * @param millisec http connection timeout
   * @return Result string
   * @throws Exception
   */
  public static String execute(String requestUrl, int millisec) throws Exception {
    // The same value is used for both the connect and the read timeout.
    return requestHttpClient(requestUrl, Method.GET, null, null, millisec, millisec, false);
  }

  /**
   * Connect with the given HTTP method
   * 
   * @param requestUrl URL to request
   * @param requestMethod HTTP method
   * @param params parameter for requesting
   * @param timeout http connection timeout
   * @return Result string
   * @throws Exception
   */
  public static String execute(String requestUrl, Method requestMethod,
      List<NameValuePair> params, String content, int timeout, boolean sslneeded)
      throws Exception {
    // A negative timeout falls back to 20000 ms; zero is passed through, which HttpClient treats
    // as no timeout.
    if (timeout < 0) timeout = CONNECTION_TIMEOUT_MILLISEC;
    return requestHttpClient(requestUrl, requestMethod, params, content, timeout, timeout, sslneeded);
  }

  /**
   * Connect with the given HTTP method
   * 
   * @param requestUrl URL to request
   * @param requestMethod HTTP method
   * @param params parameter for requesting
   * @return Result string
   * @throws Exception
   */
  public static String execute(String requestUrl, Method requestMethod,
      List<NameValuePair> params, String content, boolean sslneeded) throws Exception {
    return requestHttpClient(requestUrl, requestMethod, params, content,
        CONNECTION_TIMEOUT_MILLISEC, SOCKET_TIMEOUT_MILLISEC, sslneeded);
  }

  /**
   * Connect with HTTP method GET
   * 
   * @param requestUrl URL to request
   * @param sslneeded use ssl or not
   * @return Result string
   * @throws Exception
   */
  public static String execute(String requestUrl, boolean sslneeded) throws Exception {
    return requestHttpClient(requestUrl, Method.GET, null, null, CONNECTION_TIMEOUT_MILLISEC,
        SOCKET_TIMEOUT_MILLISEC, sslneeded);
  }

  /**
   * Connect with HTTP method GET and parse the JSON result
   * 
   * @param requestUrl
   * @param params
   * @return
   * @throws Exception
   */
  public static Map<String, Object> execute(String requestUrl, Map<String, String> params)
      throws Exception {
    // Builds the URL from params, sends a plain GET with default timeouts, then parses the body as
    // a JSON object.
    String retString = null;

    retString = StringUtil.makeRequestURLString(requestUrl, params);
    retString = execute(retString);

    // A null from the parser, for an empty or unparsable body, makes unmodifiableMap throw a
    // NullPointerException.
    return Collections.unmodifiableMap(SimpleJsonParser.json2Map(retString));
  }

  /**
   * get {@link HttpClient}
   * 
   * @param connectTimeout connection timeout
   * @param readTimeout read timeout
   * @return {@link HttpClient}
   */
  private static HttpClient getDefaultHttpClient(int connectTimeout, int readTimeout) {
    // Used when sslneeded is false; the client keeps its default scheme registry.
    BasicHttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
    HttpConnectionParams.setSoTimeout(httpParams, readTimeout);

    return new DefaultHttpClient(httpParams);
  }

  /**
   * get HTTP method
   * 
   * @param requestUrl
   * @param requestMethod
   * @param params
   * @return
   * @throws Exception
   */
  private static HttpRequestBase getHttpMethod(String requestUrl, Method requestMethod,
      List<NameValuePair> params, String content) throws UnsupportedEncodingException {
    HttpRequestBase method = null;

    // A null requestMethod makes the switch throw a NullPointerException.
    switch (requestMethod) {
      case GET:
        method = new HttpGet(requestUrl);
        break;
      case POST:
        method = new HttpPost(requestUrl);
        // When both params and content are given, the content entity set next replaces the form
        // entity.
        if (params != null) {
          ((HttpPost) method).setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        }
        if (content != null) {
          ((HttpPost) method).setEntity(new StringEntity(content, HTTP.UTF_8));
        }
        break;
      case PUT:
        method = new HttpPut(requestUrl);
        if (params != null) {
          ((HttpPut) method).setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        }
        if (content != null) {
          ((HttpPut) method).setEntity(new StringEntity(content, HTTP.UTF_8));
        }
        break;
      case DELETE:
        // GET and DELETE ignore params and content; callers must put any query in the URL.
        method = new HttpDelete(requestUrl);
        break;
      default:
        break;
    }

    return method;
  }

  /**
   * Create {@link HttpClient} for SSL
   * 
   * @param connectTimeout connection timeout millisecond
   * @param readTimeout read timeout
   * @return {@link HttpClient}
   * @throws Exception
   */
  private static HttpClient getSslHttpClient(String requestUrl, int connectTimeout, int readTimeout)
      throws Exception {
    // Both timeouts are in milliseconds and apply to every connection made by this client.
    BasicHttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
    HttpConnectionParams.setSoTimeout(httpParams, readTimeout);

    // An empty in-memory store of the default type; load(null, null) initialises it without
    // reading a file.
    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
    trustStore.load(null, null);

    SSLSocketFactory sf = new EasySSLSocketFactory(trustStore);

    // Test hosts get the looser browser-compatible verifier, which accepts wildcard names one
    // level deeper than strict does.
    boolean forRealHost = isRealHost(requestUrl);
    if (forRealHost) {
      Log.d(TAG, "Real Server : Set STRICT_HOSTNAME_VERIFIER");
      sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    } else {
      Log.d(TAG, "Test Server : Set BROWSER_COMPATIBLE_HOSTNAME_VERIFIER");
      sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    // Only https on port 443 is registered, so a plain http URL cannot be used with sslneeded set.
    Scheme httpsScheme = new Scheme("https", sf, 443);
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(httpsScheme);

    // A single-connection manager suits one request per client; the client is shut down after each
    // call.
    SingleClientConnManager mgr = new SingleClientConnManager(httpParams, schemeRegistry);
    return new DefaultHttpClient(mgr, httpParams);
  }

  /**
   * It does host is real-host or not
   * 
   * @param url URL
   * @return is real URL or not
   */
  private static boolean isRealHost(String url) {
    // Matching is on the whole URL, so these markers anywhere, even in the path or query, mark it
    // as a test host.
    url = url.toLowerCase();

    return !(url.contains("local-") || url.contains("dev-") || url.contains("alpha-") || url
        .contains("beta-"));
  }

  /**
   * Send the request and return the response body
   * 
   * @param requestUrl Request url
   * @param requestMethod HTTP method
   * @param params parameter for requesting
   * @param connectTimeout http connection timeout
   * @param readTimeout http read timeout
   * @param sslneeded use ssl?
   * @return response body, or null if the response has no entity
   * @throws Exception
   */
  private static String requestHttpClient(String requestUrl, Method requestMethod,
      List<NameValuePair> params, String content, int connectTimeout, int readTimeout,
      boolean sslneeded) throws Exception {
    // A new client is built per request and torn down in the finally block, so no connection is
    // reused between calls.
    HttpClient httpClient = null;
    InputStream is = null;

    try {
      if (sslneeded) {
        httpClient = getSslHttpClient(requestUrl, connectTimeout, readTimeout);
      } else {
        httpClient = getDefaultHttpClient(connectTimeout, readTimeout);
      }

      HttpRequestBase method = getHttpMethod(requestUrl, requestMethod, params, content);
      HttpResponse response = httpClient.execute(method);
      int responseCode = response.getStatusLine().getStatusCode();

      Log.d(TAG, "Status:[" + responseCode + "]");

      // Any status other than 200, including other 2xx codes, is thrown as an HttpException
      // carrying the code as its message.
      if (responseCode != HttpStatus.SC_OK) {
        throw new HttpException(String.valueOf(responseCode));
      }

      HttpEntity entity = response.getEntity();
      if (entity != null) {
        is = entity.getContent();
        String convertedString = StringUtil.toString(is);
        // The whole body is logged at debug level.
        Log.d(TAG, "Result of convertion: [" + convertedString + "]");
        return convertedString;
      }
    } finally {
      // The stream is closed before the connection manager is shut down; an IOException from close
      // skips the shutdown.
      try {
        if (is != null) {
          is.close();
        }

        if (httpClient != null) {
          httpClient.getConnectionManager().shutdown();
        }
      } catch (IOException e) {
        Log.e(TAG, "Fail to close the objects", e);
      }
    }

    // Reached only for a 200 response without an entity.
    return null;
  }
}
