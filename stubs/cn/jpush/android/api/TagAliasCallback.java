package cn.jpush.android.api;

import java.util.Set;

/** Push service stand-in: the answer to a tag registration (code 0 is success). */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
