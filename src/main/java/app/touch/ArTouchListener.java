/*
 * Turns touch events on the AR preview into zoom and pan updates, model scale and rotate commands,
 * crop choices and camera switch requests. With no model selected, two fingers zoom and one finger
 * pans. Both clamp the offsets to the zoomed view and report the scale and a normalized center
 * through the callback's onScale. With a model selected, moves are queued as FrameBuffer events on
 * the render thread's eventQueue. A release classifies the gesture as a horizontal swipe, an
 * upward swipe or a tap, drives the presenter and view, and resets the pinch and pan anchors for
 * the next gesture.
 */
package app.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hy.five.adapter.MVARAdapter;

import app.ar.model.ArManageInfo;
import app.ar.render.RenderThread;
import app.recording.FrameBuffer;
import app.main.presenter.MainPresenter;
import app.main.presenter.MainPresenter.TouchHandler;
import app.main.view.MainView;

import org.libsdl.app.SDLActivity;

/**
 * Touch handling for the AR preview: pinch zoom, panning, swipes and taps.
 */

public class ArTouchListener implements View.OnTouchListener {
	public interface TouchCallback{}

	public float currentX;
	public float lastX;

	public float downX;
	public float downY;
	public long downTime;

	public boolean isMultiTouch;

	/**
	 * Finger spacing at the last model-scale event. It starts at -1 and is not reset on release.
	 */
	public float lastDistance = -1;
	/**
	 * Only value 7 is acted on: a release then forwards its coordinates to nativeSetKcfClick.
	 */
	public int mode;
	/**
	 * Pinch reference distance. 0 means the next two-finger move only records a reference.
	 */
	public float baseDistance = 0f;
	public float currentDistance = 0f;
	/**
	 * Pan anchor. (0,0) means no anchor, so the next one-finger move only records a position.
	 */
	public TouchOffset lastPoint = new TouchOffset(0f, 0f);
	/**
	 * Zoom factor, kept within 1 to 50. prevScale holds the value last reported and is used to
	 * rescale the offsets.
	 */
	public float scale = 1f;
	public float prevScale = 1f;
	/**
	 * Pan limits are half the view size times the zoom. At zoom 1 the allowed offset range
	 * collapses to zero, so the view cannot pan.
	 */
	public int maxOffsetX = 0;
	public int maxOffsetY = 0;
	/**
	 * Pan offset in screen pixels at the current zoom, kept within ±(maxOffset - half the view
	 * size).
	 */
	public int offsetX = 0;
	public int offsetY = 0;
	public int viewWidth;
	public int viewHeight;
	public RenderThread eventHost;
	public MVARAdapter adapter;
	public double pinchThreshold;
	public double moveThresholdX;
	public double moveThresholdY;

	/**
	 * Every use casts this to TouchHandler, so it must be one. Zoom and pan only report while it
	 * is non-null, but release handling uses it unconditionally, so it has to be set before the
	 * first gesture ends.
	 */
	public TouchCallback callback;

	public class TouchOffset {
		public float x;
		public float y;

