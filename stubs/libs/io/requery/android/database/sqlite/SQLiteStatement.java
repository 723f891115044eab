package io.requery.android.database.sqlite;

/**
 * Stand-in for requery sqlite-android's SQLiteStatement: hands on to the platform's
 * android.database.sqlite.SQLiteStatement.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}
