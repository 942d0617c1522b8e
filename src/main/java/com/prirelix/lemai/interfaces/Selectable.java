package com.prirelix.lemai.interfaces;

/**
 * The positions returned by indexOf are the ones select expects.
 */
public interface Selectable {
    /**
     * 获取对象的位置
     *
     * @param object 需要确定选择位置的对象
     * @return 该对象的位置
     */
    int indexOf(Object object);

    /**
     * 选择某个位置的item
     *
     * @param position item位置
     */
    void select(int position);
}
