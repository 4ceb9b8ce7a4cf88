/*
 * OK callback of PluginUpdater's dialog: it always re-enables the enter button, and for an upgrade
 * prompt it launches the plugin already installed. For a first-download prompt it does nothing
 * else.
 */
package com.zendatec.oleducation.teacher.plugin;

import com.zendatec.oleducation.student.common.view.CommonDialog.DialogOkCallBack;

class UpdateOkCallBack implements DialogOkCallBack {
    final PluginUpdater updater;
	private final boolean isUpgrade;

    UpdateOkCallBack(PluginUpdater pluginUpdater, boolean isUpgrade) {
        updater = pluginUpdater;
		this.isUpgrade = isUpgrade;
    }

    @Override
    public void okCallBack() {
		updater.enableEnterButton();
		if (isUpgrade) {
			updater.launchPlugin();
		}
    }

}
