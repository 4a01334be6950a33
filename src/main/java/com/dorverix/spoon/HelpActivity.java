/*
 * A help index screen in which each cell opens an article. Cells 1, 2, 3, 5 and 6 show a web page
 * in CommonWebViewActivity, using addresses held in two lists. The lists start with built-in
 * defaults, and a server reply may replace the first one. The other cells open HelpDetailActivity
 * with the cell number. onCreate binds the views and calls loadUrls, and openPage reads the lists
 * when a cell is clicked.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.util.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HelpActivity extends BaseActivity {
    @Bind(R.id.toolbar) Toolbar toolbar;
    /**
     * urls holds the addresses for cells 1, 2, 3 and 5 in that order; folderUrls holds the one for
     * cell 6.
     */
    List<String> urls, folderUrls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The built-in lists are filled before the request returns, so a click made before the
        // reply still finds an address.
        loadUrls();
    }

    private void loadUrls(){
        urls = new ArrayList<>();
        folderUrls = new ArrayList<>();

        urls.add("http://mp.weixin.qq.com/s?__biz=MzAwMzY5ODk0Mg==&mid=406488732&idx=1&sn=99462ce2b87709e4903d3e507e103303#rd");
        urls.add("http://mp.weixin.qq.com/s?__biz=MzAwMzY5ODk0Mg==&mid=406489934&idx=1&sn=f77d8601c81f1ed975920db20e8d23f7#rd");
        urls.add("http://mp.weixin.qq.com/s?__biz=MzAwMzY5ODk0Mg==&mid=406489996&idx=1&sn=0e248fd21f75cff56c19a40c9090cb1c#rd");
        urls.add("http://mp.weixin.qq.com/s?__biz=MzAwMzY5ODk0Mg==&mid=406490271&idx=1&sn=64448c9a45594ab996fbe0721d7a9376#rd");
        folderUrls.add("http://mp.weixin.qq.com/s?__biz=MzAwMzY5ODk0Mg==&mid=406490329&idx=1&sn=0b585f0d586c4b401df5804550ea20cf#rd");

        // The request is asynchronous; until success runs, openPage uses the built-in addresses.
        RestClient.getApiService().getHelpUrl(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject o = RestClient.getJSONObject(response);
                // Only a reply with status 0 replaces the list. A missing status defaults to -1,
                // which leaves the defaults in place.
                if (o != null && o.optInt("status", -1) == 0) {
                    // The defaults are cleared and refilled in server order, so the first four
                    // entries of "data" become the targets of cells 1, 2, 3 and 5. The reply never
                    // touches folderUrls.
                    urls.clear();
                    JSONArray data = o.optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        urls.add(data.optJSONObject(i).optString("url", null));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /* 如何收藏？ 1 */
    @OnClick(R.id.cell_1) void OnclickCell1(){openPage(1);}

    /* 私密收藏 2 */
    @OnClick(R.id.cell_2) void OnclickCell2(){openPage(2);}

    /* 修改收藏 3 */
    @OnClick(R.id.cell_3) void OnclickCell3(){openPage(3);}

    /* 公开->私密 5*/
    @OnClick(R.id.cell_5) void OnclickCell5(){openPage(5);}

    /* 管理收藏夹 6 */
    @OnClick(R.id.cell_6) void OnclickCell6(){openPage(6);}

    /* 未读列表的作用 7 */
    @OnClick(R.id.cell_7) void OnclickCell7(){openPage(7);}

    /* 近期活动的作用 8 */
    @OnClick(R.id.cell_8) void OnclickCell8(){openPage(8);}

    /* 追！追！追！的作用 9 */
    @OnClick(R.id.cell_9) void OnclickCell9(){openPage(9);}

    /* 买买买！的作用 10 */
    @OnClick(R.id.cell_10) void OnclickCell10(){openPage(10);}

    /* 如何添加好友 11 */
    @OnClick(R.id.cell_11) void OnclickCell11(){openPage(11);}

    /**
     * Maps a cell number to a screen. For example, openPage(5) reads urls.get(3) because number 4
     * is skipped. openPage(7) falls to the default branch and starts HelpDetailActivity with the
     * extra "index" = 7.
     */
    public void openPage(int index){
        Intent i = new Intent(HelpActivity.this,CommonWebViewActivity.class);

        switch (index){
            case 1:{
                i.putExtra("title","如何收藏?");
                i.putExtra("url",urls.get(0));
                break;
            }
            case 2:{
                i.putExtra("title","私密收藏");
                i.putExtra("url",urls.get(1));
                break;
            }
            case 3:{
                i.putExtra("title","修改收藏");
                i.putExtra("url",urls.get(2));
                break;
            }
            case 5:{
                i.putExtra("title","公开->私密");
                i.putExtra("url",urls.get(3));
                break;
            }
            case 6:{
                i.putExtra("title","管理收藏夹");
                i.putExtra("url",folderUrls.get(0));
                break;
            }
            default:{
                // The default branch discards the web-view intent built above and creates a new
                // one.
                i = new Intent(HelpActivity.this,HelpDetailActivity.class);
                i.putExtra("index",index);
                break;
            }
        }
        startActivity(i);
    }
}
