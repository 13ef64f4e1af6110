/*
 * Lists AR models in a RecyclerView and applies a tapped model through the main presenter. The
 * constructor reads ARModel/ar_model_config.xml from the assets into categories, with a null entry
 * at index 0 that means no model. Row icons and names come from the shared ArResources arrays. A
 * click on a different row records selectedIndex. While the presenter is previewing, the click
 * also resets its effect mode and posts the category to its effect queue. It then updates the
 * frame list, the view flags and the music path, and redraws every row so that only the new row
 * shows its selection mark.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.graphics.g3d.Model;
import com.hy.five.R;
import com.hy.five.view.MVCircularProgressView;
import com.umeng.analytics.MobclickAgent;

import app.ar.model.ArBaseConfig;
import app.ar.model.ArBaseDispenser;
import app.ar.model.ArManageInfo;
import app.ar.model.ArModelConfig;
import app.ar.model.ArModelDispenser;
import app.ar.model.ArResources;
import app.main.presenter.MainPresenter;
import app.main.presenter.MainPresenter.ScreenSelectListener;
import app.main.view.MainView;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Adapter for the list of AR models.
 */
public class MVARAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Must be a MainPresenter.ScreenSelectListener, because onClick casts it to reach the
     * presenter. While it is null, clicks do nothing at all.
     */
    public SelectionListener listener;
    /**
     * Starts at row 0, the null no-model entry.
     */
    public int selectedIndex = 0;

    /**
     * Emptied each time a row is attached to the window.
     */
    public LinkedBlockingQueue<Integer> pendingQueue = new LinkedBlockingQueue<>();

    public MVARAdapter(Context context) {
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int what = message.what;
            }
        };
        this.context = context;
        categories = new ArrayList<>();
        Context appContext = this.context;
        // The shared ArResources instance is created once, from the first context that gets here,
        // and reused afterwards.
        if (ArResources.AR == null) {
            ArResources.AR = new ArResources(appContext);
        }
        ArResources resources = ArResources.AR;
        modelManager = resources;
        List<ArManageInfo> target = categories;
        ArrayList<ArManageInfo> loaded = new ArrayList<>();
        // The first entry stands for "no AR model"
        loaded.add(null);
        // The same ModelParameters object and the same taskIds list, seeded with -1, are passed to
        // every dispenser built below.
        ModelLoader.ModelParameters loadParams = new ModelLoader.ModelParameters();
        ArrayList<Long> taskIds = new ArrayList<>();
        taskIds.add(-1L);
        Context resourceContext = resources.context;
        List<ArModelConfig> configs;
        // Try-with-resources closes the stream. A parse or read error leaves configs empty, so
        // categories then holds only the null entry.
        try (InputStream stream = resourceContext.getAssets().open("ARModel/ar_model_config.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            configs = AppUtils.parseModelConfigs(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            configs = new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            configs = new ArrayList<>();
        }
        for (int i = 0; i < configs.size(); i++) {
            ArrayList<ArBaseDispenser> dispensers = new ArrayList<>();
            ArModelConfig config = configs.get(i);
            // The id is the config's position in the XML, not its list position. For example, the
            // second config gets id "1" but sits at categories index 2, after the null entry.
            String id = String.valueOf(i);
            ArBaseConfig[] models = config.arBaseConfigs;
            for (ArBaseConfig model : models) {
                // Builds one dispenser per base config of this entry, and each one gets the
                // entry's id.
                dispensers.add(new ArModelDispenser(Model.class, loadParams, taskIds, model, id));
            }
            loaded.add(new ArManageInfo(id, config.accPath, dispensers));
        }
        target.addAll(loaded);
        ArResources manager = modelManager;
        // Rows are drawn from these arrays while clicks index categories, so row i shows
        // iconIds[i] and selects categories.get(i).
        iconIds = manager.drawableIds;
        nameIds = manager.stringIds;
    }

    public ArManageInfo getSelectedCategory() {
        // Past the end of categories this returns null. At index 0 the stored entry is itself
        // null, so callers must handle null in both cases.
        return selectedIndex < categories.size() ? categories.get(selectedIndex) : null;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the icon array. nameIds is read at the same positions, so it
        // must be at least as long.
        return iconIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vhHolder, final int position) {
        MVScreenHolder holder = (MVScreenHolder) vhHolder;
        // The tag carries the row index that onClick reads back.
        holder.itemView.setTag(position);

        holder.nameImg.setImageResource(iconIds[position]);

        // The progress view is hidden in both branches; only the selection mark follows
        // selectedIndex.
        if (selectedIndex == position) {
            holder.progressView.setVisibility(View.INVISIBLE);
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.progressView.setVisibility(View.INVISIBLE);
            holder.selectImg.setVisibility(View.INVISIBLE);
        }

        holder.nameTv.setText(nameIds[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_ar_layout, parent, false);
        // One click handler serves all rows and tells them apart by the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return new MVARAdapter.MVScreenHolder(itemView);
    }

    public class MVScreenHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mv_img)
        public ImageView nameImg;
        @BindView(R.id.mv_select)
        public ImageView selectImg;
        @BindView(R.id.mv_name)
        public TextView nameTv;

        @BindView(R.id.mv_progress)
        public MVCircularProgressView progressView;

        public MVScreenHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            int tagIndex = (Integer) v.getTag();
            // Tapping the row that is already selected does nothing, not even a redraw.
            if (selectedIndex != tagIndex) {
                selectedIndex = tagIndex;
                SelectionListener current = listener;
                if (null != current) {
                    // Fetched before the preview check. For row 0 it is the null placeholder.
                    ArManageInfo category = categories.get(tagIndex);
                    MainPresenter presenter = ((ScreenSelectListener) current).presenter;
                    // When not previewing, only selectedIndex and the row marks change, and the
                    // presenter is left untouched.
                    if (presenter.isPreviewing()) {
                        if (presenter.getEffectQueue().effectMode != 0) {
                            presenter.getEffectQueue().effectMode = 0;
                        }
                        // Row 0 means no model; any higher row selects a real category.
                        if (tagIndex > 0) {
                            // A model replaces any chosen frame: row 0 (no frame) is selected
                            // and queued for the renderer, as a click on it would be.
                            if (presenter.frameAdapter != null) {
                                presenter.frameAdapter.selectedPosition = 0;
                                presenter.frameAdapter.requestQueue.offer(0);
                                presenter.frameAdapter.notifyDataSetChanged();
                            }
                            ((MainView) presenter.view).setArSelected(true);
                            MobclickAgent.onEvent(presenter.context, "event42");
                            long currentTimeMillis = System.currentTimeMillis();
                            // Quick switches within 3 seconds skip the full reload while the quota lasts
                            if (currentTimeMillis - presenter.lastArSwitchTime < 3000L
                                    && presenter.arSwitchQuota > 0) {
                                presenter.getEffectQueue().postModelLoaded(category, false);
                                presenter.arSwitchQuota--;
                            } else {
                                // The window is measured from the last full reload, not the last
                                // switch. After a full reload at 0 ms, switches at 1000 and 2000
                                // ms take the quick path and drop the quota to 0. A switch at 2500
                                // ms then reloads fully, resets the quota to 2 and restarts the
                                // window.
                                presenter.lastArSwitchTime = currentTimeMillis;
                                presenter.arSwitchQuota = 2;
                                presenter.getEffectQueue().postModelLoaded(category, true);
                            }
                            // For example, the files dir, then a separator, then the category's
                            // tag, its music file (the config's accPath).
                            presenter.arMusicPath = presenter.context.getFilesDir().toString()
                                    + File.separator + category.tag;
                            ((MainView) presenter.view).setMusicEnabled(false);
                            Log.i("MainPresenter", "arMusicPath\uff1a" + presenter.arMusicPath);
                        } else {
                            ((MainView) presenter.view).setArSelected(false);
                            ((MainView) presenter.view).setMusicEnabled(true);
                            // Here category is the null entry from row 0. It is posted with a full
                            // reload, and the music path is cleared.
                            presenter.getEffectQueue().postModelLoaded(category, true);
                            presenter.arMusicPath = null;
                        }
                    }
                }
                // Runs whether or not the presenter is previewing, so the old row loses its
                // selection mark and the new row gains it.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Listener notified when an AR model is selected.
     */
    public interface SelectionListener {
    }

    public Context context;
    /**Fields related to AR Models*/
    public List<ArManageInfo> categories;


    public ArResources modelManager;
    /**
     * Parallel arrays indexed by row, holding a drawable and a string resource for each row.
     */
    public int[] iconIds, nameIds;


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((MVScreenHolder) holder);
        // pendingQueue is cleared on every attach, whichever row is attached.
        pendingQueue.clear();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((MVScreenHolder) holder);
    }

}
