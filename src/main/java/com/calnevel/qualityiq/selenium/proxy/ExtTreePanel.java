/*
 * Offers tree actions addressed by a path of node texts or zero-based indices from the root; each
 * call builds a fresh ExtTreeNode for that path and delegates to it.
 */
package com.calnevel.qualityiq.selenium.proxy;

import com.calnevel.qualityiq.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;

public class ExtTreePanel extends ExtComponent {

	public ExtTreePanel(WebDriver webDriver, String expression) {
		super(webDriver, expression);
	}

	/**
	 * Expanding and collapsing both perform the same expander click, so the outcome depends on the
	 * node's current state.
	 */
	public void expandTreeNode(String... nodeNames) {
		ExtTreeNode node = new ExtTreeNode(this, nodeNames);
		node.clickExpander();
	}

	public void expandTreeNode(int... nodeIndices) {
		ExtTreeNode node = new ExtTreeNode(this, nodeIndices);
		node.clickExpander();
	}

	public void collapseTreeNode(String... nodeNames) {
		ExtTreeNode node = new ExtTreeNode(this, nodeNames);
		node.clickExpander();
	}

	public void collapseTreeNode(int... nodeIndices) {
		ExtTreeNode node = new ExtTreeNode(this, nodeIndices);
		node.clickExpander();
	}

	public void clickTreeNode(String... nodeNames) {
		ExtTreeNode node = new ExtTreeNode(this, nodeNames);
		node.click();
	}

	/**
	 * After the node reports rendered, a fixed two-second sleep follows before returning.
	 */
	public void waitForTreeNode(String... nodeNames) {
		ExtTreeNode node = new ExtTreeNode(this, nodeNames);
		node.waitForRendered();
		ThreadUtils.sleep(TimeUnit.SECONDS, 2L);
	}

	public void clickTreeNode(int... nodeIndices) {
		ExtTreeNode node = new ExtTreeNode(this, nodeIndices);
		node.click();
	}

	/**
	 * Returns null when the addressed node has no children.
	 */
	public List<String> getChildNodes(String... parentNodes) {
		ExtTreeNode node = new ExtTreeNode(this, parentNodes);
		return node.getChildNodes();
	}
}
