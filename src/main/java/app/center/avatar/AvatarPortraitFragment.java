/*
 * Shows one page of avatar entries as a four-column grid. The int array, position value and page
 * index come from the arguments. The listener is a public field the creator sets before the view
 * is made. Both go into a new AvatarPortraitAdapter.
 */
package app.center.avatar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hy.five.R;
import com.hy.five.adapter.AvatarPortraitAdapter;

import app.listener.EmptyListener;

public class AvatarPortraitFragment extends Fragment {

    public RecyclerView recyclerView;
    public AvatarPortraitAdapter adapter;
    public EmptyListener listener;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_avatar_portrait, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view_groups);

        // Four columns means a full page of 12 entries fills three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);

        adapter = new AvatarPortraitAdapter(getArguments().getIntArray("data"),
                getArguments().getInt("dataPosition"), getArguments().getInt("selectIndex"));
        adapter.listener = listener;
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
