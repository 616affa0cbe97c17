package com.rennonia.jobs;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.presentation.adcache.AdsManager;
import com.rennonia.presentation.model.localevent.HomeActivityEntity;
import com.rennonia.presentation.view.detail.TaskDetailActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.adapter.AdsPagerAdapter;
import com.rennonia.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.rennonia.jobs.HomeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 21-24: the dialogs the home tab opens (ads, invite and bind phone, my QR code, old-user reward). */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    private static int serial;

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** Job 21: the ads dialog shows once a day, counts its showings in the database, opens its targets. */
    @Test
    public void adsDialogShowsOnceADayCountsItsShowingsAndOpensItsTargets() {
        // A new device has no counts (the app keeps its database open, so it outlives a test).
        for (String ad : new String[]{"a1", "a2", "a3"}) {
            AdsManager.getInstance(AppRun.app()).delete(AdsManager.getInstance(AppRun.app()).findById(ad));
        }
        MainActivity main = start();
        waitFor(R.id.et_pid).findViewById(R.id.cancel).performClick();
        ViewPager pager = (ViewPager) waitFor(R.id.vp).findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, shows("a1"));
        assertEquals(1, shows("a3"));
        assertEquals("an ad shown without limit is not counted", -1, shows("a2"));
        page(pager, 2).performClick();
        assertEquals("1001", started(TaskDetailActivity.class).getStringExtra("adid"));
        backHome(main);
        page(pager, 0).performClick();
        AppRun.run(500);
        assertNull(shown(R.id.vp));
        assertEquals(2, bar(main).getViewPager().getCurrentItem());
        waitFor(R.id.root).findViewById(R.id.root).performClick();
        // The same day a reload shows no ads; each later day shows them and counts once more.
        pull(main);
        AppRun.run(3000);
        assertNull(shown(R.id.vp));
        for (int day = 2; day <= 3; day++) {
            PrefsUtil.setString(main, "last_pos_ads_time", "2000#XM#0#XM#1");
            pull(main);
            waitFor(R.id.vp).dismiss();
            assertEquals(day, shows("a3"));
        }
        // a3 may show twice more than once: shown three times, the next start leaves it out.
        PrefsUtil.setString(main, "last_pos_ads_time", "2000#XM#0#XM#1");
        AppRun.launch();
        AppRun.next(MainActivity.class);
        assertEquals(2, ((ViewPager) waitFor(R.id.vp).findViewById(R.id.vp)).getAdapter().getCount());
    }

    /** Job 22: a new user enters an invite code and binds a phone with the SMS code; each input is checked. */
    @Test
    public void newUserEntersInviteCodeAndBindsPhone() {
        start();
        long inviter = other(), uid = user().getId();
        Dialog invite = waitFor(R.id.et_pid);
        invite.findViewById(R.id.bt_pid).performClick();
        assertEquals("邀请码不能为空！", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.et_pid, "99999999");
        invite.findViewById(R.id.bt_pid).performClick();
        AppRun.until("unknown code", toast("邀请码不存在"));
        inviteCode(invite, inviter);
        assertEquals(Long.valueOf(inviter), AppRun.state().getUser(uid).getInviter());
        type(invite, R.id.et_phone, "1234567");
        invite.findViewById(R.id.bt_get_check).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String mobile = mobile();
        type(invite, R.id.et_phone, mobile);
        invite.findViewById(R.id.bt_get_check).performClick();
        AppRun.until("code sent", toast("验证码已发送，请注意查收"));
        type(invite, R.id.et_check, "0000");
        invite.findViewById(R.id.bt_check).performClick();
        AppRun.until("wrong code", toast("验证码错误或已过期"));
        type(invite, R.id.et_check, BackendServer.get().lastSmsCode(mobile));
        invite.findViewById(R.id.bt_check).performClick();
        Dialog reward = waitFor(R.id.tag_text);
        assertTrue(AppRun.texts(reward), AppRun.texts(reward).contains("绑定成功") && AppRun.texts(reward).contains("奖励现金1.00元"));
        reward.findViewById(R.id.bt_sure_bind).performClick();
        AppRun.until("invite dialog closed", closed(invite));
        assertEquals(mobile, AppRun.state().getUser(uid).getMobile());
        assertEquals("1.00", AppRun.state().getMoney(uid));
    }

    /** Job 22: a phone of an account, when this one has money too, asks to merge; merging moves into it. */
    @Test
    public void bindingAnotherAccountsPhoneMergesIntoIt() {
        start();
        long inviter = other(), uid = user().getId();
        String mobile = mobile();
        long owner = ownerOf(mobile, "2.1.0");
        post("/rest/api/red/openRed", "id", "1");
        Dialog invite = waitFor(R.id.et_pid);
        inviteCode(invite, inviter);
        bindPhone(invite, mobile);
        AppRun.until("merge step", visible(invite.findViewById(R.id.rl_warning)));
        assertTrue(AppRun.texts(invite), AppRun.texts(invite).contains("ID：" + owner));
        invite.findViewById(R.id.bt_sure_bind).performClick();
        AppRun.until("invite dialog closed", closed(invite));
        assertEquals(owner, user().getId());
        assertNull(AppRun.state().getUser(uid));
        assertEquals("1.88", AppRun.state().getMoney(owner));
        assertEquals(Long.valueOf(inviter), AppRun.state().getUser(owner).getInviter());
    }

    /** Job 23: my QR code image loads in its dialog with my invite code; closing lets the image go. */
    @Test
    public void myQrCodeLoadsInItsDialog() {
        MainActivity main = start();
        AppRun.run(2000);
        view(main, R.id.head_code).performClick();
        Dialog code = waitFor(R.id.iv_code);
        final ImageView image = (ImageView) code.findViewById(R.id.iv_code);
        AppRun.until("QR image", new AppRun.Check() {
            @Override
            public boolean ok() {
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals("邀请码：" + user().getId(), ((TextView) code.findViewById(R.id.tv_code)).getText().toString());
        code.findViewById(R.id.iv_close).performClick();
        AppRun.run(200);
        assertFalse(code.isShowing());
        assertNull(image.getDrawable());
    }

    /**
     * Job 24: a user of the former app (known by mobile) gets the old-user reward, then, being first
     * seen with an older version, the update reward; both are claimed and their money shown.
     */
    @Test
    public void oldUserAndUpdateRewardsAreClaimed() {
        start();
        long owner = ownerOf("13900000001", "2.0.0");
        // The new device's user binds the old mobile and so moves into the old account.
        Dialog invite = waitFor(R.id.et_pid);
        inviteCode(invite, other());
        bindPhone(invite, "13900000001");
        AppRun.until("invite dialog closed", closed(invite));
        assertEquals(owner, user().getId());
        BigDecimal money = new BigDecimal(AppRun.state().getMoney(owner)).add(new BigDecimal("2.00"));
        // At the next start the reward check finds the old user.
        AppRun.launch();
        AppRun.next(MainActivity.class);
        Dialog old = waitFor(R.id.hint);
        assertTrue(AppRun.texts(old), AppRun.texts(old).contains("领取2.00元现金红包"));
        old.findViewById(R.id.tv).performClick();
        AppRun.until("old reward claimed", textIs((TextView) old.findViewById(R.id.title), "恭喜您，领取成功！"));
        assertEquals("2.00元", ((TextView) old.findViewById(R.id.old)).getText().toString());
        assertEquals(money.toPlainString(), AppRun.state().getMoney(owner));
        // Closing it reloads home; the update check then finds the older first version.
        old.dismiss();
        Dialog update = waitFor(R.id.update);
        assertTrue(AppRun.texts(update), AppRun.texts(update).contains("领取随机升级红包"));
        update.findViewById(R.id.tv).performClick();
        AppRun.until("update reward claimed", textIs((TextView) update.findViewById(R.id.title), "恭喜您，领取成功！"));
        String got = ((TextView) update.findViewById(R.id.update)).getText().toString().replace("元", "");
        assertEquals(money.add(new BigDecimal(got)).toPlainString(), AppRun.state().getMoney(owner));
    }

    // ------------------------------------------------ helpers ---------------------------------

    static int shows(String ad) {
        HomeActivityEntity row = AdsManager.getInstance(AppRun.app()).findById(ad);
        return row == null ? -1 : row.getStartTime();
    }

    static View page(ViewPager pager, int index) {
        return ((View) ((AdsPagerAdapter) pager.getAdapter()).instantiateItem(pager, index)).findViewById(R.id.iv);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void inviteCode(Dialog invite, long code) {
        type(invite, R.id.et_pid, String.valueOf(code));
        invite.findViewById(R.id.bt_pid).performClick();
        AppRun.until("phone step", visible(invite.findViewById(R.id.rl_phone)));
    }

    /** Asks for the SMS code and enters it as the SMS delivers it. */
    static void bindPhone(Dialog invite, String mobile) {
        type(invite, R.id.et_phone, mobile);
        invite.findViewById(R.id.bt_get_check).performClick();
        AppRun.until("code sent", toast("验证码已发送，请注意查收"));
        type(invite, R.id.et_check, BackendServer.get().lastSmsCode(mobile));
        invite.findViewById(R.id.bt_check).performClick();
    }

    static AppRun.Check toast(final String text) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    static AppRun.Check closed(final Dialog dialog) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                return !dialog.isShowing();
            }
        };
    }

    /** A mobile no other test uses. */
    static String mobile() {
        return "1375" + String.format("%07d", (System.nanoTime() / 1000 + serial++) % 10000000L);
    }

    /** An account registered elsewhere with app version v, its mobile bound there; returns its id. */
    static long ownerOf(String mobile, String v) {
        String reply = post(0, "", "/rest/api/user/register", "deviceid", "owner-" + System.nanoTime(), "v", v);
        long id = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        String token = AppRun.state().getUser(id).getToken();
        post(id, token, "/rest/api/user/binding", "mobile", mobile);
        post(id, token, "/rest/api/user/checkMobile", "mobile", mobile, "verCode", BackendServer.get().lastSmsCode(mobile));
        assertEquals(mobile, AppRun.state().getUser(id).getMobile());
        return id;
    }
}
