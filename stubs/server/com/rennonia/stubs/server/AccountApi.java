// Stand-in for the app's backend server, written from the app's requests: accounts and devices
// (register, SMS login, auto-login, user info, invite, bind mobile, merge), the app settings
// (version, tabs, bad device codes, ads), share sources and the VIP orders.
package com.rennonia.stubs.server;

import com.rennonia.stubs.server.BackendServer.Part;
import com.rennonia.stubs.server.BackendServer.Req;
import com.rennonia.stubs.server.BackendState.*;

import java.util.*;

import static com.rennonia.stubs.server.BackendState.*;
import static com.rennonia.stubs.server.Reply.*;

class AccountApi extends Api {

    AccountApi(BackendState state, String baseUrl) {
        super(state, baseUrl);
    }

    /** The User model (LoginCallback data); UserInfo reads the same fields. */
    Map<String, Object> userJson(User u) {
        return obj("id", u.id, "token", u.token, "deviceId", u.deviceId, "mobile", u.mobile,
                "amount", u.cents / 100.0, "isbind", u.mobile == null ? 0 : 1, "vip", u.vip,
                "totalPeople", u.totalPeople, "qrcodeUrl", "/img/qrcode/" + u.id + ".png", "status", "0",
                "systime", state.now(), "newflag", u.newflag, "showInvite", u.inviter == null && !state.data.version.hideInvite,
                "enterQua", u.enterQua, "fansWx", state.fansWx(u), "obscureId", Long.toString(u.id * 7919L, 36));
    }

    // ------------------------------------------------ sessions --------------------------------

    /** A device gets its own account the first time it registers and the same one after. */
    Object register(Req r) {
        String deviceId = r.p("deviceid");
        if (deviceId.isEmpty()) return fail("1", "设备信息缺失，请重启应用");
        Device d = state.device(deviceId);
        d.channel = r.p("channel");
        d.model = r.p("pm");
        d.osVersion = r.p("osVersion");
        d.v = r.p("v");
        User u = d.userId == null ? null : state.users.get(d.userId);
        if (u == null) {
            u = state.newUser(deviceId);
            d.userId = u.id;
        } else {
            u.newflag = false;
            u.deviceId = deviceId;
        }
        state.seen(u, r.p("v"));
        return ok(userJson(u), u.newflag ? "注册成功" : "");
    }

    Object sendVerifyCode(Req r) {
        String mobile = mobile(r, "mobile");
        if (!MOBILE.matcher(mobile).matches()) return fail("1", "请输入正确的手机号");
        state.sendCode(mobile);
        return ok(null, "验证码已发送，请注意查收");
    }

    /**
     * Phone and code log in (a new mobile makes a new account). An account last used on another
     * device answers 97 until the user confirms with action "1"; the login then takes the session
     * over with a new token.
     */
    Object login(Req r) {
        String mobile = mobile(r, "mob"), deviceId = r.p("deviceid");
        if (!MOBILE.matcher(mobile).matches()) return fail("1", "请输入正确的手机号");
        if (!state.codeMatches(mobile, r.p("validcode"))) return fail("2", "验证码错误或已过期");
        User u = state.userByMobile(mobile);
        if (u == null) {
            u = state.newUser(deviceId);
            u.mobile = mobile;
        } else if (u.deviceId != null && !u.deviceId.equals(deviceId) && !"1".equals(r.p("action"))) {
            return fail("97", "该账号上次在其他设备登录，确定在本设备登录吗？");
        } else {
            u.newflag = false;
            u.deviceId = deviceId;
            u.token = state.randomHex(32);
        }
        state.sms.remove(mobile);
        state.seen(u, r.p("v"));
        return ok(userJson(u), "登录成功");
    }

    Object autoLogin(Req r) {
        User u = state.user(r.p("uid"));
        if (u == null) return fail("102", "用户不存在，请重新登录");
        if (!r.p("token").isEmpty() && !r.p("token").equals(u.token)) return fail("102", NO_USER);
        u.newflag = false;
        state.seen(u, r.p("v"));
        return ok(userJson(u));
    }

