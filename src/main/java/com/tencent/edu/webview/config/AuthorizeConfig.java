/*
 * Lazily created singleton that holds a table from domain to allowed commands, filled in the
 * constructor. hasCommandRight takes the host of the page URL and walks the table. It grants the
 * command when the host equals a listed domain or ends with "." plus that domain, and that
 * domain's list holds "*" or the command.
 */
package com.tencent.edu.webview.config;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面调用 native 命令的权限：按页面域名（含子域名）给出可调用的命令，"*" 表示全部命令。
 */
public class AuthorizeConfig {
    private static AuthorizeConfig instance;

    private final Map<String, List<String>> commandRights = new HashMap<String, List<String>>();

    private AuthorizeConfig() {
        commandRights.put("qq.com", Arrays.asList("*"));
    }

    public static synchronized AuthorizeConfig getInstance() {
        if (instance == null) {
            instance = new AuthorizeConfig();
        }
        return instance;
    }

    public boolean hasCommandRight(String url, String cmd) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cmd)) {
            return false;
        }
        // URLs without a host, such as relative paths or "about:blank", are refused.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (Map.Entry<String, List<String>> entry : commandRights.entrySet()) {
            String domain = entry.getKey();
            // The dot prefix limits matches to real subdomains: "m.qq.com" matches "qq.com", but
            // "xqq.com" does not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                List<String> cmds = entry.getValue();
                if (cmds.contains("*") || cmds.contains(cmd)) {
                    return true;
                }
            }
        }
        return false;
    }
}
