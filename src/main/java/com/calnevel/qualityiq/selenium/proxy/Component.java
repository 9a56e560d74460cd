/*
 * Wraps a JavaScript expression that evaluates in the browser to one page component. A child
 * component's expression is built by joining its ancestors' fragments, root first. Each query
 * appends a property or call to that full expression and runs it with "return " in front through
 * the driver's JavascriptExecutor. getBoolean then turns the result into a boolean, and
 * evalBoolean turns any failure into false. The wait methods poll these queries and throw a
 * RuntimeException on timeout. Subclasses supply getId, which getXPath uses so that clicks can go
 * through WebDriver.
 */
package com.calnevel.qualityiq.selenium.proxy;

import com.calnevel.qualityiq.util.Predicate;
import com.calnevel.qualityiq.util.ThreadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public abstract class Component {

    /**
     * getDate parses script results with this pattern, so any script passed to it must produce
     * text such as 2-digit month and day after a 4-digit year.
     */
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Null for a root component, in which case getExpression returns only this component's own
     * fragment.
     */
    private Component parent;

    /**
     * A child copies its parent's driver, so a whole tree of components shares one browser
     * session.
     */
    protected WebDriver webDriver;

    /**
     * For a child, this is appended straight after the parent's full expression with no separator,
     * so it normally begins with a property access or a method call.
     */
    private String expression;

    /**
     * Leaves both parent and expression null, so getExpression returns null for components built
     * this way.
     */
    public Component(final WebDriver webDriver) {
        this.webDriver = webDriver;
    }

    public Component(final WebDriver webDriver, final String expression) {
        this.webDriver = webDriver;
        this.expression = expression;
    }

    /**
     * The parent must be non-null, because its driver is read here at once.
     */
    public Component(final Component parent, final String expression) {
        this.parent = parent;
        this.webDriver = parent.webDriver;
        this.expression = expression;
    }

    public abstract String getId();

    public String getXPath() {
        return "//*[@id='" + getId() + "']";
    }

    public String getExpression() {
        return getExpression(true);
    }

    /**
     * Recursion goes through parent.getExpression(), so every ancestor contributes. For example, a
     * parent "p" with a child ".c" gives "p.c". Passing false returns only this fragment.
     */
    public String getExpression(final boolean recursive) {
        return recursive && parent != null ?
                parent.getExpression() + this.expression : this.expression;
    }

    public Component getParent() {
        return this.parent;
    }

    public WebDriver getWebDriver() {
        return webDriver;
    }

    public void waitForEvalTrue(final String expr) {
        final String fullExpr = getExpression() + expr;
        // Up to 30 evaluations (second 0 to 29), each followed by a one-second pause, before the
        // Timeout is thrown.
        for (int second = 0; ; second++) {
            if (second >= 30) {
                throw new RuntimeException("Timeout");
            }
            try {
                // The "return " is needed because executeScript yields only a value the script
                // returns explicitly.
                final Object value = jsEval("return " + fullExpr);
                if (getBoolean(value)) {
                    return;
                }
            } catch (Exception e) {
                // Reached when the script fails or getBoolean rejects a null or non-boolean
                // result; a plain false result retries silently.
                System.out.println("Waiting retries: " + (second + 1));
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException itex) {
                // Restores the interrupt flag, as ThreadUtils does, so the caller can see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Every failure (a script error, a null, or an unsupported type) becomes false, so callers
     * cannot tell "false" from "could not evaluate".
     */
    public boolean evalBoolean(final String expr) {
        final String fullExpr = getExpression() + expr;
        try {
            return getBoolean(jsEval("return " + fullExpr));
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Because evalBoolean gives false on failure, a component whose expression cannot be evaluated
     * counts as enabled.
     */
    public boolean enabled() {
        return !evalBoolean(".disabled");
    }

    public boolean rendered() {
        return evalBoolean(".rendered");
    }

    public boolean hidden() {
        // The first check runs "return <expr> == null", which is also true for undefined in
        // JavaScript.
        return evalBoolean(" == null") || evalBoolean(".hidden");
    }

    public boolean visible() {
        // Requires the evaluated object to have an isVisible() method; otherwise the result is
        // false.
        return evalBoolean(".isVisible()");
    }

    public void waitForRendered() {
        // The null is the predicate's input, which the anonymous predicate ignores.
        final boolean success = ThreadUtils.mediumWaitUtilTrue(new Predicate<Object>() {
            @Override
            public boolean apply(Object input) {
                return rendered();
            }
        }, null);
        if (!success) {
            throw new RuntimeException("waitForRendered Timeout");
        }
    }

    public void waitForHidden() {
        final boolean success = ThreadUtils.mediumWaitUtilTrue(new Predicate<Object>() {
            @Override
            public boolean apply(Object input) {
                return hidden();
            }
        }, null);
        if (!success) {
            throw new RuntimeException("waitForHidden Timeout");
        }
    }


    public void waitForEnabled() {
        final boolean success = ThreadUtils.mediumWaitUtilTrue(new Predicate<Object>() {
            @Override
            public boolean apply(Object input) {
                return enabled();
            }
        }, null);
        if (!success) {
            throw new RuntimeException("waitForEnabled Timeout");
        }
    }

    public void waitForVisible() {
        final boolean success = ThreadUtils.mediumWaitUtilTrue(new Predicate<Object>() {
            @Override
            public boolean apply(Object input) {
                return visible();
            }
        }, null);
        if (!success) {
            throw new RuntimeException("waitForVisible Timeout");
        }
    }

    public void waitForInvisible() {
        final boolean success = ThreadUtils.mediumWaitUtilTrue(new Predicate<Object>() {
            @Override
            public boolean apply(Object input) {
                // Since visible() is false whenever evaluation fails, this wait also succeeds once
                // the expression can no longer be evaluated.
                return !visible();
            }
        }, null);
        if (!success) {
            throw new RuntimeException("waitForInvisible Timeout");
        }
    }

    /**
     * Escapes backslashes and single quotes, so that a text can stand inside a single-quoted
     * script string.
     */
    protected static String escape(final String text) {
        // Backslashes must be doubled first, or the backslashes added before quotes would be
        // doubled too; for example a'b becomes a\'b.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    public Object jsEval(final String js) {
        // Works only for drivers that implement JavascriptExecutor; any other driver throws
        // ClassCastException here.
        return ((JavascriptExecutor)webDriver).executeScript(js);
    }

    /**
     * Only a Boolean true or the exact string "true" gives true; other strings give false, and
     * null or any other type such as a number throws.
     */
    private boolean getBoolean(final Object value) {
        if (value != null) {
            if (value instanceof Boolean) {
                return (Boolean)value;
            } else if (value instanceof String) {
                return "true".equals(value);
            } else {
                throw new RuntimeException("not supported. Please use a javascript that returns string or boolean.");
            }
        } else {
            throw new RuntimeException("Null value returned. Please use a javascript that returns string or boolean.");
        }
    }

    /**
     * The caller passes a complete script including "return". A blank result gives null, a null
     * result throws, and a non-String result fails the cast.
     */
    protected Date getDate(final String expression) throws ParseException {
        final String val = (String)jsEval(expression);
        if (val != null) {
            if ("".equals(val.trim())) {
                return null;
            }
            return new SimpleDateFormat(DEFAULT_DATE_FORMAT).parse(val);
        } else {
            throw new RuntimeException("Unable to get a date value.");
        }
    }
}
