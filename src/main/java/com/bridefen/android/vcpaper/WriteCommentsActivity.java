/*
 * Comment editor for one news item. It takes the news id and an optional back-button label from
 * the starting Intent. The trimmed text is submitted through SubmitCommentTask from either the
 * submit button or an editor action. When PaperReader.user has no name, it opens the login screen
 * instead of posting.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;

public class WriteCommentsActivity extends Activity {

    /**
     * Read by SubmitCommentTask when it posts the comment.
     */
    int newsId;
    EditText commentText;
    Button rightButton;
    ProgressBar progressBar;
    /**
     * Holds only the most recently started task; each submission replaces the previous reference.
     */
    private SubmitCommentTask asyncTask;

    /**
     * 提交新闻评论
     */
    final void submitComment() {
        // A user with an empty name counts as signed out, including one whose name LogoutTask
        // cleared. The comment text stays in the box, so the user can submit again after logging
        // in.
        if (PaperReader.user == null || TextUtils.isEmpty(PaperReader.user.getName())) {
            this.startActivity(new Intent(this, UserLoginActivity.class));
            this.overridePendingTransition(R.anim.push_left_in, 0);
        } else if (TextUtils.isEmpty(commentText.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.comment_is_null), Toast.LENGTH_SHORT).show();
        } else {
            // 提交新闻评论
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentText.getWindowToken(), 0);
            this.asyncTask = new SubmitCommentTask(this);
            asyncTask.execute();
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.push_right_out);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//此句必须在setContentView之前，否则将出现requestfeature() must be called before adding content错误
        this.setContentView(R.layout.vc_reader_comment_write);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = this.getIntent();
        // 获取Activity传过来的值
        String widgetBtnName = intent.getStringExtra("backName");
        // Defaults to 0 when the caller sends no "newsId" extra.
        newsId = intent.getIntExtra("newsId", 0);
        commentText = (EditText) this.findViewById(R.id.popup_comment_comment);

        Button backLabel = (Button) this.findViewById(R.id.newsfavilatelisttitle_back);
        // An absent or empty "backName" extra keeps the layout's own button text.
        if (widgetBtnName != null && !widgetBtnName.equals("")) {
            backLabel.setText(widgetBtnName);
        }
        backLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((InputMethodManager) WriteCommentsActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentText.getWindowToken(), 0);
                WriteCommentsActivity.this.finish();
            }
        });

        TextView commentLabel = (TextView) this.findViewById(R.id.newsfavilatelisttitle_title);
        commentLabel.setText(getString(R.string.vc_reader_comment));

        rightButton = (Button) this.findViewById(R.id.newsfavilatelisttitle_rightbtn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.submit));
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submitComment();
            }
        });

        progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);

        // 回车键提交评论
        commentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key press delivers both ACTION_DOWN and ACTION_UP, so filtering on
                // ACTION_UP submits once per press. Soft-keyboard actions that arrive with a null
                // event are ignored, but returning true still consumes them.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    submitComment();
                }
                return true;
            }
        });
    }

}
