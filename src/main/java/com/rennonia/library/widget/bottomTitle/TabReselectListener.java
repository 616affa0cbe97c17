package com.rennonia.library.widget.bottomTitle;

/**
 * 实现选中某个 Tab 后再次点击该 Tab 的事件监听，需实现此接口
 */
public interface TabReselectListener {
    /**
     * position is the index, 0 to 4, of the tab tapped while the click lock was held.
     */
    void onTabReselected(int position);
}
