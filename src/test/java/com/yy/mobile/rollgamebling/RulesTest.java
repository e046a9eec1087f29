/*
 * Robolectric tests that drive the roll-gambling plug-in through its panels, holder countdown,
 * saved config, input dialog, start intents, parent-view requests, busy states, request failures,
 * mic list, mini logo, landscape wheel text and wire replies. Each test builds a channel state
 * with the inherited helpers, then opens or reopens the plug-in as a given user. It pushes replies
 * or notifies, and moves the clock with later. It then checks visible views, dialogs, toasts, host
 * calls and the requests recorded on GameServer. Host.roles and Host.micQueue are filled inside a
 * test; the viewer's role is removed again once the step that needs it is done.
 */
package com.yy.mobile.rollgamebling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.host.Host;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.yyp.RollGamblingProtocol.CreateRollGamblingReq;
import com.yy.mobile.yyp.RollGamblingProtocol.CreateRollGamblingRsp;
import com.yy.mobile.yyp.RollGamblingProtocol.DeleteRollGamblingReq;
import com.yy.mobile.yyp.RollGamblingProtocol.DeleteRollGamblingRsp;
import com.yy.mobile.yyp.RollGamblingProtocol.MsgMinType;
import com.yy.mobile.yyp.RollGamblingProtocol.OperatePrivilegeReq;
import com.yy.mobile.yyp.RollGamblingProtocol.OperatePrivilegeRsp;
import com.yy.mobile.yyp.RollGamblingProtocol.QueryDefaultRollConfigReq;
import com.yy.mobile.yyp.RollGamblingProtocol.QueryDefaultRollConfigRsp;
import com.yy.mobile.yyp.RollGamblingProtocol.QueryRollGamblingStateReq;
import com.yy.mobile.yyp.RollGamblingProtocol.QueryRollGamblingStateRsp;
import com.yy.mobile.yyp.RollGamblingProtocol.RollGamblingStateNotify;
import com.yy.mobile.yyp.RollGamblingProtocol.StartLaunchRollGamblingReq;
import com.yy.mobile.yyp.RollGamblingProtocol.StartLaunchRollGamblingRsp;
import com.yy.mobile.yyp.RollGamblingProtocol.SyncPrivilegeTimeOutNotify;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yymobile.core.ent.GameServer;
import com.yymobile.core.ent.protos.IEntProtocol;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends PluginTestBase {

    /**
     * Walks one state-2 game through each role. The owner without a holder sees create, start and
     * close; after a grant the owner sees the holder's name and loses create. A viewer with a role
     * gets start and close, the holder gets start but not close, and a plain viewer gets only a
     * tip naming the holder.
     */
    @Test
    public void panelsForCreatorOwnerHolderAndViewer() {
        // Privilege state 0 means no holder here, so the privilege row stays hidden and the create
        // label asks for a launcher from the mic queue.
        open(privilege(state(2, OWNER), 0, 0, 0));
        assertEquals("从麦序添加启动用户", text(R.id.rg_tv_create));
        assertTrue(shown(R.id.rg_iv_create) && shown(R.id.rg_iv_start) && shown(R.id.rg_iv_close) && shown(R.id.rg_ly_rollgame_bg));
        assertFalse(shown(R.id.rg_privilege_layout));

        reopen(OWNER, privilege(state(2, OWNER), 1, HOLDER, 300));
        assertEquals("小红", text(R.id.rg_privilege_name));
        assertFalse(shown(R.id.rg_iv_create));

        // Role 255 is what lets this viewer see start and close; it is removed right after, so the
        // later viewer steps run with no role.
        Host.roles.put((long) VIEWER, 255);
        reopen(VIEWER, privilege(state(2, OWNER), 0, 0, 0));
        assertTrue(shown(R.id.rg_iv_start) && shown(R.id.rg_iv_close));
        assertFalse(shown(R.id.rg_iv_create));
        Host.roles.remove((long) VIEWER);

        reopen(HOLDER, privilege(state(2, OWNER), 1, HOLDER, 300));
        assertTrue(shown(R.id.rg_privilege_layout) && shown(R.id.rg_iv_start) && shown(R.id.rg_ly_rollgame_bg));
        assertFalse(shown(R.id.rg_iv_close));

        // The same grant seen by a viewer with no role leaves only the audience background and the
        // tip saying the holder is rolling.
        reopen(VIEWER, privilege(state(2, OWNER), 1, HOLDER, 300));
        assertEquals("小红正在拼手气！", text(R.id.rg_tv_tip));
        assertFalse(shown(R.id.rg_iv_start) || shown(R.id.rg_privilege_layout) || shown(R.id.rg_ly_rollgame_bg));
        assertTrue(shown(R.id.rg_ly_audience_bg));

        // In state 1 with no holder, a viewer is told that nobody but the host may launch, and
        // gets neither start nor create.
        reopen(VIEWER, state(1, OWNER));
        assertEquals("除主播外，当前暂无添加启动用户", text(R.id.rg_tv_tip));
        assertFalse(shown(R.id.rg_iv_start) || shown(R.id.rg_iv_create));

        // Privilege state 3 opens no dialog and hides start, while state 4 below pops the 300 s
        // auto-revoke message.
        reopen(HOLDER, privilege(state(2, OWNER), 3, HOLDER, 0));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(shown(R.id.rg_iv_start));

        reopen(HOLDER, privilege(state(2, OWNER), 4, HOLDER, 0));
        assertEquals("你在300s内未启动，授权自动回收！", dialogText(R.id.rollgame_tv_tip_message));

        // The 6000 ms let the spin finish before the tip names the creator and the item it landed
        // on.
        reopen(VIEWER, launched(1));
        later(6000);
        assertEquals("主播\n摇到了：饺子", text(R.id.rg_tv_tip));
    }

    /**
     * The holder countdown ticks down from the notified 300 and survives a hide and reshow. It
     * stops at 0 even when a timeout notify arrives later. After a privilege push to state 2, a
     * timeout notify does not reseed it.
     */
    @Test
    public void countdownIsSeededOnlyByRealNotifiesAndStopsAtZero() {
        open(privilege(state(2, OWNER), 1, HOLDER, 300));
        later(2000);
        // The seconds are parsed out of the tip; after 2000 ms they must be below 300.
        int shown = Integer.parseInt(text(R.id.rg_tv_tip).replace("s后失去启动权", ""));
        assertTrue(shown < 300);
        // Back hides the panel and the floating view brings it back; the reshown tip must read
        // exactly one second less, e.g. 298 becomes 297.
        find(R.id.rg_iv_back).performClick();
        Host.floatingView.performClick();
        idle();
        assertEquals((shown - 1) + "s后失去启动权", text(R.id.rg_tv_tip));

        // Seeded with 2 s, 2500 ms run it to 0. A 50 s timeout notify pushed afterward still
        // leaves 0 after 3000 ms more.
        reopen(OWNER, privilege(state(2, OWNER), 1, HOLDER, 2));
        later(2500);
        assertEquals("0s后失去启动权", text(R.id.rg_tv_tip));
        push(MsgMinType.SYNC_PRIVILEGE_TIME_OUT_NOTIFY, pack("g1", 1000, 2000, HOLDER, 50, map()));
        later(3000);
        assertEquals("0s后失去启动权", text(R.id.rg_tv_tip));

        // Here the state-2 privilege push comes first and the 50 s timeout notify second, and the
        // tip holds at 300 after 2000 ms.
        reopen(OWNER, privilege(state(2, OWNER), 1, HOLDER, 300));
        push(privilege(state(2, OWNER), 2, HOLDER, 0));
        push(MsgMinType.SYNC_PRIVILEGE_TIME_OUT_NOTIFY, pack("g1", 1000, 2000, HOLDER, 50, map()));
        later(2000);
        assertEquals("300s后失去启动权", text(R.id.rg_tv_tip));
    }

    /**
     * The saved title replaces the default title only when the saved item map has eight entries
     * and editing is not banned. Start taps do not swap it out. A ban shows the reason as a toast
     * when the title is tapped.
     */
    @Test
    public void savedConfigIsOfferedFirstOnlyWithEightItemsAndWhileEditingIsAllowed() throws Exception {
        // Keys 0 to 6 give seven items, one short, so the first open keeps the default title.
        JSONObject items = new JSONObject();
        for (int i = 0; i < 7; i++) {
            items.put(String.valueOf(i), "项" + i);
        }
        AccountPref.instance(OWNER).put("ROLLGAME_TITLE", "我的转盘");
        AccountPref.instance(OWNER).put("ROLLGAME_ITEMS", items.toString());
        openCreationPanel();
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));

        // Key 7 makes eight; the view is destroyed first so the next open starts a new panel.
        items.put("7", "项7");
        AccountPref.instance(OWNER).put("ROLLGAME_ITEMS", items.toString());
        view("onDestroy");
        openCreationPanel();
        assertEquals("我的转盘", text(R.id.rg_tv_title));
        // Three start taps in a row must leave the saved title in place.
        find(R.id.rg_iv_start).performClick();
        find(R.id.rg_iv_start).performClick();
        find(R.id.rg_iv_start).performClick();
        assertEquals("我的转盘", text(R.id.rg_tv_title));

        view("onDestroy");
        // With ban_edit set, the default title is used even though eight items are saved. After
        // 4000 ms a title tap toasts the given reason and opens no dialog.
        openCreationPanel(map("ban_edit", "1", "reason", "编辑已冻结"));
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        later(4000);
        find(R.id.rg_tv_title).performClick();
        assertEquals("编辑已冻结", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Blank input keeps the title, and a ten-character item is cut to nine. After the create
     * reply, neither a slice tap nor a title tap opens a dialog.
     */
    @Test
    public void inputDialogIgnoresBlankInputLimitsItemsAndOnlyEditsBeforeCreate() {
        openCreationPanel();
        later(4000);
        find(R.id.rg_tv_title).performClick();
        // Three spaces count as blank, so the title does not change.
        answer("   ");
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        tapTopSlice();
        // Ten characters typed into the top slice come back as the first nine in the create
        // request, followed by the other seven default items.
        answer("一二三四五六七八九十");
        find(R.id.rg_iv_create).performClick();
        assertEquals(Arrays.asList("一二三四五六七八九", "米饭", "饺子", "包子", "馄饨", "炒饭", "披萨", "汉堡"),
                last(CreateRollGamblingReq.class).dialInfo);
        // A success reply with id g1. ShadowDialog.reset clears the latest dialog, so the null
        // check below sees only dialogs opened after it.
        push(MsgMinType.CREATE_ROLL_GAMBLING_RSP, pack(0, "g1", 0L, OWNER, 1000, 2000, "午饭吃什么", ITEMS, ITEMS, map()));
        ShadowDialog.reset();
        tapTopSlice();
        find(R.id.rg_tv_title).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Types into the latest dialog's view, presses the positive button and runs the main looper.
     * It needs an AlertDialog whose view is an EditText, else the casts throw.
     */
    private static void answer(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(input);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Null, empty, wrong-id and payload-less intents make no host calls. A valid base64 state lets
     * show send a state query, and a following '###' start does not stop it. Each bad start after
     * a good one, or a torn-down activity, changes what show does.
     */
    @Test
    public void startIntentChecks() {
        BasePluginEntryPoint.INSTANCE.mainEntry(null, null, null);
        BasePluginEntryPoint.INSTANCE.mainEntry(new Intent(), null, null);
        BasePluginEntryPoint.INSTANCE.mainEntry(intent("PLUGINCNETER_PLUGIN_START", "8"), null, null);
        BasePluginEntryPoint.INSTANCE.mainEntry(intent("PLUGINCNETER_PLUGIN_START", null), null, null);
        assertTrue(Host.calls.isEmpty());

        // The good payload is the packed state-1 message encoded as base64.
        String good = Base64.encodeToString(pack(state(1, OWNER)), Base64.DEFAULT);
        start(good);
        start("###");
        show();
        assertNotNull(last(QueryRollGamblingStateReq.class));

        // Each triple changes one part of a good start: 3012 first, 2 second, or an empty payload.
        // Each one must leave show sending no query.
        for (String[] bad : new String[][]{{"3012", "1", good}, {"3011", "2", good}, {"3011", "1", ""}}) {
            view("onDestroy");
            GameServer.requests.clear();
            start(good);
            start(bad[0], bad[1], bad[2]);
            show();
            assertNull(last(QueryRollGamblingStateReq.class));
            view("onDestroy");
        }

        // Showing into a finished activity adds no child to its content layer. With a null layer
        // and the activity finished, the controller instance is gone, and a fresh show queries
        // again.
        start(good);
        start(null);
        activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        layer = activity.findViewById(android.R.id.content);
        activity.finish();
        view("onShow");
        assertEquals(0, layer.getChildCount());
        activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        layer = null;
        view("onShow");
        activity.finish();
        assertNull(RollgameblingController.getInstance());
        show();
        assertNotNull(last(QueryRollGamblingStateReq.class));
    }

    /**
     * Counts requestParentViewGroup calls for plug-in 7. The first start gives six in 10 s and a
     * second start adds just one. After a close intent, a new start gives six more, 13 in all.
     */
    @Test
    public void parentViewIsAskedFiveTimesMoreAtMostUntilClosed() {
        start(null);
        later(10000);
        assertEquals(6, count("requestParentViewGroup 7 0"));
        start(null);
        later(10000);
        assertEquals(7, count("requestParentViewGroup 7 0"));
        BasePluginEntryPoint.INSTANCE.mainEntry(intent("PLUGINCENTER_PLUGIN_CLOSE", "7"), null, null);
        start(null);
        later(10000);
        assertEquals(13, count("requestParentViewGroup 7 0"));
    }

    /**
     * Each create click is followed by a failing reply, and exactly two create requests result, so
     * each reply frees create again. The first shows the reply's reason. Confirming a holder is
     * freed by a state notify, after which the mic list opens again.
     */
    @Test
    public void busyFlagsClearOnReplyAndNotify() {
        openCreationPanel();
        find(R.id.rg_iv_create).performClick();
        push(MsgMinType.CREATE_ROLL_GAMBLING_RSP, pack(1, "", 0L, OWNER, 1000, 2000, "", ITEMS, ITEMS, map("reason", "含有敏感词")));
        assertEquals("含有敏感词", dialogText(R.id.rollgame_tv_tip_message));
        find(R.id.rg_iv_create).performClick();
        push(MsgMinType.CREATE_ROLL_GAMBLING_RSP, pack(1, "", 0L, OWNER, 1000, 2000, "", ITEMS, ITEMS, map()));
        // With no reason in extend_info, the fixed message about missing permission or a forbidden
        // keyword is shown.
        assertEquals("创建失败,没有权限\n或输入了非法关键字", dialogText(R.id.rollgame_tv_tip_message));
        assertEquals(2, GameServer.requests.stream().filter(r -> r instanceof CreateRollGamblingReq).count());

        Host.micQueue.add(new MicTopInfo(HOLDER, "小红"));
        reopen(OWNER, state(1, OWNER));
        RecyclerView list = openMicList();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        find(R.id.rg_iv_sure).performClick();
        push(state(1, OWNER));
        assertTrue(openMicList().isShown());
    }

    /**
     * A failed config query toasts a network hint and a failed state query opens no dialog. Failed
     * start and delete each show a timeout dialog, and a failed privilege request lets the mic
     * list open again.
     */
    @Test
    public void otherRequestFailures() {
        openCreationPanel();
        GameServer.fail(last(QueryDefaultRollConfigReq.class));
        idle();
        assertEquals("请求配置失败，请检查网络", ShadowToast.getTextOfLatestToast());
        GameServer.fail(last(QueryRollGamblingStateReq.class));
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        Host.micQueue.add(new MicTopInfo(HOLDER, "小红"));
        reopen(OWNER, state(1, OWNER));
        find(R.id.rg_iv_start).performClick();
        GameServer.fail(last(StartLaunchRollGamblingReq.class));
        idle();
        assertEquals("启动超时，请检查网络", dialogText(R.id.rollgame_tv_tip_message));
        find(R.id.rg_iv_close).performClick();
        GameServer.fail(last(DeleteRollGamblingReq.class));
        idle();
        assertEquals("关闭超时，请检查网络", dialogText(R.id.rollgame_tv_tip_message));
        RecyclerView list = openMicList();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        find(R.id.rg_iv_sure).performClick();
        GameServer.fail(last(OperatePrivilegeReq.class));
        idle();
        assertTrue(openMicList().isShown());
    }

    /**
     * The list leaves the owner out and shows two rows, each with a role icon; the divider is
     * hidden on the last row. Tapping the selected row again leaves nothing chosen, so confirm
     * sends no request. Back steps from the tip to the list to the panel.
     */
    @Test
    public void micListFiltersMarksRolesAndStepsBack() {
        Host.micQueue.addAll(Arrays.asList(new MicTopInfo(OWNER, "主播"), new MicTopInfo(HOLDER, "小红"), new MicTopInfo(VIEWER, "小明")));
        Host.roles.put((long) VIEWER, 88);
        open(state(1, OWNER));
        RecyclerView list = openMicList();
        assertEquals(2, list.getAdapter().getItemCount());
        View holder = list.findViewHolderForAdapterPosition(0).itemView;
        View viewer = list.findViewHolderForAdapterPosition(1).itemView;
        // The holder has no role entry and gets the u icon; the viewer's role 88 gets the vip
        // icon.
        assertEquals(R.drawable.rg_ic_identity_male_u, drawableOf(holder, R.id.iv_rank));
        assertEquals(R.drawable.rg_ic_identity_male_vip, drawableOf(viewer, R.id.iv_rank));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.iv_line).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_line).getVisibility());
        holder.performClick();
        // 100 ms let the list rebind, so the row found again shows the selected drawable.
        later(100);
        assertEquals(R.drawable.rg_select_on_btn, drawableOf(list.findViewHolderForAdapterPosition(0).itemView, R.id.iv_select));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        find(R.id.rg_iv_sure).performClick();
        assertNull(last(OperatePrivilegeReq.class));

        // tip2 opens the mic-queue tip in place of the list. The first back returns to the list,
        // and the second removes the list and shows start.
        find(R.id.rg_tv_tip2).performClick();
        assertTrue(shown(R.id.rg_ly_mic_sequence_tip));
        assertFalse(list.isShown());
        find(R.id.rg_iv_members_back).performClick();
        assertTrue(list.isShown());
        find(R.id.rg_iv_members_back).performClick();
        assertNull(find(R.id.rg_rv_mic_sequence));
        assertTrue(shown(R.id.rg_iv_start));
    }

    /**
     * The resource id an ImageView's drawable was made from, read through its Robolectric shadow.
     */
    private static int drawableOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * For a viewer, after 15 s the host is asked once for a 64x70 mini logo, and a state notify
     * closes it while the layer child stays. For the owner no logo is asked in 15 s. An
     * orientation change empties the layer, and the floating view brings back the panel with its
     * default title.
     */
    @Test
    public void miniLogoRules() {
        openFromQuery(VIEWER, state(1, OWNER));
        later(14000);
        assertEquals(1, layer.getChildCount());
        later(1000);
        assertEquals(1, count("startActNative MiniLogoViewTag 64x70"));
        push(state(1, OWNER));
        assertEquals(1, count("closeActNative MiniLogoViewTag"));
        assertEquals(1, layer.getChildCount());

        view("onDestroy");
        // Between the two halves the plug-in is closed, the call log cleared and the uid switched
        // to the owner.
        RollgameCenter.getInstance().onPluginClose();
        Host.uid = OWNER;
        Host.calls.clear();
        openCreationPanel();
        later(15000);
        assertEquals(0, count("startActNative MiniLogoViewTag 64x70"));
        view("onOrientationChanged");
        assertEquals(0, layer.getChildCount());
        Host.floatingView.performClick();
        assertEquals("换一批", text(R.id.rg_tv_start));
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
    }

    /**
     * Under the land qualifier the wheel text view draws eight labels through drawTextOnPath, the
     * first at text size 9.
     */
    @Test
    @Config(qualifiers = "land")
    public void wheelTextIsSmallerInLandscape() {
        openCreationPanel();
        List<Float> sizes = new ArrayList<>();
        // An anonymous Canvas over a 10x10 bitmap records each label's paint size instead of
        // drawing it.
        find(R.id.rg_text).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                sizes.add(paint.getTextSize());
            }
        });
        assertEquals(8, sizes.size());
        assertEquals(9f, sizes.get(0), 0f);
    }

    /**
     * Each reply and notify is decoded from packed fields, and its toString must list every field
     * back in order. toJson is also checked for a nested value and for extend_info.
     */
    @Test
    public void repliesAndNotifiesReadBackEveryField() throws Exception {
        Map<IEntProtocol, String> expected = new LinkedHashMap<>();
        // The title and default maps are keyed by u(1), and the default list takes the first two
        // of ITEMS.
        expected.put(read(new QueryDefaultRollConfigRsp(), pack(0, OWNER, map(u(1), "t"), map(u(1), ITEMS.subList(0, 2)), map("k", "v"))),
                "QueryDefaultRollConfigRsp{result=0, req_query_uid=100, title_map={1=t}, default_map={1=[面条, 米饭]}, extend_info={k=v}}");
        expected.put(read(new CreateRollGamblingRsp(), pack(0, "g1", 7L, OWNER, 1, 2, "t", ITEMS.subList(0, 1), ITEMS.subList(1, 2), map())),
                "CreateRollGamblingRsp{result=0, id='g1', timestamp=7, req_create_uid=100, req_top_cid=1, req_sub_cid=2, req_title='t', "
                        + "req_dial_info=[面条], illegal_info=[米饭], extend_info={}}");
        expected.put(read(new OperatePrivilegeRsp(), pack(1, "g1", 1, 2, OWNER, 3, HOLDER, map())),
                "OperatePrivilegeRsp{result=1, req_id='g1', req_top_cid=1, req_sub_cid=2, req_operate_uid=100, req_operate=3, "
                        + "req_privilege_uid=200, extend_info={}}");
        // A nested state is packed inside the reply, and its printed form includes privilege
        // time_left 9, which toJson exposes under roll_state.privilege_state.
        expected.put(read(new StartLaunchRollGamblingRsp(), pack(0, "g1", 1, 2, HOLDER, privilege(state(3, OWNER), 1, HOLDER, 9), map("k", "v"))),
                "StartLaunchRollGamblingRsp{result=0, req_id='g1', req_top_cid=1, req_sub_cid=2, req_launch_uid=200, roll_state="
                        + "RollGamblingStateNotify{id='g1', top_cid=1000, sub_cid=2000, timestamp=0, state=3, create_uid=100, launch_uid=0, "
                        + "roll_time=0, create_name='主播', launch_name='', roll_result=0, title='午饭吃什么', privilege_state=PrivilegeState{"
                        + "state=1, time_left=9, privilege_uid=200, privilege_name='小红', extend_info={}}, dial_info=" + ITEMS
                        + ", extend_info={}}, extend_info={k=v}}");
        expected.put(read(new DeleteRollGamblingRsp(), pack(0, "g1", 1, 2, OWNER, map())),
                "DeleteRollGamblingRsp{result=0, req_id='g1', req_top_cid=1, req_sub_cid=2, req_delete_uid=100, extend_info={}}");
        // An empty state notify is packed and must read back printing the same as the empty one.
        RollGamblingStateNotify none = new RollGamblingStateNotify();
        expected.put(read(new QueryRollGamblingStateRsp(), pack(1, OWNER, 1, 2, none, map("k", "v"))),
                "QueryRollGamblingStateRsp{result=1, req_query_uid=100, req_top_cid=1, req_sub_cid=2, roll_state=" + none + ", extend_info={k=v}}");
        expected.put(read(new SyncPrivilegeTimeOutNotify(), pack("g1", 1, 2, HOLDER, 30, map())),
                "SyncPrivilegeTimeOutNotify{id='g1', top_cid=1, sub_cid=2, grant_uid=200, time_left=30, extend_info={}}");
        expected.forEach((reply, text) -> assertEquals(text, reply.toString()));
        // LinkedHashMap keeps insertion order, so index 3 is the launch reply and index 0 the
        // config reply.
        JSONObject json = ((StartLaunchRollGamblingRsp) expected.keySet().toArray()[3]).toJson();
        assertEquals(9, json.getJSONObject("roll_state").getJSONObject("privilege_state").getLong("time_left"));
        assertEquals("v", ((QueryDefaultRollConfigRsp) expected.keySet().toArray()[0]).toJson().getJSONObject("extend_info").getString("k"));
    }

    /**
     * Fills the given reply from the bytes through unString and returns that same object, so its
     * fields can be printed.
     */
    private static IEntProtocol read(IEntProtocol reply, byte[] bytes) {
        reply.unString(new ByteString(bytes));
        return reply;
    }
}