		public TouchOffset(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	public ArTouchListener(RenderThread hostView, MVARAdapter arAdapter, int width, int height) {
		super();

		eventHost = hostView;
		adapter = arAdapter;
		viewWidth = width;
		viewHeight = height;
		// Example for 1920x1080: the pinch threshold is sqrt(1920²+1080²)/30 ≈ 73.4 px. The move
		// thresholds use integer division first, giving 48 and 27 px.
		pinchThreshold = Math.sqrt(width * width + height * height) / 30;
		moveThresholdX = width / 40;
		moveThresholdY = height / 40;
		maxOffsetX = width / 2;
		maxOffsetY = height / 2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The raw action is compared with DOWN, MOVE and UP only, so other codes such as secondary
		// pointer down or up fall through to return true.
		int action = event.getAction();
		int pointerCount;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Anchors for the release test (downX, downY, downTime) and for single-finger
				// rotation (lastX).
				lastX = event.getX();
				downY = event.getY();
				downX = event.getX();
				downTime = System.currentTimeMillis();
				// A move with more pointers in model mode sets this, which stops one-finger
				// rotation until the next DOWN.
				isMultiTouch = event.getPointerCount() > 1;
				break;

			case MotionEvent.ACTION_MOVE:
				currentX = event.getX();
				pointerCount = event.getPointerCount();

				if (null == eventHost) {
					break;
				}

				// A selectedIndex of 0 or below means no model is chosen, so moves drive view zoom
				// and pan. Otherwise they act on the selected model.
				if (adapter.selectedIndex <= 0) {
					if (pointerCount == 2) {
						// Clearing the pan anchor makes the first one-finger move after a pinch
						// re-anchor instead of jumping.
						lastPoint.x = 0;
						lastPoint.y = 0;
						if (0 == baseDistance) {
							baseDistance = Distance(event);
						} else {
							currentDistance = Distance(event);
							// Changes under the threshold are ignored and baseDistance is kept, so
							// the ratio is measured against the last applied spacing.
							if (Math.abs(currentDistance - baseDistance) < pinchThreshold) {
								break;
							}

							if (null != callback) {
								// Zoom multiplies by the spacing ratio: scale 1, base 200 px and
								// current 300 px give 1.5.
								scale = scale * currentDistance / baseDistance;

								if (scale < 1) {
									scale = 1;
								} else if (scale > 50) {
									scale = 50;
								}
								// Continuing at 1.5 on a 1920-wide view: maxOffsetX = 960*1.5 =
								// 1440, so offsetX is rescaled by scale/prevScale and clamped to
								// ±480.
								maxOffsetX = (int) (viewWidth / 2 * scale);
								maxOffsetY = (int) (viewHeight / 2 * scale);
								offsetX = (int) (offsetX / prevScale * scale);
								offsetY = (int) (offsetY / prevScale * scale);
								if (offsetX < -(maxOffsetX - viewWidth / 2)) {
									offsetX = -(maxOffsetX - viewWidth / 2);
								} else if (offsetX > (maxOffsetX - viewWidth / 2)) {
									offsetX = maxOffsetX - viewWidth / 2;
								}

								if (offsetY < -(maxOffsetY - viewHeight / 2)) {
									offsetY = -(maxOffsetY - viewHeight / 2);
								} else if (offsetY > (maxOffsetY - viewHeight / 2)) {
									offsetY = maxOffsetY - viewHeight / 2;
								}
								// Maps the offset to a view-relative center: offsetX 480 at scale
								// 1.5 gives 480/1.5/1920*2 ≈ 0.33. Y is negated, reversing the
								// screen's downward axis.
								float tmpX = (offsetX / scale) / viewWidth * 2;
								float tmpY = (-offsetY / scale) / viewHeight * 2;
								Log.w("onTouchEvent", "translation:" + maxOffsetX + " centerX:" + offsetX + " tmpX:" + tmpX + " tmpY:" + tmpY + " scale:" + scale);
								((TouchHandler) callback).onScale(scale, tmpX, tmpY);
								prevScale = scale;
							}
							// Rebases after any move past the threshold, even when callback is
							// null.
							baseDistance = currentDistance;
						}

					} else if (pointerCount == 1) {
						// The first move after an anchor reset only records the finger.
						if (lastPoint.x == 0f && lastPoint.y == 0f) {
							lastPoint.x = event.getX();
							lastPoint.y = event.getY();
						} else {
							float dX = event.getX() - lastPoint.x;
							float dY = event.getY() - lastPoint.y;
							// Moves under the threshold on both axes leave the anchor in place, so
							// slow drags accumulate until one axis crosses it.
							boolean needTranslate = Math.abs(dX) > moveThresholdX || Math.abs(dY) > moveThresholdY;
							if (null != callback && needTranslate) {

								// The finger delta is doubled, and the new offset is clamped to
								// [viewWidth/2 - maxOffsetX, maxOffsetX - viewWidth/2]. With limit
								// 480 and offsetX 400, dX 60 tries 520 and stops at 480.
								if ((dX * 2) < 0) {
									if (maxOffsetX < Math.abs(offsetX + dX * 2) + viewWidth / 2) {
										offsetX = viewWidth / 2 - maxOffsetX;
									} else {
										offsetX = (int) (offsetX + dX * 2);
									}

								} else {
									if ((dX * 2) > (maxOffsetX - (viewWidth / 2 + offsetX))) {
										offsetX = maxOffsetX - viewWidth / 2;
									} else {
										offsetX = (int) (offsetX + dX * 2);
									}
								}
								if ((dY * 2) < 0) {
									if (maxOffsetY < Math.abs(offsetY + dY * 2) + viewHeight / 2) {
										offsetY = viewHeight / 2 - maxOffsetY;
									} else {
										offsetY = (int) (offsetY + dY * 2);
									}
								} else {
									if ((dY * 2) > (maxOffsetY - (viewHeight / 2 + offsetY))) {
										offsetY = maxOffsetY - viewHeight / 2;
									} else {
										offsetY = (int) (offsetY + dY * 2);
									}
								}
								// Same center mapping and callback as the pinch path, with the
								// scale unchanged.
								float tmpX = (offsetX / scale) / viewWidth * 2;
								float tmpY = (-offsetY / scale) / viewHeight * 2;
								Log.i("ARViewTouchListener", " translationX:" + maxOffsetX + " x:" + (dX * 2) + " ||| centerX: " + offsetX + " scale:" + scale + " tmpX:" + tmpX);
								((TouchHandler) callback).onScale(scale, tmpX, tmpY);
								// The anchor advances only when a translation is applied.
								lastPoint.x = event.getX();
								lastPoint.y = event.getY();
							}
						}

					}
				} else {

					ArManageInfo arManageInfo = adapter.getSelectedCategory();
					if (null != arManageInfo) {
						if (pointerCount > 1) {
							isMultiTouch = true;

							// Fires one event per 5 px change in spacing: factor 1.01 when
							// spreading and 0.99 when pinching. lastDistance moves only when an
							// event fires or the spacing is under 1 px.
							float distance = Distance(event);
							Log.i("ARViewTouchListener", "Distance：" + distance + " ' " + lastDistance);
							if (distance < 1) {
								lastDistance = distance;
							} else if (distance - lastDistance > 5) {
								arManageInfo.scaleFactor = 1.01f;
								// 65: scale the selected AR model
								FrameBuffer renderEvent = new FrameBuffer(65);
								renderEvent.extra = arManageInfo;
								eventHost.eventQueue.offer(renderEvent);
								lastDistance = distance;
							} else if (lastDistance - distance > 5) {
								arManageInfo.scaleFactor = 0.99f;
								FrameBuffer renderEvent = new FrameBuffer(65);
								renderEvent.extra = arManageInfo;
								eventHost.eventQueue.offer(renderEvent);
								lastDistance = distance;
							}

						} else if (!isMultiTouch) {
							// Rotation is the finger's x travel since the previous move, truncated
							// and divided by 10. Moving from 100 to 135 gives 3.5, stored in the
							// model's scale field.
							int mpos = -(int) (lastX - currentX);
							float newX = mpos / 10f;
							arManageInfo.scale = newX;

							lastX = event.getX();

							// 66: rotate the selected AR model
							FrameBuffer renderEvent = new FrameBuffer(66);
							renderEvent.extra = arManageInfo;
							eventHost.eventQueue.offer(renderEvent);
						}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Both values are down minus up, so y is positive for upward movement and x for
				// leftward movement. Speeds are in pixels per millisecond.
				float y = downY - event.getY();
				float x = downX - event.getX();
				long time = System.currentTimeMillis() - downTime;
				float speed = 1.0f * y / time;
				Log.i("ARViewTouchListener", "ACTION_UP y:" + y + "; y/time:" + speed + ";  x:" + x);
				// A horizontal swipe needs more horizontal than vertical travel, over 50 px, and
				// faster than 0.2 px/ms. Anything else is tested as an upward swipe or treated as
				// a tap.
				if (!(y < Math.abs(x) && Math.abs(x) > 50 && ((Math.abs(x) * 1.0f) / time) > 0.2)) {
					// Same test vertically: 300 px up in 500 ms gives 0.6, an upward swipe.
					if (y > Math.abs(x) && y > 50 && speed > 0.2) {
						// An upward swipe while previewing resets to crop 0 in both the native
						// layer and the view.
						if (((TouchHandler) callback).presenter.isPreviewing()) {
							((TouchHandler) callback).presenter.focusIndex = 0;
							SDLActivity.nativeSetCrop(0);
							((MainView) ((TouchHandler) callback).presenter.view).updateCropMode(((TouchHandler) callback).presenter.focusIndex);
						}
					} else {
						// Any release that is not a swipe, including a slow drag, is handled as a
						// tap at its x coordinate.
						int clickX = (int) event.getX();
						event.getY();
						MainPresenter presenter = ((TouchHandler) callback).presenter;
						((MainView) presenter.view).onPreviewClicked();
						// A visible menu is hidden by the tap.
						if (((MainView) presenter.view).getMenuLayout().getVisibility() == View.VISIBLE) {
							((MainView) presenter.view).setMenuVisible(false);
						}
						((MainView) presenter.view).onControlPanelTouched();
						// Wide panoramic frames: a tap picks which part of the frame to crop to
						if (presenter.isPreviewing() && presenter.videoWidth == 2560 && presenter.videoHeight == 480 && presenter.focusIndex <= 0) {
							// The left half of the screen selects crop 1 and the right half crop
							// 2. A crop is only chosen from focusIndex 0 or less.
							if (clickX < presenter.screenWidth / 2) {
								presenter.focusIndex = 1;
							} else {
								presenter.focusIndex = 2;
							}
							SDLActivity.nativeSetCrop(presenter.focusIndex);
							((MainView) presenter.view).updateCropMode(presenter.focusIndex);
						} else if (presenter.isPreviewing()) {
							if (presenter.videoWidth == 6144 && presenter.videoHeight == 384 && presenter.focusIndex <= 0) {
								// Six equal bands map to crops 3..8. With screenWidth 1800, a tap
								// at x=650 gives 650*6/1800+3 = 5.
								presenter.focusIndex = clickX * 6 / presenter.screenWidth + 3;
								SDLActivity.nativeSetCrop(presenter.focusIndex);
								((MainView) presenter.view).updateCropMode(presenter.focusIndex);
							}
						}
					}
				} else if (x > 0) {
					// A leftward swipe requests the config and a rightward one the number. Both
					// need a camera that can switch and swipe switching enabled.
					if (((TouchHandler) callback).presenter.currentMedia.hasSwitch
							&& ((TouchHandler) callback).presenter.settings.isSlideSwitch()) {
						((TouchHandler) callback).presenter.requestCsiConfig();
					}
				} else if (x < 0) {
					if (((TouchHandler) callback).presenter.currentMedia.hasSwitch
							&& ((TouchHandler) callback).presenter.settings.isSlideSwitch()) {
						((TouchHandler) callback).presenter.getCsiNumber();
					}
				}

				// Clearing both anchors makes the next pinch and pan start fresh.
				baseDistance = 0;
				lastPoint.x = 0;
				lastPoint.y = 0;
				if (mode == 7) {
					SDLActivity.nativeSetKcfClick((int) event.getX(), (int) event.getY());
				}
				break;
		}
		// Every event is consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Sets an absolute zoom instead of a pinch ratio, clamped to 1..50. It rescales and clamps the
	 * offsets as the pinch path does and reports through onScale. Example: offsetX 300 at
	 * prevScale 2 with scale 4 becomes 600 before clamping. Without a callback, it only clears the
	 * pan anchor.
	 */
	public void applyScale(float scale) {
		this.lastPoint.x = 0;
		this.lastPoint.y = 0;
		if (null != callback) {
			if (scale < 1) {
				scale = 1;
			} else if (scale > 50) {
				scale = 50;
			}
			this.maxOffsetX = (int) (viewWidth / 2 * scale);
			this.maxOffsetY = (int) (viewHeight / 2 * scale);
			this.offsetX = (int) (offsetX / prevScale * scale);
			this.offsetY = (int) (offsetY / prevScale * scale);
			if (offsetX < -(this.maxOffsetX - viewWidth / 2)) {
				offsetX = -(this.maxOffsetX - viewWidth / 2);
			} else if (offsetX > (this.maxOffsetX - viewWidth / 2)) {
				offsetX = this.maxOffsetX - viewWidth / 2;
			}

			if (offsetY < -(maxOffsetY - viewHeight / 2)) {
				offsetY = -(maxOffsetY - viewHeight / 2);
			} else if (offsetY > (maxOffsetY - viewHeight / 2)) {
				offsetY = maxOffsetY - viewHeight / 2;
			}
			float tmpX = (offsetX / scale) / viewWidth * 2;
			float tmpY = (-offsetY / scale) / viewHeight * 2;
			Log.w("ARViewTouchListener", "translation:" + maxOffsetX + " centerX:" + offsetX + " tmpX:" + tmpX + " tmpY:" + tmpY + " scale:" + scale);
			((TouchHandler) callback).onScale(scale, tmpX, tmpY);
			this.scale = scale;
			prevScale = scale;
		}
	}

	/**
	 * Spacing in pixels between pointers 0 and 1. Callers reach it only when the event has at
	 * least two pointers.
	 */
	public final float Distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
