/*
 * Drives an Ext JS grid panel from Selenium by building JavaScript expressions on top of the
 * grid's own expression and passing them to jsEval. Columns are found by exact header text. Rows
 * are then found by scanning each row's cell in that column for a substring match on its inner
 * HTML. The nested MainBody wraps the grid view's body element and supplies the row list for every
 * row action here. Double-clicks are sent as synthetic script events, with one path for
 * FirefoxDriver and another for every other driver.
 */
package com.calnevel.qualityiq.selenium.proxy;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxWebElement;
import org.openqa.selenium.ie.InternetExplorerElement;

public class ExtGridPanel extends ExtPanel {

    /**
     * Set by init in every constructor, so it is non-null once construction finishes.
     */
    private MainBody mainBody;

    /**
     * Returns the zero-based position of the first config whose header equals the given text
     * exactly, or -1 when none matches.
     */
    private static final String GET_COLUMN_INDEX_BY_HEADER = "(function(configArray, header) {" +
                                                        "    var index = -1;" +
                                                        "    var found = false;" +
                                                        "    var foundIndex = -1;" +
                                                        "    Ext.each(configArray, function(config) {" +
                                                        "        ++index;" +
                                                        "        if (!found && config.header == header) {" +
                                                        "              found = true;" +
                                                        "              foundIndex = index;" +
                                                        "        }" +
                                                        "    });" +
                                                        "    return foundIndex;" +
                                                        "})(%s, '%s')";

    /**
     * Uses the IE-only createEventObject and fires ondblclick directly on a row DOM node. Its
     * first argument is a script expression for that node, not for the grid.
     */
    private static final String DOUBLE_CLICK_IE = "(function (row, x, y) {" +
                                                "	   evt = document.createEventObject();" +
                                                "	   evt.bubbles = true;" +
                                                "	   evt.cancelable = true;" +
                                                "	   evt.view = window;" +
                                                "	   evt.detail = 1;" +
                                                "	   evt.screenX = 0;" +
                                                "	   evt.screenY = 0;" +
                                                "	   evt.clientX = x;" +
                                                "	   evt.clientY = y;" +
                                                "	   evt.button = 1; " +
                                                "	   row.fireEvent('ondblclick', evt);" +
                                                "	 })(%s, %s, %s)";

    /**
     * Does not dispatch a DOM double-click. It wraps a synthetic click mouse event in an Ext event
     * object and fires the grid's own rowdblclick event with the row index, so Ext listeners run
     * without a browser double-click.
     */
    private static final String DOUBLE_CLICK =  "(function(grid, rowIndex, x, y){" +
                                                             " var evt = document.createEvent('MouseEvents');" +
                                                             " var DOUBLE_CLICK_BUTTON_CODE = 0;" +
                                                             " evt.initMouseEvent('click', true, true,   " +
                                                             "window, 1, 0, 0, x, y, false,   false, false, " +
                                                             "false, DOUBLE_CLICK_BUTTON_CODE, null);" +
                                                             " var extEvt = new Ext.EventObjectImpl(evt);" +
                                                             " grid.fireEvent('rowdblclick', grid, rowIndex, extEvt);" +
                                                             "})(%s, %s, %s, %s)";

    public MainBody getMainBody(){ return this.mainBody;}

    public ExtGridPanel(Component parent, String expression) {
        super(parent, expression);
        init();
    }

    public ExtGridPanel(String title, WebDriver webDriver) {
        super(title, webDriver);
        init();
    }

    public ExtGridPanel(WebDriver webDriver, String expression) {
        super(webDriver, expression);
        init();
    }

    private void init(){
        // The suffix is given with this grid as parent, so the body is reached through the grid's
        // view.
        mainBody = new MainBody(this,".getView().mainBody");
    }

    public long getColumnIndexByHeader(String columnHeader) {
        // The header is escaped because it sits inside single quotes in the script. The Long cast
        // relies on jsEval returning the script's whole number as a Long.
        String expr = String.format(GET_COLUMN_INDEX_BY_HEADER, getExpression() + ".getColumnModel().config", escape(columnHeader));
        return (Long) jsEval("return " + expr);
    }

