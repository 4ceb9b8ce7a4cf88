/*
 * Builds the on-page views for one image element described by an ImgDtd, placing them into a page
 * AbsoluteLayout at positions scaled by BookConfig. getLayout picks the rendering from the
 * element's type and source: a HelloPanorama viewer, a touch-driven gif through handControl, a
 * GifView for gif sources, or an ImageView filled by ReadBitmapMng. A floating image is wrapped in
 * a vertical or horizontal scroll view clipped to its float area, and the loading listener builds
 * that scroll view's content and initial scroll offset once the bitmap arrives. The float extents
 * and scroll direction that getLayout computes are stored in fields which the listener reads
 * later. Every branch records its views in the base class's view list and starts a path or named
 * animation.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.android.panoramagl.hellopanorama.HelloPanorama;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.PathPoint;
import com.bridefen.android.reader.image.ImageLoadingListener;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.parsefile.ParseAnimationPoints;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.ReadImage;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.reader.view.MyHorizontalScrollView;
import com.bridefen.android.reader.view.MyScrollView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImgLayoutItem extends BaseLayoutItem{

	/**
	 * Element description read by every method here: position, size, float area, type, source
	 * path, action type, path points and focus hotspots.
	 */
	protected ImgDtd imgDtd = null;
	protected ImageView imageView;
	/**
	 * Scaled position and size of the image, set in getLayout and then read by the loading
	 * listener, addAnimation and handControl.
	 */
	protected LayoutParams layoutImg;
	
	public ImgLayoutItem(ImgDtd imgDtd){
		this.imgDtd = imgDtd;
	}
	
	/**
	 * Stores the hide-page callback before delegating, because the delegate hands it to the
	 * MyScrollView it creates for vertically floating images.
	 */
	public void getLayout(Context context,
			AbsoluteLayout layout, BookConfig config, PageHead pageHead,
			HidePageCallBack hidePageCallBack) {
		this.hidePageCallBack = hidePageCallBack;
		getLayout(context, layout, config, pageHead);
	}
	
	/**
	 * Set only in the panorama branch whose view point is "in"; the touch listener there forwards
	 * every event to it.
	 */
	HelloPanorama helloPanorama;
	
	@Override
	public boolean getLayout(final Context context, AbsoluteLayout layout, final BookConfig config, final PageHead pageHead) {
		boolean result = false;
		// A width or height below 1 makes the method return false without adding any view.
		if(imgDtd.getWidth() < 1 || imgDtd.getHeight() < 1){
			result = false;
		}else{
			result = true;

			// Converts the image rectangle and the float area rectangle into layout params; the
			// second one is used by the float logic and by addAnimation.
			layoutImg = getLayoutParas(config, imgDtd.getX(), imgDtd.getY(), imgDtd.getWidth(), imgDtd.getHeight());
			floatAreaLayoutParams = getLayoutParas(config, imgDtd.getFloatAreaX(), imgDtd.getFloatAreaY(), imgDtd.getFloatAreaWidth(), imgDtd.getFloatAreaHeight());
			
			
			// Float area in screen pixels, shifted by the config origin and multiplied by the
			// scale factor. For example, x 10, scale 2, float x 5 and width 100 give left 20 and
			// right 220.
			Rect rect = new Rect(
					(int)(config.getX() + config.getScaleFactor() * imgDtd.getFloatAreaX()), 
					(int)(config.getY() + config.getScaleFactor() * imgDtd.getFloatAreaY()), 
					(int)(config.getX() + config.getScaleFactor() * (imgDtd.getFloatAreaX() + imgDtd.getFloatAreaWidth())), 
					(int)(config.getY() + config.getScaleFactor() * (imgDtd.getFloatAreaY() + imgDtd.getFloatAreaHeight())));
			// useFullRect is the overlap of the scaled image rectangle with the float area. Its
			// width or height comes out zero or negative when the two do not overlap.
			int left = Math.max((int)(config.getX() + config.getScaleFactor() * imgDtd.getX()), rect.left);
			int top = Math.max((int)(config.getY() + config.getScaleFactor() * imgDtd.getY()), rect.top);
			int width = Math.min(rect.right, (int)(config.getX() + config.getScaleFactor() * (imgDtd.getX() + imgDtd.getWidth()))) - left;
			int height = Math.min(rect.bottom, (int)(config.getY() + config.getScaleFactor() * (imgDtd.getY() + imgDtd.getHeight()))) - top;
			Rect useFullRect = new Rect(left, top, left + width, top + height);
			
			// On overlap, each axis sets one of two extents. If the image starts before the
			// visible part, the Max field holds how far it overhangs. Otherwise the Min field
			// holds the same amount as a negative number. Example: image width 300 and visible
			// width 200 give floatMaxWidth 100 or floatMinWidth -100.
			if(width > 0 && height > 0){
				if(layoutImg.x < useFullRect.left) {
					floatMaxWidth = Math.max(0, layoutImg.width - useFullRect.width());
				}else{
					floatMinWidth = Math.min(0, useFullRect.width() - layoutImg.width);
				}
				if(layoutImg.y < useFullRect.top) {
					floatMaxHeight = Math.max(0, layoutImg.height - useFullRect.height());
				}else{
					floatMinHeight = Math.min(0, useFullRect.height() - layoutImg.height);
				}
			}
			
			ReadImage readImage=new ReadImage();
			Bitmap bitmap = null;
			// The panorama path needs type "panorama" and a rotation angle that is neither empty
			// nor "0"; any other panorama falls through to the later checks.
			if(imgDtd.getType()!=null&&imgDtd.getType().equalsIgnoreCase("panorama")&&(imgDtd.getRotation_angle()!=null&&!"".equals(imgDtd.getRotation_angle()))&&!imgDtd.getRotation_angle().equalsIgnoreCase("0")){
				bitmap=readImage.readerImage(config, context, imgDtd.getSrc(), pageHead, layoutImg);
				// If the panorama bitmap cannot be read, the method returns false and nothing is
				// added.
				if(bitmap==null){
					return false;
				}
				if(imgDtd.getView_point().equalsIgnoreCase("in")){
					//设置panorama空间角度
					helloPanorama = new HelloPanorama(context);
					// The rotation angle must be an integer string, since Integer.parseInt throws
					// NumberFormatException otherwise.
					helloPanorama.setAngle(Integer.parseInt(imgDtd.getRotation_angle()));
					helloPanorama.setBitmap(bitmap);
					
					AbsoluteLayout absoluteLayout=new AbsoluteLayout(context);
					absoluteLayout.addView(helloPanorama.renderer);
					
					String actionType = imgDtd.getActionType();
					// "user_defined" runs the path animation from the element's points with zero
					// offsets; any other action type is passed to the context-based addAnimation
					// overload.
					if("user_defined".equalsIgnoreCase(actionType)){
						addAnimation(absoluteLayout, config, 0, 0);
					}else{
						addAnimation(context, absoluteLayout, actionType);
					}
					
					//添加触屏拖动滚动事件
					absoluteLayout.setOnTouchListener(new View.OnTouchListener() {  
					     
					    @Override  
					    public boolean onTouch(View v, MotionEvent event) { 
					    	System.out.println("abcde "+event.getAction());
					    	Reader reader = null;
							// Stops the pager and the current scroll layout from intercepting the
							// gesture, so drags turn the panorama instead of the page. A
							// NullPointerException from either field is swallowed so the event
							// still reaches the panorama.
							try {
								if (context instanceof Reader) {
									reader = (Reader) context;
								}
								if (reader != null) {
									reader.viewPager.requestDisallowInterceptTouchEvent(true);
									reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
								}
							} catch (NullPointerException e) {
							}
					    	
					    	helloPanorama.onTouchEvent(event);	
					        // Returning true claims the whole gesture, so later move events keep
					        // arriving at this listener.
					        return true;  
					    }
					}); 
					
					layout.addView(absoluteLayout, layoutImg);
					
					if(getViews() == null){
						setViews(new ArrayList<View>());
					}
					getViews().add(absoluteLayout);
				}else{
					// Other view points fall back to the hand-controlled gif view, and the bitmap
					// read above is not used there.
					handControl(context, config, pageHead, layout, layoutImg);
				}
				return result;
				
			}else if(imgDtd.getType() != null && imgDtd.getType().equalsIgnoreCase("handanimation")){
				handControl(context, config, pageHead, layout,layoutImg);
				return result;
			}
			
			final AbsoluteLayout absoluteLayout=new AbsoluteLayout(context);
			
			// A case-sensitive suffix test, so only sources ending exactly in lowercase "gif" take
			// this branch.
			if(imgDtd.getSrc().endsWith("gif")){
				GifView gifView = readImage.readerGif(config, context, imgDtd.getSrc(), pageHead, layoutImg);
				layout.addView(gifView, layoutImg);
				
				String actionType = imgDtd.getActionType();
				if("user_defined".equalsIgnoreCase(actionType)){
					addAnimation(gifView, config, 0, 0);
				}else{
					addAnimation(context, gifView, actionType);
				}
				
				if(getViews() == null){
					setViews(new ArrayList<View>());
				}
				getViews().add(gifView);
				// The gif view is also registered with PageTemp through addGifView, in addition to
				// the item's own view list.
				PageTemp.getInstance().addGifView(gifView);
			}else {
				if(bitmap==null){
					// Reuses an ImageView supplied through setImageView, if there is one, instead
					// of creating a new one.
					if(imageView==null){
						imageView = new ImageView(context);
					}
					View view = imageView;
					// Chooses the scroll direction. Same x with a different y scrolls vertically,
					// and a different x and y scrolls horizontally. Otherwise the axis whose size
					// differs more wins, and ties go horizontal. Example: float area 200x400 and
					// image 200x800 give wDiff 0 and hDiff 400, so the scroll is vertical.
					if(imgDtd.isFloat()){
						if(layoutImg.x == floatAreaLayoutParams.x && layoutImg.y != floatAreaLayoutParams.y){
							horizontalScroll = false;//垂直滚动
						}else if(layoutImg.x != floatAreaLayoutParams.x && layoutImg.y != floatAreaLayoutParams.y){
							horizontalScroll = true;//水平滚动
						}else {
							int wDiff = Math.abs(layoutImg.width - floatAreaLayoutParams.width);
							int hDiff = Math.abs(layoutImg.height - floatAreaLayoutParams.height);
							horizontalScroll = wDiff < hDiff ? false : true;
						}
						
						// In the floating case the image is not added here; the listener places it
						// into the container and the scroll view when loading completes.
						ReadBitmapMng.getInstance().loadBitmap(imageView, context, config, imgDtd.getSrc(), pageHead, layoutImg, 
								setImageLoadingListener(rect, useFullRect, absoluteLayout, context, layout, config, pageHead));
						// Only the vertical scroll view receives the hide-page callback, and
						// scroll bars are hidden on both kinds.
						if(!horizontalScroll){
							scrollView = new MyScrollView(context);
							((MyScrollView)scrollView).setHidePageCallBack(hidePageCallBack);
							scrollView.setVerticalScrollBarEnabled(false);
							// The scroll view takes the float area's params, so only that area of
							// the image is visible.
							layout.addView(scrollView, floatAreaLayoutParams);
						}else{
							scrollView = new MyHorizontalScrollView(context);
							scrollView.setHorizontalScrollBarEnabled(false);
							layout.addView(scrollView, floatAreaLayoutParams);
						}
					}else{
									
						final String actionType = imgDtd.getActionType();
						//加载图片
						ReadBitmapMng.getInstance().loadBitmap(imageView, context, config, imgDtd.getSrc(), pageHead, layoutImg, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
							@Override
							public void onLoadingFailed(String imageUri, View view, String failReason) {
							}
						    @Override
						    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						    	// The animation starts only after a bitmap arrives, so a failed or
						    	// cancelled load leaves the image without animation.
						    	if(loadedImage != null){
									if("user_defined".equalsIgnoreCase(actionType)){
										addAnimation(absoluteLayout, config, 0, 0);
									}else{
										addAnimation(context, absoluteLayout, actionType);
									}
								}
						    }
						    @Override
						    public void onLoadingCancelled(String imageUri, View view) {
						    }
						});	
						
						// FIT_XY stretches the bitmap to exactly layoutImg's width and height.
						imageView.setScaleType(ScaleType.FIT_XY);
						// The image sits at 0,0 inside its container, and the container itself
						// takes layoutImg's position on the page.
						absoluteLayout.addView(view, new LayoutParams(layoutImg.width,layoutImg.height,0,0 ));
						layout.addView(absoluteLayout, layoutImg);
						// Focus hotspots are added inside the same container with
						// setSlidingImage(true), so they move with the container's animation.
						if(imgDtd.getFocusArray() != null && imgDtd.getFocusArray().size() > 0){
							for(FocusDtd focusDtd : imgDtd.getFocusArray()){
								FocusLayoutItem item = new FocusLayoutItem(focusDtd);
								item.setSlidingImage(true);
								item.getLayout(context, absoluteLayout, config, pageHead);
							}
						}
					}
					// Tags the image view with its source path.
					view.setTag(imgDtd.getSrc());
					
					if(getViews() == null){
						setViews(new ArrayList<View>());
					}
					// Both the container and the image view are recorded, including in the
					// floating case, where they are attached to the page only later by the
					// listener.
					getViews().add(absoluteLayout);
					getViews().add(view);
				}
			}
			
		}
		
		// Non-panorama paths return true for any element whose width and height are at least 1.
		return result;
	}
	//滚动视图
	View scrollView; 
	/**
	 * Float extents computed in getLayout: the Min values are zero or negative and the Max values
	 * zero or positive. getLayout sets at most one field of each pair.
	 */
	int floatMinWidth = 0;
	int floatMaxWidth = 0;
	int floatMinHeight = 0;
	int floatMaxHeight = 0;
	/**
	 * False means a vertical MyScrollView and true means a horizontal MyHorizontalScrollView.
	 */
	boolean horizontalScroll;
	LayoutParams floatAreaLayoutParams = null;
	Reader reader = null;
	/**
	 * Starting offset of the image against its visible area. It is computed in the listener and
	 * also read by the posted scroll runnables.
	 */
	int moveImgX = 0;
	int moveImgY = 0;
	private HidePageCallBack hidePageCallBack;
	
	/**
	 * Builds the listener that, after a successful load, scales the bitmap and fills the scroll
	 * view for a floating image.
	 */
	protected ImageLoadingListener setImageLoadingListener(final Rect rect, final Rect useFullRect, final AbsoluteLayout absoluteLayout, final Context context, final AbsoluteLayout layout, final BookConfig config, final PageHead pageHead){
		return new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, String failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(loadedImage != null){//加载图片成功
	
						((ImageView)view).setScaleType(ScaleType.MATRIX);
						Matrix matrix = new Matrix();
						matrix.set(((ImageView)view).getImageMatrix());
						// The bitmap is scaled to layoutImg's size through the image matrix. A
						// 600x400 bitmap in a 300x200 layout gives 0.5 on both axes.
						float xScale = (float)layoutImg.width / loadedImage.getWidth();
						float yScale = (float)layoutImg.height / loadedImage.getHeight();
						matrix.postScale(xScale, yScale);
							
						// Sets the horizontal offset. An image overhanging on the left moves left
						// by floatMaxWidth. If the float area starts left of the overlap, the
						// offset becomes the float area width minus the overlap width. The next
						// three lines apply the same rules on the vertical axis.
						if(floatMinWidth == 0 && floatMaxWidth > 0 && layoutImg.x < useFullRect.left) moveImgX = - floatMaxWidth;
						if(floatMinWidth < 0 && floatMaxWidth < 1 && rect.left < useFullRect.left) moveImgX = rect.width() - useFullRect.width();
						if(floatMinHeight == 0 && floatMaxHeight > 0 && layoutImg.y < useFullRect.top) moveImgY = - floatMaxHeight;
						if(floatMinHeight < 0 && floatMaxHeight < 1 && rect.top < useFullRect.top) moveImgY = rect.height() - useFullRect.height();
						((ImageView)view).setImageMatrix(matrix);
						
						// This is where the floating image enters its container, which is also
						// what the animation and the focus hotspots attach to.
						absoluteLayout.addView(view, new android.widget.AbsoluteLayout.LayoutParams(layoutImg.width,layoutImg.height,0,0));
						LinearLayout linearLayout = new LinearLayout(context);
						int offsetX = 0;
						int offsetY = 0;
						if(!horizontalScroll){
							if(context instanceof Reader){
								reader = (Reader)context;
							}
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							// A float area that starts at or above the image gets a spacer of
							// |moveImgY| above it and no initial scroll. One that reaches below
							// the image's bottom gets the spacer after the image and scrolls to
							// |moveImgY|. Otherwise it scrolls by the float area's top minus the
							// image's top: float y 150 over image y 100 scrolls to 50.
							if(floatAreaLayoutParams.y <= layoutImg.y){
								linearLayout.addView(new View(context),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.abs(moveImgY)));
								linearLayout.addView(absoluteLayout, new LinearLayout.LayoutParams(layoutImg.width,layoutImg.height));
								offsetY = 0;
							}else{
								if(floatAreaLayoutParams.y + floatAreaLayoutParams.height > layoutImg.y + layoutImg.height){
									linearLayout.addView(absoluteLayout, new LinearLayout.LayoutParams(layoutImg.width,layoutImg.height));
									linearLayout.addView(new View(context),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.abs(moveImgY)));
									offsetY = Math.abs(moveImgY);
									// The scroll is posted so that it runs after the scroll view
									// has laid out its new child.
									scrollView.post(new Runnable() {
										@Override
										public void run() {
											((MyScrollView)scrollView).smoothScrollTo(0, Math.abs(moveImgY));
										}
									});
								}else{
									linearLayout.addView(absoluteLayout,  new LinearLayout.LayoutParams(layoutImg.width,layoutImg.height));
									offsetY = floatAreaLayoutParams.y - layoutImg.y;
									scrollView.post(new Runnable() {
										@Override
										public void run() {
											((MyScrollView)scrollView).smoothScrollTo(0, floatAreaLayoutParams.y - layoutImg.y);
										}
									});
								}
								
							}
							((MyScrollView)scrollView).addView(linearLayout);
						}else{
							if(context instanceof Reader){
								reader = (Reader)context;
							}
							linearLayout.setOrientation(LinearLayout.HORIZONTAL);
							// Mirrors the vertical case along x, except that offsetX stays 0 when
							// the spacer leads.
							if(floatAreaLayoutParams.x <= layoutImg.x){
								linearLayout.addView(new View(context),new LinearLayout.LayoutParams(Math.abs(moveImgX), LinearLayout.LayoutParams.MATCH_PARENT));
								linearLayout.addView(absoluteLayout, new LinearLayout.LayoutParams(layoutImg.width,layoutImg.height));
							}else{
								if(floatAreaLayoutParams.x + floatAreaLayoutParams.width > layoutImg.x + layoutImg.width){
									linearLayout.addView(absoluteLayout, new LinearLayout.LayoutParams(layoutImg.width,layoutImg.height));
									linearLayout.addView(new View(context),new LinearLayout.LayoutParams(Math.abs(moveImgX), LinearLayout.LayoutParams.MATCH_PARENT));
									offsetX = Math.abs(moveImgX);
									scrollView.post(new Runnable() {
										@Override
										public void run() {
											((MyHorizontalScrollView) scrollView).smoothScrollTo(Math.abs(moveImgX), 0);
										}
									});
								}else{
									linearLayout.addView(absoluteLayout,  new LinearLayout.LayoutParams(layoutImg.width,layoutImg.height));
									offsetX = floatAreaLayoutParams.x - layoutImg.x;
									scrollView.post(new Runnable() {
										@Override
										public void run() {
											((MyHorizontalScrollView) scrollView).smoothScrollTo(floatAreaLayoutParams.x - layoutImg.x, 0);
										}
									});
								}
							}
							((MyHorizontalScrollView) scrollView).addView(linearLayout);
						}
						
						String actionType = imgDtd.getActionType();
						if("user_defined".equalsIgnoreCase(actionType)){
							// The path animation receives the spacer or scroll offset, so the
							// float translations line up with the container's place inside the
							// scroll content.
							addAnimation(absoluteLayout, config, offsetX, offsetY);
						}else{
							addAnimation(context, absoluteLayout, actionType);
						}
						
						if(imgDtd.getFocusArray() != null && imgDtd.getFocusArray().size() > 0){
							for(FocusDtd focusDtd : imgDtd.getFocusArray()){
								FocusLayoutItem item = new FocusLayoutItem(focusDtd);
								item.setSlidingImage(true);
								item.getLayout(context, absoluteLayout, config, pageHead);
							}
						}
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			
			}
		};
	}
	
	/**
	 * Parses the element's path points into animation segments. Each segment runs from point i to
	 * point i+1, and the last segment runs to the element's own x and y at scale 1. All four
	 * properties of a segment play together over the start point's interval, and the segments play
	 * one after another.
	 */
	void addAnimation(View view, BookConfig config, int offsetX, int offsetY){
		//添加动画关键点
		List<PathPoint> points = new ParseAnimationPoints().parse(imgDtd.getPathPoints());
		//动画集合
		AnimatorSet animatorSet = new AnimatorSet();
		//单条动画集合（用于动画顺序切换）
		List<AnimatorSet> animSetList = new ArrayList<AnimatorSet>();
		int size = points.size();
		float scaleFactor = config.getScaleFactor();
		int left = config.getX();
		int top = config.getY();
		for(int i=0;i<size;i++){
			AnimatorSet set = new AnimatorSet();
			PathPoint p1 = points.get(i);
			PathPoint p2;
			// The last point has no successor, so its segment ends at the element's resting
			// position.
			if(i == size - 1){//默认为当前段落的最后一个关键点
				p2 = new PathPoint();
				p2.setX(imgDtd.getX());
				p2.setY(imgDtd.getY());
				p2.setScale(1.0f);
			}else{
				p2 = points.get(i+1);
			}
			
			ObjectAnimator transYAnim;
			ObjectAnimator transXAnim;
			ObjectAnimator scaleYAnim;
			ObjectAnimator scaleXAnim;
			if(imgDtd.isFloat()){
				if(i == size - 1){//期初动画关键点
					// The floating case animates translation relative to the float area origin
					// plus the offset, and the final segment ends at translation 0, the laid-out
					// spot.
					transYAnim = ObjectAnimator.ofFloat(view,"translationY", new float[]{offsetY + p1.getY() * scaleFactor - floatAreaLayoutParams.y, 0}).setDuration(points.get(i).getInternal());
					transXAnim = ObjectAnimator.ofFloat(view,"translationX", new float[]{offsetX + p1.getX() * scaleFactor  - floatAreaLayoutParams.x, 0}).setDuration(points.get(i).getInternal());
					scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[]{ p1.getScale(),  p2.getScale()}).setDuration(points.get(i).getInternal());
					scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[]{ p1.getScale(),  p2.getScale()}).setDuration(points.get(i).getInternal());
				}else{
					transYAnim = ObjectAnimator.ofFloat(view,"translationY", new float[]{offsetY + p1.getY() * scaleFactor - floatAreaLayoutParams.y, offsetY + p2.getY() * scaleFactor - floatAreaLayoutParams.y}).setDuration(points.get(i).getInternal());
					transXAnim = ObjectAnimator.ofFloat(view,"translationX", new float[]{offsetX + p1.getX() * scaleFactor - floatAreaLayoutParams.x, offsetX + p2.getX() * scaleFactor - floatAreaLayoutParams.x}).setDuration(points.get(i).getInternal());
					scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[]{ p1.getScale(),  p2.getScale()}).setDuration(points.get(i).getInternal());
					scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[]{ p1.getScale(),  p2.getScale()}).setDuration(points.get(i).getInternal());
				}
			}else{
				// The non-floating case animates absolute x and y in screen pixels. Example: top
				// 20, scale 2 and point y 50 give y 120.
				transYAnim = ObjectAnimator.ofFloat(view, "y", new float[]{top + p1.getY() * scaleFactor, top + p2.getY() * scaleFactor}).setDuration(points.get(i).getInternal());
				transXAnim = ObjectAnimator.ofFloat(view, "x", new float[]{left + p1.getX() * scaleFactor, left + p2.getX() * scaleFactor}).setDuration(points.get(i).getInternal());
				scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[]{ p1.getScale(),  p2.getScale()}).setDuration(points.get(i).getInternal());
				scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[]{ p1.getScale(),  p2.getScale()}).setDuration(points.get(i).getInternal());
			}
			
			set.playTogether(transYAnim, transXAnim, scaleYAnim, scaleXAnim);
			
			animSetList.add(set);
		}
		
		// Chains each set before the next one. A single set plays alone, and an empty point list
		// starts nothing.
		if(animSetList.size() != 0){//动画集合不为空
			if(animSetList.size() > 1){
				for(int i = 0;i<animSetList.size() - 1;i++){
					animatorSet.play(animSetList.get(i)).before(animSetList.get(i + 1));
				}
			}else{
				animatorSet.play(animSetList.get(0));
			}
			animatorSet.start();
		}
	}
	
	/**
	 * Builds a HandControlGifView from the element's source. Location type 1 reads from files
	 * under config's path, and any other value reads from assets or internal files. Encryption 1
	 * decrypts the data through DecryptionFile. The view goes into its own container at the given
	 * params, and the container forwards touches to it.
	 */
	public void handControl(Context context, BookConfig config,
			PageHead pageHead, final AbsoluteLayout layout, LayoutParams layoutParams) {
		HandControlGifView handImageView;
		FileInputStream fileInputStream=null;
		InputStream iss = null;
		byte[]data=null;
		if(config.getLocationType()==1){
			if(config.getEncryption()==1){//加密
				String form = config.getPath() + imgDtd.getSrc();
				File file=new File(form);
				// A missing file ends the method before any view is created or added.
				if(!file.exists()){
					return;
				}
				try {
					fileInputStream = new FileInputStream(file);
					fileInputStream.available();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					try {
						if (fileInputStream != null) {
							fileInputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				//获取图片
				data=DecryptionFile.decryptionPicture(context, config.getLocationType(), config.getKey(), form);
				//手点翻页动画显示图片
				handImageView = new HandControlGifView(context, form, pageHead==null?"":pageHead.getPageID());
				handImageView.setGifImage(data);
				handImageView.setShowDimension(layoutParams.width, layoutParams.height);
				handImageView.setRun(false);  
			}else{
				handImageView = new HandControlGifView(context, config.getPath() + imgDtd.getSrc(), pageHead==null?"":pageHead.getPageID());
				try {
					fileInputStream = new FileInputStream(config.getPath() + imgDtd.getSrc());
					if (fileInputStream != null) {
						handImageView.setGifImage(new BufferedInputStream(fileInputStream));
						handImageView.setShowDimension(layoutParams.width, layoutParams.height);
						handImageView.setRun(false);
						handImageView.setFocusable(true);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else{
			if(config.getEncryption()==1){//加密
				AssetManager am = context.getAssets();
				try {
					iss=am.open(imgDtd.getSrc());
					iss.available();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					try {
						if (iss != null) {
							iss.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				data=DecryptionFile.decryptionPicture(context, config.getLocationType(), config.getKey(), imgDtd.getSrc());
				handImageView = new HandControlGifView(context, config.getPath() + imgDtd.getSrc(), pageHead==null?"":pageHead.getPageID());
				handImageView.setGifImage(data);
				handImageView.setShowDimension(layoutParams.width, layoutParams.height);
				handImageView.setRun(false);
			}else{
				handImageView = new HandControlGifView(context, imgDtd.getSrc(), pageHead==null?"":pageHead.getPageID());
				// If ReadInternalFiles returns null, the view is still added, but no gif data is
				// set on it.
				InputStream is = new ReadInternalFiles().readInternalFile(imgDtd.getSrc(), context);
				if (is != null) {
					BufferedInputStream bis = new BufferedInputStream(is);
					handImageView.setGifImage(bis);
					handImageView.setShowDimension(layoutParams.width, layoutParams.height);
					handImageView.setRun(false);
				};
			}
		}
		//添加翻页动画图
		AbsoluteLayout absoluteLayout=new AbsoluteLayout(context);
		absoluteLayout.addView(handImageView);
		layout.addView(absoluteLayout,layoutParams);
		
		String actionType = imgDtd.getActionType();
		if("user_defined".equalsIgnoreCase(actionType)){
			addAnimation(absoluteLayout, config, 0, 0);
		}else{
			addAnimation(context, absoluteLayout, actionType);
		}
		
		//添加触屏事件
		absoluteLayout.setOnTouchListener((View.OnTouchListener) handImageView);  
		
		if(getViews() == null){
			setViews(new ArrayList<View>());
		}
		// Only the gif view is recorded here, not its container.
		getViews().add(handImageView);
	}
	/**
	 * Lets a caller supply the ImageView that getLayout reuses for bitmap images instead of
	 * creating one.
	 */
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public ImageView getImageView() {
		return imageView;
	}
	
}
