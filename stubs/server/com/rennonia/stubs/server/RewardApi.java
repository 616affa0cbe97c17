// Stand-in for the app's backend server, written from the app's requests: the wallet's records,
// red packets, the daily gift, the old-user and update rewards, share articles, cities, the
// special-price goods and the monthly package report.
package com.rennonia.stubs.server;

import com.rennonia.stubs.server.BackendServer.Req;
import com.rennonia.stubs.server.BackendState.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.rennonia.stubs.server.BackendState.*;
import static com.rennonia.stubs.server.Reply.*;

class RewardApi extends Api {

    RewardApi(BackendState state, String baseUrl) {
        super(state, baseUrl);
    }

    // ------------------------------------------------ wallet ----------------------------------

    Object earnings(Req r) {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (String[] e : page(u.earnings, page(r, "page"), 10)) {
            list.add(obj("sums", e[0], "descr", e[1], "createTime", e[2]));
        }
        return ok(list);
    }

    /** Cash-out records; cashing out happens in the withdraw web page, which is not served. */
    Object exchanges(Req r) {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (String[] e : page(u.exchanges, page(r, "page"), 10)) {
            list.add(obj("title", e[0], "createTime", e[1], "statusStr", e[2], "status", e[3]));
        }
        return ok(list);
    }

    // ------------------------------------------------ red packets -----------------------------

    /** Packets the user may still open today. */
    int redChancesLeft(User u) {
        int chances = u.vip > 0 ? state.data.redRules.vipChances : state.data.redRules.chances;
        return Math.max(0, chances - Collections.frequency(u.openedReds.values(), date(state.now(), "yyyy-MM-dd")));
    }

