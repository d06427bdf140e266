/*
 * Checks both directions of the serial link. Panel frames handed straight to a
 * ManualModeActivity's onDataReceived must toggle the label of view 103 and set app().mDataBytes.
 * Frames built by SingleMotionStartActivity are compared byte by byte through hex. One test opens
 * a temporary file through SerialPortManager and checks that the current mDataBytes frame is
 * written out again and again; it stores the app in mSender so the quietSender rule can act on it
 * after the test's own cleanup.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.ManualModeActivity;
import com.torrilin.pro7pr.activity.SingleMotionStartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Panel keys read from the serial port, frames written to it. */
public class SerialPortTest extends Pro7TestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by the port test and null in the others, so quietSender leaves those tests alone.
     */
    private Pro7Application mSender;

    /** After teardown: the sender thread of a closed port left sending idles instead of spinning. */
    @Rule
    public TestRule quietSender = (base, d) -> new Statement() {
        @Override
        public void evaluate() throws Throwable {
            try {
                base.evaluate();
            } finally {
                // Runs after the test method's finally block, which sets mIsStartSend to false, so
                // true is the value that stays behind.
                if (mSender != null) mSender.mIsStartSend = true;
            }
        }
    };

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // %02X prints a negative byte as its unsigned value, so (byte) 0xAA gives AA; bytes are
        // joined by single spaces with none before the first.
        for (byte v : b) sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", v));
        return sb.toString();
    }

    /** A small-panel frame as the machine sends it: keys in bytes 4 and 5. */
    private static byte[] key(int b4, int b5) {
        return new byte[]{(byte) 0xAA, 0x33, 0, 0, (byte) b4, (byte) b5, 0};
    }

    private String go(Activity a, byte[]... frames) {
        for (byte[] f : frames) ((ManualModeActivity) a).onDataReceived(f);
        // Runs queued main-looper work first, so the label read next shows what the frames caused.
        idle();
        return ((TextView) a.findViewById(103)).getText().toString();
    }

    @Test
    public void panelKeysStartStopAndRepeatTheRunningScreen() {
        Activity a = start(ManualModeActivity.class);
        String go = str(R.string.confirm_go), stop = str(R.string.confirm_stop);
        assertEquals(stop, go(a, key(1, 0)));
        assertEquals("AA 32 83 1F 00 1E B0", hex(app().mDataBytes));
        // key(0, 0) releases start first; a fresh stop press then brings back confirm_go and the
        // idle frame.
        assertEquals(go, go(a, key(0, 0), key(2, 0)));
        assertEquals("AA 32 81 1F 00 00 AC", hex(app().mDataBytes));
        // another command byte and a short frame are not panel keys
        assertEquals(go, go(a, new byte[]{(byte) 0xAA, 0x32, 0, 0, 1, 0, 0},
                new byte[]{(byte) 0xAA, 0x33, 0, 0, 1, 0}));
        byte[] repeat = key(0, 0x40);
        // With 0x35 in byte 1 and 0x40 in byte 5, the frame acts as repeat and starts the last run
        // again.
        repeat[1] = 0x35;
        assertEquals(stop, go(a, repeat));
        assertEquals("AA 32 83 1F 00 1E B0", hex(app().mDataBytes));
    }

    @Test
    public void eachKeyFiresOncePerPressAndAgainOnlyAfterRelease() {
        Activity a = start(ManualModeActivity.class);
        String go = str(R.string.confirm_go), stop = str(R.string.confirm_stop);
        assertEquals(stop, go(a, key(1, 0)));
        // The run is stopped from the screen while the panel still reports start as held, so the
        // next key(1, 0) is no new press.
        click(a, 102); // paused on the screen while start is still held
        assertEquals(go, go(a, key(1, 0)));
        assertEquals(stop, go(a, key(0, 0), key(1, 0)));
        // stop pressed while repeat is held: stopped, not repeated
        assertEquals(go, go(a, key(0, 0x40), key(2, 0x40)));
        assertEquals(stop, go(a, key(0, 0), key(0, 0x40)));
    }

    @Test
    public void framesCarryCommandIndexFrequencyTimeAndXorCheck() {
        Intent i = new Intent().putExtra("Data_Type", 1).putExtra("ex_id", 102).putExtra("Top_Title", "M");
        Activity a = start(SingleMotionStartActivity.class, i);
        click(a, 103);
        click(a, R.id.sub_btn);
        click(a, R.id.sub_btn);
        List<String> sent = new ArrayList<>();
        for (int n = 0; n <= 8; n++) {
            // Taken before each add click, so the list holds the starting frame plus eight
            // results; the ninth click's frame goes unchecked.
            sent.add(hex(app().mDataBytes));
            click(a, R.id.add_btn);
        }
        assertEquals(Arrays.asList(
                "AA 32 83 1A 00 1E B5", "AA 32 83 1F 00 1E B0", "AA 32 83 24 00 1E 8B",
                "AA 32 83 29 00 1E 86", "AA 32 82 1F 00 1E B1", "AA 32 82 24 00 1E 8A",
                "AA 32 82 29 00 1E 87", "AA 32 82 2E 00 1E 80", "AA 32 82 33 00 1E 9D"), sent);
    }

    @Test
    public void currentFrameIsResentEvery100msWhileSending() throws Exception {
        File port = tmp.newFile("ttySAC1");
        mSender = app();
        // The stub tails a regular file, so written frames come back through onDataReceived; the
        // first test shows that such a 0x32 frame is no panel key.
        assertTrue(app().getSerialPortManager().openSerialPort(port, 9600));
        try {
            Thread.sleep(300); // the sender waits while nothing is to be sent
            assertEquals(0, port.length());
            Activity a = start(ManualModeActivity.class);
            long n0 = waitFrames(port, 2);
            Thread.sleep(1000);
            long n = port.length() / 7 - n0;
            // At one frame per 100 ms about 10 fall in 1 s; the range 4 to 11 leaves slack for
            // timing.
            assertTrue("frames in 1 s: " + n, n >= 4 && n <= 11);
            byte[] out = Files.readAllBytes(port.toPath());
            assertEquals(0, out.length % 7);
            assertEquals("AA 32 81 1F 00 00 AC", hex(Arrays.copyOfRange(out, 0, 7)));
            assertEquals("AA 32 81 1F 00 00 AC", hex(Arrays.copyOfRange(out, out.length - 7, out.length)));

            click(a, 103);
            waitFrames(port, port.length() / 7 + 2);
            out = Files.readAllBytes(port.toPath());
            assertEquals("AA 32 83 1F 00 1E B0", hex(Arrays.copyOfRange(out, out.length - 7, out.length)));
        } finally {
            app().getSerialPortManager().closeSerialPort();
            app().mIsStartSend = false;
        }
    }

    private long waitFrames(File port, long n) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, counting only whole 7-byte frames, and
        // returns the count reached.
        for (int i = 0; i < 100 && port.length() / 7 < n; i++) Thread.sleep(50);
        assertTrue("frames written", port.length() / 7 >= n);
        return port.length() / 7;
    }
}
