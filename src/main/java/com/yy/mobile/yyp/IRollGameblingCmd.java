package com.yy.mobile.yyp;

/**
 * <p>约玩端与h5互相传输数据约定</p>
 */
public class IRollGameblingCmd {

    /**
     * 走马灯完成
     */
    public static final String ON_COMPLETE = "onComplete";

    /**
     * 最小化走马灯
     */
    public static final String ON_MINIMIZE = "onMinimize";

    /**
     * 最大化走马灯
     */
    public static final String ON_MAXIMIZE = "onMaximize";

    /**
     * 竖屏
     */
    public static final String ON_VERTICAL = "onVertical";

    /**
     * 横屏
     */
    public static final String ON_HORIZONTAL = "onHorizontal";

    /**
     * 查询是否登录
     */
    public static final String IS_LOGINED = "is_logined";

    /**
     * 请求uid
     */
    public static final String GET_UID = "reqMyUid";

    /**
     * 请求uid授权
     */
    public static final String REQUEST_OW_AUTHORIZATION = "reqMyUidAuthorization";

    /**
     * 用户输入过程
     */
    public static final String USER_INPUT = "onEditTxt";

    /**
     * ================================ 状态字 ===================================
     */

    /** 走马灯状态通知 */
    public static final String ROLL_GAMBLING_STATE_NOTIFY = "PRollGameblingStateNotify";

    /** 权限过期通知 */
    public static final String SYNC_PRIVILEGE_TIMEOUT_NOTIFY = "PSyncPrivilegeTimeOutNotify";

    /** 拉取走马灯状态 */
    public static final String QUERY_ROLL_GAMBLING_STATE = "PQueryRollGameblingStateReq";

    /** 获取预设走马灯 */
    public static final String QUERY_DEFAULT_ROLL_CONFIG = "PQueryDefaultRollConfigReq";

    /** 創建走马灯 */
    public static final String CREATE_ROLL_GAMBLING = "PCreateRollGamblingReq";

    /** 增加权限 */
    public static final String OPERATE_PRIVILEGE = "POperatePrivilegeReq";

    /** 启动滚动 */
    public static final String START_LAUNCH_ROLL_GAMBLING = "PStartLaunchRollGameblingReq";

    /** 删除走马灯 */
    public static final String DELETE_ROLL_GAMBLING_RSP = "PDeleteRollGamblingReq";

    /** 从客户端获取麦序列表 */
    public static final String GET_MIC_QUEUE_LIST = "getMicQueueList";

    /** 将数据通过客户端发送给统计，由客户端通过官方统计发送给服务器 */
    public static final String HIIDO_STATISTICS = "reqHiidoStatistics";

    /** 将日志打印在客户端 */
    public static final String LOG_TO_CLIENT = "log2Client";
}
