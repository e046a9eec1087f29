// Stand-in for the host app: a public-screen line that a plug-in sends in a user's name.
package com.duowan.mobile.livebasebiz.publicmessage;

public class PluginPublicMessage {
    public String pluginId;
    public long uid;
    public String nickname;
    public String text;
}
