/*
 * Developer screen that reads a configuration object from the device connection, lists its entries
 * for editing and writes them back. btn146 and btn246 request a configuration with command code
 * 146 or 246. onResponse parses the reply and hands it to loadConfig on the UI thread, which also
 * enables the matching set button. Either set button calls applyConfig, which rebuilds a JSON
 * object from the edited items under the same root key and submits it through TaskExecutor.
 * Replies only reach this screen between onResume and onPause, while it is in the connection's
 * listener list.
 */
package com.hy.five.ui.developers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.adapter.ConfigAdapter;
import com.hy.five.ui.BaseActivity;

import app.util.StringUtils;
import app.util.AppUtils;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.command.CommandCode;
import app.common.TaskExecutor;
import app.util2.JsonCommandTask;
import app.util2.SendCommandTask;
import app.gl.frame.A9ConfigInfo;
import app.gl.frame.JsonInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevelopersActivity extends BaseActivity implements ResponseListener {
    @BindView(R.id.close_developers)
    public ImageView closeDevelopers;
    @BindView(R.id.btn146)
    public Button btn146;
    @BindView(R.id.btn146Set)
    public Button btn146Set;
    @BindView(R.id.btn246)
    public Button btn246;
    @BindView(R.id.btn246Set)
    public Button btn246Set;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.developers_layout)
    public ConstraintLayout developersLayout;
    /**
     * loadConfig clears and refills this list; applyConfig swaps in configAdapter.items before
     * reading it.
     */
    public List<A9ConfigInfo> configItems = new ArrayList<>();
    public ConfigAdapter configAdapter;
    public DeviceConnection deviceConnection;
    /**
     * Top-level key of the last loaded configuration. It is null before any load and after an
     * empty reply, and in those cases applyConfig sends nothing.
     */
    public String rootKey;

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_developers;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_developers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both orientations use the same layout, which is set here directly.
        setContentView(R.layout.activity_developers);
        ButterKnife.bind(this);
        deviceConnection = DeviceConnection.getInstance(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        configAdapter = new ConfigAdapter(this, configItems);
        recyclerView.setAdapter(configAdapter);

        // Set buttons stay disabled until a configuration has been loaded for them.
        btn146Set.setEnabled(false);
        btn246Set.setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the listener list while paused means replies that arrive in the background are
        // not delivered here.
        deviceConnection.listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        deviceConnection.listeners.add(this);
    }

    @Override
    public void update(byte[] package_byte) {

    }

    @Override
    public void onResponse(JsonInfo info) {
        int cmdCode = info.cmd;
        switch (cmdCode) {
            // Only codes 146 and 246 are handled, and any other reply is ignored. If parsing
            // fails, the list and buttons stay as they were.
            case 146:
                try {
                    JSONObject jsonObject = new JSONObject(info.param);
                    // loadConfig changes the adapter and buttons, so it runs on the UI thread.
                    // Only the set button for the command just read is enabled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadConfig(DevelopersActivity.this, jsonObject);
                            btn246Set.setEnabled(false);
                            btn146Set.setEnabled(true);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 246:
                try {
                    JSONObject jsonObject = new JSONObject(info.param);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadConfig(DevelopersActivity.this, jsonObject);
                            btn246Set.setEnabled(true);
                            btn146Set.setEnabled(false);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Turns each item back into a value of its type, wraps the values under rootKey and queues
     * CMD_SET_LOG_LEVEL2 on the executor. The success toast shows once the task is queued, not
     * when the device answers. Example: items (level, "3", 0) and (name, "x", 1) under root key
     * log give {"log":{"level":3,"name":"x"}}.
     */
    public void applyConfig() {
        Log.i("DevelopersActivity", StringUtils.prefixOf("setConfig key:").append(rootKey).toString());
        if (rootKey == null || rootKey.isEmpty()) return;
        configItems = configAdapter.items;
        JSONObject keyObject = new JSONObject();
        try {
            for (int position = 0; position < configItems.size(); position++) {
                String configName = configItems.get(position).key;
                String content = configItems.get(position).content;
                int type = configItems.get(position).type;
                // type 1: string, 2: array, anything else: integer
                switch (type) {
                    case 1:
                        keyObject.put(configName, content);
                        break;
                    case 2:
                        keyObject.put(configName, new JSONArray(content));
                        break;
                    default:
                        // A non-numeric integer entry throws NumberFormatException and a malformed
                        // array throws JSONException. Either one aborts the whole send and shows
                        // the error toast.
                        keyObject.put(configName, Integer.parseInt(content));
                }
            }
            JSONObject rootObject = new JSONObject();
            rootObject.put(rootKey, keyObject);
            DeviceConnection deviceConnection = this.deviceConnection;
            CommandCode cmd = CommandCode.CMD_SET_LOG_LEVEL2;
            Thread thread = new Thread(new SendCommandTask(deviceConnection, cmd, rootObject));
            TaskExecutor.getInstance().executor.submit(thread);
            AppUtils.showToastText(this, "设置成功");
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            AppUtils.showToastText(this, "设置异常");
        }
    }

    @OnClick({R.id.close_developers, R.id.btn146, R.id.btn146Set, R.id.btn246, R.id.btn246Set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_developers:
                finish();
                break;
            case R.id.btn146:
                // Requests configuration 146; the reply returns through onResponse.
                AppUtils.submitResultDispatch(deviceConnection, CommandCode.CMD_GET_LOG_LEVEL2, -1);
                break;
            case R.id.btn146Set:
                applyConfig();
                break;
            case R.id.btn246: {
                // Requests configuration 246 through a JsonCommandTask run on the shared executor.
                Thread thread = new Thread(new JsonCommandTask(deviceConnection, 246, -1));
                TaskExecutor.getInstance().executor.submit(thread);
                break;
            }
            case R.id.btn246Set:
                applyConfig();
                break;
        }
    }

    /**
     * Replaces the list with the entries under the first top-level key only. An empty object
     * empties the list and leaves nothing to set.
     */
    public static void loadConfig(DevelopersActivity activity, JSONObject jsonObject) {
        // Clearing first makes each reply replace the previous list rather than add to it.
        activity.configItems.clear();
        if (!jsonObject.keys().hasNext()) {
            activity.rootKey = null;
            activity.configAdapter.notifyDataSetChanged();
            return;
        }
        String key = jsonObject.keys().next();
        activity.rootKey = key;
        try {
            JSONObject keyObject = jsonObject.getJSONObject(key);
            Log.i("DevelopersActivity", "keyObject:" + keyObject.toString());
            Iterator<String> iterator = keyObject.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                Log.i("DevelopersActivity", "keyObject key:" + next + ", " + keyObject.opt(next));
                // The type comes from the value's runtime class name: String gives 1, JSONArray
                // gives 2, and Integer or any other class gives 0, which applyConfig parses as an
                // int. Example: {"level":3,"tags":["a"]} gives level with type 0 and content "3",
                // and tags with type 2 and content ["a"].
                String simpleName = keyObject.opt(next).getClass().getSimpleName();
                String content = keyObject.opt(next).toString();
                // type 0: integer, 1: string, 2: array
                int type = 0;
                if ("String".equals(simpleName)) {
                    type = 1;
                } else if ("Integer".equals(simpleName)) {
                    type = 0;
                } else if ("JSONArray".equals(simpleName)) {
                    type = 2;
                }
                activity.configItems.add(new A9ConfigInfo(next, content, type));
            }
            activity.configAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
