package com.lc.gohigh.conn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST to the server: each public field of the subclass is sent as a form field named after it,
 * to the base URL plus the class's @HttpInlet path, on a worker thread. A reply whose "code" is
 * "200" goes to onSuccess with parserData's result; any other code, and any failure to send or
 * read, goes to onFail. The callbacks run on the main thread. Field values are read when execute
 * is called, so one instance can be changed and sent again.
 */
public abstract class BaseAsyPost<T> {

    /** The server named in the app; the system property "gohigh.api" replaces it. */
    static final String BASE_URL = "https://app.example/api/";
    /**
     * Every callback of every request gets type 0.
     */
    private static final int TYPE = 0;

    /** The server's message from the last reply; subclasses set it in parserData. */
    protected String TOAST = "";
    /**
     * When null, execute still sends the request but posts no callbacks at all, not even onStart
     * or onEnd.
     */
    private final AsyCallBack<T> back;

    public BaseAsyPost(AsyCallBack<T> back) {
        this.back = back;
    }

    /** Maps the whole reply (code, message, result and any other keys) onto the reply type. */
    protected abstract T parserData(JSONObject object) throws Exception;

    public static String baseUrl() {
        return System.getProperty("gohigh.api", BASE_URL);
    }

    /** Sends the request; isShow is not read (BaseDialogCallback shows its own dialog). */
    public void execute(Context context, boolean isShow) {
        // The subclass must carry @HttpInlet; without it this line throws on the caller's thread
        // before anything is sent.
        final String url = baseUrl() + getClass().getAnnotation(HttpInlet.class).value();
        final Map<String, Object> params = new LinkedHashMap<>();
        // Only public instance fields are sent, so TOAST and back stay out. A null field is left
        // out; an int field is always sent, 0 when unset.
        for (Field f : getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(this);
                if (v != null) params.put(f.getName(), v);
            } catch (IllegalAccessException ignored) {
            }
        }
        // All callbacks go through this one main-thread handler, so onStart, then onSuccess or
        // onFail, then onEnd arrive in that order.
        final Handler main = new Handler(Looper.getMainLooper());
        deliver(main, () -> back.onStart(TYPE));
        new Thread(() -> {
            String toast;
            try {
                JSONObject json = new JSONObject(post(url, params));
                // Set before parserData, which may replace it; the success branch reads TOAST
                // again afterwards.
                TOAST = json.optString("message");
                toast = TOAST;
                if ("200".equals(json.optString("code"))) {
                    T data = parserData(json);
                    String t = toast = TOAST;
                    deliver(main, () -> back.onSuccess(t, TYPE, data));
                } else {
                    // onFail gets the whole reply as its data, not an exception.
                    deliver(main, () -> back.onFail(json.optString("message"), TYPE, json));
                }
            } catch (Exception e) {
                Log.w("BaseAsyPost", url, e);
                // IOException covers connect and read failures, timeouts and HTTP status 400 or
                // more; a bad JSON body or an exception from parserData counts as a parse failure.
                String t = toast = e instanceof IOException ? "网络连接失败" : "数据解析失败";
                deliver(main, () -> back.onFail(t, TYPE, e));
            }
            // onEnd is posted after every outcome, carrying the last toast.
            String t = toast;
            deliver(main, () -> back.onEnd(t, TYPE));
        }, "BaseAsyPost").start();
    }

    private String post(String url, Map<String, Object> params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            write(c, params);
            // A status of 400 or more becomes an IOException without the body being read.
            if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                copy(in, out);
            }
            // The reply is decoded as UTF-8 whatever its headers say.
            return out.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    /** Writes the fields as the request body, url-encoded. */
    void write(HttpURLConnection c, Map<String, Object> params) throws IOException {
        // BaseAsyPostForm overrides this. Example: page 1 and uid "a b" give page=1&uid=a+b, since
        // URLEncoder turns a space into +.
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (b.length() > 0) b.append('&');
            b.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads in 8192-byte blocks until read returns 0 or less.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Each callback runs in its own post and its exception is only logged, so a throwing onSuccess
     * still lets onEnd run.
     */
    private void deliver(Handler main, Call call) {
        if (back == null) return;
        main.post(() -> {
            try {
                call.run();
            } catch (Exception e) {
                Log.e("BaseAsyPost", "callback failed", e);
            }
        });
    }
}
