/*
 * Keeps PtrUiHandler objects in a singly linked list of nodes and passes each UI callback to them
 * in insertion order, so the whole chain can be registered as one handler. A chain starts as an
 * empty node from createChain. addHandler fills that head node first and then appends further
 * nodes. removeHandler unlinks nodes and returns the head the caller must keep using, because the
 * old head may itself be removed. Nodes with a null handler are skipped during dispatch.
 */
package com.rennonia.library.widget.ptr;

class PtrHandlerChain implements PtrUiHandler {
    private PtrHandlerChain next;
    private PtrUiHandler handler;

    /**
     * Compares by reference, so two distinct handler objects never match each other, and an empty
     * node never matches anything.
     */
    private boolean holdsHandler(PtrUiHandler handler1) {
        return handler != null && handler == handler1;
    }

    private PtrHandlerChain() {
    }

    public boolean hasHandler(){
        return handler!=null;
    }

    private PtrUiHandler getHandler() {
        return handler;
    }

    public static void addHandler(PtrHandlerChain chain, PtrUiHandler handler) {
        if (handler == null || chain == null) {
            return;
        }

        if (chain.handler == null) {
            chain.handler = handler;
            return;
        }

        // Walks until a node already holds the handler, which makes adding the same instance twice
        // a no-op, or until the tail, where a new node is appended.
        PtrHandlerChain it = chain;
        while (!it.holdsHandler(handler)) {
            if (it.next == null) {
                PtrHandlerChain next = new PtrHandlerChain();
                next.handler = handler;
                it.next = next;
                return;
            }
            it = it.next;
        }
    }

    public static PtrHandlerChain createChain() {
        return new PtrHandlerChain();
    }

    /**
     * Returns the new head. After removing A from A→B→C the result is B, and A's next link is
     * cleared, so a caller that kept the old reference would dispatch only to A.
     */
    public static PtrHandlerChain removeHandler(PtrHandlerChain chain, PtrUiHandler handler) {
        if (chain == null || handler == null || chain.handler == null) {
            return chain;
        }

        PtrHandlerChain result = chain;
        PtrHandlerChain it = chain;
        PtrHandlerChain previous = null;
        do {
            if (it.holdsHandler(handler)) {
                if (previous == null) {
                    // 移除表头节点
                    result = it.next;
                    it.next = null;
                    it = result;
                } else {
                    // Bypasses the removed node and clears its link; previous stays put, so the
                    // node that now follows it is checked on the next pass.
                    previous.next = it.next;
                    it.next = null;
                    it = previous.next;
                }
                continue;
            }
            previous = it;
            it = it.next;
        } while (it != null);

        // An emptied chain is replaced by a fresh empty node, so a non-null chain never turns into
        // null.
        if (result == null) {
            result = new PtrHandlerChain();
        }

        return result;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        PtrHandlerChain it = this;
        do {
            PtrUiHandler handler = it.getHandler();
            if (handler != null) {
                handler.onUIReset(frame);
            }
            it = it.next;
        } while (it != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        PtrHandlerChain it = this;
        // An empty head node ends this call at once; the other callbacks walk the list regardless.
        if (!hasHandler()){
            return;
        }
        do {
            PtrUiHandler handler = it.getHandler();
            if (handler != null) {
                handler.onUIRefreshPrepare(frame);
            }
            it = it.next;
        } while (it != null);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        PtrHandlerChain it = this;
        do {
            PtrUiHandler handler = it.getHandler();
            if (handler != null) {
                handler.onUIRefreshBegin(frame);
            }
            it = it.next;
        } while (it != null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        PtrHandlerChain it = this;
        do {
            PtrUiHandler handler = it.getHandler();
            if (handler != null) {
                handler.onUIRefreshComplete(frame);
            }
            it = it.next;
        } while (it != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        PtrHandlerChain it = this;
        do {
            PtrUiHandler handler = it.getHandler();
            if (handler != null) {
                handler.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            it = it.next;
        } while (it != null);
    }
}
