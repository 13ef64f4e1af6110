/*
 * Loads the app's shared Animation objects from anim resources through AnimationUtils and exposes
 * them as public fields for views to start. The constructor does all the loading, so every
 * resource it names must exist or construction fails. getInstance keeps the first result in a
 * static field and returns it to every later caller. The spinner is replaced right after loading
 * by a rotation built in code, so its XML definition has no lasting effect.
 */
package app.util2;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.hy.five.R;

public class AnimationLoader {
  /**
   * Null until the first getInstance call, which sets it; reused from then on.
   */
  public static AnimationLoader instance;
  public Animation spinner;
  public Animation zoomIn;
  public Animation dropOut;
  public Animation popOut;
  public Animation dropIn;
  public Animation pushUp;
  public Animation bounceIn;
  public Animation shake;
  public Animation popIn;
  public Animation pushDown;
  public Animation slideOutLeft;
  public Animation slideInLeft;
  public Animation slideOutRight;
  public Animation slideInRight;
  public Animation flipOut;
  public Animation flipIn;
  public Animation fadeOut;
  public Animation fadeIn;

  // By name: the build's aapt keeps resource type 0x01 for attr, so the anim numbers the app was
  // given (0x7f01....) cannot be pinned.
  public AnimationLoader(Context context) {
    zoomIn = zoomIn;
    int resId1 = R.anim.anim_preload_a;
    AnimationUtils.loadAnimation(context, resId1);
    int resId2 = R.anim.slide_in_left;
    slideInLeft = AnimationUtils.loadAnimation(context, resId2);
    int resId3 = R.anim.slide_out_left;
    slideOutLeft = AnimationUtils.loadAnimation(context, resId3);
    int resId4 = R.anim.slide_in_right;
    slideInRight = AnimationUtils.loadAnimation(context, resId4);
    int resId5 = R.anim.slide_out_right;
    slideOutRight = AnimationUtils.loadAnimation(context, resId5);
    int resId6 = R.anim.fade_in;
    fadeIn = AnimationUtils.loadAnimation(context, resId6);
    int resId7 = R.anim.fade_out;
    fadeOut = AnimationUtils.loadAnimation(context, resId7);
    int resId8 = R.anim.pop_in;
    popIn = AnimationUtils.loadAnimation(context, resId8);
    int resId9 = R.anim.zoom_in;
    zoomIn = AnimationUtils.loadAnimation(context, resId9);
    int resId10 = R.anim.pop_out;
    popOut = AnimationUtils.loadAnimation(context, resId10);
    int resId11 = R.anim.anim_preload_b;
    AnimationUtils.loadAnimation(context, resId11);
    int resId12 = R.anim.bounce_in;
    bounceIn = AnimationUtils.loadAnimation(context, resId12);
    int resId13 = R.anim.shake;
    shake = AnimationUtils.loadAnimation(context, resId13);
    int resId14 = R.anim.spinner;
    spinner = AnimationUtils.loadAnimation(context, resId14);
    // Endless linear rotation around the view's centre
    spinner = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
    // A linear interpolator keeps the angular speed constant, so repeated turns join without
    // easing at each lap.
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    spinner.setInterpolator(linearInterpolator);
    // Each sweep from 0 to 359 degrees takes 3000 ms, about 120 degrees per second.
    spinner.setDuration(3000L);
    spinner.setRepeatCount(-1);
    // Keeps the final transformation applied after the animation ends instead of resetting the
    // view.
    spinner.setFillAfter(true);
    int resId15 = R.anim.push_up;
    pushUp = AnimationUtils.loadAnimation(context, resId15);
    int resId16 = R.anim.push_down;
    pushDown = AnimationUtils.loadAnimation(context, resId16);
    int resId17 = R.anim.drop_in;
    dropIn = AnimationUtils.loadAnimation(context, resId17);
    int resId18 = R.anim.drop_out;
    dropOut = AnimationUtils.loadAnimation(context, resId18);
    int resId19 = R.anim.flip_in;
    flipIn = AnimationUtils.loadAnimation(context, resId19);
    int resId20 = R.anim.flip_out;
    flipOut = AnimationUtils.loadAnimation(context, resId20);
  }

  /**
   * Only the context of the first call is used; later calls return the stored loader and ignore
   * their argument.
   */
  public static AnimationLoader getInstance(Context context) {
    if (instance == null) {
      instance = new AnimationLoader(context);
    }
    return instance;
  }
}
