// Stand-in for the guomeng offer-wall SDK's wall (cn.gm.tasklist), which is not served. There is
// no offer service behind it: the wall shows nothing and no points are ever earned, so the score
// callback is never called.
package cn.gm.tasklist;

import android.content.Context;

public class OpenIntegralWall {
    private static final OpenIntegralWall instance = new OpenIntegralWall();

    private GMScoreCallBack callBack;

    public static void setGbKeyCode(Context context, String keyCode) {
    }

    public static void initAndSetCallBack(Context context, GMScoreCallBack callBack) {
        instance.callBack = callBack;
    }

    /**
     * Usable before initAndSetCallBack.
     */
    public static OpenIntegralWall getInstance() {
        return instance;
    }

    public void show(String userId) {
    }
}
