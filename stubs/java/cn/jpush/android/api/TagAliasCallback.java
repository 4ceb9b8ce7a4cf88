// Stand-in for the JPush SDK (cn.jpush.android.*): the alias/tags result callback (0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
