/*
 * Read-only SparseArray that keeps a reference to another SparseArray and forwards reads to it,
 * while each overridden mutator throws UnsupportedOperationException. Nothing is copied, so
 * changes made through the original array are visible here. The inherited storage is created empty
 * and is not filled by this class.
 */
package com.yy.mobile.model.collection;

import android.util.SparseArray;

public final class ImmutableSparseArray<E> extends SparseArray<E> {

	public ImmutableSparseArray(SparseArray<E> array){
		// Capacity 0 because reads go to the delegate rather than the inherited storage.
		super(0);
		delegate = array;
	}

	public final SparseArray<E> delegate;

	/**
	 * Returns a mutable clone of the delegate, detached from both it and this wrapper.
	 */
	public SparseArray<E> snapshot() {
		return delegate.clone();
	}

	@Deprecated
	@Override
	public void append(int key, E value) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void clear() {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void delete(int key) {
		throw new UnsupportedOperationException();
	}

	@Override
	public E get(int key) {
		return delegate.get(key);
	}

	@Override
	public int indexOfKey(int key) {
		return delegate.indexOfKey(key);
	}

	@Override
	public int indexOfValue(E value) {
		return delegate.indexOfValue(value);
	}

	@Override
	public int keyAt(int index) {
		return delegate.keyAt(index);
	}

	@Deprecated
	@Override
	public void put(int key, E value) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void remove(int key) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void removeAt(int index) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void removeAtRange(int index, int size) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void setValueAt(int index, E value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public E valueAt(int index) {
		return delegate.valueAt(index);
	}

	/**
	 * Returns a plain SparseArray cloned from the delegate, not another ImmutableSparseArray, so
	 * the copy can be changed freely.
	 */
	@Override
	public SparseArray<E> clone() {
		return delegate.clone();
	}

	@Override
	public E get(int key, E valueIfKeyNotFound) {
		return delegate.get(key, valueIfKeyNotFound);
	}

}
