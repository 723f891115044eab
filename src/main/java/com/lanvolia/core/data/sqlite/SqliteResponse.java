/*
 * Empty base type for results of SQLite requests, adding nothing to Response.
 */
package com.lanvolia.core.data.sqlite;

import com.lanvolia.core.data.Response;

public abstract class SqliteResponse extends Response {

    public SqliteResponse() {
        super();
    }
}