    /**
     * 101 when the session is not this device's any more. The callers read data's systime and id
     * before the code, so the refusal carries both.
     */
    Object userInfo(Req r) {
        User u = state.user(r.p("uid"));
        Map<String, Object> stub = obj("id", (long) BackendState.parseInt(r.p("uid")), "systime", state.now());
        if (u == null) return fail("101", "账号不存在，请重新登录", stub);
        boolean otherToken = !r.p("token").isEmpty() && !r.p("token").equals(u.token);
        boolean otherDevice = !r.p("deviceid").isEmpty() && !r.p("deviceid").equals(u.deviceId);
        if (otherToken || otherDevice) return fail("101", "您的账号已在其他设备登录，请重新登录", stub);
        return ok(userJson(user(r)));
    }

    Object openApp(Req r) {
        Device d = state.device(r.p("deviceid"));
        boolean first = d.firstOpen == 0;
        if (first) {
            d.firstOpen = state.now();
            d.subchannel = r.p("subchannel");
        }
        return ok(obj("first", first));
    }

    Object guided(Req r) {
        User u = user(r);
        u.guided = true;
        return ok(null);
    }

    // ------------------------------------------------ invite, bind, merge ---------------------

    /**
     * The invite code is the inviter's id; the inviter gets a reward and one more apprentice. The
     * same code once more (the invite dialog sends it again after binding a mobile) is accepted.
     */
    Object invited(Req r) {
        User u = user(r);
        String code = r.p("invite_id").trim();
        if (code.isEmpty()) return ok(null);
        if (u.inviter != null) return code.equals(String.valueOf(u.inviter)) ? ok(null) : fail("2", "您已填写过邀请码");
        User inviter = state.user(code);
        if (inviter == null) return fail("1", "邀请码不存在");
        if (inviter == u || (inviter.inviter != null && inviter.inviter == u.id)) return fail("3", "不能填写自己或徒弟的邀请码");
        u.inviter = inviter.id;
        inviter.totalPeople++;
        state.credit(inviter, state.data.rewards.inviteCents, "收徒奖励");
        return ok(null, "邀请码填写成功");
    }

    /** Sends the SMS code for binding a mobile (GET, CheckMobileCallback reply). */
    Object binding(Req r) {
        User u = user(r);
        String mobile = mobile(r, "mobile");
        if (!MOBILE.matcher(mobile).matches()) return check("1", "请输入正确的手机号", "");
        if (mobile.equals(u.mobile)) return check("2", "您已绑定该手机号", "");
        state.sendCode(mobile);
        return check("0", "", "验证码已发送，请注意查收");
    }

    /**
     * Checks the code and binds. Step "9": bound, with the first-bind reward. When the mobile
     * belongs to another account, an account that has nothing yet moves into it (step "4", mid is
     * the account to use from now on); otherwise step "3" asks to merge into mid.
     */
    Object checkMobile(Req r) {
        User u = user(r);
        String mobile = mobile(r, "mobile");
        if (!state.codeMatches(mobile, r.p("verCode"))) return fail("2", "验证码错误或已过期");
        User owner = state.userByMobile(mobile);
        if (owner == u) return fail("3", "您已绑定该手机号");
        state.sms.remove(mobile);
        if (owner == null) {
            u.mobile = mobile;
            long cents = 0;
            if (!u.bindRewarded) {
                u.bindRewarded = true;
                cents = state.data.rewards.bindMobileCents;
                state.credit(u, cents, "绑定手机奖励");
            }
            return ok(obj("step", "9", "mobile", mobile, "stepMoney", money(cents)), "绑定成功");
        }
        if (u.cents == 0 && u.earnings.isEmpty() && u.tasks.isEmpty()) {
            absorb(u, owner, r.p("deviceid"));
            return ok(obj("step", "4", "mid", String.valueOf(owner.id), "mobile", mobile, "stepMoney", "0.00"), "绑定成功");
        }
        return ok(obj("step", "3", "mid", String.valueOf(owner.id), "cid", String.valueOf(u.id),
                "mwx", state.fansWx(owner) > 0, "mobile", mobile, "stepMoney", money(u.cents)), "该手机号已绑定其他账号");
    }

    Object merge(Req r) {
        User u = user(r);
        User into = state.user(r.p("mid"));
        if (into == null || into == u) return fail("1", "要合并的账号不存在");
        if (!r.p("cid").isEmpty() && !r.p("cid").equals(String.valueOf(u.id))) return fail("2", "账号信息不一致，请重新绑定");
        absorb(u, into, r.p("deviceid"));
        return ok(obj("mid", String.valueOf(into.id), "step", "4"), "账号合并成功");
    }

