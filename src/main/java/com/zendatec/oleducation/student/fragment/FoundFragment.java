/*
 * Shows a discovery page of tappable rows that lead to other screens. initData applies AppHelper
 * to nine text views and hides the prime, online and offline rows, leaving the coupons and shake
 * rows visible. The search icon opens SearchNewACT, the coupons row opens CouponsACT, and the
 * shake row opens ShakeACT only for a logged-in user. The three hidden rows have click cases that
 * only show an under-construction toast.
 */
package com.zendatec.oleducation.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CouponsACT;
import com.zendatec.oleducation.student.act.SearchNewACT;
import com.zendatec.oleducation.student.act.ShakeACT;
import com.zendatec.oleducation.student.base.AbstractLevelFragment;
import com.zendatec.oleducation.student.util.AppHelper;

public class FoundFragment extends AbstractLevelFragment {
	@ViewInject(R.id.iv_interaction)
	ImageView mInteraction;
	@ViewInject(R.id.tv_prime)
	TextView mTvPrime;
	@ViewInject(R.id.tv_online)
	TextView mTvOnline;
	@ViewInject(R.id.tv_offline_activity)
	TextView mTvOffline;
	@ViewInject(R.id.tv_coupons)
	TextView mTvCoupons;
	@ViewInject(R.id.tv_shake)
	TextView mTvShake;
	@ViewInject(R.id.layout_prime)
	LinearLayout mLayoutPrime;
	@ViewInject(R.id.tv_prime_intro)
	TextView mTvPrimeIntro;
	@ViewInject(R.id.layout_online_offline)
	LinearLayout mLayoutOnlineOff;
	@ViewInject(R.id.tv_online_intro)
	TextView mTvOnlineIntro;
	@ViewInject(R.id.layout_offline_activity)
	LinearLayout mLayoutOfflineAct;
	@ViewInject(R.id.tv_offline_intro)
	TextView mTvOfflineIntro;
	@ViewInject(R.id.layout_coupons)
	LinearLayout mLayoutCoupons;
	@ViewInject(R.id.tv_coupons_intro)
	TextView mTvCouponsIntro;
	@ViewInject(R.id.layout_shake)
	LinearLayout mLayoutShake;

	/**
	 * 设置控件字体
	 */
	private void setFont() {
		// Binds the five row titles and four intro texts; the shake row has a title here but no
		// intro view.
		AppHelper.getInstance(getActivity()).bindView(mTvPrime);
		AppHelper.getInstance(getActivity()).bindView(mTvOnline);
		AppHelper.getInstance(getActivity()).bindView(mTvOffline);
		AppHelper.getInstance(getActivity()).bindView(mTvCoupons);
		AppHelper.getInstance(getActivity()).bindView(mTvShake);

		AppHelper.getInstance(getActivity()).bindView(mTvPrimeIntro);
		AppHelper.getInstance(getActivity()).bindView(mTvOnlineIntro);
		AppHelper.getInstance(getActivity()).bindView(mTvOfflineIntro);
		AppHelper.getInstance(getActivity()).bindView(mTvCouponsIntro);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setFont();
		// Three of the five rows start hidden, and nothing in this class shows them again.
		mLayoutPrime.setVisibility(View.GONE);
		mLayoutOnlineOff.setVisibility(View.GONE);
		mLayoutOfflineAct.setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_found, null);
	}

	@Override
	protected void initView(View view) {

	}

	@Override
	protected void release() {
	}

	@OnClick(R.id.iv_interaction)
	public void interactionOnClick(View v) {
		/**
		 * 搜索界面
		 */
		startActivity(new Intent(getActivity(), SearchNewACT.class));
	}

	/**
	 * One method serves all five rows, chosen by view id.
	 */
	@OnClick({ R.id.layout_prime, R.id.layout_online_offline, R.id.layout_offline_activity, R.id.layout_coupons,
			R.id.layout_shake })
	public void onClick(View v) {
		switch (v.getId()) {
		// The first three cases show the same under-construction toast and open nothing.
		case R.id.layout_prime:
			/**
			 * 精品课程
			 */
			Toast.makeText(getActivity(), "该模块建设中。。。", Toast.LENGTH_SHORT).show();
			break;
		case R.id.layout_online_offline:
			/**
			 * 线上活动报名
			 */
			Toast.makeText(getActivity(), "该模块建设中。。。", Toast.LENGTH_SHORT).show();
			break;
		case R.id.layout_offline_activity:
			/**
			 * 线下活动
			 */
			Toast.makeText(getActivity(), "该模块建设中。。。", Toast.LENGTH_SHORT).show();
			break;
		case R.id.layout_coupons:
			/**
			 * 优惠券
			 */
			startActivity(new Intent(getActivity(), CouponsACT.class));
			break;
		case R.id.layout_shake:
			/**
			 * 摇一摇
			 */
			if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
				// A null getUserInfo() counts as not logged in; the user only gets a toast and
				// stays on this page.
				Toast.makeText(getActivity(), "亲,请先登录", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(getActivity(), ShakeACT.class);
				startActivity(intent);
			}
			break;

		}
	}
}
