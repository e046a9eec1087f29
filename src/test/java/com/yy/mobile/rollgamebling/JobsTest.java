/*
 * Drives the plug-in through one user job per test, each starting from the freshly loaded plug-in
 * that PluginTestBase prepares before every test. A test plays the host or the game server: it
 * sends start and view intents, clicks the panel's views, pushes packed server messages and moves
 * the main looper's clock. It then checks the requests captured in GameServer, the calls recorded
 * in Host and the texts the panel shows. The owner, holder and viewer uids and the eight dial
 * items come from the base class. Timed results are reached with later, except the channel result
 * message, which is awaited in real time.
 */
package com.yy.mobile.rollgamebling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.apt.darts.rollgamebling$$$DartsFactory$$$proxy;
import com.yy.mobile.host.Host;
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter;
import com.yy.mobile.yyp.IRollGamblingCore;
import com.yy.mobile.yyp.RollGamblingProtocol.MsgMinType;
import com.yy.mobile.yyp.RollGamblingProtocol.QueryDefaultRollConfigReq;
import com.yy.mobile.yyp.RollGamblingProtocol.QueryRollGamblingStateReq;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.GameServer;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.animation.Animation;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.rollgamebling.events.RollGamblingOriginEvent;
import com.yy.mobile.view.YYRollGameTextViewList;
import com.yy.mobile.yyp.IRollGameblingCmd;
import com.yy.mobile.yyp.RollGamblingProtocol.CreateRollGamblingReq;
import com.yy.mobile.yyp.RollGamblingProtocol.DeleteRollGamblingReq;
import com.yy.mobile.yyp.RollGamblingProtocol.OperatePrivilegeReq;
import com.yy.mobile.yyp.RollGamblingProtocol.RollGamblingStateNotify;
import com.yy.mobile.yyp.RollGamblingProtocol.StartLaunchRollGamblingReq;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One test a job of the plug-in, each from where the job starts. */
public class JobsTest extends PluginTestBase {

    /**
     * Checks that initialize only queues the init step. Once the looper runs, the listener sees
     * its four hooks in order, and a factory the listener appends is registered alongside the
     * plug-in's own.
     */
    @Test
    public void job01_loadRunsTheInitStepLaterAndRegistersTheCore() {
        List<String> steps = new ArrayList<>();
        // A distinct object, so the assertSame below proves the Runnable core came from the
        // appended factory.
        Runnable extra = () -> { };
        BasePluginEntryPoint.INSTANCE.setListener(new PluginEntryPointActionStepListenerAdapter() {
            @Override
            public void beforeDartsInitialize() {
                steps.add("before");
            }

            @Override
            public DartsFactory[] interceptDartsInitialize(DartsFactory[] factories) {
                steps.add("intercept");
                Map<Class, Darts> map = Collections.singletonMap(Runnable.class, new Darts(true, () -> extra));
                // Keeps the plug-in's first factory in front and appends the extra one, so the
                // plug-in's core and Runnable can both be looked up afterwards.
                return new DartsFactory[]{factories[0], new DartsFactory() {
                    public Map<Class, Darts> getDartsMap() {
                        return map;
                    }

                    public String getDartsFactoryName() {
                        return "extra";
                    }
                }};
            }

            @Override
            public void afterDartsInitialize() {
                steps.add("after");
            }

            @Override
            public void onDoActionFinish() {
                steps.add("finish");
            }
        });
        try {
            // Nothing runs inside this call: the steps list is still empty until the main looper
            // is idled.
            BasePluginEntryPoint.INSTANCE.initialize(null);
            assertTrue(steps.isEmpty());
            idle();
        } finally {
            // Restores a no-op listener in finally, so a failing assertion cannot leave this
            // listener on the shared INSTANCE for later tests.
            BasePluginEntryPoint.INSTANCE.setListener(new PluginEntryPointActionStepListenerAdapter());
        }
        assertEquals(Arrays.asList("before", "intercept", "after", "finish"), steps);
        // The init step logs its completion under the ParallelInit tag.
        assertTrue(ShadowLog.getLogsForTag("ParallelInit").stream().anyMatch(l -> l.msg.equals("step plugin_gamebling_init done")));
        assertSame(PluginBus.INSTANCE.get(), EventApi.getPluginBus(PluginBus.PLUGIN_BUS_NAME));
        assertSame(extra, ICoreManagerBase.getCore(Runnable.class));
        IRollGamblingCore core = ICoreManagerBase.getCore(IRollGamblingCore.class);
        assertSame(rollgamebling$$$DartsFactory$$$proxy.getRollGamblingCoreImplInstance(), core);
        // A create response pushed through the fake server reaches the registered core, which then
        // reports g9, the id packed in that reply.
        push(MsgMinType.CREATE_ROLL_GAMBLING_RSP, pack(0, "g9", 0L, OWNER, 1000, 2000, "t", ITEMS, ITEMS, map()));
        assertEquals("g9", core.getRollGamblingId());
    }

