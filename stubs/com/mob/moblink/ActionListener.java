// Stand-in for the Mob SDK's MobLink (not served): result of an asynchronous request.
package com.mob.moblink;

public interface ActionListener<T> {
    void onResult(T result);

    void onError(Throwable t);
}
