// Stand-in for the app's backend server, written from the app's requests: the task list, a
// task's detail and its steps (claim, download, install, timed run, forms, pictures, review,
// appeal), reminders, my tasks, and the high-value tasks done in pages step by step.
package com.rennonia.stubs.server;

import com.google.gson.Gson;
import com.rennonia.stubs.server.BackendServer.Part;
import com.rennonia.stubs.server.BackendServer.Req;
import com.rennonia.stubs.server.BackendState.*;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.*;

import static com.rennonia.stubs.server.BackendState.*;
import static com.rennonia.stubs.server.Reply.*;

class TaskApi extends Api {

    private final Gson gson = new Gson();

    TaskApi(BackendState state, String baseUrl) {
        super(state, baseUrl);
    }

    static boolean active(UserTask ut) {
        return ut != null && (ut.state == CLAIMED || ut.state == RUNNING);
    }

    int left(Task t) {
        return Math.max(0, t.total - t.done - state.activeClaims(t));
    }

    /** 1: the user asked to be reminded; 2: it starts within ten minutes; 0: neither. */
    int remindFlag(User u, Task t) {
        long toStart = state.at(t.startIn) - state.now();
        return u.reminders.contains(t.id) ? 1 : toStart > 0 && toStart < 10 * 60 * 1000L ? 2 : 0;
    }

    /** A row of the home list or of my tasks (HomeListEntity). */
    Map<String, Object> row(User u, Task t, boolean hv) {
        long now = state.now(), start = state.at(t.startIn);
        UserTask ut = u.tasks.get(t.id);
        int left = left(t);
        // The list's task types: 3 starts later, 1 claimed and going on, 5 under review, 4 taken
        // up or ended, 0 open to claim.
        int taskType = start > now ? 3 : active(ut) ? 1 : ut != null && (ut.state == REVIEW || ut.state == APPEAL) ? 5
                : left <= 0 || state.at(t.endIn) <= now ? 4 : 0;
        // My tasks' buttons: 0 go on, 1 in review, 2 paid, 3 appeal, 4 appealing, 5 failed.
        int btnType = ut == null ? 0 : new int[]{0, 0, 0, 1, 2, 3, 4, 5, 0, 0}[ut.state];
        return obj("id", t.id, "title", t.title, "adMoney", money(t.moneyCents), "vipMoney", money(t.vipMoneyCents),
                "taskType", taskType, "onlineDate", date(start, "yyyy-MM-dd HH:mm"),
                "detail", hv ? "/web/hv/guide" : "/web/detail/android?adid=" + t.id, "btnType", btnType,
                "remindFlag", remindFlag(u, t), "adPercentF", t.total == 0 ? "0" : String.valueOf(t.done * 100 / t.total),
                "adLast", left, "adNum", t.done, "newTask", t.newTask ? 1 : 0, "appType", hv ? 1 : t.appType,
                "appYtype", t.appYtype, "hours", t.hours, "tagMsg", t.tagMsg, "vip", t.vip,
                "payment", money(state.reward(u, t)),
                "executeTime", ut != null && ut.doneAt > 0 ? date(ut.doneAt, "yyyy-MM-dd HH:mm") : "",
                "remark", ut == null ? "" : ut.remark, "reviewid", ut == null ? "" : String.valueOf(ut.utid),
                "appTitle", hv ? t.title : t.appTitle, "appIcon", abs(hv ? t.icon : t.appIcon),
                "appDesc", hv ? t.msg : t.appDesc, "appTags", t.appTags);
    }

    /** The task list of a group ("" or "0", the recommended list, is every group, high-value tasks included). */
    Object allTasks(Req r) {
        User u = user(r);
        String group = "0".equals(r.p("group")) ? "" : r.p("group");
        List<Object> list = new ArrayList<>();
        for (Task t : state.data.tasks) {
            if (group.isEmpty() || group.equals(t.group)) {
                list.add(row(u, t, false));
            }
        }
        if (group.isEmpty()) {
            for (Task t : state.data.highTasks) {
                list.add(row(u, t, true));
            }
        }
        return ok(list);
    }

