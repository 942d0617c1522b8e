package com.prirelix.lemai.interfaces;

/**
 * Receives the new on/off state each time the selection changes.
 */
public interface OnSwitchListener {
    /**
     * 选择变化回调
     * @param isChecked true为ON状态,false为OFF状态
     */
    void onChanged(boolean isChecked);
}
