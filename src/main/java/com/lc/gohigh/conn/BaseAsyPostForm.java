package com.lc.gohigh.conn;

import com.fenrilio.helper.http.AsyCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * A multipart POST: String and int fields go as text parts, a File field as a file part, and each
 * File of a List field as a file part named by fieldKey. A null field is left out.
 */
public abstract class BaseAsyPostForm<T> extends BaseAsyPost<T> {

    public BaseAsyPostForm(AsyCallBack<T> back) {
        super(back);
    }

    /** The part name of element index of a List field. */
    protected String fieldKey(String fieldName, int index) {
        // By default every element of a List field gets the field's own name as its part name.
        return fieldName;
    }

    /**
     * Whether a field is left out of the request signature. Requests are not signed, so nothing
     * reads it; the subclasses name their file fields here.
     */
    protected boolean skipSecret(String fieldName) {
        return false;
    }

    @Override
    void write(HttpURLConnection c, Map<String, Object> params) throws IOException {
        // nanoTime makes the boundary differ per request; the boundary must not occur inside any
        // part's content.
        String boundary = "----GoHigh" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                // Only File elements are sent; any other element of a List is dropped, and an
                // empty List sends nothing.
                if (v instanceof List) {
                    List<?> list = (List<?>) v;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof File) part(out, boundary, fieldKey(e.getKey(), i), list.get(i));
                    }
                } else {
                    part(out, boundary, e.getKey(), v);
                }
            }
            // The closing delimiter is the boundary followed by "--".
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Writes one part: boundary line, headers, a blank line, the content, then CRLF. A File whose
     * type cannot be told from its name goes as application/octet-stream.
     */
    private static void part(OutputStream out, String boundary, String name, Object v) throws IOException {
        StringBuilder h = new StringBuilder("--").append(boundary)
                .append("\r\nContent-Disposition: form-data; name=\"").append(name).append('"');
        if (v instanceof File) {
            File f = (File) v;
            String type = URLConnection.guessContentTypeFromName(f.getName());
            h.append("; filename=\"").append(f.getName()).append("\"\r\nContent-Type: ")
                    .append(type == null ? "application/octet-stream" : type);
        }
        // The empty line ends the part's headers.
        out.write(h.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (v instanceof File) {
            try (InputStream in = new FileInputStream((File) v)) {
                copy(in, out);
            }
        } else {
            out.write(String.valueOf(v).getBytes(StandardCharsets.UTF_8));
        }
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}
