// Stand-in for the dianru SDK's list component (com.sellevo.dr.component), which is not served:
// a view driven by settings, data, a loader and script callbacks, that can be pulled to refresh.
package com.sellevo.dr.component;

import com.sellevo.dr.loader.DataLoader;
import com.sellevo.dr.usage.RefreshState;
import com.sellevo.dr.view.assist.AssistConfig;

import java.util.Map;

public interface Refreshable {
    void runLoadScript();

    void setDataLoader(DataLoader dataLoader);

    DataLoader getDataLoader();

    void setDataState(RefreshState state);

    RefreshState getDataState();

    void setConfig(AssistConfig config);

    AssistConfig getConfig();

    void setData(Object data);

    Object getData();

    void setKey(String key);

    String getKey();

    void setCallbacks(Map callbacks);

    Map getCallbacks();

    void setShown(boolean shown);

    boolean isShownByUser();

    void resetView();

    boolean isRefreshable();

    void resetRefresh();
}
