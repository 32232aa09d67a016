/*
 * Text-based wheel data source giving an item count, the string at an index and a maximum length
 * value.
 */
package com.evdevex.haoqinsheng.View.wheel;

public interface WheelAdapter {
    
    int getItemsCount();
    
    String getItem(int index);
    
    int getMaximumLength();
}