    /** My tasks by status: "3" to submit, "0" in review, "1" passed, "2" not passed; 10 a page. */
    Object myTasks(Req r) {
        User u = user(r);
        String status = r.p("status");
        List<Map<String, Object>> list = new ArrayList<>();
        for (UserTask ut : u.tasks.values()) {
            boolean wanted;
            switch (status) {
                case "3": wanted = active(ut); break;
                case "0": wanted = ut.state == REVIEW; break;
                case "1": wanted = ut.state == PASSED; break;
                case "2": wanted = ut.state == FAILED || ut.state == APPEAL || ut.state == FINAL_FAILED; break;
                default: wanted = ut.state != CANCELLED && ut.state != DISABLED;
            }
            if (wanted) list.add(0, row(u, state.taskOf(ut), ut.hv));
        }
        return ok("3".equals(status) ? list : page(list, page(r, "page"), 10));
    }

    /** The home header's money under review and the service QQ group. */
    Object reviewMoney(Req r) {
        User u = user(r);
        long cents = 0;
        for (UserTask ut : u.tasks.values()) {
            if (ut.state == REVIEW || ut.state == APPEAL) {
                cents += state.reward(u, state.taskOf(ut));
            }
        }
        return ok(obj("qqCode", state.data.qqCode, "review", cents / 100.0));
    }

    Object remind(Req r, boolean set) {
        User u = user(r);
        Task t = state.task(r.p("adid"));
        t = t != null ? t : state.highTask(r.p("adid"));
        if (t == null) return check("1", "任务不存在", "");
        if (set) {
            if (state.at(t.startIn) <= state.now()) return check("2", "任务已开始，无需提醒", "");
            u.reminders.add(t.id);
            return check("0", "开抢前将通知您", "设置提醒成功");
        }
        if (!u.reminders.remove(t.id)) return check("3", "您没有设置该任务的提醒", "");
        return check("0", "已取消提醒", "取消提醒成功");
    }

    // ------------------------------------------------ task detail and steps -------------------

    /** AdInfo: the task and where this user stands in it; buttonType picks the detail's button. */
    Map<String, Object> adInfo(User u, Task t, boolean hv) {
        long now = state.now();
        UserTask ut = u.tasks.get(t.id);
        int st = ut == null ? 0 : ut.state;
        Object[] button = st == REVIEW || st == APPEAL ? new Object[]{6, "审核中"}
                : st == PASSED ? new Object[]{3, "已完成"}
                : st == FAILED || st == FINAL_FAILED ? new Object[]{12, "审核未通过"}
                : st == DISABLED ? new Object[]{11, "您已安装过该应用"}
                : active(ut) && hv ? new Object[]{1, "继续任务"}
                : active(ut) && t.appType == 9 ? new Object[]{13, "解封失败"}
                : active(ut) ? new Object[]{1, t.appType == 0 ? "开始任务" : "去完成"}
                : state.at(t.endIn) <= now ? new Object[]{7, "任务已结束"}
                : left(t) <= 0 ? new Object[]{3, "已抢完"} : new Object[]{0, "立即领取"};
        List<Object> params = new ArrayList<>();
        if (t.params != null) {
            for (Param p : t.params) {
                params.add(obj("name", p.name, "cname", p.cname, "bname", p.bname, "type", p.type));
            }
        }
        Map<String, Object> m = obj("taskid", active(ut) ? ut.taskid : "", "utid", ut == null ? "" : String.valueOf(ut.utid),
                "name", hv ? t.title : t.appTitle, "pagename", t.pagename, "brief", hv ? t.msg : t.brief,
                "stepMoney", money(t.moneyCents), "stepMoneyVip", money(t.vipMoneyCents),
                "buttonName", button[1], "buttonType", button[0], "target", t.target, "remindFlag", remindFlag(u, t),
                "requestTime", now, "startTime", state.at(t.startIn), "expireTime", state.at(t.endIn),
                "duration", t.duration, "hours", t.hours, "paramS", t.paramS,
                "download", t.pagename == null ? null : baseUrl + "/files/" + t.pagename + ".apk", "dtype", "0",
                "actPage", abs(t.actPage), "shareText", t.shareText, "shareImgs", abs(t.shareImgs),
                "piccnt", t.piccnt == null ? "0" : t.piccnt, "imgs", abs(t.imgs), "params", params,
                "infoTitle", t.infoTitle, "infoPrompt", t.infoPrompt, "showCommitBtn", t.showCommitBtn && active(ut),
                "commitBtnName", t.commitBtnName, "neadCheck11", t.neadCheck11, "checkReasonImg", abs(t.checkReasonImg),
                "msg", t.msg);
        if (hv) {
            m.put("infos", steps(ut));
            m.put("url", t.steps.get(0).url.split("#HB#")[0]);
            m.put("async", String.valueOf(t.async));
        }
        return m;
    }

