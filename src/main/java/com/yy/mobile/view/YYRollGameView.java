/*
 * Drives the roll-game wheel panel: an editable title and item list shown by a rolling text list,
 * create/start/back/close buttons, a privilege row for one granted player, and a mic-queue picker
 * for choosing that player. Clicks are dispatched through mRollState, so the same button creates a
 * game, opens the picker or grants privilege depending on the current step. Requests go out
 * through the RollgameblingController singleton and the IRollGamblingCore service, and the outside
 * world pushes results back in through the public setters such as startRollGame(int, String, int),
 * onCreateGameSuccess, showPrivilegeLayout and updateUserInfo. A WeakHandler schedules the logo
 * swap and the five-second result countdown, and clear() drops every pending callback and the edit
 * dialog.
 */
package com.yy.mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.memoryrecycle.views.YYImageButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.rollgamebling.BuildConfig;
import com.yy.mobile.rollgamebling.R;
import com.yy.mobile.rollgamebling.RollgameblingController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.view.adapter.MicSequenceAdapter;
import com.yy.mobile.view.bean.MicSequenceInfo;
import com.yy.mobile.view.listener.YYRollGameOnAnimListener;
import com.yy.mobile.view.listener.YYRollGameOnRegionClickListener;
import com.yy.mobile.view.utils.WeakHandler;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyp.IRollGamblingCore;
import com.yy.mobile.yyp.RollGamblingProtocol;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.toast.ToastUtil;

public class YYRollGameView extends YYRelativeLayout implements View.OnClickListener, YYRollGameOnAnimListener, YYRollGameOnRegionClickListener {
    private static final String TAG = "YYRollGameView";
    /**
     * Panel steps held in mRollState: UNCREATING until a create succeeds, CREATING while a created
     * game waits to be started, ROLLING during the animation, and the two mic-queue steps layered
     * on top of CREATING, which backRollGame unwinds one step at a time.
     */
    interface STATE {
        int UNCREATING = 0;
        int CREATING = 1;
        int ROLLING = 2;
        int SELECT_MIC_SEQUENCE = 3;
        int SHOW_MIC_SEQUENCE_TIP = 4;
    }
    private View mRollGameRootView;
    private View mRollGameMicSequenceView;
    private YYRollGameTextViewList mRollGameTextViewList;
    /**
     * Shared by reference with mRollGameTextViewList; changeTitleAndText may replace it with the
     * caller's own list, after which item edits write into that list.
     */
    private List<String> mRollGameTextList = new ArrayList<>();
    private String mRollGameTitletext = "xxxx";//标题
    private YYImageButton mRollGameStart;
    private YYImageButton mRollGameBack;
    private YYImageButton mRollGameClose;
    private YYImageButton mRollGameCreate;
    private YYImageButton mRollGameMicSequenceBack;
    private YYImageButton mRollGameMicSequenceSure;
    private YYImageView mRollGameLogo;
    private YYTextView mRollGameTitle;
    private YYTextView mRollGameStartTitle;
    private YYTextView mRollGameCreateTitle;// 创建、从麦序添加启动用户
    private YYTextView mRollGameTip;
    private View mRollGameCreateLayout;
    private View mRollGamePrivilegeLayout;
    private TextView mRollGamePrivilegeName;// 拥有权限的用户
    private ImageView mRollGamePrivilegeBtn;// 取消权限、删除权限
    private View audienceBg;
    private View privilegeBg;
    /**
     * Moved to CREATING by onCreateGameSuccess(true), setRollCreateState, showPrivilegeLayout,
     * backRollGame and the end of the countdown, and to ROLLING only by startRollGame(int, String,
     * int).
     */
    private int mRollState = STATE.UNCREATING;
    // 麦序
    private YYTextView mRollGameMicSequenceTip;
    private YYLinearLayout mRollGameMicSequenceTipView;
    private RecyclerView mRollGameMicSequence;
    private MicSequenceAdapter mMicSequenceInfoAdapter;
    /**
     * Handed to the adapter once in initData and never reassigned afterwards; it is only cleared
     * and refilled in place before notifyDataSetChanged is called.
     */
    private List<MicSequenceInfo> mMicSequenceInfoList;
    /**
     * Carries every delayed UI task of this view, so clear() can cancel them all with a single
     * removeCallbacksAndMessages(null).
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Set to 5 in onAnimEnd and decremented after each tick of showResultRunnable, so the shown
     * numbers run 5, 4, 3, 2, 1 and the sixth tick resets the panel.
     */
    private int count;  // 结果展示倒计时秒数
    /**
     * launchName and rollResult are stored by startRollGame(int, String, int) and read only once
     * the animation has ended, to build the result text.
     */
    private String launchName ;
    private int rollResult ;
    /**
     * True from the start of a roll until the creator's countdown finishes; the non-creator path
     * in onAnimEnd does not reset it.
     */
    public boolean isRunningOrShowResult;
    /**
     * Becomes true after the first confirmed edit in the input dialog and is passed to
     * createRollGambling; nothing in this class sets it back to false.
     */
    private boolean isEdit;
    /**
     * Set by setEditParam; when true, showInputDialog shows mDisallowEditReason as a toast instead
     * of opening the editor.
     */
    private boolean mIsDisallowEdit;
    private String mDisallowEditReason;

