/*
 * Proxy for the Policies tab. init resolves the rules grid and the rules designer, then the
 * designer's "Select Targets" and "Select Named Entities" panels and their grids. The row methods
 * and the save button rely on those fields, so init must run before them, as
 * ConfigurationPage.getPolicyPanel does.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.Component;
import com.calnevel.qualityiq.selenium.proxy.ExtButton;
import com.calnevel.qualityiq.selenium.proxy.ExtGridPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtMsgBox;
import com.calnevel.qualityiq.selenium.proxy.ExtPanel;

import org.openqa.selenium.WebDriver;

public class PolicyPanel extends ExtPanel {

    private ExtPanel designerPanel;
    private ExtGridPanel rulesGridPanel;
    private ExtPanel selectTargetsPanel;
    private ExtGridPanel selectTargetsGridPanel;
    private ExtPanel selectNamedEntityPanel;
    private ExtGridPanel selectNamedEntityGridPanel;

    public PolicyPanel(Component parent, String expression) {
        super(parent, expression);
    }

    public PolicyPanel(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    // park references to the panel's child components in instance variables
    public void init() {
        // find rules Grid Panel
        rulesGridPanel = new ExtGridPanel(this, "._rulesGrid");
        // designer panel
        designerPanel = new ExtPanel(this, "._rulesDesignerContainer");

        // select targets panel
        selectTargetsPanel = new ExtPanel("Select Targets", designerPanel);
        // The targets grid is found inside the "Select Targets" panel, which is found by title
        // inside the designer, so designerPanel has to be assigned before this point.
        selectTargetsGridPanel = new ExtGridPanel(selectTargetsPanel, "._targetsGrid");

        // select named entity panel
        selectNamedEntityPanel = new ExtPanel("Select Named Entities", designerPanel);
        // Same chain for named entities: the panel is found by title in the designer, then its
        // _namedEntitiesGrid.
        selectNamedEntityGridPanel = new ExtGridPanel(selectNamedEntityPanel, "._namedEntitiesGrid");

    }

    /**
     * The policy row is located by matching cellText in the column with that header.
     */
    public void selectPolicyRow(String columnHeader, String cellText) {
        rulesGridPanel.clickRow(columnHeader, cellText);
    }

    /**
     * The targets and named-entity grids each offer a check and a click variant. Both pass the
     * header and cell text unchanged to the grid proxy.
     */
    public void checkTargetsRow(String columnHeader, String cellText) {
        selectTargetsGridPanel.checkRow(columnHeader, cellText);
    }


    public void checkNamedEntityRow(String columnHeader, String cellText) {
        selectNamedEntityGridPanel.checkRow(columnHeader, cellText);
    }

    public void clickTargetsRow(String columnHeader, String cellText) {
        selectTargetsGridPanel.clickRow(columnHeader, cellText);
    }

    public void clickNamedEntityRow(String columnHeader, String cellText) {
        selectNamedEntityGridPanel.clickRow(columnHeader, cellText);
    }

    /**
     * The Copy button sits on this panel's own top toolbar. If it is missing the method throws
     * instead of doing nothing.
     */
    public void clickCopyButton() {
        ExtButton btn = getTopToolbarButtonByText("Copy");
        if (btn != null){
            btn.click();
        }
        else {
            throw new RuntimeException("Unable to locate copy button.");
        }
    }

    /**
     * Save is looked up on the designer's bottom toolbar rather than this panel's, which is why
     * init must have run.
     */
    public void clickSaveButton() {
        ExtButton btn = designerPanel.getBottomToolbarButtonByText("Save");
        if (btn != null){
            btn.click();
        }
        else {
            throw new RuntimeException("Unable to locate save button.");
        }
    }

    public ExtMsgBox getCopyPolicyMessageBox() {
        // The dialog is found by its "Copy Policy" title. The method waits until it is visible, so
        // call it after clickCopyButton.
        ExtMsgBox mb =  new ExtMsgBox("Copy Policy", this.webDriver);
        mb.waitForVisible();
        return mb;
    }

    public ExtPanel getDesignerPanel() {
        return designerPanel;
    }

    public ExtGridPanel getRulesGridPanel() {
        return rulesGridPanel;
    }


}
