/*
 * Turns a text expression over integer animator ids into one AnimatorSet. "+" plays in sequence,
 * "*" plays together, "*" binds tighter than "+", and parentheses group. buildAnimatorSet runs
 * tokenizeExpression, then toPostfix, then buildTree, then buildAnimatorSetFromTree. Each later
 * stage returns null for null or empty input, which the next stage passes on. Ids are looked up in
 * the supplied SparseArray by their integer value.
 */
package com.garvato.core.mobilelive;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;
import java.util.StringTokenizer;

public class AnimatorHelper {

    /**
     * Gives a float animator from 0 to 1 over the given duration; it takes no part in expression
     * building.
     */
    public static ValueAnimator createDurationAnimator(long duration) {
        return ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
    }

    public static List<String> tokenizeExpression(String expression) {
        // Spaces are stripped first, and operators and parentheses are kept as tokens; e.g. "1 +
        // (2*3)" becomes 1, +, (, 2, *, 3, ).
        expression = expression.replace(" ", "");
        StringTokenizer stringTokenizer = new StringTokenizer(expression, "+*()", true);
        List<String> list = new ArrayList<>();
        while (stringTokenizer.hasMoreTokens()) {
            String item = stringTokenizer.nextToken();
            list.add(item.trim());
        }
        return list;
    }

    public static AnimatorSet buildAnimatorSet(SparseArray<? extends Animator> animatorSparseArray, String animatorExpression) {
        // An empty expression returns null instead of an empty set. A null expression is not
        // checked and fails in tokenizeExpression.
        if ("".equals(animatorExpression)) {
            return null;
        }

        List<String> tokenizeExpressionList = tokenizeExpression(animatorExpression);

        List<String> postfix = toPostfix(
                tokenizeExpressionList);

        Node root = buildTree(postfix);

        return buildAnimatorSetFromTree(root, animatorSparseArray);
    }

    /**
     * Shunting-yard conversion where "*" ranks above "+" and both are left-associative; e.g. 1, +,
     * 2, *, 3 yields 1, 2, 3, *, +, and (1+2)*3 yields 1, 2, +, 3, *.
     */
    public static List<String> toPostfix(List<String> tokenList) {
        if (tokenList == null || tokenList.isEmpty()) {
            return null;
        }
        List<String> postfixExpression = new ArrayList<>();
        Stack<String> stack = new Stack<>();

        for (String token : tokenList) {
            if (token.equals("(")) {
                stack.push(token);
            } else if (token.equals("+")) {

                // A "+" pops every pending operator back to the nearest "(", since none ranks
                // below it.
                while (!stack.isEmpty()) {
                    String top = stack.peek();
                    if ("(".equals(top)) {
                        break;
                    } else {
                        postfixExpression.add(top);
                        stack.pop();
                    }
                }
                stack.push(token);

            } else if ("*".equals(token)) {
                // A "*" pops only earlier "*" operators and leaves any "+" on the stack, because
                // "*" binds tighter.
                while (!stack.isEmpty()) {
                    String top = stack.peek();
                    if (!"*".equals(top)) {
                        break;
                    } else {
                        postfixExpression.add(top);
                        stack.pop();
                    }
                }
                stack.push(token);

            } else if (")".equals(token)) {
                // Pops to the matching "(" and drops it, so parentheses never reach the output.
                while (!stack.isEmpty()) {
                    String top = stack.pop();
                    if ("(".equals(top)) {
                        break;
                    } else {
                        postfixExpression.add(top);
                    }
                }
            } else {
                postfixExpression.add(token);
            }
        }
        while (!stack.isEmpty()) {
            postfixExpression.add(stack.pop());
        }

        return postfixExpression;
    }

    private static class Node {
        public String value;
        public Node   left;
        public Node   right;
    }

    public static boolean isOperator(String operator) {
        return "*+".indexOf(operator) != -1;
    }

    /**
     * Rebuilds the tree by reading postfix from the end. The last token is the root, and each
     * earlier token fills the right child of the current open operator before its left. For 1, 2,
     * 3, *, +: "*" becomes root.right, 3 and 2 fill its right and left, then "*" is full and
     * popped, and 1 becomes root.left.
     */
    public static Node buildTree(List<String> tokenList) {
        if (tokenList == null || tokenList.isEmpty()) {
            return null;
        }

        Node root = new Node();
        root.value = (tokenList.get(tokenList.size() - 1));
        Node currentNode = root;

        Stack<Node> stack = new Stack<>();

        stack.push(root);

        for (int i = tokenList.size() - 2; i >= 0; i--) {
            // Full operator nodes are popped so the next token attaches to the nearest ancestor
            // that still has an empty child.
            while (!stack.isEmpty() && stack.peek().left != null && stack.peek().right != null) {
                stack.pop();
                currentNode = stack.peek();
            }

            String token = tokenList.get(i);
            Node newNode = new Node();
            newNode.value = token;
            if (currentNode.right == null) {
                currentNode.right = newNode;
            } else {
                currentNode.left = newNode;
            }


            if (isOperator(token)) {
                stack.push(newNode);
                currentNode = newNode;
            }
        }


        return root;
    }

