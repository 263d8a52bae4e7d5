package com.nd.app.factory.fjsygzxx;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The start: runs the app under Robolectric and takes typed commands, one a line:
 * open <cmp url>, page <cmp url>, tap <text or #id>, hold <text or #id>, type <#id or hint> <text>,
 * scroll <#id> [up], back, screen, quit. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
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
            line = line.trim();
            String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')) : line;
            String arg = line.substring(cmd.length()).trim();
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
                        phone.scroll(arg.split(" ")[0], arg.endsWith(" up"));
                        break;
                    case "type":
                        int sp = arg.indexOf(' ');
                        phone.type(arg.substring(0, sp), arg.substring(sp + 1));
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "screen":
                    case "":
                        break;
                    default:
                        System.out.println("commands: open <cmp url>, page <cmp url>, tap <text or #id>, hold <text or #id>, "
                                + "type <#id or hint> <text>, scroll <#id> [up], back, screen, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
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
