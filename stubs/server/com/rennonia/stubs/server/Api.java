// Stand-in for the app's backend server, written from the app's requests: what the handler
// classes share (finding the caller, absolute URLs, paging).
package com.rennonia.stubs.server;

import com.rennonia.stubs.server.BackendServer.Req;
import com.rennonia.stubs.server.BackendState.User;

import java.util.*;
import java.util.regex.Pattern;

abstract class Api {

    static final String NO_USER = "登录状态已失效，请重新登录";
    static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    final BackendState state;
    final String baseUrl;

    Api(BackendState state, String baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    /** Thrown when a request names no known user or carries a token that is not current. */
    static class NoUser extends RuntimeException {
    }

    /**
     * The calling user: the uid field names it, and a token, when one is sent, must be the
     * user's current one (a login on another device replaces it). Pending reviews are settled
     * first, so every reply shows the user's state as of now.
     */
    User user(Req r) {
        User u = state.user(r.p("uid"));
        if (u == null || (!r.p("token").isEmpty() && !r.p("token").equals(u.token))) throw new NoUser();
        state.seen(u, r.p("v"));
        state.review(u);
        return u;
    }

    /** Paths of the data file become URLs of this server; full URLs stay as they are. */
    String abs(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    List<String> abs(List<String> paths) {
        List<String> out = new ArrayList<>();
        if (paths != null) {
            for (String p : paths) {
                out.add(abs(p));
            }
        }
        return out;
    }

    /** The page number a field asks for; blank or 0 means the first page. */
    static int page(Req r, String key) {
        int p = BackendState.parseInt(r.p(key));
        return p < 1 ? 1 : p;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String mobile(Req r, String key) {
        return r.p(key).replace(" ", "");
    }
}
