/*
 * Places one tappable hotspot described by a FocusDtd onto an AbsoluteLayout page, optionally with
 * a pulsing marker, and wires its click to an action chosen by the DTD's popup flag and type
 * string. Popup types jump to a manifest page, open an image or text popup, open a link, email or
 * package, toggle focus audio, play video, or close the top hidden page. Non-popup types lay out a
 * destination item in place, passing this object so that item can reach the shared status flag.
 * setSlidingImage must be called before getLayout, because it decides whether positions are
 * shifted by the config origin.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.PlayAudio;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.vcpaper.PaperReader;
import com.bridefen.share.ShareConfig;
import com.bridefen.share.ShareEmail;
import com.bridefen.share.ShareFactory;

import java.io.File;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class FocusLayoutItem extends BaseLayoutItem {

	/**
	 * Set once an inline destination has been laid out. The non-popup text, img and link handlers
	 * check it, so repeat taps add nothing until setStatus(false) is called; the video handlers
	 * ignore it.
	 */
	boolean status = false;
	FocusDtd focusDtd;
	/**
	 * When true, getLayout only scales positions and skips adding config.getX() and config.getY().
	 */
	private boolean isSlidingImage = false;

	public FocusLayoutItem(FocusDtd focusDtd) {
		this.focusDtd = focusDtd;
	}

	@Override
	public boolean getLayout(final Context activity,
			final AbsoluteLayout layout, final BookConfig config,
			final PageHead head) {

		// Background colour 0 is fully transparent, so the button acts as an invisible hit area
		// over the page.
		ImageButton button = new ImageButton(activity);
		button.setBackgroundColor(0);
		final ImageView loadImageView = new com.bridefen.android.reader.view.ImageView(
				activity);

		// The marker starts invisible and its alpha animation fades it from 0.1 to 1.0 over 800
		// ms.
		loadImageView.setVisibility(View.INVISIBLE);
		loadImageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
		final AlphaAnimation myAnimation_Alpha = new AlphaAnimation(0.1f, 1.0f);
		myAnimation_Alpha.setDuration(800);
		loadImageView.setBackgroundResource(R.drawable.shinefocus);
		myAnimation_Alpha.setRepeatMode(Animation.RESTART);
		loadImageView.setAnimation(myAnimation_Alpha);
		myAnimation_Alpha.start();
		// The repeat count is one less than the sign duration, so a duration of 3 gives two
		// repeats and three fades, 2.4 s in all. A duration of 0 never reaches the screen, because
		// paras stays null and the marker is not added.
		myAnimation_Alpha.setRepeatCount(focusDtd.getSignDuration() - 1);

		android.widget.AbsoluteLayout.LayoutParams paras;
		android.widget.AbsoluteLayout.LayoutParams paras2 = null;

		if (isSlidingImage()) {
			// The marker is drawn only when signDuration is nonzero and signX is positive. Its
			// side is 24 scaled, but the offset subtracted is always 12, unscaled: signX 100 at
			// scale 1.5 gives left 138 and side 36.
			if (focusDtd.getSignDuration() != 0 && focusDtd.getSignX() > 0)
				paras = new android.widget.AbsoluteLayout.LayoutParams(
						(int) (24 * config.getScaleFactor()),
						(int) (24 * config.getScaleFactor()),
						(int) ((focusDtd.getSignX()
								* config.getScaleFactor() - 24 * 0.5f)),
						(int) ((focusDtd.getSignY() * config.getScaleFactor() - 24 * 0.5f)));
			else
				paras = null;

			int width = (int) (focusDtd.getWidth() * config.getScaleFactor());
			int height = (int) (focusDtd.getHeight() * config.getScaleFactor());
			int x = (int) (focusDtd.getX() * config.getScaleFactor());
			int y = (int) (focusDtd.getY() * config.getScaleFactor());

			paras2 = new android.widget.AbsoluteLayout.LayoutParams(width,
					height, x, y);

		} else {
			// Same marker rule as the sliding case, plus the config origin: signX 100, scale 1.5
			// and config x 40 give left 178.
			if (focusDtd.getSignDuration() != 0 && focusDtd.getSignX() > 0)
				paras = new android.widget.AbsoluteLayout.LayoutParams(
						(int) (24 * config.getScaleFactor()),
						(int) (24 * config.getScaleFactor()),
						(int) (focusDtd.getSignX() * config.getScaleFactor()
								+ config.getX() - 24 * 0.5f),
						(int) (focusDtd.getSignY() * config.getScaleFactor()
								+ config.getY() - 24 * 0.5f));
			else
				paras = null;
			// Outside the sliding case, the hotspot rectangle comes from the base-class
			// getLayoutParas helper rather than the inline scaling used above.
			paras2 = getLayoutParas(config, focusDtd.getX(),
					focusDtd.getY(), focusDtd.getWidth(), focusDtd.getHeight());
		}
		button.setFocusable(true);
		button.setLongClickable(false);

		// The marker is added before the button, so the button sits above it in z-order and
		// receives the taps.
		if (paras != null)
			layout.addView(loadImageView, paras);
		layout.addView(button, paras2);

		final String destination = focusDtd.getDestination();
		// type must be non-null, since it is compared with equals below. An unknown type leaves
		// the button added and focusable but with no click listener.
		final String type = focusDtd.getType();
		if (focusDtd.isPopUp()) {// 是否点击弹框,true为弹框,false不弹框
			// Each top-level manifest item is checked by href before its children, and the first
			// top-level match ends the whole search. A child match breaks only the inner loop, so
			// scanning goes on with later top-level items.
			if (type.equals("page")) {// 跳转到链接的对应的页面
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (int i = 0; i < config.getOpfDtd().getManifest()
								.getManifestItems().size(); i++) {
							if (config.getOpfDtd().getManifest()
									.getManifestItems().get(i).getHref()
									.equals(destination)) {
								if (activity instanceof Reader)
									((Reader) activity).jumpPage(config
											.getOpfDtd().getManifest()
											.getManifestItems().get(i).getId());
								if (activity instanceof PaperReader)
									((PaperReader) activity).jumpPage(config
											.getOpfDtd().getManifest()
											.getManifestItems().get(i).getId());
								break;
							}
							if (config.getOpfDtd().getManifest()
									.getManifestItems().get(i).getChildItems() != null) {
								for (int j = 0; j < config.getOpfDtd()
										.getManifest().getManifestItems()
										.get(i).getChildItems().size(); j++) {
									if (destination.equals(config.getOpfDtd()
											.getManifest().getManifestItems()
											.get(i).getChildItems().get(j)
											.getHref())) {
										if (activity instanceof Reader)
											((Reader) activity)
													.jumpPage(config
															.getOpfDtd()
															.getManifest()
															.getManifestItems()
															.get(i)
															.getChildItems()
															.get(j).getId());
										if (activity instanceof PaperReader)
											((PaperReader) activity)
													.jumpPage(config
															.getOpfDtd()
															.getManifest()
															.getManifestItems()
															.get(i)
															.getChildItems()
															.get(j).getId());
										break;
									}
								}
							}
						}
					}
				});
			} else if (type.equals("img")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// After the first popup is built, a full bitmap cache in a Reader clears
						// every bitmap except the page background and builds the popup a second
						// time.
						new PopupImgWindow(activity, layout, config, focusDtd);
						if (BitmapMng.getInstance().isMemoryFull()) {
							if (activity instanceof Reader) {
								String key = ((Reader) activity).pageDtd
										.getBgImgdtd().getSrc();
								BitmapMng.getInstance().clearOtherBitmap(key);
								new PopupImgWindow(activity, layout, config,
										focusDtd);
							}
						}
					}
				});
			} else if (type.equals("text")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						new PopupTextWindow(activity, layout, config, focusDtd);
					}
				});
			} else if (type.equals("link")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Destinations are checked in order: a "pkg:" prefix goes to startIntent,
						// an email-shaped string goes to the email share, and anything else is
						// opened as a web link.
						String url = null;
						if (destination.startsWith("pkg:")) {
							startIntent(destination, activity);
							return;
						}
						// The local part and domain use letters, digits, underscore and hyphen,
						// followed by one or two dot suffixes of 2–3 characters each. A ".co.uk"
						// ending matches as two suffixes, while a ".info" ending fails.
						String pattern = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$";
						if (Pattern.compile(pattern).matcher(destination)
								.matches()) {
							ShareEmail email = (ShareEmail) ShareFactory
									.getInstance().getShare(activity, ShareConfig.EMAIL);
							email.onShare("", "", destination, null, null, null);
							return;
						}
						String link = destination;
						if (!destination.startsWith("http"))
							link = "http://" + destination;
						// Only a Reader builds a redirect url. From any other Context url stays
						// null and the raw link is opened.
						if (activity instanceof Reader) {
							Reader reader = (Reader) activity;
							reader.playerCurrentPath = "";
							reader.popupShowTime = System.currentTimeMillis();

							if (focusDtd.getVcdDtd() != null) {
								reader.vcadDtd = focusDtd.getVcdDtd();
							}

							reader.popupShowTime = System.currentTimeMillis();
							if (null == Reader.rootPath
									|| Reader.rootPath
											.equalsIgnoreCase("singlebook")) {
								System.out.println("caaaaa");
								url = activity
										.getString(R.string.link_redirects)
										+ URLEncoder.encode(link);
							} else
							{
								// 传递多个参数 appcode pkgid uid

								if (Reader.packageId != null & Reader.uid != null) {
									url = activity
											.getString(R.string.link_redirects)
											+ URLEncoder.encode(link)
											+ "&appcode="
											+ activity
													.getString(R.string.app_code)
											+ "&pkgid="
											+ Reader.packageId
											+ "&uid=" + Reader.uid;
								}
							}

						}
						if (url != null) {
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);
						} else {
							// link is always non-null here, so this branch always opens the raw
							// link.
							if (link != null) {
								Uri uri = Uri.parse(link);
								Intent intent = new Intent(Intent.ACTION_VIEW,
										uri);
								activity.startActivity(intent);
							}
						}
					}
				});
			}

			else if (type.equals("audio")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// playerCurrentPath records which focus audio is playing. A second tap on
						// the same destination, compared case-insensitively, clears it and resumes
						// the other page audio. A different destination stops the previous focus
						// audio and starts the new one.
						if (activity instanceof Reader) {
							Reader reader = (Reader) activity;

							PageTemp.focusAudio.setCanResume(true);
							PageTemp.focusAudio.stopAudio();
							if (focusDtd.getVcdDtd() != null) {
								PageTemp.focusAudio.setVcadDtd(focusDtd
										.getVcdDtd());
							}

							if (reader.playerCurrentPath
									.equalsIgnoreCase(destination)) {
								reader.playerCurrentPath = "";
								PageTemp.getInstance().resumAudios(null);
								PageTemp.getInstance().resumBackMusics();
								PageTemp.getInstance().resumGroupAudios();
							} else {
								PlayAudio playAudio = new PlayAudio();
								playAudio.playAudio(activity, config,
										destination, PageTemp.focusAudio, 0);
								// The other audio sources are paused only if the focus player is
								// already playing right after playAudio returns.
								if (PageTemp.focusAudio.myPlayer.isPlaying()) {
									PageTemp.getInstance().pauseAudios(null);
									PageTemp.getInstance().pauseBackMusic();
									PageTemp.getInstance().pauseGroupAudios();
								}
								reader.playerCurrentPath = destination;
							}
						}
					}
				});
			} else if (type.equals("video")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (activity instanceof Reader) {
							Reader reader = (Reader) activity;
							reader.popupShowTime = System.currentTimeMillis();

							if (focusDtd.getVcdDtd() != null) {
								reader.vcadDtd = focusDtd.getVcdDtd();
							}

							// Book path, key, encryption and location type are passed as strings
							// ("" + value) so the player can open the file from inside the book.
							Intent intent = new Intent(activity,
									PopupVideoPlayerActivity.class);
							intent.putExtra("fileName", destination);
							intent.putExtra("bookPath", config.getPath());
							intent.putExtra("key", config.getKey());
							intent.putExtra("encryption",
									"" + config.getEncryption());
							intent.putExtra("locationType",
									"" + config.getLocationType());
							activity.startActivity(intent);
						}
					}
				});
			} else if (type.equals("hiddenPage")) {
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (activity instanceof Reader) {
							Reader reader = (Reader) activity;
							// The most recently added hidden page, the last in the list, is
							// dismissed before returning. With an empty list the tap does nothing.
							if (reader.listHidePages.size() > 0) {
								reader.listHidePages.get(
										reader.listHidePages.size() - 1)
										.dissMiss();
								reader.returnFromHiddenPage();
							}
						}
					}
				});
			}
		} else {// 不弹框 即不弹出框  直接在其他地方显示
			if (type.equals("text")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The status is set true whatever getLayout returns, unlike the img case
						// below, which sets it only on success.
						if (!status) {
							BaseLayoutItem baseItem = new FocusDestTextLayoutItem(
									focusDtd, FocusLayoutItem.this);
							baseItem.getLayout(activity, layout, config, head);
							setStatus(true);
						}
					}
				});
			} else if (type.equals("img")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!status) {
							FocusDestImgLayoutItem baseItem = new FocusDestImgLayoutItem(
									focusDtd, FocusLayoutItem.this);
							boolean isSuccess = baseItem.getLayout(activity,
									layout, config, head);
							if (isSuccess)
								setStatus(true);
							// The retry runs whenever the cache reports full, even after a
							// successful first layout. It happens only in a Reader and keeps the
							// page background bitmap.
							if (BitmapMng.getInstance().isMemoryFull()) {
								if (activity instanceof Reader) {
									String key = ((Reader) activity).pageDtd
											.getBgImgdtd().getSrc();
									BitmapMng.getInstance()
											.clearOtherBitmap(key);
									isSuccess = baseItem.getLayout(activity,
											layout, config, head);
									if (isSuccess)
										setStatus(true);
								}
							}
						}
					}
				});
			} else if (type.equals("link")) {
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!status) {
							BaseLayoutItem baseItem = new FocusDestLinkLayoutItem(
									focusDtd, FocusLayoutItem.this);
							baseItem.getLayout(activity, layout, config, head);
							setStatus(true);
							// Once the inline link is shown, the focus audio, background music,
							// page audio and group audio are all paused.
							PageTemp.focusAudio.pauseAudio();
							PageTemp.getInstance().pauseBackMusic();
							PageTemp.getInstance().pauseAudios(null);
							PageTemp.getInstance().pauseGroupAudios();

						}
					}
				});
			} else if (type.equals("video")) {
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (activity instanceof Reader) {
							Reader reader = (Reader) activity;

							reader.popupShowTime = System.currentTimeMillis();

							if (focusDtd.getVcdDtd() != null) {
								reader.vcadDtd = focusDtd.getVcdDtd();
							}

							Intent intent = new Intent(activity,
									PopupVideoPlayerActivity.class);
							intent.putExtra("fileName", destination);
							intent.putExtra("bookPath", config.getPath());
							intent.putExtra("key", config.getKey());
							intent.putExtra("encryption",
									"" + config.getEncryption());
							intent.putExtra("locationType",
									"" + config.getLocationType());
							activity.startActivity(intent);
						}
					}
				});
			}
		}
		// Every path returns true, including unknown types.
		return true;
	}

	public void startIntent(String destination, Context activity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(destination)), "lefeel/*");
		activity.startActivity(intent);
	}

	public boolean isSlidingImage() {
		return isSlidingImage;
	}

	/**
	 * This only has an effect if it is called before getLayout, which reads the flag once while
	 * placing the views.
	 */
	public void setSlidingImage(boolean isSlidingImage) {
		this.isSlidingImage = isSlidingImage;
	}

	/**
	 * Setting false lets the next tap on an inline text, img or link hotspot lay out its
	 * destination again.
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	public boolean isStatus() {
		return status;
	}
}
