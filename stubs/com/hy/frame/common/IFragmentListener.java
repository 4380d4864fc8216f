// Stand-in for the hy framework (not served): a message between a fragment and its activity.
package com.hy.frame.common;

public interface IFragmentListener {
    void sendMsg(int flag, Object obj);
}
