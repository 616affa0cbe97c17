// Stand-in for the app's backend server, written from the app's requests (ApiRequests, ApiUrls and
// the model classes that parse the replies). This file holds the server's memory: users, devices,
// SMS codes, user tasks, orders, and the content loaded from stubs/data/backend.json.
package com.rennonia.stubs.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Pattern;

/**
 * Everything the server knows. Handlers run one at a time under this object's lock, so the
 * fields need no further guarding; the public getters lock too, for tests reading a result.
 */
public class BackendState {

    // ------------------------------------------------ data file ------------------------------

    static class Data {
        Version version; List<Tab> toolbar; List<String> badDeviceCodes, oldUserMobiles; String qqCode;
        FlowAd flowAd; List<Act> acts; DailyGift dailyGift; Rewards rewards; SourceAuth sourceAuth; Vip vip;
        RedRules redRules; List<Task> tasks, highTasks; List<ShareType> shareTypes; List<Article> articles;
        List<RedPacket> redPackets; List<Goods> goods; List<City> cities;
    }

    static class Version { String version, title, text; boolean update, hideInvite; List<String> spChannels, spHpChannels; }
    static class Tab { String title, picUrlA, picUrlB, picTag; boolean setTag; }
    static class FlowAd { int status, times; String jumpUrl, title, pic; }
    static class Act { String id, title, link, pic, target; int showTimes, taskId; }
    static class DailyGift { String title, icon, url; int timesPerDay, minCents, maxCents; }
    static class Rewards { int bindMobileCents, inviteCents, oldUserCents, updateMinCents, updateMaxCents; }
    static class SourceAuth { int reviewSeconds, fans; }
    static class Vip { String name; int priceCents; }
    static class RedRules { int chances, vipChances; String info1, info2, redDescr, vipBtn, vipDescr; }
    static class Param { String name, cname, bname, type, pattern; }
    static class Step { String url, matchTag; int success; }
    static class ShareType { int id; String typename; }
    static class Article { int id, typeid, incomeCents, vipIncomeCents, scores; String title, litpic, pubdate, desc, tag, flag; }
    static class RedPacket { String id, title, descr, footer; int type, amountCents, count, startIn, endIn; }
    static class Goods { int type, priceCents, marketPriceCents, hotFlag; String title, picUrl, postFee, msg, url, newFlag; boolean over; }
    static class City { String id, parent, area; }

    /** A regular task or, in highTasks, a high-value task with its steps. */
    static class Task {
        int id, appType, appYtype, vip, hours, total, done, startIn, endIn, paramS, reviewSeconds;
        int moneyCents, vipMoneyCents, appId, areaLimit, async;
        String title, appTitle, appIcon, appDesc, appTags, icon, group, target, pagename, brief, duration;
        String tagMsg, actPage, piccnt, shareText, infoTitle, infoPrompt, checkReasonImg, commitBtnName, sys, msg;
        boolean neadCheck11, newTask, showCommitBtn;
        List<String> imgs, shareImgs;
        List<Param> params;
        List<Step> steps;
    }

    // ------------------------------------------------ live state ------------------------------

    static final int CLAIMED = 1, RUNNING = 2, REVIEW = 3, PASSED = 4, FAILED = 5, APPEAL = 6,
            FINAL_FAILED = 7, CANCELLED = 8, DISABLED = 9;

    /** One account. Money is kept in cents. */
    public static class User {
        long id;
        String token, deviceId, mobile, firstVersion, dailyDay;
        long cents, createdAt;
        int vip, totalPeople, enterQua, dailyOpened;
        Long inviter;
        boolean newflag, guided, oldRewardTaken, updateRewardTaken, bindRewarded;
        final List<String[]> earnings = new ArrayList<>();   // {sums, descr, createTime}
        final List<String[]> exchanges = new ArrayList<>();  // {title, createTime, statusStr, status}
        final Map<Integer, UserTask> tasks = new LinkedHashMap<>();
        final Set<Integer> reminders = new HashSet<>();
        final Map<String, String> openedReds = new HashMap<>();   // packet id -> day opened
        final Map<Integer, Source> sources = new LinkedHashMap<>();
        final Map<String, String> packs = new HashMap<>();

