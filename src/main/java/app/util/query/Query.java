/*
 * Copies a collection into a fluent chain. where and select each build a fresh list and return a
 * new Query, so no step changes an earlier query. toList ends the chain with a list that also
 * offers first().
 */
package app.util.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A query over a collection: filter, map, collect.
 */
public class Query<T> {

    public final List<T> mItems;

    public Query(Collection<T> items) {
        // Copying means later changes to the source collection do not show in the query.
        mItems = new ArrayList<>(items);
    }

    public static <T> Query<T> of(Collection<T> items) {
        return new Query<>(items);
    }

    public Query<T> where(Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<>();
        for (T item : mItems) {
            if (predicate.test(item)) {
                kept.add(item);
            }
        }
        // Kept items stay in their original order; an empty source gives an empty query.
        return new Query<>(kept);
    }

    public <R> Query<R> select(Function<? super T, ? extends R> selector) {
        List<R> selected = new ArrayList<>();
        for (T item : mItems) {
            selected.add(selector.apply(item));
        }
        return new Query<>(selected);
    }

    public boolean anyMatch(Predicate<? super T> predicate) {
        return mItems.stream().anyMatch(predicate);
    }

    public QueryList<T> toList() {
        return new QueryList<>(mItems);
    }

    public static class QueryList<T> extends ArrayList<T> {
        public QueryList(Collection<T> items) {
            super(items);
        }

        public T first() {
            // Returns null both for an empty list and for a list whose first element is null, so
            // callers cannot tell these cases apart.
            return isEmpty() ? null : get(0);
        }
    }
}
