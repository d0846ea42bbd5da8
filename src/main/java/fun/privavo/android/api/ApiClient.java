/*
 * Builds and holds the two Retrofit clients used to reach the server: one returns RxJava 2 types,
 * the other plain Calls, and both use the same OkHttp setup. Every request passes through
 * UserAgentInterceptor, which adds the client headers, rewrites POST bodies and GET queries
 * through sign, and turns any failure in the rest of the chain into a synthetic JSON reply. The
 * session id and sign key live in static volatile fields that the interceptor reads on each
 * request. init subscribes to the stored account, and each emission sets those fields and swaps in
 * newly built clients. Until then both fields hold empty strings.
 */
package fun.privavo.android.api;

import android.app.Application;
import android.os.Build;

import retrofit2.Retrofit;

import fun.privavo.android.RobinApplication;
import fun.privavo.android.common.AcDatabase;
import fun.privavo.android.common.AccountRepository;
import fun.privavo.android.util.DigestHash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class ApiClient {

    /**
     * Resolved once when the class loads; ANDROID's code 1 becomes the string "1" sent in the
     * platform header.
     */
    private static final String platformCode = String.valueOf(Platform.ANDROID.getCode());
    /**
     * Read once when the class loads, so the udid header keeps this value for as long as the class
     * stays loaded.
     */
    private static final String deviceUdid = RobinApplication.Companion.getUserDeviceId();

    /**
     * Static fields initialize in textual order, so this instance exists before rxApi and api
     * below call createRxApi and createApi on it.
     */
    public static final ApiClient instance = new ApiClient();

    /**
     * Sent as the ssid header. It is volatile so that a value written by the subscription in init
     * is seen by the threads running requests.
     */
    private static volatile String ssid = "";
    /**
     * Appended to the decoded pairs before hashing in sign; empty until the first account
     * emission.
     */
    private static volatile String signKey = "";

    /**
     * Replaced whole by saveUserInfo; code that kept an earlier reference goes on using the old
     * client.
     */
    private static volatile ApiService rxApi = instance.createRxApi();

    private ApiClient() {
    }

    public final ApiService getRxApi() {
        return rxApi;
    }

    private static volatile ApiRequests api = instance.createApi();

    public final ApiRequests getApi() {
        return api;
    }

    //=== INITS
    public final void init(Application application) {
        // subscribeOn moves the account query's subscription to the IO scheduler, and each emitted
        // list is handed to SyncUserInfoCallback.
        io.reactivex.disposables.Disposable disposable = AcDatabase.companion.getInstance(application).accountDao().observeApiFactors().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe((io.reactivex.functions.Consumer) SyncUserInfoCallback.INSTANCE);
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, new io.reactivex.disposables.CompositeDisposable());
    }

    // Takes ssid and sign key from the stored account and rebuilds both API clients
    static final class SyncUserInfoCallback<T> implements io.reactivex.functions.Consumer {
        public static final SyncUserInfoCallback INSTANCE = new SyncUserInfoCallback();

        SyncUserInfoCallback() {
        }

        @Override
        public void accept(Object obj) {
            saveUserInfo((List) obj);
        }

        public final void saveUserInfo(List<AccountRepository.ApiFactor> list) {
            // Only the first ApiFactor is used; an empty list resets both values to empty strings.
            if (!((Collection) list).isEmpty()) {
                AccountRepository.ApiFactor tokenPair = list.get(0);
                ApiClient.setSsid(ApiClient.instance, tokenPair.getToken());
                ApiClient.setSignKey(ApiClient.instance, tokenPair.getSignKey());
            } else {
                ApiClient.setSsid(ApiClient.instance, "");
                ApiClient.setSignKey(ApiClient.instance, "");
            }
            // Both clients are rebuilt after the fields change. Every build reuses the same
            // UserAgentInterceptor instance, which reads the fields per request.
            ApiClient.setRxApi(ApiClient.instance, ApiClient.buildRxApi(ApiClient.instance));
            ApiClient.setApi(ApiClient.instance, ApiClient.buildApi(ApiClient.instance));
        }
    }

    //=== COMMONS

    public enum Platform {
        ANDROID(1),
        IOS(2);
        
        private final int code;

        private Platform(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }

    //=== COMPOSITION PARTS

    static final class HttpBodyLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
        public static final HttpBodyLogger INSTANCE = new HttpBodyLogger();

        HttpBodyLogger() {
        }

        /**
         * Sends each line from the logging interceptor (at BODY level, headers and bodies
         * included) to Timber's debug level.
         */
        @Override
        public final void log(String str) {
            logging.Timber.debug(str);
        }
    }

    /**
     * Forwards lines the same way as HttpBodyLogger; this one is attached in createRxApi, while
     * HttpBodyLogger serves createApi.
     */
    static final class HttpHeaderLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
        public static final HttpHeaderLogger INSTANCE = new HttpHeaderLogger();

        HttpHeaderLogger() {
        }

        @Override
        public final void log(String str) {
            logging.Timber.debug(str);
        }
    }

    /**
     * Every client built here shares this one stateless interceptor instance.
     */
    private final Interceptor createHttpClient() {
        return (Interceptor) UserAgentInterceptor.INSTANCE;
    }

    // Adds the client headers, signs POST bodies and GET queries, and answers with a fake error body when the call fails
    static final class UserAgentInterceptor implements Interceptor {
        public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

        UserAgentInterceptor() {
        }

        @Override
        public final Response intercept(Interceptor.Chain chain) {
            Request rawRequest = chain.request();
            String method = rawRequest.method();
            // header() replaces any User-Agent already set, while addHeader appends, so a request
            // that already carries ssid, platform, udid or version sends that name twice.
            Request.Builder builder = rawRequest.newBuilder().header("User-Agent", ApiClient.getUserAgent(ApiClient.instance)).addHeader("ssid", ApiClient.getSsid(ApiClient.instance)).addHeader("platform", ApiClient.getPlatformCode(ApiClient.instance)).addHeader("udid", ApiClient.getDeviceUdid(ApiClient.instance)).addHeader("version", "2203");
            // Only POST and GET are signed; other methods get the headers alone.
            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) "POST", (Object) method)) {
                // The whole body is read into a string and replaced by the signed form. A null
                // body reads as "", so the new body holds only the signature pair.
                String readBody = ApiClient.readBody(ApiClient.instance, rawRequest.body());
                // The content type is set to form-urlencoded UTF-8 whatever the original body
                // declared.
                builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), ApiClient.sign(ApiClient.instance,
                        readBody)));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual((Object) "GET", (Object) method)) {
                HttpUrl url = rawRequest.url();
                // encodedQuery keeps percent-escapes, so the output keeps the caller's encoding
                // while sign hashes the decoded form. A URL with no query gets one holding only
                // the signature.
                String query = url.encodedQuery();
                String signed = ApiClient.sign(ApiClient.instance, query == null ? "" : query);
                builder.url(url.newBuilder().encodedQuery(signed).build());
            }
            try {
                return chain.proceed(builder.build());
            } catch (Exception e) {
                // Any exception from the rest of the chain is answered with HTTP 200 and a body
                // with code 11111, whether it is an IOException from the network or something
                // thrown by the logging interceptor. ApiResponses then sees a non-success code,
                // toasts the msg and fails with an Exception whose message is "11111".
                logging.Timber.info("Attention! Using FAKE Api Response!");
                ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"code\":11111,\"msg\":\"network or server error\",\"data\":{}}");
                // The synthetic response is tied to the original request from chain.request(), not
                // to the signed one.
                return new Response.Builder().protocol(Protocol.HTTP_1_1).code(200).message("what fuck is this message do??????").request(chain.request()).body(body).build();
            }
        }
    }

    //=== CORE METHODS (Build, Sign...)

    private final ApiService createRxApi() {
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor((okhttp3.logging.HttpLoggingInterceptor.Logger) HttpHeaderLogger.INSTANCE);
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        Interceptor httpClient = createHttpClient();
        // Interceptors run in the order added, so the logger sees the request after headers and
        // signing, and a network failure passes through the logger before reaching
        // UserAgentInterceptor's catch.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(httpClient).addInterceptor((Interceptor) loggingInterceptor);
        // The RxJava2 call adapter lets ApiService methods return Rx types; Gson maps JSON bodies
        // such as ApiResBody.
        Object create = new Retrofit.Builder().baseUrl(ServerSettings.apiBaseUrl()).addConverterFactory((retrofit2.Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory((retrofit2.CallAdapter.Factory) retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).client(clientBuilder.build()).build().create(ApiService.class);
        return (ApiService) create;
    }

    private final ApiRequests createApi() {
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor((okhttp3.logging.HttpLoggingInterceptor.Logger) HttpBodyLogger.INSTANCE);
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        Interceptor httpClient = createHttpClient();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(httpClient).addInterceptor((Interceptor) loggingInterceptor);
        // No call adapter is added, so ApiRequests methods return retrofit2.Call.
        Object create = new Retrofit.Builder().baseUrl(ServerSettings.apiBaseUrl()).addConverterFactory((retrofit2.Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create()).client(clientBuilder.build()).build().create(ApiRequests.class);
        return (ApiRequests) create;
    }

    private final String readBody(RequestBody body) {
        String str = "";
        try {
            okio.Buffer buffer = new okio.Buffer();
            if (body != null) {
                body.writeTo(buffer);
            }
            String content = buffer.readUtf8();
            return content;
        } catch (IOException e) {
            // On IOException the error is logged and "" is returned, so the request still goes out
            // with a body holding only the signature.
            logging.Timber.error((Throwable) e);
            return str;
        }
    }

    // Uses the system agent, else builds one from the device info; control characters are escaped for the header
    private final String userAgent() {
        String userAgent;
        try {
            // http.agent is a JVM system property; a null or blank value falls through to the
            // built agent below.
            userAgent = System.getProperty("http.agent");
            if (userAgent == null || kotlin.text.StringsKt.isBlank(userAgent)) {
                userAgent = "";
            }
        } catch (Exception e) {
            logging.Timber.error((Throwable) e);
            userAgent = "";
        }
        if (kotlin.text.StringsKt.isBlank(userAgent)) {
            try {
                String okHttpAgent = okhttp3.internal.Version.userAgent();
                int intValue = Build.VERSION.SDK_INT;
                String release = Build.VERSION.RELEASE;
                String brand = Build.BRAND;
                String board = Build.BOARD;
                String bootloader = Build.BOOTLOADER;
                String device = Build.DEVICE;
                String display = Build.DISPLAY;
                String fingerprint = Build.FINGERPRINT;
                String hardware = Build.HARDWARE;
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String product = Build.PRODUCT;
                Locale locale = Locale.getDefault();
                // trimIndent strips the template's shared indentation, and the regex collapses
                // every whitespace run, newlines and spaces inside Build values included, into one
                // space. The result is a single line of the form "<okhttp agent> (V_SDK_INT/<sdk>;
                // ... language/<lang>)".
                userAgent = new kotlin.text.Regex("\\s+").replace(kotlin.text.StringsKt.trimIndent(okHttpAgent + " (\n          V_SDK_INT/" + intValue + ";\n          V_RELEASE/" + release + ";\n          brand/" + brand + ";\n          board/" + board + ";\n          bootloader/" + bootloader + ";\n          device/" + device + ";\n          display/" + display + ";\n          fingerprint/" + fingerprint + ";\n          hardware/" + hardware + ";\n          manufacturer/" + manufacturer + ";\n          model/" + model + ";\n          product/" + product + ";\n          language/" + locale.getLanguage() + ")\n        "), " ");
            } catch (Exception e) {
                // If building fails, the agent stays "" and an empty User-Agent value is sent.
                logging.Timber.error((Throwable) e);
            }
        }
        StringBuffer sb = new StringBuffer();
        int length = userAgent.length();
        for (int index = 0; index < length; index++) {
            char charAt = userAgent.charAt(index);
            if (charAt <= 31 && charAt != 9 || charAt >= 127) {
                String format = String.format("\\u%04x", Arrays.copyOf(new Object[]{Integer.valueOf(charAt)}, 1));
                sb.append(format);
            } else {
                sb.append(charAt);
            }
        }
        String result = sb.toString();
        return result;
    }

    // Sorts the non-empty key=value pairs and appends a SHA-1 signature of the decoded pairs plus the sign key
    private final String sign(String decoded) {
        int nonEmpty = 0;
        // Example with signKey K: "b=2&a=x%20y&c=" splits into three parts, and c= is dropped for
        // its empty value. The rest sort to "a=x%20y&b=2", the hash input is "a=x y&b=2K", and the
        // result is "a=x%20y&b=2&signature=" followed by DigestHash.sha1 of that input.
        Iterable iterable = new kotlin.text.Regex("&").split(decoded, 0);
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (true) {
            if (it.hasNext()) {
                Object part = it.next();
                // Empty parts from leading, trailing or doubled & are skipped.
                if (((String) part).length() != 0 ? false : true) {
                } else {
                    arrayList.add(part);
                }
            } else {
                List paries = (List) arrayList;
                TreeMap treeMap = new TreeMap();
                for (int index = 0; index < paries.size(); index++) {
                    Iterable iterable2 = new kotlin.text.Regex("=").split((CharSequence) paries.get(index), 0);
                    Collection arrayList2 = new ArrayList();
                    for (Object piece : iterable2) {
                        if (((String) piece).length() == 0 ? false : true) {
                            arrayList2.add(piece);
                        }
                    }
                    List pairs = (List) arrayList2;
                    // Only parts that split into exactly two non-empty pieces are kept, so "flag",
                    // "a=" and "a=b=c" are left out of both the output and the hash.
                    if (pairs.size() == 2) {
                        // TreeMap orders keys by String.compareTo, uppercase before lowercase, and
                        // a repeated key keeps its last value.
                        treeMap.put(pairs.get(0), pairs.get(1));
                    }
                }
                StringBuilder sb = new StringBuilder("");
                String connect = "";
                Iterator entries = treeMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry kv = (Map.Entry) entries.next();
                    String k = (String) kv.getKey();
                    String v = (String) kv.getValue();
                    sb.append(connect);
                    sb.append(k);
                    sb.append("=");
                    sb.append(v);
                    connect = "&";
                }
                String signature;
                try {
                    // The hash covers the URL-decoded text, where + also becomes a space, while
                    // the output keeps the encoded text. The sign key is read at this moment.
                    // UTF-8 is a charset every Java platform must support, so the catch is not
                    // expected to run.
                    signature = DigestHash.sha1(URLDecoder.decode(sb.toString(), kotlin.text.Charsets.UTF_8.name()) + signKey);
                } catch (UnsupportedEncodingException e) {
                    throw sneakyThrow(e);
                }
                int length = sb.length();
                // The & separator is added only when at least one pair survived; sign("") returns
                // just "signature=" followed by the hash of the sign key alone.
                if (length > 0) {
                    nonEmpty = 1;
                }
                if (nonEmpty != 0) {
                    sb.append("&");
                }
                sb.append("signature").append("=").append(signature);
                String result = sb.toString();
                return result;
            }
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the checked exception leaves sign without being declared. The RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Static bridges that take the instance; the field accessors ignore $this. getUserAgent
     * rebuilds the agent on each call, so every request recomputes it.
     */
    public static final String getUserAgent(ApiClient $this) {
        return $this.userAgent();
    }

    public static final String getPlatformCode(ApiClient $this) {
        return platformCode;
    }

    public static final String getDeviceUdid(ApiClient $this) {
        return deviceUdid;
    }

    public static final String getSsid(ApiClient $this) {
        return ssid;
    }

    public static final void setSsid(ApiClient $this, String str) {
        ssid = str;
    }

    public static final void setSignKey(ApiClient $this, String str) {
        signKey = str;
    }

    public static final void setRxApi(ApiClient $this, ApiService apiService) {
        rxApi = apiService;
    }

    public static final void setApi(ApiClient $this, ApiRequests apiRequests) {
        api = apiRequests;
    }

    public static final ApiService buildRxApi(ApiClient $this) {
        return $this.createRxApi();
    }

    public static final ApiRequests buildApi(ApiClient $this) {
        return $this.createApi();
    }

    public static final String sign(ApiClient $this, String decoded) {
        return $this.sign(decoded);
    }

    public static final String readBody(ApiClient $this, RequestBody body) {
        return $this.readBody(body);
    }
}
