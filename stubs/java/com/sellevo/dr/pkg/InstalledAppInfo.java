// Stand-in for the dianru SDK's installed-app record (com.sellevo.dr.pkg), which is not served.
// The in-tree code only declares a field of this type, so it has no members.
package com.sellevo.dr.pkg;

public class InstalledAppInfo {
}
