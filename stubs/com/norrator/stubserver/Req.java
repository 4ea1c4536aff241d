// Stand-in for the app's backend server: one request's fields, from the query, a JSON body, a form or a multipart body.
package com.norrator.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    /** A failed request: its code and message go back to the app. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    Req(String query, String contentType, InputStream body) throws IOException {
        form(query);
        byte[] bytes = readAll(body);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(bytes, contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(bytes, StandardCharsets.UTF_8));
        } else if (bytes.length > 0) {
            json(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** The value of a field, or null. */
    String get(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    String get(String name, String orElse) {
        String v = get(name);
        return v == null || v.isEmpty() ? orElse : v;
    }

    /** A field that must be there and not empty. */
    String need(String name) {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(Api.MISSING, "缺少参数: " + name);
        }
        return v.trim();
    }

    List<String> all(String name) {
        List<String> v = params.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    int page() {
        try {
            return Math.max(1, Integer.parseInt(get("page", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Fields sent as name[0], name[1] ... in index order. */
    List<String> indexed(String name) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> row : rows(name).values()) {
            out.add(row.get(""));
        }
        return out;
    }

    /** Fields sent as name[i][key]: one map per index, in index order (key "" for name[i] itself). */
    TreeMap<Integer, Map<String, String>> rows(String name) {
        Pattern p = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)\\](?:\\[(\\w+)\\])?");
        TreeMap<Integer, Map<String, String>> out = new TreeMap<>();
        for (Entry<String, List<String>> e : params.entrySet()) {
            Matcher m = p.matcher(e.getKey());
            if (m.matches() && !e.getValue().isEmpty()) {
                row(out, Integer.parseInt(m.group(1))).put(m.group(2) == null ? "" : m.group(2), e.getValue().get(e.getValue().size() - 1));
            }
        }
        return out;
    }

    /** Files sent as name[0], name[1] ... in index order. */
    List<Part> indexedFiles(String name) {
        Pattern p = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)\\]");
        TreeMap<Integer, Part> out = new TreeMap<>();
        for (Entry<String, Part> e : files.entrySet()) {
            Matcher m = p.matcher(e.getKey());
            if (m.matches()) out.put(Integer.parseInt(m.group(1)), e.getValue());
        }
        return new ArrayList<>(out.values());
    }

    private static Map<String, String> row(TreeMap<Integer, Map<String, String>> rows, int i) {
        Map<String, String> r = rows.get(i);
        if (r == null) {
            r = new LinkedHashMap<>();
            rows.put(i, r);
        }
        return r;
    }

    private void add(String name, String value) {
        List<String> v = params.get(name);
        if (v == null) {
            v = new ArrayList<>();
            params.put(name, v);
        }
        v.add(value);
    }

    private void form(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void json(String s) {
        JsonElement e;
        try {
            e = JsonParser.parseString(s);
        } catch (RuntimeException ex) {
            throw new Fail(Api.MISSING, "请求格式错误");
        }
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Entry<String, JsonElement> en : o.entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonNull()) continue;
            add(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Part(filename, data));
                else add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
