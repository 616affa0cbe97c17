// Stand-in for the dianru SDK's refresh listener (com.sellevo.dr.view), which is not served: a
// refresh runs the script callback it was made with.
package com.sellevo.dr.view;

import com.sellevo.dr.script.ScriptCallback;

public class RefreshListener {
    private final ScriptCallback callback;

    public RefreshListener(ScriptCallback callback) {
        this.callback = callback;
    }

    public void onRefresh() {
        callback.execute();
    }
}
