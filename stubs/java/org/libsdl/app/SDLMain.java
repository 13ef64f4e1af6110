package org.libsdl.app;

/**
 * Stand-in for the thread that runs the native engine's main loop (SDL2 and the app's main
 * library), which cannot be had. The mode (the follow state to start in) has no engine to go to,
 * so the thread ends at once; quitSDL has nothing to stop and join returns.
 */
public class SDLMain extends Thread {

    public SDLMain(int mode) {
        super("SDLThread");
    }
}
