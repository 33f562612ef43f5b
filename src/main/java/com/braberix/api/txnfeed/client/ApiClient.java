/*
 * Turns a path, method, parameters and body into an OkHttp Call and runs it. buildCall merges the
 * credentials of the named auth schemes into copies of the caller's query, headers and cookies,
 * then resolves the URL against basePath. It layers the default headers under the per-call ones
 * and picks a form or JSON body. execute or executeAsync sends the call and passes the response to
 * handleResponse. That method reads the body once, raises ApiException for a non-2xx code, and
 * otherwise returns null, raw text or a Gson-parsed object.
 */
package com.braberix.api.txnfeed.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.braberix.api.txnfeed.client.auth.ApiKeyAuth;
import com.braberix.api.txnfeed.client.auth.Authentication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds and runs the API classes' requests on OkHttp, with bodies in JSON (Gson). Each request
 * carries the default headers and the credentials of the auth schemes it names: "ApiKeyAuth"
 * (header ApiKeyCloud) and "CRKeyAuth" (header CrKeyCloud).
 */
public class ApiClient {
    private static final String JSON = "application/json";

    private String basePath = "http://localhost";
    /**
     * Insertion-ordered; these headers go on every request unless the call supplies the same key
     * itself.
     */
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<>();
    private final Map<String, Authentication> authentications = new HashMap<>();
    private final OkHttpClient httpClient;
    private final Gson gson = new Gson();

    public ApiClient() {
        this(new OkHttpClient());
    }

    public ApiClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        // Both schemes start without a key, so they add nothing until a key is set through
        // getAuthentication.
        authentications.put("ApiKeyAuth", new ApiKeyAuth("header", "ApiKeyCloud"));
        authentications.put("CRKeyAuth", new ApiKeyAuth("header", "CrKeyCloud"));
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public Authentication getAuthentication(String authName) {
        return authentications.get(authName);
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    public String parameterToString(Object param) {
        // null becomes an empty string and a collection is joined with commas, so [a, b, c] gives
        // "a,b,c".
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection<?>) param) {
                if (b.length() > 0) {
                    b.append(',');
                }
                b.append(o);
            }
            return b.toString();
        }
        return String.valueOf(param);
    }

    public List<Pair> parameterToPair(String name, Object value) {
        List<Pair> params = new ArrayList<>();
        // A missing name or a null value gives an empty list, so the parameter is left out rather
        // than sent empty.
        if (name == null || name.isEmpty() || value == null) {
            return params;
        }
        params.add(new Pair(name, parameterToString(value)));
        return params;
    }

    public String escapeString(String str) {
        try {
            // URLEncoder encodes for forms, where a space becomes "+". Replacing that gives %20,
            // and a literal "+" in the input was already encoded as %2B. If the charset is
            // unsupported, the text is returned unencoded.
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * JSON when offered, else all the offered types; null when none is offered.
     */
    public String selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            // The first JSON type wins: {"text/plain", "application/json"} gives application/json.
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        return String.join(",", accepts);
    }

    /**
     * JSON when offered or when nothing is offered, else the first offered type.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        if (contentTypes.length == 0) {
            return JSON;
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    private static boolean isJsonMime(String mime) {
        // Ignoring case, this matches "application/json; charset=utf-8" and suffix types such as
        // "application/problem+json".
        return mime != null && (mime.toLowerCase().startsWith(JSON) || mime.toLowerCase().contains("+json"));
    }

    public Call buildCall(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams,
                          Object body, Map<String, String> headerParams, Map<String, String> cookieParams,
                          Map<String, Object> formParams, String[] authNames, ApiCallback callback) throws ApiException {
        List<Pair> query = new ArrayList<>(queryParams);
        Map<String, String> headers = new LinkedHashMap<>(headerParams);
        Map<String, String> cookies = new LinkedHashMap<>(cookieParams);
        for (String authName : authNames) {
            Authentication auth = authentications.get(authName);
            // An auth name with no registered scheme stops the build instead of sending the
            // request without credentials.
            if (auth == null) {
                throw new ApiException("Authentication undefined: " + authName);
            }
            auth.applyToParams(query, headers, cookies);
        }

        // HttpUrl.parse returns null when the joined string is not an http or https URL, for
        // example a basePath without a scheme.
        HttpUrl base = HttpUrl.parse(basePath + path);
        if (base == null) {
            throw new ApiException("Invalid URL: " + basePath + path);
        }
        HttpUrl.Builder url = base.newBuilder();
        for (Pair p : query) {
            url.addQueryParameter(p.getName(), p.getValue());
        }
        // These pairs are escaped here and added as already encoded, so OkHttp does not encode
        // them a second time.
        for (Pair p : collectionQueryParams) {
            url.addEncodedQueryParameter(escapeString(p.getName()), escapeString(p.getValue()));
        }

        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> h : defaultHeaderMap.entrySet()) {
            // The check is on the exact key, case included; per-call and auth headers win over
            // defaults.
            if (!headers.containsKey(h.getKey())) {
                request.header(h.getKey(), h.getValue());
            }
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                request.header(h.getKey(), h.getValue());
            }
        }
        // Cookies from the call and from cookie-located schemes are joined into one header, for
        // example "a=1; b=2".
        if (!cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> c : cookies.entrySet()) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(c.getKey()).append('=').append(c.getValue());
            }
            request.header("Cookie", cookie.toString());
        }

        String contentType = headers.get("Content-Type");
        RequestBody requestBody = null;
        // GET and HEAD get no body. Every other method gets one, empty when there is nothing to
        // send, because OkHttp requires a body for POST.
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            // A form content type takes formParams and ignores body; otherwise a String body is
            // sent verbatim and anything else as Gson JSON.
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> f : formParams.entrySet()) {
                    form.add(f.getKey(), parameterToString(f.getValue()));
                }
                requestBody = form.build();
            } else {
                MediaType mediaType = MediaType.parse(contentType == null ? JSON : contentType);
                String content = body == null ? "" : (body instanceof String ? (String) body : gson.toJson(body));
                requestBody = RequestBody.create(content, mediaType);
            }
        }
        return httpClient.newCall(request.method(method, requestBody).build());
    }

    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        try (Response response = call.execute()) {
            T data = handleResponse(response, returnType);
            return new ApiResponse<>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // A transport failure has no response, so the code is 0 and the headers are
                    // null.
                    callback.onFailure(new ApiException(e), 0, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    T result = handleResponse(r, returnType);
                    if (callback != null) {
                        callback.onSuccess(result, r.code(), r.headers().toMultimap());
                    }
                } catch (ApiException e) {
                    if (callback != null) {
                        callback.onFailure(e, response.code(), response.headers().toMultimap());
                    }
                }
            }
        });
    }


    private <T> T handleResponse(Response response, Type returnType) throws ApiException {
        String body;
        try {
            ResponseBody responseBody = response.body();
            // The body is read in full once here, and the error path reuses this text.
            body = responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), body);
        }
        // A null returnType means no data is wanted; an empty body also yields null rather than a
        // parse error.
        if (returnType == null || body == null || body.isEmpty()) {
            return null;
        }
        if (returnType.equals(String.class)) {
            @SuppressWarnings("unchecked")
            T text = (T) body;
            return text;
        }
        try {
            return gson.fromJson(body, returnType);
        } catch (JsonParseException e) {
            // The exception keeps the status, headers and raw body the server sent.
            throw new ApiException("Could not read the response as " + returnType + ": " + e.getMessage(),
                    response.code(), response.headers().toMultimap(), body);
        }
    }
}
