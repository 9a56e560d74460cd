/*
 * Stand-in for Firefox. Neither Firefox nor Internet Explorer runs here with Selenium 2.0b1, so this
 * FirefoxDriver hands every command to Debian's chromedriver, driving headless Debian Chromium in the
 * legacy wire protocol. The library still sees a FirefoxDriver and FirefoxWebElements, so its Firefox
 * branches run.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.firefox.FirefoxBinary;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.DriverCommand;
import org.openqa.selenium.remote.HttpCommandExecutor;
import org.openqa.selenium.remote.Response;

public class StandInFirefoxDriver extends FirefoxDriver {

    public StandInFirefoxDriver() {
        super(new FirefoxBinary(new File("/usr/bin/chromium")), new FirefoxProfile());
    }

    /** Starts chromedriver on a free loopback port; every command goes there. */
    @Override
    protected void startClient() {
        // Launches chromedriver and sends every command to it over HTTP, where FirefoxDriver would
        // launch the Firefox binary.
        try {
            ServerSocket socket = new ServerSocket(0);
            int port = socket.getLocalPort();
            socket.close();
            clientProcess = new ProcessBuilder("/usr/bin/chromedriver", "--port=" + port)
                    .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
            URL url = new URL("http://127.0.0.1:" + port);
            for (int i = 0; !isUp(url); i++) {
                if (i == 100) {
                    throw new WebDriverException("chromedriver did not start");
                }
                Thread.sleep(100);
            }
            setCommandExecutor(new HttpCommandExecutor(url));
        } catch (IOException e) {
            throw new WebDriverException(e);
        } catch (InterruptedException e) {
            throw new WebDriverException(e);
        }
    }

    private static boolean isUp(URL url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url, "/status").openConnection();
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The capabilities passed in are ignored and a Chrome session with fixed options is requested,
     * unlike FirefoxDriver, which asks for its own.
     */
    @Override
    protected void startSession(Capabilities ignored) {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("w3c", false);
        options.put("binary", "/usr/bin/chromium");
        options.put("args", Arrays.asList("--headless", "--no-sandbox", "--disable-gpu",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--no-first-run"));
        DesiredCapabilities chrome = DesiredCapabilities.chrome();
        chrome.setCapability("goog:chromeOptions", options);
        super.startSession(chrome);
    }

    /** chromedriver lacks the old "set element selected" command: a click selects instead. */
    @Override
    protected Response execute(String command, Map<String, ?> parameters) {
        if (DriverCommand.SET_ELEMENT_SELECTED.equals(command)) {
            if (Boolean.TRUE.equals(super.execute(DriverCommand.IS_ELEMENT_SELECTED, parameters).getValue())) {
                return new Response();
            }
            command = DriverCommand.CLICK_ELEMENT;
        }
        return super.execute(command, parameters);
    }

    @Override
    protected void stopClient() {
        if (clientProcess != null) {
            clientProcess.destroy();
        }
    }
}