        public long getId() { return id; }
        public String getToken() { return token; }
        public String getDeviceId() { return deviceId; }
        public String getMobile() { return mobile; }
        public long getCents() { return cents; }
        public String getMoney() { return money(cents); }
        public int getTotalPeople() { return totalPeople; }
        public int getVip() { return vip; }
        public boolean isBound() { return mobile != null; }
        public Long getInviter() { return inviter; }
        public boolean isGuided() { return guided; }
        /** The state name of this user's task adid (CLAIMED, REVIEW, PASSED, ...), or null. */
        public String taskState(int adid) {
            UserTask t = tasks.get(adid);
            return t == null ? null : STATE_NAMES[t.state];
        }
        /** The steps (btypes) the app reported for this user's task adid, in order, or null. */
        public List<String> taskStages(int adid) {
            UserTask t = tasks.get(adid);
            return t == null ? null : new ArrayList<>(t.stages);
        }
        /** True while the user asked to be reminded when task adid starts. */
        public boolean remindsOf(int adid) { return reminders.contains(adid); }
    }

    static final String[] STATE_NAMES = {"", "CLAIMED", "RUNNING", "REVIEW", "PASSED", "FAILED", "APPEAL",
            "FINAL_FAILED", "CANCELLED", "DISABLED"};

    /** A task a user claimed: its step reports, answers, pictures and review. */
    static class UserTask {
        long utid, claimedAt, runStart, reviewAt, doneAt;
        String taskid, remark, appeal;
        int adid, state, pictures, badPictures;
        boolean hv, anonymous;
        final Map<String, String> form = new LinkedHashMap<>();
        final List<String> stages = new ArrayList<>();
        final List<HvStep> steps = new ArrayList<>();
    }

    static class HvStep { String id, utkey, prevUtkey; Step step; boolean finished; }

    /** A WeChat (type 1) or QQ (type 0) account offered as a share source. */
    static class Source {
        int type, fans, pictures, badPictures, btnType;
        String openid, unionid, nick, sex, province, city, headimg, statusStr, remark = "", authTime = "";
        long reviewAt;
    }

    static class Device { String id, subchannel, channel, model, osVersion, v; long firstOpen; Long userId; }

    static class Sms { String code; long sentAt; }

    /** A VIP order; no payment service confirms it, so it stays WAIT_FINISHED (not paid). */
    public static class Order {
        String sn, tid, body, status = "WAIT_FINISHED";
        long uid, cents;
        public String getSn() { return sn; }
        public String getStatus() { return status; }
    }

    final Data data;
    final long startedAt = System.currentTimeMillis();
    final Random random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    long nextUserId = 100001, nextUtid = 1, nextOrder = 1;

    BackendState(Data data) {
        this.data = data;
    }

