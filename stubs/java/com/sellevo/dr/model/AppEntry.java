// Stand-in for the dianru SDK's app entry (com.sellevo.dr.model), which is not served: one
// installed app, known by its package name.
package com.sellevo.dr.model;

public class AppEntry {
    private final String packageName;

    public AppEntry(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