    Object adInfo(Req r) {
        User u = user(r);
        Task t = state.task(r.p("adid"));
        return t == null ? fail("1", "任务不存在") : ok(adInfo(u, t, false));
    }

    /** Why a user may not claim a task now, or null when the claim may go ahead. */
    Object refusal(User u, Task t, UserTask ut) {
        long now = state.now();
        if (ut != null && (ut.state == REVIEW || ut.state == APPEAL || ut.state == PASSED)) return fail("498", "您已做过该任务");
        if (ut != null && (ut.state == FAILED || ut.state == FINAL_FAILED)) return fail("498", "该任务审核未通过，不能再次领取");
        if (ut != null && ut.state == DISABLED) return fail("498", "您已安装过该应用，无法参与该任务");
        if (state.at(t.startIn) > now) return fail("3", "任务还未开始");
        if (state.at(t.endIn) <= now) return fail("498", "任务已结束");
        if (left(t) <= 0) return fail("498", "任务已被抢完");
        if (t.vip > 0 && u.vip <= 0) return fail("498", "VIP会员专享任务，开通VIP后才可领取");
        if (t.appType == 5 && u.mobile == null) return fail("7", "请先绑定手机号");
        if ((t.appType == 6 || t.appType == 7) && state.fansWx(u) <= 0) return fail("8", "请先认证微信资源");
        return null;
    }

    /** Takes the task's form fields from a request into the user task; a refusal if one is blank. */
    Object readForm(Req r, Task t, UserTask ut) {
        if (t.params == null) return null;
        for (Param p : t.params) {
            String value = r.p(p.name).trim();
            if (value.matches(".*%[0-9A-Fa-f]{2}.*")) {
                try {
                    // The info dialog sends its values URL-encoded once more.
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // kept as sent
                }
            }
            if (value.isEmpty()) return fail("498", "请填写" + p.bname);
            ut.form.put(p.name, value);
        }
        return null;
    }

    Map<String, Object> taskInfo(UserTask ut, Task t, String description) {
        return obj("taskid", ut.taskid, "paramS", t.paramS, "description", description);
    }

    /**
     * One step of a task, by btype: "0" claim, "5" claim with the info form, "1" download started,
     * "2" downloaded, "3" installed, "4" run started (the paramS seconds count from the first "4"),
     * "99" run finished (paid at once, or reviewed when the task pays after hours), "11" the app was
     * already on the phone, so the task is closed for this user.
     */
    Object doTask(Req r) {
        User u = user(r);
        Task t = state.task(r.p("adid"));
        if (t == null) return fail("1", "任务不存在");
        String btype = r.p("btype");
        UserTask ut = u.tasks.get(t.id);
        if ("0".equals(btype) || "5".equals(btype)) {
            if (!active(ut)) {
                Object no = refusal(u, t, ut);
                if (no != null) return no;
                ut = state.claim(u, t, false);
            }
            Object bad = "5".equals(btype) ? readForm(r, t, ut) : null;
            if (bad != null) {
                if (ut.stages.isEmpty()) {
                    u.tasks.remove(t.id);
                }
                return bad;
            }
            ut.stages.add(btype);
            return ok(taskInfo(ut, t, t.brief), "领取成功");
        }
        if ("11".equals(btype)) {
            if (ut == null || active(ut) || ut.state == CANCELLED) {
                ut = state.claim(u, t, false);
                ut.state = DISABLED;
            }
            return ok(taskInfo(ut, t, ""), "您已安装过该应用，无法参与该任务");
        }
        if (!active(ut)) return fail("11", "请先领取任务");
        long now = state.now();
        ut.stages.add(btype);
        switch (btype) {
            case "1":
            case "2":
            case "3":
                return ok(taskInfo(ut, t, ""));
            case "4":
                if (ut.state != RUNNING) {
                    ut.state = RUNNING;
                    ut.runStart = now;
                }
                return ok(taskInfo(ut, t, t.brief));
            case "99":
                if (ut.state != RUNNING) return fail("12", "请先打开应用开始体验");
                if (now - ut.runStart < t.paramS * 1000L) return fail("13", "体验时间不足，请继续体验");
                return ok(taskInfo(ut, t, "任务完成，" + finish(u, ut, t)));
            default:
                return fail("14", "未知的任务操作");
        }
    }

