/*
 * Shows mic-sequence entries in a recycler list where at most one can be chosen. convert fills
 * each row with the entry's name, a role badge looked up by uid from the channel admin roles, and
 * a select indicator. A row click updates both the entries' isSelected flags and the adapter's
 * selected reference, then redraws every row so the indicators match. Callers read the choice
 * through getSelectedMicSequenceInfo.
 */
package com.yy.mobile.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.rollgamebling.R;
import com.yy.mobile.view.adapter.base.BaseRecyclerAdapter;
import com.yy.mobile.view.adapter.base.ViewHolder;
import com.yy.mobile.view.bean.MicSequenceInfo;

import java.util.List;

public class MicSequenceAdapter extends BaseRecyclerAdapter<MicSequenceInfo> {

    /**
     * Same list reference that is passed to the base adapter; the click handler clears flags
     * across it, and convert uses its size to find the last row.
     */
    private List<MicSequenceInfo> mMicSequenceInfoList;

    /**
     * Entry picked by the last click, or null when nothing is picked; it is compared by reference,
     * not with equals.
     */
    private MicSequenceInfo mSelectedMicSequenceInfo = null;

    public MicSequenceAdapter(Context context, List<MicSequenceInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        mMicSequenceInfoList = datas;
    }

    @Override
    public void convert(ViewHolder viewHolder, MicSequenceInfo item) {
        YYTextView mName = (YYTextView) viewHolder.getView(R.id.tv_name);
        YYImageView mRank = (YYImageView) viewHolder.getView(R.id.iv_rank);
        YYImageView mSelect = (YYImageView) viewHolder.getView(R.id.iv_select);
        YYRelativeLayout mMicSequenceItem = (YYRelativeLayout) viewHolder.getView(R.id.ly_mic_sequence);
        String name = item.getMicTopInfo().name;
        // A null or empty name sets blank text, so a recycled row does not keep the previous
        // entry's name.
        if (!TextUtils.isEmpty(name)) {
            mName.setText(item.getMicTopInfo().name);
        } else {
            mName.setText("");
        }

        // Role stays 0 when the channel API returns no admin roles for this uid, which leaves the
        // default badge set below.
        int role = 0;
        if (ChannelApi.Factory.get().getChannelAdminRoles(item.getMicTopInfo().uid) != null) {
            role = ChannelApi.Factory.get().getChannelAdminRoles(item.getMicTopInfo().uid).role;
        }
        // The default badge is set first so recycled rows are reset; a matching role code below
        // overrides it, otherwise it stays.
        mRank.setImageResource(R.drawable.rg_ic_identity_male_u);
        if (role == 255) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_ow);
        }
        if (role == 200) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_ma);
        }
        if (role == 230) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_vp);
        }
        if (role == 230) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_vp);
        }
        if (role == 88) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_vip);
        }
        if (role == 66) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_g);
        }
        if (role == 100) {
            mRank.setImageResource(R.drawable.rg_ic_identity_male_r);
        }

        mMicSequenceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a different entry clears every flag first so only one stays set, and the
                // toggle below then turns this item on. Clicking the picked entry again nulls the
                // reference, and the toggle turns its flag off.
                if (mSelectedMicSequenceInfo != item) {
                    for (MicSequenceInfo micSequenceInfo : mMicSequenceInfoList) {
                        micSequenceInfo.setSelected(false);
                    }
                    mSelectedMicSequenceInfo = item;
                } else {
                    mSelectedMicSequenceInfo = null;
                }

                item.setSelected(!item.isSelected());
                // A full refresh redraws every row, so the previously picked row's indicator is
                // updated too.
                notifyDataSetChanged();
            }
        });

        if (item.isSelected()) {
            mSelect.setImageResource(R.drawable.rg_select_on_btn);
        } else {
            mSelect.setImageResource(R.drawable.rg_select_off_btn);
        }

        // The divider is hidden under the last row and shown on all others; both branches are
        // needed because views are recycled.
        if (viewHolder.getAdapterPosition() == mMicSequenceInfoList.size() - 1) {
            viewHolder.getView(R.id.iv_line).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.iv_line).setVisibility(View.VISIBLE);
        }
    }

    public MicSequenceInfo getSelectedMicSequenceInfo() {
        return mSelectedMicSequenceInfo;
    }

    /**
     * Clears only the reference; the entries' isSelected flags keep their values until the next
     * click.
     */
    public void resetChoose(){
        mSelectedMicSequenceInfo = null;
    }
}
