// Stand-in for the JPush push service (not served): answer of an alias/tags call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
