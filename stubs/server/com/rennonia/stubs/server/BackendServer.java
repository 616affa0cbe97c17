// Stand-in for the app's backend server, written from the app's requests (ApiRequests, ApiUrls,
// the direct HttpManager calls and the model classes that parse the replies). This file is the
// HTTP plumbing: it listens on 127.0.0.1, parses query, form and multipart fields, routes each
// endpoint to its handler and serves the generated images and download files.
package com.rennonia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * One server per JVM. {@link #start()} loads stubs/data/backend.json, listens on a free port of
 * 127.0.0.1 (or on the port in system property rennonia.port), points the app's ApiUrls at it
 * through the system properties rennonia.baseUrl and rennonia.promoUrl, and returns the base URL.
 * ApiUrls reads those properties once, so start() has to run before ApiUrls is first used. The
 * one server lives in a static field, so it is one per class loader: under Robolectric, start it
 * from code that runs in the sandbox, as the app's classes do.
 */
public class BackendServer {

    private static BackendServer running;

    private final BackendState state;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AccountApi account;
    private final TaskApi tasks;
    private final RewardApi rewards;
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private volatile boolean down;

    private BackendServer(BackendState state, String baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
        this.account = new AccountApi(state, baseUrl);
        this.tasks = new TaskApi(state, baseUrl);
        this.rewards = new RewardApi(state, baseUrl);
    }

    public static synchronized String start() {
        if (running != null) return running.baseUrl;
        try {
            BackendState state = BackendState.load(new File(System.getProperty("rennonia.data", "stubs/data/backend.json")));
            int port = Integer.getInteger("rennonia.port", 0);
            final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer server = new BackendServer(state, "http://127.0.0.1:" + http.getAddress().getPort());
            http.createContext("/", server.new Dispatcher());
            http.setExecutor(Executors.newFixedThreadPool(4, new DaemonThreads()));
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon thread starts it and the server never keeps a finished JVM alive.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    http.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("rennonia.baseUrl", server.baseUrl);
            System.setProperty("rennonia.promoUrl", server.baseUrl);
            running = server;
            System.out.println("[backend] listening on " + server.baseUrl);
            return server.baseUrl;
        } catch (Exception e) {
            throw new IllegalStateException("backend server failed to start", e);
        }
    }

    public static synchronized BackendServer get() {
        return running;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public BackendState state() {
        return state;
    }

    /** An outage, as a test sets it: while down, every request is answered 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The test's view of the wire: the fields of the last request to a path (first values), or null. */
    public Map<String, String> lastRequest(String path) {
        synchronized (lastRequests) {
            return lastRequests.get(path);
        }
    }

    /** The test's view of the SMS gateway: the last code sent to a mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            BackendState.Sms s = state.sms.get(mobile);
            return s == null ? null : s.code;
        }
    }

    // ------------------------------------------------ routing ---------------------------------

    /** Every endpoint the app calls; anything else (the /web and /html pages included) is 404. */
    private Object route(Req r) throws Exception {
        switch (r.path) {
            case "/rest/api/user/register": return account.register(r);
            case "/rest/api/user/login": return account.login(r);
            case "/rest/api/user/sendVerificCode": return account.sendVerifyCode(r);
            case "/rest/api/user/autologin": return account.autoLogin(r);
            case "/rest/api/user/info": return account.userInfo(r);
            case "/rest/api/user/openapp": return account.openApp(r);
            case "/rest/api/user/guided": return account.guided(r);
            case "/rest/api/user/invited": return account.invited(r);
            case "/rest/api/user/binding": return account.binding(r);
            case "/rest/api/user/checkMobile": return account.checkMobile(r);
            case "/rest/api/user/merge": return account.merge(r);
            case "/rest/api/version/check": return account.versionCheck(r);
            case "/rest/api/version/ddcode": return account.ddcode(r);
            case "/rest/api/appset/toolbar": return account.toolbar(r);
            case "/rest/api/ad/flowad": return account.flowAd(r);
            case "/rest/api/ad/acts": return account.acts(r);
            case "/rest/api/uc/enterQua": return account.enterQua(r);
            case "/rest/api/uc/sourcelist": return account.sourceList(r);
            case "/rest/api/uc/sourceadd": return account.sourceAdd(r);
            case "/rest/api/uc/sourcedel": return account.sourceDel(r);
            case "/rest/api/uc/commitsourcepic": return account.sourcePictures(r);
            case "/rest/order/postTrade": return account.postTrade(r);
            case "/rest/order/getWxPayUrl": return account.wxPayUrl(r);
            case "/rest/pay/which": return account.payWhich(r);
            case "/rest/pay/clientSuccess": return account.clientSuccess(r);

            case "/rest/api/hp/alltask": return tasks.allTasks(r);
            case "/rest/api/hp/reviewMoney": return tasks.reviewMoney(r);
            case "/rest/api/hp/remindset": return tasks.remind(r, true);
            case "/rest/api/hp/remindcancel": return tasks.remind(r, false);
            case "/rest/api/adtask/adinfo": return tasks.adInfo(r);
            case "/rest/api/adtask/dotask": return tasks.doTask(r);
            case "/rest/api/adtask/doTask77": return tasks.finishByUser(r);
            case "/rest/api/adtask/doTask78": return tasks.giveUp(r);
            case "/rest/api/adtask/commitform_comm": return tasks.commitForm(r);
            case "/rest/api/adtask/commitform_file": return tasks.commitForm(r);
            case "/rest/api/uc/myTask": return tasks.myTasks(r);
            case "/rest/api/uc/appeal": return tasks.appeal(r);
            case "/rest/api/high/list": return tasks.highList(r);
            case "/rest/api/adtask/adinfoHv": return tasks.adInfoHv(r);
            case "/rest/api/adtask/getHvTask": return tasks.claimHv(r);
            case "/rest/api/high/commit": return tasks.highCommit(r);

            case "/rest/api/uc/earning": return rewards.earnings(r);
            case "/rest/api/uc/exchange": return rewards.exchanges(r);
            case "/rest/api/red/numInfos": return rewards.redNumInfos(r);
            case "/rest/api/red/list": return rewards.redList(r);
            case "/rest/api/red/info": return rewards.redInfo(r);
            case "/rest/api/red/openRed": return rewards.openRed(r);
            case "/rest/api/hp/newTask": return rewards.dailyGift(r);
            case "/rest/api/hp/open-red": return rewards.openDailyGift(r);
            case "/rest/api/hp/old-user-reward/remind": return rewards.oldUserCheck(r);
            case "/rest/api/hp/old-user-reward/receive": return rewards.oldUserReceive(r);
            case "/rest/api/hp/old-user-reward/updateCheck": return rewards.updateCheck(r);
            case "/rest/api/hp/old-user-reward/getMoney": return rewards.updateGetMoney(r);
            case "/rest/api/share/arctypelist": return rewards.shareTypes(r);
            case "/rest/api/share/arclist": return rewards.shareArticles(r);
            case "/rest/api/uc/citys": return rewards.cities(r);
            case "/rest/api/uc/collect-app": return rewards.collectApps(r);
            case "/rest/items/bigsale/xm": return rewards.bigSale(r);
            default: return null;
        }
    }

    private class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                Req req = Req.read(ex);
                System.out.println("[backend] " + req);
                Map<String, String> fields = new LinkedHashMap<>();
                for (String name : req.params.keySet()) {
                    fields.put(name, req.p(name));
                }
                synchronized (lastRequests) {
                    lastRequests.put(req.path, fields);
                }
                if (down) {
                    send(ex, 503, "text/plain; charset=utf-8", "service unavailable".getBytes("UTF-8"));
                    return;
                }
                if (req.path.startsWith("/img/")) {
                    send(ex, 200, "image/png", png(req.path));
                    return;
                }
                if (req.path.startsWith("/files/")) {
                    send(ex, 200, "application/vnd.android.package-archive", apk(req.path));
                    return;
                }
                Object reply;
                synchronized (state) {
                    try {
                        reply = route(req);
                    } catch (Api.NoUser e) {
                        reply = Reply.noUser(req.path);
                    }
                }
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: " + req.path).getBytes("UTF-8"));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
            } finally {
                ex.close();
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ------------------------------------------------ files -----------------------------------

    /**
     * A small PNG made from the path: a grid of squares whose pattern and colour follow the
     * path's hash, so each picture differs and stays the same between requests.
     */
    static byte[] png(String path) throws IOException {
        int cells = 12, size = 4, hash = path.hashCode();
        BufferedImage img = new BufferedImage(cells * size, cells * size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, cells * size, cells * size);
        g.setColor(new Color(hash & 0x7f7f7f));
        for (int i = 0; i < cells * cells; i++) {
            int x = i % cells, y = i / cells;
            if ((((hash >>> ((x * 7 + y * 3) % 31)) & 1) == 1) ^ (x + y) % 3 == 0) {
                g.fillRect(x * size, y * size, size, size);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip file standing for an APK (task apps and app updates). */
    static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("stand-in package for " + path).getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    // ------------------------------------------------ requests --------------------------------

    /** One file part of a multipart form. */
    static class Part {
        final String field, fileName;
        final byte[] bytes;

        Part(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        /** True for JPEG, PNG, GIF and WebP data, judged by the first bytes. */
        boolean isImage() {
            if (bytes.length < 4) return false;
            int b0 = bytes[0] & 0xff, b1 = bytes[1] & 0xff, b2 = bytes[2] & 0xff;
            return (b0 == 0xff && b1 == 0xd8) || (b0 == 0x89 && b1 == 'P' && b2 == 'N')
                    || (b0 == 'G' && b1 == 'I' && b2 == 'F') || (b0 == 'R' && b1 == 'I' && b2 == 'F');
        }
    }

    /** A parsed request: the query fields, the form fields and the uploaded files. */
    static class Req {
        String method, path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        /** The first value of a field, or "" when it was not sent. */
        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        void add(String name, String value) {
            List<String> v = params.get(name);
            if (v == null) {
                v = new ArrayList<>();
                params.put(name, v);
            }
            v.add(value);
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.addEncoded(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    r.addMultipart(body, m.group(1));
                }
            } else if (body.length > 0) {
                r.addEncoded(new String(body, "UTF-8"));
            }
            return r;
        }

        void addEncoded(String encoded) throws UnsupportedEncodingException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        void addMultipart(byte[] body, String boundary) throws UnsupportedEncodingException {
            byte[] delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
            byte[] headEnd = "\r\n\r\n".getBytes("ISO-8859-1");
            // The body starts with "--boundary" without the leading CRLF; prefixing one makes every
            // delimiter look alike.
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            int pos = indexOf(data, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
                int headerEnd = indexOf(data, headEnd, start);
                int next = headerEnd < 0 ? -1 : indexOf(data, delimiter, headerEnd + 4);
                if (next < 0) break;
                String headers = new String(data, start, headerEnd - start, "UTF-8");
                byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next);
                String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.add(new Part(name, fileName, content));
                } else if (name != null) {
                    add(name, new String(content, "UTF-8"));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String key) {
            Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** One log line: method, path, every field (long values cut) and the files. */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(method).append(' ').append(path);
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String v : e.getValue()) {
                    sb.append(' ').append(e.getKey()).append('=').append(v.length() > 40 ? v.substring(0, 40) + "…" : v);
                }
            }
            for (Part f : files) {
                sb.append(' ').append(f.field).append('=').append(f.fileName).append('(').append(f.bytes.length).append("B)");
            }
            return sb.toString();
        }
    }

    private static class DaemonThreads implements ThreadFactory {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "backend-" + (++count));
            t.setDaemon(true);
            return t;
        }
    }
}
