/*
 * Wraps a layout in a centered, untitled dialog with a transparent background, whose buttons
 * report clicks to one listener. newInstance inflates the layout right away with the caller's
 * context and stores the clickable ids in the arguments bundle. The chained setters edit that
 * already-inflated view, so they work before or after the dialog is shown. onCreate reads the ids
 * back from the arguments, onCreateView attaches this fragment as click listener to each id it
 * finds and returns the same view, and onClick forwards every click to the ButtonClickListener.
 */
package app.folder.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.hy.five.R;

public class ActionDialogFragment extends DialogFragment implements View.OnClickListener {

	public int[] ids;

	public View view;

	public int[] visibleIds;

	public int visibility;

	public ButtonClickListener clickListener;

	public Context context;

	public static ActionDialogFragment newInstance(Context context, int layoutID,
			int[] ids) {
		ActionDialogFragment fix = new ActionDialogFragment();
		fix.setStyle(STYLE_NORMAL, R.style.ActionDialogStyle);
		Bundle bundle = new Bundle();
		bundle.putIntArray("ids", ids);
		fix.setArguments(bundle);
		// The view is built here rather than in onCreateView, so findView, setImage and setText2
		// can be used right after newInstance.
		fix.view = View.inflate(context, layoutID, null);
		fix.context = context;
		return fix;
	}

	public View findView(int id) {
		if (view != null) {
			return view.findViewById(id);
		}
		return null;
	}

	/**
	 * Does nothing when the id is absent or is not an ImageView, and returns this so calls chain,
	 * as setText2 and setClickListener also do.
	 */
	public ActionDialogFragment setImage(int imgId, int viewId){
		if(view != null){
			if(view.findViewById(viewId) instanceof ImageView){
				((ImageView) view.findViewById(viewId)).setImageResource(imgId);
			}
		}
		return this;
	}

	public ActionDialogFragment setClickListener(ButtonClickListener clickListener){
		this.clickListener = clickListener;
		return this;
	}

	public ActionDialogFragment setText2(CharSequence text, int viewId){
		if(view != null){
			if(view.findViewById(viewId) instanceof TextView){
				((TextView) view.findViewById(viewId)).setText(text);
			}
		}
		return this;
	}

	public void showDialog(){
		// The stored context must be an Activity, because this cast fails otherwise.
		show(((Activity)context).getFragmentManager(), "fix_type");
	}

	@Override
	public final void onClick(View v) {
		if(clickListener != null){
			int viewId = v.getId();
			clickListener.onDialogClick(v, viewId, this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			ids = arguments.getIntArray("ids");
			visibleIds = arguments.getIntArray("setVisibleLayoutID");
			// Bundle.getInt returns 0 when the key is missing, and 0 equals View.VISIBLE.
			visibility = arguments.getInt("setVisible");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setGravity(Gravity.CENTER);//可设置dialog的位置
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.windowAnimations = R.style.ActionDialogAnimation;//添加动画
			window.setAttributes(attributes);

			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// 设置背景为透明
		}
		// The title feature can still be removed here because a DialogFragment sets the dialog's
		// content view only after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ids != null && ids.length > 0) {
			this.ids = ids;
			for (int id : ids) {
				if (view != null && view.findViewById(id) != null) {
					view.findViewById(id).setOnClickListener(this);
				}
			}
		}
		if (visibleIds != null && visibleIds.length > 0) {
			for (int id : visibleIds) {
				if (view != null && view.findViewById(id) != null) {
					view.findViewById(id).setVisibility(visibility);
				}
			}
		}
		return view;
	}

	public static interface ButtonClickListener{
		void onDialogClick(View view, int viewId, ActionDialogFragment adf);
	}
}
