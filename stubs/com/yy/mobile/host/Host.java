// Stand-in for the host app itself: the state it holds for the plug-in (logged-in uid, app
// context, current channel, admin roles, owner rights, mic queue, nicknames), which the host
// example and tests set, and its services, which keep each call the plug-in makes in `calls`.
package com.yy.mobile.host;

import android.content.Context;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginRenderApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.publicmessage.PluginPublicMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.actnative.IActNativeApi;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Host implements IChannelLinkCore, IChannelMicCore, IUserCore, IChatEmotionCore,
        ChannelApi, PluginCenterApi, IPluginRenderApi, IActNativeApi {
    public static final Host INSTANCE = new Host();

    public static Context context;
    public static long uid;
    public static ChannelInfo channel;
    public static boolean owRights;
    public static final Map<Long, Integer> roles = new HashMap<>();
    public static final List<MicTopInfo> micQueue = new ArrayList<>();
    public static final Map<Long, String> nicknames = new HashMap<>();
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The floating view shown through startActNative, until it is closed. */
    public static View floatingView;

    public static void reset() {
        uid = 0;
        channel = null;
        owRights = false;
        roles.clear();
        micQueue.clear();
        nicknames.clear();
        calls.clear();
        floatingView = null;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return channel;
    }

    @Override
    public List<MicTopInfo> getMicQueueListInfo() {
        return micQueue;
    }

    @Override
    public AdminInfo getChannelAdminRoles(long uid) {
        Integer role = roles.get(uid);
        if (role == null) {
            return null;
        }
        AdminInfo info = new AdminInfo();
        info.role = role;
        return info;
    }

    @Override
    public void requestBasicUserInfo(List<Long> uids, boolean fromServer) {
        List<UserInfo> infos = new ArrayList<>();
        for (Long id : uids) {
            if (nicknames.containsKey(id)) {
                UserInfo info = new UserInfo();
                info.userId = id;
                info.nickName = nicknames.get(id);
                infos.add(info);
            }
        }
        RxBus.getDefault().post(new IUserClient_onRequestBasicUserInfo_EventArgs(infos));
    }

    @Override
    public boolean getOwRights() {
        return owRights;
    }

    @Override
    public void closePlugin(String pluginId) {
        calls.add("closePlugin " + pluginId);
    }

    @Override
    public void pluginMessage(PluginPublicMessage message) {
        calls.add("pluginMessage " + message.pluginId + " " + message.uid + " " + message.nickname + ": " + message.text);
    }

    @Override
    public void appendChannelMsg(ChannelMessage message) {
        calls.add("appendChannelMsg " + message.sid + ": " + message.spannable);
    }

    @Override
    public void requestParentViewGroup(String pluginId, int type) {
        calls.add("requestParentViewGroup " + pluginId + " " + type);
    }

    @Override
    public void startActNative(String tag, View view, int width, int height, long type) {
        floatingView = view;
        calls.add("startActNative " + tag + " " + width + "x" + height);
    }

    @Override
    public void closeActNative(String tag) {
        floatingView = null;
        calls.add("closeActNative " + tag);
    }
}
