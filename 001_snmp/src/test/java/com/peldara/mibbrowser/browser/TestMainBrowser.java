/*
 * Before each test, starts a local SNMP agent on port 10162 and points the shared browser window
 * and its settings dialog at it. Each test then clicks buttons and checks what lands in the result
 * area or in the message dialog that appears. Because the window is a singleton, setUp resets
 * everything a test may change: agent address, OID, result text, the dialog's port field and its
 * parameters. component reaches the dialog fields that MainBrowser does not expose by reflection,
 * and answerMessage answers modal message dialogs from a background thread.
 */
package com.peldara.mibbrowser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldara.mibbrowser.languages.LanguageManager;
import com.peldara.mibbrowser.snmp.SNMPVersionDialog;
import com.renretec.linkserver.plugin.device.snmp.SnmpTestAgent;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the browser window and its SNMP settings dialog against a local agent, as a user would.
 */
public class TestMainBrowser {
    private static final int PORT = 10162;
    private static final String CUSTOM_OID = "1.3.6.555.3.3.3.0";
    /**
     * The line expected for CUSTOM_OID, without the newline that ends every answer line.
     */
    private static final String ANSWER = CUSTOM_OID + " = result";

    private SnmpTestAgent agent;
    private MainBrowser browser;
    private SNMPVersionDialog dialog;

    @Before
    public void setUp() throws Exception {
        agent = new SnmpTestAgent(PORT);
        agent.run();
        browser = MainBrowser.getInstance();
        dialog = browser.snmpDialog;
        browser.agentField.setText("127.0.0.1");
        browser.oidField.setText(CUSTOM_OID);
        browser.resultArea.setText("");
        // The port is a private dialog field with no accessor, so it is set by reflection.
        component("PortNumField", JTextField.class).setText(String.valueOf(PORT));
        // Version "1", read community "public", write community "private"; the v3 arguments are
        // left empty.
        dialog.setParameters("1", "public", "private", "", "", "1", "", "");
    }

    @After
    public void tearDown() {
        // Stops the agent so that the next setUp can start a new one on the same port.
        agent.stop();
    }

