package com.yy.mobile.rollgamebling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One test a job of the plug-in, each from where the job starts. */
public class JobsTest extends PluginTestBase {

    @Test
    public void job01_loadRunsTheInitStepLaterAndRegistersTheCore() {
        List<String> steps = new ArrayList<>();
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
            BasePluginEntryPoint.INSTANCE.initialize(null);
            assertTrue(steps.isEmpty());
            idle();
        } finally {
            BasePluginEntryPoint.INSTANCE.setListener(new PluginEntryPointActionStepListenerAdapter());
        }
        assertEquals(Arrays.asList("before", "intercept", "after", "finish"), steps);
        assertTrue(ShadowLog.getLogsForTag("ParallelInit").stream().anyMatch(l -> l.msg.equals("step plugin_gamebling_init done")));
        assertSame(PluginBus.INSTANCE.get(), EventApi.getPluginBus(PluginBus.PLUGIN_BUS_NAME));
        assertSame(extra, ICoreManagerBase.getCore(Runnable.class));
        IRollGamblingCore core = ICoreManagerBase.getCore(IRollGamblingCore.class);
        assertSame(rollgamebling$$$DartsFactory$$$proxy.getRollGamblingCoreImplInstance(), core);
        push(MsgMinType.CREATE_ROLL_GAMBLING_RSP, pack(0, "g9", 0L, OWNER, 1000, 2000, "t", ITEMS, ITEMS, map()));
        assertEquals("g9", core.getRollGamblingId());
    }

    @Test
    public void job02_startKeepsTheStateAndAsksForTheParentView() {
        start(Base64.encodeToString(pack(state(1, OWNER)), Base64.DEFAULT));
        assertEquals(1, count("requestParentViewGroup 7 0"));
        later(5000);
        assertEquals(6, count("requestParentViewGroup 7 0"));
        show();
        assertNull(GameServer.last(QueryRollGamblingStateReq.class));
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        later(5000);
        assertEquals(6, count("requestParentViewGroup 7 0"));
    }

    @Test
    public void job03_showWithNoStateQueriesTheServerAndBuildsTheCreationPanel() {
        openCreationPanel();
        QueryRollGamblingStateReq query = GameServer.last(QueryRollGamblingStateReq.class);
        assertEquals("QueryRollGamblingStateReq{query_uid=100, top_cid=1000, sub_cid=2000, extend_info={}}", query.toString());
        assertEquals(100, GameServer.last(QueryDefaultRollConfigReq.class).queryUid.intValue());
        assertEquals("午饭吃什么", text(R.id.rg_tv_title));
        assertEquals("换一批", text(R.id.rg_tv_start));
        assertTrue(shown(R.id.rg_iv_create));
    }
}
