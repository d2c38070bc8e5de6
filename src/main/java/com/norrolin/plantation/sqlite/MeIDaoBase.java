/*
 * Common contract for the table access classes: bulk insert, update, delete, full read and row
 * count, all throwing Exception.
 */
package com.norrolin.plantation.sqlite;

import com.norrolin.plantation.model.MEList;

public interface MeIDaoBase<T> {

	public void insert(MEList<T> list) throws Exception;
	public void update() throws Exception;
	public void delete() throws Exception;
	public MEList<T> getList() throws Exception;
    public int getCount() throws Exception;

}
