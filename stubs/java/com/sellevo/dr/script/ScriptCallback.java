// Stand-in for the dianru SDK's script callback (com.sellevo.dr.script), which is not served: a
// piece of list script run on an event.
package com.sellevo.dr.script;

public interface ScriptCallback {
    void execute();
}
