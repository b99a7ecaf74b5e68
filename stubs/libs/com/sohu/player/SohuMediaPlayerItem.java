// Stand-in for the Sohu native media player (com.sohu.player, Java front of native libraries), which is not served here.
package com.sohu.player;

/** What to play: the path, whether it is live, and the decode type asked for. */
public class SohuMediaPlayerItem {
    public String path;
    public boolean isLiveMedia;
    public int decodeType;
}
