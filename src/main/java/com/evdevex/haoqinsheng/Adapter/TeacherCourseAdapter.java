/*
 * Binds a teacher's course list from getRoomCourse items: cover image, title, two prices and the
 * number of lessons. Both prices get a ￥ prefix, and the lesson count is wrapped in the 课时 label
 * with a 节 suffix.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getRoomCourse;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 功能: TeacherCourseAdapter
 */
public class TeacherCourseAdapter extends Adapter<getRoomCourse> {
    public TeacherCourseAdapter(BaseActivity activity, List<getRoomCourse> mlist) {
        super(activity, mlist, R.layout.adapter_teacher_course);
    }

    @Override
    public void getview(ViewHolder vh, int position, getRoomCourse T) {
        ImageView iv_course_img = (ImageView) vh.getView(R.id.iv_course_img);  //课程图片
        TextView tv_course_name = (TextView) vh.getView(R.id.tv_course_name);  //课程名称
        TextView tv_course_price = (TextView) vh.getView(R.id.tv_course_price); //课程价格
        TextView adapter_teacher_course_price = (TextView) vh.getView(R.id.adapter_teacher_course_price);
        TextView tv_course_time = (TextView) vh.getView(R.id.tv_course_time); //课时数

        ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), iv_course_img);
        tv_course_name.setText(T.getTitle());
        tv_course_price.setText("￥" + T.getPrice());
        // The second price comes from getMtkprice and is shown in its own view next to the regular
        // price.
        adapter_teacher_course_price.setText("￥" + T.getMtkprice());
        // For example, an hour count of 12 renders as 课时：12节.
        tv_course_time.setText("课时：" + T.getHourNum() + "节");
    }
}
