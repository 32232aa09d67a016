/*
 * Checks the order list screen for the classroom account (uid 7) and for a buyer (uid 2). Two
 * dropdowns control the list: the first chooses course or rent orders and the second chooses an
 * order state. Each pick reloads the list, and rows waits for the expected count. open clicks a
 * list item and waits until the details screen shows a status before any field is read.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的订单 (MyRoomOrderAct): course and rent orders, filtered by state, each opening QAOrderDetails. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomOrderActTest extends CentreTest {

    private static QAOrderDetails open(MyRoomOrderAct a, ListView list, int position) {
        // Passes the position as the item id as well, with no row view.
        list.performItemClick(null, position, position);
        QAOrderDetails d = next(a, QAOrderDetails.class);
        waitFor("the order", () -> !text(d, R.id.act_qaorder_detail_status).isEmpty());
        return d;
    }

    @Test
    public void aClassroomSeesItsCourseAndRentOrdersAndTheirDetails() {
        loginAs("13800000007");
        MyRoomOrderAct a = start(MyRoomOrderAct.class, null);
        ListView list = a.findViewById(R.id.listview_tachercter_list);
        rows(list, 1);
        assertTrue(rowText(list, 0).contains("课程名称：声乐小组课"));
        assertTrue(rowText(list, 0).contains("上课时间：周三,周五"));
        // The expected order time is formatted by DateUtil from an epoch-seconds string, so it
        // follows the same zone as the row text.
        assertTrue(rowText(list, 0).contains("下单时间：" + DateUtil.dateToString("1716400000")));
        QAOrderDetails course = open(a, list, 0);
        assertEquals("张小明", text(course, R.id.act_qaorder_detail_name));
        assertEquals("已支付", text(course, R.id.act_qaorder_detail_status));
        assertEquals("￥900", text(course, R.id.act_qaorder_detail_price));

        a.findViewById(R.id.activity_music_class_room_button1_ll).performClick();
        pick(1); // 租赁订单
        // There are two rent orders, and only one remains after state option 2 is picked.
        rows(list, 2);
        assertTrue(rowText(list, 0).contains("租赁标题：立式钢琴练习室"));
        a.findViewById(R.id.activity_center_class_room_button2_ll).performClick();
        pick(2); // 已完成
        rows(list, 1);
        QAOrderDetails lease = open(a, list, 0);
        assertEquals("已完成", text(lease, R.id.act_qaorder_detail_status));
        assertEquals("立式钢琴练习室", text(lease, R.id.act_qaorder_detail_problem));
        assertEquals("2025-07-01 至 2025-07-02 周末练琴", text(lease, R.id.act_qaorder_detail_mark));
    }

    @Test
    public void aBuyerDeletesItsOrderAndAStateWithoutOrdersShowsNone() {
        loginAs("13800000002");
        MyRoomOrderAct a = start(MyRoomOrderAct.class, null);
        ListView list = a.findViewById(R.id.listview_tachercter_list);
        rows(list, 1);
        a.findViewById(R.id.activity_center_class_room_button2_ll).performClick();
        // The buyer has no orders in state option 0, so the list empties and a no-data toast
        // appears.
        pick(0); // 待标价
        rows(list, 0);
        toast("没有数据");
        a.findViewById(R.id.activity_center_class_room_button2_ll).performClick();
        pick(1); // 待支付
        rows(list, 1);
        // Deleting the only order awaiting payment empties the list and removes row 2 from
        // courseorders.
        clickInRow(list, 0, R.id.adapter_qa_order_del);
        rows(list, 0);
        assertEquals(null, row("courseorders", "id", "2"));
    }

    @Test
    public void switchingToRentOrdersDropsTheCourseOrderStateChosen() {
        loginAs("13800000007");
        MyRoomOrderAct a = start(MyRoomOrderAct.class, null);
        ListView list = a.findViewById(R.id.listview_tachercter_list);
        rows(list, 1);
        a.findViewById(R.id.activity_center_class_room_button2_ll).performClick();
        pick(2); // 待回答
        toast("没有数据");
        // The label keeps the chosen state even though that state found nothing; switching to rent
        // orders must restore the default label and list both rent orders.
        assertEquals("待回答", text(a, R.id.activity_center_class_room_button2));
        a.findViewById(R.id.activity_music_class_room_button1_ll).performClick();
        pick(1); // 租赁订单
        rows(list, 2);
        assertEquals("订单状态", text(a, R.id.activity_center_class_room_button2));
    }
}
