/* Stand-in for the app's native libraries (gnustl_shared, SDL2, opencv_java3, jpeg, mp4v2, live555,
 * main): the build compiles this file once under each of those names, so that HyApplication's
 * System.loadLibrary calls succeed on this machine. It exports nothing; the engine calls the Java
 * code makes are answered by the stand-in org.libsdl.app.SDLActivity in stubs/java. */
typedef int stand_in_library;
