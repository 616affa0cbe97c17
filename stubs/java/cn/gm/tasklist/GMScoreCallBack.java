// Stand-in for the guomeng offer-wall SDK's earned-points callback (cn.gm.tasklist).
package cn.gm.tasklist;

import android.content.Context;

public interface GMScoreCallBack {
    void onSuccess(Context context, String result);
}
