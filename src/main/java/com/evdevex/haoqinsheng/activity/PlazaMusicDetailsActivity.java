/*
 * Shows one music-plaza post with its author header, an optional video cover or picture grid,
 * comment and forward counts, and a paged list of comments, and lets the user comment on, forward
 * or collect the post. onCreate reads the post id and type from the intent, then findView wires
 * the views, picks the media area by type and starts the first load. getData is the only loader:
 * it posts id and page to the detail endpoint, refills the header on every response and appends
 * the returned comments to the list shared with PlazaMusicAdapter. Pull-down refresh, update() and
 * a successful comment each reset page to 1 and clear the list before calling getData, while a
 * footer load calls it with the already advanced page.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.ImageAdapter;
import com.evdevex.haoqinsheng.Adapter.PlazaMusicAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CommentList;
import com.evdevex.haoqinsheng.Entity.DynamicDetail;
import com.evdevex.haoqinsheng.Entity.PicName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.View.dialog.ReplayDialog;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐广场详情页
 */
public class PlazaMusicDetailsActivity extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private AbPullToRefreshView pull;
    private GridViewInScorllView m_gv;
    private RoundImageView head;
    private ImageView m_videopic;
    private TextView m_name, m_time, m_city, m_title, m_content, m_comment,
            m_commentnum, m_reprint;
    private ListView listviewdetails;
    private PlazaMusicAdapter adapter;
    /**
     * Next page to request: it starts at 1, returns to 1 on every refresh path and goes up by one
     * after each successful load, so a footer load after the first response asks for page 2.
     */
    private int page = 1;
    /**
     * Comment rows shared by reference with the adapter: getData appends to this list and the
     * refresh paths clear it, each followed by notifyDataSetChanged.
     */
    private List<CommentList> list = new ArrayList<>();
    private View m_videoplay;
    /**
     * Video address taken from the latest detail response and read when the cover is tapped, so
     * before the first response arrives it is still null.
     */
    private String vieo_url;
    /**
     * Both come from the intent: id is sent as "id" to the detail, forward and collect calls and
     * as "cid" to the comment call; type only chooses which media area is visible.
     */
    private String id, type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plaza_music_details);

        initTitleIcon("音乐广场详情", 1, 0, 0);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        findView();
    }

    private void findView() {
        pull = (AbPullToRefreshView) findViewById(R.id.linear_plaza_addview_pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterLoadListener(this);
        //音乐广场详情 headview
        m_gv = (GridViewInScorllView) findViewById(R.id.gv_musicplazaall_data);
        head = (RoundImageView) findViewById(R.id.image_musicplazaall_head);
        m_videopic = (ImageView) findViewById(R.id.act_musicplazaall_videopic);
        m_videopic.setOnClickListener(this);
        m_name = (TextView) findViewById(R.id.text_musicplazaall_title);
        m_time = (TextView) findViewById(R.id.text_musicplazaall_data);
        m_city = (TextView) findViewById(R.id.text_musicplazaall_city);
        m_title = (TextView) findViewById(R.id.act_plaz_music_title);
        m_content = (TextView) findViewById(R.id.act_plaz_music_content);
        m_comment = (TextView) findViewById(R.id.act_plaz_music_comment);
        // 评论数、转发数
        m_commentnum = (TextView) findViewById(R.id.act_plaz_music_commentnum);
        m_reprint = (TextView) findViewById(R.id.act_plaz_music_reprint);
        //listview
        listviewdetails = (ListView) findViewById(R.id.linear_plaza_addview);
        //视频
        m_videoplay = findViewById(R.id.act_musicplazaall_videopic_rl);

        findViewById(R.id.linear_musicplaza_zhuanfa).setOnClickListener(this);
        findViewById(R.id.linear_shoucang).setOnClickListener(this);
        // The adapter receives the same list instance this activity mutates, so a later addAll or
        // clear followed by a notify is enough to refresh the rows.
        adapter = new PlazaMusicAdapter(self, list,id);
        listviewdetails.setAdapter(adapter);

        m_comment.setOnClickListener(this);
        // Only type "1" shows the video cover and only "3" shows the picture grid; "2", "4", "5"
        // and "6" hide both, and any other value leaves the layout's own visibility unchanged.
        if (type.equals("2")) {
            m_videoplay.setVisibility(View.GONE);
            m_gv.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            m_gv.setVisibility(View.GONE);
            m_videoplay.setVisibility(View.VISIBLE);
        } else if (type.equals("5")) {
            m_videoplay.setVisibility(View.GONE);
            m_gv.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            m_gv.setVisibility(View.VISIBLE);
            m_videoplay.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            m_gv.setVisibility(View.GONE);
            m_videoplay.setVisibility(View.GONE);
        } else if (type.equals("6")) {
            m_videoplay.setVisibility(View.GONE);
            m_gv.setVisibility(View.GONE);
        }


        // Runs last so that every view and the adapter already exist when the response handler
        // fills them.
        getData();
    }

    /**
     * Same reset steps as onHeaderRefresh, exposed publicly so other code can force a reload from
     * the first page.
     */
    public void update() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    public void getData() {
        baseMap.clear();
        baseMap.put("uid", user.getUid());
        baseMap.put("token", user.getToken());
        baseMap.put("id", id);
        // Sent as a string along with a fixed page size of 15.
        baseMap.put("page", page + "");
        baseMap.put("pagesize", "15");
        HttpSender sender = new HttpSender("http://www.musicapp.example/app/blog/dynamicdetail", "广场详情",
                baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(pull);
                // Advanced before parsing, so the next footer load asks for the following page
                // even if this response brought no comments.
                page++;
                DynamicDetail get = gsonUtil.getInstance().json2Bean(data, DynamicDetail.class);
                //现在头部的信息
                ImageLoaderUtil.getInstance().setImagebyurl(get.getIcon(), head);
                ImageLoaderUtil.getInstance().setImagebyurl(get.getVideoimg(), m_videopic);
                vieo_url = get.getVideo();
                // 用户的名字
                m_name.setText(get.getUname());
                m_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm", get.getCreatetime()));
                m_city.setText(get.getCity());
                m_title.setText(get.getTitle());
                m_content.setText(get.getDescr());
                // An empty count is shown as "0", which keeps m_reprint numeric for the forward
                // handler that parses it and adds one.
                m_commentnum.setText(get.getComment().equals("") ? "0" : get.getComment());
                m_reprint.setText(get.getReprint().equals("") ? "0" : get.getReprint());
                List<PicName> picList = get.getPic();
                List<String> list_icon = new ArrayList<String>();
                // Picture names are gathered into a fresh list and the grid adapter is rebuilt on
                // every load, including later pages.
                for (PicName picName : picList) {
                    list_icon.add(picName.getPicName());
                }
                m_gv.setAdapter(new ImageAdapter(self, list_icon));
                List<CommentList> finallist = get.getCommentlist();
                // A null or empty comment list adds nothing, but the adapter is still notified
                // below.
                if (finallist != null && finallist.size() > 0) {
                    list.addAll(finallist);
                }
                adapter.notifyDataSetChanged();
                AndroidUtil.setListViewHeightBasedOnChildren(listviewdetails);
            }
        });
        // Only the first page passes the activity as context; later pages pass null.
        sender.setContext(page == 1 ? self : null);
        sender.send();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_musicplazaall_videopic://视频播放图片,可以进入视频详情
                // Opens the player with the stored video address under the "url" extra.
                Intent toVideo = new Intent(self, VideoPlayAc.class);
                toVideo.putExtra("url", vieo_url);
                startActivity(toVideo);
                break;
            case R.id.act_plaz_music_comment:
                ReplayDialog dailog = new ReplayDialog(self);
                dailog.setListener(new ReplayDialog.OnReplayListener() {

                    @Override
                    public void OnReplay(String comment) {
                        // The comment call uses "cid" for the post id and the fixed type "blog",
                        // unlike the other calls, which send "id".
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("uid", user.getUid());
                        map.put("token", user.getToken());
                        map.put("cid", id);
                        map.put("type", "blog");
                        map.put("content", comment);
                        HttpSender sender = new HttpSender("http://www.musicapp.example/app/competition/comment",
                                "评论", map, new MyOnHttpResListener() {
                            @Override
                            public void doSuccess(String data, String name,
                                                  String info, int status) {
                                toast("评论成功！");
                                dailog.cancel();
                                // After a successful comment the list reloads from page 1 so the
                                // new comment shows up in order.
                                page = 1;
                                list.clear();
                                adapter.notifyDataSetChanged();
                                getData();
                            }
                        });
                        sender.setContext(self);
                        sender.send();
                    }
                });
                dailog.show();
                break;
            case R.id.linear_musicplaza_zhuanfa:
                // Declared final because the listener below cancels it after a successful forward.
                final ReplayDialog dialog1 = new ReplayDialog(self);
                dialog1.setSendText("转发");
                dialog1.setText("转发...");
                dialog1.setListener(new ReplayDialog.OnReplayListener() {

                    @Override
                    public void OnReplay(String comment) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("uid", user.getUid());
                        map.put("token", user.getToken());
                        map.put("id", id);
                        map.put("content", comment);
                        HttpSender sender = new HttpSender("http://www.musicapp.example/app/blog/transmit", "转发",
                                map, new MyOnHttpResListener() {
                            @Override
                            public void doSuccess(String data, String name,
                                                  String info, int status) {
                                toast("转发成功！");
                                // Bumps the shown count locally instead of reloading, e.g. "0"
                                // becomes "1"; this parse relies on the text being an integer, as
                                // set on load.
                                m_reprint.setText((Integer.parseInt(m_reprint.getText().toString()) + 1) + "");
                                dialog1.cancel();
                            }
                        });
                        sender.setContext(self);
                        sender.send();
                    }
                });
                dialog1.show();
                break;
            case R.id.linear_shoucang:
                // Collecting sends only uid, token and id, and success just shows a toast with
                // nothing else on the page changing.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", user.getUid());
                map.put("token", user.getToken());
                map.put("id", id);
                HttpSender sender = new HttpSender("http://www.musicapp.example/app/blog/collect", "收藏",
                        map, new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name,
                                          String info, int status) {
                        toast("收藏成功！");
                    }
                });
                sender.setContext(self);
                sender.send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Uses the current page value, already advanced by the previous successful load.
        getData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Pull-down refresh discards the loaded comments and starts again from page 1.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