    /**
     * A start that carries a packed state makes the plug-in ask for its parent view at once, and
     * again while it is not shown. Because the state came with the start, showing sends no state
     * query and takes the title from that state.
     */
    @Test
    public void job02_startKeepsTheStateAndAsksForTheParentView() {
        // State 1 created by OWNER, packed and base64-encoded as the host passes it in msgtype.
        start(Base64.encodeToString(pack(state(1, OWNER)), Base64.DEFAULT));
        assertEquals(1, count("requestParentViewGroup 7 0"));
        later(1000);
        // One second of looper time raises the count from 1 to 3, so the request repeats until a
        // view is given.
        assertEquals(3, count("requestParentViewGroup 7 0"));
        show();
        assertNull(last(QueryRollGamblingStateReq.class));
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        later(5000);
        // Five more seconds add no request, so the repeats stop once the panel is shown.
        assertEquals(3, count("requestParentViewGroup 7 0"));
    }

    /**
     * With no start state, showing makes the plug-in query both the game state and the default
     * config. openCreationPanel answers both, and the panel takes the first of the config's
     * titles.
     */
    @Test
    public void job03_showWithNoStateQueriesTheServerAndBuildsTheCreationPanel() {
        openCreationPanel();
        QueryRollGamblingStateReq query = last(QueryRollGamblingStateReq.class);
        // The query carries the host's uid and the channel's top and sub ids (100, 1000 and 2000),
        // all set in loadPlugin.
        assertEquals("QueryRollGamblingStateReq{query_uid=100, top_cid=1000, sub_cid=2000, extend_info={}}", query.toString());
        assertEquals(100, last(QueryDefaultRollConfigReq.class).queryUid.intValue());
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        assertEquals("换一批", text(R.id.rg_tv_start));
        assertTrue(shown(R.id.rg_iv_create));
    }

    /**
     * Walks the owner through making a game: start cycles the title, a title tap opens an input
     * dialog, and create sends one request. A repeated create while waiting only shows a toast.
     */
    @Test
    public void job04_makeARoulette() {
        openCreationPanel();
        // On the creation panel this button moves to the next default title, here the second of
        // the two.
        find(R.id.rg_iv_start).performClick();
        assertEquals("谁请客", text(R.id.rg_tv_title));
        find(R.id.rg_iv_start).performClick();
        // Four seconds of looper time let the second click's effects settle before the title is
        // tapped.
        later(4000);
        find(R.id.rg_tv_title).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(input).getView()).setText("晚饭吃什么呀呀呀呀呀呀呀呀");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The thirteen-character entry comes back as twelve, so the title keeps only its first
        // twelve characters.
        assertEquals("晚饭吃什么呀呀呀呀呀呀呀", text(R.id.rg_tv_title));
        find(R.id.rg_iv_create).performClick();
        CreateRollGamblingReq create = last(CreateRollGamblingReq.class);
        assertEquals("CreateRollGamblingReq{create_uid=100, top_cid=1000, sub_cid=2000, title='晚饭吃什么呀呀呀呀呀呀呀', dial_info="
                + ITEMS + ", extend_info={}}", create.toString());
        // A second click before any response only shows the waiting toast; the count below proves
        // no second request went out.
        find(R.id.rg_iv_create).performClick();
        assertEquals("正在创建，请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GameServer.requests.stream().filter(r -> r instanceof CreateRollGamblingReq).count());
        // The create response carries the id g1. After it, the start and create buttons switch to
        // their running-game texts.
        push(MsgMinType.CREATE_ROLL_GAMBLING_RSP, pack(0, "g1", 0L, OWNER, 1000, 2000, create.title, ITEMS, new ArrayList<>(), map()));
        assertEquals("启动", text(R.id.rg_tv_start));
        assertEquals("从麦序添加启动用户", text(R.id.rg_tv_create));

        // After onDestroy and a fresh open, the typed title is still shown, so it survives a new
        // view of the panel.
        view("onDestroy");
        openCreationPanel();
        assertEquals("晚饭吃什么呀呀呀呀呀呀呀", text(R.id.rg_tv_title));
    }