    /**
     * Moves an account into another: money, records, tasks, sources the other lacks and
     * apprentices; the device's session goes along (the app keeps its token), and the old
     * account is gone.
     */
    void absorb(User from, User into, String deviceId) {
        into.cents += from.cents;
        into.earnings.addAll(from.earnings);
        into.exchanges.addAll(from.exchanges);
        for (UserTask ut : from.tasks.values()) {
            if (!into.tasks.containsKey(ut.adid)) {
                into.tasks.put(ut.adid, ut);
            }
        }
        for (Source s : from.sources.values()) {
            if (!into.sources.containsKey(s.type)) {
                into.sources.put(s.type, s);
            }
        }
        into.reminders.addAll(from.reminders);
        into.openedReds.putAll(from.openedReds);
        into.totalPeople += from.totalPeople;
        into.bindRewarded |= from.bindRewarded;
        if (into.inviter == null && from.inviter != null && from.inviter != into.id) {
            into.inviter = from.inviter;
        }
        for (User other : state.users.values()) {
            if (other.inviter != null && other.inviter == from.id) {
                other.inviter = into.id;
            }
        }
        for (Device d : state.devices.values()) {
            if (d.userId != null && d.userId == from.id) {
                d.userId = into.id;
            }
        }
        into.deviceId = deviceId.isEmpty() ? from.deviceId : deviceId;
        into.token = from.token;
        state.users.remove(from.id);
    }

    Object enterQua(Req r) {
        User u = user(r);
        if (u.mobile == null) return flat("1", "请先绑定手机号");
        u.enterQua = 1;
        return flat("0", "已获得商家入驻资格");
    }

    // ------------------------------------------------ app settings ----------------------------

    Object versionCheck(Req r) {
        BackendState.Version v = state.data.version;
        String channel = r.p("channel");
        Device d = state.device(r.p("deviceid"));
        d.v = r.p("v");
        return ok(obj("version", v.version, "title", v.title, "text", v.text,
                "download", baseUrl + "/files/update-" + v.version + ".apk", "update", v.update,
                "spchannel", v.spChannels.contains(channel), "spHpChannel", v.spHpChannels.contains(channel),
                "hideInvite", v.hideInvite, "systime", state.now()));
    }

    Object ddcode(Req r) {
        return ok(obj("codes", String.join(",", state.data.badDeviceCodes)));
    }

    Object toolbar(Req r) {
        List<Object> tabs = new ArrayList<>();
        for (BackendState.Tab t : state.data.toolbar) {
            tabs.add(obj("title", t.title, "picUrlA", abs(t.picUrlA), "picUrlB", abs(t.picUrlB),
                    "picTag", abs(t.picTag), "setTag", t.setTag));
        }
        return ok(tabs);
    }

    Object flowAd(Req r) {
        BackendState.FlowAd ad = state.data.flowAd;
        return ok(obj("status", ad.status, "jumpUrl", abs(ad.jumpUrl), "title", ad.title, "pic", abs(ad.pic), "times", ad.times));
    }

    /** Home ads; target "3" opens a task, whose data fills adItem. */
    Object acts(Req r) {
        user(r);
        List<Object> ads = new ArrayList<>();
        for (BackendState.Act a : state.data.acts) {
            Task t = "3".equals(a.target) ? state.task(String.valueOf(a.taskId)) : null;
            Object item = t == null ? null : obj("adid", String.valueOf(t.id), "appType", String.valueOf(t.appType),
                    "appYtype", String.valueOf(t.appYtype), "url", "/web/detail/android?adid=" + t.id, "vip", t.vip);
            ads.add(obj("id", a.id, "title", a.title, "link", abs(a.link), "pic", abs(a.pic), "target", a.target,
                    "showTimes", a.showTimes, "adItem", item));
        }
        return ok(ads);
    }

    // ------------------------------------------------ share sources ---------------------------

