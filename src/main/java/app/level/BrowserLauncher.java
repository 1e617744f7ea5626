/*
 * Opens a URL by running the rundll32 URL handler as a child process and waiting for it to exit.
 * This runs only after a one-time check that the os.name property can be read, and that result is
 * cached in the two static flags.
 */
package app.level;

public final class BrowserLauncher {
    private static boolean initialized = false;
    private static boolean supported = false;

    /**
     * Reads os.name only on the first call. supported becomes true only if the property is
     * non-null, and an exception leaves it false. initialized is set in every case, so later calls
     * return the cached answer.
     */
    private static boolean isSupported() {
        String osName = null;
        if(!initialized) {
            try {
                osName = System.getProperty("os.name");
                if(osName != null) {
                    supported = true;
                }
            } catch (Exception ex) {
            }

            initialized = true;
        }

        return supported;
    }

    /**
     * Both branches end the same way: the handler runs only when isSupported returns true.
     */
    private static void openUrl(String url) {
        if(!initialized) {
            if(!isSupported()) {
                return;
            }

            runUrlHandler(url);
        } else if(isSupported()) {
            runUrlHandler(url);
        }

    }

    private static void runUrlHandler(String url) {
        try {
            Process process = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            process.waitFor();
        } catch (Exception ex) {
        }

    }
}