    /**
     * The owner picks a user from the mic queue and grants the launch right. Of the three queued
     * users, the list shows two, with the nicknamed holder first.
     */
    @Test
    public void job05_grantTheLaunchRightFromTheMicQueue() {
        Host.micQueue.addAll(Arrays.asList(new MicTopInfo(OWNER, ""), new MicTopInfo(HOLDER, ""), new MicTopInfo(VIEWER, "")));
        Host.nicknames.put((long) HOLDER, "小红");
        Host.roles.put((long) VIEWER, 88);
        open(state(1, OWNER));
        RecyclerView list = openMicList();
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小红", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Confirming with no row selected sends no privilege request.
        find(R.id.rg_iv_sure).performClick();
        assertNull(last(OperatePrivilegeReq.class));
        // Selecting the holder's row and then confirming sends operate 1 for uid 200.
        first.performClick();
        find(R.id.rg_iv_sure).performClick();
        assertEquals("OperatePrivilegeReq{id='g1', top_cid=1000, sub_cid=2000, operate_uid=100, operate=1, privilege_uid=200, extend_info={}}",
                last(OperatePrivilegeReq.class).toString());
        assertFalse(shown(R.id.rg_rv_mic_sequence));
        // While the grant awaits its answer, the create button does not reopen the list.
        find(R.id.rg_iv_create).performClick();
        assertFalse(shown(R.id.rg_rv_mic_sequence));
        // A grant response whose first field is 1 shows the failure tip, and the list can be
        // opened again afterwards.
        push(MsgMinType.OPERATE_PRIVILEGE_RSP, pack(1, "g1", 1000, 2000, OWNER, 1, HOLDER, map()));
        assertEquals("赋权失败,已经有其他用户在玩拼手气了。", dialogText(R.id.rollgame_tv_tip_message));
        assertTrue(openMicList().isShown());
    }

