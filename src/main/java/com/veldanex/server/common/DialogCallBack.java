package com.veldanex.server.common;

/**
 * <p>DialogCallBack</p>
 * 
 * 
 * @param <T>
 */
public interface DialogCallBack<T> {
	/**
	 * Arguments are untyped varargs, so callers and implementations must agree on their order and
	 * types.
	 */
	T execute(Object... params);
}
