/*
 * Drives a single on-screen roll-the-wheel game panel for the current channel. The static instance
 * is created once by init and torn down by clear. Server replies and state notifications arrive
 * through the plugin bus, update mData and the busy flags, and then choose one of five panel
 * modes. The mode depends on whether the logged-in user created the game, has admin role 255, or
 * holds the granted start privilege. A Handler runs a per-second privilege countdown and a delayed
 * task that shrinks the panel into a floating logo. Tapping that logo rebuilds the panel from the
 * cached state or presets.
 */
package com.yy.mobile.rollgamebling;

import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.actnative.IActNativeApi;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.rollgamebling.events.RollGamblingOriginEvent;
import com.yy.mobile.rollgamebling.events.RollGameblingOriginErrorEvent;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.view.YYRollGameTipDialog;
import com.yy.mobile.view.YYRollGameView;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyp.IRollGamblingCore;
import com.yy.mobile.yyp.RollGamblingProtocol;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EmptyEventCompat's bind and unbind hooks are overridden below to attach the generated event
 * binder to this object.
 */
public class RollgameblingController extends EmptyEventCompat{

    /**
     * The activity is held weakly so the long-lived singleton does not keep it alive. show and
     * toast do nothing once it has been collected.
     */
    private WeakReference<FragmentActivity>actWR;
    private ViewGroup parentView;
    private YYRollGameView yyRollGameView;

    /**
     * Non-null only between init and clear. Every static entry point goes through this field.
     */
    private static RollgameblingController instance;

    private AdminInfo admin;
    private static final String TAG = "RollgameblingController";
    private static final String ROLLGAME_TITLE = "ROLLGAME_TITLE";
    private static final String ROLLGAME_ITEMS = "ROLLGAME_ITEMS";

    /**
     * Holds the latest game state, taken from either a state-query reply or a push notification.
     * Most permission checks and mode methods read it.
     */
    private RollGamblingProtocol.RollGamblingStateNotify mData;

    /**
     * Lazily filled by ensureMinimizedSize, then reused for every later minimize.
     */
    private Point minimize = null;
    private static final String MiniLogoViewTag = "MiniLogoViewTag";

    private ImageView miniLogoView;

    /**
     * Only the first call after start-up or after clear builds the controller. Later calls keep
     * the old activity and parent view, even if they pass new ones.
     */
    public static void init(FragmentActivity act,ViewGroup parentView){
        if(instance==null){
            instance = new RollgameblingController(new WeakReference<FragmentActivity>(act),parentView);
        }
    }

    public static RollgameblingController getInstance(){
        return instance;
    }

    /**
     * The order matters. Events are unbound first so no callback touches a half-cleared object.
     * Then pending countdown and minimize tasks are dropped, and the floating logo and panel are
     * removed before the instance is released. A STATE_CLOSE notification also reaches this
     * method.
     */
    public static void clear(){
        MLog.info(TAG, "clear" + instance);
        if(instance != null) {
            instance.onEventUnBind();
            instance.mHandler.removeCallbacksAndMessages(null);

            instance.closeActNative();
            if(instance.parentView!=null&&instance.yyRollGameView!=null) {
                instance.yyRollGameView.clear();
                instance.parentView.removeView(instance.yyRollGameView);
            }

            YYRollGameTipDialog.dissmiss();
            instance.yyRollGameView = null;
            instance.miniLogoView = null;
            instance = null;
        }
    }

