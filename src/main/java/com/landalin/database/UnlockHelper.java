package com.landalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Keeps one "true"/"false" text flag per item. The row with _id = index + 1 holds item index, so
 * the tables must be filled in order starting from _id 1.
 */
public class UnlockHelper extends SQLiteOpenHelper implements BaseColumns {

    // параметры построения двух таблиц
    public static final String ID = "_id"; // id (номер)
    public static final String UNLOCKED = "unlocked"; // открыт или закрыт
    /**
     * These positions hold only for queries whose columns are null or {ID, UNLOCKED} in that
     * order.
     */
    public static final int COL_ID = 0; // нулевой столбец = id
    public static final int COL_UNLOCKED = 1; // первый столбец = unlocked
    public static final String TABLE_1 = "table_one"; // первая таблица
    public static final String TABLE_2 = "table_two"; // вторая таблица

    // версия базы данных
    private static final int DATABASE_VERSION = 1;

    // название файла базы данных
    private static final String DATABASE_NAME = "base.db";

    // команда-скрипт (инструкция) на создание таблицы из пар = {id, unlocked}
    private static final String CREATE_TABLE_1 = "create table " + TABLE_1 + "( " + ID + " integer primary key autoincrement, " + UNLOCKED + " TEXT);";
    private static final String CREATE_TABLE_2 = "create table " + TABLE_2 + "( " + ID + " integer primary key autoincrement, " + UNLOCKED + " TEXT);";

    /**
     * Set by open() and by clear(). getAllRecords, insert and initTable use it as it stands, so
     * open() must come first.
     */
    SQLiteDatabase dBase;

    int tableOneCount = 0;
    int tableTwoCount = 0;