    @Test
    public void testOkSetsTheVersionAndKeepsTheSettings() throws Exception {
        String[] texts = { "SNMP v1", "SNMP v2c", "SNMP v3" };
        // Goes through v3, then v1, then v2c, so each pass changes the version from the one
        // before; texts is indexed by the combo index.
        for (int index : new int[] { 2, 0, 1 }) {
            // The click is queued on the event thread instead of being made here, and the test
            // polls until the dialog shows, so this thread is never held by a click that returns
            // only when the dialog closes.
            SwingUtilities.invokeLater(browser.snmpButton::doClick);
            waitUntil(dialog::isShowing);
            // invokeAndWait returns only after OK has run on the event thread, so the checks below
            // see its effect.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    component("VersionComboBox", JComboBox.class).setSelectedIndex(index);
                    component("OKButton", JButton.class).doClick();
                } catch (ReflectiveOperationException e) {
                    // A Runnable cannot throw checked exceptions, so a reflection failure is
                    // rethrown as a failed assertion.
                    throw new AssertionError(e);
                }
            });
            assertFalse(dialog.isVisible());
            assertEquals(texts[index], browser.snmpButton.getText());
        }
        // The version is now v2c, and a plain Get still answers, which shows the other settings
        // survived the three OK clicks.
        browser.getButton.doClick();
        assertEquals(ANSWER + "\n", browser.resultArea.getText());
    }

    @Test
    public void testSetParametersAreUsedByTheNextOperation() throws Exception {
        dialog.setParameters("3", "", "", SnmpTestAgent.V3_USER, SnmpTestAgent.AUTH_PASSWORD, "3", "2",
                SnmpTestAgent.PRIVACY_PASSWORD);
        browser.getButton.doClick();
        assertEquals(ANSWER + "\n", browser.resultArea.getText());

        // Level "2" takes authentication alone, "1" neither; the agent wants both from this user.
        dialog.setParameters("3", "", "", SnmpTestAgent.V3_USER, SnmpTestAgent.AUTH_PASSWORD, "2", "1", "");
        assertEquals("MD5", component("AuthComboBox", JComboBox.class).getSelectedItem());
        assertEquals(0, component("PrivacyComboBox", JComboBox.class).getSelectedIndex());
        // Level "1" with no passwords is refused by the agent, and perform shows its error as one
        // line.
        dialog.setParameters("3", "", "", SnmpTestAgent.V3_USER, "", "1", "", "");
        browser.resultArea.setText("");
        browser.getButton.doClick();
        assertEquals("Authorization error\n", browser.resultArea.getText());
    }

    @Test
    public void testReloadCompTextShowsTheCurrentTexts() throws Exception {
        // Saved first and restored in finally, because the table is static and every other test
        // shares it.
        String label = LanguageManager.StringTable[3][0];
        String title = LanguageManager.StringTable[3][9];
        try {
            LanguageManager.StringTable[3][0] = "Version SNMP";
            LanguageManager.StringTable[3][9] = "Réglages SNMP";
            // After the table changes, this refreshes the version label from [3][0] and the dialog
            // title from [3][9].
            dialog.ReloadCompText();
            assertEquals("Version SNMP", component("VersionLabel", JLabel.class).getText());
            assertEquals("Réglages SNMP", dialog.getTitle());
        } finally {
            LanguageManager.StringTable[3][0] = label;
            LanguageManager.StringTable[3][9] = title;
            // Reloaded again so that later tests see the original texts on the dialog, not only in
            // the table.
            dialog.ReloadCompText();
        }
    }

    @Test
    public void testGetReadsTheTargetWithV1AndV2c() throws Exception {
        // The write community is wrong on purpose: a Get must succeed with the read community
        // alone, first on v1 and then on v2c, and each adds one line.
        dialog.setParameters("1", "public", "wrong", "", "", "1", "", "");
        browser.getButton.doClick();
        dialog.setParameters("2", "public", "wrong", "", "", "1", "", "");
        browser.getButton.doClick();
        assertEquals(ANSWER + "\n" + ANSWER + "\n", browser.resultArea.getText());
    }

    @Test
    public void testPortOutsideTheRangeShowsTheMessageAndSendsNothing() throws Exception {
        // The message dialog's title is [3][12] and its text is [3][11], joined the way
        // answerMessage returns them.
        String expected = LanguageManager.StringTable[3][12] + ": " + LanguageManager.StringTable[3][11];
        // Zero, one past 65535, a number too large for an int, and an empty field are all refused.
        for (String port : new String[] { "0", "65536", "99999999999", "" }) {
            component("PortNumField", JTextField.class).setText(port);
            assertEquals(expected, answerMessage(browser.getButton));
            assertEquals(expected, answerMessage(browser.setButton));
        }
        // Nothing was appended for any of the eight clicks, four ports on two buttons each.
        assertEquals("", browser.resultArea.getText());
    }

    @Test
    public void testManagerThatCannotBeMadeShowsItsMessage() throws Exception {
        // An unclosed IPv6 bracket cannot be resolved, so the message is shown under the [3][13]
        // title.
        browser.agentField.setText("[::1");
        assertEquals(LanguageManager.StringTable[3][13] + ": Unknown host: [::1", answerMessage(browser.getButton));
        assertEquals("", browser.resultArea.getText());
    }

    @Test
    public void testSetWritesWithTheWriteCommunityAndTheNodeSyntax() throws Exception {
        dialog.setParameters("2", "wrong", "private", "", "", "1", "", "");
        browser.valueField.setText("changed");
        browser.setButton.doClick();
        // The value comes back as written, under the target OID, while the first syntax, OCTET
        // STRING, is still selected.
        assertEquals(CUSTOM_OID + " = changed\n", browser.resultArea.getText());

        browser.resultArea.setText("");
        browser.syntaxBox.setSelectedItem("Integer32");
        browser.valueField.setText("5");
        browser.setButton.doClick();
        // With Integer32 chosen for this OID, the agent answers with an error status, and its text
        // is the whole result.
        assertEquals("Wrong type\n", browser.resultArea.getText());

        // The read community is not used for a set: "public" may only read.
        browser.resultArea.setText("");
        dialog.setParameters("2", "private", "public", "", "", "1", "", "");
        browser.syntaxBox.setSelectedItem("OCTET STRING");
        browser.setButton.doClick();
        assertEquals("No access\n", browser.resultArea.getText());
    }

    /**
     * Reads a private field of the settings dialog by name and casts it; a wrong name or type
     * fails the test with an exception.
     */
    private <T> T component(String name, Class<T> type) throws ReflectiveOperationException {
        java.lang.reflect.Field field = SNMPVersionDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return type.cast(field.get(dialog));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms, up to 250 times (about 5 seconds), then asserts once more so that a
        // timeout fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Clicks the button and answers the message dialog that it shows.
     *
     * @return the dialog's title and message
     */
    private static String answerMessage(JButton button) throws Exception {
        // Set once the click has returned; until then the background loop keeps looking for the
        // message dialog and hiding it.
        AtomicBoolean clicked = new AtomicBoolean();
        CompletableFuture<String> message = CompletableFuture.supplyAsync(() -> {
            String text = null;
            JDialog shown = null;
            while (!clicked.get()) {
                for (Window window : Window.getWindows()) {
                    // A message dialog is any showing JDialog whose first content component is a
                    // JOptionPane; its title and message are joined with ": ".
                    if (window.isShowing() && window instanceof JDialog
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                        shown = (JDialog) window;
                        text = shown.getTitle() + ": " + ((JOptionPane) shown.getContentPane().getComponent(0)).getMessage();
                    }
                }
                // Hidden until the click returns: a hide that comes before the dialog's modal loop
                // has started does not end that loop.
                if (shown != null) {
                    JDialog closing = shown;
                    SwingUtilities.invokeLater(() -> closing.setVisible(false));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop and returns whatever text has been seen so far.
                    return text;
                }
            }
            return text;
        });
        // The click returns after the dialog it opened has been closed by the loop above, and only
        // then is clicked set.
        button.doClick();
        clicked.set(true);
        // Waits at most 15 seconds for the loop; null means no message dialog was ever seen.
        return message.get(15, TimeUnit.SECONDS);
    }
}
