package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class BlankListenerGridView extends GridView {
   /**
    * 空白位置判断标志
    */
   private static final int Blank_POSITION = -1;
   /**
    * 点击空白位置监听器
    */
   private onTouchBlankPositionListener mTouchBlankPosListener;

   /**
    * @see GridView#GridView(Context)
    */
   public BlankListenerGridView(Context context) {
      super(context);
   }// GridView

   /**
    * @see GridView#GridView(Context, AttributeSet)
    */
   public BlankListenerGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }// GridView

   /**
    * @see GridView#GridView(Context, AttributeSet, int)
    */
   public BlankListenerGridView(Context context, AttributeSet attrs,
         int defStyle) {
      super(context, attrs, defStyle);
   }// GridView

   /**
    *       <ln>
    *       <li>This is a tweak of GridView to trace 'return-nothing' touches.</li>
    *       <li>As default, a GridView return nothing when touch on 'blank'
    *       positions even if it's clickable or longClickable.</li>
    *       <li>However, it runs the risk of interaction capture failure of
    *       application/parent(ScrollView) level.</li>
    *       </ln>
    *       
    * @see android.view.View#onTouchEvent(android.view.MotionEvent)
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Without a listener this view behaves exactly like a plain GridView; every branch below
      // applies only once a listener is set.
      if (null != mTouchBlankPosListener) {
         // We have to check the enable state by ourselves.
         if (!isEnabled()) {
            // A disabled view still consumes the touch when it is clickable or long-clickable, so
            // the listener is never called while disabled.
            return (isClickable() || isLongClickable());
         }
         // nothing doing if action isn't up
         if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // check if we are run into blank position
            if (pointToPosition((int) event.getX(), (int) event.getY()) == Blank_POSITION) { return mTouchBlankPosListener
                  .onTouchBlankPosition(); }
         }// if ( event.getActionMasked() == MotionEvent.ACTION_UP )
      }// if ( null != mTouchBlankPosListener )
      // Touches on items, and every action other than ACTION_UP, fall through to the normal
      // GridView handling.
      return super.onTouchEvent(event);
   }// onTouchEvent()

   /**
    * Set the listener that will be called when the user click the 'blank'
    * positions
    * 
    * @param listener
    *            The callback that will be invoked.
    */
   public void setOnTouchBlankPosListener(
         onTouchBlankPositionListener listener) {
      // Passing null turns blank-position tracking off again.
      mTouchBlankPosListener = listener;
   }// setOnTouchBlankPosListener()

   /**
    * Alias for touch 'blank' position callback, for the grid view default return
    * false on click 'blank' position
    * 
    */
   public interface onTouchBlankPositionListener {
      /**
       * Callback method invoked when a touch event is detected at one of the
       * 'blank' position
       * 
       * @return returns true to stop processing
       */
      boolean onTouchBlankPosition();
   }// onTouchBlankPositionListener

}// class BlankListenerGridView
