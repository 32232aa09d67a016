/*
 * Checks CharacterParser's pinyin output and PinyinComparator's order over FocusEntity values
 * whose sort letters entity builds; sorted, names and letters are shared with
 * SortAdapterSideBarTest, which builds its rows from them.
 */
package com.evdevex.haoqinsheng.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdevex.haoqinsheng.Entity.FocusEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The contacts list order: each name gets its sort letter from the first letter of its pinyin
 * (CharacterParser), "#" when that is not A-Z, and PinyinComparator sorts by that letter with "#" last.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinSortTest {

    /** The sort letter as MainActivity1.filledData gives it. */
    static FocusEntity entity(String name) {
        FocusEntity e = new FocusEntity();
        e.setName(name);
        String pinyin = CharacterParser.getInstance().getSelling(name);
        // An empty pinyin leaves an empty string, which fails the [A-Z] match below and so gets
        // "#"; uppercasing makes a latin "alice" give "A".
        String sortString = "";
        if (pinyin.length() != 0)
            sortString = pinyin.substring(0, 1).toUpperCase();
        e.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
        return e;
    }

    static List<FocusEntity> sorted(String... names) {
        List<FocusEntity> list = new ArrayList<>();
        for (String n : names) list.add(entity(n));
        // Collections.sort is stable, so entities the comparator finds equal keep their input
        // order.
        Collections.sort(list, new PinyinComparator());
        return list;
    }

    static List<String> names(List<FocusEntity> list) {
        List<String> out = new ArrayList<>();
        for (FocusEntity e : list) out.add(e.getName());
        return out;
    }

    static List<String> letters(List<FocusEntity> list) {
        List<String> out = new ArrayList<>();
        for (FocusEntity e : list) out.add(e.getSortLetters());
        return out;
    }

    @Test
    public void chineseNamesBecomePinyin() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangwei", parser.getSelling("张伟"));
        // ü is written as v, and characters that are not Chinese pass through unchanged, as in the
        // latin and digit cases next.
        assertEquals("lvbu", parser.getSelling("吕布"));
        assertEquals("wangfangAmy", parser.getSelling("王芳Amy"));
        assertEquals("123hao", parser.getSelling("123号"));
        assertEquals("", parser.getSelling(""));
    }

    @Test
    public void sortLettersComeFromTheFirstPinyinLetter() {
        assertEquals("Z", entity("张伟").getSortLetters());
        assertEquals("A", entity("安琪").getSortLetters());
        assertEquals("A", entity("alice").getSortLetters());
        assertEquals("B", entity("Bob").getSortLetters());
        assertEquals("#", entity("123乐队").getSortLetters());
        assertEquals("#", entity("@小明").getSortLetters());
        assertEquals("#", entity("").getSortLetters());
    }

    @Test
    public void chineseAndLatinNamesAreSortedTogetherByLetterWithHashLast() {
        List<FocusEntity> list = sorted("张伟", "123乐队", "李娜", "alice", "Bob", "@小明", "王芳", "安琪",
                "刘洋", "陈晨", "zoe");
        // Eleven names give two A, one B, one C, two L, one W, two Z and two "#".
        assertEquals(Arrays.asList("A", "A", "B", "C", "L", "L", "W", "Z", "Z", "#", "#"), letters(list));
        // the sort is stable: names with the same letter keep the order they came in
        assertEquals(Arrays.asList("alice", "安琪", "Bob", "陈晨", "李娜", "刘洋", "王芳", "张伟", "zoe",
                "123乐队", "@小明"), names(list));
    }

    @Test
    public void hashGroupIsLastWhateverTheInputOrder() {
        List<FocusEntity> list = sorted("9号", "周杰", "#井", "阿斌");
        assertEquals(Arrays.asList("A", "Z", "#", "#"), letters(list));
        PinyinComparator c = new PinyinComparator();
        // Two "#" entries compare equal even though their names differ.
        assertEquals(0, c.compare(entity("9号"), entity("#井")));
        // A letter sorts before "#" although the '#' character code is below 'A', so a plain
        // string compare of the letters would put the hash group first.
        assertTrue(c.compare(entity("周杰"), entity("9号")) < 0);
        assertTrue(c.compare(entity("9号"), entity("阿斌")) > 0);
        assertTrue(c.compare(entity("阿斌"), entity("Bob")) < 0);
    }
}