    /** Pays at once when the task pays at once, else puts it under review. */
    String finish(User u, UserTask ut, Task t) {
        if (t.hours == 0) {
            state.pass(u, ut, t);
            return "奖励" + money(state.reward(u, t)) + "元已到账";
        }
        ut.state = REVIEW;
        ut.reviewAt = state.now() + t.reviewSeconds * 1000L;
        return "奖励将在" + t.hours + "小时内审核发放";
    }

    /** The answers (commitform_comm) or answers and pictures (commitform_file) of a task. */
    Object commitForm(Req r) {
        User u = user(r);
        UserTask ut = state.userTask(u, r.p("taskid"));
        if (!active(ut)) return fail("1", "任务不存在或已提交");
        Task t = state.taskOf(ut);
        Object bad = readForm(r, t, ut);
        if (bad != null) return bad;
        int need = BackendState.parseInt(t.piccnt == null ? "0" : t.piccnt);
        if (r.files.size() < need) return fail("2", "请上传" + need + "张截图");
        if (r.has("piccnt") && BackendState.parseInt(r.p("piccnt")) != r.files.size()) return fail("3", "图片上传不完整，请重新提交");
        ut.pictures = r.files.size();
        ut.badPictures = 0;
        for (Part f : r.files) {
            ut.badPictures += f.isImage() ? 0 : 1;
        }
        ut.state = REVIEW;
        ut.reviewAt = state.now() + t.reviewSeconds * 1000L;
        return ok(null, "提交成功，请等待审核");
    }

    private UserTask byUtid(User u, Req r) {
        UserTask ut = state.userTask(u, r.p("utid"));
        return ut != null ? ut : state.userTask(u, r.p("taskid"));
    }

    /** doTask77: the user says the task (an unblock) is done; it goes to review. */
    Object finishByUser(Req r) {
        User u = user(r);
        UserTask ut = byUtid(u, r);
        if (!active(ut)) return fail("1", "任务状态已变化，请刷新后重试");
        Task t = state.taskOf(ut);
        ut.state = REVIEW;
        ut.reviewAt = state.now() + t.reviewSeconds * 1000L;
        return ok(null, "已提交审核");
    }

    /** doTask78: the user gives the task up; its place goes back to the quota. */
    Object giveUp(Req r) {
        User u = user(r);
        UserTask ut = byUtid(u, r);
        if (!active(ut)) return fail("1", "任务状态已变化，请刷新后重试");
        ut.state = CANCELLED;
        return ok(null, "已放弃该任务");
    }

    /** An appeal against a turned-down task; it is reviewed again. */
    Object appeal(Req r) {
        User u = user(r);
        UserTask ut = state.userTask(u, r.p("reviewid"));
        if (ut == null || ut.state != FAILED) return flat("1", "该任务不能申诉");
        if (r.p("remark").trim().isEmpty()) return flat("2", "请填写申诉理由");
        Task t = state.taskOf(ut);
        ut.state = APPEAL;
        ut.appeal = r.p("remark");
        ut.anonymous = "1".equals(r.p("inter"));
        ut.remark = "申诉已提交，请等待处理";
        ut.reviewAt = state.now() + t.reviewSeconds * 1000L;
        return flat("0", "申诉已提交");
    }

    // ------------------------------------------------ high-value tasks ------------------------

