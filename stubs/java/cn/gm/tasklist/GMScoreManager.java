// Stand-in for the guomeng offer-wall SDK's score account (cn.gm.tasklist), which is not served.
// There is no offer service behind it: the score is 0 and nothing can be cut. Answers come on the
// main thread, a score as "1_<score>".
package cn.gm.tasklist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GMScoreManager {
    public static void SelectScore(Context context, final GMScoreManagerCallBack callBack, String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess("1_0");
            }
        });
    }

    public static void CutScore(Context context, final GMScoreManagerCallBack callBack, int score, String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail("no score to cut");
            }
        });
    }
}
