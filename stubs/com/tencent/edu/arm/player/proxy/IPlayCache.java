// Stand-in for the ARM native player's play-cache hook: the view asks it for a proxy url of each
// address it opens (null = open the address itself).
package com.tencent.edu.arm.player.proxy;

public interface IPlayCache {
    String getProxyUrl(String url);

    boolean shouldCacheVideo(String url);
}
