package com.rennonia;

import android.os.Looper;

import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The net layer as ApiRequests uses it: requests really sent, answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    static class Recorder extends NetCallback {
        Object response;
        Exception error;
        boolean onMainThread;

        @Override
        public void onError(Request request, Exception e) {
            error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(Object r) {
            response = r;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean done() {
            return response != null || error != null;
        }
    }

    @Test
    public void apiRequestReachesServerWithItsFieldsAndAnswersOnMainThread() {
        AppRun.newDevice();
        final Recorder recorder = new Recorder();
        ApiRequests.postDeviceInfo(AppRun.app(), recorder);
        AppRun.until("answer", new AppRun.Check() {
            @Override
            public boolean ok() {
                return recorder.done();
            }
        });
        assertNull(recorder.error);
        assertTrue(recorder.onMainThread);
        assertTrue(String.valueOf(recorder.response), ((String) recorder.response).contains("\"code\":\"0\""));
        String deviceId = com.rennonia.library.util.DeviceIdUtils.generateDeviceId(
                com.rennonia.library.util.account.AccountUtil.getDeviceId(AppRun.app()));
        assertNotNull(AppRun.state().getUserOfDevice(deviceId));
    }

    @Test
    public void failedRequestsEndInOnError() {
        final Recorder notFound = new Recorder();
        HttpManager.get().url(ApiUrls.baseUrl + "/web/none").build().execute(notFound);
        final Recorder refused = new Recorder();
        HttpManager.post().url("http://127.0.0.1:1/rest/api/user/info").param("uid", "1").build().execute(refused);
        AppRun.until("both answers", new AppRun.Check() {
            @Override
            public boolean ok() {
                return notFound.done() && refused.done();
            }
        });
        assertNull(notFound.response);
        assertTrue(notFound.onMainThread);
        assertNotNull(refused.error);
        assertEquals(null, refused.response);
    }
}