    Object sourceList(Req r) {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Source s : u.sources.values()) {
            list.add(obj("type", s.type, "headimg", s.headimg, "sexStr", "1".equals(s.sex) ? "男" : "2".equals(s.sex) ? "女" : "未知",
                    "nick", s.nick, "province", s.province, "city", s.city, "fans", s.fans, "authTimeStr", s.authTime,
                    "statusStr", s.statusStr, "remark", s.remark, "btnType", s.btnType));
        }
        return ok(list);
    }

    /** A WeChat (type 1) or QQ (type 0) account, authorised in the app, waits for screenshots. */
    Object sourceAdd(Req r) {
        User u = user(r);
        int type = BackendState.parseInt(r.p("type"));
        if ((type != 0 && type != 1) || r.p("openid").isEmpty()) return flat("1", "授权信息不完整，请重新授权");
        for (User other : state.users.values()) {
            Source s = other.sources.get(type);
            if (other != u && s != null && s.openid.equals(r.p("openid"))) return flat("2", "该账号已被其他用户认证");
        }
        Source s = new Source();
        s.type = type;
        s.openid = r.p("openid");
        s.unionid = r.p("unionid");
        s.nick = r.p("nick");
        s.sex = r.p("sex");
        s.province = r.p("province");
        s.city = r.p("city");
        s.headimg = r.p("headimgurl");
        s.statusStr = "待提交审核";
        s.btnType = 1;
        u.sources.put(type, s);
        return flat("0", "授权成功");
    }

    Object sourceDel(Req r) {
        User u = user(r);
        if (u.sources.remove(BackendState.parseInt(r.p("type"))) == null) return flat("1", "没有该认证信息");
        return flat("0", "删除成功");
    }

    Object sourcePictures(Req r) {
        User u = user(r);
        Source s = u.sources.get(BackendState.parseInt(r.p("type")));
        if (s == null) return flat("1", "请先授权账号");
        if (r.files.isEmpty()) return flat("2", "请上传截图");
        s.pictures = r.files.size();
        s.badPictures = 0;
        for (Part f : r.files) {
            s.badPictures += f.isImage() ? 0 : 1;
        }
        s.statusStr = "审核中";
        s.btnType = 0;
        s.reviewAt = state.now() + state.data.sourceAuth.reviewSeconds * 1000L;
        return flat("0", "提交成功，请等待审核");
    }

    // ------------------------------------------------ VIP orders ------------------------------

    /** Creates the order; paying it needs a payment service this stand-in does not have. */
    Object postTrade(Req r) {
        User u = user(r);
        Order o = new Order();
        long n = state.nextOrder++;
        o.sn = "SN" + BackendState.date(state.now(), "yyyyMMddHHmmss") + n;
        o.tid = "T" + n;
        o.uid = u.id;
        o.body = r.p("body").isEmpty() ? state.data.vip.name : r.p("body");
        o.cents = state.data.vip.priceCents;
        state.orders.put(o.tid, o);
        return ok(obj("payWay", Arrays.asList(obj("name", "微信支付", "payname", "wechatpay"), obj("name", "支付宝", "payname", "alipay")),
                "sn_lblm", o.sn, "tid", o.tid, "payment", money(o.cents)), "订单已创建");
    }

    private Order order(User u, String tid, String sn) {
        for (Order o : state.orders.values()) {
            if (o.uid == u.id && (o.tid.equals(tid) || o.sn.equals(sn))) return o;
        }
        return null;
    }

    /**
     * The WeChat H5 payment's link into the WeChat app, which pays the order there; no WeChat app
     * is here, so the order stays unpaid.
     */
    Object wxPayUrl(Req r) {
        Order o = order(user(r), r.p("tid"), r.p("body"));
        return o == null ? fail("1", "订单不存在")
                : ok(obj("url", "weixin://wap/pay?prepayid=" + o.tid + "&package=" + o.sn));
    }

    /**
     * The order string the Alipay client pays with (unsigned: this stand-in holds no merchant
     * key); the Alipay stand-in answers unpaid, so the order stays unpaid.
     */
    Object payWhich(Req r) {
        Order o = order(user(r), r.p("tid"), r.p("sn_lblm"));
        if (o == null) return fail("1", "订单不存在");
        String info = "out_trade_no=\"" + o.sn + "\"&subject=\"" + o.body + "\"&total_fee=\"" + money(o.cents)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        return ok(obj("payment", money(o.cents), "sn_lblm", o.sn, "pay_info", Arrays.asList(obj("payInfo", info))));
    }

    /** The order's state as the app's pay result check reads it; nothing ever pays it. */
    Object clientSuccess(Req r) {
        Order o = order(user(r), "", r.p("sn_lblm"));
        if (o == null) return fail("1", "订单不存在", obj("status", "TRADE_NOT_EXIST"));
        return ok(obj("status", o.status), "订单未支付");
    }
}
