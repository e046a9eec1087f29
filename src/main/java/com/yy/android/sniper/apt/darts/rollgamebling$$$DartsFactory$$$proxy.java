/*
 * Registers one lazily created RollGamblingCoreImpl as the implementation behind
 * IRollGamblingCore, so that DartsApi can look it up by interface class through getDartsMap.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.yyp.IRollGamblingCore;
import com.yy.mobile.yyp.RollGamblingCoreImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class rollgamebling$$$DartsFactory$$$proxy implements DartsFactory {

  private Map<Class, Darts> mDartsMap;
  private List<Darts> mDartsList;

  public rollgamebling$$$DartsFactory$$$proxy () {
    init();
  }

  /**
   * The Darts entry wraps a callback rather than an instance, so the implementation is only built
   * when getImplInstance is first called.
   */
  private void init() {
    mDartsMap = new HashMap<Class, Darts>();
    Darts dart0 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return getRollGamblingCoreImplInstance();
      }
    });
    mDartsMap.put(IRollGamblingCore.class, dart0);
  }

  @Override
  public Map<Class, Darts> getDartsMap() {
    return mDartsMap;
  }

  @Override
  public String getDartsFactoryName() {
    return  "rollgamebling$$$DartsFactory$$$proxy";
  }

  /**
   * The nested holder class, and with it the instance, is initialized on the first call, and JVM
   * class initialization runs that creation once.
   */
  public static RollGamblingCoreImpl getRollGamblingCoreImplInstance() {
    return RollGamblingCoreImplDartsInnerInstance.instance;
  }

  private static class RollGamblingCoreImplDartsInnerInstance {
    private static final RollGamblingCoreImpl instance = new RollGamblingCoreImpl();
  }
}
