// Replacement of the com.zhy.tree module's tree builder (small working replacement written from the app's callers).
package com.zhy.tree.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns annotated beans into linked Nodes in display order (each parent followed by its subtree).
 */
public class TreeHelper {

    /**
     * Builds the nodes and expands every node above defaultExpandLevel, so 1 opens the roots.
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = convertDatas2Nodes(datas);
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /** Only the nodes whose ancestors are all expanded. */
    public static List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        // No icon is set while building here; the com.zhy tree helper also gives each node its
        // expand or collapse icon at this step.
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private static <T> List<Node> convertDatas2Nodes(List<T> datas)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        if (datas == null) {
            return nodes;
        }
        for (T bean : datas) {
            Node node = new Node();
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    readField(bean, f, node);
                }
            }
            nodes.add(node);
        }
        // Pairs are only linked in one direction per pair (i < j), so a root whose pId equals its
        // own id never becomes its own child.
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node m = nodes.get(j);
                if (m.getParent() == null && m.getpId() == n.getId() && !isAncestor(m, n)) {
                    link(n, m);
                } else if (n.getParent() == null && n.getpId() == m.getId() && !isAncestor(n, m)) {
                    link(m, n);
                }
            }
        }
        return nodes;
    }

    private static void link(Node parent, Node child) {
        parent.getChildren().add(child);
        child.setParent(parent);
    }

    private static boolean isAncestor(Node candidate, Node node) {
        for (Node p = node; p != null; p = p.getParent()) {
            if (p == candidate) {
                return true;
            }
        }
        return false;
    }

    private static void readField(Object bean, Field f, Node node) throws IllegalAccessException {
        if (f.getAnnotations().length == 0) {
            return;
        }
        f.setAccessible(true);
        if (f.getAnnotation(TreeNodeId.class) != null) {
            node.setId(((Number) f.get(bean)).intValue());
        }
        if (f.getAnnotation(TreeNodePid.class) != null) {
            node.setpId(((Number) f.get(bean)).intValue());
        }
        if (f.getAnnotation(TreeNodeLabel.class) != null) {
            node.setName(asString(f.get(bean)));
        }
        if (f.getAnnotation(PaymentDeptId.class) != null) {
            node.setDeptId(((Number) f.get(bean)).intValue());
        }
        if (f.getAnnotation(PaymentType.class) != null) {
            node.setType(((Number) f.get(bean)).intValue());
        }
        if (f.getAnnotation(PaymentTitle.class) != null) {
            node.setTitle(asString(f.get(bean)));
        }
        if (f.getAnnotation(PaymentCount.class) != null) {
            node.setCount(((Number) f.get(bean)).intValue());
        }
        if (f.getAnnotation(PaymentSums.class) != null) {
            node.setSums(((Number) f.get(bean)).doubleValue());
        }
        if (f.getAnnotation(PaymentReturnMoney2.class) != null) {
            node.setReturnMoney(((Number) f.get(bean)).doubleValue());
        }
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
