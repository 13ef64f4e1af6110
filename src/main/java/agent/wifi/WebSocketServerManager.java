/*
 * Runs a WebSocket server on port 8081 that only logs its lifecycle events and incoming text
 * messages, plus one background loop that idles until its executor is shut down or cleared.
 * start() builds and starts the server, then launches loopTask on a new executor. stop() closes
 * only the server. The executor and both queues are torn down by WifiAgent.onDisconnected, which
 * shuts the executor and clears the queues before calling stop().
 */
package agent.wifi;

import java.net.InetSocketAddress;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import pen.util.PenLog;
import pen.util.ThreadUtil;

public class WebSocketServerManager {

    public WebSocketServer server;

    //消息等待队列
    public final LinkedBlockingQueue<?> messageQueue = new LinkedBlockingQueue();

    //分包集
    public final LinkedList<?> pendingQueue = new LinkedList();

    // 用于loops 操作的线程池
    public ExecutorService executor;

    // loops task.
    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Checks every 30 ms and leaves only once executor is null or shut down, so it ends
            // within one sleep of teardown. Exceptions, including an interrupted sleep, are logged
            // and the loop goes on.
            do {
                try {
                    if (executor == null || executor.isShutdown()) {
                        break;
                    }
                    Thread.sleep(30L);
                } catch (Exception e) {
                    PenLog.errorThrowable("WebSocketOperation", e);
                }

            } while (true);
        }
    };

    public void start() {
        // Create WebSocketServer
        PenLog.info("WebSocketOperation", "---server create start---");
        // InetSocketAddress(8081) binds the wildcard address, and the second argument gives the
        // server one decoder thread.
        server = new WebSocketServer(new InetSocketAddress(8081), 1) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                PenLog.debug("WebSocketOperation", "socket open");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                PenLog.debug("WebSocketOperation", "socket close");
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                PenLog.debug("WebSocketOperation", "onMessage:" + message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                PenLog.errorThrowable("WebSocketOperation", ex);
            }

            @Override
            public void onStart() {
                PenLog.debug("WebSocketOperation", "socket start");
            }
        };
        // Must be set before start(). It lets a restarted server rebind 8081 while the previous
        // socket is still in TIME_WAIT.
        server.setReuseAddr(true);
        server.start();

        // loopTask reads this field rather than holding its own executor, so shutting down or
        // clearing the field's executor is what ends the loop.
        executor = ThreadUtil.newSingleThreadExecutor("wifi-loops");
        executor.execute(loopTask);
    }

    public final void stop() {
        PenLog.info("WebSocketOperation", "---server stop---");
        if (server != null) {
            try {
                // Waits up to 1000 ms for connections to close. An interrupt is only logged, and
                // server is cleared either way, so the next start() builds a new instance; with
                // server already null, stop() only logs.
                server.stop(1000);
            } catch (InterruptedException e) {
                PenLog.error("WebSocketOperation", "stopServer Error:" + e.getLocalizedMessage());
            }
        }
        server = null;
    }

}
