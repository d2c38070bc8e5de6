/*
 * Defines the contract for connectors that return a parsed T from a GET or a POST.
 */
package com.norrolin.plantation.web.connectors;

public interface MEIConnectorWeb<T> {

	public abstract T doPost(String url, Object forJson) throws Exception;

	public abstract T doGet(String url) throws Exception;
}
