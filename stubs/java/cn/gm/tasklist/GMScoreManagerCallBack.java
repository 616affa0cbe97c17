// Stand-in for the guomeng offer-wall SDK's score-account callback (cn.gm.tasklist).
package cn.gm.tasklist;

public interface GMScoreManagerCallBack {
    void onSuccess(String result);

    void onFail(String error);
}
