/*
 * Exercises the form helpers of WebPageSupport on a registration page. Each test fills, selects or
 * flips controls by a full id or name, or by a part of one. It then submits and reads back either
 * the error list or the text the posted-back page shows. RegisterPage adds two readers to the
 * helpers: a field's current value, and that result text, read only once the post-back has loaded.
 */
package com.calnevel.qualityiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calnevel.qualityiq.util.JavascriptPredicate;
import com.calnevel.qualityiq.util.ThreadUtils;
import com.syvovia.connected.pages.ConsoleTestSupport;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

public class WebPageSupportTest extends ConsoleTestSupport {

    static class RegisterPage extends WebPageSupport {
        RegisterPage(WebDriver runner) {
            // If URL does not contain Default.aspx, replace changes nothing and the page gets the
            // console URL itself.
            super(runner, URL.replace("Default.aspx", "Register.aspx"));
        }

        String field(String id) {
            // Reads the value as the driver reports it; the tests use it to check a select or text
            // box after changing it.
            return getRunner().findElement(By.id(id)).getValue();
        }

        String result() {
            // The submitted page is the one with a query; a click returns before it starts to load.
            ThreadUtils.mediumWaitUtilTrue(new JavascriptPredicate(getRunner()), "return location.search != ''");
            return getRunner().findElement(By.id("result")).getText();
        }
    }

    private RegisterPage page;

    @Before
    public void open() {
        page = new RegisterPage(driver);
    }

    @Test
    public void submitsWhatWasSetByIdsAndNames() {
        page.setInputById("ctl00_txtName", "Ann Lee");
        page.selectSingleOptionByName("ctl00_ddlRole", "auditor");
        page.flipCheckBoxById("ctl00_chkTerms");
        page.clickButtonByName("ctl00$btnRegister");
        page.assertNoErrors();
        // result() runs twice here, once for the failure message and once for the check, and each
        // call waits and reads again. startsWith leaves room for pairs that may follow the three
        // checked ones.
        assertTrue(page.result(), page.result().startsWith("ctl00_txtName=Ann Lee&ctl00_ddlRole=auditor&ctl00_chkTerms=yes"));
    }

    @Test
    public void submitsWhatWasSetByIdAndNameParts() {
        // The same fields as the test above, reached here by a part of the id or name instead of
        // the whole.
        page.setInputByIdPart("txtName", "Bo");
        page.selectSingleOptionByNamePart("ddlRole", "admin");
        page.flipCheckBoxByIdPart("chkTerms");
        // The second flip undoes the first, so the box is unchecked and the submit below lists
        // only the terms error, since name and role are set.
        page.flipCheckBoxByIdPart("chkTerms");
        page.submitByIdPart("txtName");
        assertEquals(Arrays.asList("Terms must be accepted"), page.getErrors());
        // A third flip checks the box again, so this submit passes and the result shows
        // chkTerms=yes.
        page.flipCheckBoxByIdPart("chkTerms");
        page.submitById("ctl00_txtName");
        assertTrue(page.result(), page.result().startsWith("ctl00_txtName=Bo&ctl00_ddlRole=admin&ctl00_chkTerms=yes"));
    }

    @Test
    public void selectsOptionsByIdAndIdPart() {
        page.selectSingleOptionById("ctl00_ddlRole", "auditor");
        assertEquals("auditor", page.field("ctl00_ddlRole"));
        page.selectSingleOptionByIdPart("ddlRole", "admin");
        assertEquals("admin", page.field("ctl00_ddlRole"));
    }

    @Test
    public void clickingTheLinkStartsOver() {
        page.setInputById("ctl00_txtName", "Ann");
        // The link is expected to reset the form, leaving the typed name empty.
        page.clickLinkByValue("Start over");
        assertEquals("", page.field("ctl00_txtName"));
    }

    @Test
    public void anEmptyFormListsEachProblem() {
        // Submitting with nothing filled in is expected to list three errors, one of them about
        // the role.
        page.submitById("ctl00_txtName");
        assertEquals(3, page.getErrors().size());
        assertTrue(page.containsError("Name is required"));
        // containsError needs the whole message, so a leading fragment of one does not count.
        assertFalse(page.containsError("Name is"));
        // fail throws an AssertionError, which is not a RuntimeException, so it escapes the catch
        // below and the test fails if no error was raised.
        try {
            page.assertNoErrors();
            fail("errors were listed");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("Role is required"));
        }
    }
}
