/*
 * Picks the category with the largest remaining count, and tests whether any category has more.
 */
package org.sydetia.aadd.ads;

import com.obdaria.exercises.tabs.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryUtils {
    public static Category topCategory(List<Category> categories) {
        // Throws IndexOutOfBoundsException for an empty list.
        return sortedByRank(categories).get(0);
    }

    private static List<Category> sortedByRank(List<Category> categories) {
        // Sorts a copy so the caller's list keeps its order; Collections.sort is stable, so equal
        // counts keep their input order.
        final List<Category> candidates = new ArrayList<>(categories);
        Collections.sort(candidates, new Comparator<Category>() {
            @Override
            public int compare(Category o1, Category o2) {
                return compareByRemaining(o1, o2);
            }

            public int compareByRemaining(Category category, Category category2) {
                // Sorts in descending order: counts 2 and 5 give 5 - 2 = 3, so the 5 sorts first.
                return category2.getRemainingCount() - category.getRemainingCount();
            }
        });
        return candidates;
    }

    public static boolean hasFeatured(List<Category> categories) {
        boolean hasFeat = false;
        for (Category c : categories) {
            if (c.hasMore()) hasFeat = true;
        }
        return hasFeat;
    }
}
