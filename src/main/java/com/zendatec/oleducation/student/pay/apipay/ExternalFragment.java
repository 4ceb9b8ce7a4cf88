/*
 * Fragment whose view is the pay_external layout, inflated without attaching to the container
 * because the fragment manager adds it itself.
 */
package com.zendatec.oleducation.student.pay.apipay;

import com.zendatec.oleducation.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ExternalFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// 设置需要展示的支付界面
		return inflater.inflate(R.layout.pay_external, container, false);
	}
}
