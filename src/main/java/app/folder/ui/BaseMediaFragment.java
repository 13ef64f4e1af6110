/*
 * Fragment base that rebuilds its child fragments from saved state through a FragmentStateRestorer
 * once the activity exists. When state is saved, it stores that restorer's target class name under
 * "key".
 */
package app.folder.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hy.five.ui.BaseActivity;

import app.fragment.FragmentStateRestorer;
import app.fragment.SavedStateHolder;

import java.util.Objects;

public abstract class BaseMediaFragment extends Fragment {
    public FragmentStateRestorer presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new FragmentStateRestorer(getChildFragmentManager(), savedInstanceState);
        presenter.restore(BaseMediaFragment.this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save presenter's state
        SavedStateHolder holder = presenter.holder;
        // Throws NullPointerException if the restorer has no holder. outState is written only when
        // it is non-null.
        Objects.requireNonNull(holder);
        if (outState != null) {
            outState.putString("key", holder.targetClassName);
        }
    }
}
