/*
 * Tests the policy panel of the configuration screen. Before each test it logs in, opens the
 * Compliance then Policies tree node and waits for the Policies tab to load, so every test starts
 * from the loaded rules grid. Tests pick a policy row and act through toolbar buttons, the copy
 * prompt, and the targets and named-entity grids. They then read the rules grid back.
 */
package com.syvovia.connected.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnevel.qualityiq.selenium.proxy.ExtButton;
import com.calnevel.qualityiq.selenium.proxy.ExtGridPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtMsgBox;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class ConfigurationPageTest extends ConsoleTestSupport {

    private ConfigurationPage configuration;
    private ConfigurationTabPanel tabs;

    @Before
    public void openPolicies() {
        logIn().clickConfigurationTab();
        configuration = new ConfigurationPage(driver, MAIN);
        // The tree node may not exist right after the tab switch, so the test waits for it before
        // clicking.
        configuration.waitForTreeNode("Compliance", "Policies");
        configuration.click("Compliance", "Policies");
        tabs = configuration.getConfigurationTabPanel();
        tabs.waitForLoading("Policies", TimeUnit.SECONDS, 30, TimeUnit.MILLISECONDS, 300);
    }

    @Test
    public void policiesLoadAndDeleteRemovesTheSelectedOne() {
        PolicyPanel policies = configuration.getPolicyPanel();
        ExtGridPanel rules = policies.getRulesGridPanel();
        assertEquals(2, rules.getMainBody().rowCount());
        policies.selectPolicyRow("Policy", "Retention");
        tabs.clickTopButton("Policies", "Copy");
        ExtMsgBox prompt = policies.getCopyPolicyMessageBox();
        // Closing the prompt cancels the copy. The delete that follows therefore leaves one of the
        // two original rows, not two of three.
        prompt.close();
        prompt.waitForHidden();
        tabs.clickBottomButton("Policies", "Delete");
        assertEquals(1, rules.getMainBody().rowCount());
        // The selected Retention row was removed, so Privacy moves up to row 0.
        assertEquals("Privacy", rules.getCellValue(0, 0));
    }

    @Test
    public void saveStoresTheCheckedTargetsAndNamedEntities() {
        PolicyPanel policies = configuration.getPolicyPanel();
        policies.selectPolicyRow("Policy", "Retention");
        policies.checkTargetsRow("Target", "File Shares");
        policies.checkTargetsRow("Target", "Email");
        // Clicking a row without checking it leaves it out of the saved targets, whether clicked
        // once or twice, as the assertions below expect.
        policies.clickTargetsRow("Target", "Cloud Storage");
        policies.clickTargetsRow("Target", "Cloud Storage");
        policies.checkNamedEntityRow("Entity", "Phone Number");
        // Only clicked, not checked, so this entity is not saved: the rules grid shows just Phone
        // Number.
        policies.clickNamedEntityRow("Entity", "Social Security Number");
        policies.clickSaveButton();
        ExtGridPanel rules = policies.getRulesGridPanel();
        // The saved targets are listed in the order they were checked, joined by a comma and a
        // space.
        assertEquals("File Shares, Email", rules.getCellValue(0, 1));
        assertEquals("Phone Number", rules.getCellValue(0, 2));
    }

    @Test
    public void copyAddsTheSelectedPolicyUnderTheTypedName() {
        PolicyPanel policies = configuration.getPolicyPanel();
        ExtButton copy = policies.getTopToolbarButtonByText("Copy");
        // Copy stays disabled until a policy row is selected. The test then waits for it to turn
        // enabled, since that may lag the click.
        assertTrue(copy.disabled());
        policies.selectPolicyRow("Policy", "Privacy");
        copy.waitForEnabled();
        policies.clickCopyButton();
        ExtMsgBox prompt = policies.getCopyPolicyMessageBox();
        prompt.typeResponse("Privacy EU");
        prompt.clickButtonByText("OK");
        prompt.waitForInvisible();
        ExtGridPanel rules = policies.getRulesGridPanel();
        // The copy is appended after the two existing rows, at index 2, and takes over Privacy's
        // targets.
        assertEquals(2, rules.getRowIndex("Policy", "Privacy EU"));
        assertEquals("SharePoint, Email", rules.getCellValue(2, 1));
        assertFalse(copy.disabled());
    }
}
