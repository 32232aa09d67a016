package com.evdevex.haoqinsheng.View;

/**
 * 菜单创建器，在Item要创建菜单的时候调用。
 */
public interface SwipeMenuCreator {
    /**
     * 创建菜单
     *
     * @param leftMenu  Item的菜单。
     */
    void create(SwipeMenu leftMenu);
}