    /** The user's steps as the step page reads them (HVTask list as JSON text). */
    String steps(UserTask ut) {
        List<Object> list = new ArrayList<>();
        if (ut != null) {
            for (HvStep s : ut.steps) {
                list.add(obj("id", s.id, "url", s.step.url, "utkey", s.utkey, "prevUtkey", s.prevUtkey,
                        "matchTag", s.step.matchTag, "finishStatus", s.finished ? 99 : 0, "success", s.step.success));
            }
        }
        return gson.toJson(list);
    }

    Object highList(Req r) {
        User u = user(r);
        long now = state.now();
        List<Object> list = new ArrayList<>();
        for (Task t : state.data.highTasks) {
            UserTask ut = u.tasks.get(t.id);
            boolean done = ut != null && (ut.state == PASSED || ut.state == REVIEW);
            int status = done ? 2 : left(t) <= 0 || state.at(t.endIn) <= now ? 1 : 0;
            list.add(obj("status", status, "requestTime", now, "areaLimit", t.areaLimit,
                    "subMessage", done ? (ut.state == PASSED ? "奖励已发放" : "奖励审核中") : status == 1 ? "下次早点来" : "",
                    "lootCss", 0, "cstatus", done && ut.state == PASSED ? 2 : 0, "adId", t.id, "appId", t.appId, "sys", t.sys,
                    "adMoney", new BigDecimal(money(state.reward(u, t))), "adNum", t.total, "finishNum", t.done,
                    "offlineDate", state.at(t.endIn), "icon", abs(t.icon), "title", t.title,
                    "adPercent", t.total == 0 ? 0 : t.done * 100 / t.total, "url", baseUrl + "/web/hv/guide?adid=" + t.id,
                    "hasFinished", done));
        }
        return ok(page(list, page(r, "p"), 10));
    }

    Object adInfoHv(Req r) {
        User u = user(r);
        Task t = state.highTask(r.p("adid"));
        return t == null ? fail("1", "任务不存在") : ok(adInfo(u, t, true));
    }

    /** Claims a high-value task: each step gets a key, chained to the key of the step before. */
    Object claimHv(Req r) {
        User u = user(r);
        Task t = state.highTask(r.p("adid"));
        if (t == null) return fail("1", "任务不存在");
        UserTask ut = u.tasks.get(t.id);
        if (!active(ut)) {
            Object no = refusal(u, t, ut);
            if (no != null) return no;
            ut = state.claim(u, t, true);
            String prev = "";
            for (int i = 0; i < t.steps.size(); i++) {
                HvStep s = new HvStep();
                s.id = ut.utid + "-" + (i + 1);
                s.step = t.steps.get(i);
                s.utkey = state.randomHex(16);
                s.prevUtkey = prev;
                prev = s.utkey;
                ut.steps.add(s);
            }
        }
        return ok(obj("infos", steps(ut), "msg", t.msg, "async", t.async, "url", t.steps.get(0).url.split("#HB#")[0]), "领取成功");
    }

    /** A step reached in the page (HVSCallback, flat). The last step ("success" 1) ends the task. */
    Object highCommit(Req r) {
        User u = user(r);
        for (UserTask ut : u.tasks.values()) {
            for (int i = 0; ut.hv && i < ut.steps.size(); i++) {
                HvStep s = ut.steps.get(i);
                if (!s.utkey.equals(r.p("utkey"))) continue;
                if (!active(ut)) return obj("status", "4", "msg", "任务已完成");
                if (!s.prevUtkey.equals(r.p("prevUtkey")) || (i > 0 && !ut.steps.get(i - 1).finished)) return obj("status", "2", "msg", "请按顺序完成任务步骤");
                s.finished = true;
                Step step = s.step;
                if (step.success != 1) return obj("status", "0", "isSuccessPage", "0", "msg", "");
                Task t = state.highTask(String.valueOf(ut.adid));
                return obj("status", "0", "isSuccessPage", "1", "msgTitle", "任务完成", "msgSubTitle", finish(u, ut, t));
            }
        }
        return obj("status", "1", "msg", "任务步骤不存在");
    }
}