    /**
     * The owner's delete button asks for confirmation before sending operate 2 for the holder. The
     * holder's own delete button sends operate 3 straight away, with no confirm click.
     */
    @Test
    public void job06_revokeOrGiveUpTheRight() {
        // Privilege state 1, held by the holder, with 300 seconds left.
        open(privilege(state(2, OWNER), 1, HOLDER, 300));
        find(R.id.rg_privilege_delete_btn).performClick();
        assertEquals("确定要删除当前玩家权限么？", dialogText(R.id.rollgame_tv_tip_message));
        assertNull(last(OperatePrivilegeReq.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.rollgame_tv_tip_sure).performClick();
        assertEquals(2, last(OperatePrivilegeReq.class).operate.intValue());
        assertEquals(HOLDER, last(OperatePrivilegeReq.class).privilegeUid.intValue());

        view("onDestroy");
        Host.uid = HOLDER;
        open(privilege(state(2, OWNER), 1, HOLDER, 300));
        find(R.id.rg_privilege_delete_btn).performClick();
        assertEquals(3, last(OperatePrivilegeReq.class).operate.intValue());
    }

    /**
     * Seen by the holder: a grant shows a tip and a countdown, a timeout sync resets the
     * countdown, and privilege state 2 revokes the right. A launched game is announced at once,
     * and its result is posted later by a task that is not driven by the looper's clock.
     */
    @Test
    public void job07_followTheGameState() throws Exception {
        Host.uid = HOLDER;
        open(privilege(state(2, OWNER), 1, HOLDER, 300));
        assertEquals("恭喜你获得启动“拼手气”启动权快点击转盘中央启动按钮吧！", dialogText(R.id.rollgame_tv_tip_message));
        assertEquals("300s后失去启动权", text(R.id.rg_tv_tip));
        later(1000);
        // One second of looper time takes the countdown from 300 to 299.
        assertEquals("299s后失去启动权", text(R.id.rg_tv_tip));
        // A sync carrying 120 replaces the local countdown, so a second later the tip reads 120
        // rather than 298.
        push(MsgMinType.SYNC_PRIVILEGE_TIME_OUT_NOTIFY, pack("g1", 1000, 2000, HOLDER, 120, map()));
        later(1000);
        assertEquals("120s后失去启动权", text(R.id.rg_tv_tip));
        // The grant was also sent to the host as a single plugin message under uid 200.
        assertEquals(1, count("pluginMessage 7 200 小红: 获得启动拼手气插件大权，速度围观！"));
        // Privilege state 2 with no time left is shown to the holder as a revoke.
        push(privilege(state(2, OWNER), 2, HOLDER, 0));
        assertEquals("你已被管理员收回游戏权限！", dialogText(R.id.rollgame_tv_tip_message));

        RollGamblingStateNotify result = launched(2);
        push(result);
        assertEquals(1, count("pluginMessage 7 100 主播: 启动了拼手气插件，太刺激啦！"));
        assertEquals(0, count("pluginMessage 7 100 主播: 转出饺子，运气太好！"));
        // The result arrives off the main looper, so the test polls in real time, for up to 6 s,
        // until the channel message appears.
        awaitCall("appendChannelMsg 1000: 【主播】转出了【饺子】，运气太好！", 6000);
        assertEquals(1, count("pluginMessage 7 100 主播: 转出饺子，运气太好！"));
        assertEquals(1, count("appendChannelMsg 1000: 【主播】转出了【饺子】，运气太好！"));

        // The channel is cleared after this push, yet the result message uses 0 as its channel id.
        // So the id is read when the delayed task runs, not when the notify arrives.
        push(launched(1));
        Host.channel = null;
        awaitCall("appendChannelMsg 0: 【主播】转出了【饺子】，运气太好！", 4000);
        assertEquals(1, count("appendChannelMsg 0: 【主播】转出了【饺子】，运气太好！"));
    }

    /** Waits up to ms for the host to get the call that the plug-in's delayed result task makes. */
    private static void awaitCall(String call, long ms) throws InterruptedException {
        // Checks every 100 ms and stops once the call appears or ms have passed. It never fails on
        // a timeout, so callers assert the count afterwards.
        for (long waited = 0; waited < ms && count(call) == 0; waited += 100) {
            Thread.sleep(100);
        }
    }

    /**
     * The owner launches. The launched notify hides the start button and names who spun; 2 s later
     * the result item is shown, and 6 s after that the panel is ready again. The wheel then rests
     * with the result slice at the top.
     */
    @Test
    public void job08_launchTheRoll() {
        open(state(1, OWNER));
        assertEquals("启动", text(R.id.rg_tv_start));
        find(R.id.rg_iv_start).performClick();
        assertEquals("StartLaunchRollGamblingReq{id='g1', top_cid=1000, sub_cid=2000, launch_uid=100, extend_info={}}",
                last(StartLaunchRollGamblingReq.class).toString());
        RollGamblingStateNotify result = launched(1);
        // Pushed straight through GameServer with the notify's own max and min types, instead of
        // the helper's fixed ones.
        GameServer.push(result.getMaxType(), result.getMinType(), pack(result));
        assertEquals("主播\n转动了转盘！", text(R.id.rg_tv_tip));
        assertFalse(shown(R.id.rg_iv_start));
        later(2000);
        assertTrue(text(R.id.rg_tv_tip).startsWith("主播\n摇到了：饺子 "));
        later(6000);
        assertFalse(shown(R.id.rg_tv_tip));
        assertTrue(shown(R.id.rg_iv_start));
        assertEquals("启动", text(R.id.rg_tv_start));
        // After a one-turn spin, a tap at the top hits slice 2, the rolled result.
        assertEquals(2, topSliceAfter(launched(1)));

        result = launched(1);
        // With only six items, result index 2 still comes to rest at the top.
        result.dialInfo = ITEMS.subList(0, 6);
        assertEquals(2, topSliceAfter(result));
        YYRollGameTextViewList wheel = find(R.id.rg_text);
        Animation spin = wheel.getAnimation();
        // Starting the wheel again gives it a new animation object.
        wheel.start();
        later(100);
        assertNotSame(spin, wheel.getAnimation());
    }

    /** Spins the wheel to the game's result, then reports the slice that a tap at the wheel's top hits. */
    private int topSliceAfter(RollGamblingStateNotify result) {
        push(result);
        // Eight seconds let the spin and the result display finish before the wheel is probed.
        later(8000);
        YYRollGameTextViewList wheel = find(R.id.rg_text);
        List<Integer> tapped = new ArrayList<>();
        // Edit mode is switched on, and a listener records the index of each tapped slice.
        wheel.setEdit(true);
        wheel.setOnRegionClickListener(tapped::add);
        tapTopSlice();
        // Throws if the tap hit no slice, because the list is then empty.
        return tapped.get(0);
    }

    /**
     * Closing a live game sends a delete request, and the panel goes only when the server reports
     * state 4. Closing the creation panel with no game sends nothing and removes the panel at
     * once.
     */
    @Test
    public void job09_closeTheGame() {
        open(state(1, OWNER));
        find(R.id.rg_iv_close).performClick();
        assertEquals("DeleteRollGamblingReq{id='g1', top_cid=1000, sub_cid=2000, delete_uid=100, extend_info={}}",
                last(DeleteRollGamblingReq.class).toString());
        push(state(4, OWNER));
        assertEquals(0, layer.getChildCount());
        assertNull(RollgameblingController.getInstance());
        assertEquals(2, count("closePlugin 7"));

        // Clears the center so that the creation panel can be opened again within the same test.
        RollgameCenter.getInstance().onPluginClose();
        GameServer.requests.clear();
        openCreationPanel();
        find(R.id.rg_iv_close).performClick();
        assertNull(last(DeleteRollGamblingReq.class));
        assertEquals(0, layer.getChildCount());
        assertEquals(3, count("closePlugin 7"));
    }

    /**
     * The back button removes the panel and asks the host for a 64x70 floating logo. A tap on the
     * floating view closes the logo and brings the same game back.
     */
    @Test
    public void job10_minimiseAndRestore() {
        open(state(1, OWNER));
        find(R.id.rg_iv_back).performClick();
        assertEquals(1, count("startActNative MiniLogoViewTag 64x70"));
        assertEquals(0, layer.getChildCount());
        assertTrue(RollgameblingController.getInstance().isMini());
        Host.floatingView.performClick();
        assertEquals(1, count("closeActNative MiniLogoViewTag"));
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        assertEquals("启动", text(R.id.rg_tv_start));
    }

    /**
     * The plug-in goes away in three ways: a host close intent, a close after a restart, and
     * leaving the channel after a start with another min type. terminate then clears the plug-in
     * manager.
     */
    @Test
    public void job11_tearDown() {
        openFromQuery(VIEWER, state(1, OWNER));
        BasePluginEntryPoint.INSTANCE.mainEntry(intent("PLUGINCENTER_PLUGIN_CLOSE", "7"), null, null);
        assertEquals(0, layer.getChildCount());
        assertNull(RollgameblingController.getInstance());
        // Twenty seconds of looper time after the close bring no floating logo, so no delayed logo
        // task survives the close.
        later(20000);
        assertEquals(0, count("startActNative MiniLogoViewTag 64x70"));

        GameServer.requests.clear();
        start(Base64.encodeToString(pack(state(1, OWNER)), Base64.DEFAULT));
        BasePluginEntryPoint.INSTANCE.mainEntry(intent("PLUGINCENTER_PLUGIN_CLOSE", "7"), null, null);
        // Min type 2 with empty data makes the later show query the server, unlike the packed
        // state sent with min type 1.
        start("3011", "2", "");
        show();
        assertNotNull(last(QueryRollGamblingStateReq.class));
        push(state(1, OWNER));
        // Leaving the channel, posted on RxBus, removes the panel and the controller.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs());
        assertEquals(0, layer.getChildCount());
        assertNull(RollgameblingController.getInstance());
        BasePluginEntryPoint.INSTANCE.terminate(null);
        assertNull(BasePluginEntryPoint.INSTANCE.pluginManager());
    }

    /**
     * A create that fails shows the timeout dialog, and the owner can send the create again, so
     * the waiting state is cleared on failure.
     */
    @Test
    public void job12_aFailedCreateCanBeSentAgain() {
        openCreationPanel();
        find(R.id.rg_iv_create).performClick();
        GameServer.fail(last(CreateRollGamblingReq.class));
        idle();
        assertEquals("创建超时，请检查网络", dialogText(R.id.rollgame_tv_tip_message));
        find(R.id.rg_iv_create).performClick();
        assertEquals(2, GameServer.requests.stream().filter(r -> r instanceof CreateRollGamblingReq).count());
    }

    @Test
    public void job13_micQueueForThePage() throws Exception {
        Host.micQueue.addAll(Arrays.asList(new MicTopInfo(HOLDER, "小红"), new MicTopInfo(VIEWER, "小明")));
        Host.roles.put((long) VIEWER, 88);
        List<RollGamblingOriginEvent> events = new ArrayList<>();
        // Subscribed before the call so the event is caught, and disposed right after so the
        // subscription does not outlive the test.
        Disposable subscription = PluginBus.INSTANCE.get().register(RollGamblingOriginEvent.class, true).subscribe(events::add);
        core().getMicQueueList();
        subscription.dispose();
        assertEquals(IRollGameblingCmd.GET_MIC_QUEUE_LIST, events.get(0).getCmd());
        String red = Base64.encodeToString("小红".getBytes(), Base64.NO_WRAP);
        String ming = Base64.encodeToString("小明".getBytes(), Base64.NO_WRAP);
        // Names are base64 with NO_WRAP, and role appears only for the user the host has a role
        // for.
        assertEquals(new JSONArray("[{\"uid\":200,\"name\":\"" + red + "\"},{\"uid\":300,\"name\":\"" + ming + "\",\"role\":88}]").toString(),
                events.get(0).getParams().toString());
    }

    /**
     * Each request must pack to exactly the bytes that pack builds from the same values in
     * declaration order: ids as strings, uids and channel ids as Uint32, and lists and maps as a
     * count followed by their items.
     */
    @Test
    public void job14_requestsArePackedInTheirFieldOrder() {
        Map<IEntProtocol, byte[]> expected = new LinkedHashMap<>();
        QueryDefaultRollConfigReq config = new QueryDefaultRollConfigReq();
        config.queryUid = u(OWNER);
        expected.put(config, pack(OWNER, map()));
        CreateRollGamblingReq create = new CreateRollGamblingReq();
        create.createUid = u(OWNER);
        create.topCid = u(1);
        create.subCid = u(2);
        create.title = "t";
        // Packs as a count of 8 followed by the eight strings.
        create.dialInfo.addAll(ITEMS);
        create.extendInfo.put("k", "v");
        expected.put(create, pack(OWNER, 1, 2, "t", ITEMS, map("k", "v")));
        OperatePrivilegeReq operate = new OperatePrivilegeReq();
        operate.id = "g1";
        operate.topCid = u(1);
        operate.subCid = u(2);
        operate.operateUid = u(OWNER);
        operate.operate = u(1);
        operate.privilegeUid = u(HOLDER);
        expected.put(operate, pack("g1", 1, 2, OWNER, 1, HOLDER, map()));
        StartLaunchRollGamblingReq launch = new StartLaunchRollGamblingReq();
        launch.id = "g1";
        launch.topCid = u(1);
        launch.subSid = u(2);
        launch.launchUid = u(HOLDER);
        expected.put(launch, pack("g1", 1, 2, HOLDER, map()));
        DeleteRollGamblingReq delete = new DeleteRollGamblingReq();
        delete.id = "g1";
        delete.topCid = u(1);
        delete.subCid = u(2);
        delete.deleteUid = u(OWNER);
        expected.put(delete, pack("g1", 1, 2, OWNER, map()));
        QueryRollGamblingStateReq query = new QueryRollGamblingStateReq();
        query.queryUid = u(OWNER);
        query.topCid = u(1);
        query.subCid = u(2);
        expected.put(query, pack(OWNER, 1, 2, map()));
        expected.forEach((request, bytes) -> {
            ByteString packed = new ByteString();
            request.toString(packed);
            // The request's toString is the assertion message, so a failure names which request
            // differed.
            assertArrayEquals(request.toString(), bytes, packed.getBytes());
        });
    }
}
