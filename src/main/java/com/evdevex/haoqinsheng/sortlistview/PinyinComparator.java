/*
 * Orders FocusEntity by sort letters, placing "#" after every other value. Two "#" entries tie,
 * and other values use plain String compareTo, so "A" sorts before "B".
 */
package com.evdevex.haoqinsheng.sortlistview;

import com.evdevex.haoqinsheng.Entity.FocusEntity;

import java.util.Comparator;

/**
 * 
 * @ClassName: PinyinComparator
 * @Description: 实现Comparator<FocusEntity> 接口的 compare 方法，即是比较前一位的字母在26 个字母顺序表中的顺序
 */
public class PinyinComparator implements Comparator<FocusEntity> {

	/*
	 * 比较规则：#永远在字母的最后
	 */
	@Override
	public int compare(FocusEntity o1, FocusEntity o2) {
		if (o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return 0;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
