/*
 * Shows a menu of actions for one comment on a sharing: reply, report, copy, delete and cancel.
 * onCreate inflates the layout, binds the click handlers and hides either report or delete
 * depending on who wrote the comment. Reply and copy dismiss the dialog at once. Report and delete
 * send a request through ApiClient and do not dismiss it here; the dialog itself is passed to
 * their response callbacks.
 */
package com.dorverix.spoon.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.CommentActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.model.Comment;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.ApiClient;
import com.dorverix.spoon.util.Constants;
import com.dorverix.spoon.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class CommentDialog extends Dialog {
    Activity activity;
    List<Comment> comments;
    BaseAdapter  adapter;
    Comment comment;

    private Sharing sharing;

    public CommentDialog(Activity mActivity, int mTheme,Comment comment,Sharing sharing,BaseAdapter adapter,List<Comment> comments) {
        super(mActivity, mTheme);
        activity=mActivity;
        this.comment=comment;
        this.sharing=sharing;
        this.adapter=adapter;
        this.comments=comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_view);
        setCanceledOnTouchOutside(false);
        // Binding must come after setContentView, since the binder looks up the action views in
        // the inflated layout.
        ButterKnife.bind(CommentDialog.this);//绑定ButterKnife

        // For the user's own comment, report is hidden and delete is shown; for anyone else's, it
        // is the reverse. The line view beside each option is hidden along with it.
        if(comment.getUser().getId().equals(DensityUtil.account.getId())){
            findViewById(R.id.report_tv).setVisibility(View.GONE);
            findViewById(R.id.report_line).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.delete_tv).setVisibility(View.GONE);
            findViewById(R.id.delete_line).setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.reply_tv) void reply() {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("sharing", Parcels.wrap(sharing));
        // Builds a reply marker with the author's name as the "prefix" extra; the result returns
        // to the hosting activity's onActivityResult under request code
        // Constants.COMMENT_ACTIVITY.
        intent.putExtra("prefix", "回复@" + comment.getUser().getName() + "：");
        activity.startActivityForResult(intent, Constants.COMMENT_ACTIVITY);
        dismiss();
    }
    @OnClick(R.id.report_tv) void report(){
        // The report names its target by kind, sharing id and comment id.
        HashMap<String,String> params=new HashMap<>();
        params.put("type","comment");
        params.put("sharing_id", sharing.getId());
        params.put("id",comment.getId());
        ApiClient.getService().reportComment(params,new ReportResponseCallback(this));
    }
    @OnClick(R.id.copy_tv) void copy(){
        ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text", comment.getContent());
        cm.setPrimaryClip(mClipData);
        DensityUtil.showToast(activity,"复制成功!");
        dismiss();
    }
    @OnClick(R.id.delete_tv) void delete() {
       ApiClient.getService().deleteComment(sharing.getId(),comment.getId(),new DeleteResponseCallback(this));
    }
    @OnClick(R.id.cancel_tv) void dialogCancel() {
        dismiss();
    }

}
