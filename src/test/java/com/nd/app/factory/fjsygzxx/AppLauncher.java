/*
 * Runs the app under Robolectric as an interactive session driven from standard input. The main
 * method runs this class's single test through JUnitCore and turns its result into the exit code.
 * The test starts a Phone, then reads one command per line, hands it to the matching Phone method,
 * and prints the resulting screen and a prompt. A failing command is reported and the session goes
 * on; it ends on "quit" or at the end of input.
 */
package com.nd.app.factory.fjsygzxx;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** The start: runs the app under Robolectric and takes typed commands, one a line (see USAGE). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Printed for any unknown command, so it must list every case of the switch in run.
     */
    static final String USAGE = "commands: open <cmp url>, page <cmp url>, tap <view>, hold <view>, "
            + "type <view or hint> <text or picker value>, swipe <view> left|right|up|down, drag <view> left|right|up|down <dp>, "
            + "scroll <#id> [up], put <file name>, event <name> [key=value or key=[a,b] ...], logout, back, screen, quit; "
            + "a view: its text or #id, @n after it for the n-th such view, #list/n for a list's n-th row";

    public static void main(String[] args) {
        // Set before JUnitCore starts the runner, so Robolectric sees it when it loads the Android
        // classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Failure traces go to standard error above; the exit code is 0 only if run passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().start();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print("> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading();
            // The command is the first word; for "tap #btn_share" cmd is "tap", and a line with no
            // space is the command alone.
            String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')) : line.trim();
            // a typed text keeps its spaces, even a text of spaces only
            String typed = line.substring(cmd.length()).replaceFirst("^ ", "");
            String arg = typed.trim();
            try {
                switch (cmd) {
                    case "quit":
                        return;
                    case "open":
                        phone.open(arg);
                        break;
                    case "page":
                        phone.page(arg);
                        break;
                    case "tap":
                        phone.tap(arg);
                        break;
                    case "hold":
                        phone.hold(arg);
                        break;
                    case "scroll":
                        // "scroll #lv_list up" scrolls up; any other ending scrolls down.
                        phone.scroll(arg.split(" ")[0], arg.endsWith(" up"));
                        break;
                    case "swipe":
                        // Split at the last space, so a view given by text with spaces still
                        // works: "swipe Send now left" gives view "Send now" and direction "left".
                        phone.swipe(arg.substring(0, arg.lastIndexOf(' ')), arg.substring(arg.lastIndexOf(' ') + 1));
                        break;
                    case "drag":
                        String[] move = arg.split(" ");
                        // The last two words are the direction and distance: "drag My card up 40"
                        // gives view "My card", "up", 40 dp.
                        phone.drag(arg.replaceFirst(" \\S+ \\S+$", ""), move[move.length - 2], Integer.parseInt(move[move.length - 1]));
                        break;
                    case "type":
                        int sp = typed.indexOf(' ');
                        // Uses the untrimmed typed text: for "type #x  hi" the view is "#x" and
                        // the text " hi".
                        phone.type(typed.substring(0, sp), typed.substring(sp + 1));
                        break;
                    case "put":
                        System.out.println("put " + phone.put(arg));
                        break;
                    case "event":
                        Map<String, Object> params = new LinkedHashMap<>();
                        // The first word is the event name; only words with "=" become parameters.
                        for (String kv : arg.split(" +")) {
                            if (kv.contains("=")) {
                                // a value written as a list, [a,b], goes as the array of its items
                                String value = kv.substring(kv.indexOf('=') + 1);
                                // "ids=[a,b]" becomes {"a","b"} and "ids=[]" an empty array, since
                                // splitting an empty string would give one empty item.
                                params.put(kv.substring(0, kv.indexOf('=')), !value.matches("\\[.*]") ? value
                                        : value.length() == 2 ? new String[0] : value.substring(1, value.length() - 1).split(","));
                            }
                        }
                        MapScriptable[] answers = phone.event(arg.split(" ")[0], params);
                        System.out.println("answers: " + Arrays.stream(answers).map(AppFactory::shown).collect(Collectors.joining(", ", "[", "]")));
                        break;
                    case "logout":
                        phone.logout();
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "screen":
                    // Nothing to do: the screen is printed after every line anyway.
                    case "":
                        break;
                    default:
                        System.out.println(USAGE);
                }
            } catch (RuntimeException e) {
                // Prefixed with "!" so the session continues; checked exceptions are not caught
                // and end the run.
                System.out.println("! " + e);
            }
            // About one second in all: twenty rounds of a 50 ms pause and a settle.
            for (int i = 0; i < 20; i++) {
                // background requests answer on the main looper: give them a moment
                Thread.sleep(50);
                phone.settle();
            }
            System.out.print(phone.screen());
            System.out.print("> ");
            System.out.flush();
        }
    }
}
