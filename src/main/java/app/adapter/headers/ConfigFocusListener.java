/*
 * Attaches the row's text watcher to its EditText only while the field has focus, and detaches it
 * when focus leaves. Text changes made while the field is unfocused therefore never reach the
 * watcher. The adapter argument is not stored.
 */
package app.adapter.headers;

import android.view.View;

import com.hy.five.adapter.ConfigAdapter;

public class ConfigFocusListener implements View.OnFocusChangeListener {

    public final ConfigAdapter.ConfigHolder holder;
    public final ConfigAdapter.ConfigTextWatcher watcher;

    public ConfigFocusListener(ConfigAdapter adapter, ConfigAdapter.ConfigHolder holder, ConfigAdapter.ConfigTextWatcher watcher) {
        this.holder = holder;
        this.watcher = watcher;
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        if (b) {
            holder.configEt.addTextChangedListener(watcher);
        } else {
            holder.configEt.removeTextChangedListener(watcher);
        }
    }
}
