/*
 * Fragment for one person's profile summary: verification status, description, a featured
 * activity, and three grids of similar people, followed users and fans. The views are bound in
 * onCreateView, and updateUi later fills them from a TarentoInfo supplied by the caller. Tapping a
 * section opens a detail screen and passes it the id given to the one-arg constructor. The fans,
 * following and similar sections all reuse HisfansActivity and tell it through extras which title
 * to show and which endpoint to query.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.Adapter_grid;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.TarentoInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

public class HipsterInfo extends BaseFragment implements View.OnClickListener {

    private GridViewInScorllView gv_similarity;
    private GridViewInScorllView gv_attention;
    private GridViewInScorllView gv_fans;
    private Adapter_grid adapter;
    private LinearLayout ll_info, ll_hisfans, ll_hisactivity;
    /**
     * Profile id forwarded to every screen this fragment opens; null when the no-arg constructor
     * was used.
     */
    private String id;
    private View mView;
    //get 详情
    private TextView m_isvip, m_desc, m_ac_title, m_ac_time;
    private ImageView m_ac_pic;

    public HipsterInfo() {
    }

    public HipsterInfo(String id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hipsterinfo_fragment, container,
                false);

        // updateUi writes into the fields bound here, so it must not run before onCreateView.
        findView();
        return mView;
    }

    private void findView() {

        gv_similarity = (GridViewInScorllView) mView.findViewById(R.id.gv_similarity);
        gv_attention = (GridViewInScorllView) mView.findViewById(R.id.gv_attention);
        gv_fans = (GridViewInScorllView) mView.findViewById(R.id.gv_fans);
        ll_hisfans = (LinearLayout) mView.findViewById(R.id.ll_hisfans);
        ll_info = (LinearLayout) mView.findViewById(R.id.ll_info);
        ll_hisactivity = (LinearLayout) mView
                .findViewById(R.id.ll_hisactivity);
        ll_hisactivity.setOnClickListener(this);
        ll_info.setOnClickListener(this);
        ll_hisfans.setOnClickListener(this);
        // These two rows are not kept in fields; only their click routing is needed.
        mView.findViewById(R.id.ll_his_attention).setOnClickListener(this);
        mView.findViewById(R.id.ll_his_similar).setOnClickListener(this);

        m_isvip = (TextView) mView.findViewById(R.id.hipsterinfo_frg_isvip);
        m_desc = (TextView) mView.findViewById(R.id.hipsterinfo_frg_desc);
        m_ac_title = (TextView) mView.findViewById(R.id.hipsterinfo_frg_activity_title);
        m_ac_time = (TextView) mView.findViewById(R.id.hipsterinfo_frg_activity_time);
        m_ac_pic = (ImageView) mView.findViewById(R.id.hipsterinfo_frg_activity_pic);
    }

    public void updateUi(TarentoInfo get) {
        // Only the exact string "1" counts as verified; any other value shows the unverified
        // label.
        if (get.getIsvip().equals("1"))//已认证
            m_isvip.setText("已认证");
        else
            m_isvip.setText("未认证");

        m_desc.setText(get.getDesc());
        // The featured activity supplies the title, a time formatted by DateUtil, and a picture
        // loaded from its URL.
        m_ac_title.setText(get.getActivity().getTitle());
        m_ac_time.setText(DateUtil.dateToString(get.getActivity().getTime()));
        ImageLoaderUtil.getInstance().setImagebyurl(get.getActivity().getPic(), m_ac_pic);

        //UI
        gv_similarity.setAdapter(new Adapter_grid(getActivity(), get.getSimi()));
        gv_attention.setAdapter(new Adapter_grid(getActivity(), get.getFocus()));
        gv_fans.setAdapter(new Adapter_grid(getActivity(), get.getFans()));


    }


    @Override
    public void onClick(View paramView) {
        Intent t;
        // The first two cases open dedicated screens with just the id. The other three share
        // HisfansActivity and differ only in the title and list endpoint they pass.
        switch (paramView.getId()) {
            case R.id.ll_info:
                t = new Intent(getActivity(), InfoActivity.class);
                t.putExtra("id", id);
                startActivity(t);
                break;
            case R.id.ll_hisactivity:
                t = new Intent(getActivity(), HisActivityActivity.class);
                t.putExtra("id", id);
                startActivity(t);
                break;
            case R.id.ll_hisfans:
                t = new Intent(getActivity(), HisfansActivity.class);
                // type becomes HisfansActivity's title and url its request address.
                t.putExtra("type", "他的粉丝");
                t.putExtra("url", "http://app-server.example/app/tarento/fanslist");
                t.putExtra("id", id);
                startActivity(t);
                break;
            case R.id.ll_his_attention://关注
                t = new Intent(getActivity(), HisfansActivity.class);
                t.putExtra("type", "他的关注");
                t.putExtra("url", "http://app-server.example/app/tarento/focuslist");
                t.putExtra("id", id);
                startActivity(t);
                break;
            case R.id.ll_his_similar://相似
                t = new Intent(getActivity(), HisfansActivity.class);
                t.putExtra("type", "与他相似的人");
                t.putExtra("url", "http://app-server.example/app/tarento/similist");
                t.putExtra("id", id);
                startActivity(t);
                break;
            default:
                break;
        }

    }
}
