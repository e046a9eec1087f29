/*
 * Runs the server side of the roll gambling plugin. Request methods build RollGamblingProtocol
 * requests stamped with the logged-in uid and, when a current channel exists, its top and sub ids,
 * then hand them to sendEntRequest. Replies and notifies come back through onProtocolSuccess,
 * which dispatches on min type to handlers that post a RollGamblingOriginEvent with a string tag
 * on PluginBus; onProtocolError posts a RollGameblingOriginErrorEvent with the same tag for the
 * failed request. The id field is the shared state, overwritten by create replies, state query
 * replies and state notifies. State notifies also write public-screen and notice messages or close
 * the plugin, and a leave-channel event, wired up by onEventBind, disposes the plugin entry point.
 */
package com.yy.mobile.yyp;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.publicmessage.PluginPublicMessage;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.rollgamebling.BasePluginEntryPoint;
import com.yy.mobile.rollgamebling.BuildConfig;
import com.yy.mobile.rollgamebling.PluginBus;
import com.yy.mobile.rollgamebling.events.RollGamblingOriginEvent;
import com.yy.mobile.rollgamebling.events.RollGameblingOriginErrorEvent;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.event.IEntClient_onError_EventArgs;
import com.yymobile.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DartsRegister(dependent = IRollGamblingCore.class)
public class RollGamblingCoreImpl extends AbstractBaseCore implements IRollGamblingCore {

    private static final String TAG = "RollGamblingCoreImpl";

    /**
     * Client registration, protocol registration and mapping of the roll gambling max type to this
     * core all happen at construction, before any request method can run.
     */
    public RollGamblingCoreImpl() {
        ICoreManagerBase.addClient(this);
        RollGamblingProtocol.registerProtocols();
        ProtosMapper.registerAbstractCore(RollGamblingProtocol.MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING.longValue(), this);
    }

