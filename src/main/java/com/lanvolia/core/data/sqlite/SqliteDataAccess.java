package com.lanvolia.core.data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvolia.core.util.StringUtil;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteStatement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Base for per-table access. Every operation uses the one connection given at construction.
 */
public abstract class SqliteDataAccess<T>  {

    /**
     * SqliteStatementBinder
     * Provides a means of binding data items to a compiled query.
     * @param <T> The object type the binder will be using
     */
    public interface SqliteStatementBinder<T> {

        /**
         * Used to bind the items to the given statement.
         * @param item The item whose values are bound
         * @param statement The compiled database statement to use for binds.
         */
        void bind (T item, SQLiteStatement statement);
    }

    /**
     * The default date format for reading the storage date format to and from the database.
     */
    private final static String DEFAULT_DATE_FORMAT = "MM/dd/yyyy h:mm:ss a";

    /**
     * Stores the open database connection for all access operations
     */
    private SQLiteDatabase database;

    public SqliteDataAccess (SQLiteDatabase database) {
        this.database = database;
    }

    protected abstract String getTableName();

    /**
     * This order sets both the insert bind positions and the column order that parse reads.
     */
    protected abstract String[] getColums();

    protected abstract T parse (Cursor cursor);

    protected String getInsertQuery() {

        //  Builds and inserts statement with value binds: insert into Table (column1,c2) values (?,?)
        return "insert into " + getTableName()+ " (" + StringUtil.concat(", ", getColums()) + ") values (" + StringUtil.repeat("?", ", ", getColums().length) + ")";
    }

    /**
     * Needs one raw SQL value expression per column, in column order, such as "?".
     */
    protected String getInsertOrReplaceQuery(String[] valueBindStatement) {
        return "insert or replace into " + getTableName()+ " (" + StringUtil.concat(", ", getColums()) + ") values (" + StringUtil.concat(", ", valueBindStatement) + ")";
    }

    protected SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Compiles a fresh statement each call. The binder fills the 1-based parameters in column
     * order.
     */
    protected void insert(T item, SqliteStatementBinder<T> binder) {
        SQLiteStatement sqLiteStatement = database.compileStatement(getInsertQuery());
        try {
            binder.bind(item, sqLiteStatement);
            sqLiteStatement.execute();
        } finally {
            sqLiteStatement.close();
        }

    }

    /**
     * All items go in one transaction, so either every row is inserted or none is.
     */
    protected void insertBulk(List<T> items, SqliteStatementBinder<T> binder) {
        rawBulk(getInsertQuery(), items, binder);
    }

    protected void insertOrReplace(T item, SqliteStatementBinder<T> binder, String... valueBindStatement) {
        SQLiteStatement sqLiteStatement = database.compileStatement(getInsertOrReplaceQuery(valueBindStatement));
        try {
            binder.bind(item, sqLiteStatement);
            sqLiteStatement.execute();
        } finally {
            sqLiteStatement.close();
        }

    }

    protected void insertOrReplaceBulk(List<T> items, SqliteStatementBinder<T> binder, String... valueBindStatement) {
        rawBulk(getInsertOrReplaceQuery(valueBindStatement), items, binder);
    }

    /**
     * Parses only the first row and returns null when there are none.
     */
    protected T select(String query, String... args) {
        Cursor cursor = database.query(getTableName(), getColums(), query, args,null, null,null,null);
        return toItem(cursor);
    }

    protected List<T> selectAll(String query, String... args) {
        Cursor cursor = database.query(getTableName(), getColums(), query, args, null, null,null,null);
        return toList(cursor);
    }

    /**
     * A null selection returns every row of the table.
     */
    public List<T> selectAll() {
        return selectAll(null, (String[]) null);
    }

    protected int update(ContentValues values, String query, String ... args) {
        return database.update(getTableName(), values, query, args);
    }

    protected int delete(String query, String... args) {
        return database.delete(getTableName(), query, args);
    }

    protected void sql(String query, Object... args) {
        database.execSQL(query, args);
    }

    protected Cursor raw(String query, String... args) {
        return database.rawQuery(query, args);
    }

    /**
     * If bind or execute throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * the whole batch. The statement is reused, so a binder that skips a parameter leaves the
     * previous item's value bound. An empty list commits an empty transaction.
     */
    protected void rawBulk(String query, List<T> items, SqliteStatementBinder<T> binder) {

        SQLiteStatement sqLiteStatement = null;
        try {

            // Start the transaction
            database.beginTransaction();

            // Load the bulk statement
            sqLiteStatement = database.compileStatement(query);

            for (T item : items) {

                // Bind the object to the statement
                binder.bind(item, sqLiteStatement);

                // Insert the item.
                sqLiteStatement.execute();
            }

            // Flag acheived success, next we will attempt to close the transaction
            database.setTransactionSuccessful();
        }
        finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
            database.endTransaction();
        }
    }

    /**
     * The cursor is closed on every path, including when parse throws. A null cursor gives null.
     */
    protected T toItem(Cursor cursor) {

        T item = null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                item = parse(cursor);
            }
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * An empty or null cursor gives an empty list, never null.
     */
    protected List<T> toList(Cursor cursor) {

        // Create target list
        List<T> items = new LinkedList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(parse(cursor));
                } while (cursor.moveToNext());
            }
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * A null or empty value gives null. Unparseable text gives the current time instead of
     * throwing. The format uses a 12-hour clock with AM/PM in the default zone, so anything under
     * a second is lost.
     */
    protected Date dateFromString(String value) {
        Date date = null;

        if (!StringUtil.isNullOrEmpty(value)) {

            // Create the date parser
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.ENGLISH);

            // Parse the date
            try {

                // Attempt to parse
                date = dateFormat.parse(value);

            } catch (ParseException e) {

                // Create new date
                date = new Date();
            }
        }

        return date;
    }

    /**
     * A null date becomes "", which dateFromString maps back to null.
     */
    protected String stringFromDate(Date date) {
        String value = "";

        if (date != null) {

            // Create the date formatter
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.ENGLISH);

            // Format the date
            value = dateFormat.format(date);
        }

        return value;
    }
}
