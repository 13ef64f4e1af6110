/*
 * Declares the operations a device implementation must provide. DeviceManager picks one
 * implementation by device id, keeps it as the shared controller and returns it from getDevice.
 * Beyond attach, which DeviceManager calls itself, the interface fixes only the signatures, and
 * call order is left to the implementations and their callers.
 */
package app.device.settings;

import android.content.Context;
import android.os.Handler;

import app.gl.frame.CameraInfo;
import app.gl.frame.DeviceInfo;
import app.gl.frame.WayPoint;

import java.util.List;

public interface DeviceController {
    /**
     * DeviceManager.getInstance calls this on every call, not only when the implementation
     * changes. It passes the first Context ever given and the latest non-null Handler, so one
     * implementation can be attached many times.
     */
    void attach(Context context, Handler handler);

    void reset();

    boolean isValid();

    void configure(int sampleRate, int packetSize, int timeout, boolean flag);

    boolean hasPermission();

    boolean isActive();

    boolean isReady();

    double getVoltage();

    double getTemperature();

    float getScale();

    void setEnabled(boolean enabled);

    void submitCommands(List<WayPoint> waypoints);

    void setCompressed(boolean compressed);

    void disconnect();

    void stop();

    void startFarFly();

    void setPaused(boolean paused);

    void setLocked(boolean locked);

    void setMode(int mode);

    void setInverted(boolean inverted);

    int getCount();

    void setVerbose(boolean verbose);

    void setVolume(int volume);

    void setGain(float gain);

    int getIndex();

    void refresh();

    void writeBytes(byte[] data, int length);

    int getQueueSize();

    void setPriority(int priority);

    int getRetryCount();

    void setTimeout(int timeout);

    void setSkipErrors(boolean skipErrors);

    void setEcho(boolean enabled);

    void setDataSource(CameraInfo dataSource);

    void setStopped(boolean stopped);

    void setRecording(boolean recording);

    int getStatus();

    void setSilent(boolean silent);

    int getLevel();

    void setWaiting(boolean waiting);

    void setOverlay(boolean overlay);

    void setDeviceName(String name);

    void setRange(int min, int max);

    void setThreshold(int min, int max, int interval);

    boolean isRunning();

    boolean isFull();

    boolean isFinished();

    void setRepeat(boolean repeat);

    void sendPacket(byte[] data);

    int getProgress();

    DeviceInfo getSettings();

    void powerOff();

    void setChannel(int channel);

    void setOffset(float offset);

    void setLogging(boolean logging);

    void setSpeed(float speed);

    boolean isPaused();

    boolean isOpen();

    boolean isLocked();

    boolean isUnlockFlowMode();

    void onResume();

    boolean isEnabled();

    void setAlarm(boolean enabled);

    boolean isMuted();

    void flush();

    void setPowerOn(boolean on);

    void onDestroy();

    void onPause();

    boolean isVisible();

    void start3();
}
