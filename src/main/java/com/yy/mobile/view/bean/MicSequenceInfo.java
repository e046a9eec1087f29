/*
 * Wraps a MicTopInfo with a mutable selection flag, which the list adapter toggles on click and
 * reads when drawing the select indicator. The flag starts false, the wrapped info can be
 * replaced, and toString prints both fields.
 */
package com.yy.mobile.view.bean;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;

public class MicSequenceInfo  {
    private boolean isSelected = false;

    private MicTopInfo micTopInfo;

    public MicSequenceInfo(MicTopInfo micTopInfo){
        this.micTopInfo = micTopInfo;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public MicTopInfo getMicTopInfo() {
        return micTopInfo;
    }

    public void setMicTopInfo(MicTopInfo micTopInfo) {
        this.micTopInfo = micTopInfo;
    }

    @Override
    public String toString() {
        return "MicSequenceInfo{" +
                "isSelected=" + isSelected +
                ", micTopInfo=" + micTopInfo +
                '}';
    }
}