    /**
     * The counts are read only in onCreate and onUpgrade, which run when the file is first created
     * or its version changes. New counts passed for an existing database change nothing.
     */
    public UnlockHelper(@Nullable Context context, int tableOneCount, int tableTwoCount) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.tableOneCount = tableOneCount; // количество записей для первой таблицы
        this.tableTwoCount = tableTwoCount;
    }

    public void open() throws SQLException {
        dBase = getWritableDatabase();
    }

    public void close() {
        if (dBase != null) dBase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_1);
        ContentValues row = new ContentValues();
        // With tableOneCount 10, ids 1 to 4 are "true" and 5 to 10 "false". The single
        // ContentValues is reused; put() overwrites its one key on each pass.
        for (int i = 0; i < tableOneCount; i++) { // кол-во записей = новые строки
            if (i < 4) {
                row.put(UNLOCKED, "true");
                db.insert(TABLE_1, null, row);
            }
            else{
                row.put(UNLOCKED, "false");
                db.insert(TABLE_1, null, row);
            }
        }
        // With a count of 0, table_two is never created, and any query on TABLE_2 fails with "no
        // such table".
        if(tableTwoCount != 0) {
            db.execSQL(CREATE_TABLE_2);
            for (int i = 0; i < tableTwoCount; i++) {
                // The first 3 rows of table_two start unlocked.
                if (i < 3) {
                    row.put(UNLOCKED, "true");
                    db.insert(TABLE_2, null, row);
                }
                else{
                    row.put(UNLOCKED, "false");
                    db.insert(TABLE_2, null, row);
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(UnlockHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_1);
        // Drops table_two based on the count passed to this instance, not on whether the table
        // exists.
        if(tableTwoCount != 0) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_2);
        }
        onCreate(db);
    }

    // доставание первоначальной таблицы
    public Cursor getAllRecords(String table) {
        return dBase.query(table, null,
                null, null, null, null, null);
    }

    // очищение таблиц - на вход название таблицы
    public void clear(String table) {
        dBase = getReadableDatabase();
        dBase.delete(table, null, null);
        // Resetting the autoincrement counter makes the next insert get _id 1 again, which keeps
        // the _id = index + 1 mapping.
        dBase.delete("sqlite_sequence", "name = ?", new String[] { table });
        dBase.close();
    }

    // функция получения массива значений открыт/закрыт = true/false - на вход название таблицы
    public boolean[] getAll(String tableName) {

        // открытие базы данных
        open();

        // записываем все записи базы с helper-класса (возвращает пары {_id, unlocked})
        Cursor cursor = getAllRecords(tableName);

        // инициализация итогового массива
        boolean[] ids = new boolean[cursor.getCount()];

        // если таблица не пуста...
        if (cursor.moveToFirst()) {
            // The array follows the cursor's row order. An empty table returns null, not an empty
            // array.
            int len = 0;
            do {
                // записываем данные в массив
                ids[len] = Boolean.parseBoolean( cursor.getString(COL_UNLOCKED) );
                len++;

            } while (cursor.moveToNext());
        } else{
            // вернуть null
            ids = null;

            // закрыть helper
            close();
        }

        if (cursor != null) {
            cursor.close();
            close();
        }
        return ids;
    }

    // получение одного значения
    public boolean get(String tableName, int index) {

        // открытие базы данных
        open();

        // записываем строку базы с helper-класса (возвращает пары {_id, unlocked})
        Cursor cursor = dBase.query(tableName, new String[] { UnlockHelper.ID,
                        UnlockHelper.UNLOCKED}, ID + "=?",
                new String[] { String.valueOf(index + 1) }, null, null, null, null);

        //если запись существует, получаем значение
        //getString считывает значение с указанного столбца
        boolean value = cursor.moveToFirst() ? Boolean.parseBoolean( cursor.getString(COL_UNLOCKED) ) : false;
        // A missing row, e.g. an index past the end of the table, yields false rather than an
        // error.
        cursor.close();
        close();
        return value;
    }

    // функция получения массива ID открытых записей - на вход название таблицы
    public int[] getSelected(String tableName) {

        // открытие базы данных
        open();

        // условие для нахождения из базы пар {id, unlocked} по unlocked-значению в таблице
        final String WHERE_CLAUSE = UNLOCKED + "= ?";

        // само значение unlocked
        final String WHERE_VALUE = "true";

        // запрос в базу
        Cursor cursor = dBase.query(tableName, new String[] { UnlockHelper.ID, UnlockHelper.UNLOCKED } , WHERE_CLAUSE , new String[] { WHERE_VALUE }, null, null, null);

        // инициализация массива ID
        int[] ids = new int[cursor.getCount()];

        // если таблица не пуста...
        if (cursor.moveToFirst()) {
            // Collects the 1-based _id values, not 0-based indexes. If rows 1 and 3 are "true",
            // the result is {1, 3}; if no row matches, it is null.
            int len = 0;
            do {
                boolean value = Boolean.parseBoolean(cursor.getString(COL_UNLOCKED));

                // записываем ID в массив
                ids[len] = Integer.parseInt( cursor.getString( 0 ) );
                len++;

            } while (cursor.moveToNext());
        } else{
            // вернуть null
            ids = null;
        }
        if (cursor != null) {
            cursor.close();
            close();
        }

        return ids;
    }

    // одиночная запись значения (единица)
    public void insert(String table, String column, String value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        // insert returns -1 when the row could not be added.
        long rowID = dBase.insert(table, null, cv); // добавление в выбранную таблицу пару (ячейку)
        Log.i("row=", Long.toString(rowID));
    }

    // метод для замены значения открыт/закрыт
    public int update(String table, int index, String value) {
        // Returns the number of rows changed, which is 0 when no row has _id index + 1.
        ContentValues cv = new ContentValues();
        cv.put(UNLOCKED, value);
        open();
        int index2 = dBase.update(table, cv, ID + " = ?", new String[] { String.valueOf(index + 1) });
        close();
        return index2;
    }

    // заполнение таблицы: первые galleryLenght записей открыты
    public void initTable(String table, int galleryLenght, int col) {
        // With galleryLenght 2 and col 5, it inserts true, true, false, false, false. The ids
        // continue from the table's autoincrement counter, so they are 1 to 5 only on an empty or
        // cleared table.
        for (int i = 0; i < col; i++){
            if (i < galleryLenght)
                insert(table, UNLOCKED, "true");
            else
                insert(table, UNLOCKED, "false");
        }
    }

    // метод для замены значений в таблице на вход массив = boolean
    public void updateTable(String tableName, boolean[] array) {

        // открытие БД на запись
        open();

        // инициализация условий
        String idColumn = "_id";

        // проходимся по массиву (по всем записям)
        for( int i = 0; i < array.length; i++ ) {

            // на каждой итерации обновляем строку условий на новое id (начиная с 1, а не с нуля)
            String strFilter = idColumn + "=" + (i+1);

            // итоговая новая запись
            String destValue = Boolean.toString( array[i] );

            // передаем запись в базу
            ContentValues args = new ContentValues();
            // array[i] goes to the row with _id i + 1. Entries past the last row match nothing,
            // and rows past the array's length keep their values.
            args.put(UNLOCKED, destValue);

            // запрос на обновление строки таблицы
            dBase.update(tableName , args , strFilter, null);
        }

        // закрытие БД
        close();
    }
}
