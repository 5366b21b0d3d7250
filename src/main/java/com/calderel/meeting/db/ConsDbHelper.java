/*
 * Creates the local SQLite schema on first open: cons_pic_list holds one text column per record
 * attribute, and cons_task_detail stores a JSON string per TaskID. onCreate runs only when the
 * database does not exist yet, and onUpgrade does nothing, so raising the version leaves existing
 * tables unchanged.
 */
package com.calderel.meeting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ConsDbHelper extends SQLiteOpenHelper {


    public ConsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                       int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        Log.e("ConsDBUtils", "ConsDBUtils: createDB" );
        // Every column except ID is text, which matches SqlHelper's insert statements that write
        // only String field values.
        db.execSQL("create table cons_pic_list ( "
                + "ID int AUTO_INCREMENT,"
                + "Con_TaskID text,"
                + "Con_UserID text,"
                + "Con_UserName text,"
                + "Con_Title text,"
                + "Con_Add text,"
                + "Con_Content text,"
                + "Con_Date text,"
                + "Con_Pic text,"
                + "Con_ChangeStart text,"
                + "Con_ChangeEnd text,"
                + "Con_PicUrl text,"
                + "Con_Filepath text,"
                + "Con_PicType text,"
                + "Con_IsPunish text,"
                + "Con_SendDate text,"
                + "Con_PunishID text,"
                + "Con_PunishContent text,"
                + "Con_IsSend text"
                + ")"
        );
        db.execSQL("create table cons_task_detail ( "
                + "PID int AUTO_INCREMENT,"
                + "TaskID text,"
                + "Json text"
                + ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