    /**
     * Picks a handler by the reply's min type; a min type not listed here is ignored. Each handler
     * checks the concrete class again, so a reply whose class does not match is logged and
     * dropped.
     */
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs e) {

        IEntProtocol ientProtocol = e.getProtocol();
        Uint32 minType = ientProtocol.getMinType();
        if (minType.equals(RollGamblingProtocol.MsgMinType.ROLL_GAMBLING_STATE_NOTIFY)) {
            onReceiveRollGamblingState(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.SYNC_PRIVILEGE_TIME_OUT_NOTIFY)) {
            onReceiveSyncPrivilegeTimeout(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.QUERY_DEFAULT_ROLL_CONFIG_RSP)) {
            onQueryDefaultRollConfigResponse(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.CREATE_ROLL_GAMBLING_RSP)) {
            onCreateRollGamblingResponse(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.OPERATE_PRIVILEGE_RSP)) {
            onOperatePrivilegeResponse(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.START_LAUNCH_ROLL_GAMBLING_RSP)) {
            onStartLaunchRollGamblingResponse(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.DELETE_ROLL_GAMBLING_RSP)) {
            onDeleteRollGamblingResponse(ientProtocol);
        } else if (minType.equals(RollGamblingProtocol.MsgMinType.QUERY_ROLL_GAMBLING_STATE_RSP)) {
            onQueryRollGamblingStateResponse(ientProtocol);
        }
    }

    /**
     * Keys on the request min type, not the reply type, and posts the same tag the matching
     * success handler uses. For example, a failed CREATE_ROLL_GAMBLING_REQ posts
     * "PCreateRollGamblingReq", as onCreateRollGamblingResponse does on success, so a listener can
     * pair both outcomes by tag. Other min types are only logged.
     */
    public void onProtocolError(IEntClient_onError_EventArgs e) {

        IEntProtocol entProtocol = e.getProtocol();
        EntError entError = e.getError();
        MLog.info(TAG, "entError=" + entError);
        if (entProtocol.getMinType().equals(RollGamblingProtocol.MsgMinType.CREATE_ROLL_GAMBLING_REQ)) {
            PluginBus.INSTANCE.get().post(new RollGameblingOriginErrorEvent("PCreateRollGamblingReq"));
        } else if (entProtocol.getMinType().equals(RollGamblingProtocol.MsgMinType.QUERY_DEFAULT_ROLL_CONFIG_REQ)) {
            PluginBus.INSTANCE.get().post(new RollGameblingOriginErrorEvent("PQueryDefaultRollConfigReq"));
        } else if (entProtocol.getMinType().equals(RollGamblingProtocol.MsgMinType.OPERATE_PRIVILEGE_REQ)) {
            PluginBus.INSTANCE.get().post(new RollGameblingOriginErrorEvent("POperatePrivilegeReq"));
        } else if (entProtocol.getMinType().equals(RollGamblingProtocol.MsgMinType.START_LAUNCH_ROLL_GAMBLING_REQ)) {
            PluginBus.INSTANCE.get().post(new RollGameblingOriginErrorEvent("PStartLaunchRollGameblingReq"));
        } else if (entProtocol.getMinType().equals(RollGamblingProtocol.MsgMinType.DELETE_ROLL_GAMBLING_REQ)) {
            PluginBus.INSTANCE.get().post(new RollGameblingOriginErrorEvent("PDeleteRollGamblingReq"));
        } else if (entProtocol.getMinType().equals(RollGamblingProtocol.MsgMinType.QUERY_ROLL_GAMBLING_STATE_REQ)) {
            PluginBus.INSTANCE.get().post(new RollGameblingOriginErrorEvent("PQueryRollGameblingStateReq"));
        }
    }

    @Override
    public void queryDefaultRollConfig() {
        MLog.info(TAG, "queryDefaultRollConfig()");
        RollGamblingProtocol.QueryDefaultRollConfigReq req = new RollGamblingProtocol.QueryDefaultRollConfigReq();
        req.queryUid = Uint32.toUInt(LoginUtil.getUid());
        sendEntRequest(req);
    }

    @Override
    public void createRollGambling(String title, List<String> dialInfo) {
        RollGamblingProtocol.CreateRollGamblingReq req = new RollGamblingProtocol.CreateRollGamblingReq();
        req.createUid = Uint32.toUInt(LoginUtil.getUid());
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if(null != channelInfo) {
            req.topCid = Uint32.toUInt(channelInfo.topSid);
            req.subCid = Uint32.toUInt(channelInfo.subSid);
        }
        req.title = title;
        if(!FP.empty(dialInfo)) {
            req.dialInfo.addAll(dialInfo);
        }
        sendEntRequest(req);
        MLog.info(TAG, "createRollGambling() request = " + req);
    }

    @Override
    public void operatePrivilege(String id, int operate, long privilegeUid) {
        MLog.info(TAG, "operatePrivilege() id = " + id + "privilege_uid=" + privilegeUid);
        RollGamblingProtocol.OperatePrivilegeReq req = new RollGamblingProtocol.OperatePrivilegeReq();
        req.id = id;
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if(null != channelInfo) {
            req.topCid = Uint32.toUInt(channelInfo.topSid);
            req.subCid = Uint32.toUInt(channelInfo.subSid);
        }
        req.operateUid = Uint32.toUInt(LoginUtil.getUid());
        req.operate = Uint32.toUInt(operate);
        req.privilegeUid = Uint32.toUInt(privilegeUid);
        sendEntRequest(req);
    }

    @Override
    public void startLaunchRollGambling(String id) {
        MLog.info(TAG, "startLaunchRollGambling() id = " + id);
        RollGamblingProtocol.StartLaunchRollGamblingReq req = new RollGamblingProtocol.StartLaunchRollGamblingReq();
        req.id = id;
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if(null != channelInfo) {
            req.topCid = Uint32.toUInt(channelInfo.topSid);
            req.subSid = Uint32.toUInt(channelInfo.subSid);
        }
        req.launchUid = Uint32.toUInt(LoginUtil.getUid());
        sendEntRequest(req);
    }

    @Override
    public void deleteRollGambling(String id) {
        MLog.info(TAG, "deleteRollGambling() id = " + id);
        RollGamblingProtocol.DeleteRollGamblingReq req = new RollGamblingProtocol.DeleteRollGamblingReq();
        req.id = id;
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if(null != channelInfo) {
            req.topCid = Uint32.toUInt(channelInfo.topSid);
            req.subCid = Uint32.toUInt(channelInfo.subSid);
        }
        req.deleteUid = Uint32.toUInt(LoginUtil.getUid());
        sendEntRequest(req);
    }

    @Override
    public void queryRollGamblingState() {
        MLog.info(TAG, "queryRollGamblingState()");
        RollGamblingProtocol.QueryRollGamblingStateReq req = new RollGamblingProtocol.QueryRollGamblingStateReq();
        req.queryUid = Uint32.toUInt(LoginUtil.getUid());
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if(null != channelInfo) {
            req.topCid = Uint32.toUInt(channelInfo.topSid);
            req.subCid = Uint32.toUInt(channelInfo.subSid);
        }
        sendEntRequest(req);
    }

    @Override
    public void getMicQueueList() {
        MLog.info(TAG, "getMicQueueList()");
        //获取麦序
        List<MicTopInfo> micTopInfoList = ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo();
        JSONArray jsonArray = new JSONArray();
        if(null != micTopInfoList && !micTopInfoList.isEmpty()) {
            // A JSONException ends the loop but keeps the entries already put, so the posted array
            // may hold only the first part of the queue.
            try {
                for(MicTopInfo micTopInfo : micTopInfoList) {
                    JSONObject micTopInfoJsonObject = new JSONObject();
                    micTopInfoJsonObject.put("uid", micTopInfo.uid);
                    //对name使用base64编码
                    micTopInfoJsonObject.put("name", Base64Utils.encodeToString(micTopInfo.name.getBytes(), Base64.NO_WRAP));
                    AdminInfo adminInfo = ChannelApi.Factory.get().getChannelAdminRoles(micTopInfo.uid);
                    // Only users with admin info get a role key; the others carry just uid and
                    // name.
                    if(null != adminInfo) {
                        micTopInfoJsonObject.put("role", adminInfo.role);
                    }
                    jsonArray.put(micTopInfoJsonObject);
                }
            } catch(JSONException e) {
                MLog.error(TAG, e);
            }
        }
        PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent(IRollGameblingCmd.GET_MIC_QUEUE_LIST, jsonArray));
    }

    @Override
    public void onReceiveRollGamblingState(IEntProtocol e) {
        MLog.info(TAG, "onReceiveRollGamblingState()" + e);
        if(e instanceof RollGamblingProtocol.RollGamblingStateNotify) {
            final RollGamblingProtocol.RollGamblingStateNotify notify = (RollGamblingProtocol.RollGamblingStateNotify) e;
            id = notify.id;
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PRollGameblingStateNotify", notify));
            //发公屏
            if(notify.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_PRIVILEGE)) {
                // In the privilege state only a grant produces a public message, naming the
                // privileged user; other privilege states just forward the notify.
                if(notify.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_GRANT)) {
                    sendPublicMessage(notify.privilegeState.privilegeUid.longValue(), notify.privilegeState.privilegeName, "获得启动拼手气插件大权，速度围观！");
                }
            } else if(notify.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_RESULT)) {
                // The launch is announced at once; the outcome follows after the roll time.
                sendPublicMessage(notify.launchUid.longValue(), notify.launchName, "启动了拼手气插件，太刺激啦！");
                // The delay is rollTime seconds in milliseconds, e.g. rollTime 3 gives 3000 ms.
                // The outcome picks dialInfo at index rollResult, e.g. dialInfo [A, B, C] with
                // rollResult 1 gives B, and appears both as a public message and as a channel
                // notice. The task runs on the computation scheduler and reads the captured final
                // notify.
                YYSchedulers.computation.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(TAG, "scheduleDirect");
                        String text = String.format(Locale.getDefault(), "转出%s，运气太好！", notify.dialInfo.get(notify.rollResult.intValue()));
                        String noticeText = String.format(Locale.getDefault(), "【%s】转出了【%s】，运气太好！", notify.launchName, notify.dialInfo.get(notify.rollResult.intValue()));
                        sendPublicMessage(notify.launchUid.longValue(), notify.launchName, text);
                        sendNoticeMessage(noticeText);
                    }
                }, notify.rollTime.intValue() * 1000, TimeUnit.MILLISECONDS);
            } else if(notify.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_CLOSE)) {
                MLog.info(TAG, "closePlugin");
                // Close state closes this plugin through PluginCenterApi, identified by its
                // configured plugin id.
                CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePlugin(String.valueOf(BuildConfig.PLUGIN_ID));
            }
        }
    }

    /**
     * Builds a notice with uid 0 and an empty nickname, colours the text with the channel notice
     * colour and appends it through IChatEmotionCore. It is called from the delayed result task,
     * so it runs on a computation thread.
     */
    protected void sendNoticeMessage(String text) {
        NoticeMessage noticeMessage = new NoticeMessage();
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        noticeMessage.uid = 0;
        // Reads the current channel every time. With none, for example after leaving the channel
        // during the roll, the notice keeps sid 0.
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (channelInfo != null) {
            noticeMessage.sid = channelInfo.topSid;
        }
        noticeMessage.nickname = "";
        noticeMessage.text = text;
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(noticeMessage.text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor));
        // The span runs from 0 to the text length, so every character takes the colour.
        spannableStr.setSpan(span, 0, noticeMessage.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeMessage.spannable = spannableStr;
        CoreFactory.getCore(IChatEmotionCore.class).appendChannelMsg(noticeMessage);
    }

    /**
     * Posts text as a plugin public message attributed to uid and nick and tagged with this
     * plugin's id.
     */
    private void sendPublicMessage(long uid, String nick, String text) {
        MLog.info(TAG, "sendPublicMessage() text = " + text);
        PluginPublicMessage pluginPublicMessage = new PluginPublicMessage();
        pluginPublicMessage.pluginId = String.valueOf(BuildConfig.PLUGIN_ID);
        pluginPublicMessage.uid = uid;
        pluginPublicMessage.nickname = nick;
        pluginPublicMessage.text = text;
        CoreApiManager.getInstance().getApi(PluginCenterApi.class).pluginMessage(pluginPublicMessage);
    }

    private void onReceiveSyncPrivilegeTimeout(IEntProtocol e) {
        MLog.info(TAG, "onReceiveSyncPrivilegeTimeout()");
        // Forwards the timeout notify unchanged; id is not touched.
        if(e instanceof RollGamblingProtocol.SyncPrivilegeTimeOutNotify) {
            RollGamblingProtocol.SyncPrivilegeTimeOutNotify notify = (RollGamblingProtocol.SyncPrivilegeTimeOutNotify) e;
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PSyncPrivilegeTimeOutNotify", notify));
        }
    }

    private void onQueryRollGamblingStateResponse(IEntProtocol e) {
        MLog.info(TAG, "onQueryRollGamblingStateResponse()");
        if(e instanceof RollGamblingProtocol.QueryRollGamblingStateRsp) {
            RollGamblingProtocol.QueryRollGamblingStateRsp response = (RollGamblingProtocol.QueryRollGamblingStateRsp) e;
            // Takes the id from the nested rollState, replacing any id from an earlier reply or
            // notify.
            id = response.rollState.id;
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PQueryRollGameblingStateReq", response));
        }
    }

    private void onQueryDefaultRollConfigResponse(IEntProtocol e) {
        MLog.info(TAG, "onQueryDefaultRollConfigResponse()");
        if(e instanceof RollGamblingProtocol.QueryDefaultRollConfigRsp) {
            RollGamblingProtocol.QueryDefaultRollConfigRsp response = (RollGamblingProtocol.QueryDefaultRollConfigRsp) e;
            // Forwards the default config reply unchanged; id is not touched.
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PQueryDefaultRollConfigReq", response));
        }
    }

    private void onCreateRollGamblingResponse(IEntProtocol e) {
        MLog.info(TAG, "onCreateRollGamblingResponse()");
        if(e instanceof RollGamblingProtocol.CreateRollGamblingRsp) {
            RollGamblingProtocol.CreateRollGamblingRsp response = (RollGamblingProtocol.CreateRollGamblingRsp) e;
            // A successful create makes the returned id current, so getRollGamblingId returns it
            // until another reply or notify replaces it.
            id = response.id;
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PCreateRollGamblingReq", response));
        }
    }

    private void onOperatePrivilegeResponse(IEntProtocol e) {
        MLog.info(TAG, "onOperatePrivilegeResponse()");
        if(e instanceof RollGamblingProtocol.OperatePrivilegeRsp) {
            RollGamblingProtocol.OperatePrivilegeRsp response = (RollGamblingProtocol.OperatePrivilegeRsp) e;
            // Forwards the privilege reply unchanged under the tag onProtocolError also uses for
            // this request.
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("POperatePrivilegeReq", response));
        }
    }

    private void onStartLaunchRollGamblingResponse(IEntProtocol e) {
        MLog.info(TAG, "onStartLaunchRollGamblingResponse()");
        if(e instanceof RollGamblingProtocol.StartLaunchRollGamblingRsp) {
            RollGamblingProtocol.StartLaunchRollGamblingRsp response = (RollGamblingProtocol.StartLaunchRollGamblingRsp) e;
            // Forwards the launch reply unchanged; the outcome itself arrives later in a state
            // notify.
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PStartLaunchRollGameblingReq", response));
        }
    }

    private void onDeleteRollGamblingResponse(IEntProtocol e) {
        MLog.info(TAG, "onDeleteRollGamblingResponse()");
        if(e instanceof RollGamblingProtocol.DeleteRollGamblingRsp) {
            RollGamblingProtocol.DeleteRollGamblingRsp response = (RollGamblingProtocol.DeleteRollGamblingRsp) e;
            // Forwards the delete reply unchanged without resetting id.
            PluginBus.INSTANCE.get().post(new RollGamblingOriginEvent("PDeleteRollGamblingReq", response));
        }
    }

    /**
     * Roll id shared by the handlers above; only the event paths set it, never a request method.
     */
    private String id = "";
    /**
     * Created lazily in onEventBind and kept after unbind, so the same binder is reused on the
     * next bind.
     */
    private EventBinder mEventBinder;

    @Override
    public String getRollGamblingId() {
        // Returns the id from whichever create reply, state query reply or state notify arrived
        // last.
        return id;
    }

    /**
     * 离开频道
     * <p>
     * 接口名：IChannelLinkClient_leaveCurrentChannel_EventArgs
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        // Marked sync on the bus; each leave of the current channel disposes the plugin entry
        // point.
        BasePluginEntryPoint.INSTANCE.onDisponse();
    }

    @Override
    public void onEventBind() {
        // super.onEventBind runs first; then the binder, built only once, subscribes this core.
        // Repeated calls add no second subscription because bindEvent ignores calls while already
        // bound.
        super.onEventBind();
        if(mEventBinder == null) {
            mEventBinder = new RollGamblingCoreImpl$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinds only if a binder was ever created; the binder object itself is kept for reuse.
        super.onEventUnBind();
        if(mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