    /**
     * Scans rows from 0 upward and returns the first whose cell in the named column contains
     * cellText, or -1 when none does; an empty grid throws instead. Example: cells "Alpha" and
     * "Beta 2" with cellText "Beta" give 1, since the test is a substring match on the cell's
     * inner HTML.
     */
    public long getRowIndex(String columnHeader, String cellText) {
        long columnIndex = getColumnIndexByHeader(columnHeader);
        String expr = getCellTextExpression();
        int rowCount = this.mainBody.rowCount();
        if (rowCount == 0) {
            throw new RuntimeException("Row count is 0.");
        } else {
            for (long i = 0; i < rowCount; i ++) {
                String finalExpr = String.format(expr, i, columnIndex);
                String text = (String) jsEval(finalExpr);
                if ((text != null) && text.contains(cellText)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reads one cell's inner HTML by zero-based row and column.
     */
    public String getCellValue(long rowIndex, long columnIndex) {
        String expr = getCellTextExpression();
        String finalExpr = String.format(expr, rowIndex, columnIndex);
        return (String) jsEval(finalExpr);
    }

    /**
     * Throws when the header is unknown, so from this path the overload below gets only a
     * non-negative column index.
     */
    public void clickRow(String columnHeader, String cellText) {
        long index = getColumnIndexByHeader(columnHeader);
        if (index == -1) {
            throw new RuntimeException("Cannot find column by header: " + columnHeader);
        }
        clickRow(index, cellText);
    }

    /**
     * Locates the row on screen first, then uses its top-left corner shifted 100 pixels right and
     * 10 down as the event coordinates. Example: a row at (20, 300) gives x 120 and y 310.
     */
    public void dblClickRow(int index) {
        Point point = this.mainBody.getXY(index);
        String expr;
        // FirefoxDriver gets the Ext rowdblclick path, keyed by grid and index. Any other driver
        // gets the ondblclick path, which needs the row node itself, found by querying x-grid3-row
        // inside the body's DOM.
        if (this.webDriver instanceof FirefoxDriver){
            expr = String.format(DOUBLE_CLICK, this.getExpression(), index,  point.x + 100, point.y + 10);
        }else{
            expr = String.format(DOUBLE_CLICK_IE,"Ext.query('.x-grid3-row', " + this.mainBody.getExpression() + ".dom)[" + index + "]", point.x + 100, point.y + 10);
        }

        jsEval(expr);
    }

    /**
     * Here the long is a column index, not a row index as in MainBody.clickRow. The first row
     * whose cell contains cellText gets a native WebElement click; the method throws when the grid
     * is empty or no row matches.
     */
    public void clickRow(long columnIndex, String cellText) {

        int rowCount = this.mainBody.rowCount();
        if (rowCount == 0) {
            throw new RuntimeException("Row count is 0.");
        } else {
            WebElement elem = null;
            String expr = getCellTextExpression();
            for (int i = 0; i < rowCount; i++) {
                String finalExpr = String.format(expr, i, columnIndex);
                String text = (String) jsEval(finalExpr);
                if ((text != null) && text.contains(cellText)) {
                    // Fetches the element from the body only after a text match, and the loop
                    // stops at the first hit.
                    elem = this.mainBody.getRow(i);
                    break;
                }
            }
            if (elem != null) {
                elem.click();
            } else {
                throw new RuntimeException("Unable to find row by cell text: " + cellText);
            }
        }
    }

    /**
     * Delegates to the body's checkRow, so a row that already shows as selected is not clicked
     * again.
     */
    public void checkRow(String columnHeader, String cellText) {
        long rowIndex = getRowIndex(columnHeader, cellText);
        if (rowIndex >= 0) {
            this.mainBody.checkRow(rowIndex);
        } else {
            throw new RuntimeException("Unable to find row by column header: " + columnHeader + " and cell text: " + cellText);
        }
    }

    /**
     * Returns a format template with two %s slots, filled as row then column. The text is the
     * inner HTML of the first x-grid3-cell-inner node in the cell, so any markup in the cell is
     * part of what callers compare.
     */
    private String getCellTextExpression() {
        return "return Ext.get(" + getExpression() + ".getView().getCell(%s, %s)).query('.x-grid3-cell-inner')[0].innerHTML";
    }

    /**
     * Row access for the grid view's body element. Every call queries the rows again, so no row
     * list is kept between calls.
     */
    public static class MainBody extends ExtComponent {

        public MainBody(Component parent, String expression) {
            super(parent, expression);
        }

        public int rowCount() {
            List<WebElement> rows = getRows();
            if (rows != null) {
                return rows.size();
            }
            return 0;
        }

        /**
         * Reads the row's class attribute and clicks only when x-grid3-row-selected is absent, so
         * calling it on an already selected row does nothing.
         */
        public void checkRow(long index){

            boolean alreadyChecked = getRow(index).getAttribute("class").indexOf("x-grid3-row-selected") >= 0;
            if (!alreadyChecked) {
                clickRow(index);
           }

        }

        public void clickRow(long index) {
            WebElement elem = getRow(index);
            if (elem != null) {
                elem.click();
            } else {
                throw new RuntimeException("Unable to find row " + index);
            }
        }

        /**
         * Returns the row's page location through the Firefox or Internet Explorer element class.
         * The result is null for any other element type, or when the query returns nothing.
         */
        public Point getXY(long index){
            WebElement elem = getRow(index);
            if (elem != null) {

                if (elem instanceof FirefoxWebElement)
                    return ((FirefoxWebElement) elem).getLocation();
                else if (elem instanceof InternetExplorerElement)
                    return ((InternetExplorerElement) elem).getLocation();
            }
            return null;
        }

        /**
         * Narrows the long index to int for List.get, which throws for an index outside the row
         * list.
         */
        public WebElement getRow(long index) {
            List<WebElement> rows = getRows();
            if (rows != null) {
                return rows.get((int) index);
            } else {
                return null;
            }
        }

        /**
         * The result may be a list, a single element wrapped into a one-item list, or null.
         */
        public List<WebElement> getRows() {
            String expr = "return Ext.query('.x-grid3-row', " + getExpression() + ".dom)";
            Object result = jsEval(expr);
            if (result == null) {
                return null;
            } else {
                if (result instanceof List) {
                    return (List<WebElement>) result;
                } else {
                    List<WebElement> list = new ArrayList<WebElement>();
                    list.add((WebElement) result);
                    return list;
                }
            }
        }
    }
}
