/*
 * Combines jsoup evaluators: AndEvaluator matches a node when all of them match, and OrEvaluator
 * when any one matches. Both loop over only the first num entries of the shared list, so num must
 * be refreshed with updateNumEvaluators after the list changes. The list constructor and
 * OrEvaluator.add do this.
 */
package org.sydetia.aadd.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.jsoup.helper.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Base combining (and, or) evaluator.
 */
abstract class CombiningEvaluator extends Evaluator {
    final ArrayList<Evaluator> evaluators;
    /**
     * Cached size of evaluators. matches checks only this many entries, so entries added without
     * updating it are ignored.
     */
    int num = 0;

    CombiningEvaluator() {
        super();
        evaluators = new ArrayList<>();
    }

    CombiningEvaluator(Collection<Evaluator> evaluators) {
        this();
        this.evaluators.addAll(evaluators);
        updateNumEvaluators();
    }

    Evaluator rightMostEvaluator() {
        // Null when num is 0; num is used instead of the list size.
        return num > 0 ? evaluators.get(num - 1) : null;
    }

    void replaceRightMostEvaluator(Evaluator replacement) {
        // Needs num of at least 1; with num 0, set(-1) throws IndexOutOfBoundsException.
        evaluators.set(num - 1, replacement);
    }

    void updateNumEvaluators() {
        num = evaluators.size();
    }

    static final class AndEvaluator extends CombiningEvaluator {
        AndEvaluator(Collection<Evaluator> evaluators) {
            super(evaluators);
        }

        AndEvaluator(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Stops at the first non-match; with no evaluators every node matches.
            for (int i = 0; i < num; i++) {
                Evaluator s = evaluators.get(i);
                if (!s.matches(root, node))
                    return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return StringUtil.join(evaluators, " ");
        }
    }

    static final class OrEvaluator extends CombiningEvaluator {
        public OrEvaluator() {
            super();
        }

        public void add(Evaluator evaluator) {
            evaluators.add(evaluator);
            updateNumEvaluators();
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Stops at the first match; with no evaluators no node matches.
            for (int i = 0; i < num; i++) {
                Evaluator s = evaluators.get(i);
                if (s.matches(root, node))
                    return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Uses the list's own toString, so evaluators a and b give ":or[a, b]".
            return (String.format(":or%s", evaluators));
        }
    }
}
