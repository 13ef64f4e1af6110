package app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.hy.five.ui.BaseActivity;

/**
 * Base of the app's dialogs and panels. A dialog's listener lives in the activity (BaseActivity's
 * holder, which survives a restart by class name), so each dialog takes it from there on create.
 */
public class BaseFragment extends DialogFragment {

    /**
     * The text the caller passed as "extra_dialog_title_key"; initWindow reads it.
     */
    public String content;

    /**
     * Marker of what a dialog reports back to; subclasses narrow it.
     */
    public interface DialogListener {
    }

    public void setDialogListener(DialogListener dialogListener) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            DialogListener listener = ((BaseActivity) getActivity()).getDialogListener();
            if (listener != null) {
                setDialogListener(listener);
            }
        }
    }

    /**
     * Takes the caller's arguments (text, cancelable), and gives the window no title and a
     * see-through background so that the layout draws its own frame.
     */
    public void initWindow() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("extra_dialog_title_key");
            setCancelable(arguments.getBoolean("extra_dialog_cancelable", true));
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
