// Stand-in for the dianru SDK's keyed view (com.sellevo.dr.view), which is not served: a view
// known by a key.
package com.sellevo.dr.view;

public interface KeyedView {
    String getKey();
}
