/*
 * Abstract read-only List in which every mutating method throws UnsupportedOperationException.
 * Subclasses supply computeSize and, for element access, the methods left unimplemented here; size
 * and isEmpty read computeSize, and lookups, equality, hashing and toString all walk the list
 * through iterator(). equals and hashCode follow the java.util.List contract, so instances compare
 * equal to any List with the same elements in the same order.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList implements List, Collection, ReadOnlyMarker {
    public ReadOnlyList() {
    }

    /**
     * Single source of the element count; size() and isEmpty() both call it on every use.
     */
    public abstract int computeSize();

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean contains(Object target) {
        Object element;
        // An empty list answers false without creating an iterator.
        if (isEmpty()) {
            return false;
        }
        // Linear scan that stops at the first element Equality.areEqual matches with target.
        Iterator it = iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
            element = it.next();
        } while (!Equality.areEqual(element, target));
        return true;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Calling getClass makes a null collection throw NullPointerException before any work is
        // done.
        collection.getClass();
        if (collection.isEmpty()) {
            // An empty argument is contained trivially, even in an empty list.
            return true;
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            // Only List instances can match, so a Set with the same elements is not equal.
            if (!(obj instanceof List)) {
                return false;
            }
            Collection collection = (Collection) obj;
            // Checking sizes first lets the loop below advance the other iterator without running
            // out.
            if (size() != collection.size()) {
                return false;
            }
            Iterator it = collection.iterator();
            Iterator ownIterator = iterator();
            while (ownIterator.hasNext()) {
                if (!Equality.areEqual(ownIterator.next(), it.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int hash = 1;
        while (it.hasNext()) {
            Object next = it.next();
            // List contract hash: start at 1, then multiply by 31 and add each element's hash,
            // with 0 for null. For [null, 5]: 31 * 1 + 0 = 31, then 31 * 31 + 5 = 966.
            hash = (hash * 31) + (next != null ? next.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public int indexOf(Object element) {
        // Returns the position of the first matching element, or -1 when none matches.
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            if (Equality.areEqual(it.next(), element)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return computeSize() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyIterator(this, 0);
    }

    @Override
    public int lastIndexOf(Object element) {
        // Starts past the last element and walks backward; after previous() returns a match,
        // nextIndex() is that element's position. For [a, b, a] searching a, the first previous()
        // returns index 2, so 2 is returned.
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Equality.areEqual(listIterator.previous(), element)) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return computeSize();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // Passes the bounds to ReadOnlySubList as given, without checking them here.
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    public final String toString() {
        // Renders the elements between [ and ] separated by a comma and space.
        return CollectionUtil.joinToString(this, ", ", "[", "]", new Callback(this, 0), 24);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Calling getClass makes a null array throw NullPointerException before copying.
        array.getClass();
        return CollectionArrays.toArrayInto(this, array);
    }

    /**
     * The int argument is ignored; this constructor behaves like the no-argument one.
     */
    public ReadOnlyList(int i) {
    }
}
