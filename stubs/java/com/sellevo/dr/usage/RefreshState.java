// Stand-in for the dianru SDK's refresh state (com.sellevo.dr.usage), which is not served. The
// in-tree code only makes and passes it, so it has no members.
package com.sellevo.dr.usage;

public class RefreshState {
}