    /**
     * Each pass takes one node and its operator, walks through connected nodes with that same
     * operator, and collects their operands left to right as tracks. A child with a different
     * operator becomes a new empty sub-set in tracks and is queued with that set for a later pass,
     * so each run of one operator fills one AnimatorSet. For 1+2*3, the root pass gives 1 and a
     * sub-set, and the next pass fills the sub-set from 2 and 3.
     */
    public static AnimatorSet buildAnimatorSetFromTree(final Node root, SparseArray<? extends Animator> animatorSparseArray) {
        if (root == null) {
            return null;
        }

        Queue<AnimatorSet> animatorSetQ = new LinkedList<>();
        Queue<Node> deepestQ = new LinkedList<>();
        AnimatorSet animatorSet = new AnimatorSet();

        AnimatorSet resultAnimatorSet = animatorSet;
        Node cN = root;

        // deepestQ and animatorSetQ are filled and polled together, so each queued node is paired
        // with the sub-set created for it.
        while (cN != null || !animatorSetQ.isEmpty()) {
            if (cN == null) {
                cN = deepestQ.poll();
                animatorSet = animatorSetQ.poll();
            }

            Stack<Node> s = new Stack<Node>();
            List<Object> tracks = new ArrayList<>();

            // operator is this pass's root value; for a lone id such as "3" no tracks are
            // collected and the id is played alone after the walk.
            String operator = cN.value;

            while (cN != null || !s.isEmpty()) {
                while (cN != null) {
                    if (operator.equals(cN.value)) {
                        s.push(cN);
                        cN = cN.left;
                    } else if (!isOperator(cN.value)) {
                        tracks.add(cN.value);
                        cN = null;
                    } else {
                        AnimatorSet subAnimatorSet = new AnimatorSet();
                        animatorSetQ.add(subAnimatorSet);
                        tracks.add(subAnimatorSet);
                        deepestQ.add(cN);
                        cN = null;
                    }
                }
                if (!s.isEmpty()) {
                    Node n = s.pop();
                    cN = n.right;
                }
            }

            // Adjacent tracks are linked in pairs. For "+", 1 before 2 and 2 before 3 chains them
            // in order. For "*", linking each track with its neighbour makes them all start
            // together.
            for (int i = 0, length = tracks.size() - 1; i < length; i++) {
                if ("*".equals(operator)) {
                    playTogether(animatorSet, animatorSparseArray, tracks.get(i), tracks.get(i + 1));
                } else {
                    playSequentially(animatorSet, animatorSparseArray, tracks.get(i), tracks.get(i + 1));
                }
            }
            if (tracks.isEmpty() && !isOperator(operator)) {
                animatorSet.play(animatorSparseArray.get(Integer.valueOf(operator)));
            }
        }


        return resultAnimatorSet;
    }

    public static void playSequentially(AnimatorSet animatorSet, SparseArray<? extends Animator> animatorSparseArray, Object t1, Object t2) {
        // mode adds 2 when t1 is an id string and 1 when t2 is, so an id followed by a sub-set
        // gives 2. Ids go through Integer.valueOf, so a non-numeric id throws.
        int mode = 0;
        if (t1 instanceof String) {
            mode += 2;
        }

        if (t2 instanceof String) {
            mode += 1;
        }

        switch (mode) {
            case 0:// 当t1和t2都是AnimatorSet
                animatorSet.play(((AnimatorSet) t1)).before(((AnimatorSet) t2));
                break;
            case 1:// 当t1是AnimatorSet，t2是动画标识
                Integer intT2 = Integer.valueOf((String) t2);
                animatorSet.play(((AnimatorSet) t1)).before(animatorSparseArray.get((intT2)));
                break;
            case 2:// 当t1是动画标识，t2是AnimatorSet
                Integer intT1 = Integer.valueOf((String) t1);
                animatorSet.play(animatorSparseArray.get((intT1))).before(((AnimatorSet) t2));
                break;
            case 3:// 当t1和t2都是动画标识
                Integer intT1_1 = Integer.valueOf((String) t1);
                Integer intT2_1 = Integer.valueOf((String) t2);
                animatorSet.play(animatorSparseArray.get((intT1_1))).before(animatorSparseArray.get((intT2_1)));
                break;

        }
    }

    public static void playTogether(AnimatorSet animatorSet, SparseArray<? extends Animator> animatorSparseArray, Object t1, Object t2) {
        // Uses the same two-bit mode as playSequentially, but links each pair with "with" so both
        // start together.
        int mode = 0;
        if (t1 instanceof String) {
            mode += 2;
        }

        if (t2 instanceof String) {
            mode += 1;
        }

        switch (mode) {
            case 0:// 当t1和t2都是AnimatorSet
                animatorSet.play(((AnimatorSet) t1)).with(((AnimatorSet) t2));
                break;
            case 1:// 当t1是AnimatorSet，t2是动画标识
                Integer intT2 = Integer.valueOf((String) t2);
                animatorSet.play(((AnimatorSet) t1)).with(animatorSparseArray.get((intT2)));
                break;
            case 2:// 当t1是动画标识，t2是AnimatorSet
                Integer intT1 = Integer.valueOf((String) t1);
                animatorSet.play(animatorSparseArray.get((intT1))).with(((AnimatorSet) t2));
                break;
            case 3:// 当t1和t2都是动画标识
                Integer intT1_1 = Integer.valueOf((String) t1);
                Integer intT2_1 = Integer.valueOf((String) t2);
                animatorSet.play(animatorSparseArray.get((intT1_1))).with(animatorSparseArray.get((intT2_1)));
                break;

        }
    }


}