    /**
     * Delay in milliseconds, 4000, before the shaking logo is swapped back to the tip image and
     * the title is shown again.
     */
    private static final int mCloseRollLogoTime = 1 * 4000;

    /**
     * Recreated for every input dialog; the dialog callbacks read this field, so they always act
     * on the most recently created EditText.
     */
    private EditText editText;

    public YYRollGameView(Context context) {
        this(context, null);
    }

    public YYRollGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup order matters: the layouts must be inflated before ids are looked up, views must exist
     * before listeners and the adapter are attached, and the logo animation runs last.
     */
    public YYRollGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initViewId();
        initListener();
        initData();
        initAnim();
    }

    public void initView(){
        MLog.debug(TAG,"initView()  mRollState = " + mRollState);
        RelativeLayout mRootView = new RelativeLayout(getContext());
        // The panel is a 380dp-high strip pinned to the bottom of this layout, leaving the area
        // above it free.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 380));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootView.setLayoutParams(layoutParams);
        // Being clickable, the strip consumes touches that land on it instead of letting them
        // reach views behind it.
        mRootView.setClickable(true);
        addView(mRootView);
        // Both layouts are inflated with attachToRoot false, so mRootView only supplies their
        // RelativeLayout layout params; the mic-queue view is added later to this view itself, not
        // to mRootView.
        mRollGameRootView = LayoutInflater.from(getContext()).inflate(R.layout.rg_view, mRootView,false);
        mRollGameMicSequenceView = LayoutInflater.from(getContext()).inflate(R.layout.rg_mic_sequence_view, mRootView,false);
        // The root starts out holding only the main wheel layout; the mic-queue layout stays
        // detached until createRollGame adds it.
        mRootView.removeAllViews();
            mRootView.addView(mRollGameRootView);

    }

    private void initViewId(){
        // Every child is looked up once here, including those of the still-detached mic-queue
        // layout, so the fields stay valid when that layout is later added and removed.
        mRollGameTextViewList = mRollGameRootView.findViewById(R.id.rg_text);
        mRollGameStart = mRollGameRootView.findViewById(R.id.rg_iv_start);
        mRollGameBack = mRollGameRootView.findViewById(R.id.rg_iv_back);
        mRollGameClose = mRollGameRootView.findViewById(R.id.rg_iv_close);
        mRollGameCreate = mRollGameRootView.findViewById(R.id.rg_iv_create);
        mRollGameLogo = mRollGameRootView.findViewById(R.id.rg_iv_logo);
        mRollGameTitle = mRollGameRootView.findViewById(R.id.rg_tv_title);
        mRollGameStartTitle = mRollGameRootView.findViewById(R.id.rg_tv_start);
        mRollGameCreateTitle = mRollGameRootView.findViewById(R.id.rg_tv_create);// 创建、从麦序添加启动用户
        mRollGameTip = mRollGameRootView.findViewById(R.id.rg_tv_tip);
        mRollGamePrivilegeLayout = mRollGameRootView.findViewById(R.id.rg_privilege_layout);
        mRollGamePrivilegeName = mRollGameRootView.findViewById(R.id.rg_privilege_name);
        mRollGamePrivilegeBtn = mRollGameRootView.findViewById(R.id.rg_privilege_delete_btn);
        mRollGameCreateLayout = mRollGameRootView.findViewById(R.id.rg_iv_layout);
        audienceBg = mRollGameRootView.findViewById(R.id.rg_ly_audience_bg);
        privilegeBg = mRollGameRootView.findViewById(R.id.rg_ly_rollgame_bg);

        mRollGameMicSequenceSure = mRollGameMicSequenceView.findViewById(R.id.rg_iv_sure);
        mRollGameMicSequenceBack = mRollGameMicSequenceView.findViewById(R.id.rg_iv_members_back);
        mRollGameMicSequenceTip = mRollGameMicSequenceView.findViewById(R.id.rg_tv_tip2);
        mRollGameMicSequenceTipView = mRollGameMicSequenceView.findViewById(R.id.rg_ly_mic_sequence_tip);
        mRollGameMicSequence = mRollGameMicSequenceView.findViewById(R.id.rg_rv_mic_sequence);
        //默认隐藏
        mRollGameClose.setVisibility(INVISIBLE);
        // The privilege and create rows use GONE, which frees their space, while the close and
        // start controls use INVISIBLE and keep theirs.
        mRollGamePrivilegeLayout.setVisibility(GONE);
        mRollGameCreateLayout.setVisibility(GONE);
        mRollGameStart.setVisibility(INVISIBLE);
        mRollGameStartTitle.setVisibility(INVISIBLE);

    }
    /**
     * The text list reports animation end and taps on single items back to this view through
     * onAnimEnd and onRegionClick.
     */
    private void initListener() {
        mRollGameTextViewList.setOnAnimListener(this);
        mRollGameTextViewList.setOnRegionClickListener(this);

        mRollGameStart.setOnClickListener(this);//启动
        mRollGameBack.setOnClickListener(this);
        mRollGameClose.setOnClickListener(this);
        mRollGameCreate.setOnClickListener(this);// 创建、从麦序添加启动用户
        mRollGameTitle.setOnClickListener(this);

        mRollGameMicSequenceTip.setOnClickListener(this);
        mRollGameMicSequenceSure.setOnClickListener(this);
        mRollGameMicSequenceBack.setOnClickListener(this);
    }

    /**
     * Five items go on the first line; text size is 9 in landscape and 12 in portrait, and any
     * other orientation value keeps the view's default size.
     */
    private void initData() {
        MLog.debug(TAG, "initData()  mRollState = " + mRollState);
        mRollGameTextViewList.setRollGameTextList(mRollGameTextList);
        mRollGameTextViewList.setFirstLineTextCount(5);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRollGameTextViewList.setTextSize(9);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRollGameTextViewList.setTextSize(12);
        }
        mMicSequenceInfoList = new ArrayList<>();
        mMicSequenceInfoAdapter = new MicSequenceAdapter(getContext(), mMicSequenceInfoList, R.layout.rg_mic_sequence_item);
        mRollGameMicSequence.setLayoutManager(new LinearLayoutManager(getContext()));
        mRollGameMicSequence.setAdapter(mMicSequenceInfoAdapter);
    }

    // 启动LOGO抖动动画
    private void initAnim() {
        startRollGameLogoAnim();
    }

    @Override
    public void onClick(View v) {
        // The confirm buttons of the main and mic-queue layouts share createRollGame, and both
        // back buttons share backRollGame; the called method decides what to do from mRollState.
        int id = v.getId();
        if (id == R.id.rg_iv_create || id == R.id.rg_iv_sure) {
            createRollGame();
        } else if (id == R.id.rg_iv_start) {
            startRollGame();
        } else if (id == R.id.rg_tv_tip2) {
            showMicSequenceTip();
        } else if (id == R.id.rg_iv_back || id == R.id.rg_iv_members_back) {
            backRollGame();
        } else if (id == R.id.rg_iv_close) {
            closeRollGame();
        } else if (id == R.id.rg_tv_title) {
            updateRollGameTitle();
        }
    }

    private void showMicSequenceTip(){
        // Only the tip panel stays visible; the tip link and the queue list are hidden until
        // backRollGame restores them and returns to SELECT_MIC_SEQUENCE.
        mRollState = STATE.SHOW_MIC_SEQUENCE_TIP;
        mRollGameMicSequenceTipView.setVisibility(VISIBLE);
        mRollGameMicSequenceTip.setVisibility(INVISIBLE);
        mRollGameMicSequence.setVisibility(INVISIBLE);
    }

    /**
     * 创建阶段，修改轮盘标题
     */
    private void updateRollGameTitle(){
        // The title can be edited only while no game is created and the title is visible, which
        // excludes the four seconds the logo animation hides it.
        if(mRollGameTitle.getVisibility() == View.VISIBLE
                && mRollState == STATE.UNCREATING) {
            showInputDialog(true, -1);
        }
    }

    /**
     * 关闭转盘
     */
    private void closeRollGame(){
        MLog.debug(TAG,"closeRollGame()  mRollState = " + mRollState);
       // With a game id the core is asked to delete the game on the server side; without one the
       // local controller is cleared and the plugin is closed by its build-time id.
       String rollGameId =  ICoreManagerBase.getCore(IRollGamblingCore.class).getRollGamblingId();
        if(!TextUtils.isEmpty(rollGameId)){
            ICoreManagerBase.getCore(IRollGamblingCore.class).deleteRollGambling(rollGameId);
        } else {
            RollgameblingController.clear();
            CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePlugin(String.valueOf(BuildConfig.PLUGIN_ID));
        }
    }

    /**
     * Unwinds one level: from the queue picker back to the created panel, from the tip back to the
     * picker, and from any other state collapses the panel into the radar.
     */
    private void backRollGame() {
        MLog.debug(TAG, "backRollGame()  mRollState = " + mRollState);
        if(mRollState == STATE.SELECT_MIC_SEQUENCE) {//麦序返回
            mRollState = STATE.CREATING;
            mRollGameRootView.setVisibility(VISIBLE);
            // The mic-queue layout was added directly to this view, so it is removed from here
            // rather than from mRootView.
            removeView(mRollGameMicSequenceView);
        } else if(mRollState == STATE.SHOW_MIC_SEQUENCE_TIP) {
            mRollState = STATE.SELECT_MIC_SEQUENCE;
            mRollGameMicSequenceTipView.setVisibility(INVISIBLE);
            mRollGameMicSequenceTip.setVisibility(VISIBLE);
            mRollGameMicSequence.setVisibility(VISIBLE);
        }else {//其他状态返回时收起到雷达
            if (checkControllerValid()) {
                getController().addToRadar();
            }
        }
    }

    /**
     * One button, three meanings: in UNCREATING it sends the title, items and edit flag to create
     * a game; in CREATING it opens the mic-queue picker; in SELECT_MIC_SEQUENCE it grants
     * privilege to the chosen user.
     */
    private void createRollGame(){
        MLog.debug(TAG,"createRollGame()  mRollState = " + mRollState);
        if (!checkControllerValid()) {
            return;
        }
        if(mRollState == STATE.UNCREATING){
            // The state stays UNCREATING here; it only moves on once onCreateGameSuccess(true) or
            // another setter is called with the server's reply.
            boolean result  = getController().createRollGambling(mRollGameTitletext,mRollGameTextList,isEdit);
            if(result){
                startRollGameLogoAnim();
            }
            return;
        }
        if(mRollState == STATE.CREATING) {//从麦序添加启动用户
            // The picker opens only while no privilege grant is in flight, so the button does
            // nothing until the controller clears that flag.
            if(!getController().isPrivilegeing()){
                //获取最新的麦序名单
                notifyMicSequenceChange();
                //显示麦序名单
                mRollState = STATE.SELECT_MIC_SEQUENCE;
                mRollGameRootView.setVisibility(INVISIBLE);
                // Removing first avoids adding a view that already has a parent, which Android
                // rejects with an exception, so repeated opens never try to attach the layout
                // twice.
                removeView(mRollGameMicSequenceView);
                addView(mRollGameMicSequenceView);
            }
            return;
        }
        if (mRollState == STATE.SELECT_MIC_SEQUENCE) {
            MicSequenceInfo micSequenceInfo = mMicSequenceInfoAdapter.getSelectedMicSequenceInfo();
            // Tapping confirm with nothing selected leaves the picker open.
            if(micSequenceInfo == null){
                return;
            }
            // The in-flight flag is raised before the grant request, which keeps the picker from
            // reopening; after the request backRollGame closes the picker and returns to CREATING.
            getController().setPrivilegeing(true);
            String rollGameId =  ICoreManagerBase.getCore(IRollGamblingCore.class).getRollGamblingId();
            ICoreManagerBase.getCore(IRollGamblingCore.class).operatePrivilege(rollGameId,RollGamblingProtocol.OperatePrivilegeReq.OPERATE_GRANT.intValue(),micSequenceInfo.getMicTopInfo().uid);
            backRollGame();
        }
    }

    /**
     * Rebuilds the picker list from the channel's current mic queue, skipping the owner and the
     * roll-game creator, then requests basic user info for the remaining uids so their nicknames
     * can be filled in by updateUserInfo.
     */
    private void notifyMicSequenceChange() {
        mMicSequenceInfoList.clear();
        List<MicTopInfo> mMicTopInfos = new ArrayList<>();
        // The queue is copied into a local list before iterating, so the loop does not walk the
        // list returned by the mic core.
        mMicTopInfos.addAll(ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo());
        MLog.info(TAG, "麦序:" + mMicTopInfos);
        if (0 != mMicTopInfos.size()) {
            List<Long> userIdList = new ArrayList<>();
            for (int i = 0; i < mMicTopInfos.size(); i++) {
                MicTopInfo micTopInfo = mMicTopInfos.get(i);
                // If the controller is missing every entry fails this test, and the picker ends up
                // empty.
                if (checkControllerValid() && !getController().isOwOrCreater(micTopInfo.uid)) {//过滤房主和轮盘主播
                    MicSequenceInfo item = new MicSequenceInfo(micTopInfo);
                    mMicSequenceInfoList.add(item);
                    userIdList.add(micTopInfo.uid);// 获取用户昵称
                }
            }
            // The previous selection is reset because positions may now point to different users.
            mMicSequenceInfoAdapter.resetChoose();
            mMicSequenceInfoAdapter.notifyDataSetChanged();
            if(userIdList.size() > 0) {
                ICoreManagerBase.getCore(IUserCore.class).requestBasicUserInfo(userIdList, true);//获取完麦序信息刷新用户昵称
            }
        }
    }

    /**
     * In CREATING this asks the server to launch the created game, skipped when no game id exists;
     * in UNCREATING the same button asks the controller for a new batch of items.
     */
    private void startRollGame(){
        MLog.debug(TAG,"startRollGame()  mRollState = " + mRollState);
        if(mRollState == STATE.CREATING){//启动逻辑
            String rollGameId =  ICoreManagerBase.getCore(IRollGamblingCore.class).getRollGamblingId();
            if(!TextUtils.isEmpty(rollGameId)) {
                    ICoreManagerBase.getCore(IRollGamblingCore.class).startLaunchRollGambling(rollGameId);
            }
        }else if(mRollState == STATE.UNCREATING){
            MLog.info(TAG, "换一批");
            if(checkControllerValid()) {
                getController().changeItems();
            }
        }
    }

    @Override
    public void onAnimStart() {
    }

    @Override
    public void onAnimEnd() {
        MLog.debug(TAG, "onAnimEnd()  mRollState = " + mRollState);
        if(checkControllerValid()) {
            // Only the panel that may start the game runs the countdown and later restores the
            // buttons; other viewers just get the final result text.
            if (getController().isShouldShowStartBnt()) {//创建者启动
                mHandler.postDelayed(closeRollGameLogoRunnable, mCloseRollLogoTime);  // 4秒后取消logo动画
                mHandler.removeCallbacks(showResultRunnable);
                // Callbacks already queued are removed before the counter is reset, so two
                // countdowns never run at once; with count 5 the first tick shows 5 and the panel
                // resets about five seconds later.
                count = 5;
                mHandler.post(showResultRunnable);
            }else {//其他人启动
                // Unlike showResult and the countdown, this branch reads the item at rollResult
                // without comparing it to the list size first.
                mRollGameTip.setText(launchName+"\n摇到了："+mRollGameTextList.get(rollResult));
            }
        }
    }

    @Override
    public void onRegionClick(int position) {
        showInputDialog(false, position);
    }

    /**
     * 设置logo动画
     */
    private Runnable closeRollGameLogoRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the logo shake by showing the static tip image and bringing the title back,
            // which makes it editable again in UNCREATING.
            mRollGameLogo.setImageResource(R.drawable.rg_zp_logo_tips);
            mRollGameTitle.setVisibility(VISIBLE);
        }
    };

    /**
     * 启动Logo抖动
     */
    private void startRollGameLogoAnim() {
        // Posted rather than run directly, so the swap happens on the handler's thread even when
        // called during construction.
        mHandler.post(createRollGameLogoRunnable);
    }

    /**
     * Shows the shaking logo and hides the title, then restarts the four-second timer; removing
     * the pending close first means repeated calls extend the animation instead of stacking
     * several closes.
     */
    private Runnable createRollGameLogoRunnable = new Runnable() {
        @Override
        public void run() {
            mRollGameLogo.setImageResource(R.drawable.rg_zp_logo);
            mRollGameTitle.setVisibility(INVISIBLE);    // 隐藏标题
            mHandler.removeCallbacks(closeRollGameLogoRunnable);
            mHandler.postDelayed(closeRollGameLogoRunnable, mCloseRollLogoTime);  // 4秒后取消logo动画
        }
    };

    private Runnable showResultRunnable = new Runnable() {
        @Override
        public void run() {
            // Each positive tick updates the tip with the remaining seconds and reschedules itself
            // one second later; the size check skips the text when rollResult is past the end of
            // the list.
            if(count>0) {
                if(mRollGameTextList != null && mRollGameTextList.size() > rollResult) {
                    mRollGameTip.setText(launchName + "\n摇到了：" + mRollGameTextList.get(rollResult) + " " + count + "S后返回");
                }
                mHandler.postDelayed(this, 1000);
            } else {
                // At zero the countdown stops rescheduling, hides the tip and restores the created
                // state with the start, privilege or create row and the close button according to
                // the controller's checks.
                mRollGameTip.setVisibility(INVISIBLE);
                isRunningOrShowResult = false;
                if(!checkControllerValid()) {
                    return;
                }
                mRollState = STATE.CREATING;
                mRollGameStartTitle.setText("启动");
                mRollGameCreateTitle.setText("从麦序添加启动用户");
                if(getController().isShouldShowStartBnt()){//创建
                    mRollGameStart.setVisibility(VISIBLE);
                    mRollGameStartTitle.setVisibility(VISIBLE);
                }
                // The privilege row takes precedence; the create row is shown only when no
                // privilege is active.
                if( getController().isPrivilegeState()) {
                    mRollGamePrivilegeLayout.setVisibility(VISIBLE);
                } else if(getController().isShouldShowCreatBnt()) {
                    mRollGameCreateLayout.setVisibility(VISIBLE);
                }
                // The close button is offered only to the owner or creator, checked against the
                // logged-in uid.
                if(getController().isOwOrCreater(LoginUtil.getUid())){
                    mRollGameClose.setVisibility(VISIBLE);
                }
                mHandler.removeCallbacks(closeRollGameLogoRunnable);
            }
            // Runs on both branches, so after the reset the counter is -1 until onAnimEnd sets it
            // to 5 again.
            count--;
        }
    };

    /**
     * 修改标题和item的文字内容，并刷新UI
     * @param title
     * @param items
     */
    public void changeTitleAndText(String title, List<String> items){
        // A null item list clears the current list in place instead of replacing it, so the text
        // list keeps the same object.
        this.mRollGameTitletext = title;
        if(items != null) {
            this.mRollGameTextList = items;
        } else{
            mRollGameTextList.clear();
        }
        MLog.info(TAG,"changeTitleAndText title = " + title + "items = " + items);
        mRollGameTitle.setText(this.mRollGameTitletext);
        mRollGameTextViewList.setRollGameTextList(this.mRollGameTextList);
    }

    /** 修改创建按钮文字内容 */
    public void setCreateBtnTxt(String s) {
        // Appending an empty string turns a null argument into the text "null" instead of passing
        // null to setText.
        this.mRollGameCreateTitle.setText(s+"");
    }

    /**设置轮盘区域文字提示内容*/
    public void setRollGameTip(String rollGameTip) {
        // An empty or null tip hides the tip view instead of showing blank text.
        if(TextUtils.isEmpty(rollGameTip)){
            mRollGameTip.setVisibility(INVISIBLE);
        }else{
            mRollGameTip.setVisibility(VISIBLE);
            mRollGameTip.setText(rollGameTip);
        }
    }

    /**设置关闭按钮布局显示*/
    public void setCloseBtn(boolean closeBtn) {
        if (closeBtn) {
            this.mRollGameClose.setVisibility(VISIBLE);
        } else {
            this.mRollGameClose.setVisibility(INVISIBLE);
        }
    }

    /**设置创建按钮布局显示*/
    public void setCreateBtn(boolean createBtn) {
        if (createBtn) {
            this.mRollGameCreateLayout.setVisibility(VISIBLE);
        } else {
            this.mRollGameCreateLayout.setVisibility(GONE);
        }
        // Showing or hiding the create row always hides the privilege row.
        setPrivilegeLayout(false);
    }

    /**设置拥有权限布局显示*/
    public void setPrivilegeLayout(boolean privilegeLayout) {
        if (privilegeLayout) {
            this.mRollGamePrivilegeLayout.setVisibility(VISIBLE);
        } else {
            this.mRollGamePrivilegeLayout.setVisibility(GONE);
        }

    }

    /** 设置启动按钮文字内容 */
    public void setStartBtn(String s) {
        // An empty label hides both the start button and its label; any other text shows both.
        if(TextUtils.isEmpty(s)) {
            this.mRollGameStartTitle.setVisibility(INVISIBLE);
            this.mRollGameStart.setVisibility(INVISIBLE);
        } else {
            this.mRollGameStartTitle.setText(s);
            this.mRollGameStartTitle.setVisibility(VISIBLE);
            this.mRollGameStart.setVisibility(VISIBLE);
        }
    }

    /**创建成功*/
    public void onCreateGameSuccess(boolean createState) {
        // A false argument leaves the state and views unchanged.
        if(createState) {// 创建成功，变为可启动状态
            mRollState = STATE.CREATING;
            mRollGameTip.setVisibility(INVISIBLE);
            // Editing of the items is turned off on the list view; showInputDialog also refuses
            // edits once the state leaves UNCREATING.
            mRollGameTextViewList.setEdit(false);
            mRollGameStartTitle.setText("启动");
            mRollGameCreateTitle.setText("从麦序添加启动用户");
        }
    }

    /**
     * Switches the panel to a created game with one privileged player: the create row is replaced
     * by the privilege row showing showText, the start button is shown and the state becomes
     * CREATING.
     */
    public void showPrivilegeLayout(String showText,boolean isPrivilege,long uid){
        MLog.debug(TAG,"showPrivilegeLayout()  mRollState = " + mRollState);
        mRollGameCreateLayout.setVisibility(GONE);
        mRollGamePrivilegeLayout.setVisibility(VISIBLE);
        mRollGamePrivilegeName.setText(showText);
        setStartBtn("启动");
        mRollState = STATE.CREATING;
        // isPrivilege selects the action of the row button: true gives an abstain button that
        // sends OPERATE_ABSTAIN at once, false a delete button that first asks for confirmation
        // and then sends OPERATE_REVOKE.
        if(isPrivilege){
            mRollGamePrivilegeBtn.setImageDrawable(getResources().getDrawable(R.drawable.rg_abstain_btn_selector));
            // A new listener replaces the old one on every call, so the uid it sends is always the
            // one passed most recently.
            mRollGamePrivilegeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rollGameId =  ICoreManagerBase.getCore(IRollGamblingCore.class).getRollGamblingId();
                    ICoreManagerBase.getCore(IRollGamblingCore.class).operatePrivilege(rollGameId,RollGamblingProtocol.OperatePrivilegeReq.OPERATE_ABSTAIN.intValue(),uid);
                    YYRollGameTipDialog.dissmiss();
                }
            });
        }else{
            mRollGamePrivilegeBtn.setImageDrawable(getResources().getDrawable(R.drawable.rg_delete_btn_selector));
            mRollGamePrivilegeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    YYRollGameTipDialog.getInstance(getContext()).showDialog("提示", "确定要删除当前玩家权限么？", "", "确定", true, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String rollGameId = ICoreManagerBase.getCore(IRollGamblingCore.class).getRollGamblingId();
                            ICoreManagerBase.getCore(IRollGamblingCore.class).operatePrivilege(rollGameId, RollGamblingProtocol.OperatePrivilegeReq.OPERATE_REVOKE.intValue(), uid);
                            YYRollGameTipDialog.dissmiss();
                        }
                    });
                }
            });
        }
    }

    public void setEditParam(boolean canIEdit, String strReason) {
        mIsDisallowEdit = !canIEdit;
        // An empty or null reason falls back to a fixed message about editing being frozen, so the
        // toast in showInputDialog is never blank.
        if (TextUtils.isEmpty(strReason)) {
            MLog.error(TAG,"[hxw][setEditParam][disallowEditReason == null]");
            mDisallowEditReason = "很抱歉，因您之前编辑的转盘被发现含有敏感词，编辑功能已被冻结24小时。";
        } else {
            mDisallowEditReason = strReason;
        }
    }

    /**
     * 编辑标题和item的内容
     * @param isTitle 是否是标题
     * @param position item的位置
     */
    private void showInputDialog(final boolean isTitle, final int position) {
        // Editing is allowed only before the game is created; position is -1 when the title is
        // being edited.
        if (mRollState!=STATE.UNCREATING) {//只有未创建状态可编辑
            MLog.info(TAG, "mRollState = " + mRollState);
            return;
        }
        // The item text is read only for the log, and only for item edits, so the -1 title
        // position is never used as an index.
        if(!isTitle) {
            MLog.info(TAG, "showInputDialog() " + "content = " + mRollGameTextList.get(position) + "  mRollState = " + mRollState);
        }
        final Context context = getContext();
        if(null == context){
            return;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            // An editor that is still open is closed, with its keyboard hidden, before a new one
            // is built, so at most one edit dialog is shown.
            if(null != dialog && dialog.isShowing()) {
                ImeUtil.hideIME(activity, editText);
                dialog.dismiss();
            }
            // A dialog cannot be shown for a finishing or destroyed activity; isDestroyed exists
            // only from API 17, so older devices check isFinishing alone.
            if(activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())){
                return;
            }
            if (mIsDisallowEdit) {
                ToastUtil.showToast(mDisallowEditReason, 1, 0, ScreenUtil.getInstance().dip2px(96));
                return;
            }

            editText = new EditText(activity);
            // Titles are limited to 12 characters and items to 9.
            if(isTitle) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            } else {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            }
            editText.setSingleLine(true);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog is not cancelable, so touching outside it does nothing; the back key is
            // handled by the key listener, which hides the keyboard before dismissing.
            dialog = builder.setTitle("请输入")
                    .setView(editText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MLog.info(TAG, "PositiveButton.onClick() editText = " + editText);
                                    if(null == editText) {
                                        return;
                                    }
                                    ImeUtil.hideIME(activity, editText);
                                    // Input is trimmed and a blank result is ignored, which leaves
                                    // the old text in place.
                                    String input = editText.getText().toString().trim();
                                    if(FP.empty(input)) {
                                        return;
                                    }
                                    // A new title is also passed to the controller, while an item
                                    // edit replaces the entry at position in the shared list.
                                    if(isTitle) {
                                        mRollGameTitletext = input;
                                        RollgameblingController.getInstance().updateTitleText(mRollGameTitletext);
                                    } else {
                                        mRollGameTextList.set(position, input);
                                    }
                                    // Pushing the title and list back through changeTitleAndText
                                    // refreshes both the title view and the text list view.
                                    changeTitleAndText(mRollGameTitletext, mRollGameTextList);
                                    isEdit = true;
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MLog.info(TAG, "NegativeButton.onClick() editText = " + editText);
                                    if(null == editText){
                                        return;
                                    }
                                    ImeUtil.hideIME(activity, editText);
                                }
                            })
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        MLog.info(TAG, "KeyEvent.back() editText = " + editText);
                                        if(null != editText) {
                                            ImeUtil.hideIME(activity, editText);
                                        }
                                        dialog.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            })
                    .setCancelable(false).create();

            // The keyboard is opened only once the dialog is shown, when the EditText is attached
            // to a window.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    MLog.info(TAG, "onShow() editText = " + editText);
                    if(null == editText){
                        return;
                    }
                    ImeUtil.showIME(activity, editText);
                }
            });
            dialog.show();
        }
    }

    /**
     * Kept so a new editor can close the previous one and clear() can dismiss it.
     */
    private Dialog dialog;

    /**
     * Starts the roll animation for the given duration in seconds, landing on rollResult: the
     * state becomes ROLLING, the controls and rows are hidden, the tip names the launcher and the
     * logo starts shaking.
     */
    public void startRollGame(int rollTime,String launchName,int rollResult){
        MLog.debug(TAG,"startRollGame()  mRollState = " + mRollState);
        isRunningOrShowResult = true;
        // One second per step is set on the list view, together with the answer position and
        // rollTime as the roll count.
        mRollGameTextViewList.setFirstLineTextCount(5);
        mRollGameTextViewList.setAnswerPosition(rollResult);
        // This equals rollTime (e.g. 3 → 3000 → 3) as long as rollTime * 1000 fits in an int.
        mRollGameTextViewList.setRollCount(rollTime*1000/1000);
        mRollGameTextViewList.setTimeForPer(1000);
        mRollState = STATE.ROLLING;
        mRollGameTextViewList.start();
        // INVISIBLE rather than GONE keeps the layout from shifting while the wheel spins.
        mRollGameStartTitle.setVisibility(INVISIBLE);
        mRollGameStart.setVisibility(INVISIBLE);
        //隐藏布局
        if(mRollGamePrivilegeLayout.getVisibility() == VISIBLE){
            mRollGamePrivilegeLayout.setVisibility(INVISIBLE);
        }
        if(mRollGameCreateLayout.getVisibility() == VISIBLE){
            mRollGameCreateLayout.setVisibility(INVISIBLE);
        }

        mRollGameTip.setText(launchName+"\n转动了转盘！");
        mRollGameTip.setVisibility(View.VISIBLE);
        startRollGameLogoAnim();
        // These are read later by onAnimEnd, showResult's countdown and showResultRunnable to
        // build the result text.
        this.launchName = launchName;
        this.rollResult = rollResult;
    }

    public void clear(){
        // Passing null removes every pending callback and message, including the logo timer and
        // the countdown.
        mHandler.removeCallbacksAndMessages(null);
        // The field is set to null only when dismiss succeeds; a failed dismiss is logged and the
        // reference stays.
        if (dialog!=null && dialog.isShowing()){
            try {
                dialog.dismiss();
                dialog=null;
            }catch (Exception e){
                MLog.info(TAG, "e="+e);
            }
        }
    }

    public void setRollCreateState(){
        this.mRollState = STATE.CREATING;
    }

    public void setPrivilegeBg(boolean isPrivilege){
        if(isPrivilege){
            privilegeBg.setVisibility(VISIBLE);
            audienceBg.setVisibility(INVISIBLE);
        } else {
            privilegeBg.setVisibility(INVISIBLE);
            audienceBg.setVisibility(VISIBLE);
        }
    }

    /**
     * Ignored while ROLLING, so a position update arriving mid-spin cannot move the animation.
     */
    public void setCrrentPosition(int crrentPosition){
        if(this.mRollState != STATE.ROLLING){// 转动中不更新位置
            mRollGameTextViewList.setCurrentPosition(crrentPosition);
        }
    }

    /**
     * Fills in nicknames for the picker entries by matching each user's id against the entry's
     * uid, taking the first match; entries with no match keep their previous name, and a null list
     * changes nothing.
     */
    public void updateUserInfo(List<UserInfo> userInfos){
        if(userInfos != null) {
            for(int i = 0;i<mMicSequenceInfoList.size();i++) {
                MicTopInfo micTopInfo = mMicSequenceInfoList.get(i).getMicTopInfo();
                for(int j = 0;j < userInfos.size();j++) {
                    UserInfo userInfo = userInfos.get(j);
                    if (userInfo.userId == micTopInfo.uid) {
                        micTopInfo.name = userInfo.nickName;
                        break;
                    }
                }
            }
            MLog.info(TAG, mMicSequenceInfoList + "");
            // The adapter is refreshed once after all names are set.
            mMicSequenceInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A result index past the end of the item list leaves the tip text unchanged.
     */
    public void showResult(String launchName,int result){
        if(mRollGameTextList.size() >result) {
            mRollGameTip.setText(launchName + "\n摇到了：" + mRollGameTextList.get(result));
        }
    }

    /**
     * The controller is a singleton that may be absent; every controller call in this class that
     * is guarded checks it through here first.
     */
    private boolean checkControllerValid() {
        return RollgameblingController.getInstance() != null;
    }

    private RollgameblingController getController() {
        return RollgameblingController.getInstance();
    }

}
