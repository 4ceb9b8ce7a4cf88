/*
 * Account screen that shows the current user's name. The logout button starts a LogoutTask, which
 * closes this screen once it reports success.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.pad.test.R;

public class UserLogoutActivity extends Activity {
    /**
     * Shown and hidden by LogoutTask around its work.
     */
    ProgressBar progressBar;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vc_reader_news_search);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.vc_reader_user_logout);

        Button backLabel = (Button) this.findViewById(R.id.newsfavilatelisttitle_back);
        backLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserLogoutActivity.this.finish();
            }
        });

        progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);

        // 获取登录用户
        TextView replaceName = (TextView) this.findViewById(R.id.vc_reader_accountIS_replace_name);
        // PaperReader.user must be non-null when this screen is created.
        replaceName.setText(PaperReader.user.getName());

        // 注销按钮
        Button logoutButton = (Button) this.findViewById(R.id.vc_reader_accountIS_logout_user);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a non-zero result, ResultMessage reports the code and this screen stays open.
                new LogoutTask(UserLogoutActivity.this).execute();
            }
        });

    }

    // 注销当前用户
    public void accountIS_logout_user_onClick(View v) {
        // Same effect as the logout button's listener: a new LogoutTask bound to this screen.
        new LogoutTask(this).execute();
    }
}