    /**
     * Admin roles are read once here for the logged-in uid. Later role changes therefore do not
     * affect the admin checks that use this field, whereas isOwOrCreater queries them again on
     * each call.
     */
    private RollgameblingController(WeakReference<FragmentActivity> actWR, ViewGroup parentView) {
        this.actWR = actWR;
        this.parentView = parentView;
        mHandler = new Handler();
        this.admin = ChannelApi.Factory.get().getChannelAdminRoles(LoginUtil.getUid());
        MLog.debug(TAG, "admin=" + admin);
        onEventBind();
    }
    /**
     * Returns true when the user created the game, or is the uid granted the start privilege while
     * it is in STATE_GRANT, or has admin role 255. For example, an admin with role 255 gets true
     * even while mData is still null.
     */
    public boolean isShouldShowStartBnt(){
        if((mData!=null&&((mData.createUid.longValue()==LoginUtil.getUid())||
                (mData.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_GRANT)&&(mData.privilegeState.privilegeUid.longValue()==LoginUtil.getUid()))))
                ||(admin!=null&&admin.role == 255)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Only the creator gets true. Admins do not, unlike isShouldShowStartBnt.
     */
    public boolean isShouldShowCreatBnt(){
        if((mData!=null&&(mData.createUid.longValue()==LoginUtil.getUid()))){
            return true;
        }else{
            return false;
        }
    }

    public boolean isPrivilegeState(){
        if(mData!=null&&(mData.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_GRANT))){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Looks up roles for the given uid on every call, so it can test users other than the
     * logged-in one.
     */
    public boolean isOwOrCreater(long uid){
        AdminInfo adminInfo = ChannelApi.Factory.get().getChannelAdminRoles(uid);
        if((mData!=null&&(mData.createUid.longValue()==uid))||(adminInfo!=null&&adminInfo.role == 255)){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Delivered through the default RxBus by the binder. Results that arrive while the panel is
     * minimized or closed are ignored.
     */
    @BusEvent
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs busEventArgs) {
        List<UserInfo> userInfoList = busEventArgs.getUserInfoList();
        if(yyRollGameView!=null) {
            yyRollGameView.updateUserInfo(userInfoList);
        }
    }


    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
    private EventBinder mEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is kept and reused, so unbinding and binding again works through the same
        // object.
        if (mEventBinder == null) {
            mEventBinder = new RollgameblingController$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }



    /**
     * Handles request failures by command name. The busy flags are reset for create and privilege
     * requests so the user can retry.
     */
    @BusEvent(busType = 1, busName = "plugin_rollgamebling")
    public void onPluginBusEvent(RollGameblingOriginErrorEvent event){
        if("PCreateRollGamblingReq".equals(event.getCmd())){
            show("创建超时，请检查网络");
            isCreating = false;
        }else if("PQueryDefaultRollConfigReq".equals(event.getCmd())){
            toast("请求配置失败，请检查网络");
        }else if("POperatePrivilegeReq".equals(event.getCmd())){
            isPrivilegeing = false;
        }else if("PStartLaunchRollGameblingReq".equals(event.getCmd())){
            show("启动超时，请检查网络");
        }else if("PDeleteRollGamblingReq".equals(event.getCmd())){
            show("关闭超时，请检查网络");
        }else if("PQueryRollGameblingStateReq".equals(event.getCmd())){
             // nothing to do
        }
    }


    /**
     * Handles successful replies and pushes by command name. Each branch casts getParams to the
     * reply type of that command.
     */
    @BusEvent(busType = 1, busName = "plugin_rollgamebling")
    public void onPluginBusEvent(RollGamblingOriginEvent event) {
        MLog.debug(TAG, "onPluginBusEvent"+event.getCmd()+event.getParams());
        // With a result of 1, users with OW rights trigger a default-config query, whose reply
        // builds the creation panel. Any other result renders the returned state directly.
        if("PQueryRollGameblingStateReq".equals(event.getCmd())){
            RollGamblingProtocol.QueryRollGamblingStateRsp data = (RollGamblingProtocol.QueryRollGamblingStateRsp)event.getParams();
            mData = data.rollState;
            if(data!=null){
               int result = data.result.intValue();
                if(result==1){
                    if(CoreApiManager.getInstance().getApi(PluginCenterApi.class).getOwRights()){
                        ICoreManagerBase.getCore(IRollGamblingCore.class).queryDefaultRollConfig();
                    }
                }else{
                    onRollGameblingStateNotify(data.rollState,false);
                    // Only once per controller: after the first panel is shown, miniTask runs 15 s
                    // later (1000*15 ms). It minimizes the panel if the user still has no start
                    // rights.
                    if(isFirstShow==true)
                    {
                        if(yyRollGameView!=null){
                            isFirstShow = false;
                            mHandler.postDelayed(miniTask, 1000*15);
                        }
                    }
                }
            }
        }else if("PQueryDefaultRollConfigReq".equals(event.getCmd())){
            // The reply is applied only when result is 0 and it was requested by the uid that is
            // logged in now.
            RollGamblingProtocol.QueryDefaultRollConfigRsp data = (RollGamblingProtocol.QueryDefaultRollConfigRsp)
                    event.getParams();
            if(data!=null){
                int result = data.result.intValue();
                long uid = data.reqQueryUid.longValue();
                if(result == 0&&LoginUtil.getUid()==uid){
                    // Editing is allowed unless extendInfo contains a "ban_edit" key, whatever its
                    // value.
                    mIsAllowEdit = data.extendInfo.get("ban_edit")==null?true:false;
                    mReason = data.extendInfo.get("reason");
                    paraserConfig(data.titleMap,data.defaultMap,mIsAllowEdit);
                    yyRollGameView = new YYRollGameView(actWR.get());
                    parentView.addView(yyRollGameView);
                    // Guards against an empty preset list, where index 0 is out of range.
                    if(index<titleList.size()&&index<itemsList.size()){
                        yyRollGameView.changeTitleAndText(titleList.get(index),
                                itemsList.get(index));
                    }
                    // The new panel opens in creation form: create and close buttons, and a start
                    // button labelled to swap to the next preset (see changeItems).
                    yyRollGameView.setCreateBtn(true);

                    yyRollGameView.setCloseBtn(true);
                    yyRollGameView.setStartBtn("换一批");
                    yyRollGameView.setPrivilegeBg(true);
                    yyRollGameView.setEditParam(mIsAllowEdit,mReason);
                }
            }
        }else if("PCreateRollGamblingReq".equals(event.getCmd())){
            RollGamblingProtocol.CreateRollGamblingRsp response = (RollGamblingProtocol.CreateRollGamblingRsp)
                    event.getParams();

            // A result of 0 is success. Otherwise the server's reason is shown, or a fixed message
            // when it is empty.
            if(response.result.intValue()==0){
                yyRollGameView.onCreateGameSuccess(true);
            }else{
                String reason = response.extendInfo.get("reason");
                if(FP.empty(reason)){
                    show("创建失败,没有权限\n或输入了非法关键字");
                 }else{
                    show(""+response.extendInfo.get("reason"));
                }
            }
               // Cleared on both outcomes, so createRollGambling accepts a new request.
               isCreating = false;
        }else if("PRollGameblingStateNotify".equals(event.getCmd())){
            RollGamblingProtocol.RollGamblingStateNotify rollGamblingStateNotify = (RollGamblingProtocol.RollGamblingStateNotify)event.getParams();
                onRollGameblingStateNotify(rollGamblingStateNotify,false);
        }
        else if("PSyncPrivilegeTimeOutNotify".equals(event.getCmd())) {
            RollGamblingProtocol.SyncPrivilegeTimeOutNotify data = (RollGamblingProtocol.SyncPrivilegeTimeOutNotify)event.getParams();
            // Resyncs the remaining privilege seconds that countDowntask displays and decrements.
            count = data.timeLeft.intValue();

        }else if("POperatePrivilegeReq".equals(event.getCmd())){
            RollGamblingProtocol.OperatePrivilegeRsp data = (RollGamblingProtocol.OperatePrivilegeRsp)event.getParams();
            // Only a failure needs handling. On success the following state notification drives
            // the UI.
            if(data.result.intValue()!=0){
                show("赋权失败,已经有其他用户在玩拼手气了。");
                isPrivilegeing = false;
            }
        }else if("PDeleteRollGamblingReq".equals(event.getCmd())||"getMicQueueList".equals(event.getCmd())){
        }

    }

    /**
     * The central state machine. It closes the floating logo, stores the state, and builds the
     * panel if the game is open and no panel exists, then picks a mode from state and privilege
     * state. isFromClick is true when replaying cached state from the floating logo: server
     * countdown values and pop-up messages are then skipped.
     */
    private void onRollGameblingStateNotify(RollGamblingProtocol.RollGamblingStateNotify data, boolean isFromClick) {
        closeActNative();
        if(data==null){
            return;
        }
        isPrivilegeing = false;
        mData = data;
        MLog.debug(TAG, "onRollGameblingStateNotify state:"+data.state.intValue());
        if(!data.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_CLOSE)) {
            if(yyRollGameView==null) {
                yyRollGameView = new YYRollGameView(actWR.get());
                parentView.addView(yyRollGameView);
                yyRollGameView.changeTitleAndText(data.title,
                        data.dialInfo);
                if(isShouldShowStartBnt()){
                    yyRollGameView.setPrivilegeBg(true);
                }else {
                    yyRollGameView.setPrivilegeBg(false);
                }
                // When a result exists but no roll time is left, the wheel jumps straight to the
                // result position instead of animating.
                if(mData.rollResult.intValue()!=0&&mData.rollTime.intValue()==0){
                    yyRollGameView.setCrrentPosition(mData.rollResult.intValue());
                }
                if(isOwOrCreater(LoginUtil.getUid())){
                    yyRollGameView.setCloseBtn(true);
                }

                yyRollGameView.setEditParam(mIsAllowEdit,mReason);
            }
        }
        // A newly created game: the creator and role-255 admins get the management view, everyone
        // else the passive view.
        if (data.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_CREATE)){
            if (data.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin.role == 255)) {
                createModeChanged();
                setCreateBtnTxt("从麦序添加启动用户");
            } else {
                normalTModeChanged();
            }
        } else if (data.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_PRIVILEGE)){
            if (data.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_NONE)){
                if (data.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin.role == 255)) {
                    createModeChanged();
                    setCreateBtnTxt("从麦序添加启动用户");
                } else {
                    normalTModeChanged();
                }

            } else if (data.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_GRANT)){
                // Marks that a privilege is held, which the UI can read through isPrivilegeing.
                isPrivilegeing = true;
                // On a replay from the logo, count has kept ticking locally, so the older server
                // value is not reloaded.
                if (!isFromClick) {
                    count = mData.privilegeState.timeLeft.intValue();
                }
                if (data.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin.role == 255)) {
                    createTModeChanged();
                } else {
                    if (LoginUtil.getUid() == data.privilegeState.privilegeUid.longValue()){
                        actionModeChanged(isFromClick);
                    } else {
                        normalModeChanged();
                    }
                }

            }else if (data.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_REVOKE)){
                // For every non-grant privilege state the countdown chain is stopped, so no stale
                // "s后失去启动权" tip keeps updating.
                mHandler.removeCallbacks(countDowntask);
                if (data.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin.role == 255)) {
                    createModeChanged();
                    setCreateBtnTxt("从麦序添加启动用户");
                } else {
                    normalTModeChanged();
                }

                // Only the user who lost the privilege sees this, and not if they are the creator
                // or when it is a replay.
                if (data.privilegeState.privilegeUid.longValue() == LoginUtil.getUid() && data
                        .createUid.longValue() != LoginUtil.getUid()&&!isFromClick) {
                    show("你已被管理员收回游戏权限！");
                }
            }else if (data.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_ABSTAIN)){
                mHandler.removeCallbacks(countDowntask);
                if (data.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin.role == 255)) {
                    createModeChanged();
                    setCreateBtnTxt("从麦序添加启动用户");
                } else {
                    normalTModeChanged();
                }
            }else if (data.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_TIMEOUT)){
                mHandler.removeCallbacks(countDowntask);
                if (data.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin.role == 255)) {
                    createModeChanged();
                    setCreateBtnTxt("从麦序添加启动用户");
                } else {
                    normalTModeChanged();
                }

                if (data.privilegeState.privilegeUid.longValue() == LoginUtil.getUid()&&!isFromClick) {
                    show("你在300s内未启动，授权自动回收！");
                }
            }

            // Refreshed after the mode change because the privilege state may have changed who may
            // start.
            if(yyRollGameView!=null){
                if(isShouldShowStartBnt()){
                    yyRollGameView.setPrivilegeBg(true);
                }else {
                    yyRollGameView.setPrivilegeBg(false);
                }
            }

        } else if (data.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_RESULT)) {
            // The wheel has a result. runGame repeats the mode choice and starts the roll
            // animation.
            runGame(isFromClick);
        } else if (data.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_CLOSE)) {
            // Tears down the singleton first, then asks the plugin center to close this plugin by
            // its id.
            clear();
            CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePlugin(String.valueOf(BuildConfig.PLUGIN_ID));

        }

    }

    /**
     * Records when rolling began, so a later logo tap can subtract the elapsed seconds from
     * rollTime. It uses the same role and privilege rules as the notify handler to pick a mode
     * before animating.
     */
    private void runGame(boolean isFromClick) {

        runningTime = System.currentTimeMillis();
        if(yyRollGameView!=null&&mData!=null){
            if (mData.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_GRANT)){
                if (!isFromClick){
                    count = mData.privilegeState.timeLeft.intValue();
                }
                if (mData.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin
                        .role == 255)) {
                    createTModeChanged();
                } else {
                    if (LoginUtil.getUid() == mData.privilegeState.privilegeUid.longValue()){
                        // Passing true suppresses the "you got the start right" dialog while a
                        // result is being shown.
                        actionModeChanged(true);
                    } else {
                        normalModeChanged();
                    }
                }
            } else {
                if (mData.createUid.longValue() == LoginUtil.getUid() || (admin != null && admin
                        .role == 255)) {
                    createModeChanged();
                    setCreateBtnTxt("从麦序添加启动用户");
                } else {
                    normalTModeChanged();
                }
            }
            // Animation runs only when roll time remains. It cancels the pending minimize so the
            // panel stays visible, and stops the countdown unless a privilege is still granted.
            if(mData.rollTime.intValue()>0){
                if(!mData.privilegeState.state.equals(RollGamblingProtocol.PrivilegeState.STATE_GRANT)) {
                    mHandler.removeCallbacks(countDowntask);
                }
                mHandler.removeCallbacks(miniTask);
                yyRollGameView.startRollGame(mData.rollTime.intValue(),
                 mData.launchName,
                 mData.rollResult.intValue()
                 );

            }
            if(yyRollGameView!=null){
                if(isShouldShowStartBnt()){
                    yyRollGameView.setPrivilegeBg(true);
                }else {
                    yyRollGameView.setPrivilegeBg(false);
                }
            }
        }

    }

    /**
     * Shows a modal tip without buttons, and only while the activity is still alive.
     */
    private void show(String s) {
        if(actWR!=null&&actWR.get()!=null){
            YYRollGameTipDialog.getInstance(actWR.get()).showDialog("提示",
                    s,
                    "", "", true, null);
        }
    }

    private void toast(String s) {
        if(actWR!=null&&actWR.get()!=null){
            Toast.makeText(actWR.get(), s, 0).show();
        }
    }

    /**
     * Records the last mode chosen by the *ModeChanged methods. The constants below are its
     * possible values.
     */
    public int state;
    public static final int CREATE_STATE = 0;
    public static final int CREATE_T_STATE = 1;
    public static final int ACTION_STATE = 2;
    public static final int NORMAL_T_STATE = 3;
    public static final int NORMAL_STATE = 4;

    /**
     * Management view for creator or admin with no active privilege. The create button is enabled
     * only for the creator, so a role-255 admin who did not create the game gets the view without
     * it.
     */
    private void createModeChanged() {
        if(yyRollGameView==null){
            return;
        }
        state = CREATE_STATE;
        if(mData.createUid.longValue()==LoginUtil.getUid()){
            yyRollGameView.setCreateBtn(true);
        }else {
            yyRollGameView.setCreateBtn(false);
        }
        yyRollGameView.setCloseBtn(true);
        yyRollGameView.onCreateGameSuccess(true);
        yyRollGameView.setStartBtn("启动");
        if(mData!=null&&!mData.dialInfo.isEmpty()) {
            yyRollGameView.changeTitleAndText(mData.title,
                    mData.dialInfo);
        }

    }

    /**
     * Another user holds the privilege. The panel shows their name and the read-only state.
     */
    private void normalModeChanged() {
        state = NORMAL_STATE;
        if(yyRollGameView!=null){
            yyRollGameView.setRollGameTip(mData.privilegeState.privilegeName+"正在拼手气！");
            yyRollGameView.setRollCreateState();
        }
    }

    /**
     * Creator or admin while someone else holds the privilege. The countdown is removed before
     * posting so only one chain runs; two chains would decrement count twice per second.
     */
    private void createTModeChanged() {
        state = CREATE_T_STATE;
        if(yyRollGameView!=null) {
            mHandler.removeCallbacks(countDowntask);
            mHandler.post(countDowntask);
            yyRollGameView.showPrivilegeLayout(mData.privilegeState.privilegeName,
                    false,
                    mData.privilegeState.privilegeUid.longValue());
        }
    }

    /**
     * Passive view for viewers without privilege. It shows the last result if there is one,
     * otherwise a waiting tip, and hides the start button.
     */
    private void normalTModeChanged() {
        state = NORMAL_T_STATE;
        if(yyRollGameView!=null){
            if(mData!=null&&mData.state.equals(RollGamblingProtocol.RollGamblingStateNotify.STATE_RESULT)){
                yyRollGameView.showResult(mData.launchName,mData.rollResult.intValue());
            }else {
                yyRollGameView.setRollGameTip("除主播外，当前暂无添加启动用户");
            }
            yyRollGameView.setPrivilegeLayout(false);
            yyRollGameView.setStartBtn("");
            yyRollGameView.setRollCreateState();
            if(mData!=null&&!mData.dialInfo.isEmpty()) {
                yyRollGameView.changeTitleAndText(mData.title,
                        mData.dialInfo);
            }
        }
    }

    private void setCreateBtnTxt(String msg) {
        if(yyRollGameView!=null){
            yyRollGameView.setCreateBtnTxt(msg);
        }
    }

    /**
     * The logged-in user holds the privilege: the countdown restarts and their start controls
     * appear. The congratulation dialog is shown only on a live notification, not on a replay.
     */
    private void actionModeChanged(boolean isFromClick) {
        state = ACTION_STATE;
        if(yyRollGameView!=null) {
            mHandler.removeCallbacks(countDowntask);
            mHandler.post(countDowntask);
            yyRollGameView.showPrivilegeLayout(mData.privilegeState.privilegeName,true,mData.privilegeState.privilegeUid.longValue());
            if(!isFromClick){
                if(actWR!=null&&actWR.get()!=null){
                    YYRollGameTipDialog.getInstance(actWR.get()).showDialog("提示",
                            "恭喜你获得启动“拼手气”启动权快点击转盘中央启动按钮吧！","超过300秒不点击自动取消启动权喔！","我知道了", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YYRollGameTipDialog.dissmiss();
                                }
                            });
                }
            }

        }
    }



    /**
     * Parallel lists: titleList.get(i) labels itemsList.get(i). index selects the preset on
     * display.
     */
    private List<String> titleList = new ArrayList<>();
    private List<List<String>> itemsList = new ArrayList<>();
    private int index = 0;

    /**
     * Rebuilds the preset lists. A locally saved preset, when allowed and valid, is added first
     * and so sits at index 0. Server titles are kept only when defaultMap has items under the same
     * key, so a title with no items is dropped.
     */
    private void paraserConfig(Map<Uint32, String> titlemap, Map<Uint32, List<String>> map, boolean canEdit) {
        titleList.clear();
        itemsList.clear();

        if(canEdit) {
            paraserLocalConfig();
        }

        for(Map.Entry<Uint32 ,String> entry:titlemap.entrySet()){
            MLog.debug(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            List<String> items = map.get(entry.getKey());
            if(items!=null){
                 titleList.add(entry.getValue());
                 itemsList.add(items);
             }
        }
        MLog.debug(TAG, "titleList = " + titleList + ", itemsList = " + itemsList);
    }

    /**
     * Reads the last edited preset from per-account preferences, written by createRollGambling as
     * a JSON object of item strings. If either value is missing nothing is added.
     */
    private void paraserLocalConfig() {
       String title = AccountPref.instance(LoginUtil.getUid()).get(ROLLGAME_TITLE);
       String json =  AccountPref.instance(LoginUtil.getUid()).getString(ROLLGAME_ITEMS);
        if(TextUtils.isEmpty(title)|| TextUtils.isEmpty(json)){
            return;
        }
        List<String> items = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if(object!=null) {
                Iterator iterator = object.keys();
                if(iterator!=null){
                    while(iterator.hasNext()){
                        String key = (String) iterator.next();
                        String value = object.getString(key);
                        items.add(value);
                    }
                }

            }
        } catch (JSONException e) {
            MLog.error(TAG, "e=" + e);
        }

        // Only a full set of exactly 8 items becomes a preset. For example, a saved object with 6
        // entries is ignored.
        if(items.size()==8){
            itemsList.add(items);
            titleList.add(title);
        }

    }

    /**
     * Cycles the presets with wrap-around: with 3 presets, index 2 goes to 0. Nothing happens when
     * there is no panel or no preset.
     */
    public void changeItems() {
        if(yyRollGameView!=null&&titleList.size()!=0) {
            index = (index + 1) % titleList.size();
            if(index<titleList.size()&&index<itemsList.size()){
                yyRollGameView.changeTitleAndText(titleList.get(index),
                        itemsList.get(index));
            }
        }
    }

    //启动权倒计时
    private Runnable countDowntask = new Runnable() {
        // Shows count and then decrements it, reposting every 1000 ms while count stays at or
        // above 0. Starting from 3 it shows 3, 2, 1, 0 and stops with count at -1. While the wheel
        // is running or showing a result the tip is skipped, but count still falls.
        @Override
        public void run() {
            if(yyRollGameView!=null&&!yyRollGameView.isRunningOrShowResult)
                yyRollGameView.setRollGameTip(count+"s后失去启动权");
            count--;
            if(count>=0){
                mHandler.postDelayed(this, 1000l);
            }
        }
    };

    /**
     * Created in the constructor on the calling thread's looper. All countdown and minimize tasks
     * run through it.
     */
    private Handler mHandler;
    private int count;
    /**
     * Time in milliseconds at which runGame last started, read by the floating logo's click
     * handler.
     */
    private long runningTime;

    //radar
    private Runnable miniTask = new Runnable() {
        // Fired 15 s after the first panel appears. Users who can start the game keep the full
        // panel.
        @Override
        public void run() {
            if(!isShouldShowStartBnt()) {   //没有启动权持续15s弹起radar
                addToRadar();
            }
        }
    };

    /**
     * True while the floating logo is shown. closeActNative checks it so the logo is closed only
     * once.
     */
    private boolean isMini;

    /**
     * Replaces the panel with a floating logo. The logo view and its click handler are built once
     * and reused. The panel is removed and nulled, so later notifications build a fresh one.
     */
    public void addToRadar() {
        mHandler.removeCallbacks(miniTask);
        if (miniLogoView==null) {
            miniLogoView = new ImageView(BasicConfig.getInstance().getAppContext());
            miniLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActNative();
                    // With a non-zero game state, the cached state is replayed with rollTime
                    // reduced by the seconds since runningTime. Otherwise a fresh creation panel
                    // is rebuilt from the cached presets.
                    if(mData!=null&&mData.state.intValue()!=0){
                        // Example: rollTime 10 and runningTime 4 s ago gives 6. If 12 s have
                        // passed, the value is clamped to 0, and the wheel then jumps to the
                        // result.
                        int elapsedTime = (int)((System.currentTimeMillis()-runningTime)/1000);
                        elapsedTime = elapsedTime>0?elapsedTime:0;
                        int rollTimeLeft = mData.rollTime.intValue()-elapsedTime;
                        rollTimeLeft = rollTimeLeft>0?rollTimeLeft:0;
                        mData.rollTime = Uint32.toUInt(rollTimeLeft);
                        onRollGameblingStateNotify(mData,true);
                    }else{
                        yyRollGameView = new YYRollGameView(actWR.get());
                        parentView.addView(yyRollGameView);

                        if(index<titleList.size()&&index<itemsList.size()){
                            yyRollGameView.changeTitleAndText(titleList.get(index),
                                    itemsList.get(index));
                        }
                        yyRollGameView.setCreateBtn(true);
                        yyRollGameView.setCloseBtn(true);
                        yyRollGameView.setStartBtn("换一批");
                        if(isShouldShowStartBnt()){
                            yyRollGameView.setPrivilegeBg(true);
                        }else {
                            yyRollGameView.setPrivilegeBg(false);
                        }
                        yyRollGameView.setEditParam(mIsAllowEdit,mReason);
                    }

                }
            });
        }
        miniLogoView.setImageResource(R.mipmap.mini_logo);
        ensureMinimizedSize();
        // The logo is registered under a fixed tag so closeActNative can remove it by the same
        // tag. The two sizes come from minimize.
        CoreApiManager.getInstance().getApi(IActNativeApi.class).startActNative(MiniLogoViewTag,
                miniLogoView,
                minimize.x,
                minimize.y,
                1100L);
        if (parentView != null && yyRollGameView != null) {
            parentView.removeView(yyRollGameView);
            yyRollGameView = null;
        }
        isMini = true;
    }

    /**
     * Computed once: 64 dp by 70 dp converted to pixels for the current screen.
     */
    private void ensureMinimizedSize() {
        if (null != minimize) {
            return;
        }
        int width = ScreenUtil.getInstance().dip2px(64);
        int height = ScreenUtil.getInstance().dip2px(70);
        minimize = new Point(width, height);
    }

    /**
     * The flag is cleared before closing, so repeated calls, such as one from each notification,
     * close the logo only once.
     */
    private void closeActNative() {
        if(isMini) {
            isMini = false;
            CoreApiManager.getInstance().getApi(IActNativeApi.class).closeActNative(MiniLogoViewTag);
        }
    }

    /**
     * Lets the first-show minimize timer in the state-query handler be scheduled only once.
     */
    public boolean isFirstShow = true;

    /**
     * isCreating blocks duplicate create requests until a create reply or error arrives.
     * isPrivilegeing marks a privilege operation in progress or a privilege being held.
     */
    private boolean isCreating;
    private boolean isPrivilegeing;

    /**
     * Asks the core for the current state. The reply arrives as PQueryRollGameblingStateReq on the
     * plugin bus.
     */
    public void reqRollGameblingState(){
        ICoreManagerBase.getCore(IRollGamblingCore.class).queryRollGamblingState();
    }

    /**
     * Returns false, with a toast, while a create request is pending. Otherwise it sends the
     * request and, for edited presets, saves them for paraserLocalConfig. Items are stored as a
     * JSON object keyed by position, for example [a, b] becomes {"0":"a","1":"b"}.
     */
    public boolean createRollGambling(String title,List<String> items,boolean isEdit){
        if(isCreating){
            toast("正在创建，请稍后");
            return false;
        }
        isCreating = true;
        // The request is sent before saving, so the preset is stored even if creation later fails.
        ICoreManagerBase.getCore(IRollGamblingCore.class).createRollGambling(title,items);
        if(isEdit) {
            AccountPref.instance(LoginUtil.getUid()).put(ROLLGAME_TITLE, title);
            JSONObject object = new JSONObject();
            for (int i = 0; i < items.size(); i++) {
                try {
                    object.put(i + "", items.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AccountPref.instance(LoginUtil.getUid()).put(ROLLGAME_ITEMS, object.toString());
        }
        return true;
    }

    /**
     * Lets callers mark a privilege operation as started, which the error and failure replies
     * clear again.
     */
    public void setPrivilegeing(boolean privilegeing) {
        isPrivilegeing = privilegeing;
    }

    public boolean isPrivilegeing() {
        return isPrivilegeing;
    }

    public boolean isMini() {
        return isMini;
    }

    /**
     * Replaces the displayed preset's title in place. titleList must have an entry at index,
     * because on an empty list List.set throws.
     */
    public void updateTitleText(String title){
        titleList.set(index,title);
    }
    /**
     * Both are filled from the default-config reply. Until then editing is allowed and no reason
     * is set.
     */
    private String mReason;
    private boolean mIsAllowEdit = true;
}
