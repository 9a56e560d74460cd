/*
 * Locates one node of an Ext JS tree panel by formatting a JavaScript expression that walks down
 * from the panel's root, either by child text at each level or by zero-based child index. The
 * expression is handed to the superclass along with the panel's driver. click and clickExpander
 * evaluate it to get a DOM element and click it, throwing with the node path when nothing comes
 * back. getChildNodes lists the texts of the node's children. The names, or the indices as
 * strings, are kept to render that path.
 */
package com.calnevel.qualityiq.selenium.proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.WebElement;

public class ExtTreeNode extends Component {

	private String[] nodeNames;
	private ExtTreePanel treePanel;

	/**
	 * At each level takes the first child whose text equals the next name; once a level has no
	 * match, currentNode stays null to the end. For example, ['A','B'] yields child 'B' of the
	 * root's child 'A'.
	 */
	private static String GET_TREE_NODE_BY_NAMES =
			"(function(node, nodeNames) { " + 
				"  var currentNode = node; " + 
				"  Ext.each(nodeNames, function(nodeName) { " + 
				"      var found = false; " + 
				"      var foundNode = null; " + 
				"      if (currentNode != null) { " + 
				"         Ext.each(currentNode.childNodes, function(childNode) { " + 
				"            if (!found && childNode.text == nodeName) {" + 
				"                foundNode = childNode; " + 
				"                found = true;" + 
				"            }" + 
				"         });" + 
				"      }" + 
				"      currentNode = foundNode; " + 
				"   });" + 
				"   return currentNode;" + 
				"})(%s, %s)";

	
	/**
	 * Walks down from the given node one zero-based child index at a time. If any level has no
	 * such child, the result is null from then on. For example, [0,1] returns the second child of
	 * the first child.
	 */
	private static String GET_TREE_NODE_BY_INDICES =
			"(function(node, nodeIndices) { " +
				"  var currentNode = node; " +
				"  Ext.each(nodeIndices, function(nodeIndex) { " +
				"      currentNode = (currentNode != null && currentNode.childNodes[nodeIndex]) || null; " +
				"   });" +
				"   return currentNode;" +
				"})(%s, %s)";

	/**
	 * Returns an array of the child texts, or null when childNodes is missing or empty; only the
	 * first placeholder is read by the body, the other two fill the call arguments.
	 */
	private static String GET_CHILD_TREE_NODE_NAMES = "(function(node, nodeNames) { "   +
			"    var childNodes =    %s.childNodes;" +
			"    if (childNodes && childNodes.length > 0) {" +
			"      var nodeTexts = new Array();" +
			"      Ext.each(childNodes, function(childNode) {nodeTexts.push(childNode.text);});" +
			"      return nodeTexts;" +
			"    } else {" +
			"      return null;" +
			"    } })(%s, %s)";

	/**
	 * Names are matched from the level below the root; with no names the array is [] and the
	 * expression yields the root itself.
	 */
	public ExtTreeNode(ExtTreePanel treePanel, String... nodeNames) {
		super(treePanel.webDriver, getTreeNodeExpression(treePanel, nodeNames));
		this.nodeNames = nodeNames;
		this.treePanel = treePanel;
	}

	/**
	 * Arrays.toString renders a JS array literal, for example {0,1} gives [0, 1]; no indices give
	 * [] and so the root.
	 */
	public ExtTreeNode(ExtTreePanel treePanel, int... nodeIndices) {
		super(treePanel.webDriver, String.format(GET_TREE_NODE_BY_INDICES, treePanel.getExpression() + ".root", Arrays.toString(nodeIndices)));
		// The indices stand in for the names in messages, for example [0,1] gives ['0','1'].
		this.nodeNames = new String[nodeIndices.length];
		for (int i = 0; i < nodeIndices.length; i++) {
			this.nodeNames[i] = String.valueOf(nodeIndices[i]);
		}
		this.treePanel = treePanel;
	}

	/**
	 * Evaluates the node's UI anchor; a null result raises an error naming the node path instead
	 * of clicking.
	 */
	public void click() {
		String expr = getExpression(false) + ".ui.getAnchor()";

		WebElement el = (WebElement) jsEval("return " + expr);

		if (el != null) {
			el.click();
		} else {
			throw new RuntimeException("Cannot find anchor for tree node: "
					+ getNodePath());
		}
	}
	
	/**
	 * A List result is returned as is, a lone string is wrapped in a one-element list, and null,
	 * meaning no children, stays null. The cast is unchecked, so element types are not verified.
	 */
	public List<String> getChildNodes() {
		String expr = String.format(GET_CHILD_TREE_NODE_NAMES, getExpression(), treePanel.getExpression() + ".root", getNodePath());
		Object result = jsEval("return " + expr);
		if (result == null) {
			return null;
		} else if (result instanceof List) {
			return (List<String>) result;
		} else {
			List<String> list = new ArrayList<String>();
			list.add((String)result);
			return list;
		}
	}

	/**
	 * Picks the expander by fixed position, the second child of the first child of the node's
	 * element; ExtTreePanel uses this same click to expand and to collapse.
	 */
	public void clickExpander() {
		String expr = getExpression(false) + ".ui.getEl().childNodes[0].childNodes[1]";
		WebElement el = (WebElement) jsEval("return " + expr);

		if (el != null) {
			el.click();
		} else {
			throw new RuntimeException("Cannot find expander for tree node: " + getNodePath());
		}
	}

	private static String getTreeNodeExpression(ExtTreePanel treePanel, String... nodeNames) {
		String parentExpr = treePanel.getExpression() + ".root";
		return getTreeNodeExpression(parentExpr, nodeNames);
	}

	private static String getTreeNodeExpression(String rootNodeExpression, String... nodeNames) {
		return String.format(GET_TREE_NODE_BY_NAMES, rootNodeExpression, convertNodePath(nodeNames));
	}

	/**
	 * Formats names as a JS array literal, for example ("A","B") gives ['A','B'], with each name
	 * escaped.
	 */
	private static String convertNodePath(String... nodeNames) {
		StringBuilder buf = new StringBuilder();
		buf.append("[");
		int index = 0;
		for (String nodeName : nodeNames) {
			// The post-increment puts a comma before every name except the first.
			if (index++ != 0) {
				buf.append(",");
			}
			buf.append("'").append(escape(nodeName)).append("'");
		}
		buf.append("]");
		return buf.toString();
	}

	private String getNodePath() {
		return convertNodePath(nodeNames);
	}

	@Override
	public String getId() {
		// tree nodes have no id
		return null;
	}

}
