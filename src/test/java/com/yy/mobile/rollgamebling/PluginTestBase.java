package com.yy.mobile.rollgamebling;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.host.Host;
import com.yy.mobile.view.YYRollGameTipDialog;
import com.yy.mobile.yyp.IRollGamblingCore;
import com.yy.mobile.yyp.RollGamblingProtocol;
import com.yy.mobile.yyp.RollGamblingProtocol.MsgMinType;
import com.yy.mobile.yyp.RollGamblingProtocol.RollGamblingStateNotify;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.GameServer;
import com.yymobile.core.ent.protos.IEntProtocol;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plays the host app and the game server around the plug-in, as the stand-ins let it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * Uids for the game's creator, the user who holds the launch right, and a plain viewer.
     */
    static final int OWNER = 100, HOLDER = 200, VIEWER = 300;
    static final List<String> ITEMS = Arrays.asList("面条", "米饭", "饺子", "包子", "馄饨", "炒饭", "披萨", "汉堡");
    /**
     * Set by show and null until then, so find and text work only after a show.
     */
    FragmentActivity activity;
    ViewGroup layer;

    @Before
    public void loadPlugin() {
        BasePluginEntryPoint.INSTANCE.onDisponse();
        RollgameCenter.getInstance().onPluginClose();
        YYRollGameTipDialog.dissmiss();
        Host.reset();
        GameServer.requests.clear();
        GameServer.packed.clear();
        Host.context = RuntimeEnvironment.getApplication();
        Host.uid = OWNER;
        Host.roles.put((long) OWNER, 255);
        Host.channel = new ChannelInfo();
        Host.channel.topSid = 1000;
        Host.channel.subSid = 2000;
        BasePluginEntryPoint.INSTANCE.initialize(new IPluginManager() {
        });
        // Runs the queued init step, so every test starts with the core registered.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper's clock forward by ms and runs everything due by then, which is how tests
     * reach timers and delayed posts.
     */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static IRollGamblingCore core() {
        return ICoreManagerBase.getCore(IRollGamblingCore.class);
    }

    static Intent intent(String action, String pluginId) {
        Intent intent = new Intent(action);
        intent.putExtra("pluginid", pluginId);
        return intent;
    }

    /** The host's start intent; msgtype carries the base64 of a packed state when one is given. */
    void start(String base64) {
        start("3011", "1", base64);
    }

    void start(String maxType, String minType, String base64) {
        Intent intent = intent("PLUGINCNETER_PLUGIN_START", "7");
        // Null sends a start with no msgtype at all, while an empty string still sends msgtype
        // with empty data.
        if (base64 != null) {
            HashMap<String, String> msg = new HashMap<>();
            msg.put("sMaxType", maxType);
            msg.put("sMinType", minType);
            msg.put("base64_data", base64);
            intent.putExtra("msgtype", (Serializable) msg);
        }
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, null, null);
        idle();
    }

    void show() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity's content view is the layer the plug-in adds its panel to.
        layer = activity.findViewById(android.R.id.content);
        view("onShow");
    }

    void view(String command) {
        Intent intent = intent(RollgameCenter.ACTION_VIEW_LIVE, "7");
        intent.putExtra("command", command);
        // Passes the activity and layer of the last show, or nulls before any show.
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, activity, layer);
        idle();
    }

    /** Start and show with no start state, answer the query as the server does for no game. */
    void openCreationPanel() {
        openCreationPanel(map());
    }

    void openCreationPanel(Map<Object, Object> configExtendInfo) {
        Host.owRights = true;
        start(null);
        show();
        // A state reply whose first field is 1 and whose notify is empty, which keeps the plug-in
        // on the creation panel.
        push(MsgMinType.QUERY_ROLL_GAMBLING_STATE_RSP, pack(1, OWNER, 1000, 2000, new RollGamblingStateNotify(), map()));
        // Title ids 1 and 2 map to two titles, and the same ids map to two lists of eight items;
        // id 1's title and items are shown first.
        push(MsgMinType.QUERY_DEFAULT_ROLL_CONFIG_RSP, pack(0, OWNER, map(u(1), "午饭吃什么", u(2), "谁请客"),
                map(u(1), ITEMS, u(2), Arrays.asList("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛")), configExtendInfo));
    }

    /** Start and show as the given user with no start state; the server answers the query with the game. */
    void openFromQuery(long uid, RollGamblingStateNotify notify) {
        Host.uid = uid;
        start(null);
        show();
        // First field 0 with the given notify, so the panel follows that game.
        push(MsgMinType.QUERY_ROLL_GAMBLING_STATE_RSP, pack(0, u(uid), 1000, 2000, notify, map()));
    }

    /** Drop the shown plug-in, then start it as the given user with the given state and show it. */
    void reopen(long uid, RollGamblingStateNotify notify) {
        // Destroys the view and closes the center before starting again, and resets dialogs so
        // dialogText sees only new ones.
        view("onDestroy");
        RollgameCenter.getInstance().onPluginClose();
        ShadowDialog.reset();
        Host.uid = uid;
        open(notify);
    }

    /** Start with the base64 of the given state, then show. */
    void open(RollGamblingStateNotify notify) {
        start(android.util.Base64.encodeToString(pack(notify), android.util.Base64.DEFAULT));
        show();
    }

    /** A game in the given state, created by the given user. */
    static RollGamblingStateNotify state(int state, long creator) {
        RollGamblingStateNotify notify = new RollGamblingStateNotify();
        notify.id = "g1";
        notify.topCid = u(1000);
        notify.subCid = u(2000);
        notify.state = u(state);
        notify.createUid = u(creator);
        notify.createName = "主播";
        notify.title = "午饭吃什么";
        notify.dialInfo = new ArrayList<>(ITEMS);
        return notify;
    }

    /** The creator launched the game: the wheel turns rollTime times and lands on 饺子 (index 2). */
    static RollGamblingStateNotify launched(int rollTime) {
        // State 3 launched by the owner; rollResult 2 indexes ITEMS.
        RollGamblingStateNotify notify = state(3, OWNER);
        notify.launchUid = u(OWNER);
        notify.launchName = "主播";
        notify.rollTime = u(rollTime);
        notify.rollResult = u(2);
        return notify;
    }

    static RollGamblingStateNotify privilege(RollGamblingStateNotify notify, int state, long uid, int timeLeft) {
        // Fills the nested privilege state in place and returns the same notify, so it can wrap a
        // call to state.
        notify.privilegeState.state = u(state);
        notify.privilegeState.privilegeUid = u(uid);
        notify.privilegeState.privilegeName = "小红";
        notify.privilegeState.timeLeft = u(timeLeft);
        return notify;
    }

    static void push(Uint32 minType, byte[] bytes) {
        // Always under the roll-gambling max type and followed by idle, so the plug-in has handled
        // the message when push returns.
        GameServer.push(RollGamblingProtocol.MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING, minType, bytes);
        idle();
    }

    static void push(RollGamblingStateNotify notify) {
        push(MsgMinType.ROLL_GAMBLING_STATE_NOTIFY, pack(notify));
    }

    static Uint32 u(long value) {
        return Uint32.toUInt(value);
    }

    static Map<Object, Object> map(Object... keysAndValues) {
        Map<Object, Object> map = new LinkedHashMap<>();
        // Takes keys and values pairwise in order, so it needs an even count; an odd count throws
        // at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Packs values as the game server does: int as Uint32, long as Uint64, a list or map as a count and its items. */
    static byte[] pack(Object... values) {
        Pack pack = new Pack();
        for (Object value : values) {
            put(pack, value);
        }
        return pack.toBytes();
    }

    private static void put(Pack pack, Object value) {
        // Integer goes through u, so an int literal packs as Uint32, while a long literal such as
        // 0L packs as Uint64.
        if (value instanceof Integer) {
            pack.push(u((Integer) value));
        } else if (value instanceof Long) {
            pack.push(Uint64.toUInt((Long) value));
        } else if (value instanceof Uint32) {
            pack.push((Uint32) value);
        } else if (value instanceof Uint64) {
            pack.push((Uint64) value);
        } else if (value instanceof String) {
            pack.push((String) value);
        } else if (value instanceof List) {
            // The size is an Integer and so packs as Uint32, then each item follows by the same
            // rules; ITEMS gives 8 then eight strings.
            put(pack, ((List<?>) value).size());
            ((List<?>) value).forEach(item -> put(pack, item));
        } else if (value instanceof Map) {
            // The size, then each key before its value, in the LinkedHashMap order that map keeps.
            put(pack, ((Map<?, ?>) value).size());
            ((Map<?, ?>) value).forEach((k, v) -> {
                put(pack, k);
                put(pack, v);
            });
        } else {
            // Anything else must be a RollGamblingStateNotify, or the cast throws. Its fields go
            // in this order, with the privilege state marshalled between the title and the dial
            // list.
            RollGamblingStateNotify n = (RollGamblingStateNotify) value;
            for (Object field : new Object[]{n.id, n.topCid, n.subCid, n.timestamp, n.state, n.createUid, n.launchUid,
                    n.rollTime, n.createName, n.launchName, n.rollResult, n.title}) {
                put(pack, field);
            }
            n.privilegeState.marshall(pack);
            put(pack, n.dialInfo);
            put(pack, n.extendInfo);
        }
    }

    /** The creator's "从麦序添加启动用户": the mic list, laid out. */
    RecyclerView openMicList() {
        // The create button opens the list for the creator, and 100 ms lets the RecyclerView lay
        // out its rows.
        find(R.id.rg_iv_create).performClick();
        later(100);
        return find(R.id.rg_rv_mic_sequence);
    }

    /** A tap on the wheel's top slice, once the wheel has drawn (and so knows its slices). */
    void tapTopSlice() {
        View wheel = find(R.id.rg_text);
        // Drawing once lets the wheel work out its slices before the touch is tested against them.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at the horizontal centre, 10 px below the top edge, falls in the top
        // slice.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, 10, 0));
    }

    <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    boolean shown(int id) {
        View view = find(id);
        // A view missing from the layout counts as not shown instead of throwing.
        return view != null && view.isShown();
    }

    /** The newest tip dialog's text view. */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The newest request of the given class that the plug-in sent, or null. */
    static <T extends IEntProtocol> T last(Class<T> type) {
        // Reverses a copy, so GameServer.requests keeps its order and the newest request comes
        // first here.
        List<IEntProtocol> sent = new ArrayList<>(GameServer.requests);
        Collections.reverse(sent);
        return sent.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    static int count(String call) {
        int n = 0;
        // Iterates a copy, so calls recorded while counting, such as those from the delayed result
        // task, cannot break the loop.
        for (String c : new ArrayList<>(Host.calls)) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }
}
