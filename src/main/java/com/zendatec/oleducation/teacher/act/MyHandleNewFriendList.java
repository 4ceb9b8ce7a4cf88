/*
 * Handles the result messages for the new-friend request list fetch and writes them straight into
 * the owning NewFriendListACT's package-visible views, adapter and list. Every message first ends
 * the list's refresh state, and then the message code picks the branch: an error toast, or a bind
 * of the new request list.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.student.util.ContextHandler;

@SuppressLint("HandlerLeak")
class MyHandleNewFriendList extends ContextHandler
{
    /**
     * The screen whose views, adapter and list this handler reads and replaces; it must be the one
     * that started the request.
     */
    final NewFriendListACT activity;

    public MyHandleNewFriendList(NewFriendListACT activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg)
    {
        super.handleMessage(msg);
        int webRequestID = msg.what;
        // This runs before the switch, so the refresh indicator stops for every code, including
        // codes no case matches.
        activity.dismissProgressDiaog();
        switch (webRequestID)
        {
            // Codes 100003 and 100006 both show the network-error toast; only 100003 also reveals
            // net_error_layout with its retry button.
            case 100003:
                Toast.makeText(activity.instance, activity.getString(R.string.string_error_network), Toast.LENGTH_LONG).show();
                activity.net_error_layout.setVisibility(View.VISIBLE);
                break;
            case 100006:
                Toast.makeText(activity.instance, activity.getString(R.string.string_error_network), Toast.LENGTH_LONG).show();
                break;
            case 20009:
                // The empty view is hidden first so that a result with rows never leaves it
                // showing from an earlier empty result.
                activity.no_newfriends.setVisibility(View.GONE);
                CircleFriendshipRequestList circleFriendshipRequestList = (CircleFriendshipRequestList) msg.obj;
                // The activity's list reference is replaced with the response list; it must be
                // non-null, since size() is called on it next.
                activity.listCircleFriendshipRequestInfo = circleFriendshipRequestList.getFriendshiprequestlist();
                if (activity.listCircleFriendshipRequestInfo.size() == 0)
                {
                    activity.no_newfriends.setVisibility(View.VISIBLE);
                }
                // The adapter is handed the same list object, then told to redraw.
                activity.newFriendListAdapter.setListCircleFriendshipRequestInfo(activity.listCircleFriendshipRequestInfo);
                activity.newFriendListAdapter.notifyDataSetChanged();
                break;
        }
    };
};
