package com.calnevel.qualityiq;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * WebPageSupport is a convenience class that provides implementation methods for WebPage objects.
 */
public abstract class WebPageSupport implements WebPage {

    /**
     * Every helper below drives this one driver, so all page actions share its current window and
     * page state.
     */
    private WebDriver runner;

    public WebPageSupport(final WebDriver runner, final String url) {
        this.runner = runner;
        // Constructing with a URL navigates immediately, so the page is loaded before any helper
        // is called.
        runner.get(url);
    }

    /**
     * This form leaves the driver where it is, for pages reached by a prior click or submit.
     */
    public WebPageSupport(final WebDriver runner) {
        this.runner = runner;
    }

    public WebDriver getRunner() {
        return runner;
    }

    /**
     * Clicks a link based on its value.
     * @param value Link value.
     */
    public void clickLinkByValue(final String value) {
        // Matches the full visible link text exactly; an absent link makes findElement throw
        // rather than return null.
        runner.findElement(By.linkText(value)).click();

    }

    /**
     * Sets the indicated field's current value.
     * @param id Field id.
     * @param value Field value.
     */
    public void setInputById(final String id, final String value) {
        WebElement elem = runner.findElement(By.id(id));
        // Clearing first makes the field hold only the new value instead of appending to existing
        // text.
        elem.clear();
        elem.sendKeys(value);
    }

    /**
     * Sets the field's current value based on an id part instead of the full id.
     * @param idPart Field id part.
     * @param value
     */
    public void setInputByIdPart(final String idPart, final String value) {
        // The id part is placed inside double quotes in the XPath, so a part containing a double
        // quote breaks the expression. The first input whose id contains the part wins, so a short
        // part can match an unintended field.
        WebElement elem = runner.findElement(By.xpath("//input[contains(@id,\"" + idPart + "\")]"));
        elem.clear();
        elem.sendKeys(value);
    }

    /**
     * Clicks a button based on the button's name.  Applies for forms where the button element does not have an id.
     * @param name
     */
    public void clickButtonByName(final String name) {
        runner.findElement(By.name(name)).click();
    }

    /**
     * Submits field based on id.
     * @param id Field id.
     */
    public void submitById(final String id) {
        runner.findElement(By.id(id)).submit();
    }

    /**
     * Submits field based on the id part instead of the full id.
     * @param idPart Field id part.
     */
    public void submitByIdPart(final String idPart) {
        runner.findElement(By.xpath("//input[contains(@id,\"" + idPart + "\")]")).submit();
    }

    /**
     * For select elements, selects a desired option based on the select element's id.
     * @param id The select element's id.
     * @param value The desired option's value.
     */
    public void selectSingleOptionById(final String id, final String value) {
        // The id and value are quoted with double quotes inside the XPath, so neither may contain
        // one.
        runner.findElement(By.xpath("//select[@id=\"" + id + "\"]/option[@value=\"" + value + "\"]")).setSelected();
    }

    /**
     * Selects a single option based on the select element's id part.
     * @param idPart The select element's id part.
     * @param value The desired option's value.
     */
    public void selectSingleOptionByIdPart(final String idPart, final String value) {
        runner.findElement(By.xpath("//select[contains(@id,\"" + idPart + "\")]/option[@value=\"" + value + "\"]")).setSelected();
    }

    /**
     * Selects a single option based on the select element's name.
     * @param name The select element's name.
     * @param value The desired option's value.
     */
    public void selectSingleOptionByName(final String name, final String value) {
        runner.findElement(By.xpath("//select[@name=\"" + name + "\"]/option[@value=\"" + value + "\"]")).setSelected();
    }

    /**
     * Selects a single option based on the select element's name part.
     * @param namePart The select element's name part.
     * @param value The desired option's value.
     */
    public void selectSingleOptionByNamePart(final String namePart, final String value) {
        runner.findElement(By.xpath("//select[contains(@name,\"" + namePart + "\")]/option[@value=\"" + value + "\"]")).setSelected();
    }

    /**
     * Selects or unselects a checkbox based on a checkboxes id value.
     * @param id
     */
    public void flipCheckBoxById(final String id) {
        // A click toggles the state, so calling this twice restores the original state; it does
        // not force checked or unchecked.
        runner.findElement(By.id(id)).click();
    }

    /**
     * Selects or unselects a checkbox based on a checkboxes id part instead of full id.
     * @param idPart
     */
    public void flipCheckBoxByIdPart(final String idPart) {
        runner.findElement(By.xpath("//input[contains(@id,\"" + idPart + "\")]")).click();
    }

    /**
     * Gets list of error messages from rendered form.
     * @return List of error messages.
     */
    public List<String> getErrors() {
        // Every element with class "error" is collected, so an empty list means no such element
        // was rendered.
        List<WebElement> elements = runner.findElements(By.className("error"));
        List<String> errors = new ArrayList<String>();
        for (WebElement element : elements) {
            errors.add(element.getText());
        }
        return errors;
    }

    /**
     * Asserts that the rendered page has no error messages.
     */
    public void assertNoErrors() {
        final List<String> errors = getErrors();
        if (errors.size() > 0) {
            // The message lists every collected error text so one failure shows them all.
            throw new RuntimeException(this.toString() + " has errors: \n" + errors);
        }
    }

    /**
     * Checks whether the rendered page has the supplied error.
     * @param errorText Supplied error.
     * @return Error found on page?
     */
    public boolean containsError(String errorText) {
        final List<String> errors = getErrors();
        // Matches only whole error texts exactly; a partial text returns false.
        return errors.contains(errorText);
    }

}