    RedPacket packet(String id) {
        for (RedPacket p : state.data.redPackets) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    /** 0 not started, 1 open, 2 over (ended or all taken), 3 already opened by this user. */
    int cstatus(User u, RedPacket p) {
        long now = state.now();
        return u.openedReds.containsKey(p.id) ? 3 : now < state.at(p.startIn) ? 0
                : now >= state.at(p.endIn) || p.count <= 0 ? 2 : 1;
    }

    Object redNumInfos(Req r) {
        User u = user(r);
        BackendState.RedRules rules = state.data.redRules;
        return ok(obj("info1", rules.info1, "info2", rules.info2, "redNum", String.valueOf(redChancesLeft(u)),
                "redDescr", rules.redDescr, "vipBtn", rules.vipBtn, "vipDescr", rules.vipDescr));
    }

    Object redList(Req r) {
        User u = user(r);
        String[] when = {"", "进行中", "已结束", "已领取"};
        List<Object> list = new ArrayList<>();
        for (RedPacket p : state.data.redPackets) {
            int c = cstatus(u, p);
            list.add(obj("id", p.id, "timeDescr", c == 0 ? date(state.at(p.startIn), "MM-dd HH:mm") + " 开抢" : when[c],
                    "title", p.title, "descr", p.descr, "over", c >= 2, "type", p.type));
        }
        return ok(list);
    }

    Object redInfo(Req r) {
        User u = user(r);
        RedPacket p = packet(r.p("id"));
        if (p == null) return fail("1", "红包不存在");
        String[] buttons = {"即将开抢", "立即抢红包", "红包已抢完", "已领取"};
        int c = cstatus(u, p);
        return ok(obj("title", p.title, "cstatus", c, "type", p.type, "btnTitle", buttons[c], "footer", p.footer,
                "header", p.descr, "reqTime", state.now() / 1000, "startTime", date(state.at(p.startIn), "yyyy/MM/dd HH:mm:ss")));
    }

    /** Opening pays the packet's amount once and uses one of the user's chances. */
    Object openRed(Req r) {
        User u = user(r);
        RedPacket p = packet(r.p("id"));
        if (p == null) return fail("1", "红包不存在");
        switch (cstatus(u, p)) {
            case 3: return fail("2", "您已领取过该红包");
            case 0: return fail("3", "红包还未开抢");
            case 2: return fail("4", "红包已抢完");
            default: break;
        }
        if (p.type == 0 && u.vip <= 0) return fail("5", "VIP会员专享红包");
        if (redChancesLeft(u) <= 0) return fail("6", "抢红包次数已用完");
        p.count--;
        u.openedReds.put(p.id, date(state.now(), "yyyy-MM-dd"));
        state.credit(u, p.amountCents, "红包：" + p.title);
        return ok(obj("cash", money(p.amountCents)), "恭喜您抢到红包");
    }

    // ------------------------------------------------ daily gift ------------------------------

    int dailyLeft(User u) {
        String today = date(state.now(), "yyyy-MM-dd");
        if (!today.equals(u.dailyDay)) {
            u.dailyDay = today;
            u.dailyOpened = 0;
        }
        return Math.max(0, state.data.dailyGift.timesPerDay - u.dailyOpened);
    }

    Object dailyGift(Req r) {
        User u = user(r);
        BackendState.DailyGift g = state.data.dailyGift;
        return ok(obj("status", dailyLeft(u) > 0 ? 1 : 0, "icon", abs(g.icon), "title", g.title, "url", abs(g.url)));
    }

    Object openDailyGift(Req r) {
        User u = user(r);
        int left = dailyLeft(u);
        if (left <= 0) return ok(obj("cash", "", "vip", u.vip > 0, "lastChance", 0), "今日红包已领完，明天再来吧");
        BackendState.DailyGift g = state.data.dailyGift;
        int cents = state.between(g.minCents, g.maxCents);
        u.dailyOpened++;
        state.credit(u, cents, "每日红包");
        return ok(obj("cash", money(cents), "vip", u.vip > 0, "lastChance", left - 1), "恭喜获得每日红包");
    }

    // ------------------------------------------------ old-user and update rewards -------------

    /** Users of the former app, known by their mobiles, get a fixed reward once. */
    boolean oldUser(User u) {
        return u.mobile != null && state.data.oldUserMobiles.contains(u.mobile) && !u.oldRewardTaken;
    }

    /** A user first seen with an older app version gets a random reward once. */
    boolean upgraded(User u, Req r) {
        return !u.updateRewardTaken && u.firstVersion != null && !r.p("v").isEmpty()
                && BackendState.compareVersions(r.p("v"), u.firstVersion) > 0;
    }

    Object oldUserCheck(Req r) {
        User u = user(r);
        return ok(obj("show", oldUser(u), "money", money(state.data.rewards.oldUserCents)));
    }

    Object oldUserReceive(Req r) {
        User u = user(r);
        if (!oldUser(u)) return fail("1", u.oldRewardTaken ? "您已领取过该奖励" : "您不符合领取条件");
        u.oldRewardTaken = true;
        state.credit(u, state.data.rewards.oldUserCents, "老用户升级奖励");
        return ok(obj("show", false, "money", money(state.data.rewards.oldUserCents)), "领取成功");
    }

    Object updateCheck(Req r) {
        User u = user(r);
        return ok(obj("show", upgraded(u, r), "money", ""));
    }

    Object updateGetMoney(Req r) {
        User u = user(r);
        if (!upgraded(u, r)) return fail("1", u.updateRewardTaken ? "您已领取过升级红包" : "您不符合领取条件");
        int cents = state.between(state.data.rewards.updateMinCents, state.data.rewards.updateMaxCents);
        u.updateRewardTaken = true;
        state.credit(u, cents, "升级红包");
        return ok(obj("money", money(cents)), "领取成功");
    }

    // ------------------------------------------------ share articles --------------------------

    Object shareTypes(Req r) {
        List<Object> list = new ArrayList<>();
        for (BackendState.ShareType t : state.data.shareTypes) {
            list.add(obj("id", t.id, "typename", t.typename));
        }
        return ok(list);
    }

    /** Articles of a type, 10 a page; type 0 (热门) lists every article, highest score first. */
    Object shareArticles(Req r) {
        User u = user(r);
        int type = BackendState.parseInt(r.p("typeid"));
        List<Article> all = new ArrayList<>();
        for (Article a : state.data.articles) {
            if (type == 0 || a.typeid == type) {
                all.add(a);
            }
        }
        if (type == 0) {
            Collections.sort(all, new Comparator<Article>() {
                @Override
                public int compare(Article a, Article b) {
                    return b.scores - a.scores;
                }
            });
        }
        List<Object> list = new ArrayList<>();
        for (Article a : page(all, page(r, "p"), 10)) {
            String params = "aid=" + a.id + "&uid=" + u.id;
            String shareUrl = baseUrl + "/web/share/read?" + params;
            list.add(obj("id", a.id, "title", a.title, "pubdate", a.pubdate, "litpic", abs(a.litpic), "flag", a.flag,
                    "income", money(a.incomeCents), "vipIncome", money(a.vipIncomeCents),
                    "detailurl", baseUrl + "/web/share/detail?aid=" + a.id, "shareurl", shareUrl,
                    "senddate", seconds(a.pubdate), "typedir", typeName(a.typeid), "uid", u.id, "tag", a.tag,
                    "tagFlag", a.tag != null && !a.tag.isEmpty(), "desc", a.desc, "sharecontent", a.title + " " + shareUrl,
                    "shareBaseUrl", baseUrl + "/web/share/read", "params", params, "jumpType", 1, "btn", "分享赚钱",
                    "scores", a.scores));
        }
        return ok(list);
    }

    String typeName(int id) {
        for (BackendState.ShareType t : state.data.shareTypes) {
            if (t.id == id) return t.typename;
        }
        return "";
    }

    static int seconds(String day) {
        try {
            return (int) (new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    // ------------------------------------------------ cities, goods, packages -----------------

    /** The children of a place: provinces under "1", then cities, then areas. */
    Object cities(Req r) {
        List<Object> list = new ArrayList<>();
        for (BackendState.City c : state.data.cities) {
            if (c.parent.equals(r.p("id"))) {
                list.add(obj("id", c.id, "area", c.area));
            }
        }
        return ok(list);
    }

    /** Special-price goods of a class (100: every class), pagecount a page. */
    Object bigSale(Req r) {
        int type = BackendState.parseInt(r.p("type"));
        int size = Math.max(1, BackendState.parseInt(r.p("pagecount")));
        List<BackendState.Goods> all = new ArrayList<>();
        for (BackendState.Goods g : state.data.goods) {
            if (type == 100 || r.p("type").isEmpty() || g.type == type) {
                all.add(g);
            }
        }
        List<Object> list = new ArrayList<>();
        for (BackendState.Goods g : page(all, page(r, "pagenum"), size)) {
            list.add(obj("picUrl", abs(g.picUrl), "title", g.title, "price", money(g.priceCents),
                    "marketPrice", money(g.marketPriceCents), "postFee", g.postFee, "msg", g.msg, "url", g.url,
                    "over", g.over, "hotFlag", g.hotFlag, "newFlag", g.newFlag));
        }
        return ok(list);
    }

    /** The monthly report of installed packages, kept per user and month. */
    Object collectApps(Req r) {
        User u = user(r);
        String packs = r.p("s");
        u.packs.put(date(state.now(), "yyyy-MM"), packs);
        return ok(obj("count", packs.isEmpty() ? 0 : packs.split(",").length));
    }
}
