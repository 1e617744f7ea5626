package player;

import app.display.Display;
import app.level.MenuXlet;
import app.remote.TouchService;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for the disc player that loads the menu: it starts MenuXlet in its window, and takes
 * the remote's keys and the playback's progress as commands on standard input.
 */
public final class Host {
    private static MenuXlet xlet = new MenuXlet();

    public static void main(String[] args) throws Exception {
        System.out.println("commands: up, down, left, right, ok, popup (keys; in the window the arrows, Enter"
                + " and P), mark N (the playlist reaches mark N), end (the playlist ends), quit");
        Display.component.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.VK_P) {
                    press(TouchService.VK_POPUP_MENU);
                }
            }
        });
        Display.window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                quit();
            }
        });
        xlet.onEnter();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while((line = in.readLine()) != null && !"quit".equals(line.trim())) {
            String[] words = line.trim().split("\\s+");
            if("up".equals(words[0])) {
                press(KeyEvent.VK_UP);
            } else if("down".equals(words[0])) {
                press(KeyEvent.VK_DOWN);
            } else if("left".equals(words[0])) {
                press(KeyEvent.VK_LEFT);
            } else if("right".equals(words[0])) {
                press(KeyEvent.VK_RIGHT);
            } else if("ok".equals(words[0])) {
                press(KeyEvent.VK_ENTER);
            } else if("popup".equals(words[0])) {
                press(TouchService.VK_POPUP_MENU);
            } else if("mark".equals(words[0]) && words.length == 2 && words[1].matches("\\d+")) {
                PlaybackEngine.getInstance().reachMark(Integer.parseInt(words[1]));
            } else if("end".equals(words[0])) {
                PlaybackEngine.getInstance().end();
            } else if(words[0].length() > 0) {
                System.out.println("unknown command: " + line);
            }
        }

        quit();
    }

    private static void press(int code) {
        Display.component.dispatchEvent(new KeyEvent(Display.component, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    private static synchronized void quit() {
        xlet.onExit();
        System.exit(0);
    }
}
