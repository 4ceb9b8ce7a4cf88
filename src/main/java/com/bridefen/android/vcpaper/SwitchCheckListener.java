/*
 * Reacts to a share row's switch. Switching on records the row's type on the activity and opens
 * the auth screen for that type, so onActivityResult can refresh that row. Switching off clears
 * the stored authorization of the row's share object.
 */
package com.bridefen.android.vcpaper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.share.AuthActivity;

final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShareSettingActivity.switchItem item;

    SwitchCheckListener(final ShareSettingActivity.switchItem i) {
        item = i;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        // Both branches need isOpen. The off branch also needs a share object fetched earlier by
        // isAutho.
        if (isChecked && item.activity.isOpen) {
            // Stored before the auth screen starts, because onActivityResult uses it to find the
            // row.
            item.activity.type = item.typeID;
            item.ms_switch.setChecked(true);

            Intent intent = new Intent(item.activity, AuthActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", item.typeID);
            intent.putExtras(bundle);
            // The type is passed under "key" with request code 0, and the result handler ignores
            // both.
            item.activity.startActivityForResult(intent, 0);

            // Phones slide the auth screen in from the side and pads fade it in; neither animates
            // the outgoing screen.
            if (ReaderConfig.phoneOrPad)
                item.activity.overridePendingTransition(
                        R.anim.push_left_in, 0);
            else
                item.activity.overridePendingTransition(R.anim.fade_in, 0);
        } else if (item.share != null && item.activity.isOpen) {
            // Drops the saved token, then forces the switch off.
            item.share.clear();
            item.ms_switch.setChecked(false);
        }
    }

}
