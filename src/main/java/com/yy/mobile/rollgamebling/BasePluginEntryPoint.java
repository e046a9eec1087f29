/*
 * Plugin entry point for the roll-gambling feature, a single enum instance driven by the plugin
 * manager. initialize queues a startup step on ParallelInit that creates the plugin bus, registers
 * the darts factories and fetches the IRollGamblingCore core, with optional listener hooks around
 * those stages. mainEntry filters intents by plugin id and passes them to handlePluginActionNew.
 * That method moves RollgameCenter through start, active and close, caches the start-time game
 * state in mEntProtocol, and builds or clears RollgameblingController. terminate only drops the
 * manager reference, and controller state is cleared on close, view destroy and onDisponse.
 */
package com.yy.mobile.rollgamebling;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.trace.TraceClass;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.rollgamebling$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.PluginEntryPointActionStepListener;
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.start.InitStep;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyp.IRollGamblingCore;
import com.yy.mobile.yyp.RollGamblingProtocol;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

@TraceClass
public enum BasePluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;


    /**
     * Returned by pluginManager and set to null in terminate.
     */
    private IPluginManager mPluginManager;

    private static final String TAG = "RollGambling-PluginEntryPoint";

    @Override
    public void initialize(IPluginManager manager) {
        // The step runs later under ParallelInit, not inside initialize, so the core may not exist
        // yet when initialize returns. listener is read when doAction runs, so a listener set
        // after initialize but before the step runs still gets the hooks.
        InitStep initStep = new InitStep() {
            @NotNull
            @Override
            public String getDescription() {
                return "plugin_gamebling_init";
            }

            @NotNull
            @Override
            public String getPluginDomain() {
                return BasePluginEntryPoint.class.getName();
            }

            @Override
            public void doAction() {
                RapidBoot.sTicker.start("@PluginInitializeRollGambling");
                // Calling get forces the PluginBus enum instance, and so its RxBus, to be created
                // before the darts and core setup below.
                PluginBus.INSTANCE.get(); //触发RxBus初始化
                if (listener != null) {
                    listener.beforeDartsInitialize();
                }
                //初始化
                dartsInitialize();

                if (listener != null) {
                    listener.afterDartsInitialize();
                }

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("PluginEntryPoint", "[PluginEntryPoint] initialize rollgambling");
                }
                // The result is discarded; the lookup is made during startup rather than on first
                // use, after the darts above are registered.
                ICoreManagerBase.getCore(IRollGamblingCore.class);
                RapidBoot.sTicker.stop("@PluginInitializeRollGambling");

                if (listener != null) {
                    listener.onDoActionFinish();
                }
            }
        };

        ParallelInit.INSTANCE.addStep(initStep);
    }

    @Override
    public void mainEntry(Intent intent, Activity outerActivity, ViewGroup outerLayer) {
        // mainEntry returns without action on a null intent, a null action, or a missing or empty
        // "pluginid". Only an id equal to PLUGIN_ID as a decimal string is handled, so an id of 7
        // matches "7" but not "07".
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        String pluginId = intent.getStringExtra("pluginid");
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("PluginEntryPoint", String.format("[PluginEntryPoint] main entry action = [%s], plugin_id = [%s]", action, pluginId));
        }
        if (FP.empty(pluginId)) {
            return;
        }
        if (pluginId.equals(String.valueOf(BuildConfig.PLUGIN_ID))) {
            handlePluginActionNew(action, outerActivity, outerLayer, intent);
            return;
        }
    }
    /**
     * Game state parsed from the start intent and held until an onShow command passes it to the
     * core. It is reset to null when decoding fails, when the map is missing, and on close,
     * onDestroy and onDisponse.
     */
    private IEntProtocol mEntProtocol;
    /**
     * 处理插件中心下发的动作。
     * 起播时 intent 中的 msgtype 携带 sMaxType、sMinType 和 base64_data（base64 编码的游戏状态协议数据）。
     * @param action
     * @param outerActivity
     * @param outerLayer
     * @param intent
     */
    private void handlePluginActionNew(String action, Activity outerActivity, ViewGroup outerLayer, Intent intent) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[PluginEntryPoint] handlePluginAction() action = " + action);
        }
        if ("PLUGINCNETER_PLUGIN_START".equals(action)) { //插件起播
            //取出数据
            Map<String, String> map = (Map) intent.getSerializableExtra("msgtype");
            if (null != map) {
                String sMaxType = StringUtils.objectToString(map.get("sMaxType"));
                String sMinType = StringUtils.objectToString(map.get("sMinType"));
                String payload = StringUtils.objectToString(map.get("base64_data"));
                // Parsing happens only when both type fields equal the names of the roll-gambling
                // state-notify enum values and the payload is non-empty; otherwise only an error
                // is logged.
                if (RollGamblingProtocol.MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING.toString().equals(sMaxType) && RollGamblingProtocol.MsgMinType.ROLL_GAMBLING_STATE_NOTIFY.toString().equals(sMinType) && !StringUtils.isEmpty(payload)) {
                    RollGamblingProtocol.RollGamblingStateNotify gamblingState = new RollGamblingProtocol.RollGamblingStateNotify();
                    try {
                        // Both a Base64 decoding failure and a protocol parse failure land in the
                        // catch below, which leaves mEntProtocol null so that onShow falls back to
                        // requesting the state.
                        byte[] protocolData = Base64Utils.decode(payload,Base64.DEFAULT);//协议数据经 base64 编码传入，插件解码一次取得协议数据
                        gamblingState.unString(new ByteString(protocolData));
                        mEntProtocol = gamblingState;
                        MLog.info(TAG,"mEntProtocol = " + mEntProtocol.toString());
                    } catch (Exception e) {
                        mEntProtocol = null;
                        MLog.error(TAG, "unString error " + e.getMessage());
                    }

                } else {
                    MLog.error(TAG, "sMaxType = " + sMaxType + " sMinType = " + sMinType + " payload = " + payload);
                }

            } else {
                mEntProtocol = null;
                MLog.error(TAG,"map == null");
            }

            // Called on every start action, whether or not the state was parsed.
            RollgameCenter.getInstance().onPluginStart();
        } else if ("PLUGINCENTER_PLUGIN_CLOSE".equals(action)) { // 插件关闭
            mEntProtocol = null;
            RollgameCenter.getInstance().onPluginClose();
            RollgameblingController.clear();
        } else if (action.equals(RollgameCenter.ACTION_VIEW_LIVE)) { // 界面改变
            String command = intent.getStringExtra("command");
            MLog.debug(TAG, "command=" + command);

            // && binds tighter than ||, so the SDK check gates only isDestroyed, which exists from
            // API 17. The activity must be present, not finishing and not destroyed, and the layer
            // must be non-null.
            if ("onShow".equals(command)) { // 界面创建
                if (outerActivity == null || outerActivity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && outerActivity.isDestroyed() || outerLayer == null) {
                    MLog.error(TAG, "parentView=" + outerLayer);
                    return;
                }
                MLog.info(TAG,"onShow command arrive");
                // Only the first onShow after a start builds the controller, because
                // onPluginActive moves the state to PLUGIN_ACTIVE_VIEW. Later onShow commands are
                // ignored until the next start.
                if (RollgameCenter.getInstance().getPluginState() == RollgameCenter.PLUGIN_START){
                    RollgameCenter.getInstance().onPluginActive();
                    // The old controller is cleared before init binds a new one to this activity
                    // and layer; the cast throws if the activity is not a FragmentActivity.
                    RollgameblingController.clear();
                    RollgameblingController.init((FragmentActivity)outerActivity, outerLayer);
                    // With no cached state from the start intent the controller requests it;
                    // otherwise the cached state is passed straight to the core.
                    if (mEntProtocol  == null){
                        RollgameblingController.getInstance().reqRollGameblingState();
                        MLog.info(TAG,"reqRollGameblingState");
                    }else {
                        ICoreManagerBase.getCore(IRollGamblingCore.class).onReceiveRollGamblingState(mEntProtocol);
                        MLog.info(TAG,"post RollGamblingOriginEvent");
                    }

                }
            }else if ("onDestroy".equals(command)){ // 界面销毁
                MLog.info(TAG,"onDestroy command arrive");
                mEntProtocol = null;
                RollgameblingController.clear();
            }else if ("onOrientationChanged".equals(command)) { // 界面旋转
                // The controller is re-added to the radar only while the view is active, a
                // controller exists and it is not in mini mode.
                if (RollgameCenter.getInstance().getPluginState() == RollgameCenter.PLUGIN_ACTIVE_VIEW && RollgameblingController.getInstance() != null && !RollgameblingController.getInstance().isMini()) {
                    RollgameblingController.getInstance().addToRadar();
                }
            }

        }

    }

    @Override
    public void terminate(IPluginManager manager) {
        mPluginManager = null;
        //清理延迟到 onDisponse 中进行
    }

    @Override
    public IPluginManager pluginManager() {
        return mPluginManager;
    }

    @Override
    public void onDisponse() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.info(TAG, "PluginEntryPoint onDisponse");
        }
        mEntProtocol = null;
        RollgameblingController.clear();

    }

    /**
     * 获取该插件的 darts 工厂类并初始化 darts
     */
    public void dartsInitialize() {
        // The proxy factory is the default; the listener may replace or change the array before
        // DartsApi.init receives it.
        DartsFactory[] dartsFactories = new DartsFactory[]{
                new rollgamebling$$$DartsFactory$$$proxy()
        };
        if (listener != null) {
            dartsFactories = listener.interceptDartsInitialize(dartsFactories);
        }
        DartsApi.init(dartsFactories);
    }

    /**
     * Read by the init step and by dartsInitialize; null means no hooks. It must be set before the
     * init step runs for the hooks to apply.
     */
    private PluginEntryPointActionStepListener listener = null;

    /**
     * 用来自定义初始化流程。
     *
     * @param listener see {@link PluginEntryPointActionStepListener}
     */
    public void setListener(@NotNull PluginEntryPointActionStepListenerAdapter listener) {
        this.listener = listener;
    }
}