    static BackendState load(File file) throws Exception {
        if (!file.isFile()) {
            throw new IllegalStateException("backend data file not found: " + file.getAbsolutePath());
        }
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return new BackendState(new Gson().fromJson(in, Data.class));
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------ helpers ---------------------------------

    long now() {
        return System.currentTimeMillis();
    }

    /** A data-file time: seconds counted from the server's start. */
    long at(int secondsFromStart) {
        return startedAt + secondsFromStart * 1000L;
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String date(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    String randomHex(int chars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < chars) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    int between(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    /** Compares dotted versions number by number: "2.10.0" is newer than "2.9.1". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9-]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean matches(String pattern, String value) {
        return value != null && (pattern == null || Pattern.compile(pattern).matcher(value).find());
    }

    // ------------------------------------------------ users and codes -------------------------

    User user(String uid) {
        try {
            return users.get(Long.parseLong(uid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    User newUser(String deviceId) {
        User u = new User();
        u.id = nextUserId++;
        u.token = randomHex(32);
        u.deviceId = deviceId;
        u.createdAt = now();
        u.newflag = true;
        users.put(u.id, u);
        return u;
    }

    Device device(String id) {
        Device d = devices.get(id);
        if (d == null) {
            d = new Device();
            d.id = id;
            devices.put(id, d);
        }
        return d;
    }

    /**
     * Sends a fresh four-digit code to a mobile, as an SMS gateway would deliver it (the app's
     * code fields take four characters).
     */
    String sendCode(String mobile) {
        Sms s = new Sms();
        s.code = String.valueOf(1000 + random.nextInt(9000));
        s.sentAt = now();
        sms.put(mobile, s);
        System.out.println("[sms] to " + mobile + ": " + s.code);
        return s.code;
    }

    /** A code is good for ten minutes after it was sent. */
    boolean codeMatches(String mobile, String code) {
        Sms s = mobile == null ? null : sms.get(mobile);
        return s != null && s.code.equals(code) && now() - s.sentAt < 10 * 60 * 1000L;
    }

    void credit(User u, long cents, String descr) {
        u.cents += cents;
        u.earnings.add(0, new String[]{money(cents), descr, date(now(), "yyyy-MM-dd HH:mm:ss")});
    }

    /** Remembers the first app version a user was seen with, for the update reward. */
    void seen(User u, String v) {
        if (u != null && v != null && !v.isEmpty() && u.firstVersion == null) {
            u.firstVersion = v;
        }
    }

    Task task(String adid) {
        int id = parseInt(adid == null ? "" : adid);
        for (Task t : data.tasks) {
            if (t.id == id) return t;
        }
        return null;
    }

    Task highTask(String adid) {
        int id = parseInt(adid == null ? "" : adid);
        for (Task t : data.highTasks) {
            if (t.id == id) return t;
        }
        return null;
    }

    Task taskOf(UserTask ut) {
        return ut.hv ? highTask(String.valueOf(ut.adid)) : task(String.valueOf(ut.adid));
    }

    /** Claims that still hold a place of the task's quota. */
    int activeClaims(Task t) {
        int n = 0;
        for (User u : users.values()) {
            UserTask ut = u.tasks.get(t.id);
            if (ut != null && (ut.state == CLAIMED || ut.state == RUNNING || ut.state == REVIEW || ut.state == APPEAL)) {
                n++;
            }
        }
        return n;
    }

    UserTask claim(User u, Task t, boolean hv) {
        UserTask ut = new UserTask();
        ut.utid = nextUtid++;
        ut.taskid = "T" + t.id + "-" + ut.utid;
        ut.adid = t.id;
        ut.hv = hv;
        ut.state = CLAIMED;
        ut.claimedAt = now();
        u.tasks.put(t.id, ut);
        return ut;
    }

    UserTask userTask(User u, String taskid) {
        for (UserTask ut : u.tasks.values()) {
            if (ut.taskid.equals(taskid) || String.valueOf(ut.utid).equals(taskid)) return ut;
        }
        return null;
    }

    long reward(User u, Task t) {
        return u.vip > 0 ? t.vipMoneyCents : t.moneyCents;
    }

    /** Pays a finished task out and counts it as done. */
    void pass(User u, UserTask ut, Task t) {
        ut.state = PASSED;
        ut.doneAt = now();
        t.done++;
        credit(u, reward(u, t), "完成任务：" + t.title);
    }

    /**
     * The reviewer: submissions whose review time has come are checked against the task's field
     * patterns and the pictures' image signatures, then paid or turned down with the reason.
     * Source certifications are reviewed the same way.
     */
    void review(User u) {
        long now = now();
        for (UserTask ut : u.tasks.values()) {
            if ((ut.state != REVIEW && ut.state != APPEAL) || ut.reviewAt > now) continue;
            Task t = taskOf(ut);
            String reason = null;
            if (t.params != null) {
                for (Param p : t.params) {
                    if (ut.form.containsKey(p.name) && !matches(p.pattern, ut.form.get(p.name))) {
                        reason = p.bname + "填写不正确";
                    }
                }
            }
            if (reason == null && ut.badPictures > 0) {
                reason = "截图无法识别";
            }
            if (reason == null) {
                pass(u, ut, t);
            } else {
                ut.state = ut.state == APPEAL ? FINAL_FAILED : FAILED;
                ut.remark = (ut.state == FINAL_FAILED ? "申诉未通过：" : "审核未通过：") + reason;
                ut.doneAt = now;
            }
        }
        for (Source s : u.sources.values()) {
            if ("审核中".equals(s.statusStr) && s.reviewAt <= now) {
                s.btnType = 2;
                s.authTime = date(now, "yyyy-MM-dd HH:mm");
                if (s.pictures > 0 && s.badPictures == 0) {
                    s.statusStr = "认证成功";
                    s.remark = "";
                    s.fans = data.sourceAuth.fans;
                } else {
                    s.statusStr = "认证失败";
                    s.remark = "截图无法识别，请重新上传";
                }
            }
        }
    }

    /** WeChat fans of the user's certified WeChat source; share tasks need some. */
    int fansWx(User u) {
        Source s = u.sources.get(1);
        return s != null && "认证成功".equals(s.statusStr) ? s.fans : 0;
    }

    // ------------------------------------------------ for tests -------------------------------

    public synchronized User getUser(long id) {
        return users.get(id);
    }

    public synchronized User getUserByMobile(String mobile) {
        return userByMobile(mobile);
    }

    /** The user a device registered or last logged in with, or null. */
    public synchronized User getUserOfDevice(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null || d.userId == null ? null : users.get(d.userId);
    }

    public synchronized String getMoney(long uid) {
        User u = users.get(uid);
        return u == null ? null : u.getMoney();
    }

    /** Credits a user as the server does for a reward, with the record it keeps. */
    public synchronized void credit(long uid, long cents, String descr) {
        credit(users.get(uid), cents, descr);
    }

    public synchronized Order getOrder(String sn) {
        for (Order o : orders.values()) {
            if (o.sn.equals(sn)) return o;
        }
        return null;
    }

    /** The orders a user made, oldest first. */
    public synchronized List<Order> getOrdersOf(long uid) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid == uid) mine.add(o);
        }
        return mine;
    }

    /** Releases a new app version (what the version check announces); returns the one before. */
    public synchronized String publishVersion(String version) {
        String before = data.version.version;
        data.version.version = version;
        return before;
    }

    /** Makes the announced version a forced update (no "later") or not; returns the flag before. */
    public synchronized boolean forceUpdate(boolean forced) {
        boolean before = data.version.update;
        data.version.update = forced;
        return before;
    }

    /** Gives the user a WeChat share source that the review has certified, as after its screenshots. */
    public synchronized void certifyWechat(long uid) {
        Source s = new Source();
        s.type = 1;
        s.openid = "wx-" + uid;
        s.pictures = 2;
        s.statusStr = "审核中";
        users.get(uid).sources.put(1, s);
        reviewNow(uid);
    }

    /** Opens task adid for claims now, as if its start time had come. */
    public synchronized void startNow(int adid) {
        task(String.valueOf(adid)).startIn = (int) ((now() - startedAt) / 1000) - 1;
    }

    /** Runs the reviewer now, as if every pending review time had come. */
    public synchronized void reviewNow(long uid) {
        User u = users.get(uid);
        if (u == null) {
            return;
        }
        for (UserTask ut : u.tasks.values()) {
            ut.reviewAt = Math.min(ut.reviewAt, now());
        }
        for (Source s : u.sources.values()) {
            s.reviewAt = Math.min(s.reviewAt, now());
        }
        review(u);
    }
}
