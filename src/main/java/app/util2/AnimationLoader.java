package app.util2;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Loads the shared animations from resources once, and getInstance keeps that one loader for
 * reuse.
 */
public class AnimationLoader {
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

  public AnimationLoader(Context context) {
    zoomIn = zoomIn;
    int resId1 = 2130772017;
    AnimationUtils.loadAnimation(context, resId1);
    int resId2 = 2130772018;
    slideInLeft = AnimationUtils.loadAnimation(context, resId2);
    int resId3 = 2130771999;
    slideOutLeft = AnimationUtils.loadAnimation(context, resId3);
    int resId4 = 2130772000;
    slideInRight = AnimationUtils.loadAnimation(context, resId4);
    int resId5 = 2130772002;
    slideOutRight = AnimationUtils.loadAnimation(context, resId5);
    int resId6 = 2130772003;
    fadeIn = AnimationUtils.loadAnimation(context, resId6);
    int resId7 = 2130772010;
    fadeOut = AnimationUtils.loadAnimation(context, resId7);
    int resId8 = 2130772011;
    popIn = AnimationUtils.loadAnimation(context, resId8);
    int resId9 = 2130772016;
    zoomIn = AnimationUtils.loadAnimation(context, resId9);
    int resId10 = 2130771980;
    popOut = AnimationUtils.loadAnimation(context, resId10);
    int resId11 = 2130771981;
    AnimationUtils.loadAnimation(context, resId11);
    int resId12 = 2130771982;
    bounceIn = AnimationUtils.loadAnimation(context, resId12);
    int resId13 = 2130772004;
    shake = AnimationUtils.loadAnimation(context, resId13);
    int resId14 = 2130772013;
    spinner = AnimationUtils.loadAnimation(context, resId14);
    // Endless linear rotation around the view's centre
    spinner = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    spinner.setInterpolator(linearInterpolator);
    // A full turn takes 3000 ms. A repeat count of -1 is Animation.INFINITE, so the spinner turns
    // until cancelled, and fill-after keeps its last angle.
    spinner.setDuration(3000L);
    spinner.setRepeatCount(-1);
    spinner.setFillAfter(true);
    int resId15 = 2130772005;
    pushUp = AnimationUtils.loadAnimation(context, resId15);
    int resId16 = 2130772001;
    pushDown = AnimationUtils.loadAnimation(context, resId16);
    int resId17 = 2130772012;
    dropIn = AnimationUtils.loadAnimation(context, resId17);
    int resId18 = 2130772009;
    dropOut = AnimationUtils.loadAnimation(context, resId18);
    int resId19 = 2130772015;
    flipIn = AnimationUtils.loadAnimation(context, resId19);
    int resId20 = 2130772014;
    flipOut = AnimationUtils.loadAnimation(context, resId20);
  }

  /**
   * Only the first caller's Context is used to load resources. Later calls return the same loader
   * and ignore their Context.
   */
  public static AnimationLoader getInstance(Context context) {
    if (instance == null) {
      instance = new AnimationLoader(context);
    }
    return instance;
  }
}
