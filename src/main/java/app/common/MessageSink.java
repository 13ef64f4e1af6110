/*
 * Handler callback that ignores its WifiHelper argument and reports every message as handled by
 * returning true, whatever its what code.
 */
package app.common;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class MessageSink implements Handler.Callback {
    public MessageSink(WifiHelper wifiHelper) {
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0: {
               return true;
            }
        }
        return true;
    }
}
